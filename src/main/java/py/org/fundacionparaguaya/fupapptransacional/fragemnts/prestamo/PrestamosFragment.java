/*
 * Shows the employee's loans. Each time the view is created, it calls PrestamoManager on a new
 * thread while a modal SpotsDialog waits. Back on the UI thread, an "OK" response fills the list
 * through NewPrestamosAdapter, and the "sinPrestamos" panel appears when there are no loans. Any
 * other status shows a toast.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts.prestamo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.NewPrestamosAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Prestamo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.prestamo.PrestamoManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Mis prestamos: cada prestamo con sus cuotas; la cuota pagada tiene su recibo.
 */
public class PrestamosFragment extends Fragment {

    /**
     * Kept in fields so the UI-thread callback from getData can reach the views.
     */
    private RecyclerView lista;
    private LinearLayout sinPrestamos;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_prestamos, container, false);
        lista = (RecyclerView) v.findViewById(R.id.frListPrestamos);
        sinPrestamos = (LinearLayout) v.findViewById(R.id.sinPrestamos);
        lista.setLayoutManager(new LinearLayoutManager(getContext()));
        // No data is cached, so every new view fetches the loans again.
        getData();
        return v;
    }

    private void getData() {
        // Shown before the thread starts and dismissed first in the UI callback, so the dialog
        // covers the whole request.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks the background thread until the server answers.
                    final Respuesta respuesta = new PrestamoManager().getPrestamos();
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (respuesta.getEstado().equals("OK")) {
                                ArrayList<Prestamo> prestamos = (ArrayList<Prestamo>) respuesta.getDatos();
                                // An empty list shows the panel, and the RecyclerView still gets
                                // an adapter with no rows. A non-empty list hides the panel.
                                sinPrestamos.setVisibility(prestamos.isEmpty() ? View.VISIBLE : View.GONE);
                                // Las cuotas abren sus dialogos y el recibo sobre esta Activity.
                                lista.setAdapter(new NewPrestamosAdapter(getActivity(), prestamos));
                            } else {
                                // On a non-"OK" status the list is left as it was, and only this
                                // toast appears.
                                Utilities.sendToast(getContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from the request is only printed, and no toast is shown.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
