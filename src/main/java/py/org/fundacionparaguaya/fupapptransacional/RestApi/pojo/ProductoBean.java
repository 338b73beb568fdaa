/*
 * Holds one credit product of the catalogue that SolicitudManager.getProductos decodes and leaves
 * in ConstructorFondoProducto.listProductos.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class ProductoBean {

    private Integer idproducto;
    private String descripcion;

    public ProductoBean() {
    }

    public Integer getIdproducto() {
        return idproducto;
    }

    public void setIdproducto(Integer idproducto) {
        this.idproducto = idproducto;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Returns only the description, so a list that labels items by toString shows the product's
     * text.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
