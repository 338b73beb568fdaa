/*
 * Lets an employee price and request a loan. The employee enters an amount, a term in months and a
 * credit purpose; picking the purpose swaps the term list, and the info icon shows that purpose's
 * description. Calculate runs the form checks, computes a French amortization schedule for the
 * chosen purpose's rate, and shows the rate and the first installment. It also arms the request
 * button, which after a network check and confirmation emails the credit team and, if the employee
 * has an email on record, the employee too. A separate link downloads a policy PDF with the
 * session's bearer token and opens it in the PDF viewer.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.semaforo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuota;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.DestinoCredito;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.constructores.ConstructorDestinoCredito;
import py.org.fundacionparaguaya.fupapptransacional.utilities.CalculoAmortizacionFrances;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class OldSolicitudPrestamoActivity extends AppCompatActivity {

    private Toolbar                 mToolbar;
    private EditText                monto;
    private MaterialBetterSpinner   plazo;
    private MaterialBetterSpinner   destino;
    private ImageView               info;
    private Button                  calcular;
    private LinearLayout            verPolitica;
    private LinearLayout            layoutResultado;

    private TextView                tasa;
    private TextView                montoM;
    private Button                  solicitar;


    /**
     * Set only by the purpose list's click listener; it stays null until the user picks one, and
     * the info dialog, rate calculation and emails all read it.
     */
    private DestinoCredito destinoSeleccionado;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_solicitud_prestamo);

        //Seteo el Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //Obtengo las referencias de los componentes
        monto           = (EditText)                findViewById(R.id.editMonto);
        plazo           = (MaterialBetterSpinner)   findViewById(R.id.msPlazo);
        destino         = (MaterialBetterSpinner)   findViewById(R.id.msDestino);
        info            = (ImageView)               findViewById(R.id.icon_info);
        calcular        = (Button)                  findViewById(R.id.btnCalcular);
        verPolitica     = (LinearLayout)            findViewById(R.id.verPolitica);

        layoutResultado = (LinearLayout)            findViewById(R.id.layoutResultado);
        tasa            = (TextView)                findViewById(R.id.tasa);
        montoM          = (TextView)                findViewById(R.id.montoMensual);
        solicitar       = (Button)                  findViewById(R.id.btnSolicitar);


        //Aplicar el formato del monto
        monto.addTextChangedListener(Utilities.numberFormat(monto));

        //Seteo lista de meses
        ArrayAdapter<String> listaPlazo = new ArrayAdapter<String>(this,android.R.layout.simple_dropdown_item_1line,getResources().getStringArray(R.array.plazos));
        plazo.setAdapter(listaPlazo);

        //Seteo lista de destino
        ArrayAdapter<DestinoCredito> listaDestino = new ArrayAdapter<DestinoCredito>(this,android.R.layout.simple_dropdown_item_1line,
                                                                                    ConstructorDestinoCredito.getListDestinoItem(this));
        destino.setAdapter(listaDestino);


        //Listener para el item selecciondo en la lista de destino
        destino.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Keeps the chosen DestinoCredito object itself, not just its text, so its id,
                // rate, description and information stay reachable.
                destinoSeleccionado = (DestinoCredito)parent.getItemAtPosition(position);
                UtilLogger.info("El id seleccionado es: "+destinoSeleccionado.getId());

                // Ids above 9 switch the term list to plazos2 and turn a term already set to "48"
                // into "36"; ids 9 and below restore the full plazos list. For example, id 10 with
                // term 48 leaves 36 in the field.
                if(destinoSeleccionado.getId() > 9) {
                    ArrayAdapter<String> lista = new ArrayAdapter<String>(view.getContext(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.plazos2));
                    plazo.setAdapter(lista);
                    if(plazo.getText().toString().equals("48"))
                        plazo.setText("36");
                }else{
                    ArrayAdapter<String> listaPlazo = new ArrayAdapter<String>(view.getContext(),android.R.layout.simple_dropdown_item_1line,getResources().getStringArray(R.array.plazos));
                    plazo.setAdapter(listaPlazo);
                }


            }
        });


        //Listener para mostrar informacion sobre el destino seleccionado
        info.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                        // Tapping the icon before a purpose is chosen does nothing.
                        if(destinoSeleccionado != null) {
                            new MaterialDialog.Builder(view.getContext())
                                    .title(destinoSeleccionado.getDescripcion().toString())
                                    .content(destinoSeleccionado.getInformacion().toString())
                                    .icon(view.getContext().getResources().getDrawable(R.drawable.help_48))
                                    .positiveText(view.getContext().getResources().getString(R.string.aceptar))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(MaterialDialog dialog, DialogAction which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        }

            }
        });

        //Listener para el calculo de la cuota
        calcular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calculation runs only when all three fields pass, so the parsing inside it
                // never sees an empty term or purpose.
                if(checkValidation()){
                    calcularCredito();
                }
            }
        });

        verPolitica.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new MaterialDialog.Builder(v.getContext())
                        .title("Visualizar?")
                        .content("Aguarde mientras se descarga el documento")
                        .icon(v.getContext().getResources().getDrawable(R.drawable.help_48))
                        .positiveText(v.getContext().getResources().getString(R.string.si))
                        .negativeText(v.getContext().getResources().getString(R.string.cancelar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Always requests the fixed file name, which is used both in the
                                // download URL and as the stored file name.
                                visualizar("nombre.pdf");
                            }
                        })
                        .show();

            }
        });

    }

    /*
    Metodo que realiza el calculo de la cuota del credito a solicitar
     */
    private void calcularCredito(){
        try {

            CalculoAmortizacionFrances calculo = new CalculoAmortizacionFrances();
            // Arguments, in order: the purpose's rate, the term parsed as whole months, the amount
            // with dots removed, then 30, the current date, 10 and the current date again. A term
            // of "12" with amount "2.000.000" passes 12 and 2000000.0.
            List<Cuota> cuotas = calculo.calcular(destinoSeleccionado.getTasa(), Integer.parseInt(plazo.getText().toString()),
                    Double.parseDouble(monto.getText().toString().replace(".", "")), 30, new Date(System.currentTimeMillis()), new Double(10d), new Date(System.currentTimeMillis()));

            // The result panel only becomes visible after a successful calculation; if parsing or
            // the schedule throws, the catch below leaves it as it was.
            layoutResultado.setVisibility(View.VISIBLE);
            tasa.setText(Utilities.toStringFromDoubleWithFormat(destinoSeleccionado.getTasa()) + " %");
            // Shows only the first installment's amount, prefixed with "Gs.", as the monthly
            // payment.
            montoM.setText(String.valueOf("Gs. " + Utilities.toStringFromDoubleWithFormat(cuotas.get(0).getMonto())));

            // Re-registered on every calculation, replacing the previous listener. enviarCorreos
            // reads the form fields when it runs, not the values that were calculated.
            solicitar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Without a network connection the tap does nothing, and no message is shown.
                    if (Utilities.isNetworkConnected(getApplicationContext())) {
                        new MaterialDialog.Builder(OldSolicitudPrestamoActivity.this)
                                .title("Está seguro/a?")
                                .icon(getResources().getDrawable(R.drawable.help_48))
                                .positiveText(getResources().getString(R.string.si))
                                .negativeText(getResources().getString(R.string.cancelar))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        enviarCorreos();
                                    }
                                })
                                .show();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the URL as the API root plus "private/informacion/downloadFile/" plus the file name,
     * sending the session token as a bearer Authorization header. The response stream is saved
     * under the same name, and the viewer is opened only if saving reports success.
     */
    public void visualizar(String file){
        try {
            String DESTPATH = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/";
            DESTPATH+=file;
            UtilLogger.info("Descargando archivo> " + DESTPATH);
            URL url = new URL(DESTPATH);
            URLConnection conexion = url.openConnection();
            conexion.setRequestProperty("Authorization", "Bearer "+ CredentialValues.getAccessTokenString());

            boolean exito = FileStorage.saveToSdCard(conexion.getInputStream(), file);
            if(exito){
                Intent intent = new Intent(this, PdfWiewActivity.class);
                // The viewer receives only the file name under the "path" extra, not the full
                // storage path.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("path",file);
                startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.sendToast(this, "No se pudo visualizar el reporte", "error");
        }

    }

    /**
     * Sends up to two HTML mails with the same amount, term and purpose list. The first always
     * goes to the credit team. The second goes to the employee only when their institutional email
     * string is not empty. The success toast is shown in both cases.
     */
    private void enviarCorreos(){

        //CORREO QUE RECIBE EL CARGADOR DE SOLICITUD
        String mensajeServidor  =   "<h3>Nueva solicitud de prestamo recibida desde la App de colaboradores:</h3> \n";
        mensajeServidor+=   "<p>El colaborador <b>"+
                CredentialValues.getLoginData().getEmpleados().getNombres() + " " +
                CredentialValues.getLoginData().getEmpleados().getApellidos() + "</b> ha " +
                "solicitado un prestamo con los siguientes datos:</p>\n";
        mensajeServidor += "<ul>";
        mensajeServidor += "<li> <b>Monto:</b> Gs. " + monto.getText().toString() + "</li>";
        mensajeServidor += "<li> <b>Plazo:</b> " + plazo.getText().toString() + " meses" + "</li>";
        mensajeServidor += "<li> <b>Destino:</b> " + destinoSeleccionado.getDescripcion() + "</li>";
        mensajeServidor += "</ul>";

        // Arguments follow the same order as the other SendMail calls here: subject, HTML body,
        // recipient and a second address.
        SendMail sendMail = new SendMail("FupApp Colaboradores - Solicitud de Prestamo",
                mensajeServidor,
                "creditos@app.example",
                "asistencia@app.example");

        sendMail.execute();



        //VERIFICAMOS SI EL COLABORADOR TIENE UN CORREO REGISTRADO

        String correo = String.valueOf(CredentialValues.getLoginData().getEmpleados().getCorreofundacion());

        // String.valueOf turns the stored email into a string before comparing it with the empty
        // string; only the empty case skips the employee's copy.
        if(!correo.equals("")){
            //CORREO QUE RECIBE EL COLABORADOR SOLICITANTE DEL PRESTAMO
            String mensajeCliente   =   "<h3>Solicitud de prestamo enviada:<h3>\n";
            mensajeCliente+=    "<p>Ud. ha enviado una solicitud de prestamo con los siguientes datos:</p>\n";

            mensajeCliente += "<ul>";
            mensajeCliente += "<li> <b>Monto:</b> Gs. " + monto.getText().toString() + "</li>";
            mensajeCliente += "<li> <b>Plazo:</b> " + plazo.getText().toString() + " meses" + "</li>";
            mensajeCliente += "<li> <b>Destino:</b> " + destinoSeleccionado.getDescripcion() + "</li>";
            mensajeCliente += "</ul>";

            System.out.println("Correo del colaborador: "+correo);
            SendMail sendMailCliente = new SendMail("FupApp Colaboradores - Solicitud de Prestamo",
                    mensajeCliente,
                    correo,
                    "creditos@app.example");

            sendMailCliente.execute();

        }

        // Shown right after both sends are started; neither execute result is checked.
        Utilities.sendToast(this, "Enviado con exito! En breve nos comunicaremos con Ud.", "info");
    }

    /**
     * Every check runs, instead of stopping at the first failure, so all empty fields get their
     * error marker in one pass. The result is true only if the amount has text and both the term
     * and purpose fields are non-empty.
     */
    private boolean checkValidation(){
        boolean montoB = Validation.hasText(monto);
        boolean plazoB = true;
        boolean destinoB = true;

        if(plazo.getText().toString().length() == 0) {
            plazo.setError(getResources().getString(R.string.required));
            plazoB = false;
        }

        if(destino.getText().toString().length() == 0) {
            destino.setError(getResources().getString(R.string.required));
            destinoB = false;
        }


        return montoB && plazoB && destinoB;
    }


    @Override
    public void onBackPressed(){
        // Back opens HomeActivity explicitly and then closes this screen, rather than relying on
        // the back stack.
        startActivity(new Intent(this, HomeActivity.class));
        this.finish();
    }

    //Actionbar
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up-navigation behaves like back. Share and about are handled here, and every item is
        // still passed to the superclass afterwards.
        int id = item.getItemId();
        switch (id){
            //ActionBar back button
            case android.R.id.home:
                startActivity(new Intent(this, HomeActivity.class));
                this.finish();
                break;

            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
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
