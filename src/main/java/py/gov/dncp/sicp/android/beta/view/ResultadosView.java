package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

import py.gov.dncp.sicp.android.beta.model.Graph;

/**
 * Interfaz que representa la vista de los resultados de una busqueda de licitaciones.
 */
public interface ResultadosView {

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
     * Método que muestra el mensaje de que ninguna licitación coincide con la búsqueda.
     */
    void showError404();

    /**
     * Método que oculta el mensaje de búsqueda sin resultados.
     */
    void hideError404();

    /**
     * Método que muestra mensaje de no disponibilidad de conexión o del servidor.
     */
    void showNetworkError();

    /**
     * Método que llena la lista de licitaciones encontradas.
     */
    void llenarResultados(List<Graph> licitaciones);

    /**
     * Método que muesta el contenido.
     */
    void showContent();

    /**
     * Método que oculta el contenido.
     */
    void hideContent();
}
