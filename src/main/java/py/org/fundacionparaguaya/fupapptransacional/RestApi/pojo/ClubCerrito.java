/*
 * Carries a membership request: employee id, chosen plan, amount, term and payment condition, each
 * stored by its setter without checks.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A Cerrito Club membership request.
 */
public class ClubCerrito {

    private Integer idempleado;
    private String plan;
    /**
     * Boxed Double, so the amount keeps fractional parts and is null until set.
     */
    private Double monto;
    private Integer plazo;
    /**
     * "CO" cash, "CR" credit.
     */
    private String condicion;

    public ClubCerrito() {
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public String getPlan() {
        return plan;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    public Double getMonto() {
        return monto;
    }

    public void setMonto(Double monto) {
        this.monto = monto;
    }

    public Integer getPlazo() {
        return plazo;
    }

    public void setPlazo(Integer plazo) {
        this.plazo = plazo;
    }

    /**
     * Only a setter exists for the condition, so this class writes it but cannot read it back.
     */
    public void setCondicion(String condicion) {
        this.condicion = condicion;
    }
}
