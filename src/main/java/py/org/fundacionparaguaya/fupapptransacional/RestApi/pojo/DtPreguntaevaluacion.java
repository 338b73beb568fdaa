/*
 * Mutable, Serializable data holder that joins a Preguntaevaluacion object and an Opcionevaluacion
 * object with a free-text comentario and two Integer ids. Accessors store and return references as
 * given. toString prints all five fields, nesting the two objects' own toString output.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so any field change alters the derived value. The two
 * referenced objects, when non-null, must also be Serializable, or writing an instance throws
 * NotSerializableException.
 */
public class DtPreguntaevaluacion implements Serializable {

    private Integer iddtpreguntaevaluacion;
    private Preguntaevaluacion preguntaevaluacion;
    private Opcionevaluacion opcionevaluacion;
    private String comentario;
    /**
     * Unlike the two object fields above, this holds a bare Integer id, so nothing here links it
     * to a loaded object.
     */
    private Integer idrespuestaevaluacion;

    public Integer getIddtpreguntaevaluacion() {
        return iddtpreguntaevaluacion;
    }

    public void setIddtpreguntaevaluacion(Integer iddtpreguntaevaluacion) {
        this.iddtpreguntaevaluacion = iddtpreguntaevaluacion;
    }

    public Preguntaevaluacion getPreguntaevaluacion() {
        return preguntaevaluacion;
    }

    public void setPreguntaevaluacion(Preguntaevaluacion preguntaevaluacion) {
        this.preguntaevaluacion = preguntaevaluacion;
    }

    public Opcionevaluacion getOpcionevaluacion() {
        return opcionevaluacion;
    }

    public void setOpcionevaluacion(Opcionevaluacion opcionevaluacion) {
        this.opcionevaluacion = opcionevaluacion;
    }

    public String getComentario() {
        return comentario;
    }

    public void setComentario(String comentario) {
        this.comentario = comentario;
    }

    public Integer getIdrespuestaevaluacion() {
        return idrespuestaevaluacion;
    }

    public void setIdrespuestaevaluacion(Integer idrespuestaevaluacion) {
        this.idrespuestaevaluacion = idrespuestaevaluacion;
    }

    @Override
    public String toString() {
        return "DtPreguntaevaluacion{" +
                "iddtpreguntaevaluacion=" + iddtpreguntaevaluacion +
                ", preguntaevaluacion=" + preguntaevaluacion +
                ", opcionevaluacion=" + opcionevaluacion +
                ", comentario='" + comentario + '\'' +
                ", idrespuestaevaluacion=" + idrespuestaevaluacion +
                '}';
    }
}
