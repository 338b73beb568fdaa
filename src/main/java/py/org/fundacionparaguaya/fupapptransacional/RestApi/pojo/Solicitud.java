/*
 * Holds one request record as plain mutable fields. The only constructor fills seven of them, and
 * the rest start as null until their setters run. Every getter and setter reads or writes its
 * field directly, with no check or conversion, so any value, including null, can be stored. Dates
 * stay as text rather than date types. toString builds a single debug line from the fields and
 * prints null for any that were never set.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

/**
 * Declaring this constructor means Java adds no no-argument constructor, so any code that creates
 * a Solicitud must pass all seven arguments, even if some of them are null.
 */
public class Solicitud {

    private Integer idsolicitud;
    /**
     * This is a boxed Boolean and may be null: using getRecurrente() directly in an if unboxes it,
     * so a never-set value throws NullPointerException rather than reading as false.
     */
    private Boolean recurrente;
    private Integer nrosolicitud;
    private Integer anho;

    /**
     * Dates are kept as plain strings, so no format is checked here and any ordering or date
     * arithmetic needs parsing first; comparing two such strings compares characters, not dates.
     */
    private String fechasolicitud;
    private String fecharechazo;
    private String motivorechazo;
    /**
     * Double is binary floating point, so amounts may not add exactly; for example 0.1 + 0.2 gives
     * 0.30000000000000004.
     */
    private Double importe;


    private Integer idpersona;
    private String documento;
    private String nombres;
    private String apellidos;


    private Integer nrosucursal;
    private String sucursal;

    /**
     * nroproforma and idprofroma are set and read independently, and nothing here keeps the two in
     * step.
     */
    private Integer nroproforma;
    private Integer idprofroma;
    private Integer codtiposolicitud;
    private String tiposolicitud;

    private String instancia;
    private Integer idoficial;
    private String oficial;
    private Integer idempleado;

    private Integer idmotivorechazosolicitud;
    private Integer idtarea;

    /**
     * Only these seven fields are filled; recurrente, nrosolicitud, anho and the other identifiers
     * stay null until their setters are called, so reading them right after construction yields
     * null.
     */
    public Solicitud(Integer idsolicitud, String fechasolicitud, String documento, String nombres, String apellidos, String sucursal, Double importe) {
        this.idsolicitud = idsolicitud;
        this.fechasolicitud = fechasolicitud;
        this.documento = documento;
        this.nombres = nombres;
        this.apellidos = apellidos;
        this.sucursal = sucursal;
        this.importe = importe;
    }

    public String getMotivorechazo() {
        return motivorechazo;
    }

    public void setMotivorechazo(String motivorechazo) {
        this.motivorechazo = motivorechazo;
    }

    public Integer getIdsolicitud() {
        return idsolicitud;
    }

    public void setIdsolicitud(Integer idsolicitud) {
        this.idsolicitud = idsolicitud;
    }

    public Boolean getRecurrente() {
        return recurrente;
    }

    public void setRecurrente(Boolean recurrente) {
        this.recurrente = recurrente;
    }

    public Integer getNrosolicitud() {
        return nrosolicitud;
    }

    public void setNrosolicitud(Integer nrosolicitud) {
        this.nrosolicitud = nrosolicitud;
    }

    public Integer getAnho() {
        return anho;
    }

    public void setAnho(Integer anho) {
        this.anho = anho;
    }

    public String getFechasolicitud() {
        return fechasolicitud;
    }

    public void setFechasolicitud(String fechasolicitud) {
        this.fechasolicitud = fechasolicitud;
    }

    public String getFecharechazo() {
        return fecharechazo;
    }

    public void setFecharechazo(String fecharechazo) {
        this.fecharechazo = fecharechazo;
    }

    /**
     * The getter returns the boxed value as stored, so an expression like getImporte() * 2 throws
     * NullPointerException when importe was passed to the constructor as null or set to null
     * later.
     */
    public Double getImporte() {
        return importe;
    }

    public void setImporte(Double importe) {
        this.importe = importe;
    }

    public Integer getIdpersona() {
        return idpersona;
    }

    public void setIdpersona(Integer idpersona) {
        this.idpersona = idpersona;
    }

    public String getDocumento() {
        return documento;
    }

    public void setDocumento(String documento) {
        this.documento = documento;
    }

    public String getNombres() {
        return nombres;
    }

    public void setNombres(String nombres) {
        this.nombres = nombres;
    }

    public String getApellidos() {
        return apellidos;
    }

    public void setApellidos(String apellidos) {
        this.apellidos = apellidos;
    }

    public Integer getNrosucursal() {
        return nrosucursal;
    }

    public void setNrosucursal(Integer nrosucursal) {
        this.nrosucursal = nrosucursal;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public Integer getNroproforma() {
        return nroproforma;
    }

    public void setNroproforma(Integer nroproforma) {
        this.nroproforma = nroproforma;
    }

    public Integer getIdprofroma() {
        return idprofroma;
    }

    public void setIdprofroma(Integer idprofroma) {
        this.idprofroma = idprofroma;
    }

    public Integer getCodtiposolicitud() {
        return codtiposolicitud;
    }

    public void setCodtiposolicitud(Integer codtiposolicitud) {
        this.codtiposolicitud = codtiposolicitud;
    }

    public String getTiposolicitud() {
        return tiposolicitud;
    }

    public void setTiposolicitud(String tiposolicitud) {
        this.tiposolicitud = tiposolicitud;
    }

    public String getInstancia() {
        return instancia;
    }

    public void setInstancia(String instancia) {
        this.instancia = instancia;
    }

    public Integer getIdoficial() {
        return idoficial;
    }

    public void setIdoficial(Integer idoficial) {
        this.idoficial = idoficial;
    }

    public String getOficial() {
        return oficial;
    }

    public void setOficial(String oficial) {
        this.oficial = oficial;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public Integer getIdmotivorechazosolicitud() {
        return idmotivorechazosolicitud;
    }

    public void setIdmotivorechazosolicitud(Integer idmotivorechazosolicitud) {
        this.idmotivorechazosolicitud = idmotivorechazosolicitud;
    }

    public Integer getIdtarea() {
        return idtarea;
    }

    public void setIdtarea(Integer idtarea) {
        this.idtarea = idtarea;
    }

    @Override
    public String toString() {
        // String concatenation turns each null field into the text null, so a record built only
        // through the constructor prints null for most entries; text fields are wrapped in single
        // quotes, while numbers and booleans are not.
        return "Solicitud{" +
                "idsolicitud=" + idsolicitud +
                ", recurrente=" + recurrente +
                ", nrosolicitud=" + nrosolicitud +
                ", anho=" + anho +
                ", fechasolicitud='" + fechasolicitud + '\'' +
                ", fecharechazo='" + fecharechazo + '\'' +
                ", importe=" + importe +
                ", idpersona=" + idpersona +
                ", documento='" + documento + '\'' +
                ", nombres='" + nombres + '\'' +
                ", apellidos='" + apellidos + '\'' +
                ", nrosucursal=" + nrosucursal +
                ", sucursal='" + sucursal + '\'' +
                ", nroproforma=" + nroproforma +
                ", idprofroma=" + idprofroma +
                ", codtiposolicitud=" + codtiposolicitud +
                ", tiposolicitud='" + tiposolicitud + '\'' +
                ", instancia='" + instancia + '\'' +
                ", idoficial=" + idoficial +
                ", oficial='" + oficial + '\'' +
                ", idempleado=" + idempleado +
                ", idmotivorechazosolicitud=" + idmotivorechazosolicitud +
                ", idtarea=" + idtarea +
                '}';
    }
}
