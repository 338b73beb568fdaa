/*
 * Carries a short employee record: identity, login, document, names and contact data, position,
 * branch and zone, client id, flags for official role and vacation, and return and birth dates.
 * Accessors pass values through unchanged; the one derived value is the display text from
 * toString. Each field type is Serializable (boxed numbers, String, Boolean, primitive boolean,
 * java.sql.Date), so whole instances can be serialized.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.sql.Date;

/**
 * Short employee record (lists, approvers, directory). Serializable: it travels inside
 * Respuestaevaluacion as an Intent extra.
 */
public class EmpleadoLite implements Serializable {

    /**
     * Boxed ids and numbers stay null until set; unboxing any of them needs a null check first.
     */
    private Integer idempleado;
    private String login;
    private String nrodoc;
    private String nombres;
    private String apellidos;
    private String correo;
    private String celular;
    private String cargo;
    private Integer idcargo;
    private String sucursal;
    private Integer nrosucursal;
    private String telsucursal;
    private Integer codzona;
    private Integer idcliente;
    /**
     * Boxed Boolean with three states: true, false, or null when never set; getOficial returns it
     * as is, so if (getOficial()) throws on null.
     */
    private Boolean oficial;
    /**
     * Primitive with no setter, so it is false unless filled by a mechanism other than the
     * accessors, such as deserialization.
     */
    private boolean vacacion;
    /**
     * Return date while on vacation.
     */
    private Date retorno;
    private Date fechanacimiento;

    public EmpleadoLite() {
    }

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

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    /**
     * Mobile and branch phone have getters but no setters in this class.
     */
    public String getCelular() {
        return celular;
    }

    public String getCargo() {
        return cargo;
    }

    public void setCargo(String cargo) {
        this.cargo = cargo;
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

    public Integer getNrosucursal() {
        return nrosucursal;
    }

    public void setNrosucursal(Integer nrosucursal) {
        this.nrosucursal = nrosucursal;
    }

    public String getTelsucursal() {
        return telsucursal;
    }

    public Integer getCodzona() {
        return codzona;
    }

    public void setCodzona(Integer codzona) {
        this.codzona = codzona;
    }

    public Integer getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

    public Boolean getOficial() {
        return oficial;
    }

    public void setOficial(Boolean oficial) {
        this.oficial = oficial;
    }

    public boolean isVacacion() {
        return vacacion;
    }

    public Date getRetorno() {
        return retorno;
    }

    public void setRetorno(Date retorno) {
        this.retorno = retorno;
    }

    public Date getFechanacimiento() {
        return fechanacimiento;
    }

    public void setFechanacimiento(Date fechanacimiento) {
        this.fechanacimiento = fechanacimiento;
    }

    /**
     * Joins the names with a space and no null check, so an unset apellidos prints as e.g. "N
     * null".
     */
    @Override
    public String toString() {
        return nombres + " " + apellidos;
    }
}
