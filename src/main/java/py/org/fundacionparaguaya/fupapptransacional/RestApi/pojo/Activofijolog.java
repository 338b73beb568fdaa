/*
 * Carries one row of five plain values through getter and setter pairs with no logic of its own,
 * so each field stays null until set.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;

public class Activofijolog {
    /**
     * A free String here, not the Boolean used by the estado field in Activofijo, so a value
     * cannot move between the two classes without a conversion.
     */
    private String estado;
    private Timestamp fechalog;
    private Integer idactivofijo;
    private Integer idactivofijolog;
    private Integer idempleado;

    public Integer getIdactivofijolog() {
        return idactivofijolog;
    }

    public void setIdactivofijolog(Integer idactivofijolog) {
        this.idactivofijolog = idactivofijolog;
    }

    public Integer getIdactivofijo() {
        return idactivofijo;
    }

    public void setIdactivofijo(Integer idactivofijo) {
        this.idactivofijo = idactivofijo;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }
}
