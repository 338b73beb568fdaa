/*
 * Describes one document entry by number, description and PDF path, with plain getters and setters
 * and no validation.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A policy or manual of the intranet.
 */
public class Documento {

    /**
     * Boxed, so an unset number is null rather than 0.
     */
    private Integer numero;
    private String descripcion;
    /**
     * Server path of the PDF.
     */
    private String pdf;

    /**
     * Leaves all three fields null until their setters run.
     */
    public Documento() {
    }

    public Integer getNumero() {
        return numero;
    }

    public void setNumero(Integer numero) {
        this.numero = numero;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getPdf() {
        return pdf;
    }

    public void setPdf(String pdf) {
        this.pdf = pdf;
    }
}
