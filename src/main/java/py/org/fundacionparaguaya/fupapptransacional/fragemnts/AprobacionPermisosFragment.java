/*
 * Fetches the leave-permission requests the current approver must handle and shows them in a
 * vertical RecyclerView. The view is built in onCreateView, which loads once if a connection
 * exists and again on each swipe-to-refresh. getData shows a waiting dialog and calls
 * PermisoManager on a background thread. It then posts a dismissal of the dialog and, for an "OK"
 * status only, a task that rebuilds the layout manager and adapter from the returned
 * SolicitudPermiso rows. Any other status or a thrown exception leaves the screen as it was.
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

import py.org.fundacionparaguaya.fupapptransacional.Adapter.AprobacionPermisosAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.nomina.PermisoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPermiso;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class AprobacionPermisosFragment extends Fragment {

    private RecyclerView rvList;
    /**
     * Holds the adapter from the latest successful load. The parameter of inicializarAdaptadorRV
     * has the same name and hides this field inside that method.
     */
    AprobacionPermisosAdapter adaptador;
    SwipeRefreshLayout refresh;



    public AprobacionPermisosFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aprobacion_permisos, container, false);
        rvList = (RecyclerView)rootView.findViewById(R.id.rvList);
        refresh = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh);

        // The first load runs only when Utilities reports a connection. Otherwise the list stays
        // blank and no message is shown.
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
                // Runs right after getData returns, which is before the worker thread finishes.
                // The swipe spinner therefore stops at once, and the dialog takes over.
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
                    // The call blocks on the worker thread. Every view change is posted back with
                    // runOnUiThread.
                    final Respuesta respuesta = (new PermisoManager()).getPermisosAprobador();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogCustom.dismiss();
                        }
                    });

                    // Success means the status equals "OK" exactly. For any other value, nothing
                    // but the dialog dismissal reaches the UI.
                    if(respuesta.getEstado().equals("OK")){
                        System.out.println(LoginData.getCines().size());
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Assumes getDatos returns an ArrayList of SolicitudPermiso. It is
                                // not copied here before going into the adapter.
                                ArrayList<SolicitudPermiso> respuestas = (ArrayList<SolicitudPermiso>) respuesta.getDatos();
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(respuestas));
                            }
                        });

                    }
                } catch (Exception e) {
                    // Exceptions are printed to the log only, so the user gets no error message
                    // and the previous rows stay visible.
                    e.printStackTrace();
                }


            }
        }).start();

    }

    /**
     * A new vertical LinearLayoutManager is attached on every load, just before the new adapter.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    public AprobacionPermisosAdapter crearAdaptador(ArrayList<SolicitudPermiso> permisos) {

        // Stores the adapter in the field as well as returning it, so the field always points to
        // the most recent one.
        adaptador = new AprobacionPermisosAdapter(getContext(), permisos);
        return adaptador;
    }

    public void inicializarAdaptadorRV(AprobacionPermisosAdapter adaptador) {
        rvList.setAdapter(adaptador);
    }
}
