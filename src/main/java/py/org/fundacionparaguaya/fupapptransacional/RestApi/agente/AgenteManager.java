package py.org.fundacionparaguaya.fupapptransacional.RestApi.agente;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudAgente;

/**
 * Solicitudes de prestamo de los agentes. Cada metodo espera la respuesta, asi que se llama fuera
 * del hilo de la interfaz.
 */
public class AgenteManager {

    private final EndpointsApi api = new RestApiAdapter().establecerConexionRest();

    /** datos: ArrayList<SolicitudAgente>, las solicitudes aun no confirmadas. */
    public Respuesta getPendientes() throws Exception {
        return RestApiAdapter.esperar(api.getAgentePendientes(), new TypeToken<ArrayList<SolicitudAgente>>() {}.getType());
    }

    /** datos: ArrayList<SolicitudAgente>, las solicitudes confirmadas. */
    public Respuesta getConfirmados() throws Exception {
        return RestApiAdapter.esperar(api.getAgenteConfirmados(), new TypeToken<ArrayList<SolicitudAgente>>() {}.getType());
    }

    /** datos: ArrayList<SolicitudAgente>, las confirmadas en ese mes (1 a 12) y año. */
    public Respuesta getConfirmados(Integer mes, Integer anio) throws Exception {
        return RestApiAdapter.esperar(api.getAgenteConfirmadosByParams(mes, anio), new TypeToken<ArrayList<SolicitudAgente>>() {}.getType());
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta aprobar(SolicitudAgente solicitudAgente) throws Exception {
        return RestApiAdapter.esperar(api.aprobarAgente(solicitudAgente), String.class);
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta rechazar(SolicitudAgente solicitudAgente) throws Exception {
        return RestApiAdapter.esperar(api.rechazarAgente(solicitudAgente), String.class);
    }
}
