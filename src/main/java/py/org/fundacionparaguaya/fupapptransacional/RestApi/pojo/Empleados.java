/*
 * Mutable, Serializable data holder with thirty-five fields: Integer ids and numbers, many
 * strings, two java.sql.Date values, a boolean and a Set of Authority objects. Each field has a
 * plain getter and setter that store and return the value or reference as given, without checks.
 * activo is the only primitive field, so it defaults to false, cannot be null, and is read through
 * isActivo. toString prints the first twenty-seven fields, ending at fechanacimiento; the eight
 * fields declared after it are not in its output.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.sql.Date;
import java.util.Set;

/**
 * No serialVersionUID is declared, so adding or removing any of the many fields changes the
 * derived value and breaks reading earlier serialized data. A non-null authorities set and its
 * elements must also be Serializable for writing to succeed.
 */
public class Empleados implements Serializable {

    private Integer idempleado;
    private String login;
    private String nrodoc;
    private String nombres;
    private String apellidos;
    /**
     * passwdweb and passmd5 are two independent strings. The setters store whatever text they
     * receive, and nothing in this class hashes, compares or clears them.
     */
    private String passwdweb;
    private String passmd5;
    private String correofundacion;
    /**
     * A primitive boolean, so a new instance reads false until setActivo(true) is called. There is
     * no null state to test for.
     */
    private boolean activo;
    private String telefono;
    /**
     * activationKey and resetPasswordKey are plain strings that may be null. Nothing in this class
     * generates, expires or clears them.
     */
    private String activationKey;
    private String resetPasswordKey;
    /**
     * The Set reference is kept as given. Duplicates are therefore resolved by that Set's own
     * rules for Authority elements, and changes made through the getter's result affect this
     * object.
     */
    private Set<Authority> authorities;
    /**
     * fechaingreso and fechanacimiento use java.sql.Date, not java.util.Date, so toString prints
     * them as yyyy-mm-dd without a time. A java.util.Date d has to be converted first, for example
     * with new java.sql.Date(d.getTime()).
     */
    private Date fechaingreso;
    private String cargo;
    private String direccion;
    private String direccion2;
    /**
     * nrocasa is the only numeric field among the address fields. It is a boxed Integer and is
     * null when unset.
     */
    private Integer nrocasa;
    private String localidad;
    private String barrio;
    private String celular1;
    private String celular2;
    private String correoparticular;
    private String estadocivil;
    private String tipovivienda;
    private String vehiculo;
    private Date fechanacimiento;
    /**
     * idcargo and cargo are separate fields: setting one does not update the other. idcargo is
     * also absent from toString.
     */
    private Integer idcargo;
    private String sucursal;
    private String abreviatura;
    private String nroruc;
    /**
     * These four strings form two pairs that differ only by the suffix 2, and they are stored
     * independently. Like sucursal, abreviatura and nroruc, none of them appears in toString.
     */
    private String contactoemergencia;
    private String telefonocontactoemergencia;
    private String contactoemergencia2;
    private String telefonocontactoemergencia2;

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public String getLogin() {
        return login;
    }

