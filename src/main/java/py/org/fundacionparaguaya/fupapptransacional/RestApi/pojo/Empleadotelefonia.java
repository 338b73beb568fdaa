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

    public String getModelo() {
        return modelo;
    }

    public String getImei() {
        return imei;
    }

    public String getNumero() {
        return numero;
    }

    public Integer getPlan() {
        return plan;
    }

    public String getFecha() {
        return fecha;
    }
}
