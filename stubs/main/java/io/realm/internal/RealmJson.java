// Stand-in for Realm (not served here, and its native core cannot load on a JVM), written for this app.
package io.realm.internal;

import android.util.JsonReader;

import io.realm.RealmObject;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Llenado de modelos desde JSON; RealmJsonImpl lo reparte a cada proxy.
 */
public interface RealmJson {

    <E extends RealmObject> void populateUsingJsonObject(E obj, JSONObject json) throws JSONException;

    <E extends RealmObject> void populateUsingJsonStream(E obj, JsonReader reader) throws IOException;
}
