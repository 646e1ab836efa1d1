/*
 * Supplier the proxy API returns for a RUC lookup. Only its slug is read, and it is null when
 * absent.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Proveedor devuelto por la API proxy al buscar un RUC.
 */
public class Proveedor {

    @Expose
    @SerializedName("slug")
    private String slug;

    public String getSlug() {
        return slug;
    }
}
