/*
 * Holds a person type code and its label. It has only setters, so its values can be read back only
 * through reflection.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Kind of person: 1 JURIDICA, 2 FISICA.
 */
public class Tipospersona {

    private Integer codtipopersona;
    private String descripcion;

    public void setCodtipopersona(Integer codtipopersona) {
        this.codtipopersona = codtipopersona;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }
}
