/*
 * Loads the employee's mood records from SaludMentalManager on a background thread and shows them
 * through EstadisticasAdapter, showing or hiding the empty notice by list size. The toolbar title
 * comes from the static MenuSaludMentalActivity.opcion, so the screen shows whatever the last menu
 * screen stored there. Loading starts once from onCreate, and there is no refresh.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import butterknife.ButterKnife;
import dmax.dialog.SpotsDialog;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.EstadisticasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Animo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.saludmental.SaludMentalManager;

/**
 * Los animos que registro el empleado, uno por tarjeta; sin ninguno se ve el aviso de vacio.
 */
public class EstadisticasActivity extends AppCompatActivity {

    Toolbar mToolbar;
    TextView sinResultados;
    RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_estadisticas);
        // Binding must come after setContentView so the layout's views exist. mToolbar,
        // sinResultados and recyclerView are used from this point on.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText(MenuSaludMentalActivity.opcion);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getData();
    }

    public void getData() {
        final AlertDialog waitingDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        waitingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new SaludMentalManager().getAnimosByEmpleado();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            // When the state is not OK, a toast appears and the list and the empty
                            // notice stay as the layout left them.
                            if (!respuesta.getEstado().equals("OK")) {
                                Toast.makeText(EstadisticasActivity.this, "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            List<Animo> animos = (List<Animo>) respuesta.getDatos();
                            // An empty list shows the notice: zero records gives VISIBLE. The
                            // adapter is still set, with no rows.
                            sinResultados.setVisibility(animos.isEmpty() ? View.VISIBLE : View.GONE);
                            recyclerView.setAdapter(new EstadisticasAdapter(EstadisticasActivity.this, EstadisticasActivity.this, animos));
                        }
                    });
                } catch (Exception e) {
                    // An exception from the request is only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // finish is called, and then the method falls through to the default handling instead
            // of returning true.
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
