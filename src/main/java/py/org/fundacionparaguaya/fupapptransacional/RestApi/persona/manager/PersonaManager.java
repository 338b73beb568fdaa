package py.org.fundacionparaguaya.fupapptransacional.RestApi.persona.manager;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Barrios;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Localidad;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorBarrios;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorLocalidad;

/**
 * Personas (clientes) y sus catalogos. Cada metodo espera la respuesta, asi que se llama fuera
 * del hilo de la interfaz.
 */
public class PersonaManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create();

    /**
     * datos: la Personas del documento, o null si no hay ninguna. Con direccion, trae tambien sus
     * direcciones.
     */
    public Respuesta getPersonaByNrodoc(String nrodoc, Boolean direccion) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getPersonaByNrodoc(nrodoc, direccion), Personas.class);
    }

    /** Envia el PDF del documento (tipo "cedula" o "ande") de la persona. datos: el mensaje. */
    public Respuesta subirImagen(Integer idpersona, String tipo, String filePath, Context context) throws Exception {
        File file = new File(filePath);
        MultipartBody.Part parte = MultipartBody.Part.createFormData("file", file.getName(),
                RequestBody.create(MediaType.parse("application/pdf"), file));
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().subirDocumentosPersona(
                RequestBody.create(MediaType.parse("text/plain"), String.valueOf(idpersona)),
                RequestBody.create(MediaType.parse("text/plain"), tipo), parte), String.class);
    }

    /** Registra la persona. datos: el mensaje. */
    public Respuesta savePersona(Personas persona) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().savePersona(gson.toJson(persona)), String.class);
    }

    /** Con estado "OK" deja los barrios en ConstructorBarrios.listaBarrios, para insertarlos. */
    public Respuesta getbarrios() throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getBarrios(),
                new TypeToken<ArrayList<Barrios>>() {}.getType());
        if ("OK".equals(respuesta.getEstado())) {
            ConstructorBarrios.listaBarrios = (ArrayList<Barrios>) respuesta.getDatos();
        }
        return respuesta;
    }

    /** Con estado "OK" deja las localidades en ConstructorLocalidad.listaLocalidades. */
    public Respuesta getLocalidades() throws Exception {
        Respuesta respuesta = RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getLocalidades(),
                new TypeToken<ArrayList<Localidad>>() {}.getType());
        if ("OK".equals(respuesta.getEstado())) {
            ConstructorLocalidad.listaLocalidades = (ArrayList<Localidad>) respuesta.getDatos();
        }
        return respuesta;
    }
}
