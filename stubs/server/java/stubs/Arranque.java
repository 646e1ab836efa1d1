// The start command's runner: it plays the phone. Robolectric hosts the app as a user's phone
// would run it, for the README's start command:
//   mvn -q test -Dtest=Arranque -Dsurefire.failIfNoSpecifiedTests=false
// It starts the API stand-in, adds a Google account, launches the launcher activity, runs the
// registration service the system would run, waits for the tenders list and prints that
// screen's texts. Its name does not end in Test, so the normal test run leaves it out.
package stubs;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.notifications.RegistrationIntentService;
import py.gov.dncp.sicp.android.beta.view.SplashActivity;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class Arranque {

    @Test
    public void arrancar() throws Exception {
        final Application app = RuntimeEnvironment.getApplication();
        ServidorApis.iniciar();
        try {
            shadowOf(AccountManager.get(app)).addAccount(new Account("usuario@example.com", "com.google"));

            Intent lanzador = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(app, SplashActivity.class);
            final Activity splash = Robolectric.buildActivity(SplashActivity.class, lanzador).setup().get();
            // Robolectric only records startService calls and never creates the service as Android
            // would, so the registration service is built and started here by hand.
            Intent servicio = shadowOf(app).getNextStartedService();
            if (servicio != null) {
                // Como el sistema: onHandleIntent corre en el hilo del IntentService.
                Robolectric.buildIntentService(RegistrationIntentService.class, servicio).create().startCommand(0, 1);
            }
            esperar(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return splash.isFinishing();
                }
            }, 30000);
            // Robolectric likewise only records the activity the splash starts, so the next screen
            // is built from that recorded intent.
            Intent siguiente = shadowOf(app).getNextStartedActivity();
            @SuppressWarnings("unchecked")
            Class<? extends Activity> clase = (Class<? extends Activity>) Class.forName(siguiente.getComponent().getClassName());
            final Activity pantalla = Robolectric.buildActivity(clase, siguiente).setup().get();
            esperar(new BooleanSupplier() {
                public boolean getAsBoolean() {
                    return conFilas(pantalla.getWindow().getDecorView());
                }
            }, 15000);

            View raiz = pantalla.getWindow().getDecorView();
            raiz.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            raiz.layout(0, 0, 480, 4000);
            System.out.println("== " + clase.getSimpleName() + " ==");
            imprimir(raiz);
        } finally {
            ServidorApis.detener();
        }
    }

    /** Corre el hilo principal hasta que se cumpla la condicion o pase el plazo. */
    private static void esperar(BooleanSupplier condicion, long plazo) throws InterruptedException {
        long limite = System.currentTimeMillis() + plazo;
        while (System.currentTimeMillis() < limite) {
            // Tasks posted to the main thread run only inside idle(), since Robolectric drives the
            // main looper from the test thread instead of from a thread of its own as on a phone.
            shadowOf(Looper.getMainLooper()).idle();
            if (condicion.getAsBoolean()) {
                return;
            }
            Thread.sleep(20);
        }
    }

    /** True si alguna lista (RecyclerView) de la pantalla ya tiene filas. */
    private static boolean conFilas(View v) {
        if (v instanceof RecyclerView) {
            RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
            return a != null && a.getItemCount() > 0;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (conFilas(g.getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Imprime los textos visibles, en el orden del arbol de vistas. */
    private static void imprimir(View v) {
        if (!v.isShown()) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence texto = ((TextView) v).getText();
            if (texto != null && texto.toString().trim().length() > 0) {
                System.out.println(texto.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                imprimir(g.getChildAt(i));
            }
        }
    }
}
