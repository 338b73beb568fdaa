/*
 * Loads the advance-payment requests waiting for the current approver and shows them as a vertical
 * list. onCreateView finds the views and starts a load if the network is up, and each swipe on the
 * refresh layout starts another load. getData shows a modal waiting dialog and runs the
 * PagoManager request on a new thread. It then posts two tasks to the UI thread: the first closes
 * the dialog, and the second, sent only for an "OK" status, installs a new layout manager and
 * adapter for the returned rows.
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

import butterknife.ButterKnife;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.AprobacionAnticipoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pago.PagoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ordendepagocab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class AprobacionAnticipoFragment extends Fragment {
    /**
     * Set in onCreateView. Each successful load replaces both its layout manager and its adapter,
     * so new rows are never merged with an older result.
     */
    private RecyclerView rvList;
    SwipeRefreshLayout refresh;

    public AprobacionAnticipoFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_aprobacion_anticipo, container, false);
        ButterKnife.bind(this, rootView);
        rvList = (RecyclerView)rootView.findViewById(R.id.rvList);
        refresh = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh);

        // With no connection nothing is requested and the list stays empty, with no message to the
        // user.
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
                // getData only starts a thread, so this clears the swipe indicator almost at once.
                // The waiting dialog is what shows progress after that.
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
                    // The request blocks, so it runs on the worker thread. Views are changed only
                    // inside the runOnUiThread tasks below.
                    final Respuesta respuesta = (new PagoManager()).getAnticipoByAprobador();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialogCustom.dismiss();
                        }
                    });

                    // Only the exact, case-sensitive status "OK" fills the list. Any other status
                    // leaves the current rows on screen.
                    if(respuesta.getEstado().equals("OK")){

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The cast expects getDatos to hold an ArrayList of
                                // Ordendepagocab. The list is passed to the adapter as it is, with
                                // no copy made here.
                                ArrayList<Ordendepagocab> respuestas = (ArrayList<Ordendepagocab>) respuesta.getDatos();
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(respuestas));
                            }
                        });

                    }
                } catch (Exception e) {
                    // Any exception from the request or the status check is only printed. The list
                    // keeps whatever it showed before.
                    e.printStackTrace();
                }


            }
        }).start();

    }

    /**
     * Called just before each adapter is set, so the list always has a vertical linear layout when
     * rows arrive.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    public AprobacionAnticipoAdapter crearAdaptador(ArrayList<Ordendepagocab> solicitudes) {

        AprobacionAnticipoAdapter adaptador = new AprobacionAnticipoAdapter(getContext(), solicitudes);
        return adaptador;
    }

    public void inicializarAdaptadorRV(AprobacionAnticipoAdapter adaptador) {
        rvList.setAdapter(adaptador);
    }
}
