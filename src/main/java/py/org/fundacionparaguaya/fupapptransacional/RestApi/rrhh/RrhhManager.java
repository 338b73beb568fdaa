package py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadotelefonia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuestaevaluacion;

/**
 * Recursos humanos del empleado. Cada metodo espera la respuesta, asi que se llama fuera del hilo
 * de la interfaz.
 */
public class RrhhManager {

    /**
     * datos: ArrayList<Respuestaevaluacion>, las evaluaciones de desempeño del empleado.
     */
    public Respuesta getMiEvaluacion() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getMiEvaluacion(),
                new TypeToken<ArrayList<Respuestaevaluacion>>() {}.getType());
    }

    /**
     * Envia una consulta a nomina. datos: String, el mensaje del servidor.
     */
    public Respuesta consultarANomina(String texto) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().consultarANomina(texto), String.class);
    }

    /**
     * datos: ArrayList<Empleadotelefonia>, los planes de telefonia corporativa del empleado.
     */
    public Respuesta getEmpleadoTelefonia() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getEmpleadoTelefonia(),
                new TypeToken<ArrayList<Empleadotelefonia>>() {}.getType());
    }
}
