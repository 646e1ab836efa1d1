// Stand-in for Google Play services (play-services-iid), which is not served here: only what the
// app calls. The token is this install's own, made once and kept in the app's private preferences.
package com.google.android.gms.iid;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import java.io.IOException;
import java.util.UUID;

/**
 * Identidad de esta instalacion de la aplicacion.
 */
public class InstanceID {

    private static final String PREFERENCIAS = "com.google.android.gms.iid";
    private static final String TOKEN = "token";

    private final Context context;

    private InstanceID(Context context) {
        this.context = context.getApplicationContext();
    }

    public static InstanceID getInstance(Context context) {
        return new InstanceID(context);
    }

    /**
     * El token de esta instalacion: se genera la primera vez y luego se devuelve el mismo.
     */
    public String getToken(String authorizedEntity, String scope, Bundle options) throws IOException {
        // authorizedEntity, scope and options are ignored, so every sender and scope gets the same
        // token, unlike the real InstanceID, which issues tokens per sender and scope.
        SharedPreferences prefs = context.getSharedPreferences(PREFERENCIAS, Context.MODE_PRIVATE);
        String token = prefs.getString(TOKEN, null);
        if (token == null) {
            token = UUID.randomUUID().toString();
            prefs.edit().putString(TOKEN, token).commit();
        }
        return token;
    }
}
