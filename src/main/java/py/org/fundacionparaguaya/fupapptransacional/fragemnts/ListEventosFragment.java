/*
 * Requests events through ClienteServicioManager.getEventos and lists cines in a vertical
 * RecyclerView with an EventoCineAdapter. The reply is used only for its estado: the rows come
 * from the static LoginData.getCines() list, not from the reply's datos. getData shows a modal
 * waiting dialog, runs the blocking request on a new thread, and posts the dialog dismissal and
 * the list setup back through getActivity().runOnUiThread. Loading happens when the view is
 * created and on each swipe-to-refresh, and only while Utilities.isNetworkConnected reports a
 * connection.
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

import py.org.fundacionparaguaya.fupapptransacional.Adapter.EventoCineAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cine;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ListEventosFragment extends Fragment {

    private RecyclerView rvList;
    SwipeRefreshLayout refresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_list_eventos, container, false);
        rvList = (RecyclerView) v.findViewById(R.id.rvList);
        refresh = (SwipeRefreshLayout) v.findViewById(R.id.refresh);

        // When offline nothing is fetched, and the RecyclerView stays without a layout manager or
        // adapter until a refresh succeeds.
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

                // The spinner is cleared straight away, while the request started by getData may
                // still be running behind the modal dialog.
                refresh.setRefreshing(false);
            }
        });

        return v;
    }

    private void getData(){


        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();

        Thread t = new Thread(new Runnable(){

            public void run() {

                try{

                    // This call blocks, so it runs on the worker thread; views may only be changed
                    // on the UI thread, so every view change below is posted there.
                    final Respuesta respuesta = new ClienteServicioManager().getEventos();

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            // Dismissed before the reply is inspected, so the dialog closes
                            // whatever the estado is.
                            dialog.dismiss();

                        }
                    });

                    // Only an "OK" estado rebuilds the list; any other value leaves the previous
                    // rows on screen without a message.
                    if(respuesta.getEstado().equals("OK")){

                        System.out.println(LoginData.getCines().size());

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                generarLineaLayoutVertical();
                                // Each OK reply creates a new layout manager and adapter over the
                                // current LoginData.getCines() list, replacing the ones set
                                // earlier.
                                inicializarAdaptadorRV(crearAdaptador(LoginData.getCines()));
                            }
                        });
                    }

                }catch (Exception e){

                    // Failures in the request or in reading the reply are only printed to the
                    // stack trace; nothing appears on screen.
                    e.printStackTrace();
                }

            }
        });
        t.start();

    }

    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    public EventoCineAdapter crearAdaptador(ArrayList<Cine> list) {
        EventoCineAdapter eventoCineAdapter = new EventoCineAdapter(getContext(), list);
        return eventoCineAdapter;
    }

    public void inicializarAdaptadorRV(EventoCineAdapter adapter) {
        rvList.setAdapter(adapter);
    }
}
