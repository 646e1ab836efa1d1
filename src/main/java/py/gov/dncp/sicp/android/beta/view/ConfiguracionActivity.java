/*
 * Settings screen that hosts a SettingsFragment and saves the subscription on a background thread
 * whenever the user leaves through the back key or the up arrow. guardar asks the presenter to
 * subscribe. Only a result of 200 makes it apply the configuration locally and then, on the UI
 * thread, confirm with a toast and return to the tender list. Failures are reported with toasts
 * posted from the worker thread, plus a second toast and a log entry for Retrofit errors.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.widget.Toast;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.presenters.ConfiguracionPresenter;
import py.gov.dncp.sicp.android.beta.presenters.ConfiguracionPresenterImpl;

import retrofit.RetrofitError;

public class ConfiguracionActivity extends DrawerActivity {

    public static final String KEY_PREF_CAMBIO_ESTADO = "conf_cambio";
    public static final String KEY_PREF_MODIFICACIONES_ACLARACIONES = "conf_aclaraciones";

    public static final String KEY_PREF_TIPO_PERSONA = "tipo_persona";
    public static final String KEY_PREF_CODIGO_RUC = "codigo_ruc";

    private ConfiguracionPresenter presenter;

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_configuracion);
        super.onCreateDrawer();

        this.presenter = new ConfiguracionPresenterImpl(getContext());
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The fragment replaces whatever is in content_frame and receives this activity as its
        // Context.
        getFragmentManager().beginTransaction().replace(R.id.content_frame, new SettingsFragment(this.getContext())).commit();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // The save starts asynchronously and the key is still passed to super, so the
                // activity normally closes while the task runs; the task's result then uses the
                // captured context.
                guardar();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up only triggers the save and consumes the event; the screen stays open until a
        // successful save navigates away.
        if (item.getItemId() == android.R.id.home) {
            guardar();
        } else {
            return super.onOptionsItemSelected(item);
        }
        return true;
    }


    private void guardar() {
        final Context context = this.getContext();
        AsyncTask<Void, Void, Boolean> asyncTask = new AsyncTask<Void, Void, Boolean>(){

            // Set only on a RetrofitError, so onPostExecute shows its extra failure toast just for
            // those.
            Exception error;

            @Override
            protected Boolean doInBackground(Void... params) {
                Boolean guardado = false;
                try {
                    // Blocking call made off the UI thread; any result other than 200, for example
                    // 500, returns false with error still null, so nothing is shown to the user.
                    int response = presenter.suscribir();
                    Log.i("RESPONSE", "RESPONSE: " + response);
                    if (response == 200) {
                        // Local configuration is written only after the subscription succeeded,
                        // keeping the two in step.
                        presenter.setearConfiguracion();
                        guardado = true;
                    }
                } catch (final RetrofitError err) {
                    Log.i("ConfPresenter", "Error: " + err.getMessage());
                    // Toasts need the UI thread, so errors caught on the worker thread are posted
                    // through runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            Toast.makeText(ConfiguracionActivity.this.getContext(), context.getString(R.string.configuracion_no_guardada) + err.getMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    error = err;
                    guardado = false;
                } catch (final Exception e) {
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run() {
                            Toast.makeText(ConfiguracionActivity.this.getContext(), context.getString(R.string.configuracion_no_guardada) + e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
                        }
                    });
                    guardado = false; }
                return guardado;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                if (result) {
                    CharSequence text = context.getString(R.string.configuracion_guardada);
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();

                    Intent listaActivity = new Intent(context, ListaLicitacionesActivity.class);
                    // CLEAR_TOP brings an existing list activity in the task to the top and
                    // finishes everything above it, including this screen.
                    listaActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(listaActivity);
                }
                else if (error != null) {

                    CharSequence text = context.getString(R.string.configuracion_no_guardada);
                    int duration = Toast.LENGTH_SHORT;
                    Toast toast = Toast.makeText(context, text, duration);
                    toast.show();

                    String msg = "Error (producido en onPostExecute()):" + error.getMessage();
                    Log.e("CONFIGURACION ACTIVITY", msg);
                }
            }
        };
        asyncTask.execute();
    }

    @Override
    public Context getContext()
    {
        return this;
    }
}
