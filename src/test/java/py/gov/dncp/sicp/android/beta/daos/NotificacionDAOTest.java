/*
 * Robolectric tests of NotificacionDAO against the app's Realm. They check that saves get
 * consecutive ids, and that obtenerNotificaciones returns live results, newest first. They check
 * that setLeido persists after reopening and that a JSON update with a null date keeps the stored
 * date. They also check that only the newest LIMITE_NOTIFICACIONES entries are kept. guardar
 * builds a notification with fixed detail, idLlamado and grupoEvento and returns the same object,
 * which persistir gives its id.
 */
package py.gov.dncp.sicp.android.beta.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import io.realm.NotificacionRealmProxy;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Date;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;

/**
 * Notificaciones guardadas con NotificacionDAO en el realm de la app.
 */
@RunWith(RobolectricTestRunner.class)
public class NotificacionDAOTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private Notificacion guardar(String titulo) {
        Notificacion n = new Notificacion();
        n.setTitulo(titulo);
        n.setDetalle("Detalle de " + titulo);
        n.setIdLlamado("300001");
        n.setGrupoEvento(1);
        NotificacionDAO.persistir(ctx, n);
        return n;
    }

    @Test
    public void guardaConElIdSiguienteYLeeLaMasNuevaPrimero() {
        // Fetched while the store is still empty; the later size check then shows the results
        // update after writes.
        RealmResults<Notificacion> vivas = NotificacionDAO.obtenerNotificaciones(ctx);
        assertTrue(vivas.isEmpty());

        Notificacion primera = guardar("Primera");
        Notificacion segunda = guardar("Segunda");

        // On an empty store ids start at 1 and go up by one per save.
        assertEquals(1, primera.getId());
        assertEquals(2, segunda.getId());
        // Los resultados pedidos antes de guardar muestran lo guardado despues, en su orden.
        assertEquals(2, vivas.size());
        assertEquals("Segunda", vivas.get(0).getTitulo());
        assertEquals("Primera", vivas.get(1).getTitulo());
        assertEquals("300001", vivas.get(1).getIdLlamado());
        assertFalse(vivas.get(1).isLeido());
    }

    @Test
    public void marcaLeidaYSigueAhiAlReabrirElRealm() {
        guardar("Otra");
        Notificacion leida = guardar("Leida");
        NotificacionDAO.setLeido(leida, ctx);

        // Closes the instance obtained here before reading again through the DAO.
        Realm.getInstance(ctx).close();

        RealmResults<Notificacion> releidas = NotificacionDAO.obtenerNotificaciones(ctx);
        assertEquals(2, releidas.size());
        assertEquals("Leida", releidas.get(0).getTitulo());
        assertTrue(releidas.get(0).isLeido());
        assertFalse(releidas.get(1).isLeido());
        // Two saves used ids 1 and 2, so the next id is 3.
        assertEquals(3, NotificacionDAO.getNextId(ctx));
    }

    @Test
    public void unJsonSinFechaConservaLaGuardada() throws Exception {
        guardar("Con fecha");
        Notificacion guardada = NotificacionDAO.obtenerNotificaciones(ctx).get(0);
        Realm realm = Realm.getInstance(ctx);
        realm.beginTransaction();
        // Sets a known date inside the transaction and then applies JSON with leido true and a
        // null fechaRegistro. The assertions show that leido changes while the null leaves the
        // date as it was.
        guardada.setFechaRegistro(new Date(1000L));
        NotificacionRealmProxy.populateUsingJsonObject(guardada, new JSONObject("{\"leido\":true,\"fechaRegistro\":null}"));
        realm.commitTransaction();
        assertTrue(guardada.isLeido());
        assertEquals(new Date(1000L), guardada.getFechaRegistro());
    }

    @Test
    public void pasadoElLimiteQuitaLaMasVieja() {
        // Saves two more than the limit, with ids 1 to limit+2. Ids 1 and 2 are dropped, so the
        // newest kept is limit+2 and the oldest kept is 3.
        for (int i = 1; i <= Parametro.LIMITE_NOTIFICACIONES + 2; i++) {
            guardar("N" + i);
        }

        RealmResults<Notificacion> guardadas = NotificacionDAO.obtenerNotificaciones(ctx);
        assertEquals(Parametro.LIMITE_NOTIFICACIONES, guardadas.size());
        assertEquals(Parametro.LIMITE_NOTIFICACIONES + 2, guardadas.get(0).getId());
        assertEquals(3, guardadas.get(guardadas.size() - 1).getId());
    }
}
