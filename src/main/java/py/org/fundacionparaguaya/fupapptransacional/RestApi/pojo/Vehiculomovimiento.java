/*
 * Tracks one use of a Vehiculo from request to return. It stores the solicitante with
 * fechasolicitado, the autorizado with fechaautorizado, a choferasignado string and a chofer
 * object, the motivo and a requested fechadesde/fechahasta window, kmentregado and kmdevuelto
 * readings, fechadevolucion, obs, incidencias and an integer estado. Each accessor reads or writes
 * a single field with no checks or cross-field logic. The class is Serializable, so Java
 * serialization of an instance succeeds only if its non-null Vehiculo and Empleados references are
 * serializable too.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.sql.Timestamp;

public class Vehiculomovimiento implements Serializable {


    private Integer idvehiculomovimiento;
    private Vehiculo vehiculo;

    /**
     * Three separate Empleados references are stored (solicitante, autorizado and chofer), and no
     * setter copies or compares them.
     */
    private Empleados solicitante;
    private Timestamp fechasolicitado;

    private Empleados autorizado;
    private Timestamp fechaautorizado;

    /**
     * A plain String kept beside the chofer object; the two are set independently.
     */
    private String choferasignado;

    private String motivo;
    /**
     * Unlike the Timestamp fields, this window is held as strings and never parsed here, so
     * nothing checks that fechadesde comes before fechahasta.
     */
    private String fechadesde;
    private String fechahasta;

    /**
     * The two readings are stored exactly as given and no difference is computed. For example,
     * 1200 and 1350 stay as they are, and any 150 difference is left to callers.
     */
    private Integer kmentregado;
    private Integer kmdevuelto;

    private Empleados chofer;
    private Timestamp fechadevolucion;

    private String obs;
    private String incidencias;

    /**
     * An Integer code; this class defines no constants for its values.
     */
    private Integer estado;

    public Integer getIdvehiculomovimiento() {
        return idvehiculomovimiento;
    }

    public void setIdvehiculomovimiento(Integer idvehiculomovimiento) {
        this.idvehiculomovimiento = idvehiculomovimiento;
    }

    public Vehiculo getVehiculo() {
        return vehiculo;
    }

    public void setVehiculo(Vehiculo vehiculo) {
        this.vehiculo = vehiculo;
    }

    public Empleados getSolicitante() {
        return solicitante;
    }

    public void setSolicitante(Empleados solicitante) {
        this.solicitante = solicitante;
    }

    public Timestamp getFechasolicitado() {

        return fechasolicitado;
    }

    public void setFechasolicitado(Timestamp fechasolicitado) {
        this.fechasolicitado = fechasolicitado;
    }

    public Empleados getAutorizado() {
        return autorizado;
    }

    public void setAutorizado(Empleados autorizado) {
        this.autorizado = autorizado;
    }

    public Timestamp getFechaautorizado() {
        return fechaautorizado;
    }

    public void setFechaautorizado(Timestamp fechaautorizado) {
        this.fechaautorizado = fechaautorizado;
    }

    public String getChoferasignado() {
        return choferasignado;
    }

    public void setChoferasignado(String choferasignado) {
        this.choferasignado = choferasignado;
    }

    public String getMotivo() {
        return motivo;
    }

    public void setMotivo(String motivo) {
        this.motivo = motivo;
    }

    public Integer getKmentregado() {
        return kmentregado;
    }

    public void setKmentregado(Integer kmentregado) {
        this.kmentregado = kmentregado;
    }

    public Integer getKmdevuelto() {
        return kmdevuelto;
    }

    public void setKmdevuelto(Integer kmdevuelto) {
        this.kmdevuelto = kmdevuelto;
    }

    public Timestamp getFechadevolucion() {
        return fechadevolucion;
    }

    public void setFechadevolucion(Timestamp fechadevolucion) {
        this.fechadevolucion = fechadevolucion;
    }

    public String getObs() {
        return obs;
    }

    public void setObs(String obs) {
        this.obs = obs;
    }

    public Integer getEstado() {
        return estado;
    }

    public void setEstado(Integer estado) {
        this.estado = estado;
    }

    public String getFechadesde() {
        return fechadesde;
    }

    public void setFechadesde(String fechadesde) {
        this.fechadesde = fechadesde;
    }

    public String getFechahasta() {
        return fechahasta;
    }

    public void setFechahasta(String fechahasta) {
        this.fechahasta = fechahasta;
    }

    public String getIncidencias() {
        return incidencias;
    }

    public void setIncidencias(String incidencias) {
        this.incidencias = incidencias;
    }

    public Empleados getChofer() {
        return chofer;
    }

    public void setChofer(Empleados chofer) {
        this.chofer = chofer;
    }

    /**
     * Prints every field and calls toString on vehiculo and on the three Empleados objects, so the
     * output grows with theirs; null references print as null.
     */
    @Override
    public String toString() {
        return "Vehiculomovimiento{" +
                "idvehiculomovimiento=" + idvehiculomovimiento +
                ", vehiculo=" + vehiculo +
                ", solicitante=" + solicitante +
                ", fechasolicitado=" + fechasolicitado +
                ", autorizado=" + autorizado +
                ", fechaautorizado=" + fechaautorizado +
                ", choferasignado='" + choferasignado + '\'' +
                ", motivo='" + motivo + '\'' +
                ", fechadesde='" + fechadesde + '\'' +
                ", fechahasta='" + fechahasta + '\'' +
                ", kmentregado=" + kmentregado +
                ", kmdevuelto=" + kmdevuelto +
                ", fechadevolucion=" + fechadevolucion +
                ", obs='" + obs + '\'' +
                ", incidencias='" + incidencias + '\'' +
                ", estado=" + estado +
                ", chofer=" + chofer +
                '}';
    }
}
