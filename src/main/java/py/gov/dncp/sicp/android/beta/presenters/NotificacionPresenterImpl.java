/*
 * Fetches notifications through NotificacionDAO with the view's context, then either shows the
 * empty state or fills the list and hides it. The refresh indicator is hidden afterwards on both
 * paths.
 */
package py.gov.dncp.sicp.android.beta.presenters;

import android.util.Log;

import java.util.List;

import py.gov.dncp.sicp.android.beta.daos.NotificacionDAO;
import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.view.NotificacionView;

/**
 * Implementacion del presentador de notificaciones
 */
public class NotificacionPresenterImpl implements NotificacionPresenter {


    private NotificacionView mView;

    public NotificacionPresenterImpl(NotificacionView pView) {
        this.mView = pView;
    }

    @Override
    public void obtenerNotificaciones() {
        List<Notificacion> notificaciones = NotificacionDAO.obtenerNotificaciones(mView.getContext());
        // size() is read before the empty check, so the DAO must return a non-null list.
        Log.i("NotificacionPresImpl", "SE cargaron: " + notificaciones.size() + " elementos");
        if (notificaciones.isEmpty())
            mView.showEmpty();
        else {
            mView.llenarListaNotificaciones(notificaciones);
            // Clears an empty state that an earlier empty load may have shown.
            mView.hideEmpty();
        }
        // Runs after both branches, so the refresh indicator stops whether or not items arrived.
        mView.hideRefresher();
    }
}
