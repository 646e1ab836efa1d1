/*
 * Body sent to the proxy API to register a device: the account mail and the GCM registration id,
 * under the JSON keys mail and registration_id. Both fields are @Expose, so the shared Gson writes
 * them. A field left null is left out of the JSON, because that Gson does not serialize nulls.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Dispositivo registrado en la API proxy: cuenta del usuario y registration id de GCM.
 */
public class Dispositivo {

    @Expose
    @SerializedName("mail")
    private String mail;

    @Expose
    @SerializedName("registration_id")
    private String registrationId;

    public String getMail() {
        return mail;
    }

    public void setMail(String mail) {
        this.mail = mail;
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }
}
