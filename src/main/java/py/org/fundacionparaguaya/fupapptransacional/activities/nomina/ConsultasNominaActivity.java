/*
 * Sends a free-text question to payroll and shows the server's reply. The button checks that the
 * text is not blank, then enviar sends it through RrhhManager.consultarANomina on a background
 * thread while a waiting dialog is shown. Back on the UI thread it shows either the reply or the
 * error. The options menu adds sharing and an about dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.nomina;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh.RrhhManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

/**
 * Envia una consulta de texto libre a nomina y muestra la respuesta del servidor.
 */
public class ConsultasNominaActivity extends AppCompatActivity {

    // Views are bound by ConsultasNominaActivity_ViewBinding
    Toolbar mToolbar;
    EditText descripcion;
    Button btnGrabar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_consultas_nomina);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        btnGrabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed only for this check: text made only of spaces is refused,
                // but accepted text is sent as typed.
                if (descripcion.getText().toString().trim().length() == 0) {
                    descripcion.setError(getString(R.string.nomina_requerida));
                    return;
                }
                enviar(descripcion.getText().toString());
            }
        });
    }

    /**
     * Expects non-blank text; the button handler checks that before calling.
     */
    private void enviar(final String texto) {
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
                    // Blocks until the server answers, which is why it runs off the UI thread.
                    final Respuesta respuesta = new RrhhManager().consultarANomina(texto);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (respuesta.getEstado().equals("OK")) {
                                // The field is cleared only on success, so after an error the
                                // question stays for another try.
                                descripcion.setText("");
                                // String.valueOf turns the reply into text; a null datos would
                                // show as the word null.
                                new MaterialDialog.Builder(ConsultasNominaActivity.this)
                                        .title(getString(R.string.nomina_enviada))
                                        .content(String.valueOf(respuesta.getDatos()))
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(getString(R.string.aceptar))
                                        .show();
                            } else {
                                new MaterialDialog.Builder(ConsultasNominaActivity.this)
                                        .title(getString(R.string.error))
                                        .content(respuesta.getError())
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText("OK")
                                        .show();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    // Closes the waiting dialog when the request throws, since the UI callback
                    // that normally closes it never runs.
                    dialog.dismiss();
                }
            }
        }).start();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.mshare:
                // Shares the app link and title held in string resources.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
            case R.id.mabout:
                // Shows the about dialog built from the layout_acercade layout.
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
        }
        // Every item, handled or not, is also passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
