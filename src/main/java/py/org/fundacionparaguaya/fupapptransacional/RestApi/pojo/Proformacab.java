/*
 * Mutable bean for a header record that flattens several related records into one object. It holds
 * branch, year and number fields, two dates, instalment counts, several Double amounts, and the
 * ids, names and document number of the linked people, product and fund. Every field is boxed and
 * starts null until set. With no toString, equals or hashCode, logging an instance prints only the
 * class name and identity hash, and two copies with equal fields are not equal.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;

/**
 * Unlike the evaluation classes, this class does not implement Serializable, so Java serialization
 * of it, directly or inside a Serializable object, throws NotSerializableException.
 */
public class Proformacab {
    /**
     * idproformacab is a single Integer key, while nrosucursal, anho and nroproforma are three
     * separate Integers that nothing here combines or checks against it.
     */
    private Integer idproformacab;
    private Integer nrosucursal;
    private Integer anho;
    private Integer nroproforma;
    /**
     * fecvalor and fecvencimiento are java.sql.Date values without a time of day, and nothing
     * checks that one comes before the other.
     */
    private Date fecvalor;
    /**
     * cantidadcuotas and cantidadcuotaspendientes are set separately; no setter keeps the pending
     * count at or below the total, so 12 and 15 are both accepted.
     */
    private Integer cantidadcuotas;
    private Date fecvencimiento;
    /**
     * monto, capital, montototal and montocuota are each stored as set, and none is derived from
     * another here. Setting montototal to 1200000.0 and cantidadcuotas to 12 leaves montocuota
     * null until it is set.
     */
    private Double monto;
    private Double capital;
    private Integer idtipogarantia;
    private Integer idoficialaprobo;
    private Integer idempleado;
    /**
     * Plain Strings kept next to the Integer ids, not an employee object, so they stay the same
     * when an id is changed.
     */
    private String nombresoficial;
    private String apellidosoficial;
    private Integer idproducto;
    private Integer idfondo;
    private Integer idpersona;
    private String nrodoc;
    private String nombres;
    private String apellidos;
    private Double montototal;
    private Double montocuota;
    private String sucursal;
    /**
     * Boxed Boolean; an unset value is null, and using it directly as an if condition throws
     * NullPointerException.
     */
    private Boolean principal;
    private Integer cantidadcuotaspendientes;

    private Integer idabogado;
    private Integer idsituacion;

    public Proformacab() {
    }

    public Integer getIdproformacab() {
        return idproformacab;
    }

    public void setIdproformacab(Integer idproformacab) {
        this.idproformacab = idproformacab;
    }

    public Integer getNrosucursal() {
        return nrosucursal;
    }

    public void setNrosucursal(Integer nrosucursal) {
        this.nrosucursal = nrosucursal;
    }

    public Integer getAnho() {
        return anho;
    }

    public void setAnho(Integer anho) {
        this.anho = anho;
    }

    public Integer getNroproforma() {
        return nroproforma;
    }

    public void setNroproforma(Integer nroproforma) {
        this.nroproforma = nroproforma;
    }

    public Date getFecvalor() {
        return fecvalor;
    }

    public void setFecvalor(Date fecvalor) {
        this.fecvalor = fecvalor;
    }

    public Integer getCantidadcuotas() {
        return cantidadcuotas;
    }

    public void setCantidadcuotas(Integer cantidadcuotas) {
        this.cantidadcuotas = cantidadcuotas;
    }

    public Date getFecvencimiento() {
        return fecvencimiento;
    }

    public void setFecvencimiento(Date fecvencimiento) {
        this.fecvencimiento = fecvencimiento;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Double getCapital() {
        return capital;
    }

    public void setCapital(Double capital) {
        this.capital = capital;
    }

    public Integer getIdtipogarantia() {
        return idtipogarantia;
    }

    public void setIdtipogarantia(Integer idtipogarantia) {
        this.idtipogarantia = idtipogarantia;
    }

    public Integer getIdoficialaprobo() {
        return idoficialaprobo;
    }

    public void setIdoficialaprobo(Integer idoficialaprobo) {
        this.idoficialaprobo = idoficialaprobo;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public String getNombresoficial() {
        return nombresoficial;
    }

    public void setNombresoficial(String nombresoficial) {
        this.nombresoficial = nombresoficial;
    }

    public String getApellidosoficial() {
        return apellidosoficial;
    }

    public void setApellidosoficial(String apellidosoficial) {
        this.apellidosoficial = apellidosoficial;
    }

    public Integer getIdproducto() {
        return idproducto;
    }

    public void setIdproducto(Integer idproducto) {
        this.idproducto = idproducto;
    }

    public Integer getIdfondo() {
        return idfondo;
    }

    public void setIdfondo(Integer idfondo) {
        this.idfondo = idfondo;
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

    public Double getMontototal() {
        return montototal;
    }

    public void setMontototal(Double montototal) {
        this.montototal = montototal;
    }

    public Double getMontocuota() {
        return montocuota;
    }

    public void setMontocuota(Double montocuota) {
        this.montocuota = montocuota;
    }

    public Boolean getPrincipal() {
        return principal;
    }

    public void setPrincipal(Boolean principal) {
        this.principal = principal;
    }

    public Integer getCantidadcuotaspendientes() {
        return cantidadcuotaspendientes;
    }

    public void setCantidadcuotaspendientes(Integer cantidadcuotaspendientes) {
        this.cantidadcuotaspendientes = cantidadcuotaspendientes;
    }

    public Integer getIdabogado() {
        return idabogado;
    }

    public void setIdabogado(Integer idabogado) {
        this.idabogado = idabogado;
    }

    public Integer getIdsituacion() {
        return idsituacion;
    }

    public void setIdsituacion(Integer idsituacion) {
        this.idsituacion = idsituacion;
    }

    /**
     * These accessors sit after the others but work the same way; the String sucursal and the
     * Integer nrosucursal are set separately and can disagree.
     */
    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }
}
