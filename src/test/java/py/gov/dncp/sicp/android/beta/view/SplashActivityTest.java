/*
 * Tests the splash start-up flow under Robolectric, with the ServidorApis stub server started
 * before each test and cleared after it. Each test sets up the account through Prueba, either
 * cuenta for a fresh install or registrado for one that already has a registration id. It then
 * builds SplashActivity and polls in abreLaLista until ListaLicitacionesActivity is started. The
 * three cases are a first registration with a full catalog load, a sync push that flags one
 * catalog for reload, and an OAuth endpoint forced to fail.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.google.android.gms.iid.InstanceID;

import io.realm.Realm;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.Prueba;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.Etapa;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;
import py.gov.dncp.sicp.android.beta.model.TipoFecha;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;
import py.gov.dncp.sicp.android.beta.notifications.GcmIntentService;
import py.gov.dncp.sicp.android.beta.notifications.RegistrationIntentService;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.util.AuthorizationAccess;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        ServidorApis.iniciar();
    }

    @After
    public void tearDown() {
        // Clears the stub server after each test; sinRedSigueALaLista forces an error status on
        // it.
        ServidorApis.limpiar();
    }

    /** Sin registration id registra el dispositivo, llena los catalogos y abre la lista. */
    @Test
    public void registraCargaLosCatalogosYAbreLaLista() throws Exception {
        Prueba.cuenta(app);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // With no registration id the splash starts RegistrationIntentService. Robolectric only
        // records a started service, so the test builds that service and runs its intent by hand
        // with handleIntent.
        Intent servicio = shadowOf(app).getNextStartedService();
        assertEquals(RegistrationIntentService.class.getName(), servicio.getComponent().getClassName());
        Robolectric.buildIntentService(RegistrationIntentService.class, servicio).create().handleIntent();
        abreLaLista();

        // The InstanceID stub hands out the same stored token on every call, so this is the token
        // the service got. It must be saved locally and also registered on the server under
        // Prueba.MAIL.
        String token = InstanceID.getInstance(app).getToken(Parametro.SENDER_ID, "GCM", null);
        assertEquals(token, AuthorizationAccess.getRegistrationId(app));
        assertEquals(token, ServidorApis.registrationId(Prueba.MAIL));
        Realm realm = Realm.getInstance(app);
        // The expected counts are the sizes of the catalogs the stub server serves; if that data
        // changes, these numbers must change with it.
        assertEquals(4, realm.where(Categoria.class).findAll().size());
        assertEquals(3, realm.where(Etapa.class).findAll().size());
        assertEquals(2, realm.where(TipoFecha.class).findAll().size());
        assertEquals(3, realm.where(TipoProcedimiento.class).findAll().size());
        assertEquals(3, realm.where(Entidad.class).findAll().size());
        assertEquals(4, realm.where(ItemNivel4.class).findAll().size());
    }

    /** Un push de sincronizacion marca su catalogo; el siguiente inicio recarga solo ese. */
    @Test
    public void pushDeSincronizacionRecargaSuCatalogo() throws Exception {
        // Stores a registration id and stale rows, category 11 and stage CONV both named Vieja, so
        // the test can tell which catalog was reloaded.
        Prueba.registrado(app, "reg-1");
        Etapa etapa = new Etapa();
        etapa.setCodigo("CONV");
        etapa.setNombre("Vieja");
        Realm realm = Realm.getInstance(app);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(List.of(new Categoria(11, 1, "Vieja")));
        realm.copyToRealmOrUpdate(List.of(etapa));
        realm.commitTransaction();
        Bundle push = new Bundle();
        push.putString("titulo", Parametro.NOTIFICACION_SEND_TO_SYNC);
        push.putString("detalle", Parametro.ACT_CATEGORIAS);
        // Calls the GCM listener directly with the sync title and the categories key as detail.
        // The listener must then set that key to true in the default preferences.
        Robolectric.setupService(GcmIntentService.class).onMessageReceived("sicp", push);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertTrue(prefs.getBoolean(Parametro.ACT_CATEGORIAS, false));

        Robolectric.buildActivity(SplashActivity.class).setup();
        // The app is already registered, so this time no service is started.
        assertNull(shadowOf(app).getNextStartedService());
        abreLaLista();

        // Only categories are reloaded: category 11 gets the server's name, the count matches the
        // served catalog, and the stage keeps its stale name. The flag read with a default of true
        // returns false, which proves it was written back.
        assertEquals("Bienes", realm.where(Categoria.class).equalTo("id", 11).findFirst().getNombre());
        assertEquals(4, realm.where(Categoria.class).findAll().size());
        assertEquals("Vieja", realm.where(Etapa.class).equalTo("codigo", "CONV").findFirst().getNombre());
        assertFalse(prefs.getBoolean(Parametro.ACT_CATEGORIAS, true));
    }

    /** Sin token de acceso igual sigue a la lista, con los catalogos vacios. */
    @Test
    public void sinRedSigueALaLista() throws Exception {
        Prueba.registrado(app, "reg-1");
        // Every request to the OAuth path gets status 500, so no access token is obtained; the
        // splash must still move on.
        ServidorApis.forzarEstado("/datos/api/v2/oauth", 500);
        Robolectric.buildActivity(SplashActivity.class).setup();
        abreLaLista();
        assertTrue(Realm.getInstance(app).where(Categoria.class).findAll().isEmpty());
    }

    private void abreLaLista() {
        Intent[] siguiente = new Intent[1];
        // A one-element array lets the lambda keep the intent it popped, because a lambda captures
        // only effectively final locals and getNextStartedActivity removes the intent once it is
        // read.
        Prueba.esperar(() -> (siguiente[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(ListaLicitacionesActivity.class.getName(), siguiente[0].getComponent().getClassName());
    }
}
