/*
 * Carries one set of header values: client name, concepto, document and full numbers, timbrado
 * data, the amounts efectivo, gravada, iva and exenta, and three java.sql.Date values. Each getter
 * returns exactly what its setter stored; no total is computed and no field is checked, so every
 * field stays null until set.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;

public class FacturacabBean {

    private String nombrecliente;
    private Date venctimbrado;
    private String concepto;
    private String nrofacturacompleto;
    /**
     * Amounts are boxed Doubles; adding them while one is null, for example gravada + iva with iva
     * unset, throws NullPointerException on unboxing, and as binary floating point 0.1 + 0.2 gives
     * 0.30000000000000004 rather than 0.3.
     */
    private Double efectivo;
    private Double gravada;
    private Double iva;
    private Double exenta;
    /**
     * timbrado and the two id fields are Integer objects, so compare them with equals: == on two
     * Integers each holding 1000 compares references and can be false.
     */
    private Integer timbrado;
    private Integer idfacturacab;
    private Integer idretencion;
    private String nrodoc;
    /**
     * java.sql.Date prints as yyyy-mm-dd and is mutable, so a Date passed to a setter and changed
     * afterwards changes this object too.
     */
    private Date fecha;
    private Date fechavencimiento;


    public String getNombrecliente() {
        return nombrecliente;
    }

    public void setNombrecliente(String nombrecliente) {
        this.nombrecliente = nombrecliente;
    }

    public Date getVenctimbrado() {
        return venctimbrado;
    }

    public void setVenctimbrado(Date venctimbrado) {
        this.venctimbrado = venctimbrado;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public String getNrofacturacompleto() {
        return nrofacturacompleto;
    }

    public void setNrofacturacompleto(String nrofacturacompleto) {
        this.nrofacturacompleto = nrofacturacompleto;
    }

    public Double getEfectivo() {
        return efectivo;
    }

    public void setEfectivo(Double efectivo) {
        this.efectivo = efectivo;
    }

    public Double getGravada() {
        return gravada;
    }

    public void setGravada(Double gravada) {
        this.gravada = gravada;
    }

    public Double getIva() {
        return iva;
    }

    public void setIva(Double iva) {
        this.iva = iva;
    }

    public Double getExenta() {
        return exenta;
    }

    public void setExenta(Double exenta) {
        this.exenta = exenta;
    }

    public Integer getTimbrado() {
        return timbrado;
    }

    public void setTimbrado(Integer timbrado) {
        this.timbrado = timbrado;
    }

    public Integer getIdfacturacab() {
        return idfacturacab;
    }

    public void setIdfacturacab(Integer idfacturacab) {
        this.idfacturacab = idfacturacab;
    }

    public Integer getIdretencion() {
        return idretencion;
    }

    public void setIdretencion(Integer idretencion) {
        this.idretencion = idretencion;
    }

    public String getNrodoc() {
        return nrodoc;
    }

    public void setNrodoc(String nrodoc) {
        this.nrodoc = nrodoc;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Date getFechavencimiento() {
        return fechavencimiento;
    }

    public void setFechavencimiento(Date fechavencimiento) {
        this.fechavencimiento = fechavencimiento;
    }

    /**
     * Quotes fecha and fechavencimiento like strings but prints venctimbrado and the numeric
     * fields bare; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "FacturacabBean{" +
                "nombrecliente='" + nombrecliente + '\'' +
                ", venctimbrado=" + venctimbrado +
                ", concepto='" + concepto + '\'' +
                ", nrofacturacompleto='" + nrofacturacompleto + '\'' +
                ", efectivo=" + efectivo +
                ", gravada=" + gravada +
                ", iva=" + iva +
                ", exenta=" + exenta +
                ", timbrado=" + timbrado +
                ", idfacturacab=" + idfacturacab +
                ", idretencion=" + idretencion +
                ", nrodoc='" + nrodoc + '\'' +
                ", fecha='" + fecha + '\'' +
                ", fechavencimiento='" + fechavencimiento + '\'' +
                '}';
    }
}
