/*
 * Maps the TipoProcedimiento model onto a Realm table named class_TipoProcedimiento. The table
 * holds two string columns, codigo and nombre, and codigo is indexed and acts as the primary key.
 * Getters and setters go through the inherited realm and row fields. Static methods build or
 * verify the schema, load values from a JSONObject or a streaming JsonReader, and either insert a
 * detached object as a new row or merge it into the existing row keyed by the same codigo.
 * Equality and hashing follow row identity (realm path, table name, row index), not field
 * contents.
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

import py.gov.dncp.sicp.android.beta.model.TipoProcedimiento;

public class TipoProcedimientoRealmProxy extends TipoProcedimiento {

    @Override
    public String getCodigo() {
        // Each getter and setter first checks the realm. It then finds the column through
        // Realm.columnIndices keyed by "TipoProcedimiento" and the field name, so that map must be
        // filled before a proxy is used.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TipoProcedimiento").get("codigo"));
    }

    @Override
    public void setCodigo(String value) {
        realm.checkIfValid();
        // Stores the given value as is, null included, so the JSON and copy paths decide how nulls
        // are handled.
        row.setString(Realm.columnIndices.get("TipoProcedimiento").get("codigo"), value);
    }

    @Override
    public String getNombre() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TipoProcedimiento").get("nombre"));
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TipoProcedimiento").get("nombre"), value);
    }

    /**
     * Builds the table only when it is missing: codigo, then nombre, with codigo indexed and made
     * the primary key that copyOrUpdate searches with findFirstString. An already existing table
     * is returned untouched.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TipoProcedimiento")) {
            Table table = transaction.getTable("class_TipoProcedimiento");
            table.addColumn(ColumnType.STRING, "codigo");
            table.addColumn(ColumnType.STRING, "nombre");
            table.setIndex(table.getColumnIndex("codigo"));
            table.setPrimaryKey("codigo");
            return table;
        }
        return transaction.getTable("class_TipoProcedimiento");
    }

    /**
     * Skips the checks when the table does not exist. Otherwise it demands exactly two columns,
     * then looks up codigo and nombre by name in a map and requires STRING for each, so column
     * order is irrelevant.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TipoProcedimiento")) {
            Table table = transaction.getTable("class_TipoProcedimiento");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Reads columns 0 and 1 only, which the count check above guarantees are all the
            // columns.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("codigo")) {
                throw new IllegalStateException("Missing column 'codigo'");
            }
            if (columnTypes.get("codigo") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'codigo'");
            }
            if (!columnTypes.containsKey("nombre")) {
                throw new IllegalStateException("Missing column 'nombre'");
            }
            if (columnTypes.get("nombre") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'nombre'");
            }
        }
    }

    public static List<String> getFieldNames() {
        // Matches the column order created in initTable.
        return Arrays.asList("codigo", "nombre");
    }

    public static void populateUsingJsonObject(TipoProcedimiento obj, JSONObject json)
        throws JSONException {
        // isNull returns true for an absent key as well as a JSON null, so neither case changes
        // the object's field.
        if (!json.isNull("codigo")) {
            obj.setCodigo(json.getString("codigo"));
        }
        if (!json.isNull("nombre")) {
            obj.setNombre(json.getString("nombre"));
        }
    }

    public static void populateUsingJsonStream(TipoProcedimiento obj, JsonReader reader)
        throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // A JSON null or any unrecognised name is consumed with skipValue. Each name then has
            // exactly one value read, and the reader stays positioned for the next name.
            if (name.equals("codigo") && reader.peek() != JsonToken.NULL) {
                obj.setCodigo(reader.nextString());
            } else if (name.equals("nombre") && reader.peek() != JsonToken.NULL) {
                obj.setNombre(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Without update, it goes straight to copy. With update, it searches the primary-key column
     * for the object's codigo. A found row is wrapped in a new proxy, put in the cache and passed
     * to update, while -1 clears canUpdate and falls back to copy.
     */
    public static TipoProcedimiento copyOrUpdate(Realm realm, TipoProcedimiento object,
            boolean update, Map<RealmObject, RealmObject> cache) {
        TipoProcedimiento realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TipoProcedimiento.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCodigo());
            if (rowIndex != -1) {
                realmObject = new TipoProcedimientoRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static TipoProcedimiento copy(Realm realm, TipoProcedimiento newObject, boolean update,
            Map<RealmObject, RealmObject> cache) {
        // The mapping from the source object to the new row object is cached before the fields are
        // set. Missing values become "": codigo "X9" with nombre null is stored as codigo "X9",
        // nombre "".
        TipoProcedimiento realmObject = realm.createObject(TipoProcedimiento.class);
        cache.put(newObject, realmObject);
        realmObject.setCodigo(newObject.getCodigo() != null ? newObject.getCodigo() : "");
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        return realmObject;
    }

    static TipoProcedimiento update(Realm realm, TipoProcedimiento realmObject,
            TipoProcedimiento newObject, Map<RealmObject, RealmObject> cache) {
        // Only nombre is written, with null mapped to "". codigo is not touched because the row
        // was matched on it.
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Returns "Invalid object" before any row read when the proxy is no longer valid.
        // Otherwise the output looks like TipoProcedimiento = [{codigo:X},{nombre:Y}].
        if (!isValid()) return "Invalid object";
        return "TipoProcedimiento = [" +
                "{codigo:" + getCodigo() + "}" +
                "," +
                "{nombre:" + getNombre() + "}" +
                "]";
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Uses the 17/31 accumulation over realm path, table name and row index, with a null
        // string contributing 0. The long index is reduced to an int by XOR of its upper and lower
        // 32 bits, so index 7 contributes 7. Objects equal under equals share all three values and
        // so share this hash.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // The exact class must match, so a plain TipoProcedimiento never equals a proxy even if
        // its values are the same.
        if (o == null || getClass() != o.getClass()) return false;

        TipoProcedimientoRealmProxy aTipoProcedimiento = (TipoProcedimientoRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTipoProcedimiento.realm.getPath();
        // Null-safe path comparison, where two null paths are treated as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTipoProcedimiento.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // After path and table name match, the row index alone decides. Separate proxy instances
        // over one row are therefore equal.
        if (row.getIndex() != aTipoProcedimiento.row.getIndex()) return false;

        return true;
    }

}
