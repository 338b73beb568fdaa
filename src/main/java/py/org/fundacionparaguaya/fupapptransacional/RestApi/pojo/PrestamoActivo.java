package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.Date;

/**
 * An instalment of a loan (Prestamo); a paid one has a receipt by its idproformadet.
 */
public class PrestamoActivo {

    private Integer idproformadet;
    private Integer cuota;
    private Double monto;
    private Date vencimiento;
    private Boolean pagado;

    public PrestamoActivo() {
    }

    public Integer getIdproformadet() {
        return idproformadet;
    }

    public Integer getCuota() {
        return cuota;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Date getVencimiento() {
        return vencimiento;
    }

    public Boolean getPagado() {
        return pagado;
    }

    public void setPagado(Boolean pagado) {
        this.pagado = pagado;
    }
}
