/*
 * Runs an induction questionnaire whose questions come from the public static list, which this
 * screen reads but does not fill. On open, avisoCuestionario asks the server on a background
 * thread for the questionnaire's log. Depending on the reply, the user is either told the
 * questionnaire is closed or asked to start it. Starting records a log entry, directly or, for
 * cargo id 18, only after getCuestionarioByEmpleado finds earlier headers for the employee. The
 * send button checks that every question has an answer; setDatos then posts the header and details
 * built by json and, on success, empties the static list and closes the screen. Network calls run
 * on plain threads and return to the UI thread through runOnUiThread before touching dialogs.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.CuestionarioInduccionAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionario;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionariocab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionariodetalle;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionariolog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh.RrhhManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class CuestionarioInduccionActivity  extends AppCompatActivity {
    private Toolbar mToolbar;
    private RecyclerView recyclerView;
    private Button btnEnviar;
    /**
     * Rebuilt by crearAdaptador, which hands it the static list itself, the same object that
     * checkValidation, json and enviarCorreo later read when sending.
     */
    CuestionarioInduccionAdapter adaptador;
    /**
     * Public and static: this screen reads it but never fills it. The first element supplies the
     * questionnaire id and the cargo id, so it must hold at least one item before onCreate. If it
     * is empty, get(0) throws inside the background try, the wait dialog is closed and an error
     * message is shown.
     */
    public static ArrayList<Cuestionario> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cuestionario_induccion);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Cuestionario");
        recyclerView = (RecyclerView) findViewById(R.id.container_body);
        btnEnviar = (Button) findViewById(R.id.btnEnviar);
        // Called before the adapter is set, but it only shows a wait dialog and starts a thread,
        // so the list is bound at once and the server reply arrives later.
        avisoCuestionario();

        generarLineaLayoutVertical();
        inicializarAdaptadorRV(crearAdaptador(list));
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                // Without a connection a tap does nothing and shows no message.
                if (Utilities.isNetworkConnected(getApplicationContext())) {
                    // checkValidation returns true when something is missing, so true means show
                    // the toast and false means send.
                    if (checkValidation()) {
                        Toast.makeText(CuestionarioInduccionActivity.this, "Complete los campos requeridos para continuar",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        grabar();
                    }
                }
            }
        });
    }

    /**
     * Returns true if any question has no detail object or has a detail with no answer; an empty
     * list returns false. Example: three questions where only the second has a null respuesta
     * gives true. If iteration throws, whatever the flag held so far is returned.
     */
    public Boolean checkValidation() {
        Boolean ret = false;
        try {
            for (Cuestionario item: list) {
                if (item.getCuestinariodetalle() == null)
                    ret = true;

                if (item.getCuestinariodetalle() != null)
                if (item.getCuestinariodetalle().getRespuesta() == null)
                    ret = true;

            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return ret;
    }

    public void grabar()
    {
        try {
            // setDatos itself only builds a dialog and starts a thread, so this catch sees only
            // failures before the thread starts; errors from the network call are caught inside
            // the thread.
            setDatos();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    public void avisoCuestionario() {
        // Modal wait dialog shown while the log lookup runs; both the reply path and the catch
        // path dismiss it on the UI thread before anything else.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // Blocking network call, so it runs on this worker thread; list.get(0) throws
                    // when the static list is empty, which lands in the catch below.
                    final Respuesta respuesta = new RrhhManager().getCuestionarioLog(list.get(0).getIdcuestionario());
                    UtilLogger.info("cuestionario_ :" + list.toString());
                    CuestionarioInduccionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            dialog.dismiss();
                            // Three outcomes: OK with null datos asks the user to start; OK with
                            // any datos says the questionnaire can no longer be done and closes;
                            // any other estado only shows a toast and leaves the screen open.
                            if(respuesta.getEstado().equals("OK")) {
                                UtilLogger.info("DATOS: " + respuesta.getDatos());
                                if (respuesta.getDatos() == null) {
                                    new MaterialDialog.Builder(CuestionarioInduccionActivity.this)
                                            .cancelable(false)
                                            .title(getResources().getString(R.string.atencion))
                                            .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                            .icon(getResources().getDrawable(R.drawable.icons8_info_48))
                                            .content(getResources().getString(R.string.cuestionario_induccion_aviso))
                                            .cancelable(false)
                                            .positiveText("Aceptar")
                                            .negativeText("Cancelar")
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // For cargo id 18 the employee's earlier headers are
                                                    // checked before a log is recorded; every other
                                                    // cargo records the log right away.
                                                    if (list.get(0).getIdcuestionariocargo() == 18) {
                                                        // The employee id comes from the logged-in session
                                                        // held in CredentialValues.
                                                        getCuestionarioByEmpleado(CredentialValues.getLoginData().getEmpleados().getIdempleado(),list.get(0).getIdcuestionario());
                                                    } else {
                                                        try {
                                                            Cuestionariolog cuestionariolog = new Cuestionariolog();
                                                            cuestionariolog.setIdcuestionario(list.get(0).getIdcuestionario());
                                                            // The log sent holds only the questionnaire id,
                                                            // serialized by Gson into the JSON body.
                                                            String json = new Gson().toJson(cuestionariolog);
                                                            grabarCuestionarioLog(json);
                                                            // This dialog is the callback's MaterialDialog
                                                            // parameter, which hides the wait dialog of the
                                                            // enclosing method; the wait dialog was already
                                                            // dismissed above.
                                                            dialog.dismiss();
                                                        } catch (Exception ex) {
                                                            ex.printStackTrace();
                                                        }
                                                    }
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    // Declining closes the screen, so no log is written
                                                    // and no answers can be sent.
                                                    finish();
                                                }
                                            })
                                            .show();
                                } else {
                                    new MaterialDialog.Builder(CuestionarioInduccionActivity.this)
                                            .title(getResources().getString(R.string.atencion))
                                            .content("Ya no puedes realizar este cuestionario")
                                            .titleColor(getResources().getColor(R.color.colorPrimary))
                                            .icon(getResources().getDrawable(R.drawable.cancel_48))
                                            .positiveText("OK")
                                            .cancelable(false)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    finish();
                                                }
                                            })
                                            .show();
                                }
                            } else {
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                    CuestionarioInduccionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                        }
                    });
                }
            }
        });
        thread.start();

    }



    /**
     * Posts the given JSON on a background thread behind its own wait dialog. Success is only
     * logged, while a non-OK estado shows a toast; the screen stays open either way.
     */
    public void grabarCuestionarioLog(final String cuestionariolog) {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    final Respuesta respuesta = new RrhhManager().grabarCuestionarioLog(cuestionariolog);
                    CuestionarioInduccionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        if(respuesta.getEstado().equals("OK")) {
                            UtilLogger.info("SE GRABO CON EXITO");
                        } else {
                            Utilities.sendToast(getApplicationContext(), "No se ha podido guardar la informacion", "info");
                        }
                        }
                    });
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }


    /**
     * Fetches the employee's questionnaire headers on a background thread, with no wait dialog. A
     * non-empty result lets the questionnaire start by recording its log through
     * grabarCuestionarioLog; an empty or null result shows a warning whose only button closes the
     * screen.
     */
    public void getCuestionarioByEmpleado(final Integer idempleado,final Integer idcuestionario) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    final Respuesta respuesta = new RrhhManager().getCuestionarioCabByEmpleado(idempleado);
                    // Only an OK estado reaches the UI-thread branch below; any other estado takes
                    // the else, which shows no dialog.
                    if(respuesta.getEstado().equals("OK")) {
                        CuestionarioInduccionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // This local list hides the static question list inside this
                                // runnable; the cast is unchecked, so the element type is not
                                // verified here.
                                List<Cuestionariocab> list = (List<Cuestionariocab>) respuesta.getDatos();

                                // A null result is handled the same as an empty one.
                                if (list != null && list.size() != 0) {
                                    try {
                                        Cuestionariolog cuestionariolog = new Cuestionariolog();
                                        cuestionariolog.setIdcuestionario(idcuestionario);
                                        String json = new Gson().toJson(cuestionariolog);
                                        grabarCuestionarioLog(json);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else {
                                    try {
                                        new MaterialDialog.Builder(CuestionarioInduccionActivity.this)
                                                .title(getResources().getString(R.string.atencion))
                                                .content(getResources().getString(R.string.aviso_examen_experiencia))
                                                .icon(getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                                .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                                .alwaysCallSingleChoiceCallback()
                                                .cancelable(false)
                                                .positiveText("Aceptar")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                      finish();
                                                    }
                                                })
                                                .show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }

                            }
                        });
                    } else {
                        Utilities.sendToast(CuestionarioInduccionActivity.this, "Error recuperando datos", "info");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }


    /**
     * Builds an HTML summary with the date, the logged-in employee's details and, for each
     * question in list order, its number, text, answer and observation, then sends it through
     * SendMail. Example: question 2 with answer "Sí" and no observation yields its number and
     * text, "Respuesta: Sí." and an empty Observación item. Any exception, such as a question
     * without a detail, is printed and no mail is sent.
     */
    public void enviarCorreo() {
        try {
            //ENVIO DE CORREO
            Date date = new Date();
            // Day-month-year with a 24-hour clock and seconds, using the device's default time
            // zone.
            SimpleDateFormat dt1 = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
            String cuerpo = "<h3>Nuevo mensaje recibido desde la app de colaboradores:</h3> \n" +
                    "<ul>";
            cuerpo += "<li> <b>Fecha:</b> " + dt1.format(date) + " </li>";
            cuerpo += "<li> <b>Correo:</b> " + CredentialValues.getLoginData().getEmpleados().getCorreofundacion() + " </li>";
            cuerpo += "<li> <b>Sucursal/Área:</b> " + CredentialValues.getLoginData().getSucursal().getDescripcion() + " </li>";
            cuerpo += "<li> <b>Nombres Apellidos:</b> " + CredentialValues.getLoginData().getEmpleados().getNombres() + " " + CredentialValues.getLoginData().getEmpleados().getApellidos() + " </li>";
            cuerpo += "<li> <b>Teléfono:</b> " + CredentialValues.getLoginData().getEmpleados().getTelefono() + " </li>";
            cuerpo += "<li><b>Cuestionario:</b>\n";
            for (Cuestionario item: list) {
                cuerpo += "<ul><li><b>Pregunta: </b>" + item.getNumero() + ". " + item.getPregunta() + "</li>\n";
                cuerpo += "<li><b>Respuesta: </b>" + item.getCuestinariodetalle().getRespuesta() + ".</li>\n";
                // A missing observation still produces its list item, left empty, so every
                // question shows the same three entries.
                if (item.getCuestinariodetalle().getObservacion() != null) {
                    cuerpo += "<li><b>Observación:</b> " + item.getCuestinariodetalle().getObservacion() + "</li>";
                } else {
                    cuerpo += "<li><b>Observación:</b> </li>";
                }
                cuerpo += "</ul>";
            }
            cuerpo += "</li>";
            cuerpo += "</ul>";
            //-----------------------------------ENVIO DE CORREOO-----//
            SendMail mail = new SendMail("App Heroes - Cuestionario Inducción al puesto",
                    cuerpo,
                   "destinatario@correo.example",
                    "soporte@correo.example"
            );
            // The mail is started with execute; its outcome is not checked here.
            mail.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    //METODO PARA GENERAR LA VISTA VERTICAL DE LAS CARDS EN EL RECICLERVIEW
    public void generarLineaLayoutVertical()
    {
        LinearLayoutManager llm=new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    //METODO PARA INICIALIZAR EL ADAPTADOR
    public CuestionarioInduccionAdapter crearAdaptador(ArrayList<Cuestionario> files){
        // Passes both the application context and this activity, along with the static list
        // itself.
        adaptador=new CuestionarioInduccionAdapter(getApplicationContext(),CuestionarioInduccionActivity.this,files);
        return adaptador;
    }

    //inicializdor
    public void inicializarAdaptadorRV(CuestionarioInduccionAdapter adaptador){

        recyclerView.setAdapter(adaptador);
    }



    @Override
    public void onBackPressed() {
        finish();
    }

    /***************************************************
     * AGREGANDO EL MENU EXTERNO*************************+
     ***************************************************/
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;

        }
        // Home and menu actions are handled above and then still passed to the superclass, whose
        // result is returned.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Submits the answers. A wait dialog is shown, then json() is built and posted on a worker
     * thread. The wait dialog is dismissed first, and a success or error dialog is posted after
     * that.
     */
    public void setDatos()
    {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    // json() runs on the worker thread and reads the static list; a null result
                    // from json() is passed to the call as it is.
                    final Respuesta respuesta = new RrhhManager().grabarCuestionarioInduccion(json());
                    CuestionarioInduccionActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissal is posted before the result check, so the wait dialog
                            // closes on both the OK and the error outcome.
                            dialog.dismiss();
                        }
                    });
                    // The estado check runs on the worker thread; each outcome then posts its own
                    // dialog back to the UI thread.
                    if (respuesta.getEstado().equals("OK")) {
                        CuestionarioInduccionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(CuestionarioInduccionActivity.this)
                                        .title(getString(R.string.procesoExitoso))
                                        .content("Gracias por realizar el cuestionario de inducción al puesto")
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Replacing the static list with a new empty one
                                                // means the next time this screen opens it finds
                                                // nothing unless other code fills the list again;
                                                // the adapter keeps its reference to the old object
                                                // until the activity finishes.
                                                list=new ArrayList<Cuestionario>();
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else {
                        CuestionarioInduccionActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error dialog's text comes from respuesta.getError(); content
                                // is set twice from that same value.
                                new MaterialDialog.Builder(CuestionarioInduccionActivity.this)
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Collects each question's detail, in list order, into one header. The header also carries the
     * logged-in employee's id and the cargo id of the first question, and is returned as JSON.
     * Example: three answered questions give a header with a three-element detail list. An empty
     * list makes get(0) throw, and any exception makes the method return null.
     */
    public String json(){
        String result=null;
        Gson gson = new Gson();
        try {
            List<Cuestionariodetalle> lista = new ArrayList<Cuestionariodetalle>();
                for (Cuestionario item: list) {
                    lista.add(item.getCuestinariodetalle());
                }
                Cuestionariocab cuestionariocab = new Cuestionariocab();
                cuestionariocab.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                // Only the first question's cargo id is sent, for the whole header.
                cuestionariocab.setIdcuestionariocargo(list.get(0).getIdcuestionariocargo());
                cuestionariocab.setCuestionariodetalle(lista);
                result = gson.toJson(cuestionariocab);
        }catch (Exception ex){
            ex.printStackTrace();
            result=null;
        }
        return result;
    }


}
