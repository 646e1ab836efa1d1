package py.gov.dncp.sicp.android.beta.presenters;

import android.content.Context;

import py.gov.dncp.sicp.android.beta.model.Graph;

public interface LicitacionPresenter {

    /**
     * Loads one tender identified by codigo and slug, later read through getLicitacion.
     */
    void cargarLicitacion(String codigo, String slug);

    /**
     * Concretar la acciòn de suscripción en un thread asíncrono
     * @param mContext
     */
    void almacenarSuscripcion(Context mContext);

    /**
     * Concretar la accion de desuscripción en un thread asíncrono
     * @param idLicitacion
     * @param mContext
     */
    void eliminarSuscripcion(String idLicitacion, Context mContext);

    /**
     * Obtener la licitación previamente cargada
     * @return Licitación.
     */
    Graph getLicitacion();

    /**
     * Setear licitación
     * @param l Licitación
     */
    void setLicitacion(Graph l);
}
