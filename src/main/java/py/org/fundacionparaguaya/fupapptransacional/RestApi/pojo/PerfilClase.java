/*
 * Pair of Integer ids, idclase and idperfil, set through the two-arg constructor or the setters.
 * With no equals or hashCode, two instances holding equal ids are still distinct in sets and maps.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class PerfilClase {

    private Integer idclase;
    private Integer idperfil;

    public PerfilClase() {
    }


    public PerfilClase(Integer idclase, Integer idperfil) {
        this.idclase = idclase;
        this.idperfil = idperfil;
    }

    public Integer getIdclase() {
        return idclase;
    }

    public void setIdclase(Integer idclase) {
        this.idclase = idclase;
    }

    public Integer getIdperfil() {
        return idperfil;
    }

    public void setIdperfil(Integer idperfil) {
        this.idperfil = idperfil;
    }
}
