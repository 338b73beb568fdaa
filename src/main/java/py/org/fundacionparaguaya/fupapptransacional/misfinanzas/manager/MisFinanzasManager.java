package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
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
     * mes es el de Calendar.MONTH (enero es 0). datos: List<MyTransaction>.
     */
    public Respuesta getMovimientosByEmpleadoAndMes(int idempleado, int mes) throws Exception {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();

        System.out.println("Obteniendo movimientos del empleado " + idempleado + " mes " + mes);

        Call<Respuesta> call = endpointsApi.getTransactionsByEmpleadoAndMes(idempleado, mes);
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
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                    respuesta.setDatos(gson.fromJson(gson.toJson(response.body().getDatos()), new TypeToken<List<MyTransaction>>() {
                    }.getType()));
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

    /**
     * datos queda como lo devuelve el servidor (el movimiento guardado).
     */
    public Respuesta grabarTransaccion(MyTransaction myTransaction) throws Exception {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();

        System.out.println("Grabando movimiento...");

        Call<Respuesta> call = endpointsApi.grabarTransaction(myTransaction);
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
