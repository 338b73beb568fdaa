/*
 * Holds a branch number, its description and its mail address.
 */
package py.org.fundacionparaguaya.fupapptransacional.pojo;

/**
 * A branch office and the mail address it reports to (OficinaRepo).
 */
public class Oficinas {

    private Integer nrooficina;
    private String descripcion;
    private String correo;

    public Oficinas() {
    }

    /**
     * Leaves descripcion null; set it separately when it is needed.
     */
    public Oficinas(Integer nrooficina, String correo) {
        this.nrooficina = nrooficina;
        this.correo = correo;
    }

    public Integer getNrooficina() {
        return nrooficina;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }
}
