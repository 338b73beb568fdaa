/*
 * Carries one cinema showing: identifier, description, date kept as text, cinema description, two
 * counts, an image reference and a trailer reference. Values pass through getters and setters
 * unchanged, and the date string is never parsed here.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Cine {

    private Integer id;
    private String descripcion;
    private String fecha;
    private String descripcioncine;
    /**
     * Boxed Integer, so it is null until set; callers doing arithmetic on it must check first.
     */
    private Integer cantidad;
    private Integer cantidadReserva;
    private String imagen;
    private String trailer;

    public Cine() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public String getDescripcioncine() {
        return descripcioncine;
    }

    public void setDescripcioncine(String descripcioncine) {
        this.descripcioncine = descripcioncine;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getCantidadReserva() {
        return cantidadReserva;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getTrailer() {
        return trailer;
    }

    public void setTrailer(String trailer) {
        this.trailer = trailer;
    }

    /**
     * Lists the id, the texts and both counts but leaves out imagen and trailer; unset values
     * print as "null", e.g. "id=null".
     */
    @Override
    public String toString() {
        return "Cine{" +
                "id=" + id +
                ", descripcion='" + descripcion + '\'' +
                ", fecha='" + fecha + '\'' +
                ", descripcioncine='" + descripcioncine + '\'' +
                ", cantidad=" + cantidad +
                ", cantidadReserva=" + cantidadReserva +
                '}';
    }
}
