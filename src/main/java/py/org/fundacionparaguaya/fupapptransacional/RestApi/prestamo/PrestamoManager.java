package py.org.fundacionparaguaya.fupapptransacional.RestApi.prestamo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.EndpointsApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Prestamo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Prestamos del empleado. Cada metodo espera la respuesta, asi que se llama fuera del hilo de la
 * interfaz.
 */
public class PrestamoManager {

    private final EndpointsApi api = new RestApiAdapter().establecerConexionRest();

    /** datos: ArrayList<Prestamo>, los prestamos del usuario con sus cuotas. */
    public Respuesta getPrestamos() throws Exception {
        return RestApiAdapter.esperar(api.getPrestamos(), new TypeToken<ArrayList<Prestamo>>() {}.getType());
    }

    /** datos: String, el nombre del recibo de la cuota pagada (private/download-file/reporte/). */
    public Respuesta imprimirRecibo(Integer idproformadet) throws Exception {
        return RestApiAdapter.esperar(api.imprimirRecibo(idproformadet), String.class);
    }
}
