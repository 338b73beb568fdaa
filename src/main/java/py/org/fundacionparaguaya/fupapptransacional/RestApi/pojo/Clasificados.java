/*
 * Mutable data holder with twelve private fields, each read and written through a getter and a
 * setter that store and return the value or reference as given, with no checks or copies, plus a
 * toString that prints every field. It links to other objects through categoria and the imagenes
 * list. Because it implements Serializable, serializing an instance also writes those referenced
 * objects.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class structure. Adding, removing
 * or retyping a field changes that value, and bytes written under the earlier shape then fail to
 * deserialize.
 */
public class Clasificados implements Serializable {

    private Integer idclasificado;
    private String nombre;
    private String descripcion;
    /**
     * preciobase and mejoroferta are boxed Double, so either can be null. Unboxing an unset one in
     * arithmetic throws NullPointerException.
     */
    private Double preciobase;
    private Timestamp fechavalido;
    /**
     * estado is a boxed Boolean with three states: true, false, or null when never set. Test it
     * with Boolean.TRUE.equals(...) rather than unboxing it.
     */
    private Boolean estado;
    private Categoriaclasificados categoria;
    private Timestamp fechalog;
    private String usuariolog;
    /**
     * The list reference is stored and returned as is, so a caller that adds to or removes from it
     * changes this object's contents.
     */
    private List<Clasificadoimagen> imagenes;
    private Double mejoroferta;
    private Integer ofertante;


    public Integer getIdclasificado() {
        return idclasificado;
    }

    public void setIdclasificado(Integer idclasificado) {
        this.idclasificado = idclasificado;
    }

    public String getNombre() {
        return nombre;
    }

    public void setNombre(String nombre) {
        this.nombre = nombre;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Double getPreciobase() {
        return preciobase;
    }

    public void setPreciobase(Double preciobase) {
        this.preciobase = preciobase;
    }

    public Timestamp getFechavalido() {
        return fechavalido;
    }

    public void setFechavalido(Timestamp fechavalido) {
        this.fechavalido = fechavalido;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public Categoriaclasificados getCategoria() {
        return categoria;
    }

    public void setCategoria(Categoriaclasificados categoria) {
        this.categoria = categoria;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public String getUsuariolog() {
        return usuariolog;
    }

    public void setUsuariolog(String usuariolog) {
        this.usuariolog = usuariolog;
    }

    public List<Clasificadoimagen> getImagenes() {
        return imagenes;
    }

    public void setImagenes(List<Clasificadoimagen> imagenes) {
        this.imagenes = imagenes;
    }

    public Double getMejoroferta() {
        return mejoroferta;
    }

    public void setMejoroferta(Double mejoroferta) {
        this.mejoroferta = mejoroferta;
    }

    public Integer getOfertante() {
        return ofertante;
    }

    public void setOfertante(Integer ofertante) {
        this.ofertante = ofertante;
    }

    /**
     * String concatenation turns any null field into the text null. categoria and each element of
     * imagenes are printed through their own toString, and the Timestamp fields through
     * Timestamp.toString.
     */
    @Override
    public String toString() {
        return "Clasificados{" +
                "idclasificado=" + idclasificado +
                ", nombre='" + nombre + '\'' +
                ", descripcion='" + descripcion + '\'' +
                ", preciobase=" + preciobase +
                ", fechavalido=" + fechavalido +
                ", estado=" + estado +
                ", categoria=" + categoria +
                ", fechalog=" + fechalog +
                ", usuariolog='" + usuariolog + '\'' +
                ", imagenes=" + imagenes +
                ", mejoroferta=" + mejoroferta +
                ", ofertante=" + ofertante +
                '}';
    }
}
