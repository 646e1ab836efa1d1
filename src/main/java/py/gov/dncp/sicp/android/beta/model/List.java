/*
 * One row of a data API listing, read by Gson. Fields a given kind of row lacks stay at their
 * defaults. numero is an Integer, so it can be null rather than 0; the strings are null and
 * cantidad is 0. The simple name is the same as java.util.List, so a file that uses both must
 * qualify one of them.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Fila de un listado de la API de datos: un lote, un item o un item adjudicado.
 * Gson lo llena desde el "list" de una convocatoria.
 */
public class List {

    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("numero")
    private Integer numero;

    @Expose
    @SerializedName("nombre_lote")
    private String nombreLote;

    @Expose
    @SerializedName("producto_codigo")
    private String productoCodigo;

    /**
     * Holds the JSON key producto_nombre, despite the field name.
     */
    @Expose
    @SerializedName("producto_nombre")
    private String productoDescripcion;

    @Expose
    @SerializedName("descripcion")
    private String descripcion;

    /**
     * A float, so large or very precise quantities can lose digits.
     */
    @Expose
    @SerializedName("cantidad")
    private float cantidad;

    public String getId() {
        return id;
    }

    public Integer getNumero() {
        return numero;
    }

    public String getNombreLote() {
        return nombreLote;
    }

    public String getProductoCodigo() {
        return productoCodigo;
    }

    public String getProductoDescripcion() {
        return productoDescripcion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public float getCantidad() {
        return cantidad;
    }
}
