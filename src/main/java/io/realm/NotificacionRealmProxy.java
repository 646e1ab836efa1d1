/*
 * Backs a Notificacion model object with a row in the class_Notificacion table. Each getter and
 * setter checks that the realm is valid, then reads or writes one column of the inherited row,
 * looking up the column index by name on every call. Static helpers create or check the
 * seven-column schema, fill an object from a JSONObject or a streaming JsonReader through its
 * setters, and copy a detached object into the realm, either as a new row or onto the row that
 * already holds its id. Identity in equals and hashCode rests on realm path, table name and row
 * index, not on field values.
 */
package io.realm;

import android.util.JsonReader;
import android.util.JsonToken;

import io.realm.internal.ColumnType;
import io.realm.internal.ImplicitTransaction;
import io.realm.internal.Table;
import io.realm.internal.android.JsonUtils;

import java.io.IOException;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import py.gov.dncp.sicp.android.beta.model.Notificacion;

public class NotificacionRealmProxy extends Notificacion
{

    /**
     * Every accessor follows this pattern: checkIfValid runs first so that a closed realm or stale
     * object fails before the row is touched, and the column index comes from Realm.columnIndices,
     * keyed first by class name and then by field name.
     */
    @Override
    public int getId()
    {
        realm.checkIfValid();
        // The column is stored as a long, and the cast keeps only its low 32 bits, so a stored
        // 4294967297 reads back as 1.
        return (int) row.getLong(Realm.columnIndices.get("Notificacion").get("id"));
    }

    @Override
    public void setId(int value)
    {
        realm.checkIfValid();
        // The int widens to a long without loss, so every int value written here comes back
        // unchanged through getId.
        row.setLong(Realm.columnIndices.get("Notificacion").get("id"), value);
    }

