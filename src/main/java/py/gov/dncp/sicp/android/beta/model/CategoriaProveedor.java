/*
 * Pairs a supplier slug with a category code, which Gson reads from the proveedor_slug and
 * categoria_codigo keys; either value stays null when its key is absent.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CategoriaProveedor {
    @Expose
    @SerializedName("proveedor_slug")    private String proveedorSlug;
    @Expose
    @SerializedName("categoria_codigo")    private String categoriaCodigo;

    public String getProveedorSlug() {
        return proveedorSlug;
    }

    public void setProveedorSlug(String proveedorSlug) {
        this.proveedorSlug = proveedorSlug;
    }

    public String getCategoriaCodigo() {
        return categoriaCodigo;
    }

    public void setCategoriaCodigo(String categoriaCodigo) {
        this.categoriaCodigo = categoriaCodigo;
    }
}
