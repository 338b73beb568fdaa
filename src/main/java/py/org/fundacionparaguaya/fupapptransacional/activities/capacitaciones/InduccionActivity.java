/*
 * Gives the induction screen two buttons that both go through cargar. One fetches the manuals from
 * InformacionManager, the other the questionnaire for the employee's job from RrhhManager. cargar
 * shows a progress dialog and calls the manager on a background thread. Back on the UI thread, it
 * hands the list to the target activity through that activity's static fields and then starts it.
 * An estado other than "OK", or a questionnaire with no questions, shows a toast and opens
 * nothing.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.Informaciones.InformacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionario;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh.RrhhManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Induccion al cargo: los manuales del cargo (ManualActivity) y su cuestionario
 * (CuestionarioInduccionActivity), cada uno cargado del servidor antes de abrirlo.
 */
public class InduccionActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_induccion);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Inducción al cargo");

        findViewById(R.id.btnManuales).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // false selects the manuals, true the questionnaire.
                cargar(false);
            }
        });
        findViewById(R.id.btnCuestionario).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cargar(true);
            }
        });
    }

    /**
     * Trae los manuales o las preguntas del cargo y abre su pantalla. El cuestionario necesita al
     * menos una pregunta.
     */
    private void cargar(final boolean cuestionario) {
        // Built and shown on the UI thread; it is dismissed there once the response arrives.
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
                    // Both managers wait for the server response, which is why they are called
                    // from this background thread.
                    final Respuesta respuesta = cuestionario ? new RrhhManager().getPreguntasByCargoEmpleado()
                            : new InformacionManager().getManuales();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (!respuesta.getEstado().equals("OK")) {
                                Utilities.sendToast(InduccionActivity.this, "No se ha podido recuperar la informacion", "info");
                            } else if (!cuestionario) {
                                // ManualActivity takes its data from static fields, so they must
                                // be set before startActivity; isFromFinanciera is set false for
                                // this entry point.
                                ManualActivity.listManuales = (ArrayList) respuesta.getDatos();
                                ManualActivity.isFromFinanciera = false;
                                startActivity(new Intent(InduccionActivity.this, ManualActivity.class));
                            } else if (((ArrayList) respuesta.getDatos()).isEmpty()) {
                                Utilities.sendToast(InduccionActivity.this, "Tu cargo no tiene cuestionario de inducción", "info");
                            } else {
                                // Same handoff as the manuals: the static list is filled before
                                // the activity starts.
                                CuestionarioInduccionActivity.list = (ArrayList<Cuestionario>) respuesta.getDatos();
                                startActivity(new Intent(InduccionActivity.this, CuestionarioInduccionActivity.class));
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up closes this screen and returns true, so the superclass does not handle the item.
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
