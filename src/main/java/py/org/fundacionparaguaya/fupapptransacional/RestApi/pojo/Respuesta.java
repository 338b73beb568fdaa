package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Reply wrapper of the REST backend: {estado, datos, error}. estado is "OK" on success;
 * datos holds the payload (the managers turn it into the typed object with Gson).
 */
public class Respuesta {

    private String estado;
    private Object datos;
    private String error;

    public Respuesta() {
    }

    public String getEstado() {
        return estado;
    }

    public void setEstado(String estado) {
        this.estado = estado;
    }

    public Object getDatos() {
        return datos;
    }

    public void setDatos(Object datos) {
        this.datos = datos;
    }

    public String getError() {
        return error;
    }

    public void setError(String error) {
        this.error = error;
    }
}
