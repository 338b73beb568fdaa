/*
 * Plain mutable holder that pairs a list of MyTransaction with an income total, an expense total
 * and a mes number. Nothing here derives the totals from the list, so whoever fills it must keep
 * them consistent.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

import java.util.List;

public class HistoricoTransaccion {

    /**
     * Amounts are float, so above 16,777,216 not every whole number can be stored exactly.
     */
    private float totalIngreso;
    private float totalEgreso;
    /**
     * Stored as given and may be null, in which case toString prints "null" for it.
     */
    private List<MyTransaction> transacciones;
    private int mes;

    public float getTotalIngreso() {
        return totalIngreso;
    }

    public void setTotalIngreso(float totalIngreso) {
        this.totalIngreso = totalIngreso;
    }

    public float getTotalEgreso() {
        return totalEgreso;
    }

    public void setTotalEgreso(float totalEgreso) {
        this.totalEgreso = totalEgreso;
    }

    public List<MyTransaction> getTransacciones() {
        return transacciones;
    }

    public void setTransacciones(List<MyTransaction> transacciones) {
        this.transacciones = transacciones;
    }

    public int getMes() {
        return mes;
    }

    public void setMes(int mes) {
        this.mes = mes;
    }

    @Override
    public String toString() {
        return "HistoricoTransaccion{" +
                "totalIngreso=" + totalIngreso +
                ", totalEgreso=" + totalEgreso +
                ", transacciones=" + transacciones +
                ", mes=" + mes +
                '}';
    }
}
