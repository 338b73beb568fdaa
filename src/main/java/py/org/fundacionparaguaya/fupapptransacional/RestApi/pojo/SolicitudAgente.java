/*
 * Carries one request tied to a username, with a nested client object, an amount (monto) and count
 * (cantidadcuota), work and income details, two reference/comment pairs, a state object, four
 * timestamps and a list of attachments. No constructor is declared, so Java supplies a no-argument
 * one and every field starts as null until its setter runs. Getters and setters pass values
 * straight through with no validation, copying or conversion. toString chains into the toString
 * methods of the nested client, state and attachment objects.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;
import java.util.List;

/**
 * The object is built empty and filled field by field, so a partly filled instance is a normal
 * state, and code reading it must allow for null in any field.
 */
public class SolicitudAgente {
    private Integer idsolicitudagente;
    /**
     * setCliente stores the caller's object as given, so later changes made to it through another
     * reference are visible here as well.
     */
    private ClienteDTO cliente;
    private String username;
    /**
     * monto and cantidadcuota are boxed, so arithmetic such as monto / cantidadcuota unboxes both
     * and throws NullPointerException if either was never set; with monto 1200.0 and cantidadcuota
     * 12 it gives 100.0.
     */
    private Double monto;
    private Integer cantidadcuota;
    private String tipovivienda;
    private String lugartrabajo;
    private String direcciontrabajo;
    private String telefonotrabajo;
    private String ciudadtrabajo;
    private String cargo;
    private String antiguedad;
    /**
     * salario, otrosingresos and activos are stored as text while monto is a Double, so comparing
     * or summing them with monto requires parsing them first, and any text, non-numeric included,
     * is accepted here.
     */
    private String salario;
    private String profesion;
    private String ramo;
    private String seccion;
    private String otrosingresos;
    private String activos;

    /**
     * The two references are fixed fields rather than a list, so this object has no slot for a
     * third reference and comment.
     */
    private String referencia1;
    private String comentario1;
    private String referencia2;
    private String comentario2;

    private EstadoSolicitudAgente estadosolicitudagente;
    /**
     * Timestamp keeps nanosecond precision, and its toString prints yyyy-mm-dd hh:mm:ss.fffffffff
     * in the JVM default time zone, which is the form the toString below shows.
     */
    private Timestamp fechasolicitud;
    /**
     * The four timestamps are independent of each other and of estadosolicitudagente; this class
     * neither orders them nor derives one from another.
     */
    private Timestamp fechaaprobacion;
    private Timestamp fechaconfirmacion;
    private Timestamp fecharechazo;
    private String motivorechazo;
    private String observaciones;

    /**
     * The setter keeps the caller's list itself and the getter hands that same list back, so
     * adding to or removing from it through either reference changes this object's attachments.
     */
    private List<AdjuntoSolicitudAgente> adjuntos;

    private String destino;

    public Integer getIdsolicitudagente() {
        return idsolicitudagente;
    }

    public void setIdsolicitudagente(Integer idsolicitudagente) {
        this.idsolicitudagente = idsolicitudagente;
    }

    public ClienteDTO getCliente() {
        return cliente;
    }

