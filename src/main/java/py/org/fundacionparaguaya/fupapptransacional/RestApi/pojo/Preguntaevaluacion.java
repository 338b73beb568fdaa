/*
 * Serializable bean holding a record with a description, a status flag, an Integer nropregunta and
 * the Integer id of a subcategory, kept as a plain key rather than an object. Opcionevaluacion
 * carries the same idpreguntaevaluacion field, which lets the two be matched. This class holds no
 * list of options.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

public class Preguntaevaluacion implements Serializable {
    private Integer idpreguntaevaluacion;
    private String descripcion;
    private Boolean estado;
    /**
     * Stored apart from idpreguntaevaluacion; nothing here keeps these numbers unique or in order
     * across instances.
     */
    private Integer nropregunta;
    private Integer idsubcategoriapreguntaevaluacion;

    public Preguntaevaluacion() {
    }

    public Integer getIdpreguntaevaluacion() {
        return idpreguntaevaluacion;
    }

    public void setIdpreguntaevaluacion(Integer idpreguntaevaluacion) {
        this.idpreguntaevaluacion = idpreguntaevaluacion;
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

    public Integer getNropregunta() {
        return nropregunta;
    }

    public void setNropregunta(Integer nropregunta) {
        this.nropregunta = nropregunta;
    }

    public Integer getIdsubcategoriapreguntaevaluacion() {
        return idsubcategoriapreguntaevaluacion;
    }

    public void setIdsubcategoriapreguntaevaluacion(Integer idsubcategoriapreguntaevaluacion) {
        this.idsubcategoriapreguntaevaluacion = idsubcategoriapreguntaevaluacion;
    }

    @Override
    public String toString() {
        // Integer and Boolean fields print directly, while descripcion is wrapped in single
        // quotes, so a null description shows as descripcion='null'.
        return "Preguntaevaluacion{" +
                "idpreguntaevaluacion=" + idpreguntaevaluacion +
                ", descripcion='" + descripcion + '\'' +
                ", estado=" + estado +
                ", nropregunta=" + nropregunta +
                ", idsubcategoriapreguntaevaluacion=" + idsubcategoriapreguntaevaluacion +
                '}';
    }
}
