/*
 * Pairs a nationality code with its description through plain accessors; toString yields only the
 * description, so it is null until setDescripcion runs.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Nacionalidades {

    /**
     * Boxed, so an unset code is null rather than 0.
     */
    private Integer codnacionalidad;
    private String descripcion;

    public Nacionalidades() {
    }

    public Integer getCodnacionalidad() {
        return codnacionalidad;
    }

    public void setCodnacionalidad(Integer codnacionalidad) {
        this.codnacionalidad = codnacionalidad;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
