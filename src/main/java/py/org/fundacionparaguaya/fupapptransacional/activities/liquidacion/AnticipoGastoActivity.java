/*
 * Lets the user request an expense advance with an amount, a description and an approving employee
 * chosen from a searchable list. Views are assigned by ButterKnife through
 * AnticipoGastoActivity_ViewBinding. The approver list is fetched from LoginManager and kept in a
 * static list that later instances reuse. A save click checks connectivity and chkValidation, then
 * modal asks for confirmation. After that, grabar sends the request through LiquidacionManager on
 * a new thread and posts dialogs back to the UI thread.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.liquidacion;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TextInputEditText;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import java.sql.Date;
import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.liquidacion.LiquidacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class AnticipoGastoActivity extends AppCompatActivity {
    /**
     * These view fields are package-private because AnticipoGastoActivity_ViewBinding assigns them
     * directly; they stay null until ButterKnife.bind runs in onCreate.
     */
    Toolbar mToolbar;
    TextView tituloMes;
    TextInputEditText importe;
    TextInputEditText descripcion;
    SearchableSpinner aprobador;
    Button btnGrabar;
    /**
     * Static, so the approver list outlives this activity and is shared by every instance; once
     * filled it is reused without another request, and getEmpleados replaces it as a whole.
     */
    public static ArrayList<EmpleadoLite> empleados = new ArrayList<>();
    /**
     * Adapter for the aprobador spinner; ArrayAdapter shows each EmpleadoLite by its toString.
     */
    ArrayAdapter<EmpleadoLite> productoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anticipo_gasto);
        // Must run before any view field is used, including mToolbar just below, because bind is
        // what assigns those fields.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Anticipo para Gastos");
        tituloMes.setText(Fecha.getMesName(new Date(System.currentTimeMillis())).toUpperCase());
        importe.addTextChangedListener(Utilities.numberFormat(importe));

        // An empty list triggers a fetch, and otherwise the cached employees are shown at once; a
        // fetch that returns an empty list leaves it empty, so the next onCreate asks again.
        if(empleados.isEmpty()) {
            getEmpleados();
        }else {
            productoAdapter = new ArrayAdapter<EmpleadoLite>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, empleados);
            aprobador.setAdapter(productoAdapter);

        }
        btnGrabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no connection nothing is shown and no request is made.
                if (Utilities.isNetworkConnected(AnticipoGastoActivity.this)) {
                    // chkValidation returns true only when every check passed, which is the
                    // opposite convention from AnticipoActivity.checkValidation.
                    if(chkValidation()){
                        modal();
                    }
                }
            }
        });
    }

    /**
     * Loads the employees enabled as approvers and installs them in the spinner. The call runs on
     * a new thread, and the loading dialog is dismissed before the estado check. On "OK" the
     * static list is replaced and a new adapter is set on the UI thread.
     */
    public void getEmpleados() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();
        new Thread(new Runnable() {
            Respuesta respuesta;

            @Override
            public void run() {
                try {
                    respuesta = new LoginManager().getEmpleadosHabilitadosAprobador();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    if (respuesta.getEstado().equals("OK")) {
                        // The data is cast to ArrayList<EmpleadoLite> and assigned on the
                        // background thread, before the UI runnable builds the adapter from it.
                        empleados = (ArrayList<EmpleadoLite>) respuesta.getDatos();
                        AnticipoGastoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    productoAdapter = new ArrayAdapter<EmpleadoLite>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, empleados);
                                    aprobador.setAdapter(productoAdapter);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-OK estado only shows a toast and leaves the spinner
                                // without items, so chkValidation will then report that no
                                // approver is selected.
                                Toast.makeText(AnticipoGastoActivity.this, "Error obteniendo aprobador", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Asks for confirmation before saving; only Aceptar calls grabar, and Cancelar just closes the
     * dialog.
     */
    public void modal(){
        new MaterialDialog.Builder(this)
                .title(getString(R.string.atencion))
                .content("¿Está seguro/a?")
                .icon(getResources().getDrawable(R.drawable.icons8_info_48))
                .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                .alwaysCallSingleChoiceCallback()
                .positiveText("Aceptar")
                .negativeText("Cancelar")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick( MaterialDialog dialog,  DialogAction which) {
                        // The selection is read again here; chkValidation confirmed it was
                        // non-null when the button was clicked.
                        EmpleadoLite empLite = (EmpleadoLite)aprobador.getSelectedItem();
                        // The amount is passed still formatted; grabar removes the dots before
                        // parsing.
                        grabar(importe.getText().toString(), descripcion.getText().toString(), empLite.getIdempleado());
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .show();
    }

    /**
     * Runs every check instead of stopping at the first failure, so all problems are flagged in
     * one pass, and returns true only when all pass. For the amount, an empty field gets the
     * required error and text that fails to parse after removing dots, such as "12a", gets the
     * invalid error. The description must be non-empty, and an approver must be selected.
     */
    public boolean chkValidation() {
        boolean ret = true;
        if (importe.getText().toString().length() == 0) {
            importe.setError(getResources().getString(R.string.required));
            ret = false;
        } else {
            try {
                Integer.parseInt(importe.getText().toString().replace(".", ""));
            } catch (NumberFormatException e) {
                importe.setError("Valor inválido");
                ret = false;
            }
        }
        if (descripcion.getText().toString().length() == 0) {
            descripcion.setError(getResources().getString(R.string.required));
            ret = false;
        }
        /*
         Verificar si ha seleccionado algun aprobador
         */
        EmpleadoLite empAprobador = (EmpleadoLite) aprobador.getSelectedItem();
        if(empAprobador==null){
            Utilities.sendToast(this,"Seleccione el aprobador.","warning");
            ret = false;
        }
        // For any profile whose idperfil is not 28, the approver may not be the logged-in
        // employee: when both idempleado values are 15 the check fails with a warning. Profile 28
        // skips this comparison.
        if(empAprobador!=null && CredentialValues.getLoginData().getPerfilactual().getIdperfil().intValue()!=28){
            if(empAprobador.getIdempleado().intValue()==CredentialValues.getLoginData().getEmpleados().getIdempleado().intValue()) {
                Utilities.sendToast(this, "No puede gestionar un anticipo donde usted mismo es su superior...", "warning");
                ret = false;
            }
        }
        return ret;
    }

    /**
     * Parses the amount and sends it with the description and approver id, then shows the server's
     * message. The arguments are copied into final locals so the background Runnable can capture
     * them.
     */
    public void grabar(String importe,String concepto,Integer aprob) {
        // No positive-value check happens before this point, so "0" is sent as 0. chkValidation
        // has already rejected values above 2147483647.
        final int importeLocal = Integer.parseInt(importe.replace(".",""));
        final String concepto_ = concepto;
        // This local and the String parameter importe shadow the fields of the same names inside
        // grabar, so the success callback below has to reach the EditText as
        // AnticipoGastoActivity.this.importe.
        final Integer aprobador = aprob;

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();
        new Thread(new Runnable() {
            Respuesta respuesta;

            @Override
            public void run() {
                try {

                    respuesta = new LiquidacionManager().grabarAnticipoGasto(importeLocal,concepto_,aprobador);

                    // Dismissal is posted before checking estado, so the loading dialog closes on
                    // both outcomes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    if (respuesta.getEstado().equals("OK")) {
                        AnticipoGastoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(AnticipoGastoActivity.this)
                                        .title(getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                // Only the amount and description are cleared; the
                                                // selected approver stays selected for the next
                                                // request.
                                                AnticipoGastoActivity.this.importe.setText("");
                                                descripcion.setText("");
                                                materialDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else {
                        AnticipoGastoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(AnticipoGastoActivity.this)
                                        .title(getResources().getString(R.string.error))
                                        .content(respuesta.getError().toString())
                                        .titleColor(getResources().getColor(R.color.colorPrimary))
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .content(respuesta.getError())
                                        .positiveText("OK")
                                        .show();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions from the request or from reading the response are only printed;
                    // the user gets no message.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling, HomeActivity is started explicitly so leaving this
        // screen lands on the home screen.
        Intent intent = new Intent(this, HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it also opens HomeActivity.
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
        // R.id.mshare has no case here, so that item only reaches the superclass.
        return super.onOptionsItemSelected(item);
    }
}
