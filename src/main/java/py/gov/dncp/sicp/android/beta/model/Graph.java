/*
 * One tender as the data API returns it. Gson builds it field by field from the key named in each
 * @SerializedName, with nested objects for the convocante, category, procedure type, stage and
 * state. There are only getters, so its values come only from Gson. The list adapter and
 * LicitacionDAO read the id, the name and the nested names from it.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Una licitacion de la API de datos, tal como llega en el "@graph" de la respuesta.
 */
public class Graph {

    /**
     * String id. It is the value passed as LicitacionActivity.ID_PLANIFICACION and stored as
     * planificacionId.
     */
    @Expose
    @SerializedName("id")
    private String id;

    @Expose
    @SerializedName("slug")
    private String slug;

    /**
     * The Java name differs from the JSON key, nombre_licitacion.
     */
    @Expose
    @SerializedName("nombre_licitacion")
    private String nombre;

    @Expose
    @SerializedName("convocante")
    private Entidad convocante;

    /**
     * Built through Categoria's empty constructor, so its icono is 0. The three-argument
     * constructor is needed to get the icon.
     */
    @Expose
    @SerializedName("categoria")
    private Categoria categoria;

    @Expose
    @SerializedName("tipo_procedimiento")
    private TipoProcedimiento tipoProcedimiento;

    @Expose
    @SerializedName("etapa")
    private Etapa etapa;

    @Expose
    @SerializedName("estado")
    private Estado estado;

    /**
     * Dates are kept as the strings the API sends; nothing here parses them.
     */
    @Expose
    @SerializedName("fecha_publicacion")
    private String fechaPublicacion;

    @Expose
    @SerializedName("fecha_entrega_oferta")
    private String fechaEntregaOferta;

    @Expose
    @SerializedName("convocatoria")
    private String convocatoria;

    /**
     * false when con_lotes is absent, the primitive default.
     */
    @Expose
    @SerializedName("con_lotes")
    private boolean conLotes;

    public String getId() {
        return id;
    }

    public String getSlug() {
        return slug;
    }

    public String getNombre() {
        return nombre;
    }

    public Entidad getConvocante() {
        return convocante;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public TipoProcedimiento getTipoProcedimiento() {
        return tipoProcedimiento;
    }

    public Etapa getEtapa() {
        return etapa;
    }

    public Estado getEstado() {
        return estado;
    }

    public String getFechaPublicacion() {
        return fechaPublicacion;
    }

    public String getFechaEntregaOferta() {
        return fechaEntregaOferta;
    }

    public String getConvocatoria() {
        return convocatoria;
    }

    public boolean isConLotes() {
        return conLotes;
    }
}
