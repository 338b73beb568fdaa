/*
 * Shows the employee's vacation requests from the static VacacionesActivity.solicitudes, using the
 * same layout as the balances tab. This fragment makes no requests.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts.vacaciones;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SolicitudVacacionesAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.VacacionesActivity;

/**
 * Pestaña de las solicitudes de vacaciones del empleado (VacacionesActivity.solicitudes).
 */
public class SolicitudVacacionesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_permisos, container, false);
        RecyclerView rvList = (RecyclerView) v.findViewById(R.id.rvResultados);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // Reads the static list at view creation. The list must already be filled by then, since
        // nothing here loads or refreshes it.
        rvList.setAdapter(new SolicitudVacacionesAdapter(getContext(), VacacionesActivity.solicitudes));
        return v;
    }
}
