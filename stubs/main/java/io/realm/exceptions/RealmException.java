// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm.exceptions;

/**
 * Error del almacen: clase de proxy que falta, archivo que no se puede leer o escribir.
 */
public class RealmException extends RuntimeException {

    public RealmException(String detailMessage) {
        super(detailMessage);
    }

    public RealmException(String detailMessage, Throwable exception) {
        super(detailMessage, exception);
    }
}
