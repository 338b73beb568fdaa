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

    public String getDescripcion() {
        return descripcion;
    }

    /** The label of the dropdown. */
    @Override
    public String toString() {
        return descripcion;
    }
}
