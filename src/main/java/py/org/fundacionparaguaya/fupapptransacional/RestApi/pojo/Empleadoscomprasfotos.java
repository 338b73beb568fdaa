/*
 * Links one photo to an employee offering by id, with a Boolean status and an image string, all
 * passed through plain accessors.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A photo of an employee offering (Empleadoscompras).
 */
public class Empleadoscomprasfotos {

    private Integer idempleadocompras;
    /**
     * Boxed Boolean, so the status can be null as well as true or false; callers that unbox it
     * must check first.
     */
    private Boolean estado;
    /**
     * Server file name; the local path while uploading.
     */
    private String imagen;

    public Empleadoscomprasfotos() {
    }

    public Integer getIdempleadocompras() {
        return idempleadocompras;
    }

    public void setIdempleadocompras(Integer idempleadocompras) {
        this.idempleadocompras = idempleadocompras;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
