/*
 * Mutable data holder with two Integer ids and a log Timestamp, read and written through plain
 * accessors and printed by toString.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;

public class Cuestionariolog {
    private Integer idcuestionariolog;
    private Integer idcuestionario;
    /**
     * Timestamp keeps nanoseconds. Any field left unset is null and prints as null in toString.
     */
    private Timestamp fechalog;

    public Integer getIdcuestionariolog() {
        return idcuestionariolog;
    }

    public void setIdcuestionariolog(Integer idcuestionariolog) {
        this.idcuestionariolog = idcuestionariolog;
    }

    public Integer getIdcuestionario() {
        return idcuestionario;
    }

    public void setIdcuestionario(Integer idcuestionario) {
        this.idcuestionario = idcuestionario;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    @Override
    public String toString() {
        return "Cuestionariolog{" +
                "idcuestionariolog=" + idcuestionariolog +
                ", idcuestionario=" + idcuestionario +
                ", fechalog=" + fechalog +
                '}';
    }
}
