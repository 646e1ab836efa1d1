// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm;

import io.realm.internal.Row;

/**
 * Base de los modelos. Un objeto guardado es un proxy (io.realm.XRealmProxy) con su realm y su
 * fila; uno creado con new no tiene ninguno. Los campos son transient para que Gson no los vea.
 */
public abstract class RealmObject {

    protected transient Realm realm;

    protected transient Row row;

    /** true mientras la fila del objeto siga en su tabla. */
    public boolean isValid() {
        return row != null && row.isAttached();
    }
}
