package py.org.fundacionparaguaya.fupapptransacional.RestApi.liquidacion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Liquidacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Liquidaciones de sueldo del empleado. Cada metodo espera la respuesta, asi que se llama fuera
 * del hilo de la interfaz.
 */
public class LiquidacionManager {

    /**
     * datos: Double, el promedio de comisiones de los ultimos limit meses.
     */
    public Respuesta getPromedioComisionEmpleado(Integer idempleado, int limit) throws Exception {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();

        System.out.println("Obteniendo promedio de comisiones del empleado " + idempleado);

        Call<Respuesta> call = endpointsApi.getPromedioComisionEmpleadoByParams(idempleado, limit);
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
                    Gson gson = new GsonBuilder().setLenient().create();
                    respuesta.setDatos(gson.fromJson(gson.toJson(response.body().getDatos()), Double.class));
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
     * page 0 es la ultima liquidacion. datos: List<List<Liquidacion>>, una lista de lineas por
     * liquidacion.
     */
    public Respuesta getInfo(int page) throws Exception {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();

        System.out.println("Obteniendo liquidacion " + page);

        Call<Respuesta> call = endpointsApi.getLiquidacion(page);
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
                    respuesta.setDatos(gson.fromJson(gson.toJson(response.body().getDatos()), new TypeToken<List<List<Liquidacion>>>() {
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
}
