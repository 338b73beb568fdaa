/*
 * Holds one permission request as mutable fields with plain getters and setters and no declared
 * constructor, so each instance starts with every field null. Day-only bounds use java.sql.Date,
 * while the load and approval moments use Timestamp. The employee and the permission type are
 * nested objects whose own toString methods feed this class's toString.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;
import java.sql.Timestamp;

public class SolicitudPermiso {
    private Integer idsolicitudpermiso;
    private String estado;
    /**
     * desde and hasta print as yyyy-mm-dd; nothing here checks that desde is not after hasta or
     * that cantidad matches the span between them, so that consistency is left to the code that
     * fills them.
     */
    private Date desde;
    private Date hasta;
    private EmpleadoLite empleado;
    /**
     * The approver is kept only as a number, unlike empleado, which is a full EmpleadoLite object,
     * so this object carries no approver details beyond that id.
     */
    private Integer idempleadoaprobador;
    private Integer cantidad;
    private Integer cantidadtipopermiso;
    private Timestamp fechacarga;
    private Timestamp fechaaprobacion;
    /**
     * pdf is plain text; this class neither reads nor checks what it contains.
     */
    private String pdf;
    /**
     * A null gocesueldo throws NullPointerException when unboxed, as in if (p.getGocesueldo()), so
     * callers must check for null before treating it as false.
     */
    private Boolean gocesueldo;
    private Tipopermiso tipopermiso;
    private String observaciones;

    public Integer getIdsolicitudpermiso() {
        return idsolicitudpermiso;
    }

    public void setIdsolicitudpermiso(Integer idsolicitudpermiso) {
        this.idsolicitudpermiso = idsolicitudpermiso;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Date getDesde() {
        return desde;
    }

    public void setDesde(Date desde) {
        this.desde = desde;
    }

    public Date getHasta() {
        return hasta;
    }

    public void setHasta(Date hasta) {
        this.hasta = hasta;
    }

    public EmpleadoLite getEmpleado() {
        return empleado;
    }

    public void setEmpleado(EmpleadoLite empleado) {
        this.empleado = empleado;
    }

    public Integer getIdempleadoaprobador() {
        return idempleadoaprobador;
    }

    public void setIdempleadoaprobador(Integer idempleadoaprobador) {
        this.idempleadoaprobador = idempleadoaprobador;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getCantidadtipopermiso() {
        return cantidadtipopermiso;
    }

    public void setCantidadtipopermiso(Integer cantidadtipopermiso) {
        this.cantidadtipopermiso = cantidadtipopermiso;
    }

    public Timestamp getFechacarga() {
        return fechacarga;
    }

    public void setFechacarga(Timestamp fechacarga) {
        this.fechacarga = fechacarga;
    }

    public Timestamp getFechaaprobacion() {
        return fechaaprobacion;
    }

    public void setFechaaprobacion(Timestamp fechaaprobacion) {
        this.fechaaprobacion = fechaaprobacion;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }

    public Boolean getGocesueldo() {
        return gocesueldo;
    }

    public void setGocesueldo(Boolean gocesueldo) {
        this.gocesueldo = gocesueldo;
    }

    public Tipopermiso getTipopermiso() {
        return tipopermiso;
    }

    public void setTipopermiso(Tipopermiso tipopermiso) {
        this.tipopermiso = tipopermiso;
    }

    public String getObservaciones() {
        return observaciones;
    }

    public void setObservaciones(String observaciones) {
        this.observaciones = observaciones;
    }

    @Override
    public String toString() {
        // desde and hasta print without a time part, fechacarga and fechaaprobacion print with
        // fractional seconds, and empleado and tipopermiso print through their own toString.
        return "SolicitudPermiso{" +
                "idsolicitudpermiso=" + idsolicitudpermiso +
                ", estado='" + estado + '\'' +
                ", desde=" + desde +
                ", hasta=" + hasta +
                ", empleado=" + empleado +
                ", idempleadoaprobador=" + idempleadoaprobador +
                ", cantidad=" + cantidad +
                ", cantidadtipopermiso=" + cantidadtipopermiso +
                ", fechacarga=" + fechacarga +
                ", fechaaprobacion=" + fechaaprobacion +
                ", pdf='" + pdf + '\'' +
                ", gocesueldo=" + gocesueldo +
                ", tipopermiso=" + tipopermiso +
                ", observaciones='" + observaciones + '\'' +
                '}';
    }
}
