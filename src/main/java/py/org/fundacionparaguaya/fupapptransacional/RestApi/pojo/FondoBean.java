/*
 * Pairs a fund id with a name; toString returns only the name, which is null until setNombre runs.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class FondoBean {

    private Integer idfondo;
    private String nombre;

    public FondoBean() {
    }

    public Integer getIdfondo() {
        return idfondo;
    }

    public void setIdfondo(Integer idfondo) {
        this.idfondo = idfondo;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    /**
     * Returns the name alone, so two funds with equal names print the same.
     */
    @Override
    public String toString() {
        return nombre;
    }
}
