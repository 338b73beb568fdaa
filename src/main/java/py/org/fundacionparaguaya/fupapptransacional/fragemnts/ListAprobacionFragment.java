/*
 * Loads the Solicitud items returned by SolicitudManager.getSolicitudAprobacion for the current
 * profile's instancia and lists them in a vertical RecyclerView. getInstacia turns the profile id
 * from CredentialValues into a label, which is shown as the title and is also the argument of the
 * request. getData shows a modal waiting dialog, runs the blocking request on a new thread, then
 * posts the dialog dismissal and the adapter setup back to the UI thread. Loading runs when the
 * view is created and on each swipe-to-refresh, but only while Utilities.isNetworkConnected
 * reports a connection.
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
import android.widget.TextView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.AprobacionCreditoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitud;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.solicitud.SolicitudManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ListAprobacionFragment extends Fragment {

    private RecyclerView rvList;
    SwipeRefreshLayout refresh;
    TextView title;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_list_aprobacion, container, false);
        rvList = (RecyclerView) v.findViewById(R.id.rvList);
        refresh = (SwipeRefreshLayout) v.findViewById(R.id.refresh);
        title = (TextView)v.findViewById(R.id.instancia);

        // The title is set before any loading, so it shows even when offline or when the request
        // fails.
        title.setText(getInstacia());

        // With no connection nothing is requested, and the list stays empty until a later refresh
        // finds a connection.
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
                // The swipe spinner is stopped at once, without waiting for the thread that
                // getData starts; getData's modal dialog shows the progress instead.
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

                    final Respuesta respuesta = new SolicitudManager().getSolicitudAprobacion(getInstacia());

                    // The dialog is dismissed before estado is checked, so it closes for both OK
                    // and non-OK replies.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dialog.dismiss();

                        }
                    });

                    // Any estado other than "OK" leaves the list as it was, and nothing is shown
                    // to the user.
                    if(respuesta.getEstado().equals("OK")){

                        System.out.println(LoginData.getCines().size());

                        getActivity().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ArrayList<Solicitud> list = (ArrayList<Solicitud>) respuesta.getDatos();

                                // Each OK reply installs a new layout manager and adapter,
                                // replacing the previous ones instead of updating them.
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(list));
                            }
                        });
                    }

                }catch (Exception e){

                    // Exceptions from the request or from reading the reply are only printed, and
                    // the list keeps its earlier rows.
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

    public AprobacionCreditoAdapter crearAdaptador(ArrayList<Solicitud> list) {
        // Unlike the other list fragments, this adapter also receives the hosting activity from
        // getActivity().
        AprobacionCreditoAdapter adaptador = new AprobacionCreditoAdapter(getContext(), list, getActivity());
        return adaptador;
    }

    public void inicializarAdaptadorRV(AprobacionCreditoAdapter adapter) {
        rvList.setAdapter(adapter);
    }


    /**
     * Maps the current profile's idperfil to an instancia label through a fixed switch. For
     * example, 30 gives "Gerente Sucursal" and 91 gives "Gerente Sucursales". Any other id matches
     * no case and returns an empty string, which then becomes both the title and the request
     * argument.
     */
    public String getInstacia(){

        int idPerfil = CredentialValues.getLoginData().getPerfilactual().getIdperfil();

        String instancia = "";

        switch (idPerfil) {

            case 103: //DIRECTOR DE MICROFINANZAS
                instancia = "Director Microfinanza";

                break;
            case 91: //GERENTE DE SUCURSALES
                instancia = "Gerente Sucursales";

                break;

            case 29: //GERENTE COMERCIAL
                instancia = "Gerente Comercial";

                break;
            case 86: //GERENTE REGIONAL
                instancia = "Gerente Regional";

                break;

            case 30: //GERENTE SUCURSAL
                instancia = "Gerente Sucursal";

                break;

            case 28: //GERENTE GENERAL
                instancia = "Gerente General";

                break;


        }

        return instancia;
    }

}
