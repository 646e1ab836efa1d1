/*
 * Gson target for the provider-category listing response, holding one page of CategoriaProveedor
 * items and the pagination that goes with it.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSONResponseCategoriasProveedor {

    @Expose
    @SerializedName("pagination")
    private Pagination paginacion;

    /**
     * This field stays null when "list" is absent, because nothing initializes it.
     */
    @Expose
    @SerializedName("list")
    private java.util.List<CategoriaProveedor> list;

    public Pagination getPaginacion() {
        return paginacion;
    }

    public void setPaginacion(Pagination paginacion) {
        this.paginacion = paginacion;
    }

    public java.util.List<CategoriaProveedor> getList() {
        return list;
    }

    public void setList(java.util.List<CategoriaProveedor> list) {
        this.list = list;
    }
}
