/*
 * Category of a contracting process, read by Gson from the data API and stored as a Realm object,
 * together with an icon resource id derived from its codigo. Only id, codigo and nombre are
 * exposed to Gson. icono is set only by the three-argument constructor, so instances Gson builds
 * through the empty constructor keep icono at 0.
 */
package py.gov.dncp.sicp.android.beta.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import io.realm.RealmObject;

import py.gov.dncp.sicp.android.beta.R;

/**
 * Categoria de contratacion; catalogo de la API de datos guardado en Realm.
 */
public class Categoria extends RealmObject {

    /**
     * Iconos por codigo de categoria; el ultimo es el de las demas categorias.
     */
    public static final int[] iconos_codigo = {R.drawable.ic_categoria_bienes,
            R.drawable.ic_categoria_servicios, R.drawable.ic_categoria_obras,
            R.drawable.ic_categoria_otros};

    @Expose
    @SerializedName("id")
    private int id;

    @Expose
    @SerializedName("codigo")
    private int codigo;

    @Expose
    @SerializedName("nombre")
    private String nombre;

    private int icono;

    public Categoria() {
    }

    /**
     * Example with four icons: codigo 3 picks iconos_codigo[2], while codigo 0, codigo 4 and any
     * negative code all fall back to iconos_codigo[3].
     */
    public Categoria(int id, int codigo, String nombre) {
        this.id = id;
        this.codigo = codigo;
        this.nombre = nombre;
        // Codigos 1 a length-1 usan el icono codigo-1; cualquier otro, el ultimo.
        this.icono = codigo > 0 && codigo < iconos_codigo.length ? iconos_codigo[codigo - 1] : iconos_codigo[iconos_codigo.length - 1];
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCodigo() {
        return codigo;
    }

    public void setCodigo(int codigo) {
        this.codigo = codigo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public int getIcono() {
        return icono;
    }

    /**
     * The value is stored as given, with no check against iconos_codigo.
     */
    public void setIcono(int icono) {
        this.icono = icono;
    }
}
