/*
 * A serializable bean for one evaluation subcategory: an id, a description, a Boolean status, the
 * parent category as a plain id, and the list of Preguntaevaluacion items it holds. Accessors
 * store and return values as given, and toString prints every field, including the whole list
 * through the list's own toString.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * With no declared serialVersionUID, the runtime derives one from the class structure, so adding
 * or removing a field makes earlier serialized instances fail to deserialize.
 */
public class Subcategoriaevaluacion implements Serializable {

    private Integer idsubcategoriaevaluacion;
    private String descripcion;
    private Boolean estado;
    private Integer idcategoriapreguntaevaluacion;

    /**
     * Serializing this object also serializes the list, which succeeds only if the list
     * implementation and every Preguntaevaluacion in it are serializable; the reference is stored
     * as given, not copied.
     */
    private List<Preguntaevaluacion> preguntas;

    public Integer getIdsubcategoriaevaluacion() {
        return idsubcategoriaevaluacion;
    }

    public void setIdsubcategoriaevaluacion(Integer idsubcategoriaevaluacion) {
        this.idsubcategoriaevaluacion = idsubcategoriaevaluacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Integer getIdcategoriapreguntaevaluacion() {
        return idcategoriapreguntaevaluacion;
    }

    public void setIdcategoriapreguntaevaluacion(Integer idcategoriapreguntaevaluacion) {
        this.idcategoriapreguntaevaluacion = idcategoriapreguntaevaluacion;
    }

    public List<Preguntaevaluacion> getPreguntas() {
        return preguntas;
    }

    public void setPreguntas(List<Preguntaevaluacion> preguntas) {
        this.preguntas = preguntas;
    }


    @Override
    public String toString() {
        return "Subcategoriaevaluacion{" +
                "idsubcategoriaevaluacion=" + idsubcategoriaevaluacion +
                ", descripcion='" + descripcion + '\'' +
                ", estado=" + estado +
                ", idcategoriapreguntaevaluacion=" + idcategoriapreguntaevaluacion +
                ", preguntas=" + preguntas +
                '}';
    }
}
