package py.org.fundacionparaguaya.fupapptransacional.RestApi.vacacion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacionconsolidada;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Vacaciones del empleado y su aprobacion. Cada metodo espera la respuesta, asi que se llama
 * fuera del hilo de la interfaz.
 */
public class VacacionManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create();

    /**
     * datos: Object[]{Double dias disponibles, ArrayList<Vacacionconsolidada> saldos por periodo,
     * ArrayList<Vacacion> solicitudes}.
     */
    public Respuesta getInfo() throws Exception {
        Respuesta respuesta = ejecutar(new RestApiAdapter().establecerConexionRest().getInfoVacaciones(), null);
        if (respuesta.getEstado().equals("OK")) {
            List<?> datos = (List<?>) respuesta.getDatos();
            respuesta.setDatos(new Object[]{
                    gson.fromJson(gson.toJson(datos.get(0)), Double.class),
                    gson.fromJson(gson.toJson(datos.get(1)), new TypeToken<ArrayList<Vacacionconsolidada>>() {}.getType()),
                    gson.fromJson(gson.toJson(datos.get(2)), new TypeToken<ArrayList<Vacacion>>() {}.getType())});
        }
        return respuesta;
    }

    /**
     * datos: el nombre del archivo PDF del reporte, para bajarlo de public/downloadFile/.
     */
    public Respuesta imprimirSaldoVacaiones() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().imprimirSaldovacaiones(), String.class);
    }

    public Respuesta grabarVacaion(Vacacion vacacion) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().grabarVacacion(gson.toJson(vacacion)), String.class);
    }

    /**
     * datos: ArrayList<Vacacion>, las solicitudes que esperan la aprobacion del empleado.
     */
    public Respuesta getVacacionesPorEmpleadoAprobador() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getVacacionesAprobador(),
                new TypeToken<ArrayList<Vacacion>>() {}.getType());
    }

    /**
     * El estado de la vacacion dice la decision: "2" aprobada, "3" rechazada.
     */
    public Respuesta registrarAprobacion(Vacacion vacacion) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().registrarAprobacion(gson.toJson(vacacion)), String.class);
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
                if (response.code() >= 400) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Ha ocurrido un error");
                } else {
                    respuesta = response.body();
                    if (tipo != null && respuesta.getDatos() != null) {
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
