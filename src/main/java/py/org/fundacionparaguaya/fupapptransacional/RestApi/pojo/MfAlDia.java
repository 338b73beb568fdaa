package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.HashMap;
import java.util.List;

/**
 * Un grafico de cartera: titulo, los montos (una etiqueta y su valor por elemento, en orden) y,
 * si se puede filtrar, el tipo de filtro ("S" sucursal, "R" region) con la ruta que lo recarga.
 */
public class MfAlDia {

    private String titulo;
    private String tipofiltro;
    private String filtro;
    private List<HashMap<String, Double>> data;

    public String getTitulo() {
        return titulo;
    }

    public String getTipofiltro() {
        return tipofiltro;
    }

    public String getFiltro() {
        return filtro;
    }

    public List<HashMap<String, Double>> getData() {
        return data;
    }
}
