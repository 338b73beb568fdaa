/*
 * Screen where the logged-in employee registers a vale for a chosen service type and sanatorio,
 * optionally for a beneficiary found by document number. On creation it fills the service-type
 * spinner from a static list kept in ConstructorSanatorios, fetching that list on a worker thread
 * when it is empty; picking a service type then loads the matching sanatorios, and the beneficiary
 * search fills persona2. Each server call runs on a new Thread behind a SpotsDialog, and the
 * results reach the views through runOnUiThread. generar reads the selections that those listeners
 * left in fields, checks them with checkValidation, and sends one Agenteclienteservicio to the
 * server. The help menu item queues two showcase views, and setAnimatedContent fills in their text
 * and animation.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.sanatorios;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclienteservicio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclientetiposervicio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sanatorios;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Tarifasanatorio;
import py.org.fundacionparaguaya.fupapptransacional.constructores.ConstructorSanatorios;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * Holds the form's selections in fields that the spinner listeners and search callbacks set and
 * that generar later reads.
 */
public class RegistrarValeActivity extends AppCompatActivity {

    CheckBox isBeneficiario;
    TextView limites,beneficiario,titular,textSanatorios,textEspecialidades,tipo;
    TextInputLayout layoutDocBeneficiario;
    TextInputEditText docBeneficiarios;
    LinearLayout layoutBeneficiario2;
    SearchableSpinner especialidad,especialidad2,sanatorio;
    Button btnGenerar;
    ImageView btnBuscar;
    ArrayAdapter<Tarifasanatorio> especialidadAdapter;
    ArrayAdapter<Agenteclientetiposervicio> especiliadadAdapter2;
    ArrayAdapter<Sanatorios> sanatorioAdapter;
    /**
     * Never set from a spinner choice: the sanatorio and tarifa loads assign it a fresh empty
     * Tarifasanatorio when they start, so checkValidation's null check on it passes once such a
     * load has begun.
     */
    Tarifasanatorio especialidadSeleccionada;
    /**
     * Stays null until a beneficiary search succeeds, and is reset to null when a search fails or
     * the document is edited.
     */
    Personas persona2=null;
    /**
     * Set by the sanatorio spinner listener; generar sends its id and uses its description as the
     * concepto.
     */
    Sanatorios sanatorioSeleccionado;
    /**
     * Set by the service-type spinner listener; its id drives the sanatorio load and is also sent
     * with the vale.
     */
    Agenteclientetiposervicio servicioSeleccionada;
    ArrayList<Tarifasanatorio> listTipoServicio= new ArrayList<Tarifasanatorio>();

    /**
     * Document-type picker for the beneficiary search; its text, not a position, is sent with the
     * document number.
     */
    MaterialBetterSpinner   tipopersona;
    private TextView mTitle;
    private Toolbar mToolbar;
    /**
     * Choices for tipopersona; onCreate preselects CI.
     */
    String TIPODOC [] = {"CI","RUC","DNI"};

