/*
 * Fills the "Mis solicitudes" tab through VehiculosListaFragment, which calls cargar on a
 * background thread. On an "OK" response, the base class clears the static
 * VehiculosActivity.listPedidos and refills it with the new data for the adapter.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.VehiculoPedidoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.VehiculosActivity;

/**
 * Pestaña "Mis solicitudes" de VehiculosActivity: las solicitudes del empleado con su estado.
 */
public class VehiculoPedidoFragment extends VehiculosListaFragment<Vehiculomovimiento> {

    @Override
    protected List<Vehiculomovimiento> lista() {
        // The list is static and shared with VehiculosActivity. When it is not empty, recreating
        // the view shows the old items until the user swipes to refresh.
        return VehiculosActivity.listPedidos;
    }

    @Override
    protected RecyclerView.Adapter crearAdaptador(Activity activity, List<Vehiculomovimiento> lista) {
        return new VehiculoPedidoAdapter(activity, lista);
    }

    @Override
    protected Respuesta cargar(VehiculoManager manager) throws Exception {
        // Runs off the UI thread. The base class casts the data to List<Vehiculomovimiento>.
        return manager.getVehiculosByEmpleado();
    }
}
