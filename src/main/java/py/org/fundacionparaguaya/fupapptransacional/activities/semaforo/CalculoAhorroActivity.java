/*
 * Lets the user enter an amount and see, for two savings plans, the projected total and the month
 * each plan ends, then send a savings request for either plan. The calculate button parses the
 * dot-grouped amount and runs calcularMonto with 12 months at 0.045 and 13 months at 0.09. It
 * dates both end months from the login data's current date. Each plan button asks for
 * confirmation, then enviar mails the request, writes an Apilog entry and shows a toast. Both
 * calculating and sending read CredentialValues login data, so it must be set first.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.semaforo;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.Calendar;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class CalculoAhorroActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calculo_ahorro);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final EditText montoPrefinanciado =  (EditText) findViewById(R.id.editMonto);
        final TextView monto= (TextView) findViewById(R.id.monto);
        final TextView vision= (TextView) findViewById(R.id.vision);
        final TextView solar= (TextView) findViewById(R.id.solar);
        final TextView finSolar= (TextView) findViewById(R.id.termino2);
        final TextView finVision= (TextView) findViewById(R.id.termino1);
        final LinearLayout resultado=(LinearLayout)findViewById(R.id.layoutResultado);
        final Button bnVision=(Button)findViewById(R.id.btnSolicitarVision);
        final Button btnSolar=(Button)findViewById(R.id.btnSolicitarSolar);
        Button btnCalcular=(Button)findViewById(R.id.btnCalcular);

        // The watcher from Utilities.numberFormat groups digits with dots as the user types, which
        // is why the dots are stripped before parsing.
        montoPrefinanciado.addTextChangedListener(Utilities.numberFormat(montoPrefinanciado));
        btnCalcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Validation.hasText(montoPrefinanciado)) {
                        int intPrestamo;
                        try {
                            // For example, 1.500.000 becomes 1500000. Input above
                            // Integer.MAX_VALUE (2,147,483,647), or anything else parseInt
                            // rejects, marks the field with an error and skips the calculation.
                            intPrestamo = Integer.parseInt(montoPrefinanciado.getText().toString().replace(".", ""));
                        } catch (NumberFormatException e) {
                            montoPrefinanciado.setError("Valor inválido");
                            return;
                        }
                        Toast.makeText(getApplicationContext(), "Calculo realizado", Toast.LENGTH_SHORT).show();
                        resultado.setVisibility(View.VISIBLE);
                        monto.setText("Gs. " + montoPrefinanciado.getText().toString());
                        // The first plan runs 12 months at 0.045 and the second 13 months at 0.09.
                        // Both totals come from calcularMonto and are formatted by Utilities.
                        vision.setText("Gs. " + Utilities.toStringFromDoubleWithFormat(calcularMonto(intPrestamo, 12, new Float(0.045f))));
                        solar.setText("Gs. " + Utilities.toStringFromDoubleWithFormat(calcularMonto(intPrestamo, 13, new Float(0.09f))));
                        // End dates count from the login data's current date, not the device
                        // clock.
                        Date today = CredentialValues.getLoginData().getToday();
                        SimpleDateFormat fm = new SimpleDateFormat("MMMM yyyy");
                        Calendar c = Calendar.getInstance();
                        c.setTime(today);
                        // Adding 12 months and then 1 more makes the second date 13 months out,
                        // matching the 13-month calculation. Calendar clamps the day if the target
                        // month is shorter. The MMMM yyyy pattern prints the full month name in
                        // the default locale, followed by the year.
                        c.add(Calendar.MONTH, 12);
                        finVision.setText(fm.format(c.getTime()));
                        c.add(Calendar.MONTH, 1);
                        finSolar.setText(fm.format(c.getTime()));
                        if (v != null) {
                            // Hides the keyboard using the clicked button's window token, which
                            // belongs to the same window as the amount field.
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
        });

        bnVision.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(CalculoAhorroActivity.this)
                        .title("Enviar Solicitud de ahorro para Vision Banco?")
                        .icon(getResources().getDrawable(R.drawable.help_48))
                        .positiveText(R.string.si)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The label passed here is what appears in the email body and in
                                // the log entry.
                                enviar("Vison Banco");
                            }
                        }).negativeText(R.string.no).show();
            }
        });
        btnSolar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(CalculoAhorroActivity.this)
                        .title("Enviar Solicitud de ahorro para Solar?")
                        .icon(getResources().getDrawable(R.drawable.help_48))
                        .positiveText(R.string.si)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                enviar("Solar");
                            }
                        }).negativeText(R.string.no).show();
            }
        });

    }
    /**
     * Builds an HTML body with the employee's names, branch description and foundation email from
     * CredentialValues, then hands it to SendMail. The log entry and the success toast follow at
     * once, without waiting for the mail's outcome.
     */
    public void enviar(String tipo){
        String texto="<br><h3>Nueva solicitud de ahorro programado recibida</h3> \n" +
                "<p> El colaborador <b>"+ CredentialValues.getLoginData().getEmpleados().getNombres()+" "+CredentialValues.getLoginData().getEmpleados().getApellidos()+"</b> de la sucursal de " +
                ""+CredentialValues.getLoginData().getSucursal().getDescripcion()+" con correo "+CredentialValues.getLoginData().getEmpleados().getCorreofundacion()+
                " esta solicitando ahorro programado para <b><u>"+tipo+"</u></b>";
        SendMail sm= new SendMail("App Héroes - Solicitud Ahorro Programado",texto,"contacto@correo.example",null);
        sm.execute();

        Utilities.grabarApiLog(new Apilog("solicitud_ahorro","Banco: "+tipo,"","","APP"),getApplicationContext());
        Utilities.sendToast(getApplicationContext(),"Solictud Enviada! En breve nos comunicaremos con Ud.","success");
    }
    // Accumulates monthly interest (30/365 of the annual rate) and sums amount plus interest for each month.
    public Double calcularMonto(int monto,int meses,float rate){
        Double interes = new Double(0.0);
        Double capital = new Double(0.0);
        // Worked example: monto 1,000,000, rate 0.045 and 12 months add about 3,698.63 of interest
        // each month. Interest ends near 44,383.56. Capital sums 12 × 1,000,000 plus 3,698.63 ×
        // (1+2+…+12), which is about 12,288,493.
        for (int i=1;i<=meses;i++){
            // monto*rate is a float product, so the monthly interest term is computed in float
            // before it is added to the Double.
            interes = interes +(monto*rate*30/365);
            capital=capital + (monto+interes);
            System.out.println(i+" : "+interes);
        }
        UtilLogger.info("El interes es: "+interes);
        UtilLogger.info("Capital es: "+capital);
        return  capital;
    }
    @Override
    public void onBackPressed() {
        CalculoAhorroActivity.this.finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                CalculoAhorroActivity.this.finish();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
        }
        // After handling an item, control passes to the superclass, so ids not listed above get
        // the default behavior.
        return super.onOptionsItemSelected(item);
    }
}
