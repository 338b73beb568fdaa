/*
 * Holds one record tied to an Empleados object, with text fields, an estado flag, two timestamps
 * and a list of Empleadoscomprasfotos, exposed through plain getters and setters. Nothing is
 * validated or derived: each setter stores the given value and each getter returns it unchanged,
 * so every field is null until its setter runs.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.sql.Timestamp;
import java.util.List;

public class Empleadoscompras {

    private Integer idempleadocompras;
    private Empleados empleado;
    private String descripcion;
    /**
     * Boxed Boolean, so it may be null; unboxing it in a condition such as if (getEstado()) throws
     * NullPointerException when it was never set.
     */
    private Boolean estado;
    private String caterigorias;
    private String listaprecios;
    private String contacto;
    /**
     * java.sql.Timestamp is mutable and is stored by reference, so changing the object passed to
     * setFechalog or setFechabaja after the call also changes this record.
     */
    private Timestamp fechalog;
    private Timestamp fechabaja;
    private List<Empleadoscomprasfotos> fotos;
    private String fanpage;


    public Integer getIdempleadocompras() {
        return idempleadocompras;
    }

    public void setIdempleadocompras(Integer idempleadocompras) {
        this.idempleadocompras = idempleadocompras;
    }

    public Empleados getEmpleado() {
        return empleado;
    }

    public void setEmpleado(Empleados empleado) {
        this.empleado = empleado;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public Boolean getEstado() {
        return estado;
    }

    public void setEstado(Boolean estado) {
        this.estado = estado;
    }

    public String getCaterigorias() {
        return caterigorias;
    }

    public void setCaterigorias(String caterigorias) {
        this.caterigorias = caterigorias;
    }

    public String getListaprecios() {
        return listaprecios;
    }

    public void setListaprecios(String listaprecios) {
        this.listaprecios = listaprecios;
    }

    public Timestamp getFechalog() {
        return fechalog;
    }

    public void setFechalog(Timestamp fechalog) {
        this.fechalog = fechalog;
    }

    public Timestamp getFechabaja() {
        return fechabaja;
    }

    public void setFechabaja(Timestamp fechabaja) {
        this.fechabaja = fechabaja;
    }

    public String getContacto() {
        return contacto;
    }

    public void setContacto(String contacto) {
        this.contacto = contacto;
    }

    public List<Empleadoscomprasfotos> getFotos() {
        return fotos;
    }

    /**
     * Keeps the caller's list itself rather than a copy; adding to it later, or to the list
     * returned by getFotos, changes this record's fotos.
     */
    public void setFotos(List<Empleadoscomprasfotos> fotos) {
        this.fotos = fotos;
    }

    public String getFanpage() {
        return fanpage;
    }

    public void setFanpage(String fanpage) {
        this.fanpage = fanpage;
    }

    /**
     * Leaves out fotos and fanpage, and embeds empleado through that class's own toString, so log
     * output shows whatever Empleados prints there; a null field prints as the word null.
     */
    @Override
    public String toString() {
        return "Empleadoscompras{" +
                "idempleadocompras=" + idempleadocompras +
                ", empleado=" + empleado +
                ", descripcion='" + descripcion + '\'' +
                ", estado=" + estado +
                ", caterigorias='" + caterigorias + '\'' +
                ", listaprecios='" + listaprecios + '\'' +
                ", contacto='" + contacto + '\'' +
                ", fechalog=" + fechalog +
                ", fechabaja=" + fechabaja +
                '}';
    }
}
