package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.util.List;

/**
 * Un recurso de salud mental: un video (nombre del archivo en public/video/) y sus imagenes.
 * Viaja entre pantallas como extra de un Intent.
 */
public class RecursoSaludMental implements Serializable {
    private String titulo;
    private String video;
    private List<String> imagenes;

    public String getTitulo() {
        return titulo;
    }

    public String getVideo() {
        return video;
    }

    public List<String> getImagenes() {
        return imagenes;
    }

    @Override
    public String toString() {
        return "RecursoSaludMental{" +
                "titulo='" + titulo + '\'' +
                ", video='" + video + '\'' +
                ", imagenes=" + imagenes +
                '}';
    }
}
