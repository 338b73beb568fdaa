package py.org.fundacionparaguaya.fupapptransacional.RestApi.pago;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cotizacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ordendepagocab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Ordenes de pago de anticipos: la solicitud, las que esperan al aprobador y su aprobacion. Cada
 * metodo bloquea hasta que llega la respuesta, asi que se llama desde un hilo de fondo.
 */
public class PagoManager {

    private final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd").setLenient().create();

    /**
     * datos: ArrayList de Ordendepagocab, las ordenes que esperan la aprobacion del usuario.
     */
    public Respuesta getAnticipoByAprobador() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getAnticipoByAprobador(),
                new TypeToken<ArrayList<Ordendepagocab>>() {}.getType());
    }

    /**
     * tipo "A" aprueba y "R" rechaza la orden. datos: el mensaje del servidor.
     */
    public Respuesta registrarAnticipoAprobacion(Integer idorden, String tipo) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().registrarAnticipoAprobacion(idorden, tipo), String.class);
    }

    /**
     * La orden va como JSON en un campo del formulario. datos: el mensaje del servidor.
     */
    public Respuesta solicitarAnticipo(Ordendepagocab ord, Integer idAprobador) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().solicitarAnticipo(gson.toJson(ord), idAprobador), String.class);
    }

    public Respuesta getCotizacion(Integer codMoneda) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getCotizacion(codMoneda), Cotizacion.class);
    }
}
