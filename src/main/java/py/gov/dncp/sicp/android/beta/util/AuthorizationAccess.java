/*
 * Holds in static fields the identity the app sends to the proxy API: the first Google account on
 * the device and the stored registration id. Both fields are shared by the whole process.
 * getMail(Context) and getRegistrationId(Context) read the device or the preferences and cache
 * what they find. getMail() returns only what the last getMail(Context) call cached, so it gives
 * null until that call has run.
 */
package py.gov.dncp.sicp.android.beta.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import py.gov.dncp.sicp.android.beta.view.ListaLicitacionesActivity;

/**
 * Datos con los que la aplicacion se identifica ante la API proxy: la cuenta de Google del
 * dispositivo y el registration id que guarda RegistrationIntentService.
 */
public class AuthorizationAccess {

    /**
     * Null until getMail(Context) runs, and null again after a run that finds no Google account.
     */
    private static String mail;
    private static String registrationId;

    /**
     * La cuenta leida por ultima vez con getMail(Context).
     */
    public static String getMail() {
        return mail;
    }

    /**
     * Lee la primera cuenta de Google del dispositivo; null si no hay ninguna.
     */
    public static String getMail(Context context) {
        Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
        mail = accounts.length > 0 ? accounts[0].name : null;
        return mail;
    }

    /**
     * El registration id guardado para esta version de la aplicacion; "" si no hay ninguno o si
     * se guardo con otra version.
     */
    public static String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(
                ListaLicitacionesActivity.class.getSimpleName(), Context.MODE_PRIVATE);
        int version;
        try {
            // The versionCode of the installed package is compared with the version stored beside
            // the id.
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException("Could not get package name: " + e);
        }
        // A missing appVersion key reads as Integer.MIN_VALUE, so an id stored without a version
        // counts as a mismatch, just like one stored under another version. In both cases "" is
        // returned and the cached registrationId is left as it was.
        if (prefs.getInt("appVersion", Integer.MIN_VALUE) != version) {
            return "";
        }
        registrationId = prefs.getString("registration_id", "");
        return registrationId;
    }

    public static void setRegistrationId(String id) {
        registrationId = id;
    }
}
