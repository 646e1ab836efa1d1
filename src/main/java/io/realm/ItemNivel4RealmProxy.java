/*
 * Maps the ItemNivel4 model onto a row of table "class_ItemNivel4" with two string columns, codigo
 * and descripcion. Each accessor checks the realm and then reads or writes the row, finding the
 * column index by class and field name in Realm.columnIndices. initTable creates the table and
 * validateTable checks it, while populateUsingJsonObject and populateUsingJsonStream set fields
 * from JSON. copyOrUpdate either overwrites the row whose primary key equals the object's codigo
 * or inserts a fresh row, and it records source-to-managed pairs in the caller's cache. Identity
 * for equals and hashCode is the realm path, table name and row index.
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

import py.gov.dncp.sicp.android.beta.model.ItemNivel4;

public class ItemNivel4RealmProxy extends ItemNivel4 {

    @Override
    public String getCodigo() {
        // Every access first checks the realm, then resolves the column through the shared map
        // keyed by "ItemNivel4" and the field name.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("ItemNivel4").get("codigo"));
    }

    @Override
    public void setCodigo(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("ItemNivel4").get("codigo"), value);
    }

    @Override
    public String getDescripcion() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("ItemNivel4").get("descripcion"));
    }

    @Override
    public void setDescripcion(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("ItemNivel4").get("descripcion"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Builds the schema only when the table does not exist: codigo and descripcion as STRING,
        // codigo indexed and made the primary key. A table that already exists is handed back
        // without changes.
        if (!transaction.hasTable("class_ItemNivel4")) {
            Table table = transaction.getTable("class_ItemNivel4");
            table.addColumn(ColumnType.STRING, "codigo");
            table.addColumn(ColumnType.STRING, "descripcion");
            // The primary-key column is indexed as well; this is the column copyOrUpdate searches
            // with findFirstString.
            table.setIndex(table.getColumnIndex("codigo"));
            table.setPrimaryKey("codigo");
            return table;
        }
        return transaction.getTable("class_ItemNivel4");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // Nothing is checked when the table is missing. Otherwise the table needs exactly two
        // columns, codigo and descripcion, both STRING, or an IllegalStateException names the
        // first mismatch found.
        if (transaction.hasTable("class_ItemNivel4")) {
            Table table = transaction.getTable("class_ItemNivel4");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Reads columns 0 and 1 into a name-to-type map, so column order does not matter, but
            // a repeated name leaves one entry and the other name's check fails.
            for (long i = 0; i < 2; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }

            if (!columnTypes.containsKey("codigo")) {
                throw new IllegalStateException("Missing column 'codigo'");
            }
            if (columnTypes.get("codigo") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'codigo'");
            }
            if (!columnTypes.containsKey("descripcion")) {
                throw new IllegalStateException("Missing column 'descripcion'");
            }
            if (columnTypes.get("descripcion") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'descripcion'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("codigo", "descripcion");
    }

    public static void populateUsingJsonObject(ItemNivel4 obj, JSONObject json) throws JSONException {
        // isNull covers both a missing key and a JSON null, so the matching field keeps its
        // current value; present values go through getString.
        if (!json.isNull("codigo")) {
                                    obj.setCodigo(json.getString("codigo"));
                            }
                    if (!json.isNull("descripcion")) {
                                    obj.setDescripcion(json.getString("descripcion"));
                            }
                    }

    public static void populateUsingJsonStream(ItemNivel4 obj, JsonReader reader)
	throws IOException {
        // Reads a single JSON object with keys in any order. Unknown keys and null values are
        // skipped with skipValue, so those fields stay unchanged.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
        
                if (name.equals("codigo")) {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.setCodigo(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                } else
                if (name.equals("descripcion")) {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.setDescripcion(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                } else
            { reader.skipValue(); }
        }
        reader.endObject();
    }
    
    public static ItemNivel4 copyOrUpdate(Realm realm, ItemNivel4 object, boolean update, Map<RealmObject, RealmObject> cache) {
        ItemNivel4RealmProxy realmObject = null;
        boolean canUpdate = update;
        // When update is requested, the row holding the same codigo is looked up. -1 means it was
        // not found, so canUpdate drops to false and copy inserts a new row instead.
        if (canUpdate) {
            Table table = realm.getTable(ItemNivel4.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCodigo());
            if (rowIndex != -1L) {
                realmObject = new ItemNivel4RealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
            // The existing row is wrapped in a new proxy and cached against the source before
            // update writes to it.
            cache.put(object, realmObject);
            } else {
                canUpdate = false;
            }
        }
        if (canUpdate) {
        return update(realm, realmObject,  object, cache);
        } else {
        return copy(realm, object, update, cache);
        }
    }

    public static ItemNivel4 copy(Realm realm, ItemNivel4 newObject, boolean update, Map<RealmObject, RealmObject> cache) {
    // createObject adds the row, and the cache entry is written before the fields. Null source
    // values are written as "", so codigo "7" with descripcion null is stored as "7" and "".
    ItemNivel4 realmObject = realm.createObject(ItemNivel4.class);
    cache.put(newObject, realmObject);
            realmObject.setCodigo(newObject.getCodigo() != null ? newObject.getCodigo() : "");
            realmObject.setDescripcion(newObject.getDescripcion() != null ? newObject.getDescripcion() : "");
        return realmObject;
    }
    
    static ItemNivel4 update(Realm realm, ItemNivel4 realmObject, ItemNivel4 newObject, Map<RealmObject, RealmObject> cache) {
        // descripcion is the only column rewritten, because codigo already equals the key used to
        // find this row; null becomes "".
        realmObject.setDescripcion(newObject.getDescripcion() != null ? newObject.getDescripcion() : "");
        return realmObject;
    }

    @Override 
    public String toString() {
        // A proxy that fails isValid prints a fixed text. A valid one with codigo "10" and
        // descripcion "x" prints ItemNivel4 = [{codigo:10},{descripcion:x}].
        if (!isValid()) {
          return "Invalid object";
        }
        return "ItemNivel4 = [" +
            "{codigo:" + getCodigo() + "}" + 
            "," +
            "{descripcion:" + getDescripcion() + "}" + 
            "]";
    }
    
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        // Starts at 17 and multiplies by 31 before adding each part: the path hash, the table-name
        // hash (0 for null), then the row index folded to an int. For example, index 3 adds 3, and
        // 4294967296 (high half 1, low half 0) adds 1.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
            if (this == o) return true;
            // Requires the exact same proxy class. Equal proxies share the realm path, the table
            // name and the row index, so two proxies of one row match even when created
            // separately.
            if (o == null || getClass() != o.getClass()) return false;

        ItemNivel4RealmProxy aItemNivel4 = (ItemNivel4RealmProxy)o;

        String path = realm.getPath();
        String otherPath = aItemNivel4.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aItemNivel4.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aItemNivel4.row.getIndex()) return false;

        return true;
    }

}