    public void setLogin(String login) {
        this.login = login;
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

    public String getPasswdweb() {
        return passwdweb;
    }

    public void setPasswdweb(String passwdweb) {
        this.passwdweb = passwdweb;
    }

    public String getCorreofundacion() {
        return correofundacion;
    }

    public void setCorreofundacion(String correofundacion) {
        this.correofundacion = correofundacion;
    }

    /**
     * The getter uses the is prefix because activo is a primitive boolean. JavaBeans naming allows
     * that prefix only for primitive boolean, so tools that map properties see the property as
     * activo.
     */
    public boolean isActivo() {
        return activo;
    }

    public void setActivo(boolean activo) {
        this.activo = activo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getActivationKey() {
        return activationKey;
    }

    public void setActivationKey(String activationKey) {
        this.activationKey = activationKey;
    }

    public String getResetPasswordKey() {
        return resetPasswordKey;
    }

    public void setResetPasswordKey(String resetPasswordKey) {
        this.resetPasswordKey = resetPasswordKey;
    }

    public Set<Authority> getAuthorities() {
        return authorities;
    }

    public void setAuthorities(Set<Authority> authorities) {
        this.authorities = authorities;
    }

    public String getPassmd5() {
        return passmd5;
    }

    public void setPassmd5(String passmd5) {
        this.passmd5 = passmd5;
    }

    public Date getFechaingreso() {
        return fechaingreso;
    }

    public void setFechaingreso(Date fechaingreso) {
        this.fechaingreso = fechaingreso;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
    }

    public String getDireccion() {
        return direccion;
    }

    public void setDireccion(String direccion) {
        this.direccion = direccion;
    }

    public String getDireccion2() {
        return direccion2;
    }

    public void setDireccion2(String direccion2) {
        this.direccion2 = direccion2;
    }

    public Integer getNrocasa() {
        return nrocasa;
    }

    public void setNrocasa(Integer nrocasa) {
        this.nrocasa = nrocasa;
    }

    public String getLocalidad() {
        return localidad;
    }

    public void setLocalidad(String localidad) {
        this.localidad = localidad;
    }

    public String getBarrio() {
        return barrio;
    }

    public void setBarrio(String barrio) {
        this.barrio = barrio;
    }

    public String getCelular1() {
        return celular1;
    }

    public void setCelular1(String celular1) {
        this.celular1 = celular1;
    }

    public String getCelular2() {
        return celular2;
    }

    public void setCelular2(String celular2) {
        this.celular2 = celular2;
    }

    public String getCorreoparticular() {
        return correoparticular;
    }

    public void setCorreoparticular(String correoparticular) {
        this.correoparticular = correoparticular;
    }

    public String getEstadocivil() {
        return estadocivil;
    }

    public void setEstadocivil(String estadocivil) {
        this.estadocivil = estadocivil;
    }

    public String getTipovivienda() {
        return tipovivienda;
    }

    public void setTipovivienda(String tipovivienda) {
        this.tipovivienda = tipovivienda;
    }

    public String getVehiculo() {
        return vehiculo;
    }

    public void setVehiculo(String vehiculo) {
        this.vehiculo = vehiculo;
    }

    public Date getFechanacimiento() {
        return fechanacimiento;
    }

    public void setFechanacimiento(Date fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    public Integer getIdcargo() {
        return idcargo;
    }

    public void setIdcargo(Integer idcargo) {
        this.idcargo = idcargo;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }

    public String getNroruc() {
        return nroruc;
    }

    public void setNroruc(String nroruc) {
        this.nroruc = nroruc;
    }

    public String getContactoemergencia() {
        return contactoemergencia;
    }

    public void setContactoemergencia(String contactoemergencia) {
        this.contactoemergencia = contactoemergencia;
    }

    public String getTelefonocontactoemergencia() {
        return telefonocontactoemergencia;
    }

    public void setTelefonocontactoemergencia(String telefonocontactoemergencia) {
        this.telefonocontactoemergencia = telefonocontactoemergencia;
    }

    public String getContactoemergencia2() {
        return contactoemergencia2;
    }

    public void setContactoemergencia2(String contactoemergencia2) {
        this.contactoemergencia2 = contactoemergencia2;
    }

    public String getTelefonocontactoemergencia2() {
        return telefonocontactoemergencia2;
    }

    public void setTelefonocontactoemergencia2(String telefonocontactoemergencia2) {
        this.telefonocontactoemergencia2 = telefonocontactoemergencia2;
    }

    /**
     * String fields are wrapped in single quotes, while numbers, the boolean, the dates and the
     * set are not. A null String prints as 'null' and a null Integer as null. authorities prints
     * through the Set's toString, for example [a, b], built from each Authority's own toString.
     */
    @Override
    public String toString() {
        return "Empleados{" +
                "idempleado=" + idempleado +
                ", login='" + login + '\'' +
                ", nrodoc='" + nrodoc + '\'' +
                ", nombres='" + nombres + '\'' +
                ", apellidos='" + apellidos + '\'' +
                ", passwdweb='" + passwdweb + '\'' +
                ", passmd5='" + passmd5 + '\'' +
                ", correofundacion='" + correofundacion + '\'' +
                ", activo=" + activo +
                ", telefono='" + telefono + '\'' +
                ", activationKey='" + activationKey + '\'' +
                ", resetPasswordKey='" + resetPasswordKey + '\'' +
                ", authorities=" + authorities +
                ", fechaingreso=" + fechaingreso +
                ", cargo='" + cargo + '\'' +
                ", direccion='" + direccion + '\'' +
                ", direccion2='" + direccion2 + '\'' +
                ", nrocasa=" + nrocasa +
                ", localidad='" + localidad + '\'' +
                ", barrio='" + barrio + '\'' +
                ", celular1='" + celular1 + '\'' +
                ", celular2='" + celular2 + '\'' +
                ", correoparticular='" + correoparticular + '\'' +
                ", estadocivil='" + estadocivil + '\'' +
                ", tipovivienda='" + tipovivienda + '\'' +
                ", vehiculo='" + vehiculo + '\'' +
                ", fechanacimiento=" + fechanacimiento +
                '}';
    }
}
