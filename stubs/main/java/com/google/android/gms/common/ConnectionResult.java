// Stand-in for Google Play services (play-services-base), which is not served here: only what the
// app calls.
package com.google.android.gms.common;

/**
 * Resultados de la consulta de disponibilidad de Play services.
 */
public class ConnectionResult {

    public static final int SUCCESS = 0;
}
