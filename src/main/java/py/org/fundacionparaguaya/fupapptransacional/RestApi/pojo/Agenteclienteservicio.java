/*
 * Holds one row of thirty plain values with getter and setter pairs, plus a toString that prints
 * only some of them. The fields have no access modifier, so any class in the same package can read
 * or write them directly, skipping the setters. Nothing in the class checks or links values, so,
 * for example, idsanatorio and sanatorio can disagree. Dates are java.sql.Date and the amount is a
 * boxed Double, so every field may be null.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;

public class Agenteclienteservicio {

    /**
     * None of the fields below is private. Package-private access lets same-package code bypass
     * the setters, so a check or breakpoint added to a setter does not see every write.
     */
    String apellidos;
    Integer asistencia;
    Integer cantidad;
    String cine;
    /**
     * Kept apart from cantidad and hotelcantidad; no code here keeps these counts in step or
     * derives one from another.
     */
    Integer cinecantidad;
    String codigo;
    String codigoautorizacion;
    String concepto;
    String descripcion;
    /**
     * java.sql.Date's toString prints only the day, in yyyy-mm-dd form. The object is mutable, and
     * setFecha stores the caller's reference, so later changes to that Date show up here.
     */
    Date fecha;
    Date fechaestadia;
    String hotel;
    Integer hotelcantidad;
    Integer idagenteclientegruposervicio;
    Integer idagenteclienteservicio;
    Integer idagenteclientetiposervicio;
    Integer idcine;
    Integer idcineevento;
    Integer idestado;
    Integer idhotel;
    Integer idpersona;
    /**
     * A second id stored next to idpersona; nothing here compares the two or requires either of
     * them to be set.
     */
    Integer idpersona2;
    Integer idsanatorio;
    String nombres;
    Integer nrosucursal;
    String observacion;
    /**
     * Boxed Double: null means unset. Binary floating point cannot hold every decimal amount
     * exactly, so sums of prices can drift in the last digits.
     */
    Double precio;
    String sanatorio;
    String servicio;
    /**
     * A String here, while Apilog keeps its usuariolog as an Integer, so values are not
     * interchangeable between the two.
     */
    String usuariolog;


    /**
     * Getters return the stored value unchanged and setters overwrite it without checks, so
     * calling any setter with null simply clears that field.
     */
    public Integer getIdagenteclienteservicio() {
        return idagenteclienteservicio;
    }

    public void setIdagenteclienteservicio(Integer idagenteclienteservicio) {
        this.idagenteclienteservicio = idagenteclienteservicio;
    }

    public Integer getIdagenteclientetiposervicio() {
        return idagenteclientetiposervicio;
    }

    public void setIdagenteclientetiposervicio(Integer idagenteclientetiposervicio) {
        this.idagenteclientetiposervicio = idagenteclientetiposervicio;
    }

    public Integer getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public String getCodigoautorizacion() {
        return codigoautorizacion;
    }

    public void setCodigoautorizacion(String codigoautorizacion) {
        this.codigoautorizacion = codigoautorizacion;
    }

    public String getUsuariolog() {
        return usuariolog;
    }

    public void setUsuariolog(String usuariolog) {
        this.usuariolog = usuariolog;
    }

    public Integer getIdagenteclientegruposervicio() {
        return idagenteclientegruposervicio;
    }

    public void setIdagenteclientegruposervicio(Integer idagenteclientegruposervicio) {
        this.idagenteclientegruposervicio = idagenteclientegruposervicio;
    }

    public Integer getNrosucursal() {
        return nrosucursal;
    }

    public void setNrosucursal(Integer nrosucursal) {
        this.nrosucursal = nrosucursal;
    }

    public Integer getIdsanatorio() {
        return idsanatorio;
    }

    public void setIdsanatorio(Integer idsanatorio) {
        this.idsanatorio = idsanatorio;
    }

    public Integer getIdcine() {
        return idcine;
    }

    public void setIdcine(Integer idcine) {
        this.idcine = idcine;
    }

    public Integer getCinecantidad() {
        return cinecantidad;
    }

    public void setCinecantidad(Integer cinecantidad) {
        this.cinecantidad = cinecantidad;
    }

    public Integer getIdcineevento() {
        return idcineevento;
    }

    public void setIdcineevento(Integer idcineevento) {
        this.idcineevento = idcineevento;
    }

    public Integer getIdhotel() {
        return idhotel;
    }

    public void setIdhotel(Integer idhotel) {
        this.idhotel = idhotel;
    }

    public Integer getHotelcantidad() {
        return hotelcantidad;
    }

    public void setHotelcantidad(Integer hotelcantidad) {
        this.hotelcantidad = hotelcantidad;
    }

    public Date getFechaestadia() {
        return fechaestadia;
    }

    public void setFechaestadia(Date fechaestadia) {
        this.fechaestadia = fechaestadia;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    /**
     * An Integer with no range check; nothing here limits it to particular values or ties it to
     * cantidad.
     */
    public Integer getAsistencia() {
        return asistencia;
    }

    public void setAsistencia(Integer asistencia) {
        this.asistencia = asistencia;
    }

    public Integer getIdpersona2() {
        return idpersona2;
    }

    public void setIdpersona2(Integer idpersona2) {
        this.idpersona2 = idpersona2;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public String getSanatorio() {
        return sanatorio;
    }

    public void setSanatorio(String sanatorio) {
        this.sanatorio = sanatorio;
    }

    public String getServicio() {
        return servicio;
    }

    public void setServicio(String servicio) {
        this.servicio = servicio;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public String getCine() {
        return cine;
    }

    public void setCine(String cine) {
        this.cine = cine;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getHotel() {
        return hotel;
    }

    public void setHotel(String hotel) {
        this.hotel = hotel;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getIdestado() {
        return idestado;
    }

    public void setIdestado(Integer idestado) {
        this.idestado = idestado;
    }

    @Override
    public String toString() {
        // Prints seventeen of the thirty fields. asistencia, cantidad, cine, cinecantidad,
        // descripcion, fechaestadia, hotel, hotelcantidad, idagenteclientegruposervicio,
        // idcineevento, idhotel, observacion and usuariolog never appear, so logs built from this
        // cannot show them. precio goes through Double.toString: 15000.0 prints as 15000.0, but
        // 15000000.0 prints as 1.5E7.
        return "Agenteclienteservicio{" +
                "idagenteclienteservicio=" + idagenteclienteservicio +
                ", idagenteclientetiposervicio=" + idagenteclientetiposervicio +
                ", idpersona=" + idpersona +
                ", apellidos='" + apellidos + '\'' +
                ", nombres='" + nombres + '\'' +
                ", concepto='" + concepto + '\'' +
                ", fecha=" + fecha +
                ", codigoautorizacion='" + codigoautorizacion + '\'' +
                ", codigo='" + codigo + '\'' +
                ", nrosucursal=" + nrosucursal +
                ", idsanatorio=" + idsanatorio +
                ", sanatorio='" + sanatorio + '\'' +
                ", servicio='" + servicio + '\'' +
                ", precio=" + precio +
                ", idcine=" + idcine +
                ", idestado=" + idestado +
                ", idpersona2=" + idpersona2 +
                '}';
    }
}
