package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SolicitudesVehiculoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;

/**
 * Las solicitudes de los vehiculos a cargo del empleado, para aprobarlas o rechazarlas y verificar
 * las devoluciones. Se abre desde el menu lateral de HomeActivity ("F|SolicitudesVehiculoFragment").
 */
public class SolicitudesVehiculoFragment extends VehiculosListaFragment<Vehiculomovimiento> {

    private final ArrayList<Vehiculomovimiento> solicitudes = new ArrayList<>();

    @Override
    protected List<Vehiculomovimiento> lista() {
        return solicitudes;
    }

    @Override
    protected RecyclerView.Adapter crearAdaptador(Activity activity, List<Vehiculomovimiento> lista) {
        return new SolicitudesVehiculoAdapter(activity, lista);
    }

    @Override
    protected Respuesta cargar(VehiculoManager manager) throws Exception {
        return manager.getVehiculosByResponsable();
    }
}
