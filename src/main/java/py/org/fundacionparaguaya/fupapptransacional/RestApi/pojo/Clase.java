package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A menu entry of the profile (drawer). toString is the title shown.
 */
public class Clase {

    private Integer idclase;
    private String descripcion;
    /**
     * "A|ClassName" (under activities.) or "F|FragmentName" (under fragemnts.).
     */
    private String activity;

    public Clase() {
    }

    public Integer getIdclase() {
        return idclase;
    }

    public void setIdclase(Integer idclase) {
        this.idclase = idclase;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getActivity() {
        return activity;
    }

    public void setActivity(String activity) {
        this.activity = activity;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
