/*
 * Fetches the franchise code for an identity number from the REST endpoint and hands it back to
 * the caller synchronously. The Retrofit call is enqueued, and the calling thread then waits on a
 * one-slot blocking queue until the response or failure callback puts a Respuesta there. A status
 * of 400 or above, or a runtime error while reading the body, gives an error Respuesta. Otherwise
 * datos is turned into a Franquicia by writing Gson's generic value back to JSON and parsing that
 * text with the target type.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.franquicia;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Franquicia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FranquiciaManager {
    public Respuesta getCodigoFranquicia(String ci) throws Exception {

        // One slot is enough because Retrofit runs exactly one of onResponse or onFailure per
        // enqueued call, and each of them adds once.
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();

        System.out.println("Obteniendo  codigo franquicia por ci :" + ci);

        Call<Respuesta> solicitudListCall = endpointsApi.getCodigoFranquicia(ci);
        solicitudListCall.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();

                System.out.println(response.code());

                // Any code below 400, including redirects, is treated as success and goes to the
                // conversion branch.
                if (response.code() >= 400) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    try {
                    respuesta.setEstado("OK");
                    // If body() is null this throws NullPointerException, which the
                    // RuntimeException handler below turns into an error Respuesta.
                    respuesta.setDatos(response.body().getDatos());

                    //se convierten los datos genericos devueltos por gson a Franquicia
                    Gson gson = new GsonBuilder().setLenient().create();
                    // Round trip: the generic map becomes JSON text and is then parsed again as a
                    // Franquicia, replacing the raw value that was set just above.
                    respuesta.setDatos(gson.fromJson(gson.toJson(response.body().getDatos()), new TypeToken<Franquicia>() {
                    }.getType()));
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                        respuesta.setEstado("ERROR");
                        respuesta.setError("Ha ocurrido un error");
                        // Clears datos so that a caller never receives the raw or partly converted
                        // value together with an ERROR state.
                        respuesta.setDatos(null);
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

        // Blocks until a callback adds its Respuesta; an interrupt surfaces through the declared
        // throws Exception.
        return blockingQueue.take();


    }
}
