/*
 * Holds the tab of open offers. ListaComprasFragment runs the loading, search and refresh; this
 * class supplies the query for enabled offers, the adapter, and a reload flag. It also shows the
 * "nuevo" button, which starts InfoEmpleadoCompraActivity on a new, empty offer in edit mode.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.EmpleadosComprasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.EmpleadosComprasActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.InfoEmpleadoCompraActivity;

/**
 * Pestaña "Disponibles": las ofertas de los compañeros, y el boton para publicar una nueva.
 */
public class EmpleadosComprasDisponiblesFragment extends ListaComprasFragment {

    /**
     * A static flag that recargar reads and clears at each onResume. When it is true, the base
     * class fetches the list again.
     */
    public static boolean reLoad = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The base class inflates the shared layout and wires the list, search and refresh. This
        // override only adds the new-offer button on top.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        View nuevo = view.findViewById(R.id.nuevo);
        nuevo.setVisibility(View.VISIBLE);
        nuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The offer and the edit mode reach InfoEmpleadoCompraActivity through its static
                // fields, which are set before the activity starts.
                InfoEmpleadoCompraActivity.empleadoscompras = new Empleadoscompras();
                InfoEmpleadoCompraActivity.editar = true;
                startActivity(new Intent(getActivity(), InfoEmpleadoCompraActivity.class));
            }
        });
        return view;
    }

    @Override
    Respuesta consultar() throws Exception {
        return new LoginManager().getEmpleadosComprasHabilitados();
    }

    @Override
    RecyclerView.Adapter crearAdaptador(Object datos) {
        // Replaces the activity's static listDisponibles with the new data, and the adapter shows
        // that same list. The cast assumes the response data is an ArrayList of Empleadoscompras.
        EmpleadosComprasActivity.listDisponibles = (ArrayList<Empleadoscompras>) datos;
        return new EmpleadosComprasAdapter(getActivity(), EmpleadosComprasActivity.listDisponibles);
    }

    @Override
    boolean recargar() {
        // Reads the flag and clears it, so one signal causes one reload.
        boolean r = reLoad;
        reLoad = false;
        return r;
    }
}
