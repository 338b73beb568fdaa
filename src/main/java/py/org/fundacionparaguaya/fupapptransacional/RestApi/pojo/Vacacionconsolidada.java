/*
 * Holds a per-periodo summary for one idempleado, with whole-number corresponde, cumplido and
 * saldo values and an estado string. Accessors only read or write fields, and every field starts
 * as null.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Vacacionconsolidada {


    private Integer idvacacionconsolidada;
    private Integer periodo;
    private String estado;
    /**
     * corresponde, cumplido and saldo are stored separately, and no setter recomputes saldo from
     * the other two, so the three values agree only as far as the caller sets them.
     */
    private Integer corresponde;
    private Integer cumplido;
    private Integer saldo;
    private Integer idempleado;

    public Integer getIdvacacionconsolidada() {
        return idvacacionconsolidada;
    }

    public void setIdvacacionconsolidada(Integer idvacacionconsolidada) {
        this.idvacacionconsolidada = idvacacionconsolidada;
    }

    public Integer getPeriodo() {
        return periodo;
    }

    public void setPeriodo(Integer periodo) {
        this.periodo = periodo;
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Integer getCorresponde() {
        return corresponde;
    }

    public void setCorresponde(Integer corresponde) {
        this.corresponde = corresponde;
    }

    public Integer getCumplido() {
        return cumplido;
    }

    public void setCumplido(Integer cumplido) {
        this.cumplido = cumplido;
    }

    public Integer getSaldo() {
        return saldo;
    }

    public void setSaldo(Integer saldo) {
        this.saldo = saldo;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    /**
     * Prints every field, with null fields shown as the text null and estado wrapped in single
     * quotes.
     */
    @Override
    public String toString() {
        return "Vacacionconsolidada{" +
                "idvacacionconsolidada=" + idvacacionconsolidada +
                ", periodo=" + periodo +
                ", estado='" + estado + '\'' +
                ", corresponde=" + corresponde +
                ", cumplido=" + cumplido +
                ", saldo=" + saldo +
                ", idempleado=" + idempleado +
                '}';
    }
}
