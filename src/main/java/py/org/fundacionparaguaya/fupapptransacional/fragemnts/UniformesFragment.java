/*
 * Shows one list, chosen by the two flags set in nuevo: either the employee's orders or the
 * enabled catalogue, each for uniforms or franchise articles. onCreateView starts a worker thread
 * that asks UniformeManager for the matching data. It then posts back to the UI thread, either to
 * show an error toast or to attach the adapter. In catalogue mode, the search box is wired to the
 * adapter's filter only after the data arrives.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.arlib.floatingsearchview.FloatingSearchView;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.UniformeAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.UniformePedidoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.Uniforme.UniformeManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PedidoUniforme;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Uniforme;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Una pestaña de UniformesActivity o FranquiciaProductosActivity: el catalogo, con busqueda por
 * texto, o los pedidos del empleado; de uniformes o de articulos de franquicia. Los adaptadores
 * reciben la activity, que UniformeAdapter usa para volver al hilo de la interfaz.
 */
public class UniformesFragment extends Fragment {

    /**
     * Factory that stores both flags in the arguments. onCreateView reads them back from there,
     * and arguments survive the fragment being recreated.
     */
    public static UniformesFragment nuevo(boolean franquicia, boolean pedidos) {
        UniformesFragment fragment = new UniformesFragment();
        Bundle args = new Bundle();
        args.putBoolean("franquicia", franquicia);
        args.putBoolean("pedidos", pedidos);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_uniformes, container, false);
        final RecyclerView lista = v.findViewById(R.id.rvResultados);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        final FloatingSearchView busqueda = v.findViewById(R.id.floating_search_view);
        final boolean franquicia = getArguments().getBoolean("franquicia");
        final boolean pedidos = getArguments().getBoolean("pedidos");
        // Orders have no search, so the box is hidden in that mode.
        busqueda.setVisibility(pedidos ? View.GONE : View.VISIBLE);
        // Captured on the main thread, because getActivity() can return null once the fragment is
        // detached and the worker uses the activity later.
        final Activity activity = getActivity();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UniformeManager manager = new UniformeManager();
                    // pedidos decides first. nuevo(true, true) asks for franchise orders,
                    // nuevo(true, false) for enabled franchise articles and nuevo(false, false)
                    // for enabled uniforms.
                    final Respuesta respuesta = pedidos ? manager.getPedidosEmpleado(franquicia)
                            : franquicia ? manager.getFranquiciasHabilitados() : manager.getUniformesHabilitados();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A non-OK estado leaves the list empty and only shows a toast.
                            if (!respuesta.getEstado().equals("OK")) {
                                Utilities.sendToast(activity, "Error recuperando datos", "error");
                            } else if (pedidos) {
                                lista.setAdapter(new UniformePedidoAdapter(activity, (ArrayList<PedidoUniforme>) respuesta.getDatos()));
                            } else {
                                final UniformeAdapter adaptador = new UniformeAdapter(activity, (ArrayList<Uniforme>) respuesta.getDatos());
                                lista.setAdapter(adaptador);
                                // The listener is attached only here, so queries typed before the
                                // data arrives change nothing.
                                busqueda.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
                                    @Override
                                    public void onSearchTextChanged(String oldQuery, String newQuery) {
                                        adaptador.filter(newQuery);
                                    }
                                });
                            }
                        }
                    });
                } catch (Exception e) {
                    // A failed call is only printed, and the list stays empty.
                    e.printStackTrace();
                }
            }
        }).start();
        return v;
    }
}
