/*
 * Robolectric tests of BusquedaActivity's search form. iniciar loads the catalogs from the test
 * resource datos-api.json into Realm and starts the activity. Each test then taps a field, works
 * the dialog it opens, and reads the field's text. guardarCatalogos, abrir and elegir are static
 * and package-visible. One test checks that every catalog dialog lists its entries in the expected
 * order and that choosing a row fills the field. The other checks the date shown in the field and
 * the format sent in the search intent.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmObject;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.Etapa;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;
import py.gov.dncp.sicp.android.beta.model.TipoFecha;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;

@RunWith(RobolectricTestRunner.class)
public class BusquedaActivityTest {

    /**
     * Guarda los catalogos de la API sustituta como los guarda el inicio, cada uno al reves para
     * que el orden de los dialogos sea el suyo.
     */
    static void guardarCatalogos(Context context) throws Exception {
        JsonObject datos = new JsonParser().parse(new InputStreamReader(
                BusquedaActivityTest.class.getResourceAsStream("/datos-api.json"), "UTF-8")).getAsJsonObject();
        // Only fields marked with Gson's Expose annotation are read from the JSON.
        Gson gson = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create();
        Realm realm = Realm.getInstance(context);
        // All six catalogs go in one transaction, so they are committed together before the
        // activity starts.
        realm.beginTransaction();
        guardar(realm, gson.fromJson(datos.get("categorias"), Categoria[].class));
        guardar(realm, gson.fromJson(datos.get("etapas"), Etapa[].class));
        guardar(realm, gson.fromJson(datos.get("tipos_fecha"), TipoFecha[].class));
        guardar(realm, gson.fromJson(datos.get("tipos_procedimiento"), TipoProcedimiento[].class));
        guardar(realm, gson.fromJson(datos.get("entidades"), Entidad[].class));
        guardar(realm, gson.fromJson(datos.get("items_nivel4"), ItemNivel4[].class));
        realm.commitTransaction();
    }

    private static void guardar(Realm realm, RealmObject[] registros) {
        List<RealmObject> lista = Arrays.asList(registros);
        // Arrays.asList is backed by the array, so reversing it reverses the insertion order.
        // copyToRealmOrUpdate then replaces rows that have the same primary key instead of adding
        // duplicates.
        Collections.reverse(lista);
        realm.copyToRealmOrUpdate(lista);
    }

    /** Toca el campo y devuelve el dialogo que abre. */
    static AlertDialog abrir(BusquedaActivity activity, int campo) {
        activity.findViewById(campo).performClick();
        // The click may post work to the main looper; idling runs that work so the dialog exists
        // before it is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns the most recently shown dialog, so the caller relies on the click having opened
        // one.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /** Elige la fila del dialogo de lista y devuelve el texto que queda en el campo. */
    static String elegir(BusquedaActivity activity, int campo, int fila) {
        AlertDialog dialogo = abrir(activity, campo);
        // clickOnItem runs the list's click listener, which passes the choice to the activity;
        // idling then lets the field update.
        shadowOf(dialogo).clickOnItem(fila);
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) activity.findViewById(campo)).getText().toString();
    }

    private BusquedaActivity activity;

    @Before
    public void iniciar() throws Exception {
        guardarCatalogos(RuntimeEnvironment.getApplication());
        activity = Robolectric.setupActivity(BusquedaActivity.class);
    }

    @Test
    public void cadaDialogoListaSuCatalogoOrdenadoYElElegidoVaASuCampo() {
        // Each case pairs a field id with the exact rows, in order, that its dialog must show; the
        // rows come from the catalogs saved in iniciar.
        Object[][] casos = {
                {R.id.campoCategoria, List.of("Bienes", "Servicios", "Obras", "Consultorías")},
                {R.id.campoEtapa, List.of("Adjudicación", "Convocatoria", "Evaluación")},
                {R.id.campoTipoProcedimiento, List.of("Contratación Directa",
                        "Licitación Pública Nacional", "Licitación por Concurso de Ofertas")},
                {R.id.campoTipoFecha, List.of("Fecha de entrega de ofertas", "Fecha de publicación")},
                {R.id.campoConvocante, List.of("Ministerio de Educación", "Ministerio de Salud",
                        "Municipalidad de Asunción")},
                {R.id.campoProducto, List.of("Computadoras", "Guantes médicos",
                        "Mantenimiento de edificios", "Servicios de personal temporal")},
        };
        for (Object[] caso : casos) {
            int campo = (Integer) caso[0];
            AlertDialog dialogo = abrir(activity, campo);
            ListAdapter adapter = dialogo.getListView().getAdapter();
            List<String> filas = new ArrayList<>();
            for (int i = 0; i < adapter.getCount(); i++) {
                // Each row is rendered through the adapter's getView, so the test reads the text
                // as the dialog displays it.
                filas.add(((TextView) adapter.getView(i, null, dialogo.getListView())).getText().toString());
            }
            assertEquals(caso[1], filas);
            // Dismissed so that elegir gets a new dialog from its own click rather than this one.
            dialogo.dismiss();

            // Row 1 is the second entry, such as "Servicios" for categories, and it must end up as
            // the field's text.
            assertEquals(filas.get(1), elegir(activity, campo, 1));
        }
    }

    @Test
    public void laFechaElegidaVaASuCampoYSeEnviaComoLaPideLaApi() {
        activity.findViewById(R.id.campoFechaHasta).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Month 3 is April, because DatePicker counts months from 0; the field must therefore show
        // 15/04/2016.
        calendario.updateDate(2016, 3, 15);
        // Pressing the positive button fires the picker's date listener, which updates the field.
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("15/04/2016", ((TextView) activity.findViewById(R.id.campoFechaHasta)).getText().toString());
        activity.findViewById(R.id.buscar).performClick();
        // The same date is sent as 2016-04-15 under the extra fecha_hasta, a different format from
        // the one shown in the field.
        assertEquals("2016-04-15", shadowOf(activity).getNextStartedActivity().getStringExtra("fecha_hasta"));
    }
}
