/*
 * Paging data from an API response. Only total_items is read, and it is 0 when the key is absent.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Datos de paginacion de una respuesta de las APIs.
 */
public class Pagination {

    @Expose
    @SerializedName("total_items")
    private int totalItems;

    public int getTotalItems() {
        return totalItems;
    }
}
