/*
 * Checks the search results screen under Robolectric against the ServidorApis stub server. Before
 * each test, iniciar starts that server and stores the search catalogs through
 * BusquedaActivityTest. resultados builds ResultadosActivity from an intent and waits with
 * Prueba.esperar until the progress view is gone, which the tests take as the sign that loading is
 * over. One test builds the intent through BusquedaActivity and follows a tap to
 * LicitacionActivity; the other builds it by hand with filters that match nothing.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.Prueba;
import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.adapters.LicitacionesListaAdapter;
import py.gov.dncp.sicp.android.beta.model.Graph;
import stubs.servidor.ServidorApis;

@RunWith(RobolectricTestRunner.class)
public class ResultadosActivityTest {

    @Before
    public void iniciar() throws Exception {
        // The server must be running and the catalogs stored before BusquedaActivity is built, so
        // that the fields elegir picks from have entries.
        ServidorApis.iniciar();
        BusquedaActivityTest.guardarCatalogos(RuntimeEnvironment.getApplication());
    }

    private static ResultadosActivity resultados(Intent intent) {
        ResultadosActivity activity = Robolectric.buildActivity(ResultadosActivity.class, intent).setup().get();
        // Blocks until the progress indicator is GONE; reading the list earlier could find an
        // adapter that is still empty.
        Prueba.esperar(() -> activity.findViewById(R.id.resultadosProgress).getVisibility() == View.GONE);
        return activity;
    }

    @Test
    public void buscarPorCategoriaYConvocanteListaSoloSusLicitaciones() {
        BusquedaActivity busqueda = Robolectric.setupActivity(BusquedaActivity.class);
        // Index 0 of the category field and index 1 of the buyer field; with the stub server's
        // data, 300001 and 300005 are the only calls that match.
        BusquedaActivityTest.elegir(busqueda, R.id.campoCategoria, 0);
        BusquedaActivityTest.elegir(busqueda, R.id.campoConvocante, 1);
        busqueda.findViewById(R.id.buscar).performClick();
        Intent intent = shadowOf(busqueda).getNextStartedActivity();
        assertEquals(ResultadosActivity.class.getName(), intent.getComponent().getClassName());

        ResultadosActivity activity = resultados(intent);
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoResultados);
        List<String> ids = new ArrayList<>();
        for (Graph licitacion : ((LicitacionesListaAdapter) lista.getAdapter()).getLicitaciones()) {
            ids.add(licitacion.getId());
        }
        // Sorted so that the assertion does not depend on the order in which the adapter lists the
        // calls.
        Collections.sort(ids);
        assertEquals(List.of("300001", "300005"), ids);

        // The first child is the first row shown, so its tap must send the id of
        // getLicitaciones().get(0).
        lista.getChildAt(0).performClick();
        Intent licitacion = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicitacionActivity.class.getName(), licitacion.getComponent().getClassName());
        assertEquals(((LicitacionesListaAdapter) lista.getAdapter()).getLicitaciones().get(0).getId(),
                licitacion.getStringExtra(LicitacionActivity.ID_PLANIFICACION));
    }

    @Test
    public void unaBusquedaSinCoincidenciasMuestraElPanel() {
        // The filters go straight in as string extras, category 4 with buyer 103, a pair for which
        // the stub server has no call.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ResultadosActivity.class)
                .putExtra("categorias", "4").putExtra("convocantes", "103");
        ResultadosActivity activity = resultados(intent);

        // An empty result must show error404resultados and also hide the list itself, not just
        // leave it without rows.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.error404resultados).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.cuerpoResultados).getVisibility());
    }
}
