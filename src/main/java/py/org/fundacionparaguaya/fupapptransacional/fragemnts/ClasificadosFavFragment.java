/*
 * Displays the classified offers tied to the current employee, in a single-column grid.
 * onCreateView turns on the refresh indicator and loads at once, with no connection check, and
 * each swipe loads again. getDataFav opens a waiting dialog and calls ClasificadosManager on a
 * worker thread. It then posts the dialog's dismissal to the UI thread, followed by either a task
 * that rebuilds the layout and adapter from the returned offers or an info toast. Both of these
 * posted tasks clear the refresh indicator.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ClasificadosFavAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.clasificados.ClasificadosManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ofertaclasificado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ClasificadosFavFragment extends Fragment {
    /**
     * Each successful load gives it a new single-column GridLayoutManager and a new
     * ClasificadosFavAdapter.
     */
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;

    public ClasificadosFavFragment() {
        // Required empty public constructor
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_clasificados_fav, container, false);
        recyclerView =  (RecyclerView)rootView.findViewById(R.id.container_body);
        refreshLayout =  (SwipeRefreshLayout) rootView.findViewById(R.id.refresDashboard);
        // The indicator is turned on before the first load and turned off once a response arrives.
        refreshLayout.setRefreshing(true);
        // The first load starts with both the swipe indicator and the waiting dialog visible.
        getDataFav();

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getDataFav();
                // On a swipe this runs just after the worker thread starts, so the indicator
                // normally stops before the response arrives.
                if(refreshLayout.isRefreshing()) refreshLayout.setRefreshing(false);
            }
        });

        return rootView;
    }

    public void generarLineaLayoutVertical() {
        // A span count of 1 gives a single column, laid out like a vertical list.
        GridLayoutManager glm = new GridLayoutManager(getContext(), 1);
        recyclerView.setLayoutManager(glm);
    }

    public ClasificadosFavAdapter crearAdaptador(List<Ofertaclasificado> clasificados) {

        // The adapter receives both the context and the hosting activity, as well as the list of
        // offers.
        ClasificadosFavAdapter adaptador = new ClasificadosFavAdapter(getContext(), getActivity(), clasificados);
        return adaptador;
    }

    public void inicializarAdaptadorRV(ClasificadosFavAdapter adaptador) {
        recyclerView.setAdapter(adaptador);
    }

    private void getDataFav(){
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
                    // The request blocks on the worker thread. Views are touched only through
                    // runOnUiThread.
                    final Respuesta respuesta = (new ClasificadosManager()).getOfertasByEmpleado();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogCustom.dismiss();
                        }
                    });

                    // The exact status "OK" replaces the list. Any other value takes the toast
                    // branch.
                    if(respuesta.getEstado().equals("OK")){
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Clears the indicator the first load turned on, and any indicator
                                // still running from a swipe.
                                if(refreshLayout.isRefreshing()){
                                    refreshLayout.setRefreshing(false);
                                }
                                generarLineaLayoutVertical();
                                // Casts getDatos to a List of Ofertaclasificado and passes it to a
                                // new adapter.
                                inicializarAdaptadorRV(crearAdaptador((List<Ofertaclasificado>) respuesta.getDatos()));
                            }
                        });

                    }else{
                        // A non-OK status keeps the previous list, clears the indicator and shows an info toast.
                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if(refreshLayout.isRefreshing()){
                                    refreshLayout.setRefreshing(false);
                                }
                                Utilities.sendToast(getContext(),"No se ha podido recuperar la informacion","info");
                            }
                        });
                    }
                } catch (Exception e) {
                    // An exception from the request or the status check is only printed. Neither
                    // the toast nor the list update is posted.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
