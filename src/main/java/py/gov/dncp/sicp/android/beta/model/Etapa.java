/*
 * Stage of a tender, read from the etapa object of a Graph and stored in Realm as a catalog that
 * RealmEtapaSpinnerAdapter lists by nombre. codigo is a String, so the code is kept exactly as
 * sent, leading zeros included.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Etapa de una licitacion; catalogo de la API de datos guardado en Realm.
 */
public class Etapa extends RealmObject {

    @Expose
    @SerializedName("nombre")
    private String nombre;

    @Expose
    @SerializedName("codigo")
    private String codigo;

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
