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
	 * @param id lista de id de las licitaciones.
	 * @param referenceNumbers lista de numeros de referencia.
	 * @param stages lista de estados de las licitaciones.
	 * @param numberOfOffers lista de cantidad de ofertas.
	 * @param titles lista de titulos.
	 * @param tenderTypes lista de los tipos de licitación
	 */
	void llenarListaSuscripciones(List<String> id, List<String> referenceNumbers,
								  List<String> stages, List<Integer> numberOfOffers,
								  List<String> titles, List<String> tenderTypes);

    /** Metodo para mostrar la vista de cuando el usuario no tiene licitaciones. */
    void showEmpty();
}
