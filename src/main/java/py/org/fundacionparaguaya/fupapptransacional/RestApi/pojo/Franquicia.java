/*
 * Plain record of a franchise contact: client name, phone and code, each kept as a String and
 * passed through unchanged by its getter and setter, with no validation or formatting.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Franquicia {

    private String cliente;
    private String telefono;
    private String codigo;

    public Franquicia() {
    }

    public String getCliente() {
        return cliente;
    }

    public void setCliente(String cliente) {
        this.cliente = cliente;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCodigo() {
        return codigo;
    }

    public void setCodigo(String codigo) {
        this.codigo = codigo;
    }
}
