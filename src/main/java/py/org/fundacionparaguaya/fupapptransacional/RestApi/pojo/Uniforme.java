/*
 * A bean that pairs an Articulo with an id, a status, an image string and a Boolean flag named
 * esfranquicia; accessors only store and return references.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Uniforme {

    private Integer iduniforme;
    /**
     * Held as a full Articulo object shared by reference, so changes made through getArticulo
     * affect this instance too.
     */
    private Articulo articulo;
    private Boolean estado;
    private String imagen;
    private Boolean esfranquicia;

    public Integer getIduniforme() {
        return iduniforme;
    }

    public void setIduniforme(Integer iduniforme) {
        this.iduniforme = iduniforme;
    }

    public Articulo getArticulo() {
        return articulo;
    }

    public void setArticulo(Articulo articulo) {
        this.articulo = articulo;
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

    public Boolean getEsfranquicia() {
        return esfranquicia;
    }

    public void setEsfranquicia(Boolean esfranquicia) {
        this.esfranquicia = esfranquicia;
    }

    @Override
    public String toString() {
        // Concatenates the fields: articulo prints through its own toString, null values print as
        // null, and imagen is wrapped in single quotes. For example, an imagen of x.png gives
        // imagen='x.png'.
        return "Uniforme{" +
                "iduniforme=" + iduniforme +
                ", articulo=" + articulo +
                ", estado=" + estado +
                ", imagen='" + imagen + '\'' +
                '}';
    }
}
