/*
 * A mutable bean for one request that links an Empleados instance to an Empleadoscompras record,
 * with an amount, a concept, a numeric status, several timestamps, text notes, a discount flag, a
 * payment form and an instalment count. Getters and setters only store and return references.
 * toString concatenates the fields into one line and delegates the two linked objects to their own
 * toString.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;

public class Solicitudempleadoscompras {

    private Integer idsolicitudempleadoscompras;
    /**
     * Holds whole objects rather than ids, so the request shares these instances with whoever set
     * them; a change made through getSolicitado is visible everywhere that instance is referenced.
     */
    private Empleados solicitado;
    private Empleadoscompras empleadocompras;
    private Double monto;
    private String concepto;
    /**
     * An Integer code whose meanings are not defined in this class; it is null until set.
     */
    private Integer estado;
    /**
     * java.sql.Timestamp is mutable and these getters return the stored instance, so calling
     * setTime on a returned value changes this request too. Each timestamp is null until its
     * setter runs.
     */
    private Timestamp fechalog;
    private Timestamp fechaentregado;
    private Timestamp fechacancelado;
    private Timestamp fechadisputa;
    private String obs;
    private String comentario;
    private String contacto;

    /**
     * A boxed Boolean with three states: true, false or null. Using getEsdescuento directly in an
     * if unboxes it and throws NullPointerException while it is null.
     */
    private Boolean esdescuento;

    private String formaPago;
    /**
     * Nullable count; nothing here checks it against formaPago or keeps it positive.
     */
    private Integer cantCuotas;

    public Integer getIdsolicitudempleadoscompras() {
        return idsolicitudempleadoscompras;
    }

    public void setIdsolicitudempleadoscompras(Integer idsolicitudempleadoscompras) {
        this.idsolicitudempleadoscompras = idsolicitudempleadoscompras;
    }

    public Empleados getSolicitado() {
        return solicitado;
    }

    public void setSolicitado(Empleados solicitado) {
        this.solicitado = solicitado;
    }

    public Empleadoscompras getEmpleadocompras() {
        return empleadocompras;
    }

    public void setEmpleadocompras(Empleadoscompras empleadocompras) {
        this.empleadocompras = empleadocompras;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public Timestamp getFechaentregado() {
        return fechaentregado;
    }

    public void setFechaentregado(Timestamp fechaentregado) {
        this.fechaentregado = fechaentregado;
    }

    public Timestamp getFechacancelado() {
        return fechacancelado;
    }

    public void setFechacancelado(Timestamp fechacancelado) {
        this.fechacancelado = fechacancelado;
    }

    public Timestamp getFechadisputa() {
        return fechadisputa;
    }

    public void setFechadisputa(Timestamp fechadisputa) {
        this.fechadisputa = fechadisputa;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public String getContacto() {
        return contacto;
    }

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    public Boolean getEsdescuento() {
        return esdescuento;
    }

    public void setEsdescuento(Boolean esdescuento) {
        this.esdescuento = esdescuento;
    }

    public String getFormaPago() {
        return formaPago;
    }

    public void setFormaPago(String formaPago) {
        this.formaPago = formaPago;
    }

    public Integer getCantCuotas() {
        return cantCuotas;
    }

    public void setCantCuotas(Integer cantCuotas) {
        this.cantCuotas = cantCuotas;
    }

    @Override
    public String toString() {
        // Builds the text by plain concatenation: null fields print as null, String fields are
        // wrapped in single quotes, and timestamps use Timestamp.toString. For example, monto
        // 1500.0 and concepto Compra give ", monto=1500.0, concepto='Compra'".
        return "Solicitudempleadoscompras{" +
                "idsolicitudempleadoscompras=" + idsolicitudempleadoscompras +
                ", solicitado=" + solicitado +
                ", empleadocompras=" + empleadocompras +
                ", monto=" + monto +
                ", concepto='" + concepto + '\'' +
                ", estado=" + estado +
                ", fechalog=" + fechalog +
                ", fechaentregado=" + fechaentregado +
                ", fechacancelado=" + fechacancelado +
                ", fechadisputa=" + fechadisputa +
                ", obs='" + obs + '\'' +
                ", comentario='" + comentario + '\'' +
                ", contacto='" + contacto + '\'' +
                ", esdescuento=" + esdescuento +
                ", formaPago='" + formaPago + '\'' +
                '}';
    }
}
