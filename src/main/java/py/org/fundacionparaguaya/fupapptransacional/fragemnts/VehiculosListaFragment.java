package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Una lista de vehiculos que se actualiza deslizando hacia abajo: una pestaña de VehiculosActivity
 * o las solicitudes del responsable. Se carga al crearse la vista solo si la lista esta vacia (las
 * de VehiculosActivity son estaticas y se reusan). Los adaptadores reciben la activity, que usan
 * para volver al hilo de la interfaz.
 */
public abstract class VehiculosListaFragment<T> extends Fragment {

    /** La lista que se muestra; se llena en el lugar, asi el adaptador la sigue. */
    protected abstract List<T> lista();

    protected abstract RecyclerView.Adapter crearAdaptador(Activity activity, List<T> lista);

    /** datos: la lista nueva. */
    protected abstract Respuesta cargar(VehiculoManager manager) throws Exception;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_aprobacion_permisos, container, false);
        final RecyclerView rvList = v.findViewById(R.id.rvList);
        final SwipeRefreshLayout refresh = v.findViewById(R.id.refresh);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvList.setAdapter(crearAdaptador(getActivity(), lista()));
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData(rvList, refresh);
            }
        });
        if (lista().isEmpty()) {
            refresh.setRefreshing(true);
            getData(rvList, refresh);
        }
        return v;
    }

    private void getData(final RecyclerView rvList, final SwipeRefreshLayout refresh) {
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = cargar(new VehiculoManager());
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh.setRefreshing(false);
                            if (respuesta.getEstado().equals("OK")) {
                                lista().clear();
                                lista().addAll((List<T>) respuesta.getDatos());
                                rvList.getAdapter().notifyDataSetChanged();
                            } else {
                                Utilities.sendToast(activity, "Error recuperando datos", "error");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
