package py.org.fundacionparaguaya.fupapptransacional.RestApi.nomina;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPermiso;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Tipopermiso;
import retrofit2.Response;

/**
 * Permisos: tipos, solicitudes del empleado y su aprobacion. Cada metodo espera la respuesta, asi
 * que se llama fuera del hilo de la interfaz.
 */
public class PermisoManager {

    /**
     * datos: ArrayList<Tipopermiso>.
     */
    public Respuesta getTipoPermisos() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getTipoPermisos(),
                new TypeToken<ArrayList<Tipopermiso>>() {}.getType());
    }

    /**
     * datos: ArrayList<SolicitudPermiso>, las solicitudes del empleado.
     */
    public Respuesta getSolicitudPermisos() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getSolicitudPermisos(),
                new TypeToken<ArrayList<SolicitudPermiso>>() {}.getType());
    }

    /**
     * datos: ArrayList<SolicitudPermiso>, las solicitudes que esperan la aprobacion del empleado.
     */
    public Respuesta getPermisosAprobador() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getPermisosAprobador(),
                new TypeToken<ArrayList<SolicitudPermiso>>() {}.getType());
    }

    /**
     * Graba una solicitud nueva, o la decision del aprobador sobre una existente.
     */
    public Respuesta grabarSolicitudPermiso(SolicitudPermiso permiso) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarSolicitdPermiso(permiso), String.class);
    }

    public Respuesta anularSolicitudPermiso(Integer idsolicitud) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().anularSolicitudPermiso(idsolicitud), String.class);
    }

    /**
     * Sube el PDF de una solicitud. datos: el nombre con que quedo guardado, para el campo pdf.
     */
    public Respuesta uploadPermiso(String nombre, byte[] pdf) throws Exception {
        MultipartBody.Part archivo = MultipartBody.Part.createFormData("file", nombre,
                RequestBody.create(MediaType.parse("application/pdf"), pdf));
        Response<ResponseBody> response = new RestApiAdapter().establecerConexionRest().uploadPermiso(archivo).execute();
        Respuesta respuesta = new Respuesta();
        if (response.isSuccessful()) {
            respuesta.setEstado("OK");
            respuesta.setDatos(response.body().string());
        } else {
            respuesta.setEstado("ERROR");
            respuesta.setError("Ha ocurrido un error");
        }
        return respuesta;
    }
}
