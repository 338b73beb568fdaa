/*
 * Shows the EmpleadoLite entries held in the static CumpleanhoActivity.listMesActual as a vertical
 * RecyclerView list, or shows the sinDatos panel when there are none. The list is read once, in
 * onCreateView, so CumpleanhoActivity must fill it before this fragment's view is created.
 * Anything it changes later only appears when the view is built again.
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

import py.org.fundacionparaguaya.fupapptransacional.Adapter.CumpleanhoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.activities.colaborador.CumpleanhoActivity;

public class CumpleanhoActualFragment extends Fragment {

    private RecyclerView rvList;
    public ArrayList<EmpleadoLite> list = new ArrayList<>();
    LinearLayout sinDatos;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_cumpleanho, container, false);
        rvList = (RecyclerView) v.findViewById(R.id.rvResultados);
        sinDatos = (LinearLayout) v.findViewById(R.id.sinDatos);

        // A null list and an empty list are handled the same way: only the sinDatos panel is made
        // visible and no adapter is attached.
        if(CumpleanhoActivity.listMesActual!=null){

            if(CumpleanhoActivity.listMesActual.isEmpty()){

                sinDatos.setVisibility(View.VISIBLE);

            }
            else{

                // The layout manager is set only on this branch, because a RecyclerView lays out
                // no items without one.
                generarLineaLayoutVertical();
                inicializarAdaptadorRV(crearAdaptador(CumpleanhoActivity.listMesActual));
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
     * Wraps the given list in a CumpleanhoAdapter bound to this fragment's context, which
     * getContext() supplies only while the fragment is attached.
     */
    public CumpleanhoAdapter crearAdaptador(ArrayList<EmpleadoLite>list) {
        CumpleanhoAdapter cumpleanhoAdapter = new CumpleanhoAdapter(getContext(), list);
        return cumpleanhoAdapter;
    }

    public void inicializarAdaptadorRV(CumpleanhoAdapter adapter) {
        rvList.setAdapter(adapter);
    }

}
