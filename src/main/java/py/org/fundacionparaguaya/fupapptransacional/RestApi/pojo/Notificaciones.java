/*
 * Carries one notification: id, title, subtitle, date as unparsed text, HTML message and image
 * reference.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Notificaciones {

    private Integer idnotificacion;
    private String titulo;
    private String subtitulo;
    /**
     * Kept as the text received; no date parsing or format check happens here.
     */
    private String fecha;
    /**
     * HTML body.
     */
    private String mensaje;
    private String imagen;

    public Notificaciones() {
    }

    /**
     * Id and subtitle have getters only, so this class cannot set them itself.
     */
    public Integer getIdnotificacion() {
        return idnotificacion;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getSubtitulo() {
        return subtitulo;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }
}
