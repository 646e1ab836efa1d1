/*
 * Gson target for the training-course listing response: one page of Capacitacion items under
 * "list" and its paging data under "pagination".
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JSONResponseCapacitaciones {

    @Expose
    @SerializedName("pagination")
    private Pagination paginacion;

    /**
     * This field has no initializer, so it stays null when the response has no "list" key.
     */
    @Expose
    @SerializedName("list")
    private java.util.List<Capacitacion> list;

    public Pagination getPaginacion() {
        return paginacion;
    }

    public void setPaginacion(Pagination paginacion) {
        this.paginacion = paginacion;
    }

    public java.util.List<Capacitacion> getList() {
        return list;
    }

    public void setList(java.util.List<Capacitacion> list) {
        this.list = list;
    }
}
