/*
 * Declares setters for the user's role, a configuration copy step, and a subscription call that
 * returns an int.
 */
package py.gov.dncp.sicp.android.beta.presenters;

public interface ConfiguracionPresenter {

    void setearConvocante();
    boolean setearProveedor();
    boolean setearCiudadano();

    void setearConfiguracion();

    int suscribir();
}
