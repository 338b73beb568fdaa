/*
 * Holds one person: id, document, names, birth date as java.sql.Date, sex, civil status in two
 * forms, person type, nationality, a list of addresses, coordinates and two scanned-document
 * paths. The text civil status and the Estadosciviles object are separate fields that nothing here
 * keeps in step, so setting one leaves the other unchanged.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;
import java.util.List;

public class Personas {

    private Integer idpersona;
    private String nrodoc;
    private String nombres;
    private String apellidos;
    private Date fechanacimiento;
    /**
     * "M" or "F".
     */
    private String sexo;
    /**
     * Description of the civil status, as the server sends it.
     */
    private String estadocivil;
    /**
     * Civil status chosen when registering.
     */
    private Estadosciviles estadociviles;
    private Tipospersona tipospersona;
    private Nacionalidades nacionalidad;
    /**
     * The setter stores the caller's list reference and the getter returns it, so adding to the
     * returned list changes this person's addresses; it is null until set.
     */
    private List<Direcciones> direcciones;
    /**
     * "lat,lng".
     */
    private String coordenadas;
    /**
     * Server path of the scanned document, if any.
     */
    private String documento1;
    private String documento2;

    public Personas() {
    }

    public Integer getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    public String getNrodoc() {
        return nrodoc;
    }

    public void setNrodoc(String nrodoc) {
        this.nrodoc = nrodoc;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public Date getFechanacimiento() {
        return fechanacimiento;
    }

    public void setFechanacimiento(Date fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    /**
     * Sex, the civil status object and the person type are write-only through this class: they
     * have setters but no getters.
     */
    public void setSexo(String sexo) {
        this.sexo = sexo;
    }

    public String getEstadocivil() {
        return estadocivil;
    }

    public void setEstadocivil(String estadocivil) {
        this.estadocivil = estadocivil;
    }

    public void setEstadociviles(Estadosciviles estadociviles) {
        this.estadociviles = estadociviles;
    }

    public void setTipospersona(Tipospersona tipospersona) {
        this.tipospersona = tipospersona;
    }

    public Nacionalidades getNacionalidad() {
        return nacionalidad;
    }

    public void setNacionalidad(Nacionalidades nacionalidad) {
        this.nacionalidad = nacionalidad;
    }

    public List<Direcciones> getDirecciones() {
        return direcciones;
    }

    public void setDirecciones(List<Direcciones> direcciones) {
        this.direcciones = direcciones;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }

    /**
     * Both document paths have getters only, so they are null unless filled by something other
     * than these accessors.
     */
    public String getDocumento1() {
        return documento1;
    }

    public String getDocumento2() {
        return documento2;
    }
}
