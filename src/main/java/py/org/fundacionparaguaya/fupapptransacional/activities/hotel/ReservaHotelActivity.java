/*
 * Collects a hotel reservation request and, after the user confirms, emails it as an HTML list
 * together with the logged-in employee's details. onCreate fills the three spinners through
 * getData. The save button then runs, in order, a network check, checkValidation, a confirm dialog
 * and grabar. grabar reads the form, builds the message and starts a SendMail whose recipient list
 * depends on the chosen hotel; when sending ends, its onPostExecute hands the failure flag to
 * avisarEnvio, which shows the outcome and writes an API log on success.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.hotel;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.HashMap;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ReservaHotelActivity extends AppCompatActivity {


    // Views are bound by ReservaHotelActivity_ViewBinding
    Toolbar mToolbar;
    Spinner sHotel;
    EditText etFechaReserva;
    EditText etNroContacto;
    Spinner sNinos;
    Spinner sAdultos;
    RadioGroup rgActividad;
    Button btnGrabar;

    /**
     * Set by grabar to the checked activity button each time a reservation is sent.
     */
    private RadioButton radioButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reserva_hotel);
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Needs the spinners bound above, so it must stay after ButterKnife.bind.
        getData();

        btnGrabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Offline clicks are ignored without any message.
                if (Utilities.isNetworkConnected(ReservaHotelActivity.this)) {
                    // checkValidation returns true when something is missing, so true here means
                    // reject.
                    if (checkValidation()) {
                        Toast.makeText(ReservaHotelActivity.this, "Todos los campos son obligatorios", Toast.LENGTH_SHORT).show();
                    } else {


                        new MaterialDialog.Builder(ReservaHotelActivity.this)

                                .title(ReservaHotelActivity.this.getResources().getString(R.string.atencion))
                                .icon(ReservaHotelActivity.this.getResources().getDrawable(R.drawable.icons8_info_48))
                                .content(ReservaHotelActivity.this.getResources().getString(R.string.esta_seguro))
                                .negativeText(ReservaHotelActivity.this.getResources().getString(R.string.cancelar))
                                .positiveText(ReservaHotelActivity.this.getResources().getString(R.string.aceptar))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        // grabar only starts the send; the outcome is reported
                                        // later by avisarEnvio.
                                        grabar();
                                        dialog.hide();
                                    }
                                })
                                .build().show();



                    }
                }

            }
        });

    }

    private void grabar() {
        try {

            int selectedId = rgActividad.getCheckedRadioButtonId();

            // checkValidation already rejected a group with no checked button (id -1), so this
            // lookup finds the selected RadioButton.
            radioButton = (RadioButton) findViewById(selectedId);

            // Reservation details as an HTML list: date, contact number, children, adults and
            // activity, in that order.
            String detalle = "<ul>";
            detalle = detalle + "<li>Fecha de reserva: " + etFechaReserva.getText().toString() + "\n" + "</li>";
            detalle = detalle + "<li>Nro. de contacto: " + etNroContacto.getText().toString() + "\n" + "</li>";
            // The spinners are not validated; getSelectedItem returns whatever item is currently
            // selected.
            detalle = detalle + "<li>Cant. Niños: " + sNinos.getSelectedItem().toString() + "\n" + "</li>";
            detalle = detalle + "<li>Cant. Adultos: " + sAdultos.getSelectedItem().toString() + "\n" + "</li>";
            detalle = detalle + "<li>Actividad: " + radioButton.getText().toString() + "\n" + "</li>";

            detalle = detalle + "</ul>";

            // Raw map later cast to HashMap<String, String>; since HashMap keeps no insertion
            // order, the five entries may appear in the mail in any order, not necessarily Correo
            // first.
            Map campos = new HashMap();
            // Employee fields are read through CredentialValues.getLoginData(); an exception here
            // is caught below and shows the generic error toast.
            campos.put("Correo: ", CredentialValues.getLoginData().getEmpleados().getCorreofundacion());
            campos.put("Sucursal/Área: ", CredentialValues.getLoginData().getSucursal().getDescripcion());
            campos.put("Nombres Apellidos: ", CredentialValues.getLoginData().getEmpleados().getNombres() + " " + CredentialValues.getLoginData().getEmpleados().getApellidos());
            campos.put("Teléfono: ", CredentialValues.getLoginData().getEmpleados().getTelefono());
            campos.put("Detalle: ", detalle);


            String mensaje = "";


            // Each entry becomes one <li> holding the key label directly followed by its value,
            // e.g. "Teléfono: " plus the number.
            mensaje = mensaje + "<h3>Nuevo mensaje recibido:</h3>" + " \n" + "<ul>";
            for (Map.Entry<String, String> entry : ((HashMap<String, String>) campos).entrySet()) {

                mensaje = mensaje + "<li>" + entry.getKey() + entry.getValue() + "\n" + "</li>";
            }
            mensaje = mensaje + "</ul>";

            // An exact match on the selected hotel label picks the first recipient list; any other
            // label, including a spelling variant, goes to the second list.
            if (sHotel.getSelectedItem().toString().equals("Hotel Cerrito")) {
                // Anonymous subclass so the end of sending can report back: after
                // super.onPostExecute it passes isFailed() to avisarEnvio.
                SendMail mailReserva = new SendMail("App Heroes - Reserva Hotel", mensaje, "reservas@mail.example", "clubdeclientes@mail.example") {
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        avisarEnvio(isFailed());
                    }
                };
                mailReserva.execute();

            } else {
                SendMail mailReserva2 = new SendMail("App Heroes - Reserva Hotel", mensaje, "info@hotel.example", "staff.one@mail.example", "staff.two@mail.example", "clubdeclientes@mail.example") {
                    @Override
                    protected void onPostExecute(Void aVoid) {
                        super.onPostExecute(aVoid);
                        avisarEnvio(isFailed());
                    }
                };
                mailReserva2.execute();

            }

        } catch (Exception e) {
            // Any exception while reading the form or building and starting the mail shows the
            // generic error toast instead.
            Toast.makeText(ReservaHotelActivity.this, "Ocurrió un problema. Favor intente más tarde", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs once the mail has been sent or has failed. Only a sent mail gets the success toast and
     * the API log.
     */
    private void avisarEnvio(boolean fallido) {
        if (fallido) {
            Toast.makeText(ReservaHotelActivity.this, "Ocurrió un problema. Favor intente más tarde", Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(ReservaHotelActivity.this, "Enviado correctamente", Toast.LENGTH_SHORT).show();
            // One API log entry tagged reserva_hotel with empty remaining fields is passed to
            // Utilities.grabarApiLog with the application context.
            Utilities.grabarApiLog(new Apilog("reserva_hotel","","","","APP"),getApplicationContext());
        }
    }


    /**
     * Gives each spinner its own adapter over a string-array resource, and applies
     * Utilities.maskDate to the date field.
     */
    private void getData() {
        ArrayAdapter<String> spinnerArrayAdapter;

        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.item_hotel));
        sHotel.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.item_cant_ninos));
        sNinos.setAdapter(spinnerArrayAdapter);

        spinnerArrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.item_cant_adultos));
        sAdultos.setAdapter(spinnerArrayAdapter);

        Utilities.maskDate(etFechaReserva);

    }

    /**
     * Returns true if any required input is missing: the date text, the contact number text or a
     * checked activity. Example: date filled, contact empty and activity chosen gives true, and
     * the click shows the toast. The spinners are not checked.
     */
    private boolean checkValidation() {
        boolean b = false;


        if (etFechaReserva.getText().toString().length() == 0) {
            b = true;
        }

        if (etNroContacto.getText().toString().length() == 0) {
            b = true;
        }

        if (rgActividad.getCheckedRadioButtonId() == -1) {
            b = true;
        }
        return b;

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();


    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        switch (id) {
            case android.R.id.home:
                // app icon in action bar clicked; go back.
                onBackPressed();
                break;
            case R.id.mabout:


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
