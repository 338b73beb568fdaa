/*
 * Lets the employee report and follow their COVID-19 case. getData fetches the case on a
 * background thread and passes it to mostrar, which keeps it in caso, fills the fields and uses
 * idestado to pick the status texts and the visible fields. fab1 validates and asks for
 * confirmation, then leerCaso copies the fields back into caso and grabar sends it. A successful
 * save calls getData again, so the state the server derives is shown. Dates move between the
 * fields and the model as dd/MM/yyyy text through formato.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.covid;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Casocovid;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh.RrhhManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MultiSpinner;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * El caso COVID-19 del empleado: lo reporta y lo sigue. El servidor da el estado (idestado: 1
 * sospechoso, 2 testeado, 3 positivo, 4 negativo, 5 de alta) segun las fechas cargadas; cada
 * estado muestra los campos de su paso siguiente. fab1 graba, fab2 cierra y fab3 vuelve a traer
 * el caso.
 */
public class CasoCovidActivity extends AppCompatActivity {

    /**
     * Status ids compared in mostrar. Status 1 needs no constant because the check is id >= 1, and
     * status 5 is covered by id >= POSITIVO.
     */
    private static final int TESTEADO = 2, POSITIVO = 3, NEGATIVO = 4;

    EditText fechaSospecha;
    TextInputLayout tfechaSospecha;
    EditText fechaResultado;
    TextInputLayout tfechaResultado;
    EditText fechaTest;
    TextInputLayout tfechaTest;
    EditText codigo;
    TextInputLayout tcodigo;
    EditText observacion;
    CheckBox resultado;
    RecyclerView recyclerView;
    FloatingActionButton fab1;
    FloatingActionButton fab2;
    FloatingActionButton fab3;
    TextView help_sintomas;
    MultiSpinner sintomas;
    EditText fechaAlta;
    TextInputLayout tfechaAlta;
    TextView textPlazo;
    TextView estado;
    TextView proximoEstado;
    LinearLayout llResultado;
    LinearLayout llCredito;
    CheckBox checkCredito;
    EditText monto;
    LinearLayout llContenedorDatos;
    TextView seguimiento;
    TextView intruccion;

