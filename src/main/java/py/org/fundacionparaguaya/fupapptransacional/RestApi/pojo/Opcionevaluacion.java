/*
 * Serializable bean holding an option record: a description, an Integer nroopcion, a Double valor
 * and a Boolean estado. It carries the same idpreguntaevaluacion Integer that Preguntaevaluacion
 * holds, so the two are matched by key rather than by an object reference.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape. Adding
 * or removing a member changes that value, and bytes written before the change then fail to read
 * back with InvalidClassException.
 */
public class Opcionevaluacion implements Serializable {
    private Integer idopcionevaluacion;
    private String descripcion;
    private Integer nroopcion;
    /**
     * Boxed Double, so an unset valor stays null, and auto-unboxing it into a double throws
     * NullPointerException.
     */
    private Double valor;
    private Boolean estado;
    private Integer idpreguntaevaluacion;

    public Opcionevaluacion() {
    }

    public Integer getIdopcionevaluacion() {
        return idopcionevaluacion;
    }

    public void setIdopcionevaluacion(Integer idopcionevaluacion) {
        this.idopcionevaluacion = idopcionevaluacion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Integer getNroopcion() {
        return nroopcion;
    }

    public void setNroopcion(Integer nroopcion) {
        this.nroopcion = nroopcion;
    }

    public Double getValor() {
        return valor;
    }

    public void setValor(Double valor) {
        this.valor = valor;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Integer getIdpreguntaevaluacion() {
        return idpreguntaevaluacion;
    }

    public void setIdpreguntaevaluacion(Integer idpreguntaevaluacion) {
        this.idpreguntaevaluacion = idpreguntaevaluacion;
    }

    @Override
    public String toString() {
        return "Opcionevaluacion{" +
                "idopcionevaluacion=" + idopcionevaluacion +
                ", descripcion='" + descripcion + '\'' +
                ", nroopcion=" + nroopcion +
                ", valor=" + valor +
                ", estado=" + estado +
                ", idpreguntaevaluacion=" + idpreguntaevaluacion +
                '}';
    }
}
