/*
 * Pairs an id, a text and a flag with a list of Subcategoriaevaluacion children, forming a
 * two-level tree that toString prints in one pass. It implements Serializable, but serializing
 * succeeds only when the stored list and every element in it are serializable too.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.util.List;

public class Categoriapreguntaevaluacion implements Serializable {
    private Integer idcategoriapreguntaevaluacion;
    private String descripcion;
    private Boolean estado;
    private List<Subcategoriaevaluacion> subcategorias;

    public Integer getIdcategoriapreguntaevaluacion() {
        return idcategoriapreguntaevaluacion;
    }

    public void setIdcategoriapreguntaevaluacion(Integer idcategoriapreguntaevaluacion) {
        this.idcategoriapreguntaevaluacion = idcategoriapreguntaevaluacion;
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

    /**
     * Returns the list object itself, not a copy, so adding to or removing from the returned list
     * changes this object.
     */
    public List<Subcategoriaevaluacion> getSubcategorias() {
        return subcategorias;
    }

    public void setSubcategorias(List<Subcategoriaevaluacion> subcategorias) {
        this.subcategorias = subcategorias;
    }

    @Override
    public String toString() {
        // Prints subcategorias through List.toString, which calls each element's own toString; a
        // null list prints as null.
        return "Categoriapreguntaevaluacion{" +
                "idcategoriapreguntaevaluacion=" + idcategoriapreguntaevaluacion +
                ", descripcion='" + descripcion + '\'' +
                ", estado=" + estado +
                ", subcategorias=" + subcategorias +
                '}';
    }
}
