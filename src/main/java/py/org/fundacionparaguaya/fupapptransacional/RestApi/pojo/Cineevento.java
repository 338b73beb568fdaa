/*
 * Holds thirteen plain values with getter and setter pairs and a toString that prints every field.
 * The fields have no access modifier, so same-package code can write them directly. fechahora is
 * kept as a String, so nothing parses it. cantidad, cupo, cantidadReservada and asistencia are
 * independent Integers, and no code here checks that one stays within another.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Cineevento {

    Integer asistencia;
    Integer cantidad;
    Integer cantidadReservada;
    /**
     * A Boolean, although the cine field in Agenteclienteservicio is a String, so values cannot be
     * copied between the two without a conversion.
     */
    Boolean cine;
    Integer cupo;
    String descripcioncine;
    String descripcionpelicula;
    /**
     * Stored as text with no format check. Sorting by it compares characters, not times, unless
     * every value uses the same fixed-width layout.
     */
    String fechahora;
    Integer idagenteclienteservicio;
    Integer idcineenveto;
    String imagen;

    /**
     * Any String or null; the class neither fills it nor reads it beyond its accessors and
     * toString.
     */
    String mensaje;

    String trailer;
    public Integer getIdcineenveto() {
        return idcineenveto;
    }

    public void setIdcineenveto(Integer idcineenveto) {
        this.idcineenveto = idcineenveto;
    }

    public String getFechahora() {
        return fechahora;
    }

    public void setFechahora(String fechahora) {
        this.fechahora = fechahora;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Integer getCupo() {
        return cupo;
    }

    public void setCupo(Integer cupo) {
        this.cupo = cupo;
    }

    public String getDescripcionpelicula() {
        return descripcionpelicula;
    }

    public void setDescripcionpelicula(String descripcionpelicula) {
        this.descripcionpelicula = descripcionpelicula;
    }

    public String getDescripcioncine() {
        return descripcioncine;
    }

    public void setDescripcioncine(String descripcioncine) {
        this.descripcioncine = descripcioncine;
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

    public Boolean getCine() {
        return cine;
    }

    public void setCine(Boolean cine) {
        this.cine = cine;
    }

    public String getMensaje() {
        return mensaje;
    }

    public void setMensaje(String mensaje) {
        this.mensaje = mensaje;
    }

    public Integer getCantidadReservada() {
        return cantidadReservada;
    }

    public void setCantidadReservada(Integer cantidadReservada) {
        this.cantidadReservada = cantidadReservada;
    }

    public Integer getAsistencia() {
        return asistencia;
    }

    public void setAsistencia(Integer asistencia) {
        this.asistencia = asistencia;
    }

    public Integer getIdagenteclienteservicio() {
        return idagenteclienteservicio;
    }

    public void setIdagenteclienteservicio(Integer idagenteclienteservicio) {
        this.idagenteclienteservicio = idagenteclienteservicio;
    }

    @Override
    public String toString() {
        // Prints all thirteen fields in a fixed order that differs from the declaration order.
        // Strings are quoted and other types are not, so a null imagen prints as imagen='null'
        // while a null cupo prints as cupo=null.
        return "Cineevento{" +
                "idcineenveto=" + idcineenveto +
                ", fechahora='" + fechahora + '\'' +
                ", cantidad=" + cantidad +
                ", cupo=" + cupo +
                ", descripcionpelicula='" + descripcionpelicula + '\'' +
                ", descripcioncine='" + descripcioncine + '\'' +
                ", imagen='" + imagen + '\'' +
                ", trailer='" + trailer + '\'' +
                ", cine=" + cine +
                ", mensaje='" + mensaje + '\'' +
                ", cantidadReservada=" + cantidadReservada +
                ", asistencia=" + asistencia +
                ", idagenteclienteservicio=" + idagenteclienteservicio +
                '}';
    }
}
