/*
 * Describes one installment of a loan schedule: number, due date as java.sql.Date, days, capital,
 * remaining capital, tax, interest, late interest, total amount and a paid flag. Nothing is
 * computed here; the amounts are stored as given, so keeping monto consistent with its parts is up
 * to whoever fills it.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;

/**
 * An installment of a loan plan (CalculoAmortizacionFrances).
 */
public class Cuota {

    private Integer nrocuota;
    private Date fecvencimiento;
    private Integer dias;
    private Double capital;
    private Double saldocapital;
    private Double iva;
    private Double interes;
    private Double interesmoratorio;
    private Double monto;
    /**
     * Primitive, so a new installment starts unpaid (false) rather than null.
     */
    private boolean pagado;

    public Cuota() {
    }

    public Integer getNrocuota() {
        return nrocuota;
    }

    public void setNrocuota(Integer nrocuota) {
        this.nrocuota = nrocuota;
    }

    public Date getFecvencimiento() {
        return fecvencimiento;
    }

    public void setFecvencimiento(Date fecvencimiento) {
        this.fecvencimiento = fecvencimiento;
    }

    /**
     * Days, remaining capital and late interest have setters but no getters, so this class records
     * them without reading them back.
     */
    public void setDias(Integer dias) {
        this.dias = dias;
    }

    public Double getCapital() {
        return capital;
    }

    public void setCapital(Double capital) {
        this.capital = capital;
    }

    public void setSaldocapital(Double saldocapital) {
        this.saldocapital = saldocapital;
    }

    public Double getIva() {
        return iva;
    }

    public void setIva(Double iva) {
        this.iva = iva;
    }

    public Double getInteres() {
        return interes;
    }

    public void setInteres(Double interes) {
        this.interes = interes;
    }

    public void setInteresmoratorio(Double interesmoratorio) {
        this.interesmoratorio = interesmoratorio;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public boolean getPagado() {
        return pagado;
    }

    public void setPagado(boolean pagado) {
        this.pagado = pagado;
    }
}
