/*
 * State of a tender, read by Gson from the estado object of a Graph. codigo and nombre are both
 * Strings, and a missing key leaves the field null.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Estado de una licitacion.
 */
public class Estado extends RealmObject {

    @Expose
    @SerializedName("codigo")
    private String codigo;

    @Expose
    @SerializedName("nombre")
    private String nombre;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }
}
