package py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadotelefonia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuestaevaluacion;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Recursos humanos del empleado. Cada metodo espera la respuesta, asi que se llama fuera del hilo
 * de la interfaz.
 */
public class RrhhManager {

    /**
     * datos: ArrayList<Respuestaevaluacion>, las evaluaciones de desempeño del empleado.
     */
    public Respuesta getMiEvaluacion() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getMiEvaluacion(),
                new TypeToken<ArrayList<Respuestaevaluacion>>() {}.getType());
    }

    /**
     * Envia una consulta a nomina. datos: String, el mensaje del servidor.
     */
    public Respuesta consultarANomina(String texto) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().consultarANomina(texto), String.class);
    }

    /**
     * datos: ArrayList<Empleadotelefonia>, los planes de telefonia corporativa del empleado.
     */
    public Respuesta getEmpleadoTelefonia() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getEmpleadoTelefonia(),
                new TypeToken<ArrayList<Empleadotelefonia>>() {}.getType());
    }

    /**
     * Espera la respuesta de la llamada y convierte datos al tipo indicado. Un estado HTTP de 400
     * o mas da estado "ERROR"; un fallo de red, "Error".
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
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create();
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
