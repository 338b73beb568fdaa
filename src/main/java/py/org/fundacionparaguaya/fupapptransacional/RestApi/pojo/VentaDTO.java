/*
 * Carries one sale as a flat set of ids (idcliente, iddeposito, iddepartamento, idpuntoventa,
 * idsucursal, idempleado, idconceptosueldo) together with a list of VentaDetDTO lines, tipoventa,
 * total, plazos and formacobro. It also holds optional nested ClienteDTO and FacturacabBean
 * objects. Each accessor reads or writes one field with no validation, so any of them may be null.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.List;

public class VentaDTO {

    private Integer idcliente ;
    private Integer iddeposito ;
    /**
     * The setter keeps the caller's list, and total is a separate field; nothing here sums the
     * detalles into it.
     */
    private List<VentaDetDTO> detalles ;
    private String tipoventa ;
    private Integer iddepartamento ;
    private Integer idpuntoventa ;
    private Integer idsucursal;
    private Integer idempleado;
    private Integer idconceptosueldo;

    private Double total ;
    /**
     * Has no access modifier, so other classes in this package can read or replace it directly,
     * bypassing getPlazos and setPlazos.
     */
    List<Integer> plazos ;
    private String formacobro ;

    /**
     * clienteDTO and idcliente are set independently, so they can refer to different clients
     * unless the caller keeps them aligned.
     */
    private ClienteDTO clienteDTO;
    private FacturacabBean factura;

    public Integer getIdcliente() {
        return idcliente;
    }

    public void setIdcliente(Integer idcliente) {
        this.idcliente = idcliente;
    }

    public Integer getIddeposito() {
        return iddeposito;
    }

    public void setIddeposito(Integer iddeposito) {
        this.iddeposito = iddeposito;
    }

    public List<VentaDetDTO> getDetalles() {
        return detalles;
    }

    public void setDetalles(List<VentaDetDTO> detalles) {
        this.detalles = detalles;
    }

    public String getTipoventa() {
        return tipoventa;
    }

    public void setTipoventa(String tipoventa) {
        this.tipoventa = tipoventa;
    }

    public Integer getIddepartamento() {
        return iddepartamento;
    }

    public void setIddepartamento(Integer iddepartamento) {
        this.iddepartamento = iddepartamento;
    }

    public Integer getIdpuntoventa() {
        return idpuntoventa;
    }

    public void setIdpuntoventa(Integer idpuntoventa) {
        this.idpuntoventa = idpuntoventa;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public List<Integer> getPlazos() {
        return plazos;
    }

    public void setPlazos(List<Integer> plazos) {
        this.plazos = plazos;
    }

    public String getFormacobro() {
        return formacobro;
    }

    public void setFormacobro(String formacobro) {
        this.formacobro = formacobro;
    }

    public ClienteDTO getClienteDTO() {
        return clienteDTO;
    }

    public void setClienteDTO(ClienteDTO clienteDTO) {
        this.clienteDTO = clienteDTO;
    }

    public FacturacabBean getFactura() {
        return factura;
    }

    public void setFactura(FacturacabBean factura) {
        this.factura = factura;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public Integer getIdsucursal() {
        return idsucursal;
    }

    public void setIdsucursal(Integer idsucursal) {
        this.idsucursal = idsucursal;
    }

    public Integer getIdconceptosueldo() {
        return idconceptosueldo;
    }

    public void setIdconceptosueldo(Integer idconceptosueldo) {
        this.idconceptosueldo = idconceptosueldo;
    }

    /**
     * Omits idsucursal, idempleado and idconceptosueldo, so two DTOs that differ only in those
     * fields print alike; detalles, clienteDTO and factura appear through their own toString.
     */
    @Override
    public String toString() {
        return "VentaDTO{" +
                "idcliente=" + idcliente +
                ", iddeposito=" + iddeposito +
                ", detalles=" + detalles +
                ", tipoventa='" + tipoventa + '\'' +
                ", iddepartamento=" + iddepartamento +
                ", idpuntoventa=" + idpuntoventa +
                ", total=" + total +
                ", plazos=" + plazos +
                ", formacobro='" + formacobro + '\'' +
                ", clienteDTO=" + clienteDTO +
                ", factura=" + factura +
                '}';
    }
}
