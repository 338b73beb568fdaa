/*
 * Records one entry tied to a vehicle: the idvehiculo and idempleado, a kilometros reading, a
 * total amount, an adjunto string, a fechalog string and an estado flag, plus an optional Vehiculo
 * object. Accessors assign or return fields directly with no checks.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Vehiculocombustible {

    private Integer idvehiculocombustible ;
    /**
     * idvehiculo and vehiculo are set independently, and neither setter fills in or checks the
     * other.
     */
    private Integer idvehiculo ;
    private Integer idempleado ;
    private Integer kilometros ;
    /**
     * This is a Double, so it may be null and holds amounts as binary floating point.
     */
    private Double total ;
    private String adjunto ;
    /**
     * Kept as a String that is never parsed, so its format is whatever the caller supplies.
     */
    private String fechalog ;
    private Boolean estado ;

    private Vehiculo vehiculo ;


    public Integer getIdvehiculocombustible() {
        return idvehiculocombustible;
    }

    public void setIdvehiculocombustible(Integer idvehiculocombustible) {
        this.idvehiculocombustible = idvehiculocombustible;
    }

    public Integer getIdvehiculo() {
        return idvehiculo;
    }

    public void setIdvehiculo(Integer idvehiculo) {
        this.idvehiculo = idvehiculo;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public Integer getKilometros() {
        return kilometros;
    }

    public void setKilometros(Integer kilometros) {
        this.kilometros = kilometros;
    }

    public Double getTotal() {
        return total;
    }

    public void setTotal(Double total) {
        this.total = total;
    }

    public String getAdjunto() {
        return adjunto;
    }

    public void setAdjunto(String adjunto) {
        this.adjunto = adjunto;
    }

    public String getFechalog() {
        return fechalog;
    }

    public void setFechalog(String fechalog) {
        this.fechalog = fechalog;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Vehiculo getVehiculo() {
        return vehiculo;
    }

    public void setVehiculo(Vehiculo vehiculo) {
        this.vehiculo = vehiculo;
    }

    /**
     * Embeds vehiculo through its own toString and prints null if it is unset; string fields are
     * wrapped in single quotes.
     */
    @Override
    public String toString() {
        return "Vehiculocombustible{" +
                "idvehiculocombustible=" + idvehiculocombustible +
                ", idvehiculo=" + idvehiculo +
                ", idempleado=" + idempleado +
                ", kilometros=" + kilometros +
                ", total=" + total +
                ", adjunto='" + adjunto + '\'' +
                ", fechalog='" + fechalog + '\'' +
                ", estado=" + estado +
                ", vehiculo=" + vehiculo +
                '}';
    }
}
