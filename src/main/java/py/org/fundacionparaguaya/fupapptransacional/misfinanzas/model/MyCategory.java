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
}
