/*
 * Backs the Licitacion model with a database row, so its values live in a table instead of plain
 * fields. Each getter and setter first calls realm.checkIfValid() and then reads or writes one
 * column of the current row, finding the column through Realm.columnIndices by class name and
 * field name. Static helpers create or check the "class_Licitacion" table, whose seven columns are
 * keyed by planificacionId, and fill an object from a JSONObject or from a streamed JsonReader.
 * copyOrUpdate and copy move a plain Licitacion into the database, either as a new row or over the
 * row that already holds the same planificacionId, and record each source-to-managed pair in the
 * caller's cache map. Equality and hashing depend on which row an instance points at, not on its
 * field values.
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

import py.gov.dncp.sicp.android.beta.model.Licitacion;

/**
 * Subclass whose accessors work through the inherited realm and row fields; copyOrUpdate builds
 * such instances directly by assigning both fields.
 */
public class LicitacionRealmProxy extends Licitacion {
    
    /**
     * Like every accessor below, it calls realm.checkIfValid() on the owning Realm before it
     * touches row.
     */
    @Override
    public String getPlanificacionId() {
        realm.checkIfValid();
        // The column index is found again on each call with two map lookups: the outer key is
        // "Licitacion" and the inner key is the field name, which must match a column name added
        // in initTable.
        return row.getString(Realm.columnIndices.get("Licitacion").get("planificacionId"));
    }
    
    @Override
    public void setPlanificacionId(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Licitacion").get("planificacionId"), value);
    }
    
