package py.org.fundacionparaguaya.fupapptransacional.RestApi.venta;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Articulo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FacturacabBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDTO;

/**
 * Ventas en sucursal: articulos con su stock, la facturacion y las facturas para reimprimir. Cada
 * metodo espera la respuesta, asi que se llama fuera del hilo de la interfaz.
 */
public class VentaManager {

    /**
     * datos: ArrayList<Articulo>, los que coinciden con params y su stock en esa sucursal y
     * deposito.
     */
    public Respuesta getArticulosBySucAndDep(Integer nrosucursal, Integer iddeposito, String params) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getArticulosBySucAndDep(nrosucursal, iddeposito, params),
                new TypeToken<ArrayList<Articulo>>() {}.getType());
    }

    /**
     * Factura la venta con el perfil actual. datos: la cabecera de la factura emitida.
     */
    public Respuesta registrarVenta(VentaDTO venta) throws Exception {
        Integer idperfil = CredentialValues.getLoginData().getPerfilactual().getIdperfil();
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().registrarVenta(venta, idperfil), FacturacabBean.class);
    }

    /**
     * Fechas dd/MM/yyyy. datos: ArrayList<VentaDTO>, cada venta con su factura y su cliente.
     */
    public Respuesta getReimpresionFacturas(String desde, String hasta) throws Exception {
        return RestApiAdapter.esperar(new RestApiAdapter().establecerConexionRest().getReimpresionFacturas(desde, hasta),
                new TypeToken<ArrayList<VentaDTO>>() {}.getType());
    }
}
