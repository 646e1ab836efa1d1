/*
 * Event group the device subscribes to, written as JSON with only its int id. There is only a
 * setter, so it is built for requests rather than read.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Grupo de eventos al que se suscribe el dispositivo.
 */
public class GrupoEvento {

    @Expose
    @SerializedName("id")
    private int id;

    public void setId(int id) {
        this.id = id;
    }
}
