/*
 * Holds the "Pedidos Recibidos" tab. It gives ListaComprasFragment the query for requests received
 * on the employee's offers, an adapter over EmpleadosComprasActivity.listPedidos, and a one-shot
 * reload flag.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SolicitudEmpleadosComprasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitudempleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.EmpleadosComprasActivity;

/**
 * Pestaña "Pedidos Recibidos": los pedidos que me hicieron sobre mis ofertas.
 */
public class SolicitudesEmpleadosComprasFragment extends ListaComprasFragment {

    /**
     * Read and cleared by recargar at each onResume. When it is true, the tab fetches its requests
     * again.
     */
    public static boolean reLoad = false;

    @Override
    Respuesta consultar() throws Exception {
        return new LoginManager().getSolicitudesEmpleadoComprasByEmpleado();
    }

    @Override
    RecyclerView.Adapter crearAdaptador(Object datos) {
        // Each successful load replaces the activity's static listPedidos. The adapter is built
        // over that same list.
        EmpleadosComprasActivity.listPedidos = (ArrayList<Solicitudempleadoscompras>) datos;
        return new SolicitudEmpleadosComprasAdapter(getActivity(), EmpleadosComprasActivity.listPedidos);
    }

    @Override
    boolean recargar() {
        // Reads the flag and clears it, so one signal causes one reload.
        boolean r = reLoad;
        reLoad = false;
        return r;
    }
}
