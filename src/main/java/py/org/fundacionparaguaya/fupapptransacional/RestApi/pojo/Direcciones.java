/*
 * Holds one address: street, house number, landline and mobile phones, and references to
 * neighbourhood, locality and nationality objects, set and read through plain accessors.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * An address of a person, with its neighbourhood, city and phones.
 */
public class Direcciones {

    private String direccion;
    /**
     * Boxed Integer, so an address without a house number keeps null, not 0.
     */
    private Integer numerocasa;
    private String telefono;
    private String telefonocel;
    private Barrios barrio;
    private Localidad localidad;
    private Nacionalidades nacionalidad;

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public Integer getNumerocasa() {
        return numerocasa;
    }

    public void setNumerocasa(Integer numerocasa) {
        this.numerocasa = numerocasa;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    /**
     * Mobile phone and nationality have setters but no getters, so code holding an instance cannot
     * read them back through this class.
     */
    public void setTelefonocel(String telefonocel) {
        this.telefonocel = telefonocel;
    }

    public Barrios getBarrio() {
        return barrio;
    }

    public void setBarrio(Barrios barrio) {
        this.barrio = barrio;
    }

    public Localidad getLocalidad() {
        return localidad;
    }

    public void setLocalidad(Localidad localidad) {
        this.localidad = localidad;
    }

    public void setNacionalidad(Nacionalidades nacionalidad) {
        this.nacionalidad = nacionalidad;
    }
}
