package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller;

import java.util.Calendar;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;

/**
 * Almacen local de Mis Finanzas sobre Sugar ORM. Los meses son los de Calendar.MONTH (enero es 0)
 * del año en curso.
 */
public class Controller {

    private static final String CATEGORIA_INGRESO = "Salario";
    private static final String CATEGORIA_GASTO = "Retenciones";

    private static Controller ourInstance = null;

    public static Controller getInstance() {
        if (ourInstance == null) {
            ourInstance = new Controller();
        }
        return ourInstance;
    }

    private Controller() {
    }

    /**
     * Ingresos (transactionType 1) con fecha dentro del mes, ordenados por fecha.
     */
    public List<MyTransaction> getIncomesInMonth(int month) {
        Calendar desde = Calendar.getInstance();
        desde.set(desde.get(Calendar.YEAR), month, 1, 0, 0, 0);
        desde.set(Calendar.MILLISECOND, 0);
        Calendar hasta = (Calendar) desde.clone();
        hasta.add(Calendar.MONTH, 1);
        return MyTransaction.find(MyTransaction.class, "transaction_type = ? and time_stamp >= ? and time_stamp < ?",
                new String[]{"1", String.valueOf(desde.getTimeInMillis()), String.valueOf(hasta.getTimeInMillis())},
                null, "time_stamp", null);
    }

    /**
     * null cuando no hay una categoria con ese titulo.
     */
    public MyCategory getByTitle(String title) {
        List<MyCategory> list = MyCategory.find(MyCategory.class, "title = ?", title);
        return list.isEmpty() ? null : list.get(0);
    }

    public void addNewTransaction(MyTransaction transaction) {
        transaction.save();
    }

    public MyCategory getDefaultIncomeCategory() {
        crearCategoriasPorDefecto();
        return getByTitle(CATEGORIA_INGRESO);
    }

    public MyCategory getDefaultExpenseCategory() {
        crearCategoriasPorDefecto();
        return getByTitle(CATEGORIA_GASTO);
    }

    /**
     * La de gastos se crea primero: con la base vacia queda con id 1, el que el resumen de gastos
     * deja fuera.
     */
    private void crearCategoriasPorDefecto() {
        if (getByTitle(CATEGORIA_GASTO) == null) {
            new MyCategory(false, CATEGORIA_GASTO, R.drawable.ic_monetization_on_black_24dp, "#F44336").save();
        }
        if (getByTitle(CATEGORIA_INGRESO) == null) {
            new MyCategory(true, CATEGORIA_INGRESO, R.drawable.ic_monetization_on_black_24dp, "#4CAF50").save();
        }
    }
}
