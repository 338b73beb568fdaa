/*
 * Serializable bean for one evaluation record. It holds two EmpleadoLite references
 * (empleadoevalua and empleadoevaluado), a version id, java.util.Date fields, four free-text
 * Strings, three Double score fields, flags, and two lists of DtPreguntaevaluacion entries and
 * Resumenevaluacion summaries. Each Resumenevaluacion links back only through an
 * idrespuestaevaluacion Integer, so the object graph has no cycle through those two classes and
 * toString ends.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

/**
 * Serializing an instance also writes both EmpleadoLite objects, the two list objects and every
 * list element. Each of those runtime types must be Serializable, or writeObject throws
 * NotSerializableException.
 */
public class Respuestaevaluacion implements Serializable {
    private Integer idrespuestaevaluacion;
    private EmpleadoLite empleadoevalua;
    private EmpleadoLite empleadoevaluado;

    private Integer idversionevaluacion;
    /**
     * These use java.util.Date, unlike the java.sql.Date in PedidoUniforme and Proformacab, so
     * they also carry a time of day and toString prints the full Date form.
     */
    private Date fechaevaluacion;
    private String fortalezas;
    private String oportunidades;
    private String acciones;
    private String comentarios;
    /**
     * totalpuntos, puntajealcanzado and porcentajetotal are stored as set, and nothing here
     * derives one from another. With 80.0 of 100.0 points set, porcentajetotal stays null until it
     * is set.
     */
    private Double totalpuntos;
    private Double puntajealcanzado;
    private Double porcentajetotal;
    private Boolean conformidad;
    /**
     * fechadesde and fechahasta are set separately, and no check here puts them in order.
     */
    private Date fechadesde;
    private Date fechahasta;
    private Boolean estado;

    /**
     * setRespuesta and setResumenes keep the caller's list reference and the getters return that
     * same list, so a change made through either side is seen by both; a null list stays null.
     */
    private List<DtPreguntaevaluacion> respuesta;
    private List<Resumenevaluacion> resumenes;

    public Respuestaevaluacion() {
    }

    public Integer getIdrespuestaevaluacion() {
        return idrespuestaevaluacion;
    }

    public void setIdrespuestaevaluacion(Integer idrespuestaevaluacion) {
        this.idrespuestaevaluacion = idrespuestaevaluacion;
    }

    public EmpleadoLite getEmpleadoevalua() {
        return empleadoevalua;
    }

    public void setEmpleadoevalua(EmpleadoLite empleadoevalua) {
        this.empleadoevalua = empleadoevalua;
    }

    public EmpleadoLite getEmpleadoevaluado() {
        return empleadoevaluado;
    }

    public void setEmpleadoevaluado(EmpleadoLite empleadoevaluado) {
        this.empleadoevaluado = empleadoevaluado;
    }

    public Integer getIdversionevaluacion() {
        return idversionevaluacion;
    }

    public void setIdversionevaluacion(Integer idversionevaluacion) {
        this.idversionevaluacion = idversionevaluacion;
    }

    public Date getFechaevaluacion() {
        return fechaevaluacion;
    }

    public void setFechaevaluacion(Date fechaevaluacion) {
        this.fechaevaluacion = fechaevaluacion;
    }

    public String getFortalezas() {
        return fortalezas;
    }

    public void setFortalezas(String fortalezas) {
        this.fortalezas = fortalezas;
    }

    public String getOportunidades() {
        return oportunidades;
    }

    public void setOportunidades(String oportunidades) {
        this.oportunidades = oportunidades;
    }

    public String getAcciones() {
        return acciones;
    }

    public void setAcciones(String acciones) {
        this.acciones = acciones;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public Double getTotalpuntos() {
        return totalpuntos;
    }

    public void setTotalpuntos(Double totalpuntos) {
        this.totalpuntos = totalpuntos;
    }

    public Double getPuntajealcanzado() {
        return puntajealcanzado;
    }

    public void setPuntajealcanzado(Double puntajealcanzado) {
        this.puntajealcanzado = puntajealcanzado;
    }

    public Double getPorcentajetotal() {
        return porcentajetotal;
    }

    public void setPorcentajetotal(Double porcentajetotal) {
        this.porcentajetotal = porcentajetotal;
    }

    public Boolean getConformidad() {
        return conformidad;
    }

    public void setConformidad(Boolean conformidad) {
        this.conformidad = conformidad;
    }

    public Date getFechadesde() {
        return fechadesde;
    }

    public void setFechadesde(Date fechadesde) {
        this.fechadesde = fechadesde;
    }

    public Date getFechahasta() {
        return fechahasta;
    }

    public void setFechahasta(Date fechahasta) {
        this.fechahasta = fechahasta;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public List<DtPreguntaevaluacion> getRespuesta() {
        return respuesta;
    }

    public void setRespuesta(List<DtPreguntaevaluacion> respuesta) {
        this.respuesta = respuesta;
    }

    public List<Resumenevaluacion> getResumenes() {
        return resumenes;
    }

    public void setResumenes(List<Resumenevaluacion> resumenes) {
        this.resumenes = resumenes;
    }

    @Override
    public String toString() {
        // Expands both EmpleadoLite objects and every list element through their own toString, so
        // the output grows with the number of entries. The four text fields are quoted, so a null
        // one prints as 'null'.
        return "Respuestaevaluacion{" +
                "idrespuestaevaluacion=" + idrespuestaevaluacion +
                ", empleadoevalua=" + empleadoevalua +
                ", empleadoevaluado=" + empleadoevaluado +
                ", idversionevaluacion=" + idversionevaluacion +
                ", fechaevaluacion=" + fechaevaluacion +
                ", fortalezas='" + fortalezas + '\'' +
                ", oportunidades='" + oportunidades + '\'' +
                ", acciones='" + acciones + '\'' +
                ", comentarios='" + comentarios + '\'' +
                ", totalpuntos=" + totalpuntos +
                ", puntajealcanzado=" + puntajealcanzado +
                ", porcentajetotal=" + porcentajetotal +
                ", conformidad=" + conformidad +
                ", fechadesde=" + fechadesde +
                ", fechahasta=" + fechahasta +
                ", estado=" + estado +
                ", respuesta=" + respuesta +
                ", resumenes=" + resumenes +
                '}';
    }
}
