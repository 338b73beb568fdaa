/*
 * One activity serves two modes, chosen by the "opcion" extra. In root mode it hides the options
 * block and calls getData, which fetches themes and resources on one background thread and fills a
 * two-column grid and a list. In theme mode it hides the theme block and wires three buttons.
 * verTema fetches the theme's content into the static saludmental and then opens
 * DetalleSaludMentalActivity. The other two buttons open AnimoActivity and EstadisticasActivity,
 * which rely on the static opcion set in onCreate.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import dmax.dialog.SpotsDialog;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.RecursosAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.SaludMentalAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Manuales;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.RecursoSaludMental;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Saludmental;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.saludmental.SaludMentalManager;

/**
 * Salud mental. Sin el extra "opcion" muestra los temas y los recursos; al tocar un tema se abre
 * de nuevo con su nombre en "opcion", y entonces ofrece su contenido, el animo de hoy y el
 * historial de animos. Las pantallas que abre leen el tema de los campos estaticos.
 */
public class MenuSaludMentalActivity extends AppCompatActivity {

    /**
     * El tema elegido, titulo de las pantallas que se abren desde su menu.
     */
    public static String opcion;
    /**
     * El contenido del tema, que muestra DetalleSaludMentalActivity.
     */
    public static Saludmental saludmental;

    /**
     * Toolbar whose title is the theme name, or the salud mental string in root mode.
     */
    Toolbar mToolbar;
    /**
     * Filled only in root mode: themes go in a grid and resources in a list.
     */
    RecyclerView rvTemas, rvRecursos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu_salud_mental);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        rvTemas = (RecyclerView) findViewById(R.id.rvTemas);
        rvRecursos = (RecyclerView) findViewById(R.id.rvRecursos);

        // Written to the static field on every creation, so a root menu resets it to null and a
        // theme menu overwrites it. Screens opened afterwards see the latest value.
        opcion = getIntent().getStringExtra("opcion");
        if (opcion == null) {
            title.setText(R.string.salud_mental);
            // In root mode the three option buttons are hidden, and only themes and resources are
            // shown.
            findViewById(R.id.llOpciones).setVisibility(View.GONE);
            getData();
            return;
        }
        title.setText(opcion);
        // In theme mode the theme and resource lists are hidden, and nothing loads until a button
        // is pressed.
        findViewById(R.id.llTemas).setVisibility(View.GONE);
        findViewById(R.id.btnInformacion).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                verTema();
            }
        });
        findViewById(R.id.btnAnimo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuSaludMentalActivity.this, AnimoActivity.class));
            }
        });
        findViewById(R.id.btnEstadisticas).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MenuSaludMentalActivity.this, EstadisticasActivity.class));
            }
        });
    }

    /**
     * Trae los temas y los recursos y los muestra.
     */
    public void getData() {
        final AlertDialog waitingDialog = mostrarEspera();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SaludMentalManager manager = new SaludMentalManager();
                    // Both requests run one after the other on the same thread, so the waiting
                    // dialog stays until both have returned.
                    final Respuesta temas = manager.getTemas();
                    final Respuesta recursos = manager.getRecursos();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            // Both states must be OK. If either fails, neither list is filled and
                            // a single toast is shown.
                            if (temas.getEstado().equals("OK") && recursos.getEstado().equals("OK")) {
                                // Two columns, so five themes take three rows.
                                rvTemas.setLayoutManager(new GridLayoutManager(MenuSaludMentalActivity.this, 2));
                                rvTemas.setAdapter(new SaludMentalAdapter(MenuSaludMentalActivity.this,
                                        MenuSaludMentalActivity.this, (List<Manuales>) temas.getDatos()));
                                rvRecursos.setLayoutManager(new LinearLayoutManager(MenuSaludMentalActivity.this));
                                rvRecursos.setAdapter(new RecursosAdapter(MenuSaludMentalActivity.this,
                                        (List<RecursoSaludMental>) recursos.getDatos()));
                            } else {
                                Toast.makeText(MenuSaludMentalActivity.this, "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from either request is only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Trae el contenido del tema y abre su detalle.
     */
    public void verTema() {
        final AlertDialog waitingDialog = mostrarEspera();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Requests the content by the theme name held in opcion, not by an id.
                    final Respuesta respuesta = new SaludMentalManager().getSaludMental(opcion);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            // A null payload counts as a failure even when the state is OK.
                            if (respuesta.getEstado().equals("OK") && respuesta.getDatos() != null) {
                                // Must be set before the detail screen starts, because that screen
                                // reads the content from this static field.
                                saludmental = (Saludmental) respuesta.getDatos();
                                startActivity(new Intent(MenuSaludMentalActivity.this, DetalleSaludMentalActivity.class));
                            } else {
                                Toast.makeText(MenuSaludMentalActivity.this, "No se ha podido recuperar la informacion", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Shows the dialog before returning it, so callers only have to dismiss it on the UI thread
     * when their request ends.
     */
    private AlertDialog mostrarEspera() {
        AlertDialog waitingDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        waitingDialog.show();
        return waitingDialog;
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
