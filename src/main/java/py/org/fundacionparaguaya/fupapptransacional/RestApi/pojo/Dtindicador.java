/*
 * Mutable data holder with eight fields, six boxed Integer values and two strings, each read and
 * written through plain accessors. Unlike the other classes here, its toString returns a short
 * label rather than a dump of every field.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Dtindicador {
    private Integer iddtindicador;
    private Integer idversionsemaforo;
    private Integer iddtsocioeconomica;
    private Integer idindicador;
    private Integer nroopcion;
    private Integer nroindicador;
    private String pregunta;
    /**
     * fecha is a String, not a date type, so no parsing or format check happens here. The getter
     * returns exactly the text that was set.
     */
    private String fecha;

    public Integer getIddtindicador() {
        return iddtindicador;
    }

    public void setIddtindicador(Integer iddtindicador) {
        this.iddtindicador = iddtindicador;
    }

    public Integer getIdversionsemaforo() {
        return idversionsemaforo;
    }

    public void setIdversionsemaforo(Integer idversionsemaforo) {
        this.idversionsemaforo = idversionsemaforo;
    }

    public Integer getIddtsocioeconomica() {
        return iddtsocioeconomica;
    }

    public void setIddtsocioeconomica(Integer iddtsocioeconomica) {
        this.iddtsocioeconomica = iddtsocioeconomica;
    }

    public Integer getIdindicador() {
        return idindicador;
    }

    public void setIdindicador(Integer idindicador) {
        this.idindicador = idindicador;
    }

    public Integer getNroopcion() {
        return nroopcion;
    }

    public void setNroopcion(Integer nroopcion) {
        this.nroopcion = nroopcion;
    }

    public Integer getNroindicador() {
        return nroindicador;
    }

    public void setNroindicador(Integer nroindicador) {
        this.nroindicador = nroindicador;
    }

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    /**
     * Builds the label from nroindicador and pregunta only. nroindicador 3 with pregunta abc gives
     * 3 - abc, and an instance with neither field set gives null - null.
     */
    @Override
    public String toString() {
        return this.nroindicador+" - "+this.pregunta;
    }
}
