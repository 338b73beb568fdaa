/*
 * Links a Vehiculo to a tipo string and an integer identificador, with estado and disponible
 * flags, a fechaalta timestamp, a list of Vehiculomovimiento entries, and two summary values,
 * proximaDisponibilidad and pedidosPendientes. Fields are set and read directly. The class is
 * Serializable, so Java serialization works only if its non-null nested objects are serializable
 * too.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.sql.Date;
import java.sql.Timestamp;
import java.util.List;

public class Vehiculoarea implements Serializable {


    private Integer idvehiculoarea;
    private Vehiculo vehiculo;
    private String tipo;
    private Integer identificador;
    private Timestamp fechaalta;
    private Boolean estado;
    private Boolean disponible;

    /**
     * The setter keeps the caller's list reference, so later changes to that list show through
     * getFechas.
     */
    private List<Vehiculomovimiento> fechas;


    private Date proximaDisponibilidad;
    /**
     * This is a primitive int, so unlike the other fields it defaults to 0 and can never be null.
     */
    private int pedidosPendientes;

    public Integer getIdvehiculoarea() {
        return idvehiculoarea;
    }

    public void setIdvehiculoarea(Integer idvehiculoarea) {
        this.idvehiculoarea = idvehiculoarea;
    }

    public Vehiculo getVehiculo() {
        return vehiculo;
    }

    public void setVehiculo(Vehiculo vehiculo) {
        this.vehiculo = vehiculo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getIdentificador() {
        return identificador;
    }

    public void setIdentificador(Integer identificador) {
        this.identificador = identificador;
    }

    public Timestamp getFechaalta() {
        return fechaalta;
    }

    public void setFechaalta(Timestamp fechaalta) {
        this.fechaalta = fechaalta;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Boolean getDisponible() {
        return disponible;
    }

    public void setDisponible(Boolean disponible) {
        this.disponible = disponible;
    }

    public Date getProximaDisponibilidad() {
        return proximaDisponibilidad;
    }

    public void setProximaDisponibilidad(Date proximaDisponibilidad) {
        this.proximaDisponibilidad = proximaDisponibilidad;
    }

    public int getPedidosPendientes() {
        return pedidosPendientes;
    }

    public void setPedidosPendientes(int pedidosPendientes) {
        this.pedidosPendientes = pedidosPendientes;
    }

    public List<Vehiculomovimiento> getFechas() {
        return fechas;
    }

    public void setFechas(List<Vehiculomovimiento> fechas) {
        this.fechas = fechas;
    }

    /**
     * Builds a short label from the vehicle alone. For example, id 7 gives "7 - " followed by
     * marca, modelo and chapa separated by spaces. It calls methods on vehiculo, so it throws
     * NullPointerException when vehiculo is unset.
     */
    @Override
    public String toString() {
        return String.format("%s - %s %s %s", this.vehiculo.getIdvehiculo(), this.vehiculo.getMarca(), this.vehiculo.getModelo(), this.vehiculo.getChapa());
    }
}
