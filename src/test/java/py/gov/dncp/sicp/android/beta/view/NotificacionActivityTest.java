/*
 * Drives the notifications screen under Robolectric against the app's real NotificacionDAO store.
 * Each test saves Notificacion records through guardar, builds NotificacionActivity, and reads the
 * rows through filas, which forces the RecyclerView to lay out so its bound rows exist. titulos
 * then turns those rows into their titles. The tests assert on row visibility, order, background
 * and the intent a tap starts.
 */
package py.gov.dncp.sicp.android.beta.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import py.gov.dncp.sicp.android.beta.R;
import py.gov.dncp.sicp.android.beta.daos.NotificacionDAO;
import py.gov.dncp.sicp.android.beta.model.Notificacion;

@RunWith(RobolectricTestRunner.class)
public class NotificacionActivityTest {

    /**
     * Context passed to every NotificacionDAO call here, the same application the activity under
     * test runs in.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /** Sin notificaciones muestra el panel vacio; una que llega despues aparece al deslizar. */
    @Test
    public void vaciaMuestraElPanelYRefrescaConLaNueva() {
        // setup() runs create, start and resume, so the list is already loaded when the panel is
        // read; with nothing saved the panel must be visible.
        NotificacionActivity activity = Robolectric.buildActivity(NotificacionActivity.class).setup().get();
        View panel = activity.findViewById(R.id.errror404notificacion);
        assertEquals(View.VISIBLE, panel.getVisibility());

        // Saved after the activity loaded, so the row can only appear once onRefresh reloads the
        // list and hides the panel.
        guardar("Nueva", "300001");
        activity.onRefresh();
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(List.of("Nueva"), titulos(filas(activity)));
    }

    /**
     * La mas nueva primero, la no leida resaltada; el toque la marca leida y abre la licitacion, y
     * al volver a la lista ya no esta resaltada.
     */
    @Test
    public void listaLaMasNuevaPrimeroYElToqueAbreLaLicitacion() {
        // Saved first and marked read, so it is the older row and must end up second without a
        // highlight.
        NotificacionDAO.setLeido(guardar("Primera", "300001"), app);
        guardar("Segunda", "300002");
        ActivityController<NotificacionActivity> lista = Robolectric.buildActivity(NotificacionActivity.class).setup();
        NotificacionActivity activity = lista.get();

        List<View> filas = filas(activity);
        assertEquals(List.of("Segunda", "Primera"), titulos(filas));
        // An unread row gets a ColorDrawable of #D6D6D6 as its background, while a read row has
        // none, so getBackground gives null.
        assertEquals(Color.parseColor("#D6D6D6"), ((ColorDrawable) filas.get(0).getBackground()).getColor());
        assertNull(filas.get(1).getBackground());

        filas.get(0).performClick();
        assertTrue(NotificacionDAO.obtenerNotificaciones(app).get(0).isLeido());
        // getNextStartedActivity pops the intent the shadow recorded; 300002 is Segunda's
        // idLlamado, passed under the extra named py.gov.contrataciones.idplanificacion.
        Intent i = shadowOf(activity).getNextStartedActivity();
        assertEquals(LicitacionActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("300002", i.getStringExtra("py.gov.contrataciones.idplanificacion"));
        // Pausing and resuming runs the activity's resume path again, which must reload from the
        // store so row 0 (Segunda, now read) loses its highlight.
        lista.pause().resume();
        assertNull(filas(activity).get(0).getBackground());
    }

    /**
     * Persists a notification with event group 1 and a detail built from the title, and returns
     * the same object so the caller can hand it to setLeido.
     */
    private Notificacion guardar(String titulo, String idLlamado) {
        Notificacion n = new Notificacion();
        n.setTitulo(titulo);
        n.setDetalle("Detalle de " + titulo);
        n.setIdLlamado(idLlamado);
        n.setGrupoEvento(1);
        NotificacionDAO.persistir(app, n);
        return n;
    }

    /**
     * A RecyclerView creates row views only during layout, so the list is measured and laid out at
     * a fixed 480x800 before its children are read; only rows that fit in that height are
     * returned.
     */
    private static List<View> filas(NotificacionActivity activity) {
        RecyclerView lista = (RecyclerView) activity.findViewById(R.id.cuerpoNotificaciones);
        lista.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        lista.layout(0, 0, 480, 800);
        List<View> filas = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            filas.add(lista.getChildAt(i));
        }
        return filas;
    }

    /**
     * Titles are read from each row's tituloEvento view, in the order the rows sit on screen.
     */
    private static List<String> titulos(List<View> filas) {
        List<String> titulos = new ArrayList<>();
        for (View fila : filas) {
            titulos.add(((TextView) fila.findViewById(R.id.tituloEvento)).getText().toString());
        }
        return titulos;
    }
}
