/*
 * Wraps the login and session endpoints and turns each reply into a Respuesta. login turns an
 * asynchronous Retrofit call into a blocking one with a one-slot queue, while most other methods
 * pass their call and the Gson type of datos to RestApiAdapter.esperar. Several methods also copy
 * a successful result into shared static state: CredentialValues login data and menus, LoginData
 * notifications, and the "HEROES" preferences. getPerfiles and getUserInfo each create the shared
 * LoginData if it is missing, so either can run first, and uploadImage reads that data directly,
 * so it must be filled before the call. The uploads build multipart bodies and run synchronously
 * with execute.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clase;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscomprasfotos;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadosapp;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Notificaciones;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitudempleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sucursal;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Token;
import py.org.fundacionparaguaya.fupapptransacional.utilities.JsonHelper;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Llamadas de login y sesion. Cada metodo bloquea hasta que llega la respuesta o el fallo, asi
 * que se llama desde un hilo de fondo.
 */
public class LoginManager {

    /**
     * Sends login and passwdweb, plus the grant type and client credentials from
     * ConstantesRestApi, to the token endpoint; on success datos is the Token.
     */
    public Respuesta login(Empleados empleados) throws Exception {
        // One slot is enough because Retrofit calls exactly one of onResponse or onFailure per
        // call, so a single add meets a single take.
        final BlockingQueue<Respuesta> blockingQueue = new ArrayBlockingQueue<Respuesta>(1);
        EndpointsApi endpointsApi = new RestApiAdapter().establecerConexionRest();

        Call<Token> call = endpointsApi.loginOauthToken(empleados.getLogin(), empleados.getPasswdweb(),
                ConstantesRestApi.GRANT_TYPE, ConstantesRestApi.CLIENT_ID, ConstantesRestApi.CLIENT_SECRET);
        // enqueue runs the request away from this thread, and the callback must be able to run
        // while this thread waits in take, or the method never returns.
        call.enqueue(new Callback<Token>() {
            @Override
            public void onResponse(Call<Token> call, Response<Token> response) {
                Respuesta respuesta = new Respuesta();
                // Any 4xx or 5xx code, or a success with no body such as a 204, is reported as
                // wrong credentials; for example a 401 gives estado ERROR.
                if (response.code() >= 400 || response.body() == null) {
                    respuesta.setEstado("ERROR");
                    respuesta.setError("Usuario o contraseña incorrectos");
                } else {
                    respuesta.setEstado("OK");
                    respuesta.setDatos(response.body());
                }
                blockingQueue.add(respuesta);
            }

            @Override
            public void onFailure(Call<Token> call, Throwable t) {
                // This path runs on network or conversion failures, not on HTTP error codes; the
                // estado set here is not "OK", so callers that compare with "OK" see a failure.
                t.printStackTrace();
                Respuesta respuesta = new Respuesta();
                respuesta.setEstado("Error");
                respuesta.setError("Ha ocurrido un error");
                blockingQueue.add(respuesta);
            }
        });
        // Blocks until a callback adds its Respuesta; an interrupt ends the wait with an
        // InterruptedException, which propagates to the caller.
        return blockingQueue.take();
    }

