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

    public void setReferencia(String referencia) {
        this.referencia = referencia;
    }

    public String getCodigobarra() {
        return codigobarra;
    }

    public void setCodigobarra(String codigobarra) {
        this.codigobarra = codigobarra;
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

    public void setStock(Double stock) {
        this.stock = stock;
    }

    public Integer getIdarticulo() {
        return idarticulo;
    }

    public void setIdarticulo(Integer idarticulo) {
        this.idarticulo = idarticulo;
    }

    public Integer getTipoiva() {
        return tipoiva;
    }

    public void setTipoiva(Integer tipoiva) {
        this.tipoiva = tipoiva;
    }
}
