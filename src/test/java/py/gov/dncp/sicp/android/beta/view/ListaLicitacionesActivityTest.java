/*
 * Robolectric tests for ListaLicitacionesActivity, the main tender list with a navigation drawer,
 * and for the options menus shared by several screens. The static helpers texto and filas are also
 * imported by LicitacionActivityTest, so changing them affects both classes. Each test registers a
 * device through Prueba.registrado before opening a screen. The list tests rely on the stub
 * serving 12 tenders in pages of 10, newest first.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.Prueba;
import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class ListaLicitacionesActivityTest {

    /**
     * Reads a TextView inside a row or other view; the cast fails if id is not a TextView.
     */
    static String texto(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /**
     * Same as the View overload but searches the activity's whole layout.
     */
    static String texto(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * A list with no adapter yet counts as zero rows.
     */
    static int filas(RecyclerView lista) {
        return lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount();
    }

    @Test
    public void cadaEntradaDelDrawerAbreSuPantalla() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Prueba.registrado(app, "reg-drawer");
        ListaLicitacionesActivity activity = Robolectric.setupActivity(ListaLicitacionesActivity.class);
        ListView drawer = (ListView) activity.findViewById(R.id.left_drawer);
        // The drawer has 9 rows and destinos covers the first 8 in order. A Class entry must be
        // started explicitly, and a String entry must be opened as a VIEW intent whose data equals
        // that URL.
        assertEquals(9, drawer.getAdapter().getCount());
        Object[] destinos = {ListaLicitacionesActivity.class, MisLicitacionesActivity.class, NotificacionActivity.class,
                BusquedaActivity.class, Parametro.URL_PORTAL, ListaCapacitacionesActivity.class,
                ConfiguracionActivity.class, Parametro.URL_AYUDA};
        for (int i = 0; i < destinos.length; i++) {
            shadowOf(drawer).performItemClick(i);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (destinos[i] instanceof Class) {
                assertEquals(((Class<?>) destinos[i]).getName(), intent.getComponent().getClassName());
            } else {
                assertEquals(Intent.ACTION_VIEW, intent.getAction());
                assertEquals(destinos[i], intent.getDataString());
            }
        }
        // La ultima fila, vacia, no abre nada.
        shadowOf(drawer).performItemClick(8);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void losMenusDeOpcionesAbrenBusquedaYNotificaciones() throws Exception {
        Prueba.registrado(RuntimeEnvironment.getApplication(), "reg-menu");
        // opciones_generales en una pantalla con drawer y en una sin drawer; menu_notificaciones.
        Activity[] pantallas = {Robolectric.setupActivity(ListaLicitacionesActivity.class),
                Robolectric.setupActivity(ListaLotesActivity.class), Robolectric.setupActivity(NotificacionActivity.class)};
        for (Activity pantalla : pantallas) {
            assertEquals(BusquedaActivity.class.getName(), elegir(pantalla, R.id.action_search));
        }
        assertEquals(NotificacionActivity.class.getName(), elegir(pantallas[1], R.id.action_notifications));
    }

    /** Elige el item del menu inflado en la barra y devuelve la pantalla que abre. */
    private static String elegir(Activity pantalla, int item) {
        // The menu is read from the toolbar, so each screen must inflate its menu there. The
        // handler must return true, and the next started intent names the screen it opened.
        Menu menu = ((Toolbar) pantalla.findViewById(R.id.toolbar)).getMenu();
        assertTrue(pantalla.onOptionsItemSelected(menu.findItem(item)));
        return shadowOf(pantalla).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void muestraLaPagina1LaPagina2AlDesplazarYAbreLaLicitacionTocada() throws Exception {
        Prueba.registrado(RuntimeEnvironment.getApplication(), "reg-lista");
        ListaLicitacionesActivity activity = Robolectric.setupActivity(ListaLicitacionesActivity.class);
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoLicitaciones);
        Prueba.esperar(() -> filas(lista) == 10 && lista.getChildCount() > 0);
        // Page 1 has arrived and is laid out, so child 0 is the first row on screen.
        View primera = lista.getChildAt(0);
        // La mas reciente primero.
        assertEquals("Consultoría en gestión de residuos hospitalarios", texto(primera, R.id.nombreLicitacion));
        assertEquals("Ministerio de Salud", texto(primera, R.id.convocanteLicitacion));
        assertEquals(View.GONE, activity.findViewById(R.id.listaLicitacionesProgress).getVisibility());

        lista.scrollBy(0, 100000);
        // One large scroll reaches the last row and brings page 2, taking the count from 10 to 12.
        Prueba.esperar(() -> filas(lista) == 12);

        // Scrolls back because the holder for position 0 may have been recycled after the long
        // scroll.
        lista.scrollToPosition(0);
        Prueba.esperar(() -> lista.findViewHolderForAdapterPosition(0) != null);
        lista.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // The newest tender, shown first, is 300011.
        assertEquals("300011", intent.getStringExtra(LicitacionActivity.ID_PLANIFICACION));

        LicitacionActivity detalle = Robolectric.buildActivity(LicitacionActivity.class, intent).setup().get();
        Prueba.esperar(() -> detalle.findViewById(R.id.contenidoLicitacion).getVisibility() == View.VISIBLE);
        assertEquals("Consultoría en gestión de residuos hospitalarios", texto(detalle, R.id.nombreLicitacion));
        assertEquals("Convocante: Ministerio de Salud", texto(detalle, R.id.convocanteLicitacion));
        assertEquals("Categoría: Consultorías", texto(detalle, R.id.categoriaLicitacion));
        assertEquals("Fecha de publicación: 10/03/2016", texto(detalle, R.id.fechaPublicacion));
        assertEquals("Tipo de procedimiento: Contratación Directa", texto(detalle, R.id.tipoProcedimientoLicitacion));
        assertEquals("Etapa: Convocatoria (Publicada)", texto(detalle, R.id.etapaLicitacion));
        assertEquals("Fecha de entrega de ofertas: 21/03/2016", texto(detalle, R.id.fechaEntregaOferta));
        // Codigo 4 no tiene icono propio: usa el de las demas categorias.
        ImageView icono = (ImageView) detalle.findViewById(R.id.iconoCategoria);
        // getCreatedFromResId identifies which drawable resource the icon was built from.
        assertEquals(R.drawable.ic_categoria_otros, shadowOf(icono.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void sinRedMuestraElErrorYReintentaLaPagina1() throws Exception {
        Prueba.registrado(RuntimeEnvironment.getApplication(), "reg-lista");
        // This class has no @After, so the finally block restarts the stub even when an assertion
        // fails.
        ServidorApis.detener();
        try {
            ListaLicitacionesActivity activity = Robolectric.setupActivity(ListaLicitacionesActivity.class);
            ViewGroup error = (ViewGroup) activity.findViewById(R.id.listalicitacioneserrorMessage);
            RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoLicitaciones);
            Prueba.esperar(() -> error.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, lista.getVisibility());

            ServidorApis.iniciar();
            // The panel's second child is the retry control; with the stub running again, it
            // reloads page 1 and hides the panel.
            error.getChildAt(1).performClick();
            Prueba.esperar(() -> filas(lista) == 10 && lista.getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, error.getVisibility());
        } finally {
            ServidorApis.iniciar();
        }
    }
}
