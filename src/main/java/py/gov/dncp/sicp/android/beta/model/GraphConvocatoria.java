/*
 * Maps one entry of the "@graph" array in a procurement-call response, read by Gson into
 * JSONResponseContratacionesConv. Each JSON key is bound to a field by its @SerializedName value,
 * so renaming a Java field leaves the binding as it is. The entry carries the convocante,
 * categoria, tipo_procedimiento and estado objects, one page of results in list, and the
 * pagination that describes that page.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GraphConvocatoria{

    @SerializedName("@type")
    @Expose
    private String Type;

    @SerializedName("license")
    @Expose
    private String license;

    @SerializedName("formato")
    @Expose
    private String formato;

    @SerializedName("convocante")
    @Expose
    private Entidad convocante;

    @SerializedName("categoria")
    @Expose
    private Categoria categoria;

    @SerializedName("tipo_procedimiento")
    @Expose
    private TipoProcedimiento tipoProcedimiento;

    @SerializedName("estado")
    @Expose
    private Estado estado;

    /**
     * The element type List is the List class in this package, so java.util.List is written out in
     * full. The list starts empty, so an entry built through the default constructor with no
     * "list" key gives an empty list, not null.
     */
    @SerializedName("list")
    @Expose
    private java.util.List<List> list = new ArrayList<List>();

    @SerializedName("pagination")
    @Expose
    private Pagination pagination;

    @SerializedName("@id")
    @Expose
    private String Id;

    public java.util.List<List> getList() {
        return list;
    }

    public void setList(java.util.List<List> list) {
        this.list = list;
    }

    public Pagination getPagination() {
        return pagination;
    }

    public Entidad getConvocante() {
        return convocante;
    }

    public void setConvocante(Entidad convocante) {
        this.convocante = convocante;
    }

    public void setPagination(Pagination pagination) {
        this.pagination = pagination;
    }

    public Categoria getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoria categoria) {
        this.categoria = categoria;
    }

    public TipoProcedimiento getTipoProcedimiento() {
        return tipoProcedimiento;
    }

    public void setTipoProcedimiento(TipoProcedimiento tipoProcedimiento) {
        this.tipoProcedimiento = tipoProcedimiento;
    }

}
