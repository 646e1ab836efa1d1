/*
 * Robolectric tests for ListaCapacitacionesActivity, a paged list of trainings loaded from the
 * stub's "/proxy/api/capacitaciones", and for CapacitacionActivity, the detail screen a row opens.
 * The stub serves 12 trainings in pages of 10; scrolling to the end requests the next page until
 * that total is reached. The error tests make the stub fail in three ways (stopped, forced 404,
 * forced 500), check that only the matching panel shows, and use its last child to retry. After
 * each test the stub is cleared and restarted so forced statuses and stops do not leak into the
 * next test.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.Prueba;
import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.CapacitacionesListaAdapter;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class ListaCapacitacionesActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void registrar() throws Exception {
        Prueba.registrado(app, "reg-capacitaciones");
    }

    @After
    public void restaurar() throws Exception {
        ServidorApis.limpiar();
        ServidorApis.iniciar();
    }

    private static int filas(RecyclerView lista) {
        // A list with no adapter yet counts as zero rows, so a wait can start before anything has
        // loaded.
        return lista.getAdapter() == null ? 0 : lista.getAdapter().getItemCount();
    }

    private static String texto(View fila, int id) {
        return ((TextView) fila.findViewById(id)).getText().toString();
    }

    @Test
    public void muestraLasPaginasHastaElTotalYAbreUnaCapacitacion() {
        ListaCapacitacionesActivity activity = Robolectric.setupActivity(ListaCapacitacionesActivity.class);
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoCapacitacion);
        // Ten rows is the first page; a positive child count ensures rows are laid out before a
        // holder is looked up.
        Prueba.esperar(() -> filas(lista) == 10 && lista.getChildCount() > 0);
        View primera = lista.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Uso del portal", texto(primera, R.id.nombreCapacitacion));
        assertEquals("Categoría: Proveedores", texto(primera, R.id.categoriaCapacitacion));
        assertEquals("Fecha Inicio: 01/04/2016", texto(primera, R.id.fechaInicioCapacitacion));

        // Al ver la ultima fila se agrega la pagina 2 debajo; con el total (12) no se pide mas.
        lista.scrollBy(0, 100000);
        lista.scrollBy(0, 100000);
        Prueba.esperar(() -> filas(lista) == 12);
        // Scrolls again after page 2 arrived to bring position 11 into view. The count staying at
        // 12 shows no third page was requested.
        lista.scrollBy(0, 100000);
        Prueba.esperar(() -> lista.findViewHolderForAdapterPosition(11) != null);
        assertEquals(12, filas(lista));
        View ultima = lista.findViewHolderForAdapterPosition(11).itemView;
        assertEquals("Protestas", texto(ultima, R.id.nombreCapacitacion));
        assertEquals("Fecha Inicio: 23/04/2016", texto(ultima, R.id.fechaInicioCapacitacion));
        // Index 0 still holds the first training, so page 2 was appended rather than replacing
        // page 1.
        assertEquals("Uso del portal", ((CapacitacionesListaAdapter) lista.getAdapter()).getCapacitaciones().get(0).getTema());

        ultima.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CapacitacionActivity.class.getName(), intent.getComponent().getClassName());
        CapacitacionActivity detalle = Robolectric.buildActivity(CapacitacionActivity.class, intent).setup().get();
        // ids and esperados are paired by index; both arrays must keep the same order and length.
        int[] ids = {R.id.temaCapacitacion, R.id.descripcion, R.id.publicoObjetivo, R.id.categoriaCapacitacion,
                R.id.fechaInicio, R.id.fechaFin, R.id.horario, R.id.lugar, R.id.capacitador};
        String[] esperados = {"Protestas", "Taller de protestas", "Público en general", "Ciudadanía",
                "23/04/2016", "24/04/2016", "14:00-17:30", "Sala 2", "Rosa Gómez"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(esperados[i], ((TextView) detalle.findViewById(ids[i])).getText().toString());
        }

        // Up from the detail explicitly starts the list screen.
        shadowOf(detalle).clickMenuItem(android.R.id.home);
        assertEquals(ListaCapacitacionesActivity.class.getName(),
                shadowOf(detalle).getNextStartedActivity().getComponent().getClassName());
    }

    /** Una fila reciclada para una capacitacion sin fecha no muestra la fecha de la anterior. */
    @Test
    public void unaCapacitacionSinFechaNoMuestraLaDeOtraFila() {
        ListaCapacitacionesActivity activity = Robolectric.setupActivity(ListaCapacitacionesActivity.class);
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoCapacitacion);
        Prueba.esperar(() -> filas(lista) == 10);
        CapacitacionesListaAdapter adapter = (CapacitacionesListaAdapter) lista.getAdapter();
        // Clearing item 1's date and binding one holder first to 0 and then to 1 checks that
        // binding empties the date field rather than keeping the previous row's text.
        adapter.getCapacitaciones().get(1).setFechaInicio(null);
        CapacitacionesListaAdapter.CapacitacionesViewHolder fila = adapter.createViewHolder(lista, 0);
        adapter.bindViewHolder(fila, 0);
        assertEquals("Fecha Inicio: 01/04/2016", texto(fila.itemView, R.id.fechaInicioCapacitacion));
        adapter.bindViewHolder(fila, 1);
        assertEquals("", texto(fila.itemView, R.id.fechaInicioCapacitacion));
    }

    /**
     * Waits for the panel, checks the other two panels and the list are GONE, then restarts a
     * cleared stub and clicks the panel's last child. Success means page 1 (10 rows) is visible
     * and the panel is hidden.
     */
    private static void panelYReintento(ListaCapacitacionesActivity activity, int panel) {
        final View error = activity.findViewById(panel);
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoCapacitacion);
        Prueba.esperar(() -> error.getVisibility() == View.VISIBLE);
        int[] paneles = {R.id.errror404capacitacion, R.id.capacitacionesNetworkError, R.id.error500capacitaciones};
        for (int otro : paneles) {
            assertEquals(otro == panel ? View.VISIBLE : View.GONE, activity.findViewById(otro).getVisibility());
        }
        assertEquals(View.GONE, lista.getVisibility());

        // Clearing before starting drops any forced status, so the retry does not fail again.
        ServidorApis.limpiar();
        ServidorApis.iniciar();
        ViewGroup grupo = (ViewGroup) error;
        grupo.getChildAt(grupo.getChildCount() - 1).performClick();
        Prueba.esperar(() -> filas(lista) == 10 && lista.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, error.getVisibility());
    }

    @Test
    public void muestraElPanelDeCadaErrorYReintentaLaPrimeraPagina() throws Exception {
        ServidorApis.detener();
        // Each failure needs a fresh activity, because the panel is chosen when its first load
        // fails.
        panelYReintento(Robolectric.setupActivity(ListaCapacitacionesActivity.class), R.id.capacitacionesNetworkError);
        ServidorApis.forzarEstado("/proxy/api/capacitaciones", 404);
        panelYReintento(Robolectric.setupActivity(ListaCapacitacionesActivity.class), R.id.errror404capacitacion);
        ServidorApis.forzarEstado("/proxy/api/capacitaciones", 500);
        panelYReintento(Robolectric.setupActivity(ListaCapacitacionesActivity.class), R.id.error500capacitaciones);

        // Si falla la pagina 2, el reintento muestra la pagina 1 una sola vez y vuelve a paginar.
        ListaCapacitacionesActivity activity = Robolectric.setupActivity(ListaCapacitacionesActivity.class);
        final RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoCapacitacion);
        Prueba.esperar(() -> filas(lista) == 10 && lista.getChildCount() > 0);
        // Stopping the stub after page 1 loaded makes only page 2 fail. The retry must show page 1
        // once (10 rows, not 20), and later scrolling still reaches 12.
        ServidorApis.detener();
        lista.scrollBy(0, 100000);
        lista.scrollBy(0, 100000);
        panelYReintento(activity, R.id.capacitacionesNetworkError);
        Prueba.esperar(() -> lista.getChildCount() > 0);
        lista.scrollBy(0, 100000);
        lista.scrollBy(0, 100000);
        Prueba.esperar(() -> filas(lista) == 12);
    }
}
