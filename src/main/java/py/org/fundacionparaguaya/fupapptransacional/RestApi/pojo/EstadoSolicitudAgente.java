/*
 * Pairs a numeric idestadosolicitudagente with its descripcion text; both are boxed or reference
 * types that stay null until their setters run, and neither is checked.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class EstadoSolicitudAgente {

    private Integer idestadosolicitudagente;
    private String descripcion;

    public Integer getIdestadosolicitudagente() {
        return idestadosolicitudagente;
    }

    public void setIdestadosolicitudagente(Integer idestadosolicitudagente) {
        this.idestadosolicitudagente = idestadosolicitudagente;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
