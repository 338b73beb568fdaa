/*
 * Fetches the semaforo data through Retrofit and turns the asynchronous callback into a blocking
 * call. getInfo enqueues the request, then waits on take() while the callback builds a Respuesta
 * and drops it into a one-slot queue. On success the response's datos are re-parsed with Gson and
 * split into three typed lists. An HTTP status of 400 or above, a parse failure or a transport
 * failure yields an error Respuesta instead. Because take() blocks, getInfo must not run on the
 * thread that delivers the callbacks, or it waits forever.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.semaforo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Dtindicador;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Mapavida;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SemaforoManager {

    public Respuesta getInfo() throws Exception {
        // A capacity of one is enough because exactly one of onResponse or onFailure runs per
        // call, and each adds once.
        BlockingQueue<Respuesta> blockingQueue= new ArrayBlockingQueue<>(1);
        EndpointsApi endpointApi = new RestApiAdapter().establecerConexionRest();
        System.out.println("Obteniendo semaforo...");
        Call<Respuesta> callSemaforo = endpointApi.getSemaforoInfo();
        callSemaforo.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                System.out.println(response.code());
                // Every status from 400 up becomes ERROR, so 2xx and 3xx responses both take the
                // OK path.
                if (response.code() >= 400) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    respuesta.setEstado("OK");
                    try {
                    // If body() is null, the NullPointerException is caught by the outer catch and
                    // the estado is switched to ERROR.
                    respuesta.setDatos(response.body().getDatos());

                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").create();
                    // Datos have no fixed type here, so they are serialized and parsed back as a
                    // map to read them by key; each value then needs its own round trip to reach a
                    // typed list.
                    HashMap<String, Object> mymap = gson.fromJson(gson.toJson(response.body().getDatos()), HashMap.class);
                    List<Dtindicador> getList = new ArrayList<>();
                    List<Dtindicador> getListAnterior = new ArrayList<>();
                    List<Mapavida> mapavidaList = new ArrayList<>();
                    // The nesting fixes a parse order: if "semaforo" fails, the other two stay
                    // empty; if "semaforo-anterior" fails, "mapadevida" is skipped. A missing key
                    // serializes to "null" and parses to a null list rather than an empty one.
                    try{
                        getList = gson.fromJson(gson.toJson(mymap.get("semaforo")), new TypeToken<List<Dtindicador>>() {
                        }.getType());
                        try{
                            getListAnterior = gson.fromJson(gson.toJson(mymap.get("semaforo-anterior")), new TypeToken<List<Dtindicador>>() {
                            }.getType());
                            mapavidaList = gson.fromJson(gson.toJson(mymap.get("mapadevida")), new TypeToken<List<Mapavida>>() {}.getType());
                        }catch (Exception error){
                        }
                    }catch (Exception exc){
                    }

                    // Consumers read this array by position: 0 is the current semaforo, 1 the
                    // mapadevida list, 2 the previous semaforo. It replaces the raw datos set
                    // above.
                    respuesta.setDatos(new Object[] {getList,mapavidaList,getListAnterior});
                    } catch (Exception e) {
                        respuesta.setEstado("ERROR");
                        respuesta.setError("Ha ocurrido un error");
                    }
                }
                blockingQueue.add(respuesta);

            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                Respuesta respuesta = new Respuesta();
                t.printStackTrace();
                // Callers that test for "OK" treat this like the HTTP error path.
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                blockingQueue.add(respuesta);
            }
        });

        // There is no timeout, and an interrupt while waiting surfaces through the declared
        // Exception.
        return blockingQueue.take();
    }
}