    @Override
    public String getNombre() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Licitacion").get("nombre"));
    }
    
    @Override
    public void setNombre(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Licitacion").get("nombre"), value);
    }
    
    @Override
    public String getConvocante() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Licitacion").get("convocante"));
    }
    
    @Override
    public void setConvocante(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Licitacion").get("convocante"), value);
    }
    
    @Override
    public String getTipoProcedimiento() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Licitacion").get("tipoProcedimiento"));
    }
    
    @Override
    public void setTipoProcedimiento(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Licitacion").get("tipoProcedimiento"), value);
    }
    
    @Override
    public String getCategoriaNombre() {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Licitacion").get("categoriaNombre"));
    }
    
    @Override
    public void setCategoriaNombre(String value) {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Licitacion").get("categoriaNombre"), value);
    }
    
    @Override
    public int getCategoriaId() {
        realm.checkIfValid();
        // The column is stored as long and narrowed to int here, and the cast keeps only the low
        // 32 bits; for example, a stored 4294967297 reads back as 1.
        return (int) row.getLong(Realm.columnIndices.get("Licitacion").get("categoriaId"));
    }
    
    @Override
    public void setCategoriaId(int value) {
        realm.checkIfValid();
        // The int widens to long on store, so every int value round-trips unchanged.
        row.setLong(Realm.columnIndices.get("Licitacion").get("categoriaId"), value);
    }
    
    @Override
    public int getCategoriaCodigo() {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Licitacion").get("categoriaCodigo"));
    }
    
    @Override
    public void setCategoriaCodigo(int value) {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Licitacion").get("categoriaCodigo"), value);
    }
    
    /**
     * Creates and lays out the table only when it is absent; an existing table is returned as is,
     * with its columns unchecked (validateTable does that check).
     */
    public static Table initTable(ImplicitTransaction transaction) {
        if(!transaction.hasTable("class_Licitacion")) {
            Table table = transaction.getTable("class_Licitacion");
            // For a new table, the order of these calls fixes the column positions 0 to 6 in the
            // same order as getFieldNames.
            table.addColumn(ColumnType.STRING, "planificacionId");
            table.addColumn(ColumnType.STRING, "nombre");
            table.addColumn(ColumnType.STRING, "convocante");
            table.addColumn(ColumnType.STRING, "tipoProcedimiento");
            table.addColumn(ColumnType.STRING, "categoriaNombre");
            table.addColumn(ColumnType.INTEGER, "categoriaId");
            table.addColumn(ColumnType.INTEGER, "categoriaCodigo");
            // Indexes planificacionId and makes it the primary key, which copyOrUpdate reads back
            // through getPrimaryKey and searches with findFirstString.
            table.setIndex(table.getColumnIndex("planificacionId"));
            table.setPrimaryKey("planificacionId");
            return table;
        }
        return transaction.getTable("class_Licitacion");
    }
    
    /**
     * Does nothing when the table is absent; otherwise it throws IllegalStateException at the
     * first mismatch in column count, name or type.
     */
    public static void validateTable(ImplicitTransaction transaction) {
        if(transaction.hasTable("class_Licitacion")) {
            Table table = transaction.getTable("class_Licitacion");
            // Requires exactly seven columns, so an extra column fails here just as a missing one
            // would.
            if(table.getColumnCount() != 7) {
                throw new IllegalStateException("Column count does not match");
            }
            // Keying types by column name lets the checks below pass whatever order the columns
            // sit in.
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Reading indices 0 to 6 stays in range because the count was just confirmed as 7.
            for(long i = 0; i < 7; i++) {
                columnTypes.put(table.getColumnName(i), table.getColumnType(i));
            }
            
            if(!columnTypes.containsKey("planificacionId")) {
                throw new IllegalStateException("Missing column 'planificacionId'");
            }
            // The message names the Java type expected for the field, while the check compares the
            // stored ColumnType.
            if(columnTypes.get("planificacionId") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'planificacionId'");
            }
            
            if(!columnTypes.containsKey("nombre")) {
                throw new IllegalStateException("Missing column 'nombre'");
            }
            if(columnTypes.get("nombre") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'nombre'");
            }
            
            if(!columnTypes.containsKey("convocante")) {
                throw new IllegalStateException("Missing column 'convocante'");
            }
            if(columnTypes.get("convocante") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'convocante'");
            }
            
            if(!columnTypes.containsKey("tipoProcedimiento")) {
                throw new IllegalStateException("Missing column 'tipoProcedimiento'");
            }
            if(columnTypes.get("tipoProcedimiento") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'tipoProcedimiento'");
            }
            
            if(!columnTypes.containsKey("categoriaNombre")) {
                throw new IllegalStateException("Missing column 'categoriaNombre'");
            }
            if(columnTypes.get("categoriaNombre") != ColumnType.STRING) {
                throw new IllegalStateException("Invalid type 'String' for column 'categoriaNombre'");
            }
            
            if(!columnTypes.containsKey("categoriaId")) {
                throw new IllegalStateException("Missing column 'categoriaId'");
            }
            if(columnTypes.get("categoriaId") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'categoriaId'");
            }
            
            if(!columnTypes.containsKey("categoriaCodigo")) {
                throw new IllegalStateException("Missing column 'categoriaCodigo'");
            }
            if(columnTypes.get("categoriaCodigo") != ColumnType.INTEGER) {
                throw new IllegalStateException("Invalid type 'int' for column 'categoriaCodigo'");
            }
            
        }
    }
    
    /**
     * Lists the same seven names, in the same order, as the columns that initTable adds.
     */
    public static List<String> getFieldNames() {
        return Arrays.asList("planificacionId", "nombre", "convocante", "tipoProcedimiento", "categoriaNombre", "categoriaId", "categoriaCodigo");
    }
    
    /**
     * A key that is missing or holds JSON null is skipped, because isNull is true in both cases,
     * so the object keeps whatever value it had before for that field.
     */
    public static void populateUsingJsonObject(Licitacion obj, JSONObject json) throws JSONException {
        if (!json.isNull("planificacionId")) {
            // getString turns non-string values into text, so a number 42 is stored as "42".
            obj.setPlanificacionId(json.getString("planificacionId"));
        }
        if (!json.isNull("nombre")) {
            obj.setNombre(json.getString("nombre"));
        }
        if (!json.isNull("convocante")) {
            obj.setConvocante(json.getString("convocante"));
        }
        if (!json.isNull("tipoProcedimiento")) {
            obj.setTipoProcedimiento(json.getString("tipoProcedimiento"));
        }
        if (!json.isNull("categoriaNombre")) {
            obj.setCategoriaNombre(json.getString("categoriaNombre"));
        }
        if (!json.isNull("categoriaId")) {
            // getInt accepts numbers and numeric strings, so "12" becomes 12; a value such as
            // "abc" makes it throw JSONException.
            obj.setCategoriaId(json.getInt("categoriaId"));
        }
        if (!json.isNull("categoriaCodigo")) {
            obj.setCategoriaCodigo(json.getInt("categoriaCodigo"));
        }
    }
    
    /**
     * Reads exactly one JSON object from the reader, leaving the reader positioned just after its
     * closing brace.
     */
    public static void populateUsingJsonStream(Licitacion obj, JsonReader reader) throws IOException {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // When a known name holds null, the peek test sends it to the final else branch, which
            // consumes the null token.
            if (name.equals("planificacionId") && reader.peek() != JsonToken.NULL) {
                obj.setPlanificacionId(reader.nextString());
            } else if (name.equals("nombre") && reader.peek() != JsonToken.NULL) {
                obj.setNombre(reader.nextString());
            } else if (name.equals("convocante") && reader.peek() != JsonToken.NULL) {
                obj.setConvocante(reader.nextString());
            } else if (name.equals("tipoProcedimiento") && reader.peek() != JsonToken.NULL) {
                obj.setTipoProcedimiento(reader.nextString());
            } else if (name.equals("categoriaNombre") && reader.peek() != JsonToken.NULL) {
                obj.setCategoriaNombre(reader.nextString());
            } else if (name.equals("categoriaId") && reader.peek() != JsonToken.NULL) {
                // A value that cannot be read as an int makes nextInt throw and leaves the object
                // partly filled.
                obj.setCategoriaId(reader.nextInt());
            } else if (name.equals("categoriaCodigo") && reader.peek() != JsonToken.NULL) {
                obj.setCategoriaCodigo(reader.nextInt());
            } else {
                // Skipping is needed for unknown names and nulls; without it the unread value
                // would stay in the stream, and the next nextName call would fail.
                reader.skipValue();
            }
        }
        reader.endObject();
    }
    
    /**
     * When update is false, it always inserts a new row; when update is true, it searches the
     * primary-key column for the source's planificacionId and either overwrites the matching row
     * or inserts a new one.
     */
    public static Licitacion copyOrUpdate(Realm realm, Licitacion object, boolean update, Map<RealmObject,RealmObject> cache) {
        if (update) {
            Table table = realm.getTable(Licitacion.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstString(pkColumnIndex, object.getPlanificacionId());
            // findFirstString signals "no matching row" with -1.
            if (rowIndex != -1L) {
                // The proxy is wired up by hand rather than through createObject, so no row is
                // added; realm and row must be set before update calls its setters.
                Licitacion realmObject = new LicitacionRealmProxy();
                realmObject.realm = realm;
                realmObject.row = table.getRow(rowIndex);
                // The cache maps the caller's object to the managed instance that now stands for
                // it.
                cache.put(object, realmObject);
                return update(realm, realmObject, object, cache);
            } else {
                return copy(realm, object, update, cache);
            }
        } else {
            return copy(realm, object, update, cache);
        }
    }
    
    /**
     * Always adds a fresh row through createObject; the update flag is only passed along, not read
     * here.
     */
    public static Licitacion copy(Realm realm, Licitacion newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        Licitacion realmObject = realm.createObject(Licitacion.class);
        // The pair is recorded in the cache before any field is copied.
        cache.put(newObject, realmObject);
        // A null string becomes "" before storing, so a source with nombre null is stored with
        // nombre "".
        realmObject.setPlanificacionId(newObject.getPlanificacionId() != null ? newObject.getPlanificacionId() : "");
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        realmObject.setConvocante(newObject.getConvocante() != null ? newObject.getConvocante() : "");
        realmObject.setTipoProcedimiento(newObject.getTipoProcedimiento() != null ? newObject.getTipoProcedimiento() : "");
        realmObject.setCategoriaNombre(newObject.getCategoriaNombre() != null ? newObject.getCategoriaNombre() : "");
        realmObject.setCategoriaId(newObject.getCategoriaId());
        realmObject.setCategoriaCodigo(newObject.getCategoriaCodigo());
        return realmObject;
    }
    
    /**
     * planificacionId is left as it is, because copyOrUpdate found this row by that same value;
     * the other fields follow the same null-to-"" rule as in copy.
     */
    static Licitacion update(Realm realm, Licitacion realmObject, Licitacion newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setNombre(newObject.getNombre() != null ? newObject.getNombre() : "");
        realmObject.setConvocante(newObject.getConvocante() != null ? newObject.getConvocante() : "");
        realmObject.setTipoProcedimiento(newObject.getTipoProcedimiento() != null ? newObject.getTipoProcedimiento() : "");
        realmObject.setCategoriaNombre(newObject.getCategoriaNombre() != null ? newObject.getCategoriaNombre() : "");
        realmObject.setCategoriaId(newObject.getCategoriaId());
        realmObject.setCategoriaCodigo(newObject.getCategoriaCodigo());
        return realmObject;
    }
    
    @Override
    public String toString() {
        // An invalid object returns a fixed text without reading any column, since the getters
        // would first call checkIfValid.
        if (!isValid()) { return "Invalid object"; }
        // Output has the form Licitacion =
        // [{planificacionId:P1},{nombre:N},...,{categoriaCodigo:3}], with the fields in column
        // order.
        StringBuilder stringBuilder = new StringBuilder("Licitacion = [");
        stringBuilder.append("{planificacionId:");
        stringBuilder.append(getPlanificacionId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{nombre:");
        stringBuilder.append(getNombre());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{convocante:");
        stringBuilder.append(getConvocante());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{tipoProcedimiento:");
        stringBuilder.append(getTipoProcedimiento());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoriaNombre:");
        stringBuilder.append(getCategoriaNombre());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoriaId:");
        stringBuilder.append(getCategoriaId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{categoriaCodigo:");
        stringBuilder.append(getCategoriaCodigo());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }
    
    /**
     * Hashes row identity (Realm path, table name and row index), so changing a field value does
     * not change the hash, which keeps it consistent with equals.
     */
    @Override
    public int hashCode() {
        // Standard seed of 17 and multiplier of 31; a null path or table name adds 0 instead of
        // throwing.
        int result = 17;
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();
        
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits the same way Long.hashCode does; for an index
        // below 2^31, such as 5, the term is just 5.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
    
    /**
     * Two proxies are equal when they point at the same row of the same table in the same Realm
     * file, even if they were built separately and whatever their field values.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        // Requires the exact same class, so a plain Licitacion with identical values never equals
        // a proxy.
        if (obj == null || getClass() != obj.getClass()) return false;
        
        LicitacionRealmProxy aLicitacion = (LicitacionRealmProxy)obj;
        
        String path = realm.getPath();
        String otherPath = aLicitacion.realm.getPath();
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;
        
        String tableName = row.getTable().getName();
        String otherTableName = aLicitacion.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;
        
        // Only the row index is compared here, because path and table name have already been
        // matched.
        if (row.getIndex() != aLicitacion.row.getIndex()) return false;
        
        return true;
    }
    
}
