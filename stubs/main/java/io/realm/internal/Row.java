// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm.internal;

import java.util.Date;

/**
 * Una fila de una tabla. Sigue a su fila aunque se quiten otras: la posicion se calcula al pedirla.
 */
public class Row {

    private final Table tabla;
    private final Object[] celdas;

    Row(Table tabla, Object[] celdas) {
        this.tabla = tabla;
        this.celdas = celdas;
    }

    public Table getTable() {
        return tabla;
    }

    public long getIndex() {
        return tabla.posicion(celdas);
    }

    /** false cuando la fila ya se quito de su tabla. */
    public boolean isAttached() {
        return getIndex() >= 0;
    }

    public long getLong(long columnIndex) {
        return (Long) celdas[(int) columnIndex];
    }

    public void setLong(long columnIndex, long value) {
        celdas[(int) columnIndex] = value;
    }

    public String getString(long columnIndex) {
        return (String) celdas[(int) columnIndex];
    }

    public void setString(long columnIndex, String value) {
        celdas[(int) columnIndex] = value;
    }

    public boolean getBoolean(long columnIndex) {
        return (Boolean) celdas[(int) columnIndex];
    }

    public void setBoolean(long columnIndex, boolean value) {
        celdas[(int) columnIndex] = value;
    }

    /** Las fechas se copian al entrar y al salir, como valores. */
    public Date getDate(long columnIndex) {
        return new Date(((Date) celdas[(int) columnIndex]).getTime());
    }

    public void setDate(long columnIndex, Date value) {
        celdas[(int) columnIndex] = new Date(value.getTime());
    }
}
