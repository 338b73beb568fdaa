/*
 * A serializable value holder for one item: a numeric id, an image string, an int avatar, a title,
 * a description, a URL and a type string, each with a getter and setter. It can also hold an
 * optional list of child HomeItem objects, so items can nest into a tree. The three constructors
 * differ only in which fields they fill, and any field they skip keeps Java's default value.
 */
package py.org.fundacionparaguaya.fupapptransacional.pojo;

import java.io.Serializable;
import java.util.ArrayList;

public class HomeItem implements Serializable {
    private int iditem;
    private String imagen;
    private int avatar;
    private String titulo;
    private String descripcion;
    private String url;
    private String tipo;
    /**
     * Null unless it is passed to the second constructor or set through setLista, so callers that
     * walk children must handle null as well as an empty list.
     */
    private ArrayList<HomeItem> lista;

    /**
     * Leaves lista null, so this form suits an item that has no children.
     */
    public HomeItem(int iditem, String imagen, int avatar, String titulo, String descripcion, String url, String tipo) {
        this.iditem = iditem;
        this.imagen = imagen;
        this.avatar = avatar;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.url = url;
        this.tipo = tipo;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up through
     * getLista.
     */
    public HomeItem(int iditem, String imagen, int avatar, String titulo, String descripcion, String url, String tipo,ArrayList<HomeItem> lista) {
        this.iditem = iditem;
        this.imagen = imagen;
        this.avatar = avatar;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.url = url;
        this.tipo = tipo;
        this.lista = lista;
    }

    /**
     * Text-only form: imagen stays null and avatar stays 0, so callers must not assume an image is
     * present.
     */
    public HomeItem(int iditem, String titulo, String descripcion,String url,String tipo) {
        this.iditem = iditem;
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.url = url;
        this.tipo = tipo;
    }

    public String getTipo() {
        return tipo;
    }

    public void setTipo(String tipo) {
        this.tipo = tipo;
    }

    public int getIditem() {
        return iditem;
    }

    public void setIditem(int iditem) {
        this.iditem = iditem;
    }

    public String getImagen() {
        return imagen;
    }

    public void setImagen(String imagen) {
        this.imagen = imagen;
    }

    public int getAvatar() {
        return avatar;
    }

    public void setAvatar(int avatar) {
        this.avatar = avatar;
    }

    public String getTitulo() {
        return titulo;
    }

    public void setTitulo(String titulo) {
        this.titulo = titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public void setDescripcion(String descripcion) {
        this.descripcion = descripcion;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Returns the stored reference, which may be null.
     */
    public ArrayList<HomeItem> getLista() {
        return lista;
    }

    public void setLista(ArrayList<HomeItem> lista) {
        this.lista = lista;
    }
}
