/*
 * Holds the logic shared by the three purchase tabs, which differ only in their query, adapter and
 * reload flag. onResume starts getData on the first show, or whenever the subclass flag was set.
 * getData runs consultar on a new thread and switches to the UI thread. On an "OK" response it
 * gets a new adapter from crearAdaptador and puts it on the list. The search box filters through
 * that adapter.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.EmpleadosComprasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.SolicitudEmpleadosComprasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;

/**
 * Una pestaña de EmpleadosComprasActivity: la lista que trae del servidor, con busqueda y
 * deslizar para actualizar. Se carga al crearse y de nuevo al volver cuando su aviso reLoad
 * esta puesto.
 */
abstract class ListaComprasFragment extends Fragment {

    /**
     * These views belong to the current view. getData's callback reaches them through these fields
     * after the request ends.
     */
    RecyclerView rvList;
    FloatingSearchView mSearchView;
    SwipeRefreshLayout refresh;
    /**
     * The last adapter built. It is kept on the fragment so a recreated view can show the old data
     * right away.
     */
    private RecyclerView.Adapter adaptador;
    /**
     * Becomes true as soon as the first load starts, whether or not it succeeds.
     */
    private boolean cargada = false;

    /** La consulta al servidor (en un hilo de fondo). */
    abstract Respuesta consultar() throws Exception;

    /** Guarda los datos en la lista de EmpleadosComprasActivity y devuelve su adaptador. */
    abstract RecyclerView.Adapter crearAdaptador(Object datos);

    /** Lee y baja el aviso reLoad de la pestaña. */
    abstract boolean recargar();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_empleados_compras, container, false);
        rvList = view.findViewById(R.id.recycler_view);
        mSearchView = view.findViewById(R.id.floating_search_view);
        refresh = view.findViewById(R.id.refresh);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Null until the first successful load, so a new view starts with no adapter.
        if (adaptador != null) {
            rvList.setAdapter(adaptador);
        }
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
            }
        });
        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Only an emptied query resets the filter. Typed text filters only when the search
                // is submitted.
                if (newQuery.length() == 0) {
                    filtrar(null);
                }
            }
        });
        mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                // Shows the whole list again and takes focus from the search box.
                filtrar(null);
                mSearchView.clearSearchFocus();
            }
        });
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
            }

            @Override
            public void onSearchAction(String currentQuery) {
                // Filters by the submitted text. Suggestion clicks are ignored.
                filtrar(currentQuery);
            }
        });
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // recargar is called on every resume so that the flag is always cleared. This holds even
        // when the first load would have run anyway.
        boolean avisada = recargar();
        if (!cargada || avisada) {
            getData();
        }
    }

    /** Filtra la lista; null vuelve a mostrarla entera. */
    private void filtrar(String texto) {
        // Only the two shown adapter types can filter. A null adapter, before any load, matches
        // neither check, so nothing happens.
        if (adaptador instanceof EmpleadosComprasAdapter) {
            ((EmpleadosComprasAdapter) adaptador).filter(texto);
        } else if (adaptador instanceof SolicitudEmpleadosComprasAdapter) {
            ((SolicitudEmpleadosComprasAdapter) adaptador).filter(texto);
        }
    }

    void getData() {
        // Set before the thread starts, so a second onResume does not start a duplicate first
        // load.
        cargada = true;
        refresh.setRefreshing(true);
        // Captured on the UI thread before the request, because the callback needs an Activity to
        // post back to the UI thread.
        final Activity activity = getActivity();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the new thread until the server answers.
                    final Respuesta respuesta = consultar();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refresh.setRefreshing(false);
                            if (respuesta.getEstado().equals("OK")) {
                                // Each success builds a new adapter over the new data instead of
                                // updating the old one. Any active filter therefore no longer
                                // applies.
                                adaptador = crearAdaptador(respuesta.getDatos());
                                rvList.setAdapter(adaptador);
                            } else {
                                Toast.makeText(activity, "Error recuperando los datos", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from the request or its scheduling is only printed, and no
                    // message is shown.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
