/*
 * Pairs a product code with a provider slug; Gson maps the two fields from and to the JSON keys
 * producto_codigo and proveedor_slug.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ProductoProveedor {
	
	@Expose
	@SerializedName("producto_codigo")
	private String codigo;
	
	@Expose
	@SerializedName("proveedor_slug")
	private String proveedorSlug;

	public String getCodigo() {
		return codigo;
	}

	public void setCodigo(String codigo) {
		this.codigo = codigo;
	}

	public String getProveedorSlug() {
		return proveedorSlug;
	}

	public void setProveedorSlug(String proveedorSlug) {
		this.proveedorSlug = proveedorSlug;
	}
	
	

}
