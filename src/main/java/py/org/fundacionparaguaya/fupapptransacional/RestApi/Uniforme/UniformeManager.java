package py.org.fundacionparaguaya.fupapptransacional.RestApi.Uniforme;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PedidoUniforme;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Uniforme;

/**
 * Uniformes y articulos de franquicia: los catalogos, los pedidos del empleado y las solicitudes.
 * Cada metodo espera la respuesta, asi que se llama fuera del hilo de la interfaz.
 */
public class UniformeManager {

    /** datos: ArrayList&lt;Uniforme&gt;, los uniformes habilitados. */
    public Respuesta getUniformesHabilitados() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getUniformesHabilitados(),
                new TypeToken<ArrayList<Uniforme>>() {
                }.getType());
    }

    /** datos: ArrayList&lt;Uniforme&gt;, los articulos de franquicia habilitados. */
    public Respuesta getFranquiciasHabilitados() throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getFranquiciasHabilitados(),
                new TypeToken<ArrayList<Uniforme>>() {
                }.getType());
    }

    /** datos: ArrayList&lt;PedidoUniforme&gt;, los pedidos del empleado, de franquicia o de uniformes. */
    public Respuesta getPedidosEmpleado(Boolean franquicia) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getPedidosEmpleado(franquicia),
                new TypeToken<ArrayList<PedidoUniforme>>() {
                }.getType());
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta solicitarUniforme(PedidoUniforme pedidoUniforme) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().solicitarUniforme(pedidoUniforme),
                String.class);
    }

    /** datos: String, el mensaje del servidor. */
    public Respuesta solicitarFranquicia(PedidoUniforme pedidoUniforme) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().solicitarFranquicia(pedidoUniforme),
                String.class);
    }
}
