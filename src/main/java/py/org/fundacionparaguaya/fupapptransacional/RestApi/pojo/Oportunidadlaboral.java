/*
 * Describes one job opening with title, area, HTML description and image reference through plain
 * accessors.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Oportunidadlaboral {

    private String titulo;
    private String area;
    /**
     * HTML.
     */
    private String descripcion;
    private String imagen;

    public Oportunidadlaboral() {
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    /**
     * Area has a getter but no setter, so it cannot be assigned through this class.
     */
    public String getArea() {
        return area;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
