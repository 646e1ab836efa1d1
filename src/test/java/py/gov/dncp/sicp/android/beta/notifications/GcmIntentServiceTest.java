/*
 * Robolectric tests of GcmIntentService. recibir feeds a push bundle to a service that Robolectric
 * sets up, reads notification 1 back from the shadow NotificationManager, and returns the intent
 * saved in its content PendingIntent. rutear creates NotificacionIntermediaActivity with that
 * intent and returns the activity it starts. Together they check that a push is stored through
 * NotificacionDAO and that the title counts pending pushes. They also check where a tap leads: the
 * licitacion for a single specific push, the notification list otherwise.
 */
package py.gov.dncp.sicp.android.beta.notifications;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.daos.NotificacionDAO;
import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;
import py.gov.dncp.sicp.android.beta.view.LicitacionActivity;
import py.gov.dncp.sicp.android.beta.view.NotificacionActivity;
import py.gov.dncp.sicp.android.beta.view.NotificacionIntermediaActivity;

@RunWith(RobolectricTestRunner.class)
public class GcmIntentServiceTest {

    private static final String ID = "py.gov.contrataciones.idplanificacion";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // The pending count is set through a static method, so it outlives one test; resetting it
        // keeps earlier pushes from changing the title or the tap target.
        GcmIntentService.setPendingNotificationsCount(0);
    }

    /**
     * El push se guarda y se publica; su toque pasa por la intermedia, que no queda en la pila, y
     * abre la licitacion. Robolectric no ejecuta noHistory: se ve lo que declara la aplicacion.
     */
    @Test
    public void pushSeGuardaYSuToqueAbreLaLicitacion() throws Exception {
        Intent toque = recibir("300001");

        Notificacion n = NotificacionDAO.obtenerNotificaciones(app).get(0);
        assertEquals("Cambio de estado", n.getTitulo());
        assertEquals("Paso a evaluacion", n.getDetalle());
        assertEquals("300001", n.getIdLlamado());
        // grupoEvento arrives as the string "1" in the bundle and is stored as the number 1.
        assertEquals(1, n.getGrupoEvento());
        assertFalse(n.isLeido());
        assertEquals(NotificacionIntermediaActivity.class.getName(), toque.getComponent().getClassName());
        assertTrue((app.getPackageManager().getActivityInfo(toque.getComponent(), 0).flags & ActivityInfo.FLAG_NO_HISTORY) != 0);
        Intent destino = rutear(toque);
        assertEquals(LicitacionActivity.class.getName(), destino.getComponent().getClassName());
        // The id travels under the key ID, so the licitacion screen gets the same idLlamado as the
        // push.
        assertEquals("300001", destino.getStringExtra(ID));
    }

    /** Con varias pendientes, o con una general, el toque abre la lista de notificaciones. */
    @Test
    public void variasPendientesOUnaGeneralAbrenLaLista() {
        recibir("300001");
        // A second push while the first is pending makes the count 2, which sets the title and
        // sends the tap to the list.
        Intent toque = recibir("300002");
        assertEquals("2 Actualizaciones", notificacion().extras.getString(Notification.EXTRA_TITLE));
        assertEquals(NotificacionActivity.class.getName(), rutear(toque).getComponent().getClassName());

        // NOTIFICACION_GENERAL is passed as the idLlamado, which is the value a general push
        // carries.
        Intent general = recibir(Parametro.NOTIFICACION_GENERAL);
        assertEquals(NotificacionActivity.class.getName(), rutear(general).getComponent().getClassName());
    }

    private Intent recibir(String idLlamado) {
        Bundle data = new Bundle();
        data.putString("titulo", "Cambio de estado");
        data.putString("detalle", "Paso a evaluacion");
        data.putString("idLlamado", idLlamado);
        data.putString("grupoEvento", "1");
        // onMessageReceived is called directly with a sender name and the bundle, as a push
        // delivery would call it.
        Robolectric.setupService(GcmIntentService.class).onMessageReceived("sicp", data);
        return shadowOf(notificacion().contentIntent).getSavedIntent();
    }

    private Notification notificacion() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE);
        // Every push is read back from id 1, and after two pushes it holds the count title, so a
        // later push replaces the earlier notification.
        return shadowOf(nm).getNotification(1);
    }

    private Intent rutear(Intent toque) {
        Activity intermedia = Robolectric.buildActivity(NotificacionIntermediaActivity.class, toque).create().get();
        // The intermediate activity picks its target during create; getNextStartedActivity returns
        // the intent it started.
        return shadowOf(intermedia).getNextStartedActivity();
    }
}
