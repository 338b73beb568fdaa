package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller;

import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.database.PresupuetoPorDiaDatabaseLocal;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyPresupuestoPorDia;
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
     * Movimientos con fecha dentro del mes, ordenados por fecha.
     */
    public List<MyTransaction> getTransactionListByMonth(int month) {
        return enMes(MyTransaction.class, "", month);
    }

    /**
     * Ingresos (transactionType 1) con fecha dentro del mes, ordenados por fecha.
     */
    public List<MyTransaction> getIncomesInMonth(int month) {
        return enMes(MyTransaction.class, "transaction_type = 1 and ", month);
    }

    /**
     * Gastos (todo lo que no es ingreso) con fecha dentro del mes, ordenados por fecha.
     */
    public List<MyTransaction> getExpensesInMonth(int month) {
        return enMes(MyTransaction.class, "transaction_type <> 1 and ", month);
    }

    public float getIncomeTotalInMonth(int month) {
        return suma(getIncomesInMonth(month));
    }

    public float getExpensesTotalInMonth(int month) {
        return suma(getExpensesInMonth(month));
    }

    /**
     * Los gastos del mes sin los de la categoria de retenciones, que el empleado no decide.
     */
    public float getExpensesTotalInMonthSinRetencion(int month) {
        MyCategory retenciones = getByTitle(CATEGORIA_GASTO);
        List<MyTransaction> gastos = new ArrayList<>();
        for (MyTransaction t : getExpensesInMonth(month)) {
            if (retenciones == null || t.getMyCategory() == null || !retenciones.getId().equals(t.getMyCategory().getId())) {
                gastos.add(t);
            }
        }
        return suma(gastos);
    }

    /**
     * Todos los gastos guardados, de cualquier fecha.
     */
    public float getExpensesTotal() {
        return suma(MyTransaction.find(MyTransaction.class, "transaction_type <> 1"));
    }

    /**
     * Ingresos menos gastos del mes.
     */
    public float getBalance(int month) {
        return getIncomeTotalInMonth(month) - getExpensesTotalInMonth(month);
    }

    /**
     * Ingresos menos gastos con fecha hasta la dada, inclusive.
     */
    public float getBalance(Date hasta) {
        String limite = String.valueOf(hasta.getTime());
        return suma(MyTransaction.find(MyTransaction.class, "transaction_type = 1 and time_stamp <= ?", limite))
                - suma(MyTransaction.find(MyTransaction.class, "transaction_type <> 1 and time_stamp <= ?", limite));
    }

    /**
     * null cuando no existe.
     */
    public MyTransaction getTransaction(long id) {
        return MyTransaction.findById(MyTransaction.class, id);
    }

    public void removeTransaction(MyTransaction transaction) {
        transaction.delete();
    }

    /**
     * El mayor de los presupuestos del mes; 0 sin presupuestos.
     */
    public float getMaxBudgetInMonth(int month) {
        float max = 0;
        for (MyBudget budget : enMes(MyBudget.class, "", month)) {
            max = Math.max(max, budget.getAmount());
        }
        return max;
    }

    public float getTotalBudgetsInMonth(int month) {
        float total = 0;
        for (MyBudget budget : enMes(MyBudget.class, "", month)) {
            total += budget.getAmount();
        }
        return total;
    }

    public List<MyBudget> getAllBudget() {
        return MyBudget.listAll(MyBudget.class);
    }

    public boolean addNewBudget(MyBudget budget) {
        return budget.save() > 0;
    }

    /**
     * Guarda los cambios del presupuesto con su id (lo reemplaza entero).
     */
    public boolean editBudget(MyBudget budget) {
        return budget.save() > 0;
    }

    public boolean removeBudget(MyBudget budget) {
        return budget.delete();
    }

    /**
     * null cuando no existe.
     */
    public MyBudget getBudget(long id) {
        return MyBudget.findById(MyBudget.class, id);
    }

    /**
     * El presupuesto de la categoria (cada una tiene uno solo), o null.
     */
    public MyBudget getBudgetByCategoria(long categoryId) {
        List<MyBudget> list = MyBudget.find(MyBudget.class, "category = ?", String.valueOf(categoryId));
        return list.isEmpty() ? null : list.get(0);
    }

    public List<MyPresupuestoPorDia> getPresupuestoPorDiaByEmpleado(Integer idempleado) {
        return PresupuetoPorDiaDatabaseLocal.getInstance().getByEmpleado(idempleado);
    }

    public boolean addNewPresupuestoPorDia(MyPresupuestoPorDia presupuesto) {
        return PresupuetoPorDiaDatabaseLocal.getInstance().add(presupuesto);
    }

    public boolean editPresupuestoPorDia(MyPresupuestoPorDia presupuesto) {
        return PresupuetoPorDiaDatabaseLocal.getInstance().edit(presupuesto);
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

    public void addNewCategory(MyCategory category) {
        category.save();
    }

    /**
     * null cuando no existe.
     */
    public MyCategory getCategory(long id) {
        return MyCategory.findById(MyCategory.class, id);
    }

    /**
     * Una lista nueva cada vez, que se puede cambiar.
     */
    public List<MyCategory> getExpensesCategories() {
        crearCategoriasPorDefecto();
        return MyCategory.find(MyCategory.class, "income = 0");
    }

    public List<MyCategory> getIncomesCategories() {
        crearCategoriasPorDefecto();
        return MyCategory.find(MyCategory.class, "income = 1");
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
     * Los registros de la tabla con time_stamp dentro del mes (del año en curso), ordenados por
     * fecha; condicion va delante del filtro de fechas.
     */
    private static <T> List<T> enMes(Class<T> tabla, String condicion, int month) {
        Calendar desde = Calendar.getInstance();
        desde.set(desde.get(Calendar.YEAR), month, 1, 0, 0, 0);
        desde.set(Calendar.MILLISECOND, 0);
        Calendar hasta = (Calendar) desde.clone();
        hasta.add(Calendar.MONTH, 1);
        return SugarRecord.find(tabla, condicion + "time_stamp >= ? and time_stamp < ?",
                new String[]{String.valueOf(desde.getTimeInMillis()), String.valueOf(hasta.getTimeInMillis())},
                null, "time_stamp", null);
    }

    private static float suma(List<MyTransaction> transactions) {
        float total = 0;
        for (MyTransaction t : transactions) {
            total += t.getValue();
        }
        return total;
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
