/*
 * Holds one sale line as mutable boxed fields: article id, concept, quantity, unit price and VAT
 * type. Each field stays null until it is set.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A line of a sale.
 */
public class VentaDetDTO {

    /**
     * Id of the article.
     */
    private Integer articulo;
    private String concepto;
    /**
     * Double allows fractional quantities, such as 1.5 units.
     */
    private Double cantidad;
    private Double preciounitario;
    /**
     * 0, 5 or 10.
     */
    private Integer tipoiva;

    public VentaDetDTO() {
    }

    public Integer getArticulo() {
        return articulo;
    }

    public void setArticulo(Integer articulo) {
        this.articulo = articulo;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public Double getCantidad() {
        return cantidad;
    }

    public void setCantidad(Double cantidad) {
        this.cantidad = cantidad;
    }

    public Double getPreciounitario() {
        return preciounitario;
    }

    public void setPreciounitario(Double preciounitario) {
        this.preciounitario = preciounitario;
    }

    public Integer getTipoiva() {
        return tipoiva;
    }

    /**
     * Stores any Integer as given, so the 0, 5 or 10 range is left to the callers.
     */
    public void setTipoiva(Integer tipoiva) {
        this.tipoiva = tipoiva;
    }
}
