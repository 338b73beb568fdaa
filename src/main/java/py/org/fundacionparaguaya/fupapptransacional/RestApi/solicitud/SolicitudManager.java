package py.org.fundacionparaguaya.fupapptransacional.RestApi.solicitud;

import android.content.Context;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FondoBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ProductoBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitud;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPersonaApp;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorFondoProducto;

/**
 * Solicitudes de credito: las que esperan en una instancia de aprobacion, su paso a otra
 * instancia y sus reportes PDF, y los catalogos de productos y fondos. Cada metodo bloquea hasta
 * que llega la respuesta, asi que se llama desde un hilo de fondo.
 */
public class SolicitudManager {

    /** Graba la solicitud tomada en la app (sus fotos van aparte, con uploadImage). datos: el mensaje. */
    public Respuesta grabarSolicitud(SolicitudPersonaApp solicitud) throws Exception {
        String json = new GsonBuilder().setDateFormat("yyyy-MM-dd").create().toJson(solicitud);
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarSolicitud(json), String.class);
    }

    /** Sube una foto de la solicitud; descripcion es el documento del titular, que la identifica. */
    public void uploadImage(File file, String docTitular, Context context) throws Exception {
        MultipartBody.Part parte = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/jpeg"), file));
        Response<ResponseBody> respuesta = new RestApiAdapter().establecerConexionRest().uploadSolicitudImage(
                RequestBody.create(MediaType.parse("text/plain"), docTitular), parte).execute();
        if (!respuesta.isSuccessful()) {
            if (respuesta.errorBody() != null) {
                respuesta.errorBody().close();
            }
            throw new Exception("Error al subir la imagen: HTTP " + respuesta.code());
        }
        respuesta.body().close();
    }

    /**
     * datos: ArrayList de Solicitud, las que esperan en la instancia dada, p. ej. "Gerente Sucursal".
     */
    public Respuesta getSolicitudAprobacion(String instancia) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getSolicitudAprobacion(instancia),
                new TypeToken<ArrayList<Solicitud>>() {}.getType());
    }

    /**
     * opcion: 1 aprueba, 5 rechaza (con motivo), 6 devuelve, o la tarea de la instancia del
     * usuario para enviarla a la siguiente. Va con el perfil actual. datos: el mensaje del servidor.
     */
    public Respuesta moverSolicitud(int idsolicitud, int opcion, int idtarea, int motivo, String comentarioActa) throws Exception {
        Integer idperfil = CredentialValues.getLoginData().getPerfilactual().getIdperfil();
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest()
                .moverSolicitud(idsolicitud, opcion, idtarea, idperfil, motivo, comentarioActa), String.class);
    }

    /**
     * datos: el nombre del PDF de la solicitud, para bajarlo de public/downloadFile/.
     */
    public Respuesta imprimirSolicitud(int idsolicitud) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().imprimirSolicitud(idsolicitud), String.class);
    }

    /**
     * datos: el nombre del PDF del acta de la solicitud.
     */
    public Respuesta imprimirActaSolicitud(int idsolicitud) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().imprimirActaSolicitud(idsolicitud), String.class);
    }

    /** Con estado "OK" deja los productos en ConstructorFondoProducto.listProductos, para insertarlos. */
    public Respuesta getProductos() throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getProductos(),
                new TypeToken<ArrayList<ProductoBean>>() {}.getType());
        if ("OK".equals(respuesta.getEstado())) {
            ConstructorFondoProducto.listProductos = (ArrayList<ProductoBean>) respuesta.getDatos();
        }
        return respuesta;
    }

    /** Con estado "OK" deja los fondos en ConstructorFondoProducto.listFondos, para insertarlos. */
    public Respuesta getFondos() throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getFondos(),
                new TypeToken<ArrayList<FondoBean>>() {}.getType());
        if ("OK".equals(respuesta.getEstado())) {
            ConstructorFondoProducto.listFondos = (ArrayList<FondoBean>) respuesta.getDatos();
        }
        return respuesta;
    }
}
