// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm.internal;

import java.util.Map;

/**
 * Acceso a las tablas de un realm por nombre ("class_Notificacion"), como lo usan los
 * initTable/validateTable de los proxies.
 */
public class ImplicitTransaction {

    private final Map<String, Table> tablas;

    public ImplicitTransaction(Map<String, Table> tablas) {
        this.tablas = tablas;
    }

    public boolean hasTable(String name) {
        return tablas.containsKey(name);
    }

    /** La tabla con ese nombre; si no existe, la crea vacia y sin columnas. */
    public Table getTable(String name) {
        Table tabla = tablas.get(name);
        if (tabla == null) {
            tabla = new Table(name);
            tablas.put(name, tabla);
        }
        return tabla;
    }
}
