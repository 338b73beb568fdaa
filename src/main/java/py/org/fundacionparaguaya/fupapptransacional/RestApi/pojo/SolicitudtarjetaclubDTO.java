/*
 * Carries one customer's sign-up for the club card contest as a plain mutable bean. The implicit
 * no-argument constructor lets it be built empty and then filled through the setters or by
 * reflection.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Registro de un cliente en el concurso de la tarjeta del club. estado es true cuando el registro
 * fue confirmado.
 */
public class SolicitudtarjetaclubDTO {

    private String nrodoc;
    private String nombreapellido;
    private String telefono;
    private String direccion;
    private String comentarios;
    /**
     * Boxed, so null means the state was never set, which differs from an unconfirmed false.
     */
    private Boolean estado;

    public String getNrodoc() {
        return nrodoc;
    }

    public void setNrodoc(String nrodoc) {
        this.nrodoc = nrodoc;
    }

    public String getNombreapellido() {
        return nombreapellido;
    }

    public void setNombreapellido(String nombreapellido) {
        this.nombreapellido = nombreapellido;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    /**
     * Prints only nrodoc, nombreapellido and estado, leaving telefono, direccion and comentarios
     * out of any log line built from it.
     */
    @Override
    public String toString() {
        return "SolicitudtarjetaclubDTO{nrodoc='" + nrodoc + "', nombreapellido='" + nombreapellido + "', estado=" + estado + '}';
    }
}
