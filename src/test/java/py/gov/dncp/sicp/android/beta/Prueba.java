/*
 * Helpers shared by the Robolectric tests. cuenta adds a Google account to the shadow
 * AccountManager and reads it. registrado builds on cuenta: it starts ServidorApis, registers the
 * device with the proxy API, and saves the registration id with the current version code. esperar
 * repeatedly runs the main looper until a condition holds or ten seconds pass.
 */
package py.gov.dncp.sicp.android.beta;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import java.util.function.BooleanSupplier;

import py.gov.dncp.sicp.android.beta.model.Dispositivo;
import py.gov.dncp.sicp.android.beta.network.NetworkAccess;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.util.AuthorizationAccess;
import py.gov.dncp.sicp.android.beta.view.ListaLicitacionesActivity;
import stubs.servidor.ServidorApis;

/**
 * Lo que comparten las pruebas: un dispositivo con cuenta y registration id, y la espera de las
 * respuestas de las APIs, que llegan al hilo principal.
 */
public final class Prueba {

    public static final String MAIL = "usuario@example.com";

    private Prueba() {
    }

    /** Agrega la cuenta de Google del dispositivo y la lee, como al arrancar la aplicacion. */
    public static void cuenta(Context context) {
        shadowOf(AccountManager.get(context)).addAccount(new Account(MAIL, "com.google"));
        AuthorizationAccess.getMail(context);
    }

    /**
     * Un dispositivo ya registrado: cuenta, registration id guardado para esta version y el mismo
     * dispositivo dado de alta en la API proxy (el servidor sustituto queda iniciado).
     */
    public static void registrado(Context context, String registrationId) throws Exception {
        cuenta(context);
        ServidorApis.iniciar();
        Dispositivo dispositivo = new Dispositivo();
        dispositivo.setMail(MAIL);
        dispositivo.setRegistrationId(registrationId);
        // The proxy call takes HTTP Basic credentials built from MAIL and the application code,
        // Base64-encoded without line breaks.
        String basic = Base64.encodeToString((MAIL + ":" + Parametro.CODIGO_APLICACION).getBytes(), Base64.NO_WRAP);
        NetworkAccess.getInstance(context).getProxyService().addUsuario("Basic " + basic, dispositivo);
        int version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        // commit rather than apply writes synchronously, so the id and version are stored before
        // the test continues.
        context.getSharedPreferences(ListaLicitacionesActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                .edit().putString("registration_id", registrationId).putInt("appVersion", version).commit();
    }

    /** Corre el hilo principal hasta que se cumpla la condicion; falla a los 10 segundos. */
    public static void esperar(BooleanSupplier condicion) {
        long limite = System.currentTimeMillis() + 10000;
        while (true) {
            // Runs every task queued on the main looper, where API responses are delivered, before
            // each check.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            // The clock is checked only after a failed check, so a condition met on the last pass
            // still succeeds.
            if (System.currentTimeMillis() > limite) {
                throw new AssertionError("la condicion no se cumplio en 10 segundos");
            }
            try {
                // The short sleep lets background threads make progress before the looper runs
                // again.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
