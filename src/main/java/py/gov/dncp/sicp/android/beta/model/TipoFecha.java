/*
 * Date type a search can filter by, stored in Realm as a catalog that RealmTipoFechaSpinnerAdapter
 * lists by nombre. codigo is a String read from the JSON key codigo and kept as sent.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Tipo de fecha por el que se filtra una busqueda; catalogo guardado en Realm.
 */
public class TipoFecha extends RealmObject {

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
