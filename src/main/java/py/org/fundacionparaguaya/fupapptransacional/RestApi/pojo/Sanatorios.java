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

    public String getDescripcion() {
        return descripcion;
    }

    public String getCorreo() {
        return correo;
    }

    public String getTelefono() {
        return telefono;
    }

    public String getCoordenadas() {
        return coordenadas;
    }

    /** The label of the dropdown. */
    @Override
    public String toString() {
        return descripcion;
    }
}
