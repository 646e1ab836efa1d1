/*
 * Keeps the profile preferences (person type and its code) consistent and forwards confirmed
 * choices to a configuration presenter. setPreferences runs once from onCreate with no key, only
 * retitling and summarising the entries. It runs again for every change while the fragment is
 * resumed, and there the key decides what is cleared, re-prompted or reported. Only the
 * constructor taking a Context creates the presenter.
 */
package py.gov.dncp.sicp.android.beta.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.util.Log;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.presenters.ConfiguracionPresenter;
import py.gov.dncp.sicp.android.beta.presenters.ConfiguracionPresenterImpl;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

    Context context;

    public SettingsFragment(Context context){
        this.context = context;
        presenter = new ConfiguracionPresenterImpl(context);
    }

    /**
     * Leaves context and presenter null; setPreferences reaches the presenter only when it is
     * called with a key.
     */
    public SettingsFragment() {
    }

    private ConfiguracionPresenter presenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Load the preferences from an XML resource
        addPreferencesFromResource(R.xml.preferences);
        SharedPreferences sharedPref = getPreferenceScreen().getSharedPreferences();
        // A null key refreshes titles and summaries without calling the presenter or opening a
        // dialog.
        setPreferences(sharedPref,null);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registered only between onResume and onPause, so changes made while paused never reach
        // setPreferences.
        getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sharedPreferences,
                                          String key) {
        Log.i("SharedPreferenceChanged","key: "+key);
        setPreferences(sharedPreferences,key);
    }

    private void setPreferences(SharedPreferences sharedPref, String key){

        Preference prefCodigoRuc = getPreferenceScreen().findPreference("codigo_ruc");
        Preference prefTipoPersona = getPreferenceScreen().findPreference("tipo_persona");

        // Ciudadano gets a blank title and Convocante gets "Código"; anything else, Proveedor
        // included, keeps "RUC".
        String tituloRuc = "RUC";

        // A citizen has no code, so the field is disabled and the stored code emptied on every
        // pass where the type is Ciudadano.
        if (sharedPref.getString("tipo_persona", "").equals("Ciudadano")) {
            tituloRuc = "";
            prefCodigoRuc.setEnabled(false);
            // While the listener is registered, this write can raise a codigo_ruc change and
            // re-enter setPreferences; the code is empty then, so no presenter call follows.
            sharedPref.edit().putString("codigo_ruc", "").commit();
        } else if  (sharedPref.getString("tipo_persona", "").equals("Convocante")) {
            tituloRuc = "Código";
        }

        if (key != null) {
            // Whenever a key is given, the codigo_ruc entry must be a MyEditTextPreference for
            // this cast to succeed.
            MyEditTextPreference myEditText = (MyEditTextPreference) prefCodigoRuc;
            switch (key) {
                case "codigo_ruc":
                    // An empty code, such as one just cleared, reports nothing; a Ciudadano choice
                    // is reported from the tipo_persona branch instead.
                    if (!sharedPref.getString("codigo_ruc", "").isEmpty()) {
                        if (sharedPref.getString("tipo_persona", "").equals("Convocante")) {
                            presenter.setearConvocante();
                        } else if (sharedPref.getString("tipo_persona", "").equals("Proveedor")){
                            presenter.setearProveedor();
                        }
                    }
                    break;
                case "tipo_persona":
                    if (sharedPref.getString("tipo_persona", "").equals("Ciudadano")) {
                        ListPreference listPreference = (ListPreference) prefTipoPersona;
                        listPreference.setValue("Ciudadano");
                        presenter.setearCiudadano();
                    } else {
                        // Switching to Proveedor or Convocante re-enables the field, clears the
                        // old code and opens the input dialog at once, titled for RUC or UOC
                        // accordingly.
                        prefCodigoRuc.setEnabled(true);

                        if (sharedPref.getString("tipo_persona","").equals("Proveedor")){
                            myEditText.setDialogTitle("Ingresar número de RUC");
                        } else {
                            myEditText.setDialogTitle("Ingresar código UOC");
                        }
                        myEditText.setText("");

                        sharedPref.edit().putString("codigo_ruc", "").commit();
                        myEditText.show();
                    }
                    break;
            }
        }

        // Applied after the switch so the title and summaries reflect any code cleared above.
        prefCodigoRuc.setTitle(tituloRuc);
        prefCodigoRuc.setSummary(sharedPref.getString("codigo_ruc", ""));
        prefTipoPersona.setSummary(sharedPref.getString("tipo_persona", ""));
    }
}
