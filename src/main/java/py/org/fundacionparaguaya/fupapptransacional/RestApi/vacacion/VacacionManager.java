package py.org.fundacionparaguaya.fupapptransacional.RestApi.vacacion;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacionconsolidada;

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
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getInfoVacaciones(), List.class);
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
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().imprimirSaldovacaiones(), String.class);
    }

    public Respuesta grabarVacaion(Vacacion vacacion) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarVacacion(gson.toJson(vacacion)), String.class);
    }

    /**
     * datos: ArrayList<Vacacion>, las solicitudes que esperan la aprobacion del empleado.
     */
    public Respuesta getVacacionesPorEmpleadoAprobador() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getVacacionesAprobador(),
                new TypeToken<ArrayList<Vacacion>>() {}.getType());
    }

    /**
     * El estado de la vacacion dice la decision: "2" aprobada, "3" rechazada.
     */
    public Respuesta registrarAprobacion(Vacacion vacacion) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().registrarAprobacion(gson.toJson(vacacion)), String.class);
    }
}
