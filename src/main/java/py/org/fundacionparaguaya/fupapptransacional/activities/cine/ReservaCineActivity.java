/*
 * Fetches the cinema events open for booking on a background thread and passes them, along with
 * this activity, to OldCineAdapter. The load runs once from onCreate and there is no swipe
 * refresh, so the list stays as first loaded while this instance lives. A non-OK state ends in a
 * toast, and an exception is only printed.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.cine;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.OldCineAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cineevento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Funciones de cine con sus cupos; en cada tarjeta se reserva, cambia o anula la cantidad de
 * lugares (OldCineAdapter).
 */
public class ReservaCineActivity extends AppCompatActivity {

    private RecyclerView eventos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserva_cine);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The toolbar keeps its default title; only the back arrow is added.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        eventos = (RecyclerView) findViewById(R.id.rvCines);
        eventos.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request blocks, which is why it runs on its own thread instead of the
                    // main one.
                    final Respuesta respuesta = new ClienteServicioManager().getCinesParaReserva();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (respuesta.getEstado().equals("OK")) {
                                // The unchecked cast relies on the manager returning Cineevento
                                // items in datos.
                                eventos.setAdapter(new OldCineAdapter((List<Cineevento>) respuesta.getDatos(), ReservaCineActivity.this));
                            } else {
                                // The toast uses the application context rather than this
                                // activity.
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        }
                    });
                } catch (Exception ex) {
                    // An exception from the request is only printed.
                    ex.printStackTrace();
                }
            }
        }).start();
    }
}
