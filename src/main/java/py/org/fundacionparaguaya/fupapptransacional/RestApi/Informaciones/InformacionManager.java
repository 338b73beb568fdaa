/*
 * Fetches intranet information from the REST server and blocks the calling thread until each
 * answer arrives. The document listings go through the local esperarPagina. The other lists go
 * through RestApiAdapter.esperar with a TypeToken naming the element type, so datos comes back as
 * a typed ArrayList. Each method builds a fresh Retrofit client through establecerConexionRest,
 * which adds the session token when there is one.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.Informaciones;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Documento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Manuales;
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

    /**
     * pageSize and page go to the endpoint unchanged. Nothing here checks them for null or for
     * their range.
     */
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
        // The anonymous TypeToken subclass keeps the generic element type at runtime. Without it,
        // Gson would rebuild datos as generic maps instead of Oportunidadlaboral objects.
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getEmpleos(),
                new TypeToken<ArrayList<Oportunidadlaboral>>() {}.getType());
    }

    /**
     * datos: ArrayList<Manuales>, los manuales comunes (Educacion Financiera).
     */
    public Respuesta getManualesComunes() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getManualesComunes(),
                new TypeToken<ArrayList<Manuales>>() {}.getType());
    }

    /**
     * datos: ArrayList<Manuales>, los manuales del cargo del empleado.
     */
    public Respuesta getManuales() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getManuales(),
                new TypeToken<ArrayList<Manuales>>() {}.getType());
    }

    /**
     * datos: ArrayList<String>, los nombres de las imagenes de la galeria de heroes.
     */
    public Respuesta getHeroes() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getHeroes(),
                new TypeToken<ArrayList<String>>() {}.getType());
    }

    /**
     * The capacity-one queue is the handoff. Exactly one of the two callbacks adds one Respuesta,
     * and take() blocks until it does. The callbacks run on RestApiAdapter's single-thread
     * executor, so waiting here does not block them.
     */
    private Respuesta esperarPagina(Call<Page<Documento>> call) throws InterruptedException {
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        call.enqueue(new Callback<Page<Documento>>() {
            @Override
            public void onResponse(Call<Page<Documento>> call, Response<Page<Documento>> response) {
                Respuesta respuesta = new Respuesta();
                // Any HTTP status of 400 or more, for example 404, gives "ERROR". Any lower status
                // gives "OK" with the body as datos, even when that body is null.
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
                // A network failure gives "Error", which differs in case from the "ERROR" of the
                // HTTP branch. An equals check against one spelling will not match the other.
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                blockingQueue.add(respuesta);
            }
        });
        // There is no timeout on this wait; it ends when OkHttp's 30 s connect or 60 s read limit
        // makes the call fail. Interrupting the waiting thread throws InterruptedException.
        return blockingQueue.take();
    }
}
