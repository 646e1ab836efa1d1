// Stand-in for Google Play services (play-services-gcm), which is not served here: only what the
// app calls. The push reaches the app as a call to onMessageReceived.
package com.google.android.gms.gcm;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

/**
 * Servicio que recibe los mensajes push de GCM.
 */
public abstract class GcmListenerService extends Service {

    /**
     * Llamado por cada mensaje recibido; la base no hace nada.
     */
    public void onMessageReceived(String from, Bundle data) {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
