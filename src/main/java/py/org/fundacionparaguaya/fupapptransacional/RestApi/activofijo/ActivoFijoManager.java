package py.org.fundacionparaguaya.fupapptransacional.RestApi.activofijo;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Activofijo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Activos fijos. Cada metodo espera la respuesta, asi que se llama fuera del hilo de la interfaz.
 */
public class ActivoFijoManager {

    /**
     * datos: Activofijo, el activo de esa etiqueta; sin idactivofijo cuando no existe.
     */
    public Respuesta getActivoFijoByEtiqueta(String etiqueta) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getActivoFijoByEtiqueta(etiqueta),
                Activofijo.class);
    }

    /**
     * Registra un nuevo estado del activo. datos: String, el mensaje del servidor.
     */
    public Respuesta grabarLog(Integer idactivofijo, String estado, String comentario) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarActivoFijoLog(idactivofijo, estado, comentario),
                String.class);
    }
}
