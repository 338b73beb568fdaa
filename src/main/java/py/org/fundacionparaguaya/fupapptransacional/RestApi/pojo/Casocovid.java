/*
 * Holds one record of thirteen plain values, with getter and setter pairs and a toString. These
 * include four java.sql.Date fields, a three-state Boolean, a boxed Double amount, and several
 * strings and ids. Fields are package-private, so same-package code can write them without going
 * through the setters. Nothing here orders the dates or checks them against each other.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;

public class Casocovid {


    String adjunto;
    String codigo;
    Date fechaalta;
    /**
     * No rule here keeps fecharesultado after fechatest or fechaalta after the others; any
     * combination, including nulls, is stored as given.
     */
    Date fecharesultado;
    Date fechasospecha;
    Date fechatest;
    Integer idcasocovid;
    Integer idempleado;
    Integer idestado;
    /**
     * Boxed Double with no range check; null means unset and differs from 0.0, and unboxing a null
     * throws NullPointerException.
     */
    Double monto;
    String observacion;
    /**
     * Boxed Boolean, so it has three states: null when unset, true and false. Unboxing a null into
     * a primitive boolean throws NullPointerException.
     */
    Boolean positivo;
    String sintomas;

    public Integer getIdcasocovid() {
        return idcasocovid;
    }

    public void setIdcasocovid(Integer idcasocovid) {
        this.idcasocovid = idcasocovid;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public Date getFechasospecha() {
        return fechasospecha;
    }

    public void setFechasospecha(Date fechasospecha) {
        this.fechasospecha = fechasospecha;
    }

    public Date getFechatest() {
        return fechatest;
    }

    public void setFechatest(Date fechatest) {
        this.fechatest = fechatest;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }

    public Boolean getPositivo() {
        return positivo;
    }

    public void setPositivo(Boolean positivo) {
        this.positivo = positivo;
    }

    public Date getFecharesultado() {
        return fecharesultado;
    }

    public void setFecharesultado(Date fecharesultado) {
        this.fecharesultado = fecharesultado;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public String getAdjunto() {
        return adjunto;
    }

    public void setAdjunto(String adjunto) {
        this.adjunto = adjunto;
    }

    public Integer getIdestado() {
        return idestado;
    }

    public void setIdestado(Integer idestado) {
        this.idestado = idestado;
    }

    public String getSintomas() {
        return sintomas;
    }

    public void setSintomas(String sintomas) {
        this.sintomas = sintomas;
    }

    public Date getFechaalta() {
        return fechaalta;
    }

    public void setFechaalta(Date fechaalta) {
        this.fechaalta = fechaalta;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    @Override
    public String toString() {
        // Prints twelve of the thirteen fields; monto is left out, so logs built from this never
        // show the amount. Dates print as yyyy-mm-dd through java.sql.Date.toString, and strings
        // are quoted, so a missing codigo prints as codigo='null'.
        return "Casocovid{" +
                "idcasocovid=" + idcasocovid +
                ", idempleado=" + idempleado +
                ", fechasospecha=" + fechasospecha +
                ", fechatest=" + fechatest +
                ", codigo='" + codigo + '\'' +
                ", positivo=" + positivo +
                ", fecharesultado=" + fecharesultado +
                ", idestado=" + idestado +
                ", observacion='" + observacion + '\'' +
                ", adjunto='" + adjunto + '\'' +
                ", sintomas='" + sintomas + '\'' +
                ", fechaalta=" + fechaalta +
                '}';
    }
}
