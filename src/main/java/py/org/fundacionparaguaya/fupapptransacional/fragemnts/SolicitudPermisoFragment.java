/*
 * Shows the list of permission requests in a RecyclerView with pull-to-refresh. onCreateView finds
 * the views and calls getData, which shows a wait dialog and asks PermisoManager for the requests
 * on a worker thread. Results are posted to the UI thread through the host activity, which must be
 * a PermisoActivity. Each successful fetch replaces the static listSolicitud and builds a new
 * static adaptador, and onDestroy clears that adapter only if this fragment's RecyclerView still
 * holds it. An empty result shows the sinDatos view instead of a laid-out list.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SolicitudPermisoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.nomina.PermisoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPermiso;
import py.org.fundacionparaguaya.fupapptransacional.activities.permiso.PermisoActivity;

public class SolicitudPermisoFragment extends Fragment {

    private RecyclerView rvList;
    private SwipeRefreshLayout refresh;
    /**
     * Public and static, so it outlives the fragment; each successful fetch replaces it rather
     * than updating it.
     */
    public static ArrayList<SolicitudPermiso> listSolicitud = new ArrayList<>();
    private LinearLayout sinDatos;
    /**
     * The last adapter made by crearAdaptador, reachable from other classes; set back to null in
     * onDestroy.
     */
    public static SolicitudPermisoAdapter adaptador;
    public SolicitudPermisoFragment() {
        // Required empty public constructor
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        //inflamos la vista del fragment con el recyclerview
        View v = inflater.inflate(R.layout.fragment_solicitud_permiso, container, false);

        refresh = v.findViewById(R.id.refresh);
        sinDatos = v.findViewById(R.id.sinDatos);
        //asignamos el recyclerview del layout a nuestra variable
        rvList = v.findViewById(R.id.rvResultados);
        // The indicator stays on during the first load until the UI callback in getData turns it
        // off.
        refresh.setRefreshing(true);
        getData();

        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Starts a new fetch and clears the indicator right away rather than when data
                // arrives; the SpotsDialog from getData covers the wait.
                getData();
                if(refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }

            }
        });

        return v;
    }

    //verticalmente
    public void generarLineaLayoutVertical() {
        // Vertical list; called only when a fetch returns rows.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    public SolicitudPermisoAdapter crearAdaptador(ArrayList<SolicitudPermiso> sol) {
        // Also stores the adapter in the static field that onDestroy compares against.
        adaptador = new SolicitudPermisoAdapter(getContext(), sol);
        return adaptador;
    }

    public void inicializarAdaptadorRV(SolicitudPermisoAdapter adaptador) {
        rvList.setAdapter(adaptador);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Compares by identity, so the static adapter is cleared only when it is the one this
        // fragment attached; an adapter set by another instance stays.
        if (rvList != null && rvList.getAdapter() == adaptador) {
            adaptador = null;
        }
    }

    private void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(getContext()).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PermisoManager api = new PermisoManager();
                    // The casts to PermisoActivity below throw ClassCastException under any other
                    // host; that and every other failure land in the catch and are only printed.
                    final Respuesta respuesta = api.getSolicitudPermisos();
                    ((PermisoActivity) getContext()).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Runs before estado is checked, so the wait dialog and refresh
                            // indicator end on both success and error replies.
                            dialog.dismiss();
                            if(refresh.isRefreshing()) {
                                refresh.setRefreshing(false);
                            }
                        }
                    });

                    if (respuesta.getEstado().equals("OK")) {

                        ((PermisoActivity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replaces the static list. When the list is empty sinDatos is
                                // shown and the adapter is rebuilt with the empty list.
                                listSolicitud = (ArrayList<SolicitudPermiso>) respuesta.getDatos();
                                if(listSolicitud.size()== 0){
                                    inicializarAdaptadorRV(crearAdaptador(listSolicitud));
                                    sinDatos.setVisibility(View.VISIBLE);
                                }
                                else {
                                    // The layout manager is set only for a non-empty list; an
                                    // empty result leaves the RecyclerView with the new empty
                                    // adapter and shows sinDatos.
                                    generarLineaLayoutVertical();
                                    inicializarAdaptadorRV(crearAdaptador(listSolicitud));
                                    sinDatos.setVisibility(View.GONE);
                                }

                            }
                        });

                    } else {
                        ((PermisoActivity) getContext()).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-OK reply keeps the previous list and adapter in place.
                                Toast.makeText(getContext(), "Error recuperando datos", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
