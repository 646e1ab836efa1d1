/*
 * Robolectric tests for ConfiguracionActivity, driven through the default shared preferences.
 * Writing "tipo_persona", "codigo_ruc" or the "conf_" flags there makes the activity react, and
 * the tests then read back what it saved in the separate "ConfiguracionActivity" preferences file
 * and which toasts it showed. Before each test the setup registers a device, seeds four categories
 * into Realm and opens the activity. Subscription results are checked against the ServidorApis
 * stub, keyed by Prueba.MAIL. Many steps wait with Prueba.esperar because validation and saving
 * finish after the preference write returns.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import io.realm.Realm;
import py.gov.dncp.sicp.android.beta.Prueba;
import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class ConfiguracionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The preferences the settings screen edits. Tests write here to act as the user changing a
     * setting.
     */
    private final SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
    /** Donde ConfiguracionPresenterImpl guarda el rol y las elecciones. */
    private final SharedPreferences guardadas = app.getSharedPreferences("ConfiguracionActivity", Context.MODE_PRIVATE);
    private ConfiguracionActivity activity;

    @Before
    public void abrir() throws Exception {
        // Stores a known registration id. The rejection test later overwrites it with one the stub
        // does not know.
        Prueba.registrado(app, "reg-configuracion");
        Realm realm = Realm.getInstance(app);
        realm.beginTransaction();
        // Each category pairs an id (11 to 14) with a code (1 to 4). The saved
        // "categorias_proveedor" lists the ids whose codes belong to the provider, so codes 1 and
        // 3 become "11,13".
        realm.copyToRealmOrUpdate(Arrays.asList(new Categoria(11, 1, "Bienes"), new Categoria(12, 2, "Servicios"),
                new Categoria(13, 3, "Obras"), new Categoria(14, 4, "Consultorías")));
        realm.commitTransaction();
        activity = Robolectric.setupActivity(ConfiguracionActivity.class);
        // Runs the work posted while the activity was created, so each test starts from a settled
        // screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * A missing key also reads as "", so this cannot tell absent from empty. The second test uses
     * contains for that reason.
     */
    private String guardada(String clave) {
        return guardadas.getString(clave, "");
    }

    /** Elige el tipo y escribe el codigo en el dialogo que se abre con el cambio. */
    private void elegir(String tipo, String codigo) {
        // commit writes synchronously, so the type change, and the dialog it opens, are in place
        // before the dialog is fetched.
        prefs.edit().putString("tipo_persona", tipo).commit();
        // Assumes the change opened an AlertDialog whose text field has the id android.R.id.edit.
        // The positive button submits the typed code.
        AlertDialog dialogo = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialogo.findViewById(android.R.id.edit)).setText(codigo);
        dialogo.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    private void vuelveACiudadano(String aviso) {
        // A rejected code makes the activity reset the type to "Ciudadano". The helper waits for
        // that reset and then checks the toast, whose text ends with the code and a period.
        Prueba.esperar(() -> prefs.getString("tipo_persona", "").equals("Ciudadano"));
        assertTrue(ShadowToast.showedToast(aviso));
    }

    @Test
    public void validaElRucYElCodigoUocYVuelveACiudadano() {
        elegir("Proveedor", "80012345");
        // Waits on both lists because they are filled after the slug and RUC are known.
        Prueba.esperar(() -> !guardada("categorias_proveedor").isEmpty() && !guardada("productos_proveedor").isEmpty());
        assertEquals("proveedor-uno", guardada("slug_proveedor"));
        assertEquals("80012345", guardada("ruc_proveedor"));
        assertEquals("11,13", guardada("categorias_proveedor"));
        assertEquals("42131600,43211500", guardada("productos_proveedor"));
        // The success toast is the proveedor_guardado text with the RUC appended directly.
        assertTrue(ShadowToast.showedToast(app.getString(R.string.proveedor_guardado) + "80012345"));

        prefs.edit().putString("tipo_persona", "Ciudadano").commit();
        // Concatenating the three values checks in one assertion that slug, RUC and the
        // "codigo_ruc" preference were all cleared by switching to "Ciudadano".
        assertEquals("", guardada("slug_proveedor") + guardada("ruc_proveedor") + prefs.getString("codigo_ruc", ""));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.ciudadano_guardado)));

        elegir("Convocante", "101");
        Prueba.esperar(() -> guardada("codigo_convocante").equals("101"));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.uoc_guardada) + "101"));

        elegir("Proveedor", "99999999");
        vuelveACiudadano(app.getString(R.string.proveedor_invalido) + "99999999.");
        // After the rejected RUC, the convocante code saved two steps earlier is empty as well.
        assertEquals("", guardada("codigo_convocante"));

        elegir("Convocante", "999");
        vuelveACiudadano(app.getString(R.string.uoc_invalida) + "999.");
        assertEquals("", guardada("codigo_convocante"));
    }

    /** Un RUC valido sin categorias ni productos, y otro con codigos de categoria que el realm no tiene. */
    @Test
    public void unProveedorSinCategoriasNiProductosOConCodigosDesconocidos() {
        elegir("Proveedor", "80011111");
        // contains is used because this provider's lists are saved as empty strings, which
        // guardada cannot tell from missing keys.
        Prueba.esperar(() -> guardadas.contains("categorias_proveedor") && guardadas.contains("productos_proveedor"));
        assertEquals("proveedor-tres", guardada("slug_proveedor"));
        assertEquals("80011111", guardada("ruc_proveedor"));
        assertEquals("", guardada("categorias_proveedor") + guardada("productos_proveedor"));

        // Sus categorias son 9, 2, 8 y 4; solo 2 y 4 estan en el realm.
        prefs.edit().putString("codigo_ruc", "80067890").commit();
        Prueba.esperar(() -> guardada("ruc_proveedor").equals("80067890"));
        assertEquals("12,14", guardada("categorias_proveedor"));
    }

    @Test
    public void alSalirSuscribeLosEventosElegidosGuardaYAbreLaLista() {
        // The assertions show "conf_cambio" maps to group 1 and "conf_aclaraciones" to group 2.
        // With only the first on, the stub ends with [1].
        prefs.edit().putBoolean("conf_cambio", true).putBoolean("conf_aclaraciones", false).commit();
        // Up saves first and only then opens the list, so the wait is on the started activity.
        shadowOf(activity).clickMenuItem(android.R.id.home);
        Prueba.esperar(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(ListaLicitacionesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Arrays.asList(1), ServidorApis.gruposSuscritos(Prueba.MAIL));
        assertTrue(guardadas.getBoolean("conf_cambio", false));
        assertFalse(guardadas.getBoolean("conf_aclaraciones", true));
        assertTrue(ShadowToast.showedToast(app.getString(R.string.configuracion_guardada)));

        // Back hace el mismo guardado y cierra la pantalla.
        prefs.edit().putBoolean("conf_aclaraciones", true).commit();
        // Both key down and key up are sent because the platform handles back on key up after a
        // tracked key down.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        // The screen is already finishing before the save lands, so the new flag is awaited.
        Prueba.esperar(() -> guardadas.getBoolean("conf_aclaraciones", false));
        assertEquals(Arrays.asList(1, 2), ServidorApis.gruposSuscritos(Prueba.MAIL));
    }

    @Test
    public void unaSuscripcionRechazadaDejaLaPantallaConSuMensaje() {
        // Un registration id que la API proxy no conoce: responde 401.
        app.getSharedPreferences(ListaLicitacionesActivity.class.getSimpleName(), Context.MODE_PRIVATE)
                .edit().putString("registration_id", "reg-desconocido").commit();
        List<Integer> antes = ServidorApis.gruposSuscritos(Prueba.MAIL);
        prefs.edit().putBoolean("conf_cambio", true).commit();
        shadowOf(activity).clickMenuItem(android.R.id.home);
        // On rejection nothing is started, the screen stays open, "conf_cambio" is not stored and
        // the stub's groups equal the "antes" snapshot.
        Prueba.esperar(() -> ShadowToast.showedToast(app.getString(R.string.configuracion_no_guardada)));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
        assertFalse(guardadas.contains("conf_cambio"));
        assertEquals(antes, ServidorApis.gruposSuscritos(Prueba.MAIL));
    }
}
