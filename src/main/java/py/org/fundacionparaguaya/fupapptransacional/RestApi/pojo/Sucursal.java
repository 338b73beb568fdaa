/*
 * A bean with a zone code and name, a BigDecimal branch number, a total and a description.
 * toString renders it as "number - description", or as just the description when there is no
 * number.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.math.BigDecimal;

public class Sucursal {

    Integer codzona;
    BigDecimal nrosucursal;
    Integer total;
    String zona;

    public Sucursal() {
    }

    /**
     * Sets only descripcion and leaves every other field null.
     */
    public Sucursal(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Declared after the constructors, which Java allows; with no initializer, it keeps whatever
     * value the constructor assigned.
     */
    String descripcion;


    public BigDecimal getNrosucursal() {
        return nrosucursal;
    }

    public void setNrosucursal(BigDecimal nrosucursal) {
        this.nrosucursal = nrosucursal;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Integer getCodzona() {
        return codzona;
    }

    public void setCodzona(Integer codzona) {
        this.codzona = codzona;
    }

    public String getZona() {
        return zona;
    }

    public void setZona(String zona) {
        this.zona = zona;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    @Override
    public String toString() {
        // A branch built only from its description has no number
        if (nrosucursal == null) {
            return descripcion;
        }
        // intValueExact converts the BigDecimal to an int and throws ArithmeticException if it has
        // a non-zero fraction or exceeds int range. For example, nrosucursal 3 with descripcion
        // Centro gives "3 - Centro", while 3.5 throws.
        return nrosucursal.intValueExact() + " - " + descripcion;
    }
}
