// Stand-in for Google Play services (play-services-base), which is not served here: only what the
// app calls. Play services always answers available.
package com.google.android.gms.common;

import android.content.Context;

/**
 * Consulta si Play services esta disponible en el dispositivo.
 */
public class GooglePlayServicesUtil {

    public static int isGooglePlayServicesAvailable(Context context) {
        return ConnectionResult.SUCCESS;
    }
}