    /**
     * Shared by elegirFecha, which writes the dates, and fecha, which reads them back, so both use
     * the same dd/MM/yyyy pattern.
     */
    private final SimpleDateFormat formato = new SimpleDateFormat("dd/MM/yyyy");
    /**
     * The case last shown. leerCaso updates this same object, so mostrar must have set it before a
     * save. Fields not on screen, such as idcasocovid, keep the values the server sent.
     */
    private Casocovid caso;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_caso_covid);
        // Binds the view fields declared above; they stay null until this call, so every use below
        // must come after it.
        ButterKnife.bind(this);

        Toolbar mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Symptom options come from a string array; mostrar selects them again from the
        // comma-separated text stored in the case.
        sintomas.setItems(Arrays.asList(getResources().getStringArray(R.array.covid_sintomas)));
        // All four date fields open a date picker on tap instead of taking typed text.
        for (final EditText campo : new EditText[]{fechaSospecha, fechaTest, fechaResultado, fechaAlta}) {
            campo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    elegirFecha(campo);
                }
            });
        }
        // Formats the amount as it is typed; leerCaso removes the dots before parsing it back.
        monto.addTextChangedListener(Utilities.numberFormat(monto));
        // The amount field only applies when the credit box is checked.
        checkCredito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton boton, boolean marcado) {
                monto.setVisibility(marcado ? View.VISIBLE : View.GONE);
            }
        });

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!checkValidation()) {
                    return;
                }
                new MaterialDialog.Builder(CasoCovidActivity.this)
                        .title(getResources().getString(R.string.esta_seguro))
                        .icon(getResources().getDrawable(R.drawable.help_48))
                        .positiveText(getResources().getString(R.string.aceptar))
                        .negativeText(getResources().getString(R.string.cancelar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                grabar(leerCaso());
                            }
                        })
                        .show();
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        fab3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getData();
            }
        });
        // First load; until it returns, caso is null and nothing has been shown.
        getData();
    }

    /** Trae el caso del empleado (datos null: todavia no reporto ninguno). */
    public void getData() {
        final AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots)
                .setMessage(R.string.aguarde).build();
        waitingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new RrhhManager().getCasoCovid();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            if (respuesta.getEstado().equals("OK")) {
                                // A null datos means no case has been reported yet. An empty
                                // Casocovid gives idestado 0 and blank fields, so a new case can
                                // be started.
                                mostrar(respuesta.getDatos() != null ? (Casocovid) respuesta.getDatos() : new Casocovid());
                            } else {
                                Utilities.sendToast(CasoCovidActivity.this, respuesta.getError(), "error");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /** Muestra el caso, su estado y los campos hasta el paso siguiente; un caso cerrado no se edita. */
    private void mostrar(Casocovid c) {
        caso = c;
        // A missing status counts as 0, which indexes the first entry of each covid string array.
        // The arrays need an entry for every id from 0 to 5.
        int id = c.getIdestado() == null ? 0 : c.getIdestado();
        estado.setText(getResources().getStringArray(R.array.covid_estados)[id]);
        proximoEstado.setText(getResources().getStringArray(R.array.covid_proximos_estados)[id]);
        intruccion.setText(getResources().getStringArray(R.array.covid_instrucciones)[id]);
        // The follow-up line appears only once the server has given the case an id.
        seguimiento.setText(c.getIdcasocovid() == null ? ""
                : getString(R.string.covid_caso, c.getIdcasocovid(), Utilities.toStringFromDate(c.getFechasospecha())));

        fechaSospecha.setText(texto(c.getFechasospecha()));
        fechaTest.setText(texto(c.getFechatest()));
        codigo.setText(c.getCodigo());
        fechaResultado.setText(texto(c.getFecharesultado()));
        resultado.setChecked(Boolean.TRUE.equals(c.getPositivo()));
        fechaAlta.setText(texto(c.getFechaalta()));
        observacion.setText(c.getObservacion());
        help_sintomas.setText(c.getSintomas() == null ? getString(R.string.covid_sintomas) : c.getSintomas());
        // Splits on commas to restore the saved choices; a case without symptoms selects nothing.
        sintomas.setSelection(c.getSintomas() == null ? new String[0] : c.getSintomas().split(","));
        // A stored amount means credit was requested, so the box starts checked and its listener
        // shows the amount field.
        checkCredito.setChecked(c.getMonto() != null);
        monto.setText(c.getMonto() == null ? "" : Utilities.toStringFromDoubleWithFormat(c.getMonto()));

        // Visibility grows with the status. Example: id 0 shows only the symptom date. Id 2 adds
        // the test date, the code and the result. Id 3 also shows the discharge date and credit.
        // Id 4 shows test and result but not discharge or credit. Id 5 shows all of them.
        tfechaTest.setVisibility(id >= 1 ? View.VISIBLE : View.GONE);
        tcodigo.setVisibility(id >= 1 ? View.VISIBLE : View.GONE);
        llResultado.setVisibility(id >= TESTEADO ? View.VISIBLE : View.GONE);
        tfechaAlta.setVisibility(id >= POSITIVO && id != NEGATIVO ? View.VISIBLE : View.GONE);
        llCredito.setVisibility(id >= POSITIVO && id != NEGATIVO ? View.VISIBLE : View.GONE);
        // Statuses 4 and 5 close the case. Symptoms and the save button are hidden, so the shown
        // data can no longer be sent.
        boolean cerrado = id >= NEGATIVO;
        sintomas.setVisibility(cerrado ? View.GONE : View.VISIBLE);
        fab1.setVisibility(cerrado ? View.GONE : View.VISIBLE);
        // The data area is revealed only once a case has been shown.
        llContenedorDatos.setVisibility(View.VISIBLE);
    }

    /** El caso mostrado con lo que el empleado cargo. */
    private Casocovid leerCaso() {
        // Sets the employee from the logged-in session on every save.
        caso.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
        caso.setFechasospecha(fecha(fechaSospecha));
        caso.setFechatest(fecha(fechaTest));
        caso.setCodigo(codigo.getText().toString());
        caso.setFecharesultado(fecha(fechaResultado));
        caso.setPositivo(resultado.isChecked());
        caso.setFechaalta(fecha(fechaAlta));
        caso.setObservacion(observacion.getText().toString());
        caso.setSintomas(sintomas.getSelectedItemsAsString());
        // Drops dots as thousands separators before parsing, so "1.500.000" is sent as 1500000.0.
        // With the box unchecked, the amount is cleared to null.
        caso.setMonto(checkCredito.isChecked() ? Double.valueOf(monto.getText().toString().replace(".", "")) : null);
        return caso;
    }

    public void grabar(final Casocovid casocovid) {
        final AlertDialog waitingDialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots)
                .setMessage(R.string.aguarde).build();
        waitingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new RrhhManager().grabarCasoCovid(casocovid);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            waitingDialog.dismiss();
                            boolean ok = respuesta.getEstado().equals("OK");
                            if (ok) {
                                // Reloads so the status the server derived from the saved dates
                                // shows up; the result dialog opens at the same time.
                                getData();
                            }
                            // On success the dialog text is the server's message in datos;
                            // otherwise it is the error.
                            new MaterialDialog.Builder(CasoCovidActivity.this)
                                    .title(getResources().getString(ok ? R.string.procesoExitoso : R.string.error))
                                    .content(ok ? respuesta.getDatos().toString() : respuesta.getError())
                                    .titleColor(getResources().getColor(ok ? R.color.colorPrimary : R.color.error))
                                    .icon(getResources().getDrawable(ok ? R.drawable.checked_48 : R.drawable.cancel_48))
                                    .positiveText(getResources().getString(R.string.aceptar))
                                    .show();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * La fecha de los primeros sintomas es obligatoria, y el monto cuando se pide el credito.
     */
    private boolean checkValidation() {
        boolean ret = Validation.hasText(fechaSospecha);
        // The amount is only required when credit is requested.
        if (checkCredito.isChecked() && !Validation.hasText(monto)) {
            ret = false;
        }
        return ret;
    }

    private void elegirFecha(final EditText campo) {
        Calendar calendario = Calendar.getInstance();
        // Opens on today's date. The picker's month is zero-based like Calendar's, so it passes
        // through unchanged.
        new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                Calendar elegida = Calendar.getInstance();
                elegida.set(year, month, dayOfMonth);
                campo.setText(formato.format(elegida.getTime()));
                // Clears any error mark shown on the field, now that it holds a date.
                campo.setError(null);
            }
        }, calendario.get(Calendar.YEAR), calendario.get(Calendar.MONTH), calendario.get(Calendar.DAY_OF_MONTH)).show();
    }

    private String texto(java.sql.Date fecha) {
        // Gives empty text for a missing date, so mostrar clears the field instead of leaving an
        // old value.
        return fecha == null ? "" : Utilities.toStringFromDate(fecha);
    }

    /** La fecha dd/MM/yyyy del campo, o null si esta vacio. */
    private java.sql.Date fecha(EditText campo) {
        try {
            // An empty field gives null. Text that doesn't match dd/MM/yyyy also gives null
            // through the catch, so a bad date is sent as no date.
            return campo.getText().length() == 0 ? null : new java.sql.Date(formato.parse(campo.getText().toString()).getTime());
        } catch (ParseException e) {
            return null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
