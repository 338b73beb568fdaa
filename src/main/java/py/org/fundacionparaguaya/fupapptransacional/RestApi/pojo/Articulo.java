/*
 * Holds one article's catalog data: id, description, reference, barcode, sale price, stock and
 * tipoiva. Only description, sale price and tipoiva have setters; the other fields have getters
 * only.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Articulo {

    private Integer idarticulo;
    private String descripcion;
    private String referencia;
    private String codigobarra;
    private Double precioventa;
    private Double stock;
    /**
     * 0, 5 or 10.
     */
    private Integer tipoiva;

    /**
     * The no-argument constructor leaves every field null.
     */
    public Articulo() {
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getReferencia() {
        return referencia;
    }

    public String getCodigobarra() {
        return codigobarra;
    }

    public Double getPrecioventa() {
        return precioventa;
    }

    public void setPrecioventa(Double precioventa) {
        this.precioventa = precioventa;
    }

    public Double getStock() {
        return stock;
    }

    public Integer getIdarticulo() {
        return idarticulo;
    }

    public Integer getTipoiva() {
        return tipoiva;
    }

    public void setTipoiva(Integer tipoiva) {
        this.tipoiva = tipoiva;
    }
}
