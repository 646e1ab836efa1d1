/*
 * Stores, removes and queries the tenders the user subscribes to, as flat Licitacion rows in the
 * Realm obtained from the given context. persistir copies the displayed fields out of a Graph
 * inside one write transaction. eliminar and estaSuscrito match rows on the planificacionId field,
 * and obtenerSuscripciones returns every row. persistir does not look for an existing row, so
 * saving the same id twice leaves two rows.
 */
package py.gov.dncp.sicp.android.beta.daos;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.model.Graph;
import py.gov.dncp.sicp.android.beta.model.Licitacion;

/**
 * Licitaciones a las que el usuario esta suscrito, guardadas en Realm. Cada metodo obtiene su
 * propia instancia desde el contexto dado.
 */
public class LicitacionDAO {

    /**
     * Guarda la licitacion suscrita con los datos que muestra Mis licitaciones.
     */
    public static void persistir(Context context, Graph graph) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        // createObject returns a managed row, so each setter below writes into Realm and the
        // commit publishes them together. The Graph must have a non-null convocante,
        // tipoProcedimiento and categoria.
        Licitacion l = realm.createObject(Licitacion.class);
        l.setPlanificacionId(graph.getId());
        l.setNombre(graph.getNombre());
        l.setConvocante(graph.getConvocante().getNombre());
        l.setTipoProcedimiento(graph.getTipoProcedimiento().getNombre());
        l.setCategoriaId(graph.getCategoria().getId());
        l.setCategoriaCodigo(graph.getCategoria().getCodigo());
        l.setCategoriaNombre(graph.getCategoria().getNombre());
        realm.commitTransaction();
    }

    /**
     * Borra la suscripcion de la licitacion; debe estar guardada.
     */
    public static void eliminar(Context context, String idPlanificacion) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        // Finds every row saved with this id.
        RealmResults<Licitacion> result = realm.where(Licitacion.class).equalTo("planificacionId", idPlanificacion).findAll();
        // Only the last match is removed. If the same id was saved twice, one row stays and
        // estaSuscrito still returns true.
        result.removeLast();
        realm.commitTransaction();
    }

    public static boolean estaSuscrito(Context context, String idPlanificacion) {
        Realm realm = Realm.getInstance(context);
        // findFirst yields null when no row matches, which gives the false result.
        return realm.where(Licitacion.class).equalTo("planificacionId", idPlanificacion).findFirst() != null;
    }

    public static RealmResults<Licitacion> obtenerSuscripciones(Context context) {
        Realm realm = Realm.getInstance(context);
        // The results come from this Realm instance and are read through it.
        return realm.where(Licitacion.class).findAll();
    }
}
