/*
 * Flat copy of a subscribed tender kept in Realm, filled by LicitacionDAO.persistir from a Graph.
 * Nested objects become plain strings and ints. The category keeps its id, codigo and nombre, so a
 * Categoria, and with it the icon, can be rebuilt. No field is @Expose, so the shared Gson never
 * maps this class.
 */
package py.gov.dncp.sicp.android.beta.model;

import io.realm.RealmObject;

/**
 * Licitacion a la que el usuario esta suscrito, guardada en Realm.
 */
public class Licitacion extends RealmObject {

    /**
     * The Graph id. LicitacionDAO queries by the field name "planificacionId" as a string, so
     * renaming this field breaks those lookups.
     */
    private String planificacionId;

    private String nombre;

    private String convocante;

    private String tipoProcedimiento;

    private String categoriaNombre;

    private int categoriaId;

    /**
     * The input for rebuilding the icon through Categoria's three-argument constructor.
     */
    private int categoriaCodigo;

    public String getPlanificacionId() {
        return planificacionId;
    }

    public void setPlanificacionId(String planificacionId) {
        this.planificacionId = planificacionId;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getConvocante() {
        return convocante;
    }

    public void setConvocante(String convocante) {
        this.convocante = convocante;
    }

    public String getTipoProcedimiento() {
        return tipoProcedimiento;
    }

    public void setTipoProcedimiento(String tipoProcedimiento) {
        this.tipoProcedimiento = tipoProcedimiento;
    }

    public String getCategoriaNombre() {
        return categoriaNombre;
    }

    public void setCategoriaNombre(String categoriaNombre) {
        this.categoriaNombre = categoriaNombre;
    }

    public int getCategoriaId() {
        return categoriaId;
    }

    public void setCategoriaId(int categoriaId) {
        this.categoriaId = categoriaId;
    }

    public int getCategoriaCodigo() {
        return categoriaCodigo;
    }

    public void setCategoriaCodigo(int categoriaCodigo) {
        this.categoriaCodigo = categoriaCodigo;
    }
}
