/*
 * Pairs a locality id with its description through plain accessors; toString returns the
 * description alone, so an instance without a description has a null toString result.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Localidad {

    private Integer idlocalidad;
    private String descripcion;

    public Localidad() {
    }

    public Integer getIdlocalidad() {
        return idlocalidad;
    }

    public void setIdlocalidad(Integer idlocalidad) {
        this.idlocalidad = idlocalidad;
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
