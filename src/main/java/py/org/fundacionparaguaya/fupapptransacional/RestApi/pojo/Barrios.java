/*
 * Pairs an id with a description for one entry of the list that PersonaManager.getbarrios stores
 * in ConstructorBarrios.listaBarrios.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Barrios {

    private Integer idbarrio;
    private String descripcion;

    public Barrios() {
    }

    public Integer getIdbarrio() {
        return idbarrio;
    }

    public void setIdbarrio(Integer idbarrio) {
        this.idbarrio = idbarrio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    /**
     * Lets list widgets that print items with toString show the description; returns null when the
     * description is unset.
     */
    @Override
    public String toString() {
        return descripcion;
    }
}
