/*
 * Fetches the list of member sanatoriums from ClienteServicioManager on a background thread while
 * a spots dialog covers the screen, then hands the result to SanatoriosAdapter on the UI thread.
 * onCreate sets up the toolbar and the RecyclerView with its layout manager before it calls
 * getData, so the list is ready when the adapter arrives. The lista field is the state the two
 * threads share: it is written in onCreate and read back in the UI callback.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.sanatorios;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SanatoriosAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sanatorios;

/**
 * Los sanatorios adheridos al seguro medico, con su telefono para llamar y su ubicacion en el
 * mapa (SanatoriosAdapter). Se abre desde el enlace del beneficio "Seguro Médico".
 */
public class SanatoriosActivity extends AppCompatActivity {

    /**
     * Set once in onCreate. getData's UI callback attaches the adapter to it, so it must be
     * assigned before getData runs.
     */
    private RecyclerView lista;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sanatorios);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The title goes in the custom toolbar_title view, so the default action bar title is
        // hidden to avoid showing it twice.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Sanatorios Adheridos");
        lista = (RecyclerView) findViewById(R.id.rvSanatorios);
        // A RecyclerView lays out nothing without a layout manager. This one stacks the rows
        // vertically.
        lista.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        // getSanatorios blocks, so it runs on a plain thread to keep the UI thread free. The
        // dialog is shown first and dismissed in the UI callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new ClienteServicioManager().getSanatorios();
                    // Views may only be changed on the UI thread, so the dismiss and the adapter
                    // swap are posted back with runOnUiThread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Any estado other than "OK" shows a toast and leaves the list empty.
                            // For example, "OK" with three items gives three rows.
                            if (respuesta.getEstado().equals("OK")) {
                                // The cast assumes that an OK response carries an ArrayList of
                                // Sanatorios in getDatos.
                                lista.setAdapter(new SanatoriosAdapter(SanatoriosActivity.this, (ArrayList<Sanatorios>) respuesta.getDatos()));
                            } else {
                                Toast.makeText(getApplicationContext(), "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // Exceptions from the request are only printed to the stack trace.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in onCreate, and finishing returns to the
        // previous screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
