package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A service type of the health vouchers (a medical specialty, a clinical test…).
 */
public class Agenteclientetiposervicio {

    private Integer idagenteclientetiposervicio;
    private String descripcion;

    public Integer getIdagenteclientetiposervicio() {
        return idagenteclientetiposervicio;
    }

    public void setIdagenteclientetiposervicio(Integer idagenteclientetiposervicio) {
        this.idagenteclientetiposervicio = idagenteclientetiposervicio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /** The label of the dropdown. */
    @Override
    public String toString() {
        return descripcion;
    }
}
