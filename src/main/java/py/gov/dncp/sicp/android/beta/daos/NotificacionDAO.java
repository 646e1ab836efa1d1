/*
 * Saves, lists, marks read and trims notifications in the local Realm database, and each method
 * opens a Realm instance from the given context. Saving gives the entry the next id (highest
 * stored id plus one) and copies its fields into a managed object inside a transaction, then trims
 * the table. Listing and trimming both sort by id with the highest first, so trimming drops the
 * entry with the lowest id.
 */
package py.gov.dncp.sicp.android.beta.daos;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmResults;

import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.parametros.Parametro;

public class NotificacionDAO {

    public static void persistir(Context context, Notificacion notificacion) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Notificacion s = realm.createObject(Notificacion.class);
        s.setId(getNextId(context));
        s.setDetalle(notificacion.getDetalle());
        // A null call id is stored as an empty string, so readers such as the list adapter can
        // call equals on it.
        if (notificacion.getIdLlamado() != null) {
            s.setIdLlamado(notificacion.getIdLlamado());
        } else {
            s.setIdLlamado("");
        }
        s.setGrupoEvento(notificacion.getGrupoEvento());
        s.setTitulo(notificacion.getTitulo());
        s.setLeido(false);
        // Copies the stored id back to the caller's object so that object can later be found by
        // id, for example when it is marked read.
        notificacion.setId(s.getId());
        realm.commitTransaction();
        // Runs after the commit because it opens a transaction of its own.
        limitarNotificaciones(context);
    }

    public static RealmResults<Notificacion> obtenerNotificaciones(Context context) {
        Realm realm = Realm.getInstance(context);
        RealmResults<Notificacion> result = realm.where(Notificacion.class).findAll();
        result.sort("id", false);
        return result;
    }

    public static int getNextId(Context context) {
        Realm realm = Realm.getInstance(context);
        return (int) (realm.where(Notificacion.class).maximumInt("id") + 1);
    }

    public static void setLeido(Notificacion notificacion, Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        Notificacion guardada = realm.where(Notificacion.class).equalTo("id", notificacion.getId()).findFirst();
        guardada.setLeido(true);
        notificacion.setLeido(true);
        realm.commitTransaction();
    }

    public static void limitarNotificaciones(Context context) {
        Realm realm = Realm.getInstance(context);
        realm.beginTransaction();
        RealmResults<Notificacion> result = realm.where(Notificacion.class).findAll();

        if(result.size() > Parametro.LIMITE_NOTIFICACIONES) {
            result.sort("id", false);
            result.removeLast();
        }
        realm.commitTransaction();
    }
}
