/*
 * Groups five plain values with getter and setter pairs and a toString for logging; nothing is
 * validated or derived.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

public class AdjuntoSolicitudAgente {
    /**
     * Stored as any String with no length or format check, so a large value is kept whole and is
     * also printed whole by toString.
     */
    private String adjunto;
    private Boolean estado;
    private Integer idadjuntosolicitudagente;
    private Integer idsolicitudagente;
    private String tipo;

    public Integer getIdadjuntosolicitudagente() {
        return idadjuntosolicitudagente;
    }

    public void setIdadjuntosolicitudagente(Integer idadjuntosolicitudagente) {
        this.idadjuntosolicitudagente = idadjuntosolicitudagente;
    }

    public Integer getIdsolicitudagente() {
        return idsolicitudagente;
    }

    public void setIdsolicitudagente(Integer idsolicitudagente) {
        this.idsolicitudagente = idsolicitudagente;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public String getAdjunto() {
        return adjunto;
    }

    public void setAdjunto(String adjunto) {
        this.adjunto = adjunto;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and the others are not. A null String
        // therefore prints inside quotes, for example tipo='null', which reads like a literal
        // value rather than a missing one.
        return "AdjuntoSolicitudAgente{" +
                "idadjuntosolicitudagente=" + idadjuntosolicitudagente +
                ", idsolicitudagente=" + idsolicitudagente +
                ", tipo='" + tipo + '\'' +
                ", adjunto='" + adjunto + '\'' +
                ", estado=" + estado +
                '}';
    }
}
