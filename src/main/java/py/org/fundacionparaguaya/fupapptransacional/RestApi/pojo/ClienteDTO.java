/*
 * Holds a sale's client record: id, document type and number, names and contact data, all passed
 * through unchanged by their accessors.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A client of a sale. toString is the item shown in the search result list.
 */
public class ClienteDTO {

    /**
     * 0 marks a new client.
     */
    private Integer idCliente;
    /**
     * "CI" or "RUC".
     */
    private String idTipoDocumento;
    private String nroDoc;
    private String nombres;
    private String apellidos;
    private String telefono;
    private String correo;

    public ClienteDTO() {
    }

    /**
     * Sets only the id and leaves every other field null; passing 0 gives the new-client marker
     * described on the field.
     */
    public ClienteDTO(Integer idCliente) {
        this.idCliente = idCliente;
    }

    public Integer getIdCliente() {
        return idCliente;
    }

    public void setIdCliente(Integer idCliente) {
        this.idCliente = idCliente;
    }

    /**
     * There is no matching getter, so this class stores the document type but offers no way to
     * read it back.
     */
    public void setIdTipoDocumento(String idTipoDocumento) {
        this.idTipoDocumento = idTipoDocumento;
    }

    public String getNroDoc() {
        return nroDoc;
    }

    public void setNroDoc(String nroDoc) {
        this.nroDoc = nroDoc;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    /**
     * Joins the parts without null checks, so a missing part prints as "null", e.g. nroDoc "123",
     * nombres "N", apellidos null gives "123 - N null".
     */
    @Override
    public String toString() {
        return nroDoc + " - " + nombres + " " + apellidos;
    }
}
