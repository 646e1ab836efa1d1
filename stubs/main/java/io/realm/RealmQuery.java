// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm;

import io.realm.internal.Row;
import io.realm.internal.Table;

import java.util.ArrayList;
import java.util.List;

/**
 * Consulta sobre la tabla de un modelo: condiciones de igualdad que se cumplen todas.
 */
public class RealmQuery<E extends RealmObject> {

    final Realm realm;
    final Class<E> clazz;
    private final List<String> campos = new ArrayList<String>();
    private final List<Object> valores = new ArrayList<Object>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return condicion(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, int value) {
        return condicion(fieldName, (long) value);
    }

    private RealmQuery<E> condicion(String campo, Object valor) {
        campos.add(campo);
        valores.add(valor);
        return this;
    }

    /** Resultados vivos: se vuelven a evaluar cada vez que se leen. */
    public RealmResults<E> findAll() {
        return new RealmResults<E>(copia());
    }

    /** El primer objeto que cumple las condiciones, en el orden de la tabla, o null. */
    public E findFirst() {
        List<Row> filas = filas();
        return filas.isEmpty() ? null : realm.crearProxy(clazz, filas.get(0));
    }

    /** El mayor valor de la columna entre las filas que cumplen; 0 si no hay ninguna. */
    public long maximumInt(String fieldName) {
        long maximo = 0;
        boolean primero = true;
        for (Row fila : filas()) {
            long valor = fila.getLong(columna(realm.getTable(clazz), fieldName));
            if (primero || valor > maximo) {
                maximo = valor;
                primero = false;
            }
        }
        return maximo;
    }

    RealmQuery<E> copia() {
        RealmQuery<E> copia = new RealmQuery<E>(realm, clazz);
        copia.campos.addAll(campos);
        copia.valores.addAll(valores);
        return copia;
    }

    /** Las filas que cumplen todas las condiciones, en el orden de la tabla. */
    List<Row> filas() {
        synchronized (realm) {
            realm.checkIfValid();
            Table tabla = realm.getTable(clazz);
            List<Row> filas = new ArrayList<Row>();
            for (long i = 0; i < tabla.size(); i++) {
                Row fila = tabla.getRow(i);
                boolean cumple = true;
                for (int c = 0; c < campos.size() && cumple; c++) {
                    cumple = valores.get(c).equals(valor(fila, columna(tabla, campos.get(c))));
                }
                if (cumple) {
                    filas.add(fila);
                }
            }
            return filas;
        }
    }

    static long columna(Table tabla, String campo) {
        long columna = tabla.getColumnIndex(campo);
        if (columna < 0) {
            throw new IllegalArgumentException("Field '" + campo + "' does not exist.");
        }
        return columna;
    }

    /** El valor de una celda como objeto (Long, String, Boolean o Date). */
    static Object valor(Row fila, long columna) {
        switch (fila.getTable().getColumnType(columna)) {
            case INTEGER:
                return fila.getLong(columna);
            case BOOLEAN:
                return fila.getBoolean(columna);
            case DATE:
                return fila.getDate(columna);
            default:
                return fila.getString(columna);
        }
    }
}
