/*
 * Fills the "Disponibles" tab by giving VehiculosListaFragment three pieces: the shared list to
 * show, the adapter over it, and the request that loads it. The base class calls cargar on a
 * background thread. When the response is "OK", it refills the list returned by lista() in place
 * and refreshes the adapter.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.VehiculoDisponibleAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculoarea;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.VehiculosActivity;

/**
 * Pestaña "Disponibles" de VehiculosActivity: los vehiculos del area del empleado.
 */
public class VehiculoDisponibleFragment extends VehiculosListaFragment<Vehiculoarea> {

    @Override
    protected List<Vehiculoarea> lista() {
        // The list is a static field of VehiculosActivity, so it outlives this fragment's view.
        // When it already holds items, the base class skips the automatic first load.
        return VehiculosActivity.listDisponibles;
    }

    @Override
    protected RecyclerView.Adapter crearAdaptador(Activity activity, List<Vehiculoarea> lista) {
        return new VehiculoDisponibleAdapter(activity, lista);
    }

    @Override
    protected Respuesta cargar(VehiculoManager manager) throws Exception {
        // Runs off the UI thread. The base class casts the response data to List<Vehiculoarea>.
        return manager.getVehiculosHabilitados();
    }
}
