/*
 * Lets an agent look up a person's cinema reservation for one event by cedula and record how many
 * seats were actually used. The event's description, place, count and id arrive as intent extras.
 * buscar calls ClienteServicioManager.getReserva on a worker thread, keeps idpersona and idagente,
 * fills in the name, date and reserved count, and makes registrar clickable. registrar checks the
 * chosen attendance with checkValidation, sends registrarAsistencia, shows the server's new count
 * and clears the form through limpiar. The button's clickable state gates these steps: it is false
 * at start, after any cedula edit, after limpiar and after a search with an empty cedula.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.cine;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclienteservicio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.ExceptionHandler;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class ControlCineActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private TextView evento;
    private TextView lugar;
    private TextView cantidad;

    private Button buscar;
    private Button registrar;
    private EditText cedula;
    private MaterialBetterSpinner asistencia;
    ArrayAdapter<String> asistenciaAdapter;
    private TextView nombre;
    private TextView fecha;
    private TextView reserva;
    private EditText observaciones;
    private String back;
    /**
     * Seat counts offered in the attendance dropdown, one to eight; limpiar can still put "0" in
     * the field, and checkValidation rejects that value.
     */
    public static final String[] OPCIONES = {
            "1", "2", "3", "4", "5","6","7","8"
    };
    /**
     * Read from the "id" extra and sent with every reservation lookup.
     */
    private Integer idevento;
    /**
     * idpersona and idagente come from the first reservation buscar finds and are sent by
     * registrar.
     */
    private Integer idpersona;
    private Integer idagente;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the default handler for uncaught exceptions on every thread
        // of the process, not only this activity's.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_control_cine);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        evento = (TextView) findViewById(R.id.descripcion);
        lugar = (TextView) findViewById(R.id.descripcionCine);
        cantidad = (TextView) findViewById(R.id.evalua);
        cedula = (EditText) findViewById(R.id.cedula);
        buscar = (Button) findViewById(R.id.buscar);
        registrar = (Button) findViewById(R.id.registrar);
        nombre = (TextView) findViewById(R.id.nombre);
        fecha = (TextView) findViewById(R.id.fecha);
        reserva = (TextView) findViewById(R.id.reserva);
        observaciones = (EditText) findViewById(R.id.observacion);
        asistencia = (MaterialBetterSpinner) findViewById(R.id.asistencia);
        asistenciaAdapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, OPCIONES);
        asistencia.setAdapter(asistenciaAdapter);
        // Registration stays blocked until buscar finds a reservation and fills in the name, date
        // and reserved count, and again once the cedula is edited.
        registrar.setClickable(false);
        cedula.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any change to the cedula, including the one made by limpiar, stops the button
                // responding until buscar succeeds again, so a person found by an earlier search
                // is not registered under a new cedula.
                registrar.setClickable(false);
            }
        });
        Bundle extras = getIntent().getExtras();
        // Without extras, idevento stays null and buscar sends null as the event id.
        if (extras != null) {
            evento.setText(extras.getString("desc"));
            lugar.setText(extras.getString("lugar"));
            cantidad.setText(extras.getString("cant"));
            // A missing or non-numeric "id" extra makes parseInt throw a NumberFormatException
            // here, during onCreate.
            idevento = Integer.parseInt(extras.getString("id"));
            back = extras.getString("back");

        }

    }

    public void buscar(final View view) {
        // Without a network connection the search does nothing and gives no message.
        if (Utilities.isNetworkConnected(view.getContext())) {

            if (Validation.hasText(cedula)) {
                final AlertDialog dialog = new SpotsDialog.Builder()
                        .setContext(this)
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();
                dialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            final Respuesta respuesta = new ClienteServicioManager()
                                    .getReserva(cedula.getText().toString(), idevento);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            if (respuesta.getEstado().equals("OK")) {
                                final List<Agenteclienteservicio> list = (List<Agenteclienteservicio>) respuesta.getDatos();
                                // A successful lookup with no match clears the whole form, cedula
                                // included, and shows a warning.
                                if (list.isEmpty()) {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            limpiar();
                                            Utilities.sendToast(view.getContext(), "No se encontro resultados", "warning");
                                        }
                                    });
                                } else {
                                    // Only the first reservation in the list is used.
                                    final Agenteclienteservicio ag = list.get(0);
                                    // Both ids are set on the worker thread before the UI update
                                    // is posted, so they already hold values by the time the
                                    // button becomes clickable.
                                    idpersona = ag.getIdpersona();
                                    idagente = ag.getIdagenteclienteservicio();
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            nombre.setText(String.format("%s %s", ag.getNombres(), ag.getApellidos()));
                                            fecha.setText(Utilities.toStringFromDate(ag.getFecha()));
                                            reserva.setText(String.valueOf(ag.getCinecantidad()));
                                            registrar.setClickable(true);
                                            // A positive stored attendance means this person was
                                            // already registered: the toast says so and the
                                            // dropdown shows the earlier count, yet the button
                                            // stays clickable, so registering again is possible.
                                            if (ag.getAsistencia()!=null){
                                                if (ag.getAsistencia()>0) {
                                                    Utilities.sendToast(view.getContext(), "La persona ya fue registrada", "info");
                                                    asistencia.setText(String.valueOf(ag.getAsistencia()));
                                                }
                                            }
                                        }
                                    });
                                }
                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new MaterialDialog.Builder(view.getContext())
                                                .title(view.getContext().getResources().getString(R.string.error))
                                                .content(view.getContext().getResources().getString(R.string.mastarde))
                                                .titleColor(view.getContext().getResources().getColor(R.color.colorPrimary))
                                                .icon(view.getContext().getResources().getDrawable(R.drawable.cancel_48))
                                                .content(respuesta.getError())
                                                .positiveText("OK")
                                                .show();
                                    }
                                });

                            }

                        } catch (Exception ex) {
                            // Any failure of the request or of reading the response is only
                            // printed; the dialog stays open if the request itself threw.
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            } else registrar.setClickable(false);
        }

    }

    public void registrar(final View view) {
        if (Utilities.isNetworkConnected(view.getContext())) {
            // Nothing is sent until checkValidation accepts the attendance and observation.
            if (checkValidation()) {
                final AlertDialog dialog = new SpotsDialog.Builder()
                        .setContext(this)
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();
                dialog.show();
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try {
                            final Respuesta respuesta = new ClienteServicioManager()
                                    .registrarAsistencia(idpersona, idagente, Integer.parseInt(asistencia.getText().toString()), observaciones.getText().toString());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                }
                            });
                            if (respuesta.getEstado().equals("OK")) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The new count comes back as a string in quotes, which
                                        // are stripped: a response of "5" wrapped in double quotes
                                        // shows as 5.
                                        String cant = (String) respuesta.getDatos();
                                        cant=cant.replace("\"","");
                                        cantidad.setText(cant);
                                        new MaterialDialog.Builder(ControlCineActivity.this)
                                                .title(getResources().getString(R.string.procesoExitoso))
                                                .content("Se registro "+asistencia.getText().toString()+" lugar(es)")
                                                .icon(getResources().getDrawable(R.drawable.checked_48))
                                                .positiveText(getResources().getString(R.string.aceptar))
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        // The form is cleared only when the user accepts the
                                                        // success dialog.
                                                        limpiar();
                                                    }
                                                })
                                                .show();
                                    }
                                });

                            } else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new MaterialDialog.Builder(view.getContext())
                                                .title(view.getContext().getResources().getString(R.string.error))
                                                .content(view.getContext().getResources().getString(R.string.mastarde))
                                                .titleColor(view.getContext().getResources().getColor(R.color.colorPrimary))
                                                .icon(view.getContext().getResources().getDrawable(R.drawable.cancel_48))
                                                .content(respuesta.getError())
                                                .positiveText("OK")
                                                .show();
                                    }
                                });

                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                thread.start();
            }
        }
    }

    /**
     * Resets the form after a registration or an empty search. Attendance is set to "0" rather
     * than cleared, so checkValidation reports it as required, and clearing the cedula also runs
     * the watcher.
     */
    public void limpiar() {
        nombre.setText(null);
        fecha.setText(null);
        cedula.setText(null);
        reserva.setText(null);
        asistencia.setText("0");
        observaciones.setText(null);
        registrar.setClickable(false);
    }
    @Override
    public void onBackPressed() {
        // The superclass call already finishes the activity; the lines below still open
        // HomeActivity and pass on the "back" extra received at start.
        super.onBackPressed();
        Intent i = new Intent(this,HomeActivity.class);
        i.putExtra("back",back);
        startActivity(i);
        finish();
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:

                // The toolbar arrow does the same as the back key: it opens HomeActivity with the
                // saved "back" extra and closes this screen.
                Intent i = new Intent(this,HomeActivity.class);
                i.putExtra("back",back);
                startActivity(i);
                finish();
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;

        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Returns true only for a non-zero attendance, and also requires an observation when
     * attendance exceeds the reservation. For example, with reserva 2, attendance 3 fails without
     * an observation and passes with one, attendance 0 or an empty field sets the required error,
     * and attendance 2 passes. It parses reserva, so it depends on buscar having filled that
     * field; an empty reserva makes parseInt throw.
     */
    private boolean checkValidation() {
        boolean ret = true;
        // Clears the last error first, so a corrected value no longer shows a stale message.
        asistencia.setError(null);
        if (asistencia.getText().toString().length()>0) {
            // attending more than reserved requires an observation
            if (Integer.parseInt(asistencia.getText().toString())>Integer.parseInt(reserva.getText().toString())) {
                if (!Validation.hasText(observaciones)) ret = false;
                else observaciones.setError(null);
            }
            if (Integer.parseInt(asistencia.getText().toString())==0) {
                asistencia.setError(getString(R.string.required));
                ret = false;
            }
        } else {
            asistencia.setError(getString(R.string.required));
            ret = false;
        }
        return ret;
    }
}
