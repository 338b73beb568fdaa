package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * A sanatorium that takes the health vouchers. coordenadas is "latitude,longitude".
 */
public class Sanatorios {

    private Integer idsanatorio;
    private String descripcion;
    private String correo;
    private String telefono;
    private String coordenadas;

    public Integer getIdsanatorio() {
        return idsanatorio;
    }

    public void setIdsanatorio(Integer idsanatorio) {
        this.idsanatorio = idsanatorio;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getCorreo() {
        return correo;
    }

    public void setCorreo(String correo) {
        this.correo = correo;
    }

    public String getTelefono() {
        return telefono;
    }

    public void setTelefono(String telefono) {
        this.telefono = telefono;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    public void setCoordenadas(String coordenadas) {
        this.coordenadas = coordenadas;
    }

    /** The label of the dropdown. */
    @Override
    public String toString() {
        return descripcion;
    }
}
