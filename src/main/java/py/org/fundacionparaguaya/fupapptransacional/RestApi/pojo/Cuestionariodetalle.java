/*
 * Mutable data holder with five fields, three boxed Integer and two String, each with a
 * getter/setter pair, plus a toString that lists all of them. Every field starts as null.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Cuestionariodetalle {
    private Integer idcuestionariodetalle;
    private Integer idcuestionario;
    private String respuesta;
    private String observacion;
    /**
     * Holds the parent's id as a plain Integer. Neither this class nor Cuestionariocab sets it
     * when a list of children is assigned, so code that builds the list has to set it on each
     * child.
     */
    private Integer idcuestionariocab;

    public Integer getIdcuestionariodetalle() {
        return idcuestionariodetalle;
    }

    public void setIdcuestionariodetalle(Integer idcuestionariodetalle) {
        this.idcuestionariodetalle = idcuestionariodetalle;
    }

    public Integer getIdcuestionario() {
        return idcuestionario;
    }

    public void setIdcuestionario(Integer idcuestionario) {
        this.idcuestionario = idcuestionario;
    }

    public String getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(String respuesta) {
        this.respuesta = respuesta;
    }

    public String getObservacion() {
        return observacion;
    }

    public void setObservacion(String observacion) {
        this.observacion = observacion;
    }

    public Integer getIdcuestionariocab() {
        return idcuestionariocab;
    }

    public void setIdcuestionariocab(Integer idcuestionariocab) {
        this.idcuestionariocab = idcuestionariocab;
    }

    /**
     * respuesta and observacion are wrapped in single quotes: a value abc prints as
     * respuesta='abc', and null prints as respuesta='null'.
     */
    @Override
    public String toString() {
        return "Cuestionariodetalle{" +
                "idcuestionariodetalle=" + idcuestionariodetalle +
                ", idcuestionario=" + idcuestionario +
                ", respuesta='" + respuesta + '\'' +
                ", observacion='" + observacion + '\'' +
                ", idcuestionariocab=" + idcuestionariocab +
                '}';
    }
}
