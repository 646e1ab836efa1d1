/*
 * Obtains a GCM registration token for the configured sender and sends it with the user's mail to
 * the proxy API. The request uses Basic authorization built from the mail and the application
 * code. Token, mail and app version code are then saved to a preferences file named after
 * ListaLicitacionesActivity, and the token is handed to AuthorizationAccess. Finally a local
 * registrationComplete broadcast goes out so a waiting screen can continue.
 */
package py.gov.dncp.sicp.android.beta.notifications;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Base64;
import android.util.Log;

import com.google.android.gms.iid.InstanceID;

import py.gov.dncp.sicp.android.beta.model.Dispositivo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.services.ProxyAPIService;
import py.gov.dncp.sicp.android.beta.util.AuthorizationAccess;
import py.gov.dncp.sicp.android.beta.view.ListaLicitacionesActivity;

import retrofit.RetrofitError;

public class RegistrationIntentService extends IntentService {
	public static final String SEND_TOKEN_TO_SERVER = "sendTokenToServer";

	private static final String TAG = "RegIntentService";

	SharedPreferences sharedPreferences;

	public RegistrationIntentService() {
		super(TAG);
	}

	@Override
	protected void onHandleIntent(Intent intent) {
		try {
			// Locks on the TAG string constant, a single interned object, so token fetches and
			// uploads in this process run one at a time.
			synchronized (TAG) {
				InstanceID instanceID = InstanceID.getInstance(this);
				String token = instanceID
						.getToken(Parametro.SENDER_ID, "GCM", null);
				Log.i(TAG, "GCM Reg Token obtenido");
				
				sendRegistrationToServer(token);
			}

		} catch (Exception e) {
			// An exception from the token fetch or from storing is only logged, and in that case
			// the completion broadcast is not sent.
			Log.e(TAG, "Fallo en el registro ", e);
		}

	}

	private void sendRegistrationToServer(String token) {
		Log.i("ListaLic", "REGISTRANDO NUEVO USUARIO");
		NetworkAccess na = NetworkAccess.getInstance(this);

		ProxyAPIService ps = na.getProxyService();

		Dispositivo dispositivo = new Dispositivo();
		dispositivo.setMail(AuthorizationAccess.getMail(this));
		dispositivo.setRegistrationId(token);

		String authorization = AuthorizationAccess.getMail(this) + ":" + Parametro.CODIGO_APLICACION;
		// The header is "Basic " plus the Base64 of "mail:code"; NO_WRAP keeps the encoded value
		// on one line, as a header value requires.
		authorization = "Basic " + Base64.encodeToString( authorization.getBytes(), Base64.NO_WRAP);

		// A RetrofitError is only logged and the steps below still run, so the token is stored and
		// completion is broadcast whether or not the proxy accepted it.
		try {
			ps.addUsuario(authorization, dispositivo);
			Log.i(TAG, "registration guardada en proxy");
		} catch (RetrofitError error) {
			Log.e(TAG, "Error de red en Splash: " + error.getMessage());
		}

		
		// Persist the regID - no need to register again.
		storeRegistrationId(this, dispositivo.getRegistrationId(), dispositivo.getMail());
		Log.i(TAG, "volviendo a interfaz principal.");
		Intent registrationComplete = new Intent("registrationComplete");
		LocalBroadcastManager.getInstance(this).sendBroadcast(registrationComplete);
        this.stopSelf();
		
	}

	/**
	 * Stores the registration ID, the user's e-mail and the app versionCode
	 * in the application's {@code SharedPreferences}.
	 * 
	 * @param context
	 *            application's context.
	 * @param regId
	 *            registration ID
	 * @param email
	 *            user's e-mail
	 */
	private void storeRegistrationId(Context context, String regId, String email) {
		SharedPreferences prefs = getGCMPreferences(context);
		int appVersion = getAppVersion(context);
		Log.i("ListaLicitacionAct", "Saving regId on app version "
				+ appVersion);
		SharedPreferences.Editor editor = prefs.edit();

		editor.putString("registration_id", regId);
		editor.putString("user_email", email);
		editor.putInt("appVersion", appVersion);
		// commit writes synchronously, so the values are saved before the completion broadcast is
		// sent.
		editor.commit();
		
		AuthorizationAccess.setRegistrationId(regId);
	}

	/**
	 * @return Application's version code from the {@code PackageManager}.
	 */
	private static int getAppVersion(Context context) {
		try {
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(context.getPackageName(), 0);
			return packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			// A missing own package is rethrown unchecked; here it reaches the catch in
			// onHandleIntent and is logged there.
			throw new RuntimeException("Could not get package name: " + e);
		}
	}

	/**
	 * @return Application's {@code SharedPreferences}.
	 */
	private SharedPreferences getGCMPreferences(Context context) {
		// The file name is the activity's simple name, so any code reading registration_id,
		// user_email or appVersion must open a file of that same name.
		return context.getSharedPreferences(
				ListaLicitacionesActivity.class.getSimpleName(),
				Context.MODE_PRIVATE);
	}
}
