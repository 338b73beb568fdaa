/*
 * Maps each microfinance indicator to its endpoint and waits for it through
 * RestApiAdapter.esperar, choosing the Gson type that datos is decoded into: Double for every mora
 * figure, one MfAlDia for each branch or region chart, and the shared LISTA type for the
 * up-to-date series. Branch methods take nrosucursal and region methods take codzona, and both are
 * passed to the endpoint unchanged.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.microfinanzas;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.MfAlDia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Indicadores de microfinanzas: la mora (datos: Double, un porcentaje) y los graficos de cartera
 * (datos: MfAlDia o una lista de MfAlDia). Cada metodo espera la respuesta, asi que se llama fuera
 * del hilo de la interfaz.
 */
public class MicrofinanzaManager {

    /**
     * Built once and shared by the three list methods; the anonymous TypeToken subclass keeps the
     * generic argument, which ArrayList.class alone would lose, so each element is decoded as an
     * MfAlDia.
     */
    private static final Type LISTA = new TypeToken<ArrayList<MfAlDia>>() {}.getType();

    /**
     * Creates a new adapter and endpoint proxy on every call, so nothing is cached between
     * requests at this level.
     */
    private EndpointsApi api() {
        return new RestApiAdapter().establecerConexionRest();
    }

    /** lista: los indices de item_mf elegidos, como arreglo JSON ("[0,2]"). */
    public Respuesta getMicrofinanzasAlDia(String lista) throws Exception {
        // The string goes to the endpoint unchanged, so the caller must format it as the JSON
        // array itself; datos is an ArrayList of MfAlDia.
        return RestApiAdapter.esperar(api().getMicrofinanzasAlDia(lista), LISTA);
    }

    public Respuesta getMoraGeneral() throws Exception {
        return RestApiAdapter.esperar(api().getMoraGeneral(), Double.class);
    }

    public Respuesta getMoraMiRegion() throws Exception {
        return RestApiAdapter.esperar(api().getMoraMiRegion(), Double.class);
    }

    public Respuesta getMoraMiSucursal() throws Exception {
        return RestApiAdapter.esperar(api().getMoraMiSucursal(), Double.class);
    }

    public Respuesta getMoraOficial() throws Exception {
        return RestApiAdapter.esperar(api().getMoraOficial(), Double.class);
    }

    public Respuesta getMoraOficialByEmpleado(Integer idempleado) throws Exception {
        // Returns the same Double result as getMoraOficial, but for the employee id passed in.
        return RestApiAdapter.esperar(api().getMoraOficialByEmpleado(idempleado), Double.class);
    }

    /** mes: el de Calendar.MONTH (0 es enero). */
    public Respuesta getMfAlDiaOficial(int mes) throws Exception {
        return RestApiAdapter.esperar(api().getMfAlDiaOficial(mes), LISTA);
    }

    public Respuesta getMfAlDiaOficialByEmpleado(int mes, int idempleado) throws Exception {
        // Works like getMfAlDiaOficial for a chosen employee; mes comes first and idempleado
        // second, in the same order as the endpoint call.
        return RestApiAdapter.esperar(api().getMfAlDiaOficialByEmpleado(mes, idempleado), LISTA);
    }

    public Respuesta getCarteraBySucursal(int nrosucursal) throws Exception {
        // Each branch and region method below returns a single MfAlDia, not a list; in the cartera
        // and mora pairs the endpoint names drop the "By" that the method names carry.
        return RestApiAdapter.esperar(api().getCarteraSucursal(nrosucursal), MfAlDia.class);
    }

    public Respuesta getCarteraByRegion(int codzona) throws Exception {
        return RestApiAdapter.esperar(api().getCarteraRegion(codzona), MfAlDia.class);
    }

    public Respuesta getRecuperacionSucursal(int nrosucursal) throws Exception {
        return RestApiAdapter.esperar(api().getRecuperacionSucursal(nrosucursal), MfAlDia.class);
    }

    public Respuesta getRecuperacionRegion(int codzona) throws Exception {
        return RestApiAdapter.esperar(api().getRecuperacionRegion(codzona), MfAlDia.class);
    }

    public Respuesta getMoraBySucursal(int nrosucursal) throws Exception {
        return RestApiAdapter.esperar(api().getMoraSucursal(nrosucursal), MfAlDia.class);
    }

    public Respuesta getMoraByRegion(int codzona) throws Exception {
        return RestApiAdapter.esperar(api().getMoraRegion(codzona), MfAlDia.class);
    }

    public Respuesta getPrevisionSucursal(int nrosucursal) throws Exception {
        return RestApiAdapter.esperar(api().getPrevisionSucursal(nrosucursal), MfAlDia.class);
    }

    public Respuesta getPrevisionRegion(int codzona) throws Exception {
        return RestApiAdapter.esperar(api().getPrevisionRegion(codzona), MfAlDia.class);
    }

    public Respuesta getClienteSucursal(int nrosucursal) throws Exception {
        return RestApiAdapter.esperar(api().getClienteSucursal(nrosucursal), MfAlDia.class);
    }

    public Respuesta getClienteRegion(int codzona) throws Exception {
        return RestApiAdapter.esperar(api().getClienteRegion(codzona), MfAlDia.class);
    }

    public Respuesta getDesembolsoSucursal(int nrosucursal) throws Exception {
        return RestApiAdapter.esperar(api().getDesembolsoSucursal(nrosucursal), MfAlDia.class);
    }

    public Respuesta getDesembolsoRegion(int codzona) throws Exception {
        return RestApiAdapter.esperar(api().getDesembolsoRegion(codzona), MfAlDia.class);
    }
}
