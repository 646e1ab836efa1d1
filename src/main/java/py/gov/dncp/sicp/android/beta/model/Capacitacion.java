/*
 * Holds one training session as Gson reads it from JSON. Each field is bound to a snake_case key
 * through @SerializedName and marked @Expose for Gson setups that only handle exposed fields. The
 * ids are boxed Integer values, so a key missing from the JSON leaves null rather than 0. The
 * start date, end date and schedule stay as the raw strings the service sends.
 */
package py.gov.dncp.sicp.android.beta.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Capacitacion implements Parcelable {
    /**
     * The category id and the category name arrive as separate keys, and nothing here derives the
     * name from the id.
     */
    @Expose
    @SerializedName("categoria_id")    private Integer categoriaId;
    @Expose
    @SerializedName("descripcion_capacitacion")    private String descripcion;
    /**
     * capacitacion_id identifies the session itself, unlike the category, topic, trainer and room
     * ids.
     */
    @Expose
    @SerializedName("capacitacion_id")    private Integer capacitacionId;
    @Expose
    @SerializedName("categoria")    private String categoria;
    /**
     * The topic, trainer and room each arrive the same way, as an id plus a display name in
     * separate keys.
     */
    @Expose
    @SerializedName("tema_id")    private Integer temaId;
    @Expose
    @SerializedName("capacitador_id")    private Integer capacitadorId;
    @Expose
    @SerializedName("tema")    private String tema;
    @Expose
    @SerializedName("capacitador")    private String capacitador;
    @Expose
    @SerializedName("sala")    private String sala;
    @Expose
    @SerializedName("sala_id")    private Integer salaId;
    /**
     * Kept as text with no date parsing or format check, so whatever the JSON holds passes through
     * unchanged.
     */
    @Expose
    @SerializedName("fecha_inicio")    private String fechaInicio;
    @Expose
    @SerializedName("fecha_fin")    private String fechaFin;
    @Expose
    @SerializedName("horario")    private String horario;
    @Expose
    @SerializedName("publico_objetivo")    private String publicoObjetivo;

    public String getPublicoObjetivo() {
        return publicoObjetivo;
    }

    public void setPublicoObjetivo(String publicoObjetivo) {
        this.publicoObjetivo = publicoObjetivo;
    }

    public Integer getCapacitacionId() {
        return capacitacionId;
    }

    public String getCapacitador() {
        return capacitador;
    }

    public void setCapacitador(String capacitador) {
        this.capacitador = capacitador;
    }


    public String getSala() {
        return sala;
    }

    public void setSala(String sala) {
        this.sala = sala;
    }

    public Integer getSalaId() {
        return salaId;
    }

    public void setSalaId(Integer salaId) {
        this.salaId = salaId;
    }

    public String getFechaInicio() {
        return fechaInicio;
    }

    public void setFechaInicio(String fechaInicio) {
        this.fechaInicio = fechaInicio;
    }

    public String getFechaFin() {
        return fechaFin;
    }

    public void setFechaFin(String fechaFin) {
        this.fechaFin = fechaFin;
    }

    public String getHorario() {
        return horario;
    }

    public void setHorario(String horario) {
        this.horario = horario;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Returns 0, the Parcelable value meaning the contents hold no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

    }

    public void setCapacitacionId(Integer capacitacionId) {
        this.capacitacionId = capacitacionId;
    }

    public Integer getCategoriaId() {
        return categoriaId;
    }

    public void setCategoriaId(Integer categoriaId) {
        this.categoriaId = categoriaId;
    }

    public String getCategoria() {
        return categoria;
    }

    public void setCategoria(String categoria) {
        this.categoria = categoria;
    }

    public Integer getTemaId() {
        return temaId;
    }

    public void setTemaId(Integer temaId) {
        this.temaId = temaId;
    }

    public Integer getCapacitadorId() {
        return capacitadorId;
    }

    public void setCapacitadorId(Integer capacitadorId) {
        this.capacitadorId = capacitadorId;
    }

    public String getTema() {
        return tema;
    }

    public void setTema(String tema) {
        this.tema = tema;
    }
}
