/*
 * Loan purpose with no setters: the constructor fixes the id, description, annual rate and extra
 * information, and only getters follow.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A loan purpose with its annual rate (ConstructorDestinoCredito); the dropdown shows its
 * descripcion.
 */
public class DestinoCredito {

    private int id;
    private String descripcion;
    private Double tasa;
    private String informacion;

    /**
     * Takes the rate as a boxed Double, so a null tasa is accepted here and fails only when a
     * caller unboxes it.
     */
    public DestinoCredito(int id, String descripcion, Double tasa, String informacion) {
        this.id = id;
        this.descripcion = descripcion;
        this.tasa = tasa;
        this.informacion = informacion;
    }

    public int getId() {
        return id;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public Double getTasa() {
        return tasa;
    }

    public String getInformacion() {
        return informacion;
    }

    @Override
    public String toString() {
        return descripcion;
    }
}
