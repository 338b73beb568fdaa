/*
 * Serializable holder of one classified-ad category description, readable but with no setter.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;

public class Categoriaclasificados implements Serializable {

    private String descripcion;

    public String getDescripcion() {
        return descripcion;
    }
}
