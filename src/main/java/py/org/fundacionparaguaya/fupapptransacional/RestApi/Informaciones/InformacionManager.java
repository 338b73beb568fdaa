package py.org.fundacionparaguaya.fupapptransacional.RestApi.Informaciones;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Documento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Oportunidadlaboral;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.pojo.Page;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Informacion de la intranet. Los documentos llegan como Page&lt;Documento&gt; y no dentro de una
 * Respuesta: aqui se envuelven en una Respuesta con estado "OK" y la pagina en datos. Los metodos
 * esperan la respuesta (llamar fuera del hilo de la interfaz).
 */
public class InformacionManager {

    public Respuesta getAllDocumentoIntranet(Integer pageSize, Integer page) throws Exception {
        System.out.println("Obteniendo documentos de la intranet");
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();
        return esperarPagina(endpointsApi.getAllDocumentosIntranet(pageSize, page));
    }

    public Respuesta getDocumentosIntranetByParams(String param, Integer pageSize, Integer page) throws Exception {
        System.out.println("Buscando documentos de la intranet: " + param);
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();
        return esperarPagina(endpointsApi.getDocumentosIntranetByParams(param, pageSize, page));
    }

    /**
     * datos: ArrayList<Oportunidadlaboral>, las oportunidades laborales internas.
     */
    public Respuesta getEmpleos() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getEmpleos(),
                new TypeToken<ArrayList<Oportunidadlaboral>>() {}.getType());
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

    private Respuesta esperarPagina(Call<Page<Documento>> call) throws InterruptedException {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        call.enqueue(new Callback<Page<Documento>>() {
            @Override
            public void onResponse(Call<Page<Documento>> call, Response<Page<Documento>> response) {
                Respuesta respuesta = new Respuesta();
                if (response.code() >= 400) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    respuesta.setEstado("OK");
                    respuesta.setDatos(response.body());
                }
                blockingQueue.add(respuesta);
            }

            @Override
            public void onFailure(Call<Page<Documento>> call, Throwable t) {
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
