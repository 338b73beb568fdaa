package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model;

import com.orm.SugarRecord;

/**
 * Categoria de ingresos o gastos de Mis Finanzas, guardada con Sugar ORM (tabla MY_CATEGORY).
 * El id lo pone Sugar al guardar.
 */
public class MyCategory extends SugarRecord {

    private String title;
    private boolean income;
    private int icon;
    private String color;
    private Integer idempleado;

    public MyCategory() {
    }

    /**
     * icon es un recurso drawable y color un "#RRGGBB".
     */
    public MyCategory(boolean income, String title, int icon, String color) {
        this.income = income;
        this.title = title;
        this.icon = icon;
        this.color = color;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setIncome(boolean income) {
        this.income = income;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIdempleado(Integer idempleado) {
        this.idempleado = idempleado;
    }

    /**
     * El titulo: asi se muestra en listas y se busca por titulo.
     */
    @Override
    public String toString() {
        return title;
    }
}