    public void setCliente(ClienteDTO cliente) {
        this.cliente = cliente;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Integer getCantidadcuota() {
        return cantidadcuota;
    }

    public void setCantidadcuota(Integer cantidadcuota) {
        this.cantidadcuota = cantidadcuota;
    }

    public String getTipovivienda() {
        return tipovivienda;
    }

    public void setTipovivienda(String tipovivienda) {
        this.tipovivienda = tipovivienda;
    }

    public String getLugartrabajo() {
        return lugartrabajo;
    }

    public void setLugartrabajo(String lugartrabajo) {
        this.lugartrabajo = lugartrabajo;
    }

    public String getDirecciontrabajo() {
        return direcciontrabajo;
    }

    public void setDirecciontrabajo(String direcciontrabajo) {
        this.direcciontrabajo = direcciontrabajo;
    }

    public String getTelefonotrabajo() {
        return telefonotrabajo;
    }

    public void setTelefonotrabajo(String telefonotrabajo) {
        this.telefonotrabajo = telefonotrabajo;
    }

    public String getCiudadtrabajo() {
        return ciudadtrabajo;
    }

    public void setCiudadtrabajo(String ciudadtrabajo) {
        this.ciudadtrabajo = ciudadtrabajo;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getAntiguedad() {
        return antiguedad;
    }

    public void setAntiguedad(String antiguedad) {
        this.antiguedad = antiguedad;
    }

    public String getSalario() {
        return salario;
    }

    public void setSalario(String salario) {
        this.salario = salario;
    }

    public String getProfesion() {
        return profesion;
    }

    public void setProfesion(String profesion) {
        this.profesion = profesion;
    }

    public String getRamo() {
        return ramo;
    }

    public void setRamo(String ramo) {
        this.ramo = ramo;
    }

    public String getSeccion() {
        return seccion;
    }

    public void setSeccion(String seccion) {
        this.seccion = seccion;
    }

    public String getOtrosingresos() {
        return otrosingresos;
    }

    public void setOtrosingresos(String otrosingresos) {
        this.otrosingresos = otrosingresos;
    }

    public String getActivos() {
        return activos;
    }

    public void setActivos(String activos) {
        this.activos = activos;
    }

    public String getReferencia1() {
        return referencia1;
    }

    public void setReferencia1(String referencia1) {
        this.referencia1 = referencia1;
    }

    public String getComentario1() {
        return comentario1;
    }

    public void setComentario1(String comentario1) {
        this.comentario1 = comentario1;
    }

    public String getReferencia2() {
        return referencia2;
    }

    public void setReferencia2(String referencia2) {
        this.referencia2 = referencia2;
    }

    public String getComentario2() {
        return comentario2;
    }

    public void setComentario2(String comentario2) {
        this.comentario2 = comentario2;
    }

    public Timestamp getFechasolicitud() {
        return fechasolicitud;
    }

    public void setFechasolicitud(Timestamp fechasolicitud) {
        this.fechasolicitud = fechasolicitud;
    }

    public Timestamp getFechaaprobacion() {
        return fechaaprobacion;
    }

    public void setFechaaprobacion(Timestamp fechaaprobacion) {
        this.fechaaprobacion = fechaaprobacion;
    }

    public Timestamp getFechaconfirmacion() {
        return fechaconfirmacion;
    }

    public void setFechaconfirmacion(Timestamp fechaconfirmacion) {
        this.fechaconfirmacion = fechaconfirmacion;
    }

    public Timestamp getFecharechazo() {
        return fecharechazo;
    }

    public void setFecharechazo(Timestamp fecharechazo) {
        this.fecharechazo = fecharechazo;
    }

    public String getMotivorechazo() {
        return motivorechazo;
    }

    public void setMotivorechazo(String motivorechazo) {
        this.motivorechazo = motivorechazo;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    public EstadoSolicitudAgente getEstadosolicitudagente() {
        return estadosolicitudagente;
    }

    public void setEstadosolicitudagente(EstadoSolicitudAgente estadosolicitudagente) {
        this.estadosolicitudagente = estadosolicitudagente;
    }

    /**
     * Returns null, not an empty list, until setAdjuntos is called, so a for-each loop over the
     * result throws NullPointerException on a fresh object.
     */
    public List<AdjuntoSolicitudAgente> getAdjuntos() {
        return adjuntos;
    }

    public void setAdjuntos(List<AdjuntoSolicitudAgente> adjuntos) {
        this.adjuntos = adjuntos;
    }

    public String getDestino() {
        return destino;
    }

    public void setDestino(String destino) {
        this.destino = destino;
    }

    @Override
    public String toString() {
        // Concatenating cliente, estadosolicitudagente and adjuntos calls their own toString
        // methods, and a List prints as [a, b] using each attachment's toString, so the output
        // grows with the number of attachments; null objects print as null.
        return "SolicitudAgente{" +
                "idsolicitudagente=" + idsolicitudagente +
                ", cliente=" + cliente +
                ", username='" + username + '\'' +
                ", monto=" + monto +
                ", cantidadcuota=" + cantidadcuota +
                ", tipovivienda='" + tipovivienda + '\'' +
                ", lugartrabajo='" + lugartrabajo + '\'' +
                ", direcciontrabajo='" + direcciontrabajo + '\'' +
                ", telefonotrabajo='" + telefonotrabajo + '\'' +
                ", ciudadtrabajo='" + ciudadtrabajo + '\'' +
                ", cargo='" + cargo + '\'' +
                ", antiguedad='" + antiguedad + '\'' +
                ", salario='" + salario + '\'' +
                ", profesion='" + profesion + '\'' +
                ", ramo='" + ramo + '\'' +
                ", seccion='" + seccion + '\'' +
                ", otrosingresos='" + otrosingresos + '\'' +
                ", activos='" + activos + '\'' +
                ", referencia1='" + referencia1 + '\'' +
                ", comentario1='" + comentario1 + '\'' +
                ", referencia2='" + referencia2 + '\'' +
                ", comentario2='" + comentario2 + '\'' +
                ", estadosolicitudagente=" + estadosolicitudagente +
                ", fechasolicitud=" + fechasolicitud +
                ", fechaaprobacion=" + fechaaprobacion +
                ", fechaconfirmacion=" + fechaconfirmacion +
                ", fecharechazo=" + fecharechazo +
                ", motivorechazo='" + motivorechazo + '\'' +
                ", observaciones='" + observaciones + '\'' +
                ", adjuntos=" + adjuntos +
                '}';
    }
}
