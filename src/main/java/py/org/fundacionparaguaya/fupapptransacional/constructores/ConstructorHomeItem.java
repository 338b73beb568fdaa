package py.org.fundacionparaguaya.fupapptransacional.constructores;

import android.content.Context;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.pojo.HomeItem;

/**
 * Tarjetas del inicio. tipo "A" abre la activity de url (nombre completo de la clase), "F" abre
 * en SubMenuActivity el fragmento de url y "M" abre url con la lista de la tarjeta como submenu.
 */
public class ConstructorHomeItem {

    private static final String ACTIVITIES = "py.org.fundacionparaguaya.fupapptransacional.activities.";

    /**
     * Devuelve una lista nueva en cada llamada, porque el adaptador la filtra en el lugar.
     */
    public static ArrayList<HomeItem> getNewListHomeItem(Context context) {
        ArrayList<HomeItem> items = new ArrayList<>();
        items.add(new HomeItem(15, "franquicia.png", 0, "Franquicia",
                "Consultá el código de franquicia de un cliente",
                ACTIVITIES + "franquicia.FranquiciaActivity", "A"));
        items.add(new HomeItem(16, "politicas.png", 0, "Políticas y Manuales",
                "Leé las políticas y manuales de la Fundación",
                ACTIVITIES + "politicas.PoliticasActivity", "A"));
        items.add(new HomeItem(191, "anticipo.png", 0, "Anticipo de Salario",
                "Consultá el monto disponible del mes y solicitá tu anticipo",
                ACTIVITIES + "liquidacion.AnticipoActivity", "A"));
        items.add(new HomeItem(192, "anticipo_gasto.png", 0, "Anticipo para Gastos",
                "Solicitá un anticipo para gastos a tu aprobador",
                ACTIVITIES + "liquidacion.AnticipoGastoActivity", "A"));
        return items;
    }
}
