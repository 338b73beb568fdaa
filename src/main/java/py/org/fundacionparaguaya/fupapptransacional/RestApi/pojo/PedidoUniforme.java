/*
 * Mutable bean for one order record: a Uniforme object, cantidad, precioventa, a tipo string, a
 * cuotas count, an employee id, two java.sql.Date values and an entregado flag. The setters accept
 * any combination of values. Keeping entregado and fechaentregado consistent, or working out a
 * total from cantidad and precioventa, is left to whoever fills the object.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Date;

public class PedidoUniforme {
    /**
     * An Integer value, not a reference to another PedidoUniforme, even though it shares the class
     * name.
     */
    private Integer pedidoUniforme;
    private Uniforme uniforme;
    private Integer cantidad;
    /**
     * Stored exactly as given and never multiplied by cantidad; with cantidad 3 and precioventa
     * 50000.0, getPrecioventa still returns 50000.0.
     */
    private Double precioventa;
    private String tipo;
    private Integer cuotas;
    /**
     * The bean property name comes from getIdempelado and setIdempelado, so a mapper keyed by
     * accessor names expects exactly idempelado.
     */
    private Integer idempelado;
    /**
     * java.sql.Date prints only yyyy-mm-dd from toString, so neither fechapedido nor
     * fechaentregado shows a time of day in this class's output.
     */
    private Date fechapedido;
    private Boolean entregado;
    private Date fechaentregado;

    public PedidoUniforme() {
    }

    public Integer getPedidoUniforme() {
        return pedidoUniforme;
    }

    public void setPedidoUniforme(Integer pedidoUniforme) {
        this.pedidoUniforme = pedidoUniforme;
    }

    public Uniforme getUniforme() {
        return uniforme;
    }

    public void setUniforme(Uniforme uniforme) {
        this.uniforme = uniforme;
    }

    public Integer getCantidad() {
        return cantidad;
    }

    public void setCantidad(Integer cantidad) {
        this.cantidad = cantidad;
    }

    public Double getPrecioventa() {
        return precioventa;
    }

    public void setPrecioventa(Double precioventa) {
        this.precioventa = precioventa;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getCuotas() {
        return cuotas;
    }

    public void setCuotas(Integer cuotas) {
        this.cuotas = cuotas;
    }

    public Integer getIdempelado() {
        return idempelado;
    }

    public void setIdempelado(Integer idempelado) {
        this.idempelado = idempelado;
    }

    public Date getFechapedido() {
        return fechapedido;
    }

    public void setFechapedido(Date fechapedido) {
        this.fechapedido = fechapedido;
    }

    public Boolean getEntregado() {
        return entregado;
    }

    public void setEntregado(Boolean entregado) {
        this.entregado = entregado;
    }

    public Date getFechaentregado() {
        return fechaentregado;
    }

    public void setFechaentregado(Date fechaentregado) {
        this.fechaentregado = fechaentregado;
    }

    @Override
    public String toString() {
        return "PedidoUniforme{" +
                "pedidoUniforme=" + pedidoUniforme +
                ", uniforme=" + uniforme +
                ", cantidad=" + cantidad +
                ", precioventa=" + precioventa +
                ", tipo='" + tipo + '\'' +
                ", cuotas=" + cuotas +
                ", idempelado=" + idempelado +
                ", fechapedido=" + fechapedido +
                ", entregado=" + entregado +
                ", fechaentregado=" + fechaentregado +
                '}';
    }
}
