/*
 * Declares the single call that loads notifications for a view.
 */
package py.gov.dncp.sicp.android.beta.presenters;

public interface NotificacionPresenter {

    void obtenerNotificaciones();
}
