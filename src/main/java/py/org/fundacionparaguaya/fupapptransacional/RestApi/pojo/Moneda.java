package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Moneda de una orden de pago; el texto de la lista es la descripcion.
 */
public class Moneda {

    private Integer codmoneda;
    private String descripcion;

    public Moneda() {
    }

    public Moneda(int codmoneda, String descripcion) {
        this.codmoneda = codmoneda;
        this.descripcion = descripcion;
    }

    public Integer getCodmoneda() {
        return codmoneda;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
