package py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Casocovid;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionario;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionariocab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionariolog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadotelefonia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Podcast;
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

    /**
     * datos: ArrayList<Cuestionario>, las preguntas del cuestionario de induccion del cargo.
     */
    public Respuesta getPreguntasByCargoEmpleado() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getPreguntasByCargoEmpleado(),
                new TypeToken<ArrayList<Cuestionario>>() {}.getType());
    }

    /**
     * datos: el Cuestionariolog del empleado para ese cuestionario, o null si aun no lo empezo.
     */
    public Respuesta getCuestionarioLog(Integer idcuestionario) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getCuestionariolog(idcuestionario), Cuestionariolog.class);
    }

    /**
     * Registra que el empleado empezo el cuestionario (json de un Cuestionariolog). datos: String.
     */
    public Respuesta grabarCuestionarioLog(String cuestionariolog) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarCuestionariolog(cuestionariolog), String.class);
    }

    /**
     * datos: ArrayList<Cuestionariocab>, los cuestionarios que ya respondio el empleado.
     */
    public Respuesta getCuestionarioCabByEmpleado(Integer idempleado) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getCuestionarioCabByEmpleado(idempleado),
                new TypeToken<ArrayList<Cuestionariocab>>() {}.getType());
    }

    /**
     * Envia las respuestas (json de un Cuestionariocab con sus detalles). datos: String.
     */
    public Respuesta grabarCuestionarioInduccion(String cuestionariocab) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarRespuestaCuestionario(cuestionariocab), String.class);
    }

    /**
     * datos: ArrayList<Podcast>.
     */
    public Respuesta getAllPodcasts() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getAllPodcasts(),
                new TypeToken<ArrayList<Podcast>>() {}.getType());
    }

    /**
     * datos: Casocovid, el caso COVID-19 del empleado, o null si no reporto ninguno.
     */
    public Respuesta getCasoCovid() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getCasoCovidByEmpleado(), Casocovid.class);
    }

    /**
     * Reporta o actualiza el caso COVID-19 del empleado. datos: String, el mensaje del servidor.
     */
    public Respuesta grabarCasoCovid(Casocovid casocovid) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarCasoCovid(casocovid), String.class);
    }
}
