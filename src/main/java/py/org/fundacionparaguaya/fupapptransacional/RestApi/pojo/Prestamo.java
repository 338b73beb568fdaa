/*
 * Holds one loan as PrestamoManager.getPrestamos decodes it with Gson from the backend reply. With
 * no setters, its fields are filled only by that reflective decoding, and boxed fields stay null
 * when the reply leaves them out.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.Date;
import java.util.List;

/**
 * A loan of the employee: estado "pendiente" while instalments remain, with its instalments.
 */
public class Prestamo {

    private String operacion;
    private Date fecha;
    private Double monto;
    private String estado;
    private Integer cantidadCuotas;
    private Date fechacancelacion;
    private List<PrestamoActivo> cuotas;

    public String getOperacion() {
        return operacion;
    }

    public Date getFecha() {
        return fecha;
    }

    public Double getMonto() {
        return monto;
    }

    public String getEstado() {
        return estado;
    }

    public Integer getCantidadCuotas() {
        return cantidadCuotas;
    }

    public Date getFechacancelacion() {
        return fechacancelacion;
    }

    /**
     * Returns the held list itself, not a copy, so a caller that edits it changes this loan's
     * instalments.
     */
    public List<PrestamoActivo> getCuotas() {
        return cuotas;
    }
}
