package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

import py.gov.dncp.sicp.android.beta.model.Capacitacion;

/**
 *
 * Interface que define los metodos comunes de la vista del listado de capacitaciones.
 */
public interface ListaCapacitacionesView {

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
     * Método que muestra mensaje de no disponibilidad conexion de internet.
     */
    void showNetworkError();

    /**
     * Método que muestra mensaje de error 404.
     */
    void showError404();

    /**
     * Método que muestra mensaje de error del servidor
     */
    void showError500();

    /**
     * Método que muestra mensaje de error genérico.
     */
    void showError();

    /**
     * Método que oculta mensaje de error.
     */
    void hideError();

    /**
     * Método que llena la lista de capacitaciones en la vista.
     */
    void llenarCapacitacion(List<Capacitacion> capacitaciones);

    /**
     * Método que muesta el contenido.
     */
    void showContent();

    /**
     * Método que oculta el contenido.
     */
    void hideContent();

    /**
     * Metodo para informar a la vista de una insercion en una posicion.
     * @param position posicion donde se ha visto modificado.
     */
    void showAddingItem(int position);

    /**
     * Metodo para informar a la vista de una eliminacion en una posicion.
     *
     * @param position posicion donde se ha visto eliminado.
     */
    void showDeletingItem(int position);


}
