/*
 * Holds ten plain values with getter and setter pairs. A five-argument constructor fills the text
 * values and leaves the rest for the setters. The class defines no toString, equals or hashCode,
 * so instances print and compare by object identity.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;

public class Apilog {
    private Boolean estado;
    private Timestamp fechalog;
    private Integer idapilog;
    private String iddevice;
    /**
     * An Integer here, unlike the String usuariolog in Agenteclienteservicio, so the two cannot be
     * copied across directly.
     */
    private Integer usuariolog;
    private String api;
    /**
     * There are exactly three parameter slots, and each accepts any String or null; nothing checks
     * their length or content.
     */
    private String param1;
    private String param2;
    private String param3;
    private String plataforma;

    public Apilog() {
    }

    /**
     * Sets only api, the three param values and plataforma. idapilog, fechalog, usuariolog,
     * iddevice and estado stay null until their setters run, so code that reads them right after
     * this constructor gets null.
     */
    public Apilog(String api, String param1, String param2, String param3,String plataforma) {
        this.api = api;
        this.param1 = param1;
        this.param2 = param2;
        this.param3 = param3;
        this.plataforma = plataforma;
    }

    public Integer getIdapilog() {
        return idapilog;
    }

    public void setIdapilog(Integer idapilog) {
        this.idapilog = idapilog;
    }

    public String getApi() {
        return api;
    }

    public void setApi(String api) {
        this.api = api;
    }

    public String getParam1() { return param1; }

    public void setParam1(String param1) { this.param1 = param1; }

    public String getParam2() { return param2; }

    public void setParam2(String param2) { this.param2 = param2; }

    public String getParam3() { return param3; }

    public void setParam3(String param3) { this.param3 = param3; }

    public Integer getUsuariolog() { return usuariolog; }

    public void setUsuariolog(Integer usuariolog) { this.usuariolog = usuariolog; }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public String getPlataforma() { return plataforma; }

    public void setPlataforma(String plataforma) { this.plataforma = plataforma; }

    public String getIddevice() { return iddevice; }

    public void setIddevice(String iddevice) { this.iddevice = iddevice; }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }
}
