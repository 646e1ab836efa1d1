/*
 * Entry screen: it hands startup to the presenter and serves as the presenter's view. The
 * presenter can ask it whether Play services are present; when they are not, the screen closes.
 * The presenter can also ask it whether to refresh the registration id. Either way the presenter's
 * cargarCatalogos is reached, right away or once the registration service broadcasts completion.
 * irListaLicitaciones then opens the list and closes this screen. A receiver registered while
 * waiting is kept in a field, so onDestroy can unregister it if the broadcast never arrives.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.notifications.RegistrationIntentService;
import py.gov.dncp.sicp.android.beta.presenters.SplashPresenter;
import py.gov.dncp.sicp.android.beta.presenters.SplashPresenterImpl;

/**
 * Pantalla de inicio: registra el dispositivo si hace falta, carga los catalogos y abre la lista
 * de licitaciones.
 */
public class SplashActivity extends Activity implements SplashView {

    private static final String TAG = "SplashActivity";

    private SplashPresenter presenter;
    private BroadcastReceiver mRegistrationBroadcastReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        presenter = new SplashPresenterImpl(this);
        presenter.iniciar();
    }

    @Override
    public void irListaLicitaciones() {
        startActivity(new Intent(this, ListaLicitacionesActivity.class));
        // finish keeps the splash out of the back stack, so pressing back from the list does not
        // return here.
        finish();
    }

    @Override
    public Context getContext() {
        return this;
    }

    /**
     * Sin Play services el dispositivo no recibe notificaciones; la pantalla se cierra.
     */
    @Override
    public boolean checkPlayServices() {
        int resultCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this);
        if (resultCode != ConnectionResult.SUCCESS) {
            Log.i(TAG, "Este dispositivo no tiene Play services.");
            finish();
            // The false return tells the caller that the screen is already closing.
            return false;
        }
        return true;
    }

    /**
     * Con actualizar inicia RegistrationIntentService y sigue cuando llega "registrationComplete";
     * si no, sigue enseguida con los catalogos.
     */
    @Override
    public void actualizarRegistrationId(Boolean actualizar) {
        // actualizar is unboxed here, so it must not be null.
        if (!actualizar) {
            presenter.cargarCatalogos();
            return;
        }
        mRegistrationBroadcastReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The receiver removes itself and clears the field on the first broadcast.
                // Catalogs therefore load only once, and onDestroy has nothing left to unregister.
                LocalBroadcastManager.getInstance(context).unregisterReceiver(this);
                mRegistrationBroadcastReceiver = null;
                presenter.cargarCatalogos();
            }
        };
        // Registered before the service starts, so a completion broadcast that comes quickly is
        // not missed.
        LocalBroadcastManager.getInstance(this).registerReceiver(mRegistrationBroadcastReceiver,
                new IntentFilter("registrationComplete"));
        startService(new Intent(this, RegistrationIntentService.class));
    }

    @Override
    protected void onDestroy() {
        if (mRegistrationBroadcastReceiver != null)
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mRegistrationBroadcastReceiver);
        super.onDestroy();
    }
}
