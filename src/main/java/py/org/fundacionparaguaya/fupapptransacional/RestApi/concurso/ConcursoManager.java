package py.org.fundacionparaguaya.fupapptransacional.RestApi.concurso;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudtarjetaclubDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sucursal;
import py.org.fundacionparaguaya.fupapptransacional.utilities.JsonHelper;

/**
 * Concurso del club de clientes. Cada metodo espera la respuesta, asi que se llama fuera del hilo
 * de la interfaz.
 */
public class ConcursoManager {

    private final EndpointsApi api = new RestApiAdapter().establecerConexionRest();

    /** Registra el cliente; la solicitud viaja como JSON en el campo "json". datos: String, el mensaje. */
    public Respuesta registrar(SolicitudtarjetaclubDTO solicitud) throws Exception {
        return RestApiAdapter.esperar(api.registrarConcursoSolicitud(JsonHelper.toJson(solicitud, SolicitudtarjetaclubDTO.class)), String.class);
    }

    /** datos: ArrayList<Sucursal>, cada sucursal con su total de registros. */
    public Respuesta getConcursoTotalSucursal() throws Exception {
        return RestApiAdapter.esperar(api.getConcursoTotalSucursal(), new TypeToken<ArrayList<Sucursal>>() {}.getType());
    }

    /** datos: ArrayList<SolicitudtarjetaclubDTO>, los registros del usuario. */
    public Respuesta getConcursoTotalUsuario() throws Exception {
        return RestApiAdapter.esperar(api.getConcursoTotalUsuario(), new TypeToken<ArrayList<SolicitudtarjetaclubDTO>>() {}.getType());
    }
}
