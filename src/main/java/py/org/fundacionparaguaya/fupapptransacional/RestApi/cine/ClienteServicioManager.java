package py.org.fundacionparaguaya.fupapptransacional.RestApi.cine;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclienteservicio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclientetiposervicio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cine;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cineevento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sanatorios;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Tarifasanatorio;

/**
 * Servicios del agente al cliente: cine (eventos, reservas, asistencia) y vales. Cada metodo
 * bloquea hasta que llega la respuesta o el fallo, asi que se llama desde un hilo de fondo.
 */
public class ClienteServicioManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create();

    /**
     * datos: ArrayList<Cineevento>, las reservas de cine del empleado.
     */
    public Respuesta getMisEventos() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getMIsEventos(),
                new TypeToken<ArrayList<Cineevento>>() {}.getType());
    }

    /**
     * datos: ArrayList<Cineevento>, las funciones con sus cupos para reservar.
     */
    public Respuesta getCinesParaReserva() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getCinesParaReserva(),
                new TypeToken<ArrayList<Cineevento>>() {}.getType());
    }

    /**
     * datos: el mensaje; error "3" cuando la cantidad 0 anulo la reserva.
     */
    public Respuesta reservarCine(Integer idcine, Integer cantidad) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().reservarCine(idcine, cantidad), String.class);
    }

    public Respuesta anularVale(Integer idagenteclienteservicio) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().anularVale(idagenteclienteservicio), String.class);
    }

    /**
     * datos: ArrayList<Agenteclienteservicio>, los vales de salud del empleado.
     */
    public Respuesta getValesByUser() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getValesByUser(),
                new TypeToken<ArrayList<Agenteclienteservicio>>() {}.getType());
    }

    /**
     * datos: el nombre del PDF del vale, para bajarlo de private/servicios/downloadFile/.
     */
    public Respuesta getValesById(Integer idvale) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getValesById(idvale), String.class);
    }

    /**
     * datos: ArrayList<Agenteclientetiposervicio>, los tipos de servicio de los vales.
     */
    public Respuesta getTipoServicios() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getTipoServicios(),
                new TypeToken<ArrayList<Agenteclientetiposervicio>>() {}.getType());
    }

    /**
     * datos: ArrayList<Tarifasanatorio>, las tarifas del sanatorio.
     */
    public Respuesta getTarifasBySanatorio(Integer idsanatorio) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getTarifaBySanatorio(idsanatorio),
                new TypeToken<ArrayList<Tarifasanatorio>>() {}.getType());
    }

    /**
     * datos: ArrayList<Sanatorios>, los sanatorios que atienden ese tipo de servicio.
     */
    public Respuesta getSanatoriosByTipoServicio(Integer idtiposervicio) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getSanatoriosByTipoServicio(idtiposervicio),
                new TypeToken<ArrayList<Sanatorios>>() {}.getType());
    }

    /**
     * datos: ArrayList<Sanatorios>, todos los sanatorios adheridos.
     */
    public Respuesta getSanatorios() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getSanatorios(),
                new TypeToken<ArrayList<Sanatorios>>() {}.getType());
    }

    /**
     * datos: la Personas de ese documento y tipo (CI, RUC, DNI), o null si no hay ninguna.
     */
    public Respuesta getBenefPersonaByDocAndTipo(String nrodoc, String tipodoc) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getBenefPersonaByDocAndTipo(nrodoc, tipodoc), Personas.class);
    }

    /**
     * Genera el vale. datos: el mensaje; si no se puede generar, error trae el motivo.
     */
    public Respuesta registarVale(Agenteclienteservicio vale) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().registrarVale(gson.toJson(vale)), String.class);
    }

    /**
     * Los eventos de cine para el control de asistencia; quedan en LoginData.getCines().
     */
    public Respuesta getEventos() throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getEventos(),
                new TypeToken<ArrayList<Cine>>() {}.getType());
        if (respuesta.getEstado().equals("OK")) {
            LoginData.setCines(respuesta.getDatos() != null ? (ArrayList<Cine>) respuesta.getDatos() : new ArrayList<Cine>());
        }
        return respuesta;
    }

    /**
     * datos: ArrayList<Agenteclienteservicio>, las reservas de la persona con ese documento.
     */
    public Respuesta getReserva(String documento, Integer idevento) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getReserva(documento, idevento),
                new TypeToken<ArrayList<Agenteclienteservicio>>() {}.getType());
    }

    /**
     * datos: el total de asistentes registrados, como texto.
     */
    public Respuesta registrarAsistencia(Integer idpersona, Integer idevento, Integer asistencia, String observacion) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest()
                .registrarAsistencia(idpersona, idevento, asistencia, observacion), String.class);
    }
}
