/*
 * Routes a tap on a push notification. With more than one pending notification, or a general one,
 * it opens the full list. Otherwise it opens the single tender named in the extras. The pending
 * counter is reset before the target screen starts.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import py.gov.dncp.sicp.android.beta.notifications.GcmIntentService;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;

public class NotificacionIntermediaActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        int cantidad = GcmIntentService.getPendingNotificationsCount();
        String idPlanificacion = getIntent().getExtras().getString("py.gov.contrataciones.idplanificacion");
        Intent i;
        // For example, one pending with id "77" opens LicitacionActivity for "77", while two
        // pending open the list whatever the id.
        if (cantidad>1||idPlanificacion.equals(Parametro.NOTIFICACION_GENERAL)) {
            i = new Intent(this, NotificacionActivity.class);
        } else {
            i = new Intent(this, LicitacionActivity.class);
            i.putExtra("py.gov.contrataciones.idplanificacion", idPlanificacion);
        }
        GcmIntentService.setPendingNotificationsCount(0);
		startActivity(i);
	}

	public Context getContext() {
		return this;
	}
}
