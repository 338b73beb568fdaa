/*
 * Mutable data holder with three Integer ids, a date, a log timestamp and a list of
 * Cuestionariodetalle children, each set and read through plain accessors and all printed by
 * toString. idcuestionariocab shares its name with a field in Cuestionariodetalle, but nothing
 * here keeps the two equal.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;
import java.util.Date;
import java.util.List;

public class Cuestionariocab {
    private Integer idcuestionariocab;
    private Integer idempleado;
    private Integer idcuestionariocargo;
    /**
     * fecha is a java.util.Date, while fechalog is a java.sql.Timestamp, a Date subclass that
     * keeps nanoseconds. The two print in different formats in toString.
     */
    private Date fecha;
    private Timestamp fechalog;
    /**
     * The child list is held by reference and is null until set. Setting it does not fill each
     * child's idcuestionariocab.
     */
    private List<Cuestionariodetalle> cuestionariodetalle;


    public Integer getIdcuestionariocab() {
        return idcuestionariocab;
    }

    public void setIdcuestionariocab(Integer idcuestionariocab) {
        this.idcuestionariocab = idcuestionariocab;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public Integer getIdcuestionariocargo() {
        return idcuestionariocargo;
    }

    public void setIdcuestionariocargo(Integer idcuestionariocargo) {
        this.idcuestionariocargo = idcuestionariocargo;
    }

    public Date getFecha() {
        return fecha;
    }

    public void setFecha(Date fecha) {
        this.fecha = fecha;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public List<Cuestionariodetalle> getCuestionariodetalle() {
        return cuestionariodetalle;
    }

    public void setCuestionariodetalle(List<Cuestionariodetalle> cuestionariodetalle) {
        this.cuestionariodetalle = cuestionariodetalle;
    }

    /**
     * Printing the list calls toString on every Cuestionariodetalle, so the output grows with the
     * number of children. A null list prints as null.
     */
    @Override
    public String toString() {
        return "Cuestionariocab{" +
                "idcuestionariocab=" + idcuestionariocab +
                ", idempleado=" + idempleado +
                ", idcuestionariocargo=" + idcuestionariocargo +
                ", fecha=" + fecha +
                ", fechalog=" + fechalog +
                ", cuestionariodetalle=" + cuestionariodetalle +
                '}';
    }
}
