/*
 * Holds one record with two question texts, a pregunta, a fecha kept as a plain String, a logro
 * flag, several numeric ids and an option number. Each setter stores its argument and each getter
 * returns it; nothing parses fecha or checks the ids.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class Mapavida {

    private Integer idmapavida;
    private String question1;
    private String question2;
    /**
     * A String, not a date type, so its format is whatever the caller sets, and comparing two
     * fechas compares characters, not dates.
     */
    private String fecha;
    /**
     * Boxed Boolean: null until set, and unboxing it while null throws NullPointerException.
     */
    private Boolean logro;
    private Integer iddtsocioeconomica;
    private Integer iddtindicador;
    private Integer idindicador;
    /**
     * Integer objects, so two equal values above 127 compared with == may differ as references;
     * compare with equals.
     */
    private Integer nroopcion;
    private String pregunta;

    public Integer getIdmapavida() {
        return idmapavida;
    }

    public void setIdmapavida(Integer idmapavida) {
        this.idmapavida = idmapavida;
    }

    public String getQuestion1() {
        return question1;
    }

    public void setQuestion1(String question1) {
        this.question1 = question1;
    }

    public String getQuestion2() {
        return question2;
    }

    public void setQuestion2(String question2) {
        this.question2 = question2;
    }

    public String getFecha() {
        return fecha;
    }

    public void setFecha(String fecha) {
        this.fecha = fecha;
    }

    public Boolean getLogro() {
        return logro;
    }

    public void setLogro(Boolean logro) {
        this.logro = logro;
    }

    public Integer getIddtsocioeconomica() {
        return iddtsocioeconomica;
    }

    public void setIddtsocioeconomica(Integer iddtsocioeconomica) {
        this.iddtsocioeconomica = iddtsocioeconomica;
    }

    public Integer getIddtindicador() {
        return iddtindicador;
    }

    public void setIddtindicador(Integer iddtindicador) {
        this.iddtindicador = iddtindicador;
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

    public String getPregunta() {
        return pregunta;
    }

    public void setPregunta(String pregunta) {
        this.pregunta = pregunta;
    }

    /**
     * Prints only idmapavida, question1, question2 and fecha; logro, the other ids, nroopcion and
     * pregunta are left out.
     */
    @Override
    public String toString() {
        return "Mapavida{" +
                "idmapavida=" + idmapavida +
                ", question1='" + question1 + '\'' +
                ", question2='" + question2 + '\'' +
                ", fecha='" + fecha + '\'' +
                '}';
    }
}
