package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

/**
 * Interface que representa la vista que contiene el Drawer.
 */
public interface DrawerView {

	/**
	 * Metodo que retorna el contexto de la aplicacion, usado por el presentador.
	 * @return contexto de la vista
     */
	Context getContext();

	/**
	 * Metodo usado para iniciar el Drawer.
	 *
	 * @param list lista de los items del Drawer
	 *
	 * @param icons lista con los recursos, de los iconos, a ser mostrados por cada item del Drawer
     */
	void iniciarDrawer(List<String> list, List<Integer> icons);
}
