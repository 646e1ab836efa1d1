/*
 * Robolectric tests for LicitacionActivity, the screen of one tender opened with the
 * ID_PLANIFICACION extra, and for the screens it leads to: lots, items, awards and the user's
 * subscribed tenders. Each test registers a device first and restarts the ServidorApis stub
 * afterwards, because one test stops it. Navigation is checked by taking the Intent a click
 * started and building the target activity from it, so extras travel exactly as the source set
 * them. Tender ids 300001, 300002 and 300003 are stub fixtures with lots, without lots or awards,
 * and with awards; 999999 is unknown.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static py.gov.dncp.sicp.android.beta.view.ListaLicitacionesActivityTest.filas;
import static py.gov.dncp.sicp.android.beta.view.ListaLicitacionesActivityTest.texto;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.support.v4.app.NavUtils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import py.gov.dncp.sicp.android.beta.Prueba;
import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.daos.LicitacionDAO;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class LicitacionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registrar() throws Exception {
        Prueba.registrado(app, "reg-licitacion");
    }

    @After
    public void restaurar() {
        ServidorApis.iniciar();
    }

    /**
     * Runs the whole lifecycle to resumed but does not wait for the tender to load.
     */
    private static LicitacionActivity abrir(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicitacionActivity.class);
        intent.putExtra(LicitacionActivity.ID_PLANIFICACION, id);
        return Robolectric.buildActivity(LicitacionActivity.class, intent).setup().get();
    }

    private static LicitacionActivity cargada(String id) {
        LicitacionActivity activity = abrir(id);
        // The content panel becomes visible only after a successful load, so it serves as the
        // readiness signal.
        Prueba.esperar(() -> activity.findViewById(R.id.contenidoLicitacion).getVisibility() == View.VISIBLE);
        return activity;
    }

    /** Toca el boton y abre, con sus extras, la pantalla que este inicia. */
    private static <T extends Activity> T siguiente(Activity desde, int boton, Class<T> clase) {
        desde.findViewById(boton).performClick();
        Intent intent = shadowOf(desde).getNextStartedActivity();
        // The started intent must target clase; the new activity is then built from that same
        // intent, so its extras reach it.
        assertEquals(clase.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    private static RecyclerView lista(Activity activity, int id, int cantidad) {
        RecyclerView lista = (RecyclerView) activity.findViewById(id);
        // The adapter count shows the data arrived and the child count shows it was laid out, so
        // getChildAt is valid for every row afterwards.
        Prueba.esperar(() -> filas(lista) == cantidad && lista.getChildCount() == cantidad);
        return lista;
    }

    /**
     * Up vuelve a la misma licitacion. Robolectric no ejecuta navigateUpTo: se ve que Up se atiende
     * hacia el padre que declara la aplicacion, y que este, singleTop, vuelve sin recrearse sin su id.
     */
    private static void upVuelveALaLicitacion(Activity hija) throws Exception {
        // clickMenuItem returns true only when the activity handled Up.
        assertTrue(shadowOf(hija).clickMenuItem(android.R.id.home));
        assertEquals(LicitacionActivity.class.getName(), NavUtils.getParentActivityName(hija));
        assertEquals(ActivityInfo.LAUNCH_SINGLE_TOP, hija.getPackageManager()
                .getActivityInfo(new ComponentName(hija, LicitacionActivity.class), 0).launchMode);
    }

    @Test
    public void suscribirLaGuardaYApareceEnMisLicitacionesYCancelarlaLaQuita() {
        // A controller keeps MisLicitacionesActivity alive so it can be paused and resumed later
        // to reload. Before any subscription its empty panel is visible.
        ActivityController<MisLicitacionesActivity> mias = Robolectric.buildActivity(MisLicitacionesActivity.class).setup();
        assertEquals(View.VISIBLE, mias.get().findViewById(R.id.sinLicitaciones).getVisibility());

        LicitacionActivity activity = cargada("300002");
        assertEquals("Suscribirse", texto(activity, R.id.botonSuscripcion));
        // The label changes only after the stub confirms, which then lists the tender under
        // Prueba.MAIL.
        activity.findViewById(R.id.botonSuscripcion).performClick();
        Prueba.esperar(() -> texto(activity, R.id.botonSuscripcion).equals("Cancelar suscripción"));
        assertTrue(ServidorApis.licitacionesSuscritas(Prueba.MAIL).contains("300002"));

        // Volver otra vez no repite la suscripcion.
        mias.pause().resume().pause().resume();
        RecyclerView filas = lista(mias.get(), R.id.cuerpoMisLicitaciones, 1);
        assertEquals(View.GONE, mias.get().findViewById(R.id.sinLicitaciones).getVisibility());
        assertEquals("Adquisición de computadoras para escuelas", texto(filas.getChildAt(0), R.id.nombreLicitacion));
        assertEquals("Ministerio de Educación", texto(filas.getChildAt(0), R.id.convocanteLicitacion));
        filas.getChildAt(0).performClick();
        // Tapping the row reopens the tender by its planning id.
        assertEquals("300002", shadowOf(mias.get()).getNextStartedActivity().getStringExtra(LicitacionActivity.ID_PLANIFICACION));

        // A second click cancels. The stub, the local LicitacionDAO record and, after a resume,
        // the empty panel all reflect the removal.
        activity.findViewById(R.id.botonSuscripcion).performClick();
        Prueba.esperar(() -> texto(activity, R.id.botonSuscripcion).equals("Suscribirse"));
        assertTrue(ServidorApis.licitacionesSuscritas(Prueba.MAIL).isEmpty());
        assertFalse(LicitacionDAO.estaSuscrito(app, "300002"));
        mias.pause().resume();
        assertEquals(View.VISIBLE, mias.get().findViewById(R.id.sinLicitaciones).getVisibility());
        assertEquals(View.GONE, mias.get().findViewById(R.id.cuerpoMisLicitaciones).getVisibility());
    }

    @Test
    public void siLaApiProxyLaRechazaNoSeGuardaLaSuscripcion() {
        // Un registration id que el servidor no conoce: la API proxy responde 401.
        app.getSharedPreferences(ListaLicitacionesActivity.class.getSimpleName(), 0).edit()
                .putString("registration_id", "desconocido").commit();
        LicitacionActivity activity = cargada("300002");
        activity.findViewById(R.id.botonSuscripcion).performClick();
        // Waits for any toast, then checks its text, while the local record and the button label
        // stay unchanged.
        Prueba.esperar(() -> ShadowToast.getLatestToast() != null);
        assertEquals("No se pudo cambiar la suscripción.", ShadowToast.getTextOfLatestToast());
        assertFalse(LicitacionDAO.estaSuscrito(app, "300002"));
        assertEquals("Suscribirse", texto(activity, R.id.botonSuscripcion));
    }

    @Test
    public void losLotesAbrenLosItemsDelLoteYUpVuelveALosLotes() throws Exception {
        LicitacionActivity activity = cargada("300001");
        // 300001 has lots, so the shared button reads "Ver lotes" and opens a list of two lots.
        assertEquals("Ver lotes", texto(activity, R.id.botonLotes));
        ListaLotesActivity lotes = siguiente(activity, R.id.botonLotes, ListaLotesActivity.class);
        RecyclerView filas = lista(lotes, R.id.cuerpoLote, 2);
        assertEquals("Equipos informáticos", texto(filas.getChildAt(1), R.id.nombre));
        upVuelveALaLicitacion(lotes);

        // Opening the second lot leads to an items screen with one item of quantity 12.
        filas.getChildAt(1).performClick();
        Intent intent = shadowOf(lotes).getNextStartedActivity();
        ListaItemsActivity items = Robolectric.buildActivity(ListaItemsActivity.class, intent).setup().get();
        RecyclerView itemsLote = lista(items, R.id.cuerpoItem, 1);
        assertEquals("Computadora de escritorio", texto(itemsLote.getChildAt(0), R.id.nombre));
        assertEquals("12", texto(itemsLote.getChildAt(0), R.id.cantidad));

        // The items screen's Up is invoked directly and starts ListaLotesActivity with "C300001"
        // under a literal extra key, returning to the lots of the same call.
        items.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        Intent arriba = shadowOf(items).getNextStartedActivity();
        assertEquals(ListaLotesActivity.class.getName(), arriba.getComponent().getClassName());
        assertEquals("C300001", arriba.getStringExtra("py.gov.contrataciones.idConvocatoria"));
    }

    @Test
    public void unaLicitacionSinLotesMuestraSusItems() throws Exception {
        LicitacionActivity activity = cargada("300002");
        // Without lots the same button reads "Ver ítems" and goes straight to the items.
        assertEquals("Ver ítems", texto(activity, R.id.botonLotes));
        ListaItemsActivity items = siguiente(activity, R.id.botonLotes, ListaItemsActivity.class);
        RecyclerView filas = lista(items, R.id.cuerpoItem, 2);
        assertEquals("Tableta educativa", texto(filas.getChildAt(1), R.id.nombre));
        upVuelveALaLicitacion(items);
    }

    @Test
    public void muestraLasAdjudicacionesYSinEllasElPanel() {
        LicitacionActivity activity = cargada("300003");
        AdjudicacionesActivity adjudicaciones = siguiente(activity, R.id.botonAdjudicaciones, AdjudicacionesActivity.class);
        RecyclerView filas = lista(adjudicaciones, R.id.cuerpoAdjudicaciones, 2);
        // An award row joins the supplier and the amount in descripcion, and shows the quantity as
        // the decimal 1250.5.
        assertEquals("Pinturas Inventadas S.R.L. - Gs. 87.500.000", texto(filas.getChildAt(1), R.id.descripcion));
        assertEquals("1250.5", texto(filas.getChildAt(1), R.id.cantidad));

        // 300002 has no awards, so the 404 panel appears and the list stays hidden.
        AdjudicacionesActivity ninguna = siguiente(cargada("300002"), R.id.botonAdjudicaciones, AdjudicacionesActivity.class);
        Prueba.esperar(() -> ninguna.findViewById(R.id.error404adjudicaciones).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, ninguna.findViewById(R.id.cuerpoAdjudicaciones).getVisibility());
    }

    @Test
    public void unaLicitacionDesconocidaMuestraEl404YSinRedElError() {
        LicitacionActivity activity = abrir("999999");
        // An unknown id shows the 404 panel and hides both the content and the progress view.
        Prueba.esperar(() -> activity.findViewById(R.id.licitacionError404).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, activity.findViewById(R.id.contenidoLicitacion).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.licitacionProgress).getVisibility());

        // With the stub stopped, the generic error panel shows instead of the 404; @After restarts
        // the stub.
        ServidorApis.detener();
        LicitacionActivity sinRed = abrir("300001");
        Prueba.esperar(() -> sinRed.findViewById(R.id.licitacionError).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, sinRed.findViewById(R.id.licitacionError404).getVisibility());
    }
}
