package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.Date;

/**
 * Orden de pago de un anticipo: la solicitud la envia con concepto, importe, moneda y si se paga
 * en cuenta; el aprobador la recibe con los datos que le agrega el servidor.
 */
public class Ordendepagocab {

    private Integer idordendepagocab;
    private Date fecha;
    private Integer nrofactura;
    private String concepto;
    private Integer orden;
    private Sucursal sucursal;
    private Integer codmoneda;
    private Moneda moneda;
    private Double importe;
    private Boolean pagoencuenta;

    public Ordendepagocab() {
    }

    public Integer getIdordendepagocab() {
        return idordendepagocab;
    }

    public Date getFecha() {
        return fecha;
    }

    public Integer getNrofactura() {
        return nrofactura;
    }

    public String getConcepto() {
        return concepto;
    }

    public void setConcepto(String concepto) {
        this.concepto = concepto;
    }

    public Integer getOrden() {
        return orden;
    }

    public Sucursal getSucursal() {
        return sucursal;
    }

    public Integer getCodmoneda() {
        return codmoneda;
    }

    public void setMoneda(Moneda moneda) {
        this.moneda = moneda;
    }

    public Double getImporte() {
        return importe;
    }

    public void setImporte(Double importe) {
        this.importe = importe;
    }

    public void setPagoencuenta(Boolean pagoencuenta) {
        this.pagoencuenta = pagoencuenta;
    }
}
