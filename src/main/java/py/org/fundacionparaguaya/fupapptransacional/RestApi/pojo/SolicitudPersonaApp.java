/*
 * A mutable bean that carries one application record: an id and the id of the logged-in user,
 * request and sync dates, and two references with their phones. It also holds holder and spouse
 * names, documents and ids, income and expense amounts with their totals, the requested amount and
 * term, fund and product ids and names, a scoring value, photos, files and a sync flag. It
 * performs no computation or validation. Each setter simply replaces the stored value, so any
 * consistency between fields is left to callers.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.File;
import java.util.ArrayList;

public class SolicitudPersonaApp {

    /**
     * Boxed Integer, so it is null until setId is called; assigning it to an int unboxes it and
     * throws NullPointerException while it is still null.
     */
    private Integer id;
    private Integer idempleado;     // Usuario logueado
    /**
     * Both dates are plain Strings. No format is parsed or checked here, so comparing or sorting
     * them depends entirely on the text the caller writes.
     */
    private String fechaSolicitud;
    private String fechaSincronizacion;
    private String referencia1; // Nombre y Apellido de Referencia1
    private String referencia1Telefono;
    private String referencia1Celular;
    private String referencia2; // Nombre y Apellido de Referencia2
    private String referencia2Telefono;
    private String referencia2Celular;
    private String titular; // Nombre y Apellido del Socio
    private String docTitular; // Nro de Documento del Socio
    private String conyuge; // Nombre y Apellido del Conyuge
    private String docConyuge; // Nro de Documento del Conyuge
    /**
     * The numeric ids of holder and spouse are independent of the name and document strings;
     * nothing here keeps each id in step with its name or document.
     */
    private Integer idtitular;
    private Integer idconyugue;
    /**
     * The income and expense amounts are nullable Doubles; summing them without null checks throws
     * NullPointerException on the first one that was never set.
     */
    private Double sueldo;
    private Double honorarios;
    private Double ingresosConyuge;
    private Double otrosIngresos;
    /**
     * Stored as a String and never derived from the Double income fields above; setting sueldo or
     * honorarios leaves it unchanged, so a caller must set it separately.
     */
    private String totIngresos;
    private Double alquiler;
    private Double cuotasComerciales;
    private Double cuotas;
    private Double gastosFamiliares;
    private Double otrosEgresos;
    /**
     * Like totIngresos, this text total is independent of the expense amounts and changes only
     * through setTotEgresos.
     */
    private String totEgresos;
    /**
     * The amount is a Double but plazo is a String, so a term such as "12" stays text and must be
     * parsed before any arithmetic.
     */
    private Double montoSolicitado;
    private String plazo;
    /**
     * Each id has a matching name field (fondo, producto) that is set on its own; changing idfondo
     * or idproducto does not update the name.
     */
    private Integer idfondo;
    private Integer idproducto;
    private String fondo;
    private String producto;
    private String scoring;
    /**
     * Both lists are stored and returned by reference, not copied. A caller that adds to the list
     * from getFotos or getFiles changes this object's contents, and both lists are null until set.
     */
    private ArrayList<String> fotos;
    /**
     * Primitive boolean, unlike the boxed fields, so it starts as false and can never be null.
     */
    private boolean sincronizado;
    private ArrayList<File> files;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFechaSincronizacion() {
        return fechaSincronizacion;
    }

    public void setFechaSincronizacion(String fechaSincronizacion) {
        this.fechaSincronizacion = fechaSincronizacion;
    }

    /**
     * The is prefix follows the JavaBeans convention for boolean getters, so bean-based tools
     * expose this as the sincronizado property.
     */
    public boolean isSincronizado() {
        return sincronizado;
    }

    public void setSincronizado(boolean sincronizado) {
        this.sincronizado = sincronizado;
    }

    public ArrayList<File> getFiles() {
        return files;
    }

    public void setFiles(ArrayList<File> files) {
        this.files = files;
    }

    public Integer getIdtitular() {
        return idtitular;
    }

    public void setIdtitular(Integer idtitular) {
        this.idtitular = idtitular;
    }

    public Integer getIdconyugue() {
        return idconyugue;
    }

    public void setIdconyugue(Integer idconyugue) {
        this.idconyugue = idconyugue;
    }

    public Double getSueldo() {
        return sueldo;
    }

    public void setSueldo(Double sueldo) {
        this.sueldo = sueldo;
    }

    public Double getHonorarios() {
        return honorarios;
    }

    public void setHonorarios(Double honorarios) {
        this.honorarios = honorarios;
    }

    public Double getIngresosConyuge() {
        return ingresosConyuge;
    }

    public void setIngresosConyuge(Double ingresosConyuge) {
        this.ingresosConyuge = ingresosConyuge;
    }

    public Double getOtrosIngresos() {
        return otrosIngresos;
    }

    public void setOtrosIngresos(Double otrosIngresos) {
        this.otrosIngresos = otrosIngresos;
    }

    public Double getAlquiler() {
        return alquiler;
    }

    public void setAlquiler(Double alquiler) {
        this.alquiler = alquiler;
    }

    public Double getCuotasComerciales() {
        return cuotasComerciales;
    }

    public void setCuotasComerciales(Double cuotasComerciales) {
        this.cuotasComerciales = cuotasComerciales;
    }

    public Double getCuotas() {
        return cuotas;
    }

    public void setCuotas(Double cuotas) {
        this.cuotas = cuotas;
    }

    public Double getGastosFamiliares() {
        return gastosFamiliares;
    }

    public void setGastosFamiliares(Double gastosFamiliares) {
        this.gastosFamiliares = gastosFamiliares;
    }

    public Double getOtrosEgresos() {
        return otrosEgresos;
    }

    public void setOtrosEgresos(Double otrosEgresos) {
        this.otrosEgresos = otrosEgresos;
    }

    public String getReferencia1() {
        return referencia1;
    }

    public void setReferencia1(String referencia1) {
        this.referencia1 = referencia1;
    }

    public String getReferencia1Telefono() {
        return referencia1Telefono;
    }

    public void setReferencia1Telefono(String referencia1Telefono) {
        this.referencia1Telefono = referencia1Telefono;
    }

    public String getReferencia1Celular() {
        return referencia1Celular;
    }

    public void setReferencia1Celular(String referencia1Celular) {
        this.referencia1Celular = referencia1Celular;
    }

    public String getReferencia2() {
        return referencia2;
    }

    public void setReferencia2(String referencia2) {
        this.referencia2 = referencia2;
    }

    public String getReferencia2Telefono() {
        return referencia2Telefono;
    }

    public void setReferencia2Telefono(String referencia2Telefono) {
        this.referencia2Telefono = referencia2Telefono;
    }

    public String getReferencia2Celular() {
        return referencia2Celular;
    }

    public void setReferencia2Celular(String referencia2Celular) {
        this.referencia2Celular = referencia2Celular;
    }

    public Double getMontoSolicitado() {
        return montoSolicitado;
    }

    public void setMontoSolicitado(Double montoSolicitado) {
        this.montoSolicitado = montoSolicitado;
    }

    public String getPlazo() {
        return plazo;
    }

    public void setPlazo(String plazo) {
        this.plazo = plazo;
    }

    public Integer getIdfondo() {
        return idfondo;
    }

    public void setIdfondo(Integer idfondo) {
        this.idfondo = idfondo;
    }

    public Integer getIdproducto() {
        return idproducto;
    }

    public void setIdproducto(Integer idproducto) {
        this.idproducto = idproducto;
    }

    public ArrayList<String> getFotos() {
        return fotos;
    }

    public void setFotos(ArrayList<String> fotos) {
        this.fotos = fotos;
    }

    public Integer getIdempleado() {
        return idempleado;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    public String getFechaSolicitud() {
        return fechaSolicitud;
    }

    public void setFechaSolicitud(String fechaSolicitud) {
        this.fechaSolicitud = fechaSolicitud;
    }

    public String getDocTitular() {
        return docTitular;
    }

    public void setDocTitular(String docTitular) {
        this.docTitular = docTitular;
    }

    public String getTitular() {
        return titular;
    }

    public void setTitular(String titular) {
        this.titular = titular;
    }

    public String getDocConyuge() {
        return docConyuge;
    }

    public void setDocConyuge(String docConyuge) {
        this.docConyuge = docConyuge;
    }

    public String getConyuge() {
        return conyuge;
    }

    public void setConyuge(String conyuge) {
        this.conyuge = conyuge;
    }

    public String getTotIngresos() {
        return totIngresos;
    }

    public void setTotIngresos(String totIngresos) {
        this.totIngresos = totIngresos;
    }

    public String getTotEgresos() {
        return totEgresos;
    }

    public void setTotEgresos(String totEgresos) {
        this.totEgresos = totEgresos;
    }

    public String getFondo() {
        return fondo;
    }

    public void setFondo(String fondo) {
        this.fondo = fondo;
    }

    public String getProducto() {
        return producto;
    }

    public void setProducto(String producto) {
        this.producto = producto;
    }

    public String getScoring() {
        return scoring;
    }

    public void setScoring(String scoring) {
        this.scoring = scoring;
    }
}
