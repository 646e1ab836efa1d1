package py.gov.dncp.sicp.android.beta.daos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Etapa;

/**
 * Catalogos guardados con copyToRealmOrUpdate, como los carga el inicio y los leen los dialogos y
 * la configuracion.
 */
@RunWith(RobolectricTestRunner.class)
public class RealmStoreTest {

    private final Context ctx = RuntimeEnvironment.getApplication();

    private static Etapa etapa(String codigo, String nombre) {
        Etapa e = new Etapa();
        e.setCodigo(codigo);
        e.setNombre(nombre);
        return e;
    }

    @Test
    public void actualizaPorClavePrimariaEnVezDeAgregar() {
        Realm realm = Realm.getInstance(ctx);
        realm.beginTransaction();
        realm.copyToRealmOrUpdate(Arrays.asList(new Categoria(11, 1, "Bienes"), new Categoria(12, 2, "Servicios")));
        realm.copyToRealmOrUpdate(Arrays.asList(etapa("CONV", "Convocatoria"), etapa("ADJ", "Adjudicacion")));
        realm.commitTransaction();

        realm.beginTransaction();
        realm.copyToRealmOrUpdate(Arrays.asList(new Categoria(12, 3, "Obras")));
        realm.copyToRealmOrUpdate(Arrays.asList(etapa("ADJ", "Adjudicación")));
        realm.commitTransaction();
        realm.close();

        realm = Realm.getInstance(ctx);
        RealmResults<Categoria> categorias = realm.allObjectsSorted(Categoria.class, "codigo", true);
        assertEquals(2, categorias.size());
        assertEquals(11, categorias.get(0).getId());
        // Lo que hace setearProveedor: busca la categoria por codigo dentro de la lista ordenada.
        assertEquals(12, categorias.where().equalTo("codigo", 3).findFirst().getId());
        assertNull(categorias.where().equalTo("codigo", 2).findFirst());

        RealmResults<Etapa> etapas = realm.allObjectsSorted(Etapa.class, "nombre", true);
        assertEquals(2, etapas.size());
        assertEquals("Adjudicación", etapas.get(0).getNombre());
        assertEquals("CONV", etapas.get(1).getCodigo());
    }
}
