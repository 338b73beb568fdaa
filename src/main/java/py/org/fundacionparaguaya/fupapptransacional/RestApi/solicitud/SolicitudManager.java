package py.org.fundacionparaguaya.fupapptransacional.RestApi.solicitud;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FondoBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ProductoBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorFondoProducto;

/**
 * Solicitudes de credito y sus catalogos. Cada metodo espera la respuesta, asi que se llama fuera
 * del hilo de la interfaz.
 */
public class SolicitudManager {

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
