package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;

/**
 * Copia en el servidor de los movimientos de Mis Finanzas. Cada metodo espera la respuesta, asi
 * que se llama fuera del hilo de la interfaz.
 */
public class MisFinanzasManager {

    /**
     * Todos los movimientos guardados del empleado. datos: List<MyTransaction>.
     */
    public Respuesta getMovimientosByEmpleado(Integer idempleado) throws Exception {
        System.out.println("Obteniendo movimientos del empleado " + idempleado);
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getTransactionsByEmpleado(idempleado),
                new TypeToken<List<MyTransaction>>() {}.getType());
    }

    /**
     * Todos los presupuestos guardados del empleado. datos: List<MyBudget>.
     */
    public Respuesta getPresupuestoByEmpleado(Integer idempleado) throws Exception {
        System.out.println("Obteniendo presupuestos del empleado " + idempleado);
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getPresupuestoByEmpleado(idempleado),
                new TypeToken<List<MyBudget>>() {}.getType());
    }

    /**
     * mes es el de Calendar.MONTH (enero es 0). datos: List<MyTransaction>.
     */
    public Respuesta getMovimientosByEmpleadoAndMes(int idempleado, int mes) throws Exception {
        System.out.println("Obteniendo movimientos del empleado " + idempleado + " mes " + mes);
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getTransactionsByEmpleadoAndMes(idempleado, mes),
                new TypeToken<List<MyTransaction>>() {}.getType());
    }

    /**
     * datos queda como lo devuelve el servidor (el movimiento guardado).
     */
    public Respuesta grabarTransaccion(MyTransaction myTransaction) throws Exception {
        System.out.println("Grabando movimiento...");
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarTransaction(myTransaction), Object.class);
    }

    public Respuesta borrarTransaccion(MyTransaction myTransaction) throws Exception {
        System.out.println("Borrando movimiento...");
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().borrarTransaction(myTransaction), Object.class);
    }

    public Respuesta grabarPresupuesto(MyBudget myBudget) throws Exception {
        System.out.println("Grabando presupuesto...");
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarPresupuesto(myBudget), Object.class);
    }

    public Respuesta borrarPresupuesto(MyBudget myBudget) throws Exception {
        System.out.println("Borrando presupuesto...");
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().borrarPresupuesto(myBudget), Object.class);
    }
}
