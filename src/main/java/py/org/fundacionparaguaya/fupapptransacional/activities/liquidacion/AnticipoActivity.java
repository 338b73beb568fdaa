/*
 * Lets the user request a salary advance for the current month and shows the amount the server
 * returns for it. onCreate wires the views, loads that amount through getAnticipoMes and disables
 * saving outside the allowed days. A save click runs checkValidation, then a confirmation dialog,
 * then grabarAnticipo. Both server methods show a loading dialog, call LiquidacionManager on a new
 * thread and post every view change back with runOnUiThread. After a successful save the amount is
 * fetched again so the screen shows the new state.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.liquidacion;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.sql.Date;
import java.util.Calendar;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.liquidacion.LiquidacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class AnticipoActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    /**
     * monto shows the amount read from the server; mensajeDias is the notice made visible when
     * saving is blocked by date.
     */
    private TextView tituloMes,monto,mensajeDias;
    /**
     * Holds the amount as the user types it, with a formatting listener attached; both parsing
     * paths strip every "." before converting to a number.
     */
    private EditText importe;
    private Button grabar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_anticipo);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        // The built-in toolbar title is hidden because the text goes into the custom toolbar_title
        // view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Anticipo Salario");
        tituloMes = (TextView) findViewById(R.id.tituloMes);
        monto = (TextView) findViewById(R.id.monto);
        importe = (EditText) findViewById(R.id.importe);

        grabar = (Button) findViewById(R.id.btnGrabar);
        mensajeDias = (TextView) findViewById(R.id.mensajeDos);

        // Because grabarAnticipo and checkValidation remove every "." before parsing, a displayed
        // "1.500.000" is read as 1500000.
        importe.addTextChangedListener(Utilities.numberFormat(importe));

        // Started before the date check, so the current amount loads even on days when saving is
        // disabled; the request is asynchronous and fills monto later.
        getAnticipoMes();
        tituloMes.setText(Fecha.getMesName(new Date(System.currentTimeMillis())).toUpperCase());
        Calendar calendario = Calendar.getInstance();
        Integer dia = Integer.valueOf(calendario.get(Calendar.DAY_OF_MONTH));
        // Calendar.MONTH is zero-based, so 11 below means December; on 10 March dia is 10 and mes
        // is 2, leaving the button enabled, while on 11 March dia is 11 and it is disabled.
        Integer mes = Integer.valueOf(calendario.get(Calendar.MONTH));
        // Advances can only be requested up to day 10, and never in December
        if (dia > 10 || mes == 11) {
            grabar.setEnabled(false);
            mensajeDias.setVisibility(View.VISIBLE);
        }

        // Each click checks connectivity first; when isNetworkConnected returns false nothing is
        // shown and no request is made.
        grabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(AnticipoActivity.this)) {
                    // checkValidation returns true when the input is invalid, so the confirmation
                    // only opens for an acceptable amount.
                    if (!checkValidation()) {
                        new MaterialDialog.Builder(AnticipoActivity.this)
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
                                        // Only Aceptar starts the save; the amount is passed still
                                        // formatted and grabarAnticipo strips the dots itself.
                                        grabarAnticipo(importe.getText().toString());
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
                }
            }
        });
    }

    /**
     * Sends the amount to the server and reports the outcome in a dialog. The parse runs on the UI
     * thread before the loading dialog opens. The request runs on a new thread, which is why every
     * dialog and view access inside it is wrapped in runOnUiThread.
     */
    public void grabarAnticipo(String valor) {
        // checkValidation has already rejected amounts above 2147483647, so this parse succeeds.
        final Integer importeValor = Integer.valueOf(valor.replace(".",""));
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();
        new Thread(new Runnable() {
            // A field of the Runnable rather than a local, so the nested UI runnables can read it
            // after it is assigned; a reassigned local could not be captured.
            Respuesta respuesta;

            @Override
            public void run() {
                try {

                    respuesta = new LiquidacionManager().grabarAnticipoSalario(importeValor);
                    // Dismissal is posted before the estado check, so the loading dialog closes on
                    // both the OK and the error branch.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    UtilLogger.info("respuesta: "+respuesta.toString());
                    // Only the exact string "OK" counts as success; any other estado goes to the
                    // error dialog.
                    if (respuesta.getEstado().equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(AnticipoActivity.this)
                                        .title(getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                // Clearing the field and calling getAnticipoMes
                                                // again refreshes monto with the amount now recorded
                                                // on the server.
                                                importe.setText("");
                                                getAnticipoMes();
                                                materialDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(AnticipoActivity.this)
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
                    // no message reaches the user.
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Fetches the current month's advance amount and writes it into monto. It uses the same
     * pattern as grabarAnticipo: a loading dialog on the UI thread, the LiquidacionManager call on
     * a new thread, and results posted back.
     */
    public void getAnticipoMes() {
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
                    respuesta = new LiquidacionManager().getAnticipoSalario();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    if (respuesta.getEstado().equals("OK")) {
                        // Copied into a final local so the UI runnable can capture it.
                        final Object res = respuesta.getDatos();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (res != null) {
                                    // The value goes through its string form, so 250000 or
                                    // 250000.0 both parse as a Double before formatting; a null
                                    // result leaves the previous text in monto.
                                    monto.setText(Utilities.toStringFromDoubleWithFormat(Double.valueOf(res.toString())));
                                }
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any non-OK estado is reported only as a short toast, and monto
                                // keeps its previous value.
                                Toast.makeText(AnticipoActivity.this, "No se encontraron datos", Toast.LENGTH_SHORT).show();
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
     * Returns true when the amount is invalid and marks the field with an error, or false when it
     * can be sent. An empty field gets the required error. Text that fails to parse after the dots
     * are removed, such as "12a" or a value above the int range, returns true at once. A parsed
     * value of 0 or less, for example "0", gets the greater-than-zero error.
     */
    public Boolean checkValidation() {
        Boolean ret = false;
        if (importe.getText().length() == 0) {
            importe.setError(getResources().getString(R.string.required));
            ret = true;
        }
        // Reached only for non-empty text, so an empty field never gets to the parse.
        if(importe.getText().length()!=0){
            Integer totalImporte;
            try {
                totalImporte = Integer.valueOf(importe.getText().toString().replace(".",""));
            } catch (NumberFormatException e) {
                importe.setError("Valor inválido");
                return true;
            }
            System.out.println("VALOR: "+totalImporte);
            if(totalImporte<=0) {
                importe.setError("El valor debe ser mayor a cero");
                ret = true;
            }
        }
        return ret;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu appear.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            // The up arrow closes this activity and returns to whatever started it.
            case android.R.id.home:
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
                // Shares the configured URL and title through the Share helper.
                Share.shareRedeSociales(this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));
                break;
        }
        // Every item, handled or not, is still passed to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
