/*
 * Shows the vacation balances already held in the static VacacionesActivity.saldos. This fragment
 * does no loading of its own.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts.vacaciones;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SaldoVacacionesAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.VacacionesActivity;

/**
 * Pestaña de los saldos de vacaciones por periodo (VacacionesActivity.saldos).
 */
public class SaldosVacacionesFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_permisos, container, false);
        RecyclerView rvList = (RecyclerView) v.findViewById(R.id.rvResultados);
        rvList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The adapter is built over the static list as it is when the view is created. The list
        // must already be filled by then to show rows.
        rvList.setAdapter(new SaldoVacacionesAdapter(getContext(), VacacionesActivity.saldos));
        return v;
    }
}
