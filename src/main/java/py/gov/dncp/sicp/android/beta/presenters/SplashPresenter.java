package py.gov.dncp.sicp.android.beta.presenters;

/**
 * Presentador de la pantalla de inicio.
 */
public interface SplashPresenter {

    /**
     * Verifica Play services, lee la cuenta del dispositivo y pide el registro si hace falta.
     */
    void iniciar();

    /**
     * Carga los catalogos de la API de datos y despues abre la lista de licitaciones.
     */
    void cargarCatalogos();
}
