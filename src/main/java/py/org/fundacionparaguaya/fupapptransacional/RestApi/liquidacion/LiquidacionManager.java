package py.org.fundacionparaguaya.fupapptransacional.RestApi.liquidacion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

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
        System.out.println("Obteniendo promedio de comisiones del empleado " + idempleado);
        return ejecutar(new RestApiAdapter().establecerConexionRest().getPromedioComisionEmpleadoByParams(idempleado, limit), Double.class);
    }

    /**
     * page 0 es la ultima liquidacion. datos: List<List<Liquidacion>>, una lista de lineas por
     * liquidacion.
     */
    public Respuesta getInfo(int page) throws Exception {
        System.out.println("Obteniendo liquidacion " + page);
        return ejecutar(new RestApiAdapter().establecerConexionRest().getLiquidacion(page),
                new TypeToken<List<List<Liquidacion>>>() {}.getType());
    }

    /**
     * datos: Double, el monto de anticipo de salario disponible este mes.
     */
    public Respuesta getAnticipoSalario() throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().getAnticipoSalario(), Double.class);
    }

    /**
     * datos: String, el mensaje del servidor.
     */
    public Respuesta grabarAnticipoSalario(Integer importe) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().grabarAnticipoSalario(importe), String.class);
    }

    /**
     * datos: String, el mensaje del servidor.
     */
    public Respuesta grabarAnticipoGasto(int importe, String concepto, Integer aprobador) throws Exception {
        return ejecutar(new RestApiAdapter().establecerConexionRest().grabarAnticipoGasto(importe, concepto, aprobador), String.class);
    }

    /**
     * Espera la respuesta de la llamada y convierte datos al tipo indicado (null lo deja como
     * llega). El estado y el error son los del servidor; un estado HTTP de 400 o mas da estado
     * "ERROR"; un fallo de red, "Error".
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
                    respuesta.setEstado(response.body().getEstado());
                    respuesta.setError(response.body().getError());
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
