package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

/**
 * Una imagen de un clasificado; img es la ruta bajo public/image/.
 */
public class Clasificadoimagen implements Serializable {

    private String img;

    public String getImg() {
        return img;
    }
}
