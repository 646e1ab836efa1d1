/*
 * Gson target for the provider-product listing response: one page of ProductoProveedor items under
 * "list", with its paging data under "pagination".
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSONResponseProductosProveedor {

    /**
     * Gson binds fields by key name, so field order does not matter, and the list stays null when
     * the key is absent.
     */
    @Expose
    @SerializedName("list")
    private java.util.List<ProductoProveedor> list;

    @Expose
    @SerializedName("pagination")
    private Pagination paginacion;

    public Pagination getPaginacion() {
        return paginacion;
    }

    public void setPaginacion(Pagination paginacion) {
        this.paginacion = paginacion;
    }

    public java.util.List<ProductoProveedor> getList() {
        return list;
    }

    public void setList(java.util.List<ProductoProveedor> list) {
        this.list = list;
    }

}
