/*
 * Shows the Mapavida entries in the static SemaforoActivity.listMapaVida as a vertical
 * RecyclerView with a MapaVidaAdapter, or shows the sinDatos panel when there are none. The list
 * is read only while onCreateView runs, so SemaforoActivity must set it before this fragment's
 * view is created. Changes made later appear only when the view is recreated.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.MapaVidaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Mapavida;
import py.org.fundacionparaguaya.fupapptransacional.activities.semaforo.SemaforoActivity;

public class MapaVidaFragment extends Fragment {


    private RecyclerView rvList;
    LinearLayout sinDatos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_mapa_vida, container, false);
        rvList = (RecyclerView) v.findViewById(R.id.rvMapaVida);
        sinDatos = (LinearLayout)v.findViewById(R.id.sinDatos);


        // A null list and an empty list both just make sinDatos visible, and the RecyclerView gets
        // no layout manager or adapter.
        if(SemaforoActivity.listMapaVida!=null){

            if(SemaforoActivity.listMapaVida.isEmpty()){

                sinDatos.setVisibility(View.VISIBLE);

            }
            else{

                // A RecyclerView shows no items without a layout manager, so one is installed
                // before the adapter, and only when there are rows.
                generarLineaLayoutVertical();
                inicializarAdaptadorRV(crearAdaptador(SemaforoActivity.listMapaVida));
            }
        }
        else{

            sinDatos.setVisibility(View.VISIBLE);
        }


        return v;
    }

    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    /**
     * Binds the given list to a new MapaVidaAdapter using this fragment's context, which
     * getContext() returns only while the fragment is attached.
     */
    public MapaVidaAdapter crearAdaptador(ArrayList<Mapavida> list) {
        MapaVidaAdapter mapaVidaAdapter = new MapaVidaAdapter(getContext(), list);
        return mapaVidaAdapter;
    }

    public void inicializarAdaptadorRV(MapaVidaAdapter adapter) {
        rvList.setAdapter(adapter);
    }
}
