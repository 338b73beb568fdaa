package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A civil status of a person. toString is the description shown in the dropdown.
 */
public class Estadosciviles {

    private Integer idestadocivil;
    private String descripcion;

    public Estadosciviles() {
    }

    public Estadosciviles(int idestadocivil, String descripcion) {
        this.idestadocivil = idestadocivil;
        this.descripcion = descripcion;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
