/*
 * Receives push messages and routes each one by its titulo field. A sync title only sets one of
 * three preference flags, chosen by detalle. Any other title raises a process-wide pending
 * counter, stores a Notificacion built from the bundle and posts it. The counter sets both the
 * badge number and whether the title comes from the message or is an aggregate. Every post reuses
 * one notification id and one PendingIntent, so a new message replaces the earlier entry, and its
 * tap target carries the latest idLlamado.
 */
package py.gov.dncp.sicp.android.beta.notifications;

import android.annotation.TargetApi;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.TaskStackBuilder;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.gcm.GcmListenerService;

import java.util.Date;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.daos.NotificacionDAO;
import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.view.NotificacionIntermediaActivity;

/**
 * Handles incoming GCM messages: sync requests update the shared preferences,
 * everything else is stored and shown as a notification.
 */
public class GcmIntentService extends GcmListenerService {
	
	public static final String TAG = "GcmIntentService";

	/**
	 * Fixed id passed to every notify call; a different id per post would stack separate tray
	 * entries instead of replacing one.
	 */
	public Integer NOTIFICATION_ID = 1;
	NotificationCompat.Builder mBuilder;
	NotificationCompat.Builder builder;

	private Context context;

	private Handler handler;

	/**
	 * Rebuilt on each received message and read later by the Runnable that showToast posts, so a
	 * toast shows the most recent message text.
	 */
	String mes;

	/**
	 * Static, so it outlives individual service instances within the process; it goes up once per
	 * non-sync message and changes otherwise only through the public setter.
	 */
	private static int pendingNotificationsCount = 0;

	public static int getPendingNotificationsCount() {
		return pendingNotificationsCount;
	}

	public static void setPendingNotificationsCount(
			int pendingNotificationsCount) {
		GcmIntentService.pendingNotificationsCount = pendingNotificationsCount;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Created in onCreate, which runs on the main thread, so showToast can post UI work there
		// from the thread that delivers messages.
		handler = new Handler();
	}

	@Override
	public void onMessageReceived(String from, Bundle data) {
		Log.d(TAG, "From: " + from);
		Log.d(TAG, "Message: " + data );

		mes = " Recibió una notificación: " + data.getString("titulo") + " "
				+ data.getString("detalle");
		
		SharedPreferences sharedPref = PreferenceManager.getDefaultSharedPreferences(this.getApplicationContext());
		// For a sync title, the flag whose key equals detalle is set when it matches one of the
		// three ACT_ keys; an unmatched detalle changes nothing, and neither the counter nor the
		// tray is touched.
		if (data.getString("titulo").equals(Parametro.NOTIFICACION_SEND_TO_SYNC)){
			
			if (data.getString("detalle").equals(Parametro.ACT_CATEGORIAS)){
				// commit writes synchronously, so the flag is saved before onMessageReceived
				// returns.
				sharedPref.edit().putBoolean(Parametro.ACT_CATEGORIAS, true).commit();
			} else if (data.getString("detalle").equals(Parametro.ACT_TIPOS_PROCEDIMIENTO)){
				sharedPref.edit().putBoolean(Parametro.ACT_TIPOS_PROCEDIMIENTO, true).commit();
			} else if (data.getString("detalle").equals(Parametro.ACT_CONVOCANTES)){
				sharedPref.edit().putBoolean(Parametro.ACT_CONVOCANTES, true).commit();
			}
			
		} else {
		
			// The count goes up before sendNotification so that badge and title use the new value;
			// the first message sees 1, the third sees 3.
			setPendingNotificationsCount(getPendingNotificationsCount() + 1);

			sendNotification(data);
		}
		super.onMessageReceived(from, data);
	}

	public void showToast(Intent intent) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(getApplicationContext(),
						mes, Toast.LENGTH_LONG).show();
			}
		});

	}

	/**
	 * Put the message into a notification and post it.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void sendNotification(Bundle extras) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		Notificacion n = generarNotificacion(extras);
		
		// Stored through NotificacionDAO before the tray entry is built, so the record is saved
		// independently of what is displayed.
		NotificacionDAO.persistir(this.getApplicationContext(), n);
		
		Log.i("sendNotification", "Se guardó la notificacion: " + n.getDetalle());

		mBuilder = new NotificationCompat.Builder(this)
				.setSmallIcon(
						R.drawable.ic_escudo_dncp)
						
				.setStyle(new NotificationCompat.BigTextStyle())
				.setNumber(pendingNotificationsCount)
				.setAutoCancel(true).setPriority(NotificationCompat.PRIORITY_HIGH);
		
		Intent intent = new Intent(this, NotificacionIntermediaActivity.class);

		// At a count of 1 (or 0 after a reset) the title and expanded text come from the message;
		// at 3 the title becomes "3 Actualizaciones" while the content text still shows the latest
		// detalle. Both branches pass the latest idLlamado under the same extra key.
		if (pendingNotificationsCount <= 1) {
			intent.putExtra("py.gov.contrataciones.idplanificacion", extras.getString("idLlamado"));
			mBuilder.setContentTitle(extras.getString("titulo"));
			mBuilder.setStyle(new NotificationCompat.BigTextStyle()
					.bigText(extras.getString("detalle")));
		} else {
			
			intent.putExtra("py.gov.contrataciones.idplanificacion", extras.getString("idLlamado"));
			
			mBuilder.setContentTitle(pendingNotificationsCount
					+ " Actualizaciones");
		}

		mBuilder.setContentText(extras.getString("detalle"));

		// Request code 0 with FLAG_UPDATE_CURRENT reuses a single PendingIntent, replacing its
		// extras on each post; the tap goes through NotificacionIntermediaActivity.
		PendingIntent pendingIntent = TaskStackBuilder.create(this)
				.addNextIntentWithParentStack(intent)
				.getPendingIntent(0, PendingIntent.FLAG_UPDATE_CURRENT);
		mBuilder.setContentIntent(pendingIntent);
		// The fixed NOTIFICATION_ID makes each post replace the previous notification rather than
		// add another.
		mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());

	}

	/**
	 * Copies detalle, titulo and the receive time; idLlamado and grupoEvento are set only when
	 * present, and a grupoEvento that is not a decimal integer makes parseInt throw
	 * NumberFormatException.
	 */
	private Notificacion generarNotificacion(Bundle extras) {
		Notificacion n = new Notificacion();
		
		n.setDetalle(extras.getString("detalle"));
		n.setFechaRegistro(new Date());
		
		if (extras.getString("idLlamado")!=null){
			
			n.setIdLlamado(extras.getString("idLlamado"));
						
		}
		
		if (extras.getString("grupoEvento")!=null){
			
			n.setGrupoEvento(Integer.parseInt(extras.getString("grupoEvento")));
			
		}
		
		n.setTitulo(extras.getString("titulo"));
		return n;
	}
}
