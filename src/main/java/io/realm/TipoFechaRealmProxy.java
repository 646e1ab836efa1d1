/*
 * Binds the TipoFecha model to a Realm table named class_TipoFecha. The table has two string
 * columns, nombre and codigo, and codigo is indexed and used as the primary key. Accessors read
 * and write the wrapped row through the inherited realm and row fields. Static helpers create or
 * check the schema, fill an object from JSON, and either copy a standalone object into the realm
 * or merge it into the row with the same codigo. equals and hashCode identify a proxy by realm
 * path, table name and row index, not by field values.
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

import py.gov.dncp.sicp.android.beta.model.TipoFecha;

public class TipoFechaRealmProxy extends TipoFecha {

    @Override
    public String getNombre() {
        // Every accessor calls realm.checkIfValid before touching the row. It then resolves the
        // column position by the class key "TipoFecha" and a field key, so Realm.columnIndices
        // must already hold both keys.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TipoFecha").get("nombre"));
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        // The value goes straight to row.setString unchanged, including null.
        row.setString(Realm.columnIndices.get("TipoFecha").get("nombre"), value);
    }

    @Override
    public String getCodigo() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("TipoFecha").get("codigo"));
    }

    @Override
    public void setCodigo(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("TipoFecha").get("codigo"), value);
    }

    /**
     * Builds the table only when it is absent: nombre then codigo, with codigo indexed and set as
     * the primary key that copyOrUpdate searches. An existing table is returned as is, and no
     * missing columns are added.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if (!transaction.hasTable("class_TipoFecha")) {
            Table table = transaction.getTable("class_TipoFecha");
            table.addColumn(ColumnType.STRING, "nombre");
            table.addColumn(ColumnType.STRING, "codigo");
            table.setIndex(table.getColumnIndex("codigo"));
            table.setPrimaryKey("codigo");
            return table;
        }
        return transaction.getTable("class_TipoFecha");
    }

    /**
     * Does nothing when the table is absent. Otherwise it requires exactly two columns and checks
     * each expected name and type through a name-to-type map, so the physical column order does
     * not matter.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if (transaction.hasTable("class_TipoFecha")) {
            Table table = transaction.getTable("class_TipoFecha");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // The bound 2 equals the column count just checked, so columns 0 and 1 are the whole
            // table.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("nombre")) {
                throw new IllegalStateException("Missing column 'nombre'");
            }
            if (columnTypes.get("nombre") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'nombre'");
            }
            if (!columnTypes.containsKey("codigo")) {
                throw new IllegalStateException("Missing column 'codigo'");
            }
            if (columnTypes.get("codigo") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'codigo'");
            }
        }
    }

    public static List<String> getFieldNames() {
        // Same order as the columns added in initTable.
        return Arrays.asList("nombre", "codigo");
    }

    public static void populateUsingJsonObject(TipoFecha obj, JSONObject json) throws JSONException {
        // JSONObject.isNull is true for both a missing key and an explicit JSON null, so either
        // case leaves the field's current value untouched.
        if (!json.isNull("nombre")) {
            obj.setNombre(json.getString("nombre"));
        }
        if (!json.isNull("codigo")) {
            obj.setCodigo(json.getString("codigo"));
        }
    }

    public static void populateUsingJsonStream(TipoFecha obj, JsonReader reader)
        throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // JSON null values and unknown names fall through to skipValue. This consumes exactly
            // one value per name, so the next nextName stays aligned.
            if (name.equals("nombre") && reader.peek() != JsonToken.NULL) {
                obj.setNombre(reader.nextString());
            } else if (name.equals("codigo") && reader.peek() != JsonToken.NULL) {
                obj.setCodigo(reader.nextString());
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * With update true, it looks for a row whose primary key equals the object's codigo. A match
     * is wrapped in a fresh proxy, cached and then updated. No match falls back to copy, and
     * update false always copies into a new row.
     */
    public static TipoFecha copyOrUpdate(Realm realm, TipoFecha object, boolean update,
            Map<RealmObject, RealmObject> cache) {
        TipoFecha realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(TipoFecha.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCodigo());
            if (rowIndex != -1) {
                realmObject = new TipoFechaRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }
        return (canUpdate) ? update(realm, realmObject, object, cache) : copy(realm, object, update, cache);
    }

    public static TipoFecha copy(Realm realm, TipoFecha newObject, boolean update,
            Map<RealmObject, RealmObject> cache) {
        // The new object is cached before its fields are filled, and nulls are stored as empty
        // strings. For example, nombre null and codigo "A1" give a row with nombre "" and codigo
        // "A1".
        TipoFecha realmObject = realm.createObject(TipoFecha.class);
        cache.put(newObject, realmObject);
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        realmObject.setCodigo(newObject.getCodigo() != null ? newObject.getCodigo() : "");
        return realmObject;
    }

    static TipoFecha update(Realm realm, TipoFecha realmObject, TipoFecha newObject,
            Map<RealmObject, RealmObject> cache) {
        // Only nombre is overwritten, with null stored as "". codigo already equals the value the
        // row was found by.
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        return realmObject;
    }

    @Override
    public String toString() {
        // Validity is tested first, so an invalid proxy never reads its row. A valid one renders
        // like TipoFecha = [{nombre:X},{codigo:Y}].
        if (!isValid()) return "Invalid object";
        return "TipoFecha = [" +
                "{nombre:" + getNombre() + "}" +
                "," +
                "{codigo:" + getCodigo() + "}" +
                "]";
    }

    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Combines realm path, table name and row index with the 17/31 scheme. The 64-bit index is
        // folded to an int by XOR-ing its high and low halves, so index 5 contributes 5. It uses
        // the same three values that equals compares.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Only proxies of exactly this class can be equal, so a plain TipoFecha never equals a
        // proxy, even with the same fields.
        if (o == null || getClass() != o.getClass()) return false;

        TipoFechaRealmProxy aTipoFecha = (TipoFechaRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aTipoFecha.realm.getPath();
        // The comparison is null-safe, and two null paths count as equal.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aTipoFecha.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        // Distinct proxy instances over the same row of the same table in the same realm file are
        // equal.
        if (row.getIndex() != aTipoFecha.row.getIndex()) return false;

        return true;
    }

}
