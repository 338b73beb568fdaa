/*
 * Holds one intro slide's texts and three resource ids, which must be resolved through the app's
 * resources before use.
 */
package py.org.fundacionparaguaya.fupapptransacional.pojo;

/**
 * A slide of the intro screen.
 */
public class IntroItem {

    private String titulo;
    private String descripcion;
    /**
     * Drawable resource.
     */
    private int imagen;
    /**
     * Color resource.
     */
    private int backgroundColor;
    /**
     * Color resource.
     */
    private int buttonColor;

    /**
     * The three ints share a type, so swapping image or colour arguments still compiles.
     */
    public IntroItem(String titulo, String descripcion, int imagen, int backgroundColor, int buttonColor) {
        this.titulo = titulo;
        this.descripcion = descripcion;
        this.imagen = imagen;
        this.backgroundColor = backgroundColor;
        this.buttonColor = buttonColor;
    }

    public String getTitulo() {
        return titulo;
    }

    public String getDescripcion() {
        return descripcion;
    }

    public int getImagen() {
        return imagen;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public int getButtonColor() {
        return buttonColor;
    }
}
