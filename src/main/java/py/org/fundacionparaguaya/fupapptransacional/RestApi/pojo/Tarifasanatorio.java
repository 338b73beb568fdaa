/*
 * A rate bean that ties a price to a sanatorio id and to an Agenteclientetiposervicio, whose
 * description is what toString shows.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Tarifasanatorio {

    private Integer idtarifasanatorio;
    /**
     * The sanatorio is referenced only by its id, while the service type is held as a full object.
     */
    private Integer idsanatorio;
    private Double precio;
    private Agenteclientetiposervicio agenteclientetiposervicio;

    public Integer getIdtarifasanatorio() {
        return idtarifasanatorio;
    }

    public void setIdtarifasanatorio(Integer idtarifasanatorio) {
        this.idtarifasanatorio = idtarifasanatorio;
    }

    public Integer getIdsanatorio() {
        return idsanatorio;
    }

    public void setIdsanatorio(Integer idsanatorio) {
        this.idsanatorio = idsanatorio;
    }

    public Double getPrecio() {
        return precio;
    }

    public void setPrecio(Double precio) {
        this.precio = precio;
    }

    public Agenteclientetiposervicio getAgenteclientetiposervicio() {
        return agenteclientetiposervicio;
    }

    public void setAgenteclientetiposervicio(Agenteclientetiposervicio agenteclientetiposervicio) {
        this.agenteclientetiposervicio = agenteclientetiposervicio;
    }

    @Override
    public String toString() {
        // Needs agenteclientetiposervicio to be set; while that field is null, this throws
        // NullPointerException instead of returning text.
        return agenteclientetiposervicio.getDescripcion();
    }
}
