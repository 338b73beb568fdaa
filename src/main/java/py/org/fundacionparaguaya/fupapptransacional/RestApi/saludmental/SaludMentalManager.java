package py.org.fundacionparaguaya.fupapptransacional.RestApi.saludmental;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Animo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Manuales;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.RecursoSaludMental;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Saludmental;

/**
 * Salud mental del empleado de la sesion. Espera la respuesta, asi que se llama fuera del hilo
 * de la interfaz.
 */
public class SaludMentalManager {

    private final EndpointsApi api = new RestApiAdapter().establecerConexionRest();

    /**
     * Graba el animo (lo actualiza si tiene idanimo). datos: String, el mensaje del servidor.
     */
    public Respuesta grabar(Animo animo) throws Exception {
        return RestApiAdapter.esperar(api.grabarAnimoSaludMental(animo), String.class);
    }

    /**
     * datos: Animo, el de hoy; sin idanimo si aun no hay.
     */
    public Respuesta getAnimoHoyByEmpleado() throws Exception {
        return RestApiAdapter.esperar(api.getAnimoHoySaludMentalByEmpleado(), Animo.class);
    }

    /**
     * datos: ArrayList<Animo>, todos los del empleado.
     */
    public Respuesta getAnimosByEmpleado() throws Exception {
        return RestApiAdapter.esperar(api.getAnimosSaludMentalByEmpleado(),
                new TypeToken<ArrayList<Animo>>() {}.getType());
    }

    /**
     * datos: ArrayList<Manuales>, los temas.
     */
    public Respuesta getTemas() throws Exception {
        return RestApiAdapter.esperar(api.getTemasSaludMental(),
                new TypeToken<ArrayList<Manuales>>() {}.getType());
    }

    /**
     * datos: Saludmental, el contenido del tema de ese nombre.
     */
    public Respuesta getSaludMental(String tema) throws Exception {
        return RestApiAdapter.esperar(api.getSaludMentalByTema(tema), Saludmental.class);
    }

    /**
     * datos: ArrayList<RecursoSaludMental>.
     */
    public Respuesta getRecursos() throws Exception {
        return RestApiAdapter.esperar(api.getRecursosSaludMental(),
                new TypeToken<ArrayList<RecursoSaludMental>>() {}.getType());
    }
}
