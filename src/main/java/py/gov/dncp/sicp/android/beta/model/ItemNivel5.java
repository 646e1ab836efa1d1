/*
 * Level-5 product of the catalog, shaped like ItemNivel4: a Realm object whose codigo and
 * descripcion are Strings read from the keys of the same names.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Producto del catalogo, nivel 5.
 */
public class ItemNivel5 extends RealmObject {

    @Expose
    @SerializedName("codigo")
    private String codigo;

    @Expose
    @SerializedName("descripcion")
    private String descripcion;

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
