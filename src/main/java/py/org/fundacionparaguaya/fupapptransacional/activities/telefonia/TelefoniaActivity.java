/*
 * Loads the employee's phone plans from RrhhManager on a background thread behind a spots dialog.
 * Then, on the UI thread, it either fills the RecyclerView through TelefoniaAdapter or shows a
 * toast. recyclerView and sinDatos are bound in onCreate before getData starts, because the
 * callback uses both. The options menu adds share and about entries next to the up arrow.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.telefonia;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.TelefoniaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadotelefonia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh.RrhhManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

/**
 * Lista los planes de telefonia corporativa del empleado; cada tarjeta permite pedir su
 * renovacion o cancelacion (TelefoniaAdapter).
 */
public class TelefoniaActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    /**
     * Its visibility is set only in the OK branch. On an error it keeps whatever the layout gave
     * it.
     */
    private View sinDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_telefonia);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Telefonía");

        recyclerView = (RecyclerView) findViewById(R.id.container_body);
        sinDatos = findViewById(R.id.sinDatos);
        // A vertical layout manager is needed before the adapter can draw any rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    private void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        // getEmpleadoTelefonia blocks, so it runs on its own thread. The result comes back through
        // runOnUiThread because views may only be changed on the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new RrhhManager().getEmpleadoTelefonia();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // For example, OK with two plans hides sinDatos and shows two cards.
                            // OK with zero plans shows sinDatos over an empty list. Any other
                            // estado shows the toast and leaves both views as they were.
                            if (respuesta.getEstado().equals("OK")) {
                                // The cast assumes that an OK response carries an ArrayList of
                                // Empleadotelefonia.
                                ArrayList<Empleadotelefonia> planes = (ArrayList<Empleadotelefonia>) respuesta.getDatos();
                                sinDatos.setVisibility(planes.isEmpty() ? View.VISIBLE : View.GONE);
                                recyclerView.setAdapter(new TelefoniaAdapter(TelefoniaActivity.this, planes));
                            } else {
                                Toast.makeText(TelefoniaActivity.this, "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // On an exception the error is printed and the dialog is closed. No message is
                    // shown and the list stays unset.
                    dialog.dismiss();
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates menu_main, which supplies the mshare and mabout items handled below. Returning
        // true makes the menu show.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case breaks, but every path still reaches super, so the return value always comes
        // from the base class.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.mshare:
                // The link and title to share both come from string resources.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
            case R.id.mabout:
                // The about box shows layout_acercade wrapped in a scroll view (the true flag)
                // with a single OK button that only closes it.
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
