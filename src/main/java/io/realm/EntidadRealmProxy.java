/*
 * Maps the Entidad model onto a row of the class_Entidad table, which has one integer and three
 * string columns, with codigo as primary key. Accessors check the inherited realm and go through
 * the inherited row, resolving each column by name in Realm.columnIndices. Static helpers create
 * the table, check its shape, fill an object from a JSONObject or a streamed JsonReader, and copy
 * into or update a stored object; copyOrUpdate picks the stored row by codigo. equals and hashCode
 * identify the underlying row.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import py.gov.dncp.sicp.android.beta.model.Entidad;

/**
 * A proxy holds no field values of its own; each accessor needs realm and row already set, as
 * copyOrUpdate does for a found row.
 */
public class EntidadRealmProxy extends Entidad {

    @Override
    public int getCodigo() {
        // checkIfValid runs before the row is touched in every accessor; the stored long is
        // narrowed to int here.
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Entidad").get("codigo"));
    }

    @Override
    public void setCodigo(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Entidad").get("codigo"), value);
    }

    @Override
    public String getNombre() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Entidad").get("nombre"));
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Entidad").get("nombre"), value);
    }

    @Override
    public String getNivelEntidad() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Entidad").get("nivelEntidad"));
    }

    @Override
    public void setNivelEntidad(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Entidad").get("nivelEntidad"), value);
    }

    @Override
    public String getTipoEntidad() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Entidad").get("tipoEntidad"));
    }

    @Override
    public void setTipoEntidad(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Entidad").get("tipoEntidad"), value);
    }

    /**
     * Only a missing table gets columns and a primary key. The column order here is the order
     * getFieldNames reports, though validateTable and the accessors find columns by name.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if(!transaction.hasTable("class_Entidad"))
        {
            table = transaction.getTable("class_Entidad");
            table.addColumn(ColumnType.INTEGER, "codigo");
            table.addColumn(ColumnType.STRING, "nombre");
            table.addColumn(ColumnType.STRING, "nivelEntidad");
            table.addColumn(ColumnType.STRING, "tipoEntidad");
            // codigo becomes the key that copyOrUpdate searches with findFirstLong.
            table.setPrimaryKey("codigo");
        }
        else
        {
            table = transaction.getTable("class_Entidad");
        }
        return table;
    }

    /**
     * Validation is by name and type. A table with the four columns in another order passes, while
     * one with a fifth column fails on the count before any name is read.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Entidad")) {
            Table table = transaction.getTable("class_Entidad");
            if(table.getColumnCount() != 4)
            {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 4; i++)
            {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if(!columnTypes.containsKey("codigo"))
            {
                throw new IllegalStateException("Missing column 'codigo'");
            }
            if(columnTypes.get("codigo") != ColumnType.INTEGER)
            {
                throw new IllegalStateException("Invalid type 'int' for column 'codigo'");
            }
            if(!columnTypes.containsKey("nombre"))
            {
                throw new IllegalStateException("Missing column 'nombre'");
            }
            if(columnTypes.get("nombre") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'nombre'");
            }
            if(!columnTypes.containsKey("nivelEntidad"))
            {
                throw new IllegalStateException("Missing column 'nivelEntidad'");
            }
            if(columnTypes.get("nivelEntidad") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'nivelEntidad'");
            }
            if(!columnTypes.containsKey("tipoEntidad"))
            {
                throw new IllegalStateException("Missing column 'tipoEntidad'");
            }
            if(columnTypes.get("tipoEntidad") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'tipoEntidad'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("codigo", "nombre", "nivelEntidad", "tipoEntidad");
    }

    /**
     * Only keys present with a non-null value are applied, so a partial object changes just those
     * fields. For example, {"codigo":40,"tipoEntidad":"X"} sets codigo and tipoEntidad and leaves
     * nombre and nivelEntidad as they were.
     */
    public static void populateUsingJsonObject(Entidad obj, JSONObject json) throws JSONException {
        if (!json.isNull("codigo")) {
            obj.setCodigo(json.getInt("codigo"));
        }
        if (!json.isNull("nombre")) {
            obj.setNombre(json.getString("nombre"));
        }
        if (!json.isNull("nivelEntidad")) {
            obj.setNivelEntidad(json.getString("nivelEntidad"));
        }
        if (!json.isNull("tipoEntidad")) {
            obj.setTipoEntidad(json.getString("tipoEntidad"));
        }
    }

    /**
     * Each name is matched against the four fields; a null value or an unknown name is consumed by
     * skipValue. beginObject and endObject require the reader to sit on an object and consume it
     * whole.
     */
    public static void populateUsingJsonStream(Entidad obj, JsonReader reader) throws IOException {
        reader.beginObject();
        while(reader.hasNext()) {
            String name = reader.nextName();
            if(name.equals("codigo") && reader.peek() != JsonToken.NULL) {
                obj.setCodigo(reader.nextInt());
            }
            else if(name.equals("nombre") && reader.peek() != JsonToken.NULL) {
                obj.setNombre(reader.nextString());
            }
            else if(name.equals("nivelEntidad") && reader.peek() != JsonToken.NULL) {
                obj.setNivelEntidad(reader.nextString());
            }
            else if(name.equals("tipoEntidad") && reader.peek() != JsonToken.NULL) {
                obj.setTipoEntidad(reader.nextString());
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * update false always creates a new row. Otherwise the row whose codigo equals
     * object.getCodigo() is looked up, and a result of -1 clears canUpdate so the object is copied
     * instead. If codigo 40 is stored, that row is wrapped in a fresh proxy, cached against the
     * source and overwritten; if not, copy makes a new row.
     */
    public static Entidad copyOrUpdate(Realm realm, Entidad object, boolean update, Map<RealmObject, RealmObject> cache) {
        Entidad realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Entidad.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getCodigo());
            if (rowIndex != -1L) {
                realmObject = new EntidadRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
            return update(realm, realmObject, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * createObject supplies a new managed row. codigo is copied as is, and each of the three
     * strings is stored as an empty string when the source holds null.
     */
    public static Entidad copy(Realm realm, Entidad newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Entidad realmObject = realm.createObject(Entidad.class);
        cache.put(newObject, realmObject);
        realmObject.setCodigo(newObject.getCodigo());
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        realmObject.setNivelEntidad(newObject.getNivelEntidad() != null ? newObject.getNivelEntidad() : "");
        realmObject.setTipoEntidad(newObject.getTipoEntidad() != null ? newObject.getTipoEntidad() : "");
        return realmObject;
    }

    /**
     * codigo is skipped since it is the key the row was matched on; the three string fields are
     * overwritten, with null becoming an empty string.
     */
    static Entidad update(Realm realm, Entidad realmObject, Entidad newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        realmObject.setNivelEntidad(newObject.getNivelEntidad() != null ? newObject.getNivelEntidad() : "");
        realmObject.setTipoEntidad(newObject.getTipoEntidad() != null ? newObject.getTipoEntidad() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Invalid proxies print a fixed text. Otherwise the four current column values are read,
        // and a null string would print as null.
        if (!isValid()) { return "Invalid object"; }
        return "Entidad = [" +
                "{codigo:" + getCodigo() +
                "},{nombre:" + getNombre() +
                "},{nivelEntidad:" + getNivelEntidad() +
                "},{tipoEntidad:" + getTipoEntidad() +
                "}]";
    }

    /**
     * Built only from realm path, table name and row index, so it stays stable when field values
     * change through setters. rowIndex ^ (rowIndex >>> 32) mixes the high half into the low one
     * before the int cast; for index 3 the term is 3.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Compares the stored row rather than field values. Two proxies on row 3 of class_Entidad in
     * one file are equal even if obtained separately, while proxies on different rows with
     * identical fields are not.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EntidadRealmProxy aEntidad = (EntidadRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aEntidad.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aEntidad.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aEntidad.row.getIndex()) return false;

        return true;
    }

}
