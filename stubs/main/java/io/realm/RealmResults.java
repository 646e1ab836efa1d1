// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm;

import io.realm.internal.Row;

import java.util.AbstractList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Resultado vivo de una consulta: cada lectura vuelve a evaluarla sobre la tabla, asi que muestra
 * lo que se guarde despues de crearlo, en el orden que fije sort.
 */
public class RealmResults<E extends RealmObject> extends AbstractList<E> {

    private final RealmQuery<E> query;
    private String campoOrden;
    private boolean ascendente;

    RealmResults(RealmQuery<E> query) {
        this.query = query;
    }

    @Override
    public E get(int location) {
        return query.realm.crearProxy(query.clazz, filas().get(location));
    }

    @Override
    public int size() {
        return filas().size();
    }

    /** Ordena por el campo, ahora y en cada lectura siguiente (empates en el orden de la tabla). */
    public void sort(String fieldName, boolean sortAscending) {
        RealmQuery.columna(query.realm.getTable(query.clazz), fieldName);
        campoOrden = fieldName;
        ascendente = sortAscending;
    }

    /** Quita del realm la fila en esa posicion; solo dentro de una transaccion. */
    @Override
    public E remove(int location) {
        query.realm.quitar(filas().get(location));
        return null;
    }

    /** Quita la ultima fila; sin filas no hace nada. */
    public void removeLast() {
        int size = size();
        if (size > 0) {
            remove(size - 1);
        }
    }

    /** Una consulta sobre estos mismos resultados, para agregarle condiciones. */
    public RealmQuery<E> where() {
        return query.copia();
    }

    private List<Row> filas() {
        List<Row> filas = query.filas();
        if (campoOrden != null) {
            final long columna = RealmQuery.columna(query.realm.getTable(query.clazz), campoOrden);
            Collections.sort(filas, new Comparator<Row>() {
                @Override
                @SuppressWarnings("unchecked")
                public int compare(Row a, Row b) {
                    Comparable<Object> va = (Comparable<Object>) RealmQuery.valor(a, columna);
                    Object vb = RealmQuery.valor(b, columna);
                    int orden = va == null ? (vb == null ? 0 : -1) : (vb == null ? 1 : va.compareTo(vb));
                    return ascendente ? orden : -orden;
                }
            });
        }
        return filas;
    }
}
