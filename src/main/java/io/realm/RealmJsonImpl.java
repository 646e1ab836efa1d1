/*
 * Routes JSON population for any of ten model classes to the static method of that class's proxy.
 * Each of the two methods first settles which model class obj belongs to. It then compares that
 * name against each model class in turn and casts obj before the call. The JSONObject and
 * JsonReader methods use the same order and the same fallback.
 */
package io.realm;

import android.util.JsonReader;

import io.realm.exceptions.RealmException;
import io.realm.internal.RealmJson;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import py.gov.dncp.sicp.android.beta.model.Categoria;
import py.gov.dncp.sicp.android.beta.model.Entidad;
import py.gov.dncp.sicp.android.beta.model.Estado;
import py.gov.dncp.sicp.android.beta.model.Etapa;
import py.gov.dncp.sicp.android.beta.model.ItemNivel4;
import py.gov.dncp.sicp.android.beta.model.ItemNivel5;
import py.gov.dncp.sicp.android.beta.model.Licitacion;
import py.gov.dncp.sicp.android.beta.model.Notificacion;
import py.gov.dncp.sicp.android.beta.model.TipoFecha;
import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;

/**
 * Populates model objects from JSON by dispatching to the generated proxy classes.
 */
class RealmJsonImpl implements RealmJson {

    /**
     * Throws RealmException with the resolved class name when obj belongs to none of the ten model
     * classes. A JSONException from the proxy passes through unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> void populateUsingJsonObject(E obj, JSONObject json)
        throws JSONException {
        String className;
        // An object with a realm is handled as a proxy subclass, so its superclass gives the model
        // class name, while a detached object is taken to be the model class itself. A detached
        // subclass of a model therefore matches no branch and reaches the exception.
        if (obj.realm != null) {
            className = obj.getClass().getSuperclass().getName();
        } else {
            className = obj.getClass().getName();
        }
        // Names are compared as strings rather than with instanceof, so only an exact model class
        // or an attached object whose direct superclass is that model matches.
        if (className.equals(TipoFecha.class.getName())) {
            TipoFechaRealmProxy.populateUsingJsonObject((TipoFecha) obj, json);
        } else if (className.equals(Licitacion.class.getName())) {
            LicitacionRealmProxy.populateUsingJsonObject((Licitacion) obj, json);
        } else if (className.equals(Estado.class.getName())) {
            EstadoRealmProxy.populateUsingJsonObject((Estado) obj, json);
        } else if (className.equals(Notificacion.class.getName())) {
            NotificacionRealmProxy.populateUsingJsonObject((Notificacion) obj, json);
        } else if (className.equals(Etapa.class.getName())) {
            EtapaRealmProxy.populateUsingJsonObject((Etapa) obj, json);
        } else if (className.equals(Categoria.class.getName())) {
            CategoriaRealmProxy.populateUsingJsonObject((Categoria) obj, json);
        } else if (className.equals(TipoProcedimiento.class.getName())) {
            TipoProcedimientoRealmProxy.populateUsingJsonObject((TipoProcedimiento) obj, json);
        } else if (className.equals(ItemNivel5.class.getName())) {
            ItemNivel5RealmProxy.populateUsingJsonObject((ItemNivel5) obj, json);
        } else if (className.equals(Entidad.class.getName())) {
            EntidadRealmProxy.populateUsingJsonObject((Entidad) obj, json);
        } else if (className.equals(ItemNivel4.class.getName())) {
            ItemNivel4RealmProxy.populateUsingJsonObject((ItemNivel4) obj, json);
        } else {
            // Reached for any class outside the ten, including an attached object whose superclass
            // is not one of the model classes.
            throw new RealmException("Could not find the generated proxy class for " + className);
        }
    }

    /**
     * Uses the same dispatch as populateUsingJsonObject but passes the reader on, so the proxy
     * consumes the object from it; for Notificacion, that means reading exactly one complete JSON
     * object. An IOException from the reader passes through unchanged.
     */
    @Override
    @SuppressWarnings("unchecked")
    public <E extends RealmObject> void populateUsingJsonStream(E obj, JsonReader reader)
        throws IOException {
        String className;
        if (obj.realm != null) {
            className = obj.getClass().getSuperclass().getName();
        } else {
            className = obj.getClass().getName();
        }
        if (className.equals(TipoFecha.class.getName())) {
            TipoFechaRealmProxy.populateUsingJsonStream((TipoFecha) obj, reader);
        } else if (className.equals(Licitacion.class.getName())) {
            LicitacionRealmProxy.populateUsingJsonStream((Licitacion) obj, reader);
        } else if (className.equals(Estado.class.getName())) {
            EstadoRealmProxy.populateUsingJsonStream((Estado) obj, reader);
        } else if (className.equals(Notificacion.class.getName())) {
            NotificacionRealmProxy.populateUsingJsonStream((Notificacion) obj, reader);
        } else if (className.equals(Etapa.class.getName())) {
            EtapaRealmProxy.populateUsingJsonStream((Etapa) obj, reader);
        } else if (className.equals(Categoria.class.getName())) {
            CategoriaRealmProxy.populateUsingJsonStream((Categoria) obj, reader);
        } else if (className.equals(TipoProcedimiento.class.getName())) {
            TipoProcedimientoRealmProxy.populateUsingJsonStream((TipoProcedimiento) obj, reader);
        } else if (className.equals(ItemNivel5.class.getName())) {
            ItemNivel5RealmProxy.populateUsingJsonStream((ItemNivel5) obj, reader);
        } else if (className.equals(Entidad.class.getName())) {
            EntidadRealmProxy.populateUsingJsonStream((Entidad) obj, reader);
        } else if (className.equals(ItemNivel4.class.getName())) {
            ItemNivel4RealmProxy.populateUsingJsonStream((ItemNivel4) obj, reader);
        } else {
            throw new RealmException("Could not find the generated proxy class for " + className);
        }
    }
}
