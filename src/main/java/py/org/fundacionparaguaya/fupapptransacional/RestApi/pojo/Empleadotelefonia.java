package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Telefono y plan corporativo asignado a un empleado.
 */
public class Empleadotelefonia {

    private String marca;
    private String modelo;
    private String imei;
    private String numero;
    /**
     * Duracion del plan en meses.
     */
    private Integer plan;
    /**
     * Inicio del plan, "yyyy-MM-dd".
     */
    private String fecha;

    public String getMarca() {
        return marca;
    }

    public void setMarca(String marca) {
        this.marca = marca;
    }

    public String getModelo() {
        return modelo;
    }

    public void setModelo(String modelo) {
        this.modelo = modelo;
    }

    public String getImei() {
        return imei;
    }

    public String getNumero() {
        return numero;
    }

    public void setNumero(String numero) {
        this.numero = numero;
    }

    public Integer getPlan() {
        return plan;
    }

    public void setPlan(Integer plan) {
        this.plan = plan;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }
}
