/*
 * Maps the Categoria model onto a row of the class_Categoria table. Every getter and setter checks
 * the inherited realm, then reads or writes one column of the inherited row, finding the column
 * index by field name in Realm.columnIndices. The static helpers serve the surrounding Realm code:
 * initTable builds the four-column table keyed by id, and validateTable checks an existing one.
 * The populate methods fill an object from JSON, and copyOrUpdate either rewrites the row whose id
 * matches or copies into a new row. Equality and hashing follow the row, not the field values.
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

import py.gov.dncp.sicp.android.beta.model.Categoria;

public class CategoriaRealmProxy extends Categoria {

    /**
     * The column stores a long, so the cast keeps only the low 32 bits of any value outside int
     * range.
     */
    @Override
    public int getId() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Categoria").get("id"));
    }

    @Override
    public void setId(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Categoria").get("id"), value);
    }

    @Override
    public int getCodigo() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Categoria").get("codigo"));
    }

    @Override
    public void setCodigo(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Categoria").get("codigo"), value);
    }

    @Override
    public String getNombre() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Categoria").get("nombre"));
    }

    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Categoria").get("nombre"), value);
    }

    @Override
    public int getIcono() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Categoria").get("icono"));
    }

    @Override
    public void setIcono(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Categoria").get("icono"), value);
    }

    /**
     * On a file without the table it adds the four columns and makes id the primary key. When the
     * table already exists it is returned unchanged and unchecked, leaving that to validateTable.
     */
    public static Table initTable(ImplicitTransaction transaction) {
        Table table;
        if(!transaction.hasTable("class_Categoria"))
        {
            table = transaction.getTable("class_Categoria");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.INTEGER, "codigo");
            table.addColumn(ColumnType.STRING, "nombre");
            table.addColumn(ColumnType.INTEGER, "icono");
            // Set after the columns exist, since it names one of them; copyOrUpdate finds rows
            // through this key.
            table.setPrimaryKey("id");
        }
        else
        {
            table = transaction.getTable("class_Categoria");
        }
        return table;
    }

    /**
     * An absent table passes silently. The count check runs first, so an extra or missing column
     * fails before any name is compared.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Categoria")) {
            Table table = transaction.getTable("class_Categoria");
            if(table.getColumnCount() != 4)
            {
                throw new IllegalStateException("Column count does not match");
            }
            // Keyed by name, so column order is irrelevant; two columns sharing a name collapse
            // into one entry and fail as a missing column.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            for(long i = 0; i < 4; i++)
            {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            if(!columnTypes.containsKey("id"))
            {
                throw new IllegalStateException("Missing column 'id'");
            }
            if(columnTypes.get("id") != ColumnType.INTEGER)
            {
                throw new IllegalStateException("Invalid type 'int' for column 'id'");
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
            if(!columnTypes.containsKey("icono"))
            {
                throw new IllegalStateException("Missing column 'icono'");
            }
            if(columnTypes.get("icono") != ColumnType.INTEGER)
            {
                throw new IllegalStateException("Invalid type 'int' for column 'icono'");
            }
        }
    }

    public static List<String> getFieldNames() {
        return Arrays.asList("id", "codigo", "nombre", "icono");
    }

    /**
     * org.json's isNull is true for a missing key as well as an explicit null, so either leaves
     * the field as it was: {"id":7,"nombre":null} sets id to 7 and keeps the other three. A value
     * getInt cannot read as a number throws JSONException.
     */
    public static void populateUsingJsonObject(Categoria obj, JSONObject json) throws JSONException {
        if (!json.isNull("id")) {
            obj.setId(json.getInt("id"));
        }
        if (!json.isNull("codigo")) {
            obj.setCodigo(json.getInt("codigo"));
        }
        if (!json.isNull("nombre")) {
            obj.setNombre(json.getString("nombre"));
        }
        if (!json.isNull("icono")) {
            obj.setIcono(json.getInt("icono"));
        }
    }

    /**
     * Keys may arrive in any order. Unknown keys and null values go through skipValue so the
     * reader moves on to the next name, and a key repeated in the object ends with its last value.
     */
    public static void populateUsingJsonStream(Categoria obj, JsonReader reader) throws IOException {
        reader.beginObject();
        while(reader.hasNext()) {
            String name = reader.nextName();
            if(name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextInt());
            }
            else if(name.equals("codigo") && reader.peek() != JsonToken.NULL) {
                obj.setCodigo(reader.nextInt());
            }
            else if(name.equals("nombre") && reader.peek() != JsonToken.NULL) {
                obj.setNombre(reader.nextString());
            }
            else if(name.equals("icono") && reader.peek() != JsonToken.NULL) {
                obj.setIcono(reader.nextInt());
            }
            else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * With update false this always copies into a new row. With update true it searches the
     * primary key for object.getId(), and -1 is taken as no match, which also falls back to copy.
     * So if id 12 is stored, that row is wrapped in a new proxy, cached and overwritten; if it is
     * absent, a new row is made.
     */
    public static Categoria copyOrUpdate(Realm realm, Categoria object, boolean update, Map<RealmObject, RealmObject> cache) {
        Categoria realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Categoria.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                realmObject = new CategoriaRealmProxy();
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

    public static Categoria copy(Realm realm, Categoria newObject, boolean update, Map<RealmObject, RealmObject> cache) {
        // The mapping goes into cache before any field is written; a null nombre is stored as an
        // empty string.
        Categoria realmObject = realm.createObject(Categoria.class);
        cache.put(newObject, realmObject);
        realmObject.setId(newObject.getId());
        realmObject.setCodigo(newObject.getCodigo());
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        realmObject.setIcono(newObject.getIcono());
        return realmObject;
    }

    /**
     * id is left alone because the row was found by it; the other three fields overwrite the row,
     * with a null nombre stored as an empty string.
     */
    static Categoria update(Realm realm, Categoria realmObject, Categoria newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setCodigo(newObject.getCodigo());
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        realmObject.setIcono(newObject.getIcono());
        return realmObject;
    }

    @Override
    public String toString() {
        // When isValid is false it prints a fixed text without reading any column.
        if (!isValid()) { return "Invalid object"; }
        return "Categoria = [" +
                "{id:" + getId() +
                "}," +
                "{codigo:" + getCodigo() +
                "},{nombre:" + getNombre() +
                "},{icono:" + getIcono() +
                "}]";
    }

    @Override
    public int hashCode() {
        // Hashes the row's identity, namely realm path, table name and row index, with the usual
        // 17 and 31 multipliers. The index is folded to 32 bits by xoring its halves: index 5
        // gives 5, and index 2^32 gives 1.
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    @Override
    public boolean equals(Object o) {
        // Equal only for proxies on the same row index of the same table in the same realm file,
        // matching hashCode. The getClass test means a plain Categoria never equals a proxy,
        // whatever its fields.
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        CategoriaRealmProxy aCategoria = (CategoriaRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aCategoria.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aCategoria.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aCategoria.row.getIndex()) return false;

        return true;
    }

}
