/*
 * Holds an id, a name and a BigDecimal number, exposed through plain getters and setters.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.math.BigDecimal;

public class Succaja {

    /**
     * The fields are package-private, so classes in this package can read or write them directly
     * without going through the setters.
     */
    Integer idsuccaja;
    String nombre;
    BigDecimal nrocaja;

    public Integer getIdsuccaja() {
        return idsuccaja;
    }

    public void setIdsuccaja(Integer idsuccaja) {
        this.idsuccaja = idsuccaja;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public BigDecimal getNrocaja() {
        return nrocaja;
    }

    public void setNrocaja(BigDecimal nrocaja) {
        this.nrocaja = nrocaja;
    }
}
