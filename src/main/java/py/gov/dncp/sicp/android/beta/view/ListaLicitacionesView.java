package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

import py.gov.dncp.sicp.android.beta.model.Graph;

/**
 * Interfaz que representa la vista del listado de las ultimas licitaciones, cargadas por paginas.
 */
public interface ListaLicitacionesView {

    /**
     * Metodo que retorna el contexto de la aplicacion, usado por el presentador.
     * @return contexto de la vista.
     */
    Context getContext();

    /**
     * Metodo que agrega una pagina de licitaciones al listado.
     *
     * @param licitaciones licitaciones de la pagina.
     */
    void llenarLicitaciones(List<Graph> licitaciones);

    /**
     * Metodo que muestra la barra de progreso de la vista.
     */
    void showProgressBar();

    /**
     * Metodo que oculta la barra de progreso de la vista.
     */
    void hideProgressBar();

    /**
     * Metodo que muestra la vista de error.
     */
    void showError();

    /**
     * Metodo que oculta la vista de error.
     */
    void hideError();

    /**
     * Metodo que muestra el contenido de la vista.
     */
    void showContent();

    /**
     * Metodo que oculta el contenido de la vista.
     */
    void hideContent();
}
