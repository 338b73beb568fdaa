/*
 * Plain holder for a benefit entry: title, short and long text, a link, map coordinates and two
 * image references, each read and written through its own getter and setter with no checks or
 * conversions. No field is derived from another, so setters can be called in any order with the
 * same result.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Beneficio {

    private String titulo;
    private String descripcioncorta;
    /**
     * HTML.
     */
    private String descripcion;
    private String url;
    /**
     * "lat,lng", several separated by ";".
     */
    private String coordenadas;
    private String imagen;
    private String avatar;

    public Beneficio() {
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcioncorta() {
        return descripcioncorta;
    }

    public void setDescripcioncorta(String descripcioncorta) {
        this.descripcioncorta = descripcioncorta;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    /**
     * Stores the string as given; the pair format noted on the field is not checked here, so code
     * that splits it must cope with malformed or null text.
     */
    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
