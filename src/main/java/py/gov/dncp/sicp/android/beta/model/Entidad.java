/*
 * Convocante entity as the data API delivers it inside each Graph, and as kept in Realm: a numeric
 * codigo, the name, and strings for its level and type. All four fields are @Expose and filled
 * from codigo, nombre, nivel_entidad and tipo_entidad. A key missing from the response leaves
 * codigo at 0 and the strings null.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

/**
 * Entidad convocante; catalogo de la API de datos guardado en Realm.
 */
public class Entidad extends RealmObject {

    /**
     * An int here, while Estado, Etapa and TipoProcedimiento keep codigo as a String.
     */
    @Expose
    @SerializedName("codigo")
    private int codigo;

    @Expose
    @SerializedName("nombre")
    private String nombre;

    @Expose
    @SerializedName("nivel_entidad")
    private String nivelEntidad;

    @Expose
    @SerializedName("tipo_entidad")
    private String tipoEntidad;

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getNivelEntidad() {
        return nivelEntidad;
    }

    public void setNivelEntidad(String nivelEntidad) {
        this.nivelEntidad = nivelEntidad;
    }

    public String getTipoEntidad() {
        return tipoEntidad;
    }

    public void setTipoEntidad(String tipoEntidad) {
        this.tipoEntidad = tipoEntidad;
    }
}
