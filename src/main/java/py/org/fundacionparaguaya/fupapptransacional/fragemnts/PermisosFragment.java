/*
 * Lists the Tipopermiso items in the static PermisoActivity.list in a vertical RecyclerView
 * through a PermisoAdapter. Unlike the sibling list fragments, it has no null or empty check and
 * no sinDatos panel: the adapter is attached every time, over whatever the static list holds when
 * the view is created.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PermisoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Tipopermiso;
import py.org.fundacionparaguaya.fupapptransacional.activities.permiso.PermisoActivity;

public class PermisosFragment extends Fragment {

    private RecyclerView rvList;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_permisos, container, false);
        rvList = (RecyclerView) v.findViewById(R.id.rvResultados);

        // Runs on every view creation, reading PermisoActivity.list again; the layout manager is
        // set first so the adapter's rows can be laid out.
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(crearAdaptador(PermisoActivity.list));

        return v;
    }

    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    /**
     * Wraps the given list in a PermisoAdapter bound to this fragment's context, which
     * getContext() supplies only while the fragment is attached.
     */
    public PermisoAdapter crearAdaptador(ArrayList<Tipopermiso>list) {
        PermisoAdapter adaptador = new PermisoAdapter(getContext(), list);
        return adaptador;
    }

    public void inicializarAdaptadorRV(PermisoAdapter adapter) {
        rvList.setAdapter(adapter);
    }

}
