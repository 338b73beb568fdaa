/*
 * Keeps one entry of five values, built either empty or all at once through the five-argument
 * constructor. It implements Serializable, and since its field types (Integer, String and
 * Timestamp) are all serializable, the whole object can be written with Java serialization.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.sql.Timestamp;

public class Animo implements Serializable {
    private Integer idanimo;
    private Integer nroopcion;
    private String observacion;
    private Timestamp fechalog;
    private Integer idempleado;

    /**
     * Leaves every field null, so the setters must fill them afterwards.
     */
    public Animo() {
    }

    /**
     * Assigns the arguments as given, with no null or range checks, so passing null for any
     * argument just leaves that field null.
     */
    public Animo(Integer idanimo, Integer nroopcion, String observacion, Timestamp fechalog, Integer idempleado) {
        this.idanimo = idanimo;
        this.nroopcion = nroopcion;
        this.observacion = observacion;
        this.fechalog = fechalog;
        this.idempleado = idempleado;
    }

    public Integer getIdanimo() {
        return idanimo;
    }

    public void setIdanimo(Integer idanimo) {
        this.idanimo = idanimo;
    }

    public Integer getNroopcion() {
        return nroopcion;
    }

    public void setNroopcion(Integer nroopcion) {
        this.nroopcion = nroopcion;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    @Override
    public String toString() {
        // fechalog is wrapped in quotes even though it is a Timestamp. A null value prints as
        // fechalog='null', and a set value prints in Timestamp's yyyy-mm-dd hh:mm:ss.fffffffff
        // form inside the quotes.
        return "Animo{" +
                "idanimo=" + idanimo +
                ", nroopcion=" + nroopcion +
                ", observacion='" + observacion + '\'' +
                ", fechalog='" + fechalog + '\'' +
                ", idempleado=" + idempleado +
                '}';
    }
}
