package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.List;

/**
 * El contenido de un tema de salud mental. idsaludmental decide el boton de enlace del detalle
 * (2 y 3 un video, 4 la lista de profesionales, 5 el ejercicio de respiracion).
 */
public class Saludmental {
    private Integer idsaludmental;
    private String titulo;
    /**
     * HTML.
     */
    private String descripcion;
    private String portada;
    private List<String> imagenes;

    public Integer getIdsaludmental() {
        return idsaludmental;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public String getPortada() {
        return portada;
    }

    public List<String> getImagenes() {
        return imagenes;
    }
}
