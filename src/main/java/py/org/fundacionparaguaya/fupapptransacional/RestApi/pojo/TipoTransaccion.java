/*
 * A transaction-type bean with an id, a description, an abbreviation, two free strings (columna
 * and tipo) and the Boolean flags modificaasiento, habilitado, emiterecibo, emitefactura,
 * emiteautofactura, retencion and iva. It only stores and returns values; no flag depends on
 * another, and nothing checks their combinations.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Without a toString override, printing an instance yields the Object default of class name and
 * hash code rather than the description.
 */
public class TipoTransaccion {

    private Integer idtipotransaccion;
    private String descripcion;
    /**
     * Every flag is a boxed Boolean, so each can be null as well as true or false. Testing one
     * directly in a condition unboxes it and throws NullPointerException when it is null, whereas
     * Boolean.TRUE.equals(flag) treats null as false.
     */
    private Boolean modificaasiento;
    private Boolean habilitado;
    /**
     * columna, tipo and abreviatura are unconstrained Strings; no allowed set of values is
     * enforced here.
     */
    private String columna;
    private String tipo;
    private Boolean emiterecibo;
    private Boolean emitefactura;
    private Boolean emiteautofactura;
    private Boolean retencion;
    private Boolean iva;
    private String abreviatura;

    public Integer getIdtipotransaccion() {
        return idtipotransaccion;
    }

    public void setIdtipotransaccion(Integer idtipotransaccion) {
        this.idtipotransaccion = idtipotransaccion;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getModificaasiento() {
        return modificaasiento;
    }

    public void setModificaasiento(Boolean modificaasiento) {
        this.modificaasiento = modificaasiento;
    }

    public Boolean getHabilitado() {
        return habilitado;
    }

    public void setHabilitado(Boolean habilitado) {
        this.habilitado = habilitado;
    }

    public String getColumna() {
        return columna;
    }

    public void setColumna(String columna) {
        this.columna = columna;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Boolean getEmiterecibo() {
        return emiterecibo;
    }

    public void setEmiterecibo(Boolean emiterecibo) {
        this.emiterecibo = emiterecibo;
    }

    public Boolean getEmitefactura() {
        return emitefactura;
    }

    public void setEmitefactura(Boolean emitefactura) {
        this.emitefactura = emitefactura;
    }

    public Boolean getEmiteautofactura() {
        return emiteautofactura;
    }

    public void setEmiteautofactura(Boolean emiteautofactura) {
        this.emiteautofactura = emiteautofactura;
    }

    public Boolean getRetencion() {
        return retencion;
    }

    public void setRetencion(Boolean retencion) {
        this.retencion = retencion;
    }

    public Boolean getIva() {
        return iva;
    }

    public void setIva(Boolean iva) {
        this.iva = iva;
    }

    public String getAbreviatura() {
        return abreviatura;
    }

    public void setAbreviatura(String abreviatura) {
        this.abreviatura = abreviatura;
    }
}
