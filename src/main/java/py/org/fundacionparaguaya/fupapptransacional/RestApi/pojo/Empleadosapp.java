/*
 * Mutable data holder with two Integer ids and four strings, read and written through plain
 * accessors and all printed by toString. Every field starts as null.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Empleadosapp {

    private Integer idempleadosapp;
    /**
     * Holds only an Integer id, not an Empleados object. Nothing here loads a matching record or
     * checks that one exists.
     */
    private Integer idempleado;
    /**
     * imagen is kept as a String, and this class does not parse or check its contents.
     */
    private String imagen;
    private String iddevice;
    private String telefono;
    private String correo;

    public Integer getIdempleadosapp() {
        return idempleadosapp;
    }

    public void setIdempleadosapp(Integer idempleadosapp) {
        this.idempleadosapp = idempleadosapp;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public String getIddevice() {
        return iddevice;
    }

    public void setIddevice(String iddevice) {
        this.iddevice = iddevice;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    /**
     * String fields are quoted and the Integer ids are not. idempleado 7 with correo unset prints
     * as idempleado=7 and correo='null'.
     */
    @Override
    public String toString() {
        return "Empleadosapp{" +
                "idempleadosapp=" + idempleadosapp +
                ", idempleado=" + idempleado +
                ", imagen='" + imagen + '\'' +
                ", iddevice='" + iddevice + '\'' +
                ", telefono='" + telefono + '\'' +
                ", correo='" + correo + '\'' +
                '}';
    }
}