    @Override
    public String getTitulo()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Notificacion").get("titulo"));
    }


    @Override
    public void setTitulo(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Notificacion").get("titulo"), value);
    }


    @Override
    public String getDetalle()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Notificacion").get("detalle"));
    }


    @Override
    public void setDetalle(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Notificacion").get("detalle"), value);
    }


    @Override
    public String getIdLlamado()
    {
        realm.checkIfValid();
        return row.getString(Realm.columnIndices.get("Notificacion").get("idLlamado"));
    }


    @Override
    public void setIdLlamado(String value)
    {
        realm.checkIfValid();
        row.setString(Realm.columnIndices.get("Notificacion").get("idLlamado"), value);
    }


    @Override
    public int getGrupoEvento()
    {
        realm.checkIfValid();
        return (int) row.getLong(Realm.columnIndices.get("Notificacion").get("grupoEvento"));
    }

    @Override
    public void setGrupoEvento(int value)
    {
        realm.checkIfValid();
        row.setLong(Realm.columnIndices.get("Notificacion").get("grupoEvento"), value);
    }

    @Override
    public boolean isLeido()
    {
        realm.checkIfValid();
        return row.getBoolean(Realm.columnIndices.get("Notificacion").get("leido"));
    }

    @Override
    public void setLeido(boolean value)
    {
        realm.checkIfValid();
        row.setBoolean(Realm.columnIndices.get("Notificacion").get("leido"), value);
    }


    @Override
    public Date getFechaRegistro()
    {
        realm.checkIfValid();
        return row.getDate(Realm.columnIndices.get("Notificacion").get("fechaRegistro"));
    }


    @Override
    public void setFechaRegistro(Date value)
    {
        realm.checkIfValid();
        row.setDate(Realm.columnIndices.get("Notificacion").get("fechaRegistro"), value);
    }

    /**
     * Returns the class_Notificacion table, adding the seven columns and the id primary key only
     * when the transaction does not hold that table yet. An existing table is returned as is,
     * without checking its columns; validateTable does that check.
     */
    public static Table initTable(ImplicitTransaction transaction)
    {
        Table table;
        if(!transaction.hasTable("class_Notificacion"))
        {
            table = transaction.getTable("class_Notificacion");
            table.addColumn(ColumnType.INTEGER, "id");
            table.addColumn(ColumnType.STRING, "titulo");
            table.addColumn(ColumnType.STRING, "detalle");
            table.addColumn(ColumnType.STRING, "idLlamado");
            table.addColumn(ColumnType.INTEGER, "grupoEvento");
            table.addColumn(ColumnType.BOOLEAN, "leido");
            table.addColumn(ColumnType.DATE, "fechaRegistro");
            // Marking id as the primary key is what lets copyOrUpdate find a row by id through
            // getPrimaryKey.
            table.setPrimaryKey("id");
        }
        else
        {
            table = transaction.getTable("class_Notificacion");
        }
        return table;
    }

    /**
     * Throws IllegalStateException if the stored table differs from the schema that initTable
     * builds. When the table is absent, it returns without error.
     */
    public static void validateTable(ImplicitTransaction transaction)
    {
        if(transaction.hasTable("class_Notificacion"))
        {
            Table table = transaction.getTable("class_Notificacion");
            // The count must be exactly 7, so an extra column fails here even if all the expected
            // ones are present. This also lets the loop below read indices 0 to 6 without going
            // out of range.
            if(table.getColumnCount() != 7)
            {
                throw new IllegalStateException("Column count does not match");
            } 
            Map<String, ColumnType> columnTypes = new HashMap<String, ColumnType>();
            // Building a name-to-type map makes the checks below independent of column order, so a
            // table with the same seven columns in another order still passes.
            for(long i = 0; i < 7; i++)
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
            if(!columnTypes.containsKey("titulo"))
            {
                throw new IllegalStateException("Missing column 'titulo'");
            }
            if(columnTypes.get("titulo") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'titulo'");
            }
            if(!columnTypes.containsKey("detalle"))
            {
                throw new IllegalStateException("Missing column 'detalle'");
            }
            if(columnTypes.get("detalle") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'detalle'");
            }
            if(!columnTypes.containsKey("idLlamado"))
            {
                throw new IllegalStateException("Missing column 'idLlamado'");
            }
            if(columnTypes.get("idLlamado") != ColumnType.STRING)
            {
                throw new IllegalStateException("Invalid type 'String' for column 'idLlamado'");
            }
            if(!columnTypes.containsKey("grupoEvento"))
            {
                throw new IllegalStateException("Missing column 'grupoEvento'");
            }
            if(columnTypes.get("grupoEvento") != ColumnType.INTEGER)
            {
                throw new IllegalStateException("Invalid type 'int' for column 'grupoEvento'");
            }
            if(!columnTypes.containsKey("leido"))
            {
                throw new IllegalStateException("Missing column 'leido'");
            }
            if(columnTypes.get("leido") != ColumnType.BOOLEAN)
            {
                throw new IllegalStateException("Invalid type 'boolean' for column 'leido'");
            }
            if(!columnTypes.containsKey("fechaRegistro"))
            {
                throw new IllegalStateException("Missing column 'fechaRegistro'");
            }
            if(columnTypes.get("fechaRegistro") != ColumnType.DATE)
            {
                throw new IllegalStateException("Invalid type 'Date' for column 'fechaRegistro'");
            }
        }
    }


    /**
     * Lists the field names in the same order as the columns that initTable adds.
     */
    public static List<String> getFieldNames()
    {
        return Arrays.asList("id", "titulo", "detalle", "idLlamado", "grupoEvento", "leido", "fechaRegistro");
    }

    /**
     * Sets only the fields whose keys are present and non-null in json, each through the object's
     * setter, so on a proxy the values go straight to its row; keys not listed here are ignored. A
     * value that cannot be read as the field's type, such as the text "abc" under id, makes the
     * JSONObject getter throw JSONException.
     */
    public static void populateUsingJsonObject(Notificacion obj, JSONObject json)
        throws JSONException
    {
        if (!json.isNull("id")) {
            obj.setId(json.getInt("id"));
        }
        if (!json.isNull("titulo")) {
            obj.setTitulo(json.getString("titulo"));
        }
        if (!json.isNull("detalle")) {
            obj.setDetalle(json.getString("detalle"));
        }
        if (!json.isNull("idLlamado")) {
            obj.setIdLlamado(json.getString("idLlamado"));
        }
        if (!json.isNull("grupoEvento")) {
            obj.setGrupoEvento(json.getInt("grupoEvento"));
        }
        if (!json.isNull("leido")) {
            obj.setLeido(json.getBoolean("leido"));
        }
        // A string is parsed with JsonUtils.stringToDate; any other value is read as milliseconds
        // since the epoch, so 1000 becomes one second past it. A missing or null date keeps the
        // stored one, as every other field does.
        if (!json.isNull("fechaRegistro")) {
            if (json.get("fechaRegistro") instanceof String) {
                obj.setFechaRegistro(JsonUtils.stringToDate((String) json.get("fechaRegistro")));
            } else {
                obj.setFechaRegistro(new Date(json.getLong("fechaRegistro")));
            }
        }
    }

    /**
     * Reads one JSON object from reader, which must be positioned at its opening brace, and sets
     * each known field; by the end the reader has consumed the closing brace.
     */
    public static void populateUsingJsonStream(Notificacion obj, JsonReader reader)
        throws IOException
    {
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            // peek looks at the value without consuming it, so a known name with a null value
            // fails every branch and reaches skipValue, which keeps the reader in step just as it
            // does for unknown names.
            if (name.equals("id") && reader.peek() != JsonToken.NULL) {
                obj.setId(reader.nextInt());
            } else if (name.equals("titulo") && reader.peek() != JsonToken.NULL) {
                obj.setTitulo(reader.nextString());
            } else if (name.equals("detalle") && reader.peek() != JsonToken.NULL) {
                obj.setDetalle(reader.nextString());
            } else if (name.equals("idLlamado") && reader.peek() != JsonToken.NULL) {
                obj.setIdLlamado(reader.nextString());
            } else if (name.equals("grupoEvento") && reader.peek() != JsonToken.NULL) {
                obj.setGrupoEvento(reader.nextInt());
            } else if (name.equals("leido") && reader.peek() != JsonToken.NULL) {
                obj.setLeido(reader.nextBoolean());
            } else if (name.equals("fechaRegistro") && reader.peek() != JsonToken.NULL) {
                // A null or absent date leaves the field unchanged here, as in the JSONObject path.
                if (reader.peek() == JsonToken.NUMBER) {
                        long timestamp = reader.nextLong();
                    // A numeric date is read as milliseconds since the epoch, but only values of
                    // zero or more are set, so -1 or any earlier instant leaves the field
                    // unchanged.
                    if (timestamp > -1) {
                        obj.setFechaRegistro(new Date(timestamp));
                    }
                } else {
                    obj.setFechaRegistro(JsonUtils.stringToDate(reader.nextString()));
                }
            } else {
                reader.skipValue();
            }
        }
        reader.endObject();
    }

    /**
     * Returns a realm-managed Notificacion for object, and the cache maps each source object to
     * its managed counterpart. With update set, the id primary key is searched first: a matching
     * row is wrapped in a new proxy and overwritten with object's fields, and otherwise a new row
     * is made. For example, with update true and id 5 absent, rowIndex is -1, canUpdate turns
     * false, and copy creates the row.
     */
    public static Notificacion copyOrUpdate(Realm realm, Notificacion object, boolean update, Map<RealmObject,RealmObject> cache) {
        Notificacion realmObject = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.getTable(Notificacion.class);
            long pkColumnIndex = table.getPrimaryKey();
            long rowIndex = table.findFirstLong(pkColumnIndex, object.getId());
            if (rowIndex != -1L) {
                // The proxy is built by hand and given realm and row directly, rather than going
                // through copy, which would create a second row.
                realmObject = new NotificacionRealmProxy();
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
     * Creates a new row and fills it from newObject, replacing null strings with the empty string
     * and a null date with new Date(0), the epoch.
     */
    public static Notificacion copy(Realm realm, Notificacion newObject, boolean update, Map<RealmObject,RealmObject> cache) {
        Notificacion realmObject = realm.createObject(Notificacion.class);
        cache.put(newObject, realmObject);

        realmObject.setId(newObject.getId());
        realmObject.setTitulo(newObject.getTitulo() != null ? newObject.getTitulo() : "");
        realmObject.setDetalle(newObject.getDetalle() != null ? newObject.getDetalle() : "");
        realmObject.setIdLlamado(newObject.getIdLlamado() != null ? newObject.getIdLlamado() : "");
        realmObject.setGrupoEvento(newObject.getGrupoEvento());
        realmObject.setLeido(newObject.isLeido());
        realmObject.setFechaRegistro(newObject.getFechaRegistro() != null ? newObject.getFechaRegistro() : new Date(0));
        return realmObject;
    }

    /**
     * Overwrites every field except id on an existing row, using the same null defaults as copy.
     * The id is left alone because copyOrUpdate found this row by that id, so the two already
     * match.
     */
    static Notificacion update(Realm realm, Notificacion realmObject, Notificacion newObject, Map<RealmObject, RealmObject> cache) {
        realmObject.setTitulo(newObject.getTitulo() != null ? newObject.getTitulo() : "");
        realmObject.setDetalle(newObject.getDetalle() != null ? newObject.getDetalle() : "");
        realmObject.setIdLlamado(newObject.getIdLlamado() != null ? newObject.getIdLlamado() : "");
        realmObject.setGrupoEvento(newObject.getGrupoEvento());
        realmObject.setLeido(newObject.isLeido());
        realmObject.setFechaRegistro(newObject.getFechaRegistro() != null ? newObject.getFechaRegistro() : new Date(0));
        return realmObject;
    }

    /**
     * Builds text such as Notificacion = [{id:3},{titulo:Aviso},...,{fechaRegistro:...}] by
     * calling each getter, so it reads the live row values.
     */
    @Override
    public String toString() {
        // The check comes first so that an invalid object yields this fixed text instead of
        // reaching the getters.
        if (!isValid()) { return "Invalid object"; }
        StringBuilder stringBuilder = new StringBuilder("Notificacion = [");
        stringBuilder.append("{id:");
        stringBuilder.append(getId());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{titulo:");
        stringBuilder.append(getTitulo());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{detalle:");
        stringBuilder.append(getDetalle());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{idLlamado:");
        stringBuilder.append(getIdLlamado());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{grupoEvento:");
        stringBuilder.append(getGrupoEvento());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{leido:");
        stringBuilder.append(isLeido());
        stringBuilder.append("}");
        stringBuilder.append(",");
        stringBuilder.append("{fechaRegistro:");
        stringBuilder.append(getFechaRegistro());
        stringBuilder.append("}");
        stringBuilder.append("]");
        return stringBuilder.toString();
    }

    /**
     * Hashes the realm path, table name and row index with the usual 17 and 31 multipliers. These
     * are the same three values that equals compares, so equal proxies share a hash.
     */
    @Override
    public int hashCode() {
        String realmName = realm.getPath();
        String tableName = row.getTable().getName();
        long rowIndex = row.getIndex();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // The long index is folded by XOR with its upper half before the int cast: for 4294967297
        // that is 4294967297 ^ 1 = 4294967296, which casts to 0.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }

    /**
     * Two proxies are equal when they point at the same row index of the same-named table in a
     * realm at the same path. Field values are not compared, so two rows holding identical data
     * are still unequal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // getClass must match exactly, so a plain Notificacion never equals a proxy, even when
        // both have the same id.
        if (o == null || getClass() != o.getClass()) return false;

        NotificacionRealmProxy aNotificacion = (NotificacionRealmProxy)o;

        String path = realm.getPath();
        String otherPath = aNotificacion.realm.getPath();
        // This is a null-aware comparison: two null paths count as equal, while one null and one
        // non-null path do not.
        if (path != null ? !path.equals(otherPath) : otherPath != null) return false;

        String tableName = row.getTable().getName();
        String otherTableName = aNotificacion.row.getTable().getName();
        if (tableName != null ? !tableName.equals(otherTableName) : otherTableName != null) return false;

        if (row.getIndex() != aNotificacion.row.getIndex()) return false;

        return true;
    }

}
