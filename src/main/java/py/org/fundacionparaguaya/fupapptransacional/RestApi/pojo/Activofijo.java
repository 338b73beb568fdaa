/*
 * Holds one record of plain values behind JavaBean getter and setter pairs. There are no checks,
 * defaults or derived values, so every field starts null and keeps whatever a caller last set. Its
 * dates come in three forms: fechaadquisicion is free text, fechabaja is a java.sql.Date, and
 * fechaalog and fechamlog are java.sql.Timestamp values. It defines no toString, equals or
 * hashCode, so two instances compare equal only when they are the same object.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;
import java.sql.Timestamp;

public class Activofijo {
    private Integer cantidad;
    private String descripcion;
    private Boolean estado;
    private String etiqueta;
    /**
     * Kept as a String, so nothing parses or validates it and any text is stored exactly as given;
     * unlike fechabaja it cannot be compared as a date without parsing first.
     */
    private String fechaadquisicion;
    private Timestamp fechaalog;
    private Date fechabaja;
    private Timestamp fechamlog;
    private Integer idactivofijo;
    private String motivobaja;
    private Integer nrosucursal;
    private String sucursal;
    private String usuarioalog;
    private String usuariomlog;
    /**
     * Boxed Double, so null (unset) differs from 0.0, and unboxing a null into a primitive double
     * throws NullPointerException.
     */
    private Double valor;


    public Integer getIdactivofijo() {
        return idactivofijo;
    }

    public void setIdactivofijo(Integer idactivofijo) {
        this.idactivofijo = idactivofijo;
    }


    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public String getFechaadquisicion() {
        return fechaadquisicion;
    }

    public void setFechaadquisicion(String fechaadquisicion) {
        this.fechaadquisicion = fechaadquisicion;
    }

    /**
     * Because the field is a Boolean wrapper rather than a primitive boolean, JavaBean
     * introspection treats this get method, not an is method, as the accessor for estado.
     */
    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Integer getNrosucursal() {
        return nrosucursal;
    }

    public void setNrosucursal(Integer nrosucursal) {
        this.nrosucursal = nrosucursal;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public Date getFechabaja() {
        return fechabaja;
    }

    /**
     * Stores the caller's Date reference itself. Since java.sql.Date is mutable, later changes
     * made through that reference also show up in this object.
     */
    public void setFechabaja(Date fechabaja) {
        this.fechabaja = fechabaja;
    }

    public String getEtiqueta() {
        return etiqueta;
    }

    public void setEtiqueta(String etiqueta) {
        this.etiqueta = etiqueta;
    }

    public String getUsuariomlog() {
        return usuariomlog;
    }

    public void setUsuariomlog(String usuariomlog) {
        this.usuariomlog = usuariomlog;
    }

    public String getMotivobaja() {
        return motivobaja;
    }

    public void setMotivobaja(String motivobaja) {
        this.motivobaja = motivobaja;
    }

    public String getUsuarioalog() {
        return usuarioalog;
    }

    public void setUsuarioalog(String usuarioalog) {
        this.usuarioalog = usuarioalog;
    }

    public Timestamp getFechaalog() {
        return fechaalog;
    }

    public void setFechaalog(Timestamp fechaalog) {
        this.fechaalog = fechaalog;
    }

    public Timestamp getFechamlog() {
        return fechamlog;
    }

    public void setFechamlog(Timestamp fechamlog) {
        this.fechamlog = fechamlog;
    }
}
