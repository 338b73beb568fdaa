/*
 * Retrieves the vacation requests that the current user must approve and presents them in a
 * vertical RecyclerView. onCreateView starts one load when a connection exists and registers a
 * swipe-to-refresh listener that starts another. getData opens a waiting dialog, calls
 * VacacionManager on a separate thread, and posts the dialog's dismissal to the UI thread. When
 * the status is "OK", it also posts a task that sets a new layout manager and a new adapter over
 * the Vacacion rows. Any other status or an exception changes nothing on screen.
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

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.AprobacionVacacionesAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vacacion.VacacionManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class AprobacionVacacionesFragment extends Fragment {

    private RecyclerView rvList;
    /**
     * Kept by crearAdaptador and replaced by each successful load. inicializarAdaptadorRV uses its
     * own parameter, not this field.
     */
    AprobacionVacacionesAdapter adaptador;
    SwipeRefreshLayout refresh;


    public AprobacionVacacionesFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,final Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aprobacion_vacaciones, container, false);
        rvList = (RecyclerView)rootView.findViewById(R.id.rvList);
        refresh = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh);

        // Loads on creation only when there is a connection. Offline, the list starts empty and no
        // message appears.
        if(Utilities.isNetworkConnected(getContext())){
            getData();
        }

        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if(Utilities.isNetworkConnected(getContext())){
                    getData();
                }
                // Executed as soon as getData has started the worker, not when the data arrives.
                // The spinner stops immediately, and the waiting dialog signals the load instead.
                refresh.setRefreshing(false);
            }
        });

        return rootView;
    }

    private void getData(){
        final android.app.AlertDialog dialogCustom = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialogCustom.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The blocking call runs off the main thread. The results reach the views only
                    // through the posted runnables.
                    final Respuesta respuesta = (new VacacionManager()).getVacacionesPorEmpleadoAprobador();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogCustom.dismiss();
                        }
                    });

                    // A case-sensitive match on "OK" is the only path that replaces the list.
                    if(respuesta.getEstado().equals("OK")){
                        System.out.println(LoginData.getCines().size());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast requires getDatos to be an ArrayList of Vacacion. That
                                // same list is given to the new adapter.
                                ArrayList<Vacacion> vacaciones = (ArrayList<Vacacion>) respuesta.getDatos();
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(vacaciones));
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any failure during the request or the status check is printed and then
                    // ignored. The old list remains.
                    e.printStackTrace();
                }


            }
        }).start();

    }

    /**
     * Each load creates and attaches a new vertical LinearLayoutManager before the adapter is
     * swapped.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    public AprobacionVacacionesAdapter crearAdaptador(ArrayList<Vacacion> vacaciones) {

        // Saves the new adapter to the field before returning it, so the field tracks the adapter
        // currently shown.
        adaptador = new AprobacionVacacionesAdapter(getContext(), vacaciones);
        return adaptador;
    }

    public void inicializarAdaptadorRV(AprobacionVacacionesAdapter adaptador) {

        rvList.setAdapter(adaptador);
    }
}
