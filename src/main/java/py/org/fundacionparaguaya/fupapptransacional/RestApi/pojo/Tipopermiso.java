/*
 * A permission-type bean holding an id, a description, a Boolean status, the Boolean flags
 * gozasueldo, gozasueldosuperior, diashabiles, presentarjustificativo and puedesuperar, and the
 * Integer limits limitepresentacion, cantidaddias and perioricidad. Accessors store values as
 * given. toString returns only the description, so anything that renders an instance as text shows
 * that description.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Tipopermiso {

    private Integer idtipopermiso;
    private String descripcion;
    private Boolean estado;
    /**
     * The flags are boxed Booleans that start as null. A condition on getGozasueldo() or any of
     * the other flag getters unboxes the value and throws NullPointerException until a value is
     * set.
     */
    private Boolean gozasueldo;
    private Boolean gozasueldosuperior;
    private Boolean diashabiles;
    private Boolean presentarjustificativo;
    /**
     * The three Integer limits are nullable and unchecked: zero, negative values or null pass
     * through the setters unchanged, so callers doing day arithmetic must guard them first.
     */
    private Integer limitepresentacion;
    private Integer cantidaddias;
    private Integer perioricidad;
    private Boolean puedesuperar;

    public Integer getIdtipopermiso() {
        return idtipopermiso;
    }

    public void setIdtipopermiso(Integer idtipopermiso) {
        this.idtipopermiso = idtipopermiso;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Boolean getGozasueldo() {
        return gozasueldo;
    }

    public void setGozasueldo(Boolean gozasueldo) {
        this.gozasueldo = gozasueldo;
    }

    public Boolean getGozasueldosuperior() {
        return gozasueldosuperior;
    }

    public void setGozasueldosuperior(Boolean gozasueldosuperior) {
        this.gozasueldosuperior = gozasueldosuperior;
    }

    public Boolean getDiashabiles() {
        return diashabiles;
    }

    public void setDiashabiles(Boolean diashabiles) {
        this.diashabiles = diashabiles;
    }

    public Boolean getPresentarjustificativo() {
        return presentarjustificativo;
    }

    public void setPresentarjustificativo(Boolean presentarjustificativo) {
        this.presentarjustificativo = presentarjustificativo;
    }

    public Integer getLimitepresentacion() {
        return limitepresentacion;
    }

    public void setLimitepresentacion(Integer limitepresentacion) {
        this.limitepresentacion = limitepresentacion;
    }

    public Integer getCantidaddias() {
        return cantidaddias;
    }

    public void setCantidaddias(Integer cantidaddias) {
        this.cantidaddias = cantidaddias;
    }

    public Integer getPerioricidad() {
        return perioricidad;
    }

    public void setPerioricidad(Integer perioricidad) {
        this.perioricidad = perioricidad;
    }

    public Boolean getPuedesuperar() {
        return puedesuperar;
    }

    public void setPuedesuperar(Boolean puedesuperar) {
        this.puedesuperar = puedesuperar;
    }

    @Override
    public String toString() {
        // Returns the raw field, so it yields null when descripcion was never set, and string
        // concatenation then prints null.
        return descripcion;
    }
}
