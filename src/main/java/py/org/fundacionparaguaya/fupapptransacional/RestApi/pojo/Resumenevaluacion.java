/*
 * Serializable bean for one summary row: a Double calificacion for a Categoriapreguntaevaluacion
 * object. It is tied to the Respuestaevaluacion that lists it only by the idrespuestaevaluacion
 * Integer, which keeps that class's toString from recursing back.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

public class Resumenevaluacion implements Serializable {

    private Integer idresumenevaluacion;
    /**
     * Boxed Double; null until set, with no range check applied.
     */
    private Double calificacion;
    /**
     * Serializing an instance also writes this object, so its runtime class must be Serializable.
     */
    private Categoriapreguntaevaluacion categoriapreguntaevaluacion;
    private Integer idrespuestaevaluacion;

    public Resumenevaluacion() {
    }

    public Integer getIdresumenevaluacion() {
        return idresumenevaluacion;
    }

    public void setIdresumenevaluacion(Integer idresumenevaluacion) {
        this.idresumenevaluacion = idresumenevaluacion;
    }

    public Double getCalificacion() {
        return calificacion;
    }

    public void setCalificacion(Double calificacion) {
        this.calificacion = calificacion;
    }

    public Categoriapreguntaevaluacion getCategoriapreguntaevaluacion() {
        return categoriapreguntaevaluacion;
    }

    public void setCategoriapreguntaevaluacion(Categoriapreguntaevaluacion categoriapreguntaevaluacion) {
        this.categoriapreguntaevaluacion = categoriapreguntaevaluacion;
    }

    public Integer getIdrespuestaevaluacion() {
        return idrespuestaevaluacion;
    }

    public void setIdrespuestaevaluacion(Integer idrespuestaevaluacion) {
        this.idrespuestaevaluacion = idrespuestaevaluacion;
    }

    @Override
    public String toString() {
        // Prints the nested category through its own toString, and a null category prints as the
        // word null.
        return "Resumenevaluacion{" +
                "idresumenevaluacion=" + idresumenevaluacion +
                ", calificacion=" + calificacion +
                ", categoriapreguntaevaluacion=" + categoriapreguntaevaluacion +
                ", idrespuestaevaluacion=" + idrespuestaevaluacion +
                '}';
    }
}
