/*
 * Mutable bean for one offer record. It links a Clasificados object and an EmpleadoLite object
 * with a Double monto, a log timestamp and a Boolean estado. A public no-arg constructor and
 * get/set pairs let a caller or a reflective mapper build an instance and fill it one field at a
 * time before reading it back.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;

public class Ofertaclasificado {
    private Integer idofertaclasificado;
    private Clasificados clasificado;
    private EmpleadoLite empleado;
    private Double monto;
    /**
     * java.sql.Timestamp keeps fractional seconds down to nanoseconds, and toString prints it in
     * the yyyy-mm-dd hh:mm:ss.fffffffff form.
     */
    private Timestamp fechalog;
    private Boolean estado;

    public Ofertaclasificado() {
    }

    public Integer getIdofertaclasificado() {
        return idofertaclasificado;
    }

    public void setIdofertaclasificado(Integer idofertaclasificado) {
        this.idofertaclasificado = idofertaclasificado;
    }

    public Clasificados getClasificado() {
        return clasificado;
    }

    public void setClasificado(Clasificados clasificado) {
        this.clasificado = clasificado;
    }

    public EmpleadoLite getEmpleado() {
        return empleado;
    }

    public void setEmpleado(EmpleadoLite empleado) {
        this.empleado = empleado;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    @Override
    public String toString() {
        // Concatenation calls toString on the nested clasificado and empleado, so their text is
        // embedded here; a null field prints as the word null rather than throwing.
        return "Ofertaclasificado{" +
                "idofertaclasificado=" + idofertaclasificado +
                ", clasificado=" + clasificado +
                ", empleado=" + empleado +
                ", monto=" + monto +
                ", fechalog=" + fechalog +
                ", estado=" + estado +
                '}';
    }
}
