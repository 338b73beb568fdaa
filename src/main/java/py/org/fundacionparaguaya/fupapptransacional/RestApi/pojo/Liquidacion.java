/*
 * Represents a pay slip line as a column flag, a salary concept id and an amount, stored without
 * checks.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A line of a pay slip.
 */
public class Liquidacion {

    /**
     * "I" income, "D" deduction.
     */
    private String columna;
    private Integer idconceptosueldo;
    private Double importe;

    public Liquidacion() {
    }

    public String getColumna() {
        return columna;
    }

    /**
     * Stores any string; values other than the two codes noted on the field are not rejected here.
     */
    public void setColumna(String columna) {
        this.columna = columna;
    }

    public Integer getIdconceptosueldo() {
        return idconceptosueldo;
    }

    public void setIdconceptosueldo(Integer idconceptosueldo) {
        this.idconceptosueldo = idconceptosueldo;
    }

    public Double getImporte() {
        return importe;
    }

    public void setImporte(Double importe) {
        this.importe = importe;
    }
}
