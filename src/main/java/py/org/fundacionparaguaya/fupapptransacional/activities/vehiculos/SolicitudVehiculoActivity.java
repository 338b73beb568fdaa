/*
 * Runs in one of two modes, chosen in onCreate from the intent. With a Vehiculomovimiento extra,
 * mostrar fills the screen read-only. Otherwise formulario wires the date picker, the chofer
 * spinner and the submit button for the Vehiculoarea extra. The range lives in the desde and hasta
 * fields: the picker callback sets them and the submit handler reads them. On submit a new
 * Vehiculomovimiento is built and solicitar sends it through VehiculoManager on a background
 * thread. The activity then shows either a success dialog that closes it or an error dialog that
 * keeps the form open.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculoarea;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SublimePickerFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * Una solicitud de vehiculo. Con el extra "vehiculo" (Vehiculoarea) es el formulario para pedirlo:
 * fechas, motivo y chofer (de VehiculosActivity.empleadosList). Con "vehiculomovimiento" muestra esa
 * solicitud, sin editarla.
 */
public class SolicitudVehiculoActivity extends AppCompatActivity {

    /**
     * Start and end of the chosen range, both null until the picker returns. Only desde is checked
     * on submit, because the callback sets both together.
     */
    private Calendar desde;
    private Calendar hasta;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_solicitud_vehiculo);
        Vehiculomovimiento movimiento = (Vehiculomovimiento) getIntent().getSerializableExtra("vehiculomovimiento");
        // The movimiento extra takes priority, so vehiculo is read only when movimiento is absent.
        if (movimiento != null) {
            mostrar(movimiento);
        } else {
            formulario((Vehiculoarea) getIntent().getSerializableExtra("vehiculo"));
        }
    }

    /**
     * Used by both modes. marca, modelo and anio are joined with single spaces on one line, and
     * plate and transmission go on the other.
     */
    private void mostrarVehiculo(Vehiculo vehiculo) {
        ((TextView) findViewById(R.id.ca_vehiculo)).setText(String.format("%s %s %s", vehiculo.getMarca(), vehiculo.getModelo(), vehiculo.getAnio()));
        ((TextView) findViewById(R.id.ca_responsables)).setText(String.format("CHAPA NRO. %s - %s", vehiculo.getChapa(), vehiculo.getTransmision()));
    }

    /** La solicitud como esta: fechas, motivo, chofer, y lo que agregaron el responsable y la devolucion. */
    private void mostrar(Vehiculomovimiento movimiento) {
        mostrarVehiculo(movimiento.getVehiculo());
        ((TextView) findViewById(R.id.inicio)).setText(fecha(movimiento.getFechadesde()));
        ((TextView) findViewById(R.id.termino)).setText(fecha(movimiento.getFechahasta()));
        // The motive stays visible but disabled, and the spinner and submit button are hidden, so
        // nothing can be sent in this mode.
        EditText motivo = findViewById(R.id.editMotivo);
        motivo.setText(movimiento.getMotivo());
        motivo.setEnabled(false);
        findViewById(R.id.empleados).setVisibility(View.GONE);
        findViewById(R.id.btnSolicitar).setVisibility(View.GONE);

        StringBuilder detalle = new StringBuilder("CHOFER: ");
        // A non-empty choferasignado is shown in place of the requested chofer. Otherwise the name
        // comes from getChofer's nombres and apellidos.
        if (movimiento.getChoferasignado() != null && movimiento.getChoferasignado().length() > 0) {
            detalle.append(movimiento.getChoferasignado());
        } else {
            detalle.append(movimiento.getChofer().getNombres()).append(" ").append(movimiento.getChofer().getApellidos());
        }
        // Each extra line is appended only when its value is present. For example, a non-empty obs
        // with no kmdevuelto gives "CHOFER: …" followed by one OBSERVACIÓN line. kmentregado is
        // printed only together with a non-null kmdevuelto.
        if (movimiento.getObs() != null && movimiento.getObs().length() > 0) {
            detalle.append("\nOBSERVACIÓN: ").append(movimiento.getObs());
        }
        if (movimiento.getKmdevuelto() != null) {
            detalle.append(String.format("\nKM ENTREGADO: %s - KM DEVUELTO: %s", movimiento.getKmentregado(), movimiento.getKmdevuelto()));
        }
        if (movimiento.getIncidencias() != null && movimiento.getIncidencias().length() > 0) {
            detalle.append("\nCOMENTARIOS: ").append(movimiento.getIncidencias());
        }
        ((TextView) findViewById(R.id.textChofer)).setText(detalle);
    }

    /** Una fecha yyyy-MM-dd del servidor como dd/MM/yyyy. */
    private static String fecha(String fecha) {
        try {
            // Parses with the same yyyy-MM-dd pattern the form uses when sending. The display form
            // comes from Utilities.toStringFromDate.
            return Utilities.toStringFromDate(new SimpleDateFormat("yyyy-MM-dd").parse(fecha));
        } catch (ParseException e) {
            // Text that does not match the pattern is returned unchanged, so an odd server value
            // is still shown rather than dropped.
            return fecha;
        }
    }

    private void formulario(final Vehiculoarea vehiculoarea) {
        mostrarVehiculo(vehiculoarea.getVehiculo());
        // The spinner reads the static VehiculosActivity.empleadosList at the moment the form is
        // built. ArrayAdapter labels each entry with its toString.
        final SearchableSpinner choferes = findViewById(R.id.empleados);
        choferes.setTitle(getString(R.string.vehiculos_chofer));
        choferes.setAdapter(new ArrayAdapter<EmpleadoLite>(this, android.R.layout.simple_dropdown_item_1line, VehiculosActivity.empleadosList));

        findViewById(R.id.layoutFecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling the picker does nothing, so an earlier range stays selected.
                SublimePickerFragment.elegirRango(SolicitudVehiculoActivity.this, new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                        // Both ends are stored together and shown in Utilities' display format. A
                        // second pick overwrites the first.
                        desde = selectedDate.getStartDate();
                        hasta = selectedDate.getEndDate();
                        ((TextView) findViewById(R.id.inicio)).setText(Utilities.toStringFromDate(desde.getTime()));
                        ((TextView) findViewById(R.id.termino)).setText(Utilities.toStringFromDate(hasta.getTime()));
                    }
                });
            }
        });

        findViewById(R.id.btnSolicitar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText motivo = findViewById(R.id.editMotivo);
                EmpleadoLite chofer = (EmpleadoLite) choferes.getSelectedItem();
                // Checks run in order and stop at the first failure: dates, then chofer, then
                // motive. When Validation.hasText returns false, nothing is sent and this handler
                // shows no toast.
                if (desde == null) {
                    Utilities.sendToast(SolicitudVehiculoActivity.this, "Favor, elegí las fechas", "warning");
                } else if (chofer == null) {
                    Utilities.sendToast(SolicitudVehiculoActivity.this, "Favor, elegí el chofer", "warning");
                } else if (Validation.hasText(motivo)) {
                    // The request carries dates as yyyy-MM-dd, the pattern fecha parses when a
                    // movimiento is displayed.
                    SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
                    Vehiculomovimiento movimiento = new Vehiculomovimiento();
                    movimiento.setVehiculo(vehiculoarea.getVehiculo());
                    movimiento.setFechadesde(formato.format(desde.getTime()));
                    movimiento.setFechahasta(formato.format(hasta.getTime()));
                    movimiento.setMotivo(motivo.getText().toString());
                    // Only the id is set on the new Empleados that is sent as chofer.
                    Empleados empleado = new Empleados();
                    empleado.setIdempleado(chofer.getIdempleado());
                    movimiento.setChofer(empleado);
                    // Every request built here starts with estado 1.
                    movimiento.setEstado(1);
                    solicitar(movimiento);
                }
            }
        });
    }

    private void solicitar(final Vehiculomovimiento movimiento) {
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();
        // solicitarVehiculo blocks, so it runs off the UI thread, and both dialogs are built
        // inside runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new VehiculoManager().solicitarVehiculo(movimiento);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // On OK the body shows getDatos as text through toString.
                            // cancelable(false) blocks back presses and outside taps, so Aceptar,
                            // which finishes the activity, is the only way out.
                            if (respuesta.getEstado().equals("OK")) {
                                new MaterialDialog.Builder(SolicitudVehiculoActivity.this)
                                        .title(getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                        .positiveText(R.string.aceptar)
                                        .cancelable(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog d, @NonNull DialogAction which) {
                                                finish();
                                            }
                                        })
                                        .show();
                            } else {
                                // Any other estado shows getError and leaves the form filled, so
                                // the user can correct it and send again.
                                new MaterialDialog.Builder(SolicitudVehiculoActivity.this)
                                        .title(getString(R.string.error))
                                        .content(respuesta.getError())
                                        .titleColor(getResources().getColor(R.color.error))
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(R.string.aceptar)
                                        .show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from the request is only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
