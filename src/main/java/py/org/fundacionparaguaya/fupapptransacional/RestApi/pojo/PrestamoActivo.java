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

    public Integer getIdproformadet() {
        return idproformadet;
    }

    public Integer getCuota() {
        return cuota;
    }

    public Double getMonto() {
        return monto;
    }

    public Date getVencimiento() {
        return vencimiento;
    }

    public Boolean getPagado() {
        return pagado;
    }
}
