/*
 * Push notification saved in Realm, filled through setters, since no field is @Expose. It holds
 * the notification's id, title and detail, the llamado it refers to, its event group, a read flag
 * and the date it was registered.
 */
package py.gov.dncp.sicp.android.beta.model;

import io.realm.RealmObject;

import java.util.Date;

import py.gov.dncp.sicp.android.beta.R;

/**
 * Notificacion recibida por push y guardada en Realm.
 */
public class Notificacion extends RealmObject {

    /**
     * Iconos por grupo de evento: cambio de estado, modificaciones y aclaraciones; el ultimo es el
     * de las notificaciones generales.
     */
    public static final int[] iconos_codigo = {R.drawable.ic_evento_estado,
            R.drawable.ic_evento_aclaracion, R.drawable.ic_escudo_dncp};

    private int id;

    private String titulo;

    private String detalle;

    private String idLlamado;

    /**
     * An int group number. iconos_codigo has three entries, indexes 0 to 2.
     */
    private int grupoEvento;

    /**
     * false on a new object until set.
     */
    private boolean leido;

    /**
     * A java.util.Date, which Realm stores as a date field.
     */
    private Date fechaRegistro;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDetalle() {
        return detalle;
    }

    public void setDetalle(String detalle) {
        this.detalle = detalle;
    }

    public String getIdLlamado() {
        return idLlamado;
    }

    public void setIdLlamado(String idLlamado) {
        this.idLlamado = idLlamado;
    }

    public int getGrupoEvento() {
        return grupoEvento;
    }

    public void setGrupoEvento(int grupoEvento) {
        this.grupoEvento = grupoEvento;
    }

    public boolean isLeido() {
        return leido;
    }

    public void setLeido(boolean leido) {
        this.leido = leido;
    }

    public Date getFechaRegistro() {
        return fechaRegistro;
    }

    public void setFechaRegistro(Date fechaRegistro) {
        this.fechaRegistro = fechaRegistro;
    }
}
