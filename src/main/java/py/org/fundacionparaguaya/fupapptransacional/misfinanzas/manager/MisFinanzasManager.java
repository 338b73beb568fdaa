package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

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
        return ejecutar(new RestApiAdapter().establecerConexionRest().getTransactionsByEmpleado(idempleado),
                new TypeToken<List<MyTransaction>>() {}.getType());
    }

    /**
     * Todos los presupuestos guardados del empleado. datos: List<MyBudget>.
     */
    public Respuesta getPresupuestoByEmpleado(Integer idempleado) throws Exception {
        System.out.println("Obteniendo presupuestos del empleado " + idempleado);
        return ejecutar(new RestApiAdapter().establecerConexionRest().getPresupuestoByEmpleado(idempleado),
                new TypeToken<List<MyBudget>>() {}.getType());
    }

    /**
     * mes es el de Calendar.MONTH (enero es 0). datos: List<MyTransaction>.
     */
    public Respuesta getMovimientosByEmpleadoAndMes(int idempleado, int mes) throws Exception {
        System.out.println("Obteniendo movimientos del empleado " + idempleado + " mes " + mes);
        return ejecutar(new RestApiAdapter().establecerConexionRest().getTransactionsByEmpleadoAndMes(idempleado, mes),
                new TypeToken<List<MyTransaction>>() {}.getType());
    }

    /**
     * datos queda como lo devuelve el servidor (el movimiento guardado).
     */
    public Respuesta grabarTransaccion(MyTransaction myTransaction) throws Exception {
        System.out.println("Grabando movimiento...");
        return ejecutar(new RestApiAdapter().establecerConexionRest().grabarTransaction(myTransaction), null);
    }

    public Respuesta borrarTransaccion(MyTransaction myTransaction) throws Exception {
        System.out.println("Borrando movimiento...");
        return ejecutar(new RestApiAdapter().establecerConexionRest().borrarTransaction(myTransaction), null);
    }

    public Respuesta grabarPresupuesto(MyBudget myBudget) throws Exception {
        System.out.println("Grabando presupuesto...");
        return ejecutar(new RestApiAdapter().establecerConexionRest().grabarPresupuesto(myBudget), null);
    }

    public Respuesta borrarPresupuesto(MyBudget myBudget) throws Exception {
        System.out.println("Borrando presupuesto...");
        return ejecutar(new RestApiAdapter().establecerConexionRest().borrarPresupuesto(myBudget), null);
    }

    /**
     * Espera la respuesta de la llamada y convierte datos al tipo indicado (null lo deja como
     * llega). Un estado HTTP de 400 o mas da estado "ERROR"; un fallo de red, "Error".
     */
    private Respuesta ejecutar(Call<Respuesta> call, final Type tipo) throws InterruptedException {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                if (response.code() >= 400) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    respuesta.setEstado("OK");
                    respuesta.setDatos(response.body().getDatos());
                    if (tipo != null) {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create();
                        respuesta.setDatos(gson.fromJson(gson.toJson(response.body().getDatos()), tipo));
                    }
                }
                blockingQueue.add(respuesta);
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                blockingQueue.add(respuesta);
            }
        });
        return blockingQueue.take();
    }
}
