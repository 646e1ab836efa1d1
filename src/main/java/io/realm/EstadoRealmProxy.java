/*
 * Maps the Estado model onto a row of the class_Estado table, which has two string columns and
 * uses the string codigo as an indexed primary key. Accessors go through the inherited realm and
 * row. The static helpers create and validate the table, fill an object from JSON, and insert or
 * update a stored object matched by codigo. Identity for equals and hashCode is the underlying
 * row.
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

import py.gov.dncp.sicp.android.beta.model.Estado;

public class EstadoRealmProxy extends Estado {

    @Override
    public String getCodigo() {
        realm.checkIfValid();
        // codigo is a string column, so the value comes back without any numeric conversion.
        return row.getString(Realm.columnIndices.get("Estado").get("codigo"));
    }

    @Override
    public void setCodigo(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Estado").get("codigo"), value);
    }

    @Override
    public String getNombre() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Estado").get("nombre"));
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Estado").get("nombre"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if(!transaction.hasTable("class_Estado"))
        {
            table = transaction.getTable("class_Estado");
            table.addColumn(ColumnType.STRING, "codigo");
            table.addColumn(ColumnType.STRING, "nombre");
            // codigo is indexed and then made the primary key; copyOrUpdate searches this column
            // with findFirstString.
            table.setIndex(table.getColumnIndex("codigo"));
            table.setPrimaryKey("codigo");
        }
        else
        {
            table = transaction.getTable("class_Estado");
        }
        return table;
    }

    /**
     * An existing table must have exactly two columns, codigo and nombre, both strings; an absent
     * table passes without error.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Estado")) {
            Table table = transaction.getTable("class_Estado");
            if(table.getColumnCount() != 2)
            {
                throw new IllegalStateException("Column count does not match");
            }
            // The map lets the checks ignore column order, so a table holding nombre first and
            // codigo second passes.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 2; i++)
            {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if(!columnTypes.containsKey("codigo"))
            {
                throw new IllegalStateException("Missing column 'codigo'");
            }
            if(columnTypes.get("codigo") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'codigo'");
            }
            if(!columnTypes.containsKey("nombre"))
            {
                throw new IllegalStateException("Missing column 'nombre'");
            }
            if(columnTypes.get("nombre") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'nombre'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("codigo", "nombre");
    }

    /**
     * Each key is applied only when present and not null, so {"nombre":"A"} changes nombre and
     * keeps codigo.
     */
    public static void populateUsingJsonObject(Estado obj, JSONObject json) throws JSONException {
        if (!json.isNull("codigo")) {
            obj.setCodigo(json.getString("codigo"));
        }
        if (!json.isNull("nombre")) {
            obj.setNombre(json.getString("nombre"));
        }
    }

    /**
     * Unknown names and null values are skipped so the reader is on a name again before the next
     * nextName call.
     */
    public static void populateUsingJsonStream(Estado obj, JsonReader reader) throws IOException {
        reader.beginObject();
        while(reader.hasNext()) {
            String name = reader.nextName();
            if(name.equals("codigo") && reader.peek() != JsonToken.NULL) {
                obj.setCodigo(reader.nextString());
            }
            else if(name.equals("nombre") && reader.peek() != JsonToken.NULL) {
                obj.setNombre(reader.nextString());
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * With update true, findFirstString looks for object.getCodigo(). If codigo "AB" is already
     * stored, that row is wrapped in a new proxy, cached and updated, while -1 clears canUpdate
     * and copy inserts a new row. With update false the search is skipped.
     */
    public static Estado copyOrUpdate(Realm realm, Estado object, boolean update, Map<RealmObject, RealmObject> cache) {
        Estado realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Estado.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCodigo());
            if (rowIndex != -1L) {
                realmObject = new EstadoRealmProxy();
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
     * A null codigo is stored as an empty string, as is a null nombre; the cache entry is made
     * before the fields are written.
     */
    public static Estado copy(Realm realm, Estado newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        Estado realmObject = realm.createObject(Estado.class);
        cache.put(newObject, realmObject);
        realmObject.setCodigo(newObject.getCodigo() != null ? newObject.getCodigo() : "");
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        return realmObject;
    }

    /**
     * Only nombre is rewritten, because codigo is the key the row was found by and already equals
     * the source's.
     */
    static Estado update(Realm realm, Estado realmObject, Estado newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns a fixed text for an invalid proxy instead of reading its columns.
        if (!isValid()) { return "Invalid object"; }
        return "Estado = [" +
                "{codigo:" + getCodigo() +
                "},{nombre:" + getNombre() +
                "}]";
    }

    /**
     * Combines realm path, table name and row index with multipliers 17 and 31. The index's upper
     * 32 bits are xored into the lower ones, so index 2^32 + 4 contributes 5.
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
     * Two EstadoRealmProxy instances are equal exactly when they share realm path, table name and
     * row index, the same values hashCode uses, so equal proxies hash alike.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        EstadoRealmProxy aEstado = (EstadoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aEstado.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aEstado.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aEstado.row.getIndex()) return false;

        return true;
    }

}
