// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm.internal.android;

import io.realm.exceptions.RealmException;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Fechas de JSON.
 */
public class JsonUtils {

    /** Lee "2015-01-31T14:30:00" (hora UTC); otra forma lanza RealmException. */
    public static Date stringToDate(String date) {
        // Realm's JsonUtils also reads the "/Date(milliseconds)/" form, which this stub rejects.
        SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        formato.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return formato.parse(date);
        } catch (ParseException e) {
            throw new RealmException("Fecha no reconocida: " + date, e);
        }
    }
}
