/*
 * Holds one record with a desde/hasta date range and a retorno date, an estado string, a sucursal
 * label, a cantidad, the approving employee's id with fechaaprobacion, and an EmpleadoLite object
 * kept beside the raw idempleado. Each accessor reads or writes one field directly, with no
 * validation or cross-field checks, so any field may be null until it is set.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;

public class Vacacion {

    private Integer idvacacion;

    private Integer idempleado;
    /**
     * Kept separately from idempleado, and neither setter updates the other, so the id and the
     * object can disagree if only one of them is set.
     */
    private EmpleadoLite empleado;

    /**
     * These java.sql.Date fields carry day values, and nothing here checks that desde comes before
     * hasta or that retorno follows them.
     */
    private Date desde;
    private Date hasta;
    private Date retorno;

    private String estado;
    private String sucursal;


    /**
     * Set independently of the dates, and no method derives it from desde and hasta.
     */
    private Integer cantidad;
    private Integer idempleadoaprueba;
    private Date fechaaprobacion;

    public Integer getIdvacacion() {
        return idvacacion;
    }

    public void setIdvacacion(Integer idvacacion) {
        this.idvacacion = idvacacion;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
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

    public Date getRetorno() {
        return retorno;
    }

    public void setRetorno(Date retorno) {
        this.retorno = retorno;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getIdempleadoaprueba() {
        return idempleadoaprueba;
    }

    public void setIdempleadoaprueba(Integer idempleadoaprueba) {
        this.idempleadoaprueba = idempleadoaprueba;
    }

    public Date getFechaaprobacion() {
        return fechaaprobacion;
    }

    public void setFechaaprobacion(Date fechaaprobacion) {
        this.fechaaprobacion = fechaaprobacion;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public EmpleadoLite getEmpleado() {
        return empleado;
    }

    public void setEmpleado(EmpleadoLite empleado) {
        this.empleado = empleado;
    }

    /**
     * Leaves out sucursal and empleado, so two records that differ only in those fields print the
     * same.
     */
    @Override
    public String toString() {
        return "Vacacion{" +
                "idvacacion=" + idvacacion +
                ", idempleado=" + idempleado +
                ", desde=" + desde +
                ", hasta=" + hasta +
                ", retorno=" + retorno +
                ", estado='" + estado + '\'' +
                ", cantidad=" + cantidad +
                ", idempleadoaprueba=" + idempleadoaprueba +
                ", fechaaprobacion=" + fechaaprobacion +
                '}';
    }
}
