package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Cotizacion de una moneda en guaranies.
 */
public class Cotizacion {

    private Double cotizacion;

    public Double getCotizacion() {
        return cotizacion;
    }
}
