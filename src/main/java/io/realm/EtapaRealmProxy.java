/*
 * Backs the Etapa model with a database row: each getter and setter reads or writes a string
 * column of table "class_Etapa" through the inherited realm and row fields. The column index is
 * looked up in Realm.columnIndices by class name and then field name. The static methods cover the
 * table and data entry: initTable builds the schema, validateTable checks an existing one, and the
 * two populate methods fill an object from JSON. copyOrUpdate sends a detached object either to
 * update, which rewrites the row sharing its codigo, or to copy, which adds a row; each pairing is
 * recorded in the caller's cache. Equality and hashing go by realm path, table name and row index,
 * not by field values.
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

import py.gov.dncp.sicp.android.beta.model.Etapa;

public class EtapaRealmProxy extends Etapa {

    @Override
    public String getNombre() {
        // The realm is checked before every row access, and the column index comes from the shared
        // per-class map, so no index is hard-coded here.
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Etapa").get("nombre"));
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Etapa").get("nombre"), value);
    }

    @Override
    public String getCodigo() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Etapa").get("codigo"));
    }

    @Override
    public void setCodigo(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Etapa").get("codigo"), value);
    }

    public static Table initTable(ImplicitTransaction transaction) {
        // Only a missing table is built: two string columns, an index on codigo and codigo as
        // primary key. An existing table is returned as it is; its shape is checked separately by
        // validateTable.
        if (!transaction.hasTable("class_Etapa")) {
            Table table = transaction.getTable("class_Etapa");
            table.addColumn(ColumnType.STRING, "nombre");
            table.addColumn(ColumnType.STRING, "codigo");
            // The index and the primary key go on the same codigo column that copyOrUpdate
            // searches with findFirstString.
            table.setIndex(table.getColumnIndex("codigo"));
            table.setPrimaryKey("codigo");
            return table;
        }
        return transaction.getTable("class_Etapa");
    }

    public static void validateTable(ImplicitTransaction transaction) {
        // An absent table passes without error. A present one must have exactly two columns, named
        // nombre and codigo and both STRING, otherwise IllegalStateException is thrown.
        if (transaction.hasTable("class_Etapa")) {
            Table table = transaction.getTable("class_Etapa");
            if (table.getColumnCount() != 2) {
                throw new IllegalStateException("Column count does not match");
            }
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Column names are mapped to their types. If both columns had the same name, the map
            // would hold one entry and the check for the other name would throw.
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
        return Arrays.asList("nombre", "codigo");
    }

    public static void populateUsingJsonObject(Etapa obj, JSONObject json) throws JSONException {
        // JSONObject.isNull is true both for an absent key and for an explicit null, so either
        // case leaves the field as it was; any other value is read with getString.
        if (!json.isNull("nombre")) {
                                    obj.setNombre(json.getString("nombre"));
                            }
                    if (!json.isNull("codigo")) {
                                    obj.setCodigo(json.getString("codigo"));
                            }
                    }

    public static void populateUsingJsonStream(Etapa obj, JsonReader reader)
	throws IOException {
        // Expects one JSON object and matches keys in any order. Values of unrecognised keys are
        // skipped, and a null value is consumed without touching the field.
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
        
                if (name.equals("nombre")) {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.setNombre(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                } else
                if (name.equals("codigo")) {
                    if (reader.peek() != JsonToken.NULL) {
                        obj.setCodigo(reader.nextString());
                    } else {
                        reader.skipValue();
                    }
                } else
            { reader.skipValue(); }
        }
        reader.endObject();
    }
    
    public static Etapa copyOrUpdate(Realm realm, Etapa object, boolean update, Map<RealmObject, RealmObject> cache) {
        EtapaRealmProxy realmObject = null;
        boolean canUpdate = update;
        // With update on, the codigo value is searched in the primary-key column. A result of -1
        // means no row has it, so the call falls back to copy and a new row is added.
        if (canUpdate) {
            Table table = realm.getTable(Etapa.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getCodigo());
            if (rowIndex != -1L) {
                realmObject = new EtapaRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
            // The source is mapped to its proxy before update runs, so the cache holds the pairing
            // on this path as well as on the copy path.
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

    public static Etapa copy(Realm realm, Etapa newObject, boolean update, Map<RealmObject, RealmObject> cache) {
    // The new row is created first and cached against the source. Null fields are stored as empty
    // strings, so a source with nombre null and codigo "E1" gives the row values "" and "E1".
    Etapa realmObject = realm.createObject(Etapa.class);
    cache.put(newObject, realmObject);
            realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
            realmObject.setCodigo(newObject.getCodigo() != null ? newObject.getCodigo() : "");
        return realmObject;
    }
    
    static Etapa update(Realm realm, Etapa realmObject, Etapa newObject, Map<RealmObject, RealmObject> cache) {
        // Only nombre is rewritten: the row was found by its codigo, so the key already matches. A
        // null nombre becomes "".
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        return realmObject;
    }

    @Override 
    public String toString() {
        // When isValid is false, a fixed text is returned instead of reading columns. Otherwise
        // nombre "A" and codigo "1" give Etapa = [{nombre:A},{codigo:1}].
        if (!isValid()) {
          return "Invalid object";
        }
        return "Etapa = [" +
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

        // Combines realm path, table name and row index with the 17/31 multiply-add scheme. The
        // long row index is folded to an int by XOR of its two halves: index 5 stays 5, while
        // 4294967297 (high half 1, low half 1) becomes 0.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
            if (this == o) return true;
            // Only proxies of exactly the same class can match. Two proxies are equal when they
            // point at the same row index of a table with the same name, in realms with the same
            // path, whatever their field values.
            if (o == null || getClass() != o.getClass()) return false;

        EtapaRealmProxy aEtapa = (EtapaRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aEtapa.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aEtapa.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aEtapa.row.getIndex()) return false;

        return true;
    }

}