    /**
     * The two help steps, focused on the especialidad spinner and on the generate button;
     * onOptionsItemSelected queues them in this order.
     */
    private FancyShowCaseView mFancyView, mFancyView2 ;
    /**
     * Rebuilt on each help request; the dismiss button wired in setAnimatedContent cancels through
     * it, so it is set before either view can be shown.
     */
    private FancyShowCaseQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registrar_vale);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        mTitle = mToolbar.findViewById(R.id.toolbar_title);
        setSupportActionBar(mToolbar);
        mTitle.setText("Nuevo Vale");
        // The title is shown in the toolbar's own TextView, so the default action-bar title is
        // hidden; the up arrow is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        titular = findViewById(R.id.titular);
        tipo = findViewById(R.id.tipo);
        limites = findViewById(R.id.limites);
        beneficiario  = findViewById(R.id.beneficiario);

        textSanatorios= findViewById(R.id.textSanatorio);
        textEspecialidades= findViewById(R.id.textEspecialidad);

        isBeneficiario = findViewById(R.id.checkBeneficiario);
        layoutBeneficiario2 = findViewById(R.id.layoutBeneficiario2);
        layoutDocBeneficiario= findViewById(R.id.layoutDocBeneficiario);

        docBeneficiarios = findViewById(R.id.docBeneficiario);

        especialidad = findViewById(R.id.especialidad);
        especialidad2 = findViewById(R.id.especialidad2);
        sanatorio = findViewById(R.id.sanatorio);

        btnGenerar = findViewById(R.id.btnGenerar);
        btnBuscar = findViewById(R.id.buscar);

        tipopersona= findViewById(R.id.regTipoPersona);
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line,TIPODOC);
        tipopersona.setAdapter(adapter);
        tipopersona.setText("CI");

        // Shows the logged-in employee's names and surnames upper-cased and joined by a space, so
        // login data must already be in CredentialValues when this screen opens.
        titular.setText(CredentialValues.getLoginData().getEmpleados().getNombres().toUpperCase()+" "+CredentialValues.getLoginData().getEmpleados().getApellidos().toUpperCase());
        tipo.setText("COLABORADOR");
        // Only the visibility of the document row, the search button and the type picker changes
        // here; persona2 keeps any earlier result, but generar attaches it only while the box is
        // checked.
        isBeneficiario.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked){
                    layoutBeneficiario2.setVisibility(View.VISIBLE);
                    btnBuscar.setVisibility(View.VISIBLE);
                    tipopersona.setVisibility(View.VISIBLE);
                }else{
                    layoutBeneficiario2.setVisibility(View.GONE);
                    btnBuscar.setVisibility(View.GONE);
                    tipopersona.setVisibility(View.GONE);
                }
            }
        });




        // The service-type list is a static shared by every instance of this screen, so it is
        // fetched only while empty; otherwise the adapter is built straight from the cached list.
        if(ConstructorSanatorios.listTipoServicio.size()==0) {
            final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The list is assigned on the worker thread, and the adapter is only built
                        // inside runOnUiThread. This keeps the view work on the UI thread.
                        // A failed answer has no datos and leaves the list empty.
                        final Respuesta r = new ClienteServicioManager().getTipoServicios();
                        if (r.getDatos() != null)
                            ConstructorSanatorios.listTipoServicio = (ArrayList<Agenteclientetiposervicio>) r.getDatos();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // An empty list still gets an adapter, leaving the spinner without
                                // choices, and the list stays empty so the next opening of the
                                // screen fetches it again.
                                if (ConstructorSanatorios.listTipoServicio.isEmpty())
                                    Toast.makeText(RegistrarValeActivity.this, "No se encontraron datos", Toast.LENGTH_SHORT).show();
                                especiliadadAdapter2 = new ArrayAdapter<Agenteclientetiposervicio>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, ConstructorSanatorios.listTipoServicio);
                                especialidad2.setAdapter(especiliadadAdapter2);

                            }
                        });

                    } catch (final Exception ignored) {
                        ignored.printStackTrace();

                    }
                }
            }).start();

        }else{
            especiliadadAdapter2 = new ArrayAdapter<Agenteclientetiposervicio>(this, android.R.layout.simple_dropdown_item_1line, ConstructorSanatorios.listTipoServicio);
            especialidad2.setAdapter(especiliadadAdapter2);

        }



        // Two watchers run on each edit: the formatting watcher added first, then the one below
        // that clears persona2.
        docBeneficiarios.addTextChangedListener(Utilities.numberFormat(docBeneficiarios));
        docBeneficiarios.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of this, a number changed after a search can't be sent with the earlier
                // person's id; checkValidation then asks for a new search.
                persona2 = null;
            }
        });
        btnGenerar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                generar(v.getContext());
            }
        });

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // With an empty document field no request is made.
                if(Validation.hasText(docBeneficiarios)) {
                    buscar(v.getContext());
                }
            }
        });

        // Only records the choice; generar reads it, while checkValidation looks at the spinner
        // itself.
        sanatorio.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(final AdapterView<?> parent, final View view, final int position, final long id) {
                sanatorioSeleccionado =(Sanatorios) parent.getItemAtPosition(position);

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Choosing a service type stores it and reloads the sanatorio spinner for that type, which
        // also clears the beneficiary name and the document error when online.
        especialidad2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                servicioSeleccionada =(Agenteclientetiposervicio) parent.getItemAtPosition(position);
                getSanatoriosByTipoSerivicio(servicioSeleccionada.getIdagenteclientetiposervicio(),view.getContext());
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Both help views inflate the same layout; setAnimatedContent tells them apart by
        // comparing the view it gets with these fields, which are assigned before the inflate
        // callback runs.
        mFancyView = new FancyShowCaseView.Builder(this)
                .focusOn(findViewById(R.id.especialidad))
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        setAnimatedContent(view, mFancyView);
                    }
                })
                .build();

        // The focus circle around the button is drawn at 0.8 of its usual radius.
        mFancyView2 = new FancyShowCaseView.Builder(this)
                .focusOn(findViewById(R.id.btnGenerar))
                .focusCircleRadiusFactor(0.8)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {

                    @Override
                    public void onViewInflated(View view) {
                        setAnimatedContent(view, mFancyView2);
                    }
                })
                .build();


    }

    private void getTarifas(final Integer idsanatorio, final Context context){

        if (Utilities.isNetworkConnected(context)) {
            beneficiario.setText(null);
            docBeneficiarios.setError(null);

            final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        especialidadSeleccionada = new Tarifasanatorio();
                        final Respuesta r = new ClienteServicioManager().getTarifasBySanatorio(idsanatorio);

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        if (r.getEstado().equals("OK")) {
                            listTipoServicio = (ArrayList<Tarifasanatorio>) r.getDatos();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!listTipoServicio.isEmpty()){
                                        textEspecialidades.setVisibility(View.VISIBLE);
                                        especialidadAdapter = new ArrayAdapter<Tarifasanatorio>(context, android.R.layout.simple_dropdown_item_1line, listTipoServicio);
                                        especialidad.setAdapter(especialidadAdapter);
                                    }else{
                                        especialidad.setVisibility(View.GONE);
                                        textEspecialidades.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "No se ecnontraron datos", Toast.LENGTH_SHORT).show();
                                    especialidad.setVisibility(View.GONE);
                                    textEspecialidades.setVisibility(View.GONE);

                                }
                            });
                        }
                    } catch (final Exception ignored) {
                        ignored.printStackTrace();

                    }
                }
            }).start();
        }
    }
    /**
     * Loads the sanatorios that offer the given service type into the sanatorio spinner and does
     * nothing when offline. A non-OK estado shows a toast; both that case and an empty list
     * install an empty adapter and hide the spinner and its label, so a sanatorio from an earlier
     * service type can no longer be chosen.
     */
    private void getSanatoriosByTipoSerivicio(final Integer idtiposervicio, final Context context){

        if (Utilities.isNetworkConnected(context)) {
            beneficiario.setText(null);
            docBeneficiarios.setError(null);

            final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // This assignment, made on the worker thread, is what lets
                        // checkValidation's especialidad check pass.
                        especialidadSeleccionada = new Tarifasanatorio();
                        final Respuesta r = new ClienteServicioManager().getSanatoriosByTipoServicio(idtiposervicio);
                        // Posted before the result runnable below, and runOnUiThread calls from
                        // one thread run in order, so the wait dialog closes before the results
                        // appear.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        // Only an estado equal to OK counts as success.
                        if (r.getEstado().equals("OK")) {
                            final List<Sanatorios> lists = (ArrayList<Sanatorios>) r.getDatos();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(!lists.isEmpty()){
                                        sanatorio.setVisibility(View.VISIBLE);
                                        textSanatorios.setVisibility(View.VISIBLE);
                                        sanatorioAdapter = new ArrayAdapter<Sanatorios>(context, android.R.layout.simple_dropdown_item_1line, lists);
                                        sanatorio.setAdapter(sanatorioAdapter);
                                    }else{
                                        // With an empty adapter the spinner's getSelectedItem
                                        // returns null, so checkValidation reports a missing
                                        // sanatorio until a service type with sanatorios is
                                        // chosen.
                                        sanatorio.setAdapter(new ArrayAdapter<Sanatorios>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<Sanatorios>()));
                                        sanatorio.setVisibility(View.GONE);
                                        textSanatorios.setVisibility(View.GONE);
                                    }
                                }
                            });

                        } else {

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "No se encontraron datos", Toast.LENGTH_SHORT).show();
                                    sanatorio.setAdapter(new ArrayAdapter<Sanatorios>(context, android.R.layout.simple_dropdown_item_1line, new ArrayList<Sanatorios>()));
                                    sanatorio.setVisibility(View.GONE);
                                    textSanatorios.setVisibility(View.GONE);

                                }
                            });
                        }
                    } catch (final Exception ignored) {
                        ignored.printStackTrace();

                    }
                }
            }).start();
        }
    }

    /**
     * Looks up the beneficiary by document number and type and stores the result in persona2;
     * offline it does nothing. A found person's names fill the beneficiario label. A missing
     * person, or a non-OK answer, leaves persona2 null and puts an error on the document field;
     * the non-OK case also shows the server's error in a dialog.
     */
    private void buscar(final Context context){

        if (Utilities.isNetworkConnected(context)) {
            beneficiario.setText(null);
            docBeneficiarios.setError(null);

            final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // String.replace removes every dot, so a field showing 1.234.567 is sent
                        // as 1234567, together with the picker's text such as CI.
                        final Respuesta respuesta = new ClienteServicioManager().getBenefPersonaByDocAndTipo(docBeneficiarios.getText().toString().replace(".", ""),tipopersona.getText().toString());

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
                                    // An OK answer without datos is treated as person not found.
                                    if(respuesta.getDatos()!=null){
                                        persona2 = (Personas) respuesta.getDatos();
                                        beneficiario.setText(persona2.getNombres()+" "+persona2.getApellidos());
                                    }else{
                                        Toast.makeText(context,"No se ecnontró a la persona",Toast.LENGTH_SHORT).show();
                                        docBeneficiarios.setError("Busque Nuevamente");
                                        persona2 = null;
                                    }

                                }
                            });

                        }else{

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    new MaterialDialog.Builder(context)
                                            .title("Atencion")
                                            .content(context.getResources().getString(R.string.content_error))
                                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                            .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                            .content(respuesta.getError())
                                            .positiveText("OK")
                                            .show();
                                    docBeneficiarios.setError("Busque Nuevamente");
                                    persona2 = null;
                                }
                            });
                        }
                    } catch (final Exception ignored) {
                        ignored.printStackTrace();

                    }
                }
            }).start();
        }
    }


    /**
     * Called by the generate button. When online and checkValidation passes, it sends one vale on
     * a worker thread. On success a dialog shows the server's datos, and its Aceptar button ends
     * the activity; any other estado shows the server error as the title over a limit message, and
     * its OK button also ends the activity.
     */
    public void generar(final Context context) {
        if (Utilities.isNetworkConnected(context)) {

            // checkValidation shows its own toasts or field errors, so a failed check returns here
            // without further notice.
            if(checkValidation()){
                final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                        .setContext(this)
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();
                dialog.show();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // The vale is built from the two spinner selections; concepto is the
                            // sanatorio's description and idestado is fixed at 1.
                            Agenteclienteservicio a = new Agenteclienteservicio();
                            a.setIdsanatorio(sanatorioSeleccionado.getIdsanatorio());
                            a.setConcepto(sanatorioSeleccionado.getDescripcion());
                            a.setIdestado(1);
                            a.setIdagenteclientetiposervicio(servicioSeleccionada.getIdagenteclientetiposervicio());
                            // A beneficiary id is attached when the box is checked and a person
                            // was found. Otherwise only the sanatorio, concepto, state and service
                            // type are sent.
                            if(isBeneficiario.isChecked() && persona2!=null){
                                a.setIdpersona2(persona2.getIdpersona());
                            }
                            final Respuesta respuesta = new ClienteServicioManager().registarVale(a);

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
                                        new MaterialDialog.Builder(context)
                                                .title(context.getString(R.string.procesoExitoso))
                                                .content(respuesta.getDatos().toString())
                                                .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                .autoDismiss(false)
                                                .positiveText("Aceptar")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        dialog.dismiss();
                                                        Toast.makeText(context, "Tu vale ya se encuestra en esta lista", Toast.LENGTH_SHORT).show();
                                                        finish();
                                                    }
                                                })
                                                .show();

                                    }
                                });

                            }else {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new MaterialDialog.Builder(context)
                                                .title(respuesta.getError())
                                                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                .icon(context.getResources().getDrawable(R.drawable.attention_48))
                                                .content("Has alcanzado el limite de servicios establecido para Ud.")
                                                .positiveText("OK")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                                        finish();
                                                    }
                                                })
                                                .show();
                                    }
                                });


                            }
                        } catch (final Exception ignored) {
                            ignored.printStackTrace();

                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Checks the form before a vale is sent. The especialidad and sanatorio checks both run and
     * may show two toasts, with ret carrying their result; the beneficiary checks apply only while
     * the box is checked and return false at once. For example, with a sanatorio chosen, the box
     * checked and a number typed but not searched, the result is false and the document field
     * shows Busque la persona.
     */
    private boolean checkValidation() {
        boolean ret = true;

        if (especialidadSeleccionada==null) {
            Toast.makeText(getApplicationContext(), "Seleccione la especialidad", Toast.LENGTH_SHORT).show();
            ret = false;
        }
        // Reads the spinner's current item rather than sanatorioSeleccionado, so a spinner emptied
        // by a failed load fails here.
        if (sanatorio.getSelectedItem()==null) {
            Toast.makeText(getApplicationContext(), "Seleccione el sanatorio", Toast.LENGTH_SHORT).show();
            ret = false;
        }

        if (isBeneficiario.isChecked()) {
            // No toast is shown here; what the user sees for an empty document is left to
            // Validation.hasText.
            if(!Validation.hasText(docBeneficiarios)){
                return false;
            }

            if(persona2==null){
                docBeneficiarios.setError("Busque la persona");
                return false;
            }
        }

        return ret;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    /**
     * Back finishes the activity when the key goes down, and the event is still passed on to
     * super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {

            case KeyEvent.KEYCODE_BACK:
                finish();
                break;
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Home closes the screen; ayuda builds a fresh queue that shows the especialidad hint and then
     * the generate-button hint. Every item is reported as handled, including ones with neither id.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == android.R.id.home) {
            finish();
        }else if(id == R.id.ayuda){
            mQueue = new FancyShowCaseQueue();
            mQueue.add(mFancyView);
            mQueue.add(mFancyView2);
            mQueue.show();

        }

        return true;
    }

    /**
     * Fills a help view's custom layout and animates it. The work waits 200 ms after inflation,
     * and the view passed in, compared with the two fields, picks the texts. Next hides only this
     * view, while the dismiss button cancels the whole queue. tvMain slides in at 200 ms and tvSub
     * 80 ms later, at 280 ms; each gets its own Animation instance, and setFillAfter keeps both at
     * their end position.
     */
    private void setAnimatedContent(final View view, final FancyShowCaseView fancyShowCaseView) {
        // Bound to the calling thread's looper, so both delayed runnables run on that thread.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView tvMain = (TextView) view.findViewById(R.id.tvMain);
                TextView tvSub = (TextView) view.findViewById(R.id.tvSub);
                TextView btnNext = (TextView) view.findViewById(R.id.btn_next);
                TextView btnDismiss = (TextView) view.findViewById(R.id.btn_dismiss);

                if (fancyShowCaseView.equals(mFancyView)) {
                    tvMain.setText("Completar campos");
                    tvSub.setText("Seleccione el sanatorio y la especialidad");
                    btnNext.setText("Siguiente");
                }

                if (fancyShowCaseView.equals(mFancyView2)) {
                    tvMain.setText("Generar vale");
                    tvSub.setText("Pulse el botón para crear un nuevo vale");
                    btnNext.setText("Cerrar");
                }

                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fancyShowCaseView.hide();
                    }
                });

                btnDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mQueue.cancel(true);
                    }
                });

                final Animation mSlideInLeftAnimation = AnimationUtils.loadAnimation(RegistrarValeActivity.this, R.anim.slide_in_left);
                mSlideInLeftAnimation.setFillAfter(true);

                final Animation mSlideInLeftAnimation2 = AnimationUtils.loadAnimation(RegistrarValeActivity.this, R.anim.slide_in_left);
                mSlideInLeftAnimation2.setFillAfter(true);
                tvMain.startAnimation(mSlideInLeftAnimation);
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSub.startAnimation(mSlideInLeftAnimation2);
                    }
                }, 80);
            }
        }, 200);
    }




}
