/*
 * Fetches the classifieds and the employee's own offers, and records or cancels offers, blocking
 * until each answer arrives. Every call passes this class's own Gson to RestApiAdapter.esperar. As
 * a result, dates in datos are read with both date and time, not with the date-only default.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.clasificados;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clasificados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ofertaclasificado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Clasificados y las ofertas del empleado. Cada metodo bloquea hasta que llega la respuesta o el
 * fallo, asi que se llama desde un hilo de fondo.
 */
public class ClasificadosManager {

    /**
     * Each date string must carry both its date and its time part in this pattern. setLenient only
     * relaxes the JSON syntax, not the date format.
     */
    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").setLenient().create();

    /**
     * datos: ArrayList<Clasificados>.
     */
    public Respuesta getAll() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getAllClasificados(),
                new TypeToken<ArrayList<Clasificados>>() {}.getType(), gson);
    }

    /**
     * datos: ArrayList<Ofertaclasificado>, las ofertas del empleado.
     */
    public Respuesta getOfertasByEmpleado() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getOfertasByEmpleado(),
                new TypeToken<ArrayList<Ofertaclasificado>>() {}.getType(), gson);
    }

    /**
     * idclasificado and monto are sent unchanged. datos is the server's message as a String.
     */
    public Respuesta grabarOferta(Integer idclasificado, Integer monto) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().grabarOferta(idclasificado, monto), String.class, gson);
    }

    public Respuesta cancelarOferta(Integer idofertaclasificado) throws Exception {
        // This passes the same Gson even though datos is only a String, which keeps every call in
        // this class uniform.
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().cancelarOferta(idofertaclasificado), String.class, gson);
    }
}
