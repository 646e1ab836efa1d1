// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm.internal;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Tabla de un modelo ("class_Categoria"): columnas con nombre y tipo, filas como arreglos de
 * valores (Long, String, Boolean, Date). Se guarda con serializacion de Java.
 */
public class Table implements Serializable {

    /**
     * Realm's Table is not Serializable, since its rows live in the native core's file; here the
     * whole table, with its rows, goes through Java serialization.
     */
    private static final long serialVersionUID = 1L;

    private final String nombre;
    private final List<String> columnas = new ArrayList<String>();
    private final List<ColumnType> tipos = new ArrayList<ColumnType>();
    private final List<Object[]> filas = new ArrayList<Object[]>();
    private long clavePrimaria = -1;

    Table(String nombre) {
        this.nombre = nombre;
    }

    public String getName() {
        return nombre;
    }

    /** Las columnas se agregan con la tabla vacia, como hacen los initTable. */
    public long addColumn(ColumnType type, String name) {
        columnas.add(name);
        tipos.add(type);
        return columnas.size() - 1;
    }

    public long getColumnCount() {
        return columnas.size();
    }

    public String getColumnName(long columnIndex) {
        return columnas.get((int) columnIndex);
    }

    public ColumnType getColumnType(long columnIndex) {
        return tipos.get((int) columnIndex);
    }

    /** -1 si no hay columna con ese nombre. */
    public long getColumnIndex(String name) {
        return columnas.indexOf(name);
    }

    /** Sin efecto aqui: las busquedas recorren todas las filas. */
    public void setIndex(long columnIndex) {
    }

    public void setPrimaryKey(String columnName) {
        clavePrimaria = getColumnIndex(columnName);
    }

    public long getPrimaryKey() {
        return clavePrimaria;
    }

    public long size() {
        return filas.size();
    }

    /** Agrega una fila con 0, "", false y Date(0) y devuelve su posicion. */
    public long addEmptyRow() {
        Object[] fila = new Object[tipos.size()];
        for (int i = 0; i < fila.length; i++) {
            fila[i] = tipos.get(i).valorInicial();
        }
        filas.add(fila);
        return filas.size() - 1;
    }

    public Row getRow(long index) {
        return new Row(this, filas.get((int) index));
    }

    /** Quita la fila; las siguientes suben una posicion. */
    public void remove(long index) {
        filas.remove((int) index);
    }

    /** Posicion de la primera fila con ese valor en la columna, o -1. */
    public long findFirstLong(long columnIndex, long value) {
        return buscar(columnIndex, value);
    }

    public long findFirstString(long columnIndex, String value) {
        return buscar(columnIndex, value);
    }

    private long buscar(long columnIndex, Object valor) {
        for (int i = 0; i < filas.size(); i++) {
            if (valor.equals(filas.get(i)[(int) columnIndex])) {
                return i;
            }
        }
        return -1;
    }

    /** Posicion actual de una fila (por identidad), o -1 si ya se quito. */
    long posicion(Object[] fila) {
        for (int i = 0; i < filas.size(); i++) {
            if (filas.get(i) == fila) {
                return i;
            }
        }
        return -1;
    }
}
