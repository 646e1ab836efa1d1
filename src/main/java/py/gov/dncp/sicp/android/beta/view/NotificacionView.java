/*
 * Contract between the notifications screen and its presenter: fill the list, toggle the empty
 * state, stop the refresh spinner and supply a context.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.content.Context;

import java.util.List;

import py.gov.dncp.sicp.android.beta.model.Notificacion;

public interface NotificacionView {
	void llenarListaNotificaciones(List<Notificacion> listaNotificaciones);
	void showEmpty();
	void hideEmpty();
	void hideRefresher();
	Context getContext();
}
