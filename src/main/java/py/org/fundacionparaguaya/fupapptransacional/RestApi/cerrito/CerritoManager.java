package py.org.fundacionparaguaya.fupapptransacional.RestApi.cerrito;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ClubCerrito;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Club Cerrito. Espera la respuesta, asi que se llama fuera del hilo de la interfaz.
 */
public class CerritoManager {

    /**
     * Solicita la membresia. datos: String, el mensaje del servidor.
     */
    public Respuesta grabar(ClubCerrito clubCerrito) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarMembresiaCerrito(clubCerrito),
                String.class);
    }
}
