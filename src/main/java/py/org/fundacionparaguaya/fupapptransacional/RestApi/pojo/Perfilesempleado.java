/*
 * Mutable bean for a profile record: an Integer id, a description, two pairs of java.sql.Time
 * bounds and a status flag. Its toString gives a short id-description label, the same form
 * PerfilEmpleado builds from it.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Time;

public class Perfilesempleado {
    private Integer idperfil;
    private String descripcion;
    /**
     * java.sql.Time holds only a time of day. All four bounds are stored as given, with no check
     * that a start comes before its end.
     */
    private Time inicioinformes;
    private Time fininformes;
    private Time iniciotransacciones;
    private Time fintransacciones;
    private Boolean estado;

    public Perfilesempleado() {
    }

    public Perfilesempleado(Integer idperfil, String descripcion) {
        this.idperfil = idperfil;
        this.descripcion = descripcion;
    }

    public Integer getIdperfil() {
        return idperfil;
    }

    public void setIdperfil(Integer idperfil) {
        this.idperfil = idperfil;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Time getInicioinformes() {
        return inicioinformes;
    }

    public void setInicioinformes(Time inicioinformes) {
        this.inicioinformes = inicioinformes;
    }

    public Time getFininformes() {
        return fininformes;
    }

    public void setFininformes(Time fininformes) {
        this.fininformes = fininformes;
    }

    public Time getIniciotransacciones() {
        return iniciotransacciones;
    }

    public void setIniciotransacciones(Time iniciotransacciones) {
        this.iniciotransacciones = iniciotransacciones;
    }

    public Time getFintransacciones() {
        return fintransacciones;
    }

    public void setFintransacciones(Time fintransacciones) {
        this.fintransacciones = fintransacciones;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }


    @Override
    public String toString() {
        // Builds the label through the getters with plain concatenation, so null fields print as
        // the word null instead of failing. A default instance gives null-null; id 4 with
        // description Ventas gives 4-Ventas.
        return "" + getIdperfil() + "-" + getDescripcion();
    }
}
