package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

/**
 * View listing the user's subscribed licitaciones. llenarListaSuscripciones takes parallel lists,
 * where the same index in each list describes one licitacion.
 */
public interface MisLicitacionesView {


	/**
	 * Metodo que retorna el contexto de la aplicacion, usado por el presentador.
	 * @return contexto de la vista.
     */
	Context getContext();


    /**
	 * Metodo que carga los datos en el listado.
	 *
	 * @param titulos lista de titulos.
	 * @param convocantes lista de convocantes.
	 * @param tiposProcedimiento lista de los tipos de procedimiento.
	 * @param iconos lista de iconos de las categorias.
	 * @param ids lista de id de las licitaciones.
	 * @param fechas lista de fechas de entrega de ofertas.
	 */
	void llenarListaSuscripciones(List<String> titulos, List<String> convocantes,
								  List<String> tiposProcedimiento, List<Integer> iconos,
								  List<String> ids, List<String> fechas);

    /** Metodo para mostrar la vista de cuando el usuario no tiene licitaciones. */
    void showEmpty();
}
