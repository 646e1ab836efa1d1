package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

/**
 * Interfaz que representa la vista del Items de una convocatoria.
 */
public interface ListaItemsView {

    /**
     * Método que devuelve el contexto actual de la vista.
     *
     * @return contexto de la vista.
     */
    Context getContext();

    /**
     * Método que muestra los indicadores de progreso.
     */
    void showProgressBar();

    /**
     * Método que oculta los indicadores de progreso.
     */
    void hideProgressBar();



    /**
     * Método que muestra mensaje de error 404.
     */
    void showError404();

    /**
     * Método que oculta mensaje de error.
     */
    void hideError404();

    /**
     * Método que llena la lista de items en la vista.
     */
    void llenarListaItems(List<py.gov.dncp.sicp.android.beta.model.List> items);

    /**
     * Método que muesta el contenido.
     */
    void showContent();

    /**
     * Método que oculta el contenido.
     */
    void hideContent();
}
