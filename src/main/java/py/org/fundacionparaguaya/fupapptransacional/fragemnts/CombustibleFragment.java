/*
 * Supplies the three hooks that VehiculosListaFragment needs for fuel records: the list to show,
 * the adapter for it and the server call that fills it.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.CombustibleAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculocombustible;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.VehiculosActivity;

/**
 * Pestaña "Combustible" de VehiculosActivity: las cargas de combustible del empleado. El adaptador
 * recibe la activity porque la convierte en VehiculosActivity.
 */
public class CombustibleFragment extends VehiculosListaFragment<Vehiculocombustible> {

    @Override
    protected List<Vehiculocombustible> lista() {
        // Returns VehiculosActivity's static list, so the loaded data is the same object the
        // activity holds.
        return VehiculosActivity.listCombustible;
    }

    @Override
    protected RecyclerView.Adapter crearAdaptador(Activity activity, List<Vehiculocombustible> lista) {
        return new CombustibleAdapter(activity, lista);
    }

    @Override
    protected Respuesta cargar(VehiculoManager manager) throws Exception {
        // Runs the employee's fuel query. It is declared to throw, so any failure passes to the
        // caller.
        return manager.getCombustibleByEmpleado();
    }
}