    public Respuesta getPerfiles() throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getPerfiles(),
                new TypeToken<ArrayList<Perfilesempleado>>() {}.getType());
        // Only a successful reply changes shared state; on error the previously stored profiles
        // stay.
        if (respuesta.getEstado().equals("OK")) {
            if (CredentialValues.getLoginData() == null) {
                // Creates the shared LoginData on first use, so this call does not depend on
                // getUserInfo having run.
                CredentialValues.setLoginData(new LoginData());
            }
            ArrayList<Perfilesempleado> perfiles = (ArrayList<Perfilesempleado>) respuesta.getDatos();
            // A null datos is stored as an empty list, so after a success the stored profile list
            // is never null.
            CredentialValues.getLoginData().setPerfiles(perfiles != null ? perfiles : new ArrayList<Perfilesempleado>());
        }
        return respuesta;
    }

    public Respuesta getUserInfo() throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getUserInfo(), LoginData.class);
        if (respuesta.getEstado().equals("OK")) {
            LoginData info = (LoginData) respuesta.getDatos();
            LoginData loginData = CredentialValues.getLoginData();
            // With no LoginData yet, one is created with an empty profile list, the same state
            // getPerfiles leaves after a null reply.
            if (loginData == null) {
                loginData = new LoginData();
                loginData.setPerfiles(new ArrayList<Perfilesempleado>());
                CredentialValues.setLoginData(loginData);
            }
            // Copies fields one by one into the existing object instead of replacing it, so the
            // profiles stored by getPerfiles survive this refresh.
            loginData.setEmpleados(info.getEmpleados());
            loginData.setSucursal(info.getSucursal());
            loginData.setSuccaja(info.getSuccaja());
            loginData.setEmpleadosapp(info.getEmpleadosapp());
            loginData.setFecha(info.getFecha());
            loginData.setToday(info.getToday());
            loginData.setVehiculos(info.getVehiculos());
        }
        return respuesta;
    }

    public Respuesta getMenu(String idperfil) throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getMenues(idperfil),
                new TypeToken<ArrayList<Clase>>() {}.getType());
        if (respuesta.getEstado().equals("OK")) {
            // Replaces the stored menus with the list for this profile id; on error the earlier
            // menus remain.
            CredentialValues.setMenues((ArrayList<Clase>) respuesta.getDatos());
        }
        return respuesta;
    }

    public Respuesta logOut() throws Exception {
        // Revokes the token on the server; nothing in this method changes CredentialValues.
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().revokeOauthToken(), String.class);
    }

    public Respuesta updateDevice(Empleadosapp empleadosapp) throws Exception {
        // The device record is sent as one JSON string built by JsonHelper rather than as a typed
        // body; datos is a String.
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest()
                .updateDevice(JsonHelper.toJson(empleadosapp, Empleadosapp.class)), String.class);
    }

    /**
     * Guarda la version publicada de la app en las preferencias "HEROES" (clave "version"), que
     * lee Utilities.updateAvailable.
     */
    public Respuesta getVersionapp(Context context) throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getVersionApp(), String.class);
        // Saving is skipped when the reply fails or has no datos, so the previously stored version
        // stays.
        if (respuesta.getEstado().equals("OK") && respuesta.getDatos() != null) {
            // commit writes synchronously, which fits because these methods already run off the UI
            // thread.
            context.getSharedPreferences("HEROES", Context.MODE_PRIVATE).edit()
                    .putString("version", respuesta.getDatos().toString()).commit();
        }
        return respuesta;
    }

    public Respuesta getNotificaciones(Context context) throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getNotificaciones(),
                new TypeToken<ArrayList<Notificaciones>>() {}.getType());
        if (respuesta.getEstado().equals("OK")) {
            // Stores the list through a static setter on LoginData, so it does not belong to one
            // LoginData instance, and getUserInfo does not copy it.
            LoginData.setNotificaciones((ArrayList<Notificaciones>) respuesta.getDatos());
        }
        return respuesta;
    }

    public Respuesta updatePassword(String password) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().updatePassword(password), String.class);
    }

    public Respuesta getUserHabilitado(String login) throws Exception {
        // datos is a Boolean for the given login.
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getUserHabilitado(login), Boolean.class);
    }

    /** Ofertas de la red interna de compras entre compañeros. */
    public Respuesta getEmpleadosComprasHabilitados() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getEmpleadosComprasHabilitados(),
                new TypeToken<ArrayList<Empleadoscompras>>() {}.getType());
    }

    /** Pedidos que hizo el empleado (sus compras). */
    public Respuesta getEmpleadoComprasByEmpleado() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getEmpleadoComprasByEmpleado(),
                new TypeToken<ArrayList<Solicitudempleadoscompras>>() {}.getType());
    }

    /** Pedidos que recibio el empleado sobre sus ofertas. */
    public Respuesta getSolicitudesEmpleadoComprasByEmpleado() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getSolicitudesEmpleadoComprasByEmpleado(),
                new TypeToken<ArrayList<Solicitudempleadoscompras>>() {}.getType());
    }

    public Respuesta getComprasByEstado(int estado) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getComprasByEstado(estado),
                new TypeToken<ArrayList<Solicitudempleadoscompras>>() {}.getType());
    }

    /** datos es el id de la oferta grabada. */
    public Respuesta grabarEmpleadoCompra(Empleadoscompras empleadoscompras) throws Exception {
        // Gson reads the numeric id as a Double, so callers convert it; for example 42.0 becomes
        // 42 with intValue.
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarEmpleadoCompra(empleadoscompras), Double.class);
    }

    public Respuesta grabarSolicitudEmpleadoCompra(Solicitudempleadoscompras solicitud) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarSolicitudEmpleadoCompra(solicitud), String.class);
    }

    public Respuesta eliminarSolicitudEmpleadoCompra(Solicitudempleadoscompras solicitud) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().eliminarSolicitudEmpleadoCompra(solicitud), String.class);
    }

    /** Sube el archivo local de la foto (getImagen) para la oferta getIdempleadocompras. */
    public Respuesta subirImagen(Empleadoscomprasfotos foto, Context context) throws Exception {
        // getImagen holds a local file path here, not a server name.
        File archivo = new File(foto.getImagen());
        // The offer id is sent as a plain-text part next to the image part named "file".
        RequestBody id = RequestBody.create(MediaType.parse("text/plain"), String.valueOf(foto.getIdempleadocompras()));
        MultipartBody.Part parte = MultipartBody.Part.createFormData("file", archivo.getName(),
                RequestBody.create(MediaType.parse("image/*"), archivo));
        // Runs synchronously with execute instead of esperar, so an I/O failure is thrown from
        // execute.
        Response<ResponseBody> response = new RestApiAdapter().establecerConexionRest()
                .subirArchivoEmpleadosCompras(id, parte).execute();
        Respuesta respuesta = new Respuesta();
        // Only the HTTP status decides the result: for example 200 gives OK and 413 gives ERROR.
        // datos and error stay unset, and the body is not read.
        respuesta.setEstado(response.code() >= 400 ? "ERROR" : "OK");
        return respuesta;
    }

    /** Lanza una excepcion si el servidor no graba el digito verificador. */
    public Respuesta updateRuc(String digito) throws Exception {
        return exigirOk(RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().updateRuc(digito), String.class));
    }

    /** Lanza una excepcion si el servidor no graba los contactos de emergencia. */
    public Respuesta actualizarContactos(Empleados empleados) throws Exception {
        return exigirOk(RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest()
                .actualizarConstactosEmergencia(empleados), String.class));
    }

    /**
     * Sube la foto de perfil; con estado "OK" datos es el nombre de la nueva imagen, que queda en
     * empleadosapp.
     */
    public Respuesta uploadImage(String path, Context context) throws Exception {
        File file = new File(path);
        // The employee's login is sent as the form part, which needs CredentialValues already
        // filled by getUserInfo, because getLoginData and getEmpleados are dereferenced directly.
        RequestBody descripcion = RequestBody.create(MultipartBody.FORM,
                CredentialValues.getLoginData().getEmpleados().getLogin());
        MultipartBody.Part archivo = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("image/*"), file));
        // Retrofit returns a null body for non-2xx replies, and the next check turns that into an
        // ERROR Respuesta.
        ResponseBody cuerpo = new RestApiAdapter().establecerConexionRest().upload(descripcion, archivo).execute().body();
        if (cuerpo == null) {
            Respuesta error = new Respuesta();
            error.setEstado("ERROR");
            error.setError("Ha ocurrido un error");
            return error;
        }
        // The body is itself Respuesta JSON, parsed here with a default Gson; string() consumes
        // the stream, so it can be read only once.
        Respuesta respuesta = new Gson().fromJson(cuerpo.string(), Respuesta.class);
        if (respuesta.getEstado().equals("OK")) {
            // Stores the new image name on the shared empleadosapp, which must be non-null, so the
            // session data reflects the upload without another getUserInfo call.
            CredentialValues.getLoginData().getEmpleadosapp().setImagen(respuesta.getDatos().toString());
        }
        return respuesta;
    }

    /**
     * Returns an OK reply unchanged; any other estado, including "ERROR", throws an Exception
     * whose message is the reply's error text, which may be null.
     */
    private static Respuesta exigirOk(Respuesta respuesta) throws Exception {
        if (!respuesta.getEstado().equals("OK")) {
            throw new Exception(respuesta.getError());
        }
        return respuesta;
    }

    public Respuesta getEmpleadosHabilitados() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getEmpleadosHabilitados(),
                new TypeToken<ArrayList<EmpleadoLite>>() {}.getType());
    }

    /**
     * datos: el EmpleadoLite con ese documento, o null si no hay ninguno.
     */
    public Respuesta getUserByDoc(String doc) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getUserByDoc(doc), EmpleadoLite.class);
    }

    public Respuesta getEmpleadosHabilitadosAprobador() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getEmpleadosHabilitadosAprobador(),
                new TypeToken<ArrayList<EmpleadoLite>>() {}.getType());
    }

    public Respuesta getAllSucursales() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getAllSucursales(),
                new TypeToken<ArrayList<Sucursal>>() {}.getType());
    }
}
