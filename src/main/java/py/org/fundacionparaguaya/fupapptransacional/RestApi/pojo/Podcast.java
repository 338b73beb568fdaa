package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Un podcast de capacitacion; audio es el nombre del archivo bajo public/audio/.
 */
public class Podcast {
    private String titulo;
    private String audio;

    public String getTitulo() {
        return titulo;
    }

    public String getAudio() {
        return audio;
    }
}
