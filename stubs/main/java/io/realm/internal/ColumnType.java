// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm.internal;

import java.util.Date;

/**
 * Tipos de columna que usan los modelos, con el valor que guarda una fila nueva.
 */
public enum ColumnType {
    /**
     * Realm's ColumnType also has float, double, binary, mixed and link types.
     */
    INTEGER(0L), BOOLEAN(false), STRING(""), DATE(new Date(0));

    private final Object inicial;

    ColumnType(Object inicial) {
        this.inicial = inicial;
    }

    /** Valor de la columna en una fila recien agregada (Date se copia: es mutable). */
    Object valorInicial() {
        return this == DATE ? new Date(0) : inicial;
    }
}
