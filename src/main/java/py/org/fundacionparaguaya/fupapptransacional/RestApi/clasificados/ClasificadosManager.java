package py.org.fundacionparaguaya.fupapptransacional.RestApi.clasificados;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clasificados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ofertaclasificado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Clasificados y las ofertas del empleado. Cada metodo bloquea hasta que llega la respuesta o el
 * fallo, asi que se llama desde un hilo de fondo.
 */
public class ClasificadosManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setLenient().create();

    /**
     * datos: ArrayList<Clasificados>.
     */
    public Respuesta getAll() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getAllClasificados(),
                new TypeToken<ArrayList<Clasificados>>() {}.getType());
    }

    /**
     * datos: ArrayList<Ofertaclasificado>, las ofertas del empleado.
     */
    public Respuesta getOfertasByEmpleado() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getOfertasByEmpleado(),
                new TypeToken<ArrayList<Ofertaclasificado>>() {}.getType());
    }

    public Respuesta grabarOferta(Integer idclasificado, Integer monto) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().grabarOferta(idclasificado, monto), String.class);
    }

    public Respuesta cancelarOferta(Integer idofertaclasificado) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().cancelarOferta(idofertaclasificado), String.class);
    }

    /**
     * Espera la respuesta de la llamada y convierte datos al tipo indicado; estado y error quedan
     * como los manda el servidor. Un estado HTTP de 400 o mas da estado "ERROR"; un fallo de red,
     * "Error".
     */
    private Respuesta ejecutar(Call<Respuesta> call, final Type tipo) throws InterruptedException {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        call.enqueue(new Callback<Respuesta>() {
            @Override
            public void onResponse(Call<Respuesta> call, Response<Respuesta> response) {
                Respuesta respuesta = new Respuesta();
                if (response.code() >= 400) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    respuesta = response.body();
                    if (respuesta.getDatos() != null) {
                        respuesta.setDatos(gson.fromJson(gson.toJson(respuesta.getDatos()), tipo));
                    }
                }
                blockingQueue.add(respuesta);
            }

            @Override
            public void onFailure(Call<Respuesta> call, Throwable t) {
                t.printStackTrace();
                Respuesta respuesta = new Respuesta();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                blockingQueue.add(respuesta);
            }
        });
        return blockingQueue.take();
    }
}
