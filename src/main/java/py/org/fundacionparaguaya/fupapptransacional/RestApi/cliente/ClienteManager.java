package py.org.fundacionparaguaya.fupapptransacional.RestApi.cliente;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ClienteDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Clientes de las ventas. Espera la respuesta, asi que se llama fuera del hilo de la interfaz.
 */
public class ClienteManager {

    /**
     * Busca por documento o nombre. datos: ArrayList<ClienteDTO>, vacia si no hay ninguno.
     */
    public Respuesta getClientesByParams(String params) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getClientesByParams(params),
                new TypeToken<ArrayList<ClienteDTO>>() {}.getType());
    }
}
