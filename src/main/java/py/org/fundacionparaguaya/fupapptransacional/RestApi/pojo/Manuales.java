/*
 * Represents one node of a tree of Manuales: each node carries its own fields, a submenues list of
 * child nodes, an idsuperior value and nested cuestionarios. Constructors fill either nombre with
 * url or idmanual with nombre and leave the rest null; setters assign, getters return, and nothing
 * here keeps idsuperior in step with the submenues contents.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.List;

public class Manuales {
    private Integer idmanual;
    private String nombre;
    private String url;
    private String comentarios;
    private String tipo;
    private Integer codsucursal;
    private String sucursal;
    private Boolean estado;

    /**
     * A list of lists stored by reference: the getter hands back the same object, so changes made
     * through it alter this node.
     */
    private List<List<Cuestionario>> cuestionarios;

    public List<List<Cuestionario>> getCuestionarios() {
        return cuestionarios;
    }

    public void setCuestionarios(List<List<Cuestionario>> cuestionarios) {
        this.cuestionarios = cuestionarios;
    }

    private Integer idsuperior;

    public List<Manuales> getSubmenues() {
        return submenues;
    }

    public void setSubmenues(List<Manuales> submenues) {
        this.submenues = submenues;
    }

    /**
     * Null until setSubmenues runs, even after any constructor; code walking the tree must treat
     * null as no children.
     */
    private List<Manuales> submenues;

    /**
     * Sets no field, so every getter returns null until the matching setter is called.
     */
    public Manuales() {
    }

    public Manuales(String nombre, String url) {
        this.nombre = nombre;
        this.url = url;
    }

    public Manuales(Integer idmanual,String nombre) {
        this.idmanual = idmanual;
        this.nombre = nombre;
    }

    public Integer getIdmanual() {
        return idmanual;
    }

    public void setIdmanual(Integer idmanual) {
        this.idmanual = idmanual;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getComentarios() {
        return comentarios;
    }

    public void setComentarios(String comentarios) {
        this.comentarios = comentarios;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public Integer getCodsucursal() {
        return codsucursal;
    }

    public void setCodsucursal(Integer codsucursal) {
        this.codsucursal = codsucursal;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public String getSucursal() {
        return sucursal;
    }

    public void setSucursal(String sucursal) {
        this.sucursal = sucursal;
    }

    public Integer getIdsuperior() {
        return idsuperior;
    }

    public void setIdsuperior(Integer idsuperior) {
        this.idsuperior = idsuperior;
    }

    /**
     * Includes submenues and cuestionarios, so printing one node prints every descendant through
     * their own toString; a node placed in its own submenues recurses until StackOverflowError.
     */
    @Override
    public String toString() {
        return "Manuales{" +
                "idmanual=" + idmanual +
                ", nombre='" + nombre + '\'' +
                ", url='" + url + '\'' +
                ", comentarios='" + comentarios + '\'' +
                ", tipo='" + tipo + '\'' +
                ", codsucursal=" + codsucursal +
                ", sucursal='" + sucursal + '\'' +
                ", estado=" + estado +
                ", idsuperior=" + idsuperior +
                ", submenues=" + submenues +
                ", cuestionarios=" + cuestionarios +
                '}';
    }
}
