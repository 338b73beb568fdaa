/*
 * Looks up a fixed asset by its label code, shows its details and lets users with certain profiles
 * record a new state with an optional comment. A code comes either from the search field or from
 * the barcode reader screen, which leaves it in CredentialValues for onResume to pick up. buscar
 * and grabar each call the web service on a background thread behind a spinner dialog and post all
 * view changes back with runOnUiThread. The field activo holds the asset last found; resetCampos
 * clears it, and saving is refused until a search fills it again.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.activofijo;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.activofijo.ActivoFijoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Activofijo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LectorCodigoBarraActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class ActivoFijoActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.buscar)
     EditText buscar;

    @BindView(R.id.btnBuscar)
     ImageButton btnBuscar;
    @BindView(R.id.btnCodigo)
     ImageButton btnCodigo;


    @BindView(R.id.btnCancel)
     ImageButton btnCancel;

    @BindView(R.id.descripcion)
    TextView descripcion;

    @BindView(R.id.fecha)
    TextView fecha;

    @BindView(R.id.valor)
    TextView valor;
    @BindView(R.id.sucursal)
    TextView sucursal;

    @BindView(R.id.fechaBaja)
    TextView fechaBaja;

    @BindView(R.id.estado)
    TextView estado;

    @BindView(R.id.layoutBaja)
    LinearLayout layoutBaja;

    @BindView(R.id.cardAcciones)
    CardView cardAcciones;

    @BindView(R.id.btnGrabar)
    Button btnGrabar;

    @BindView(R.id.rbCaso)
    RadioGroup radio;

    @BindView(R.id.comentario)
    EditText comentario;




    /**
     * Asset currently shown: written by the search thread, cleared to null by resetCampos, and its
     * id is what grabar sends.
     */
    Activofijo activo;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_activo_fijo);

        ButterKnife.bind(this);

        setSupportActionBar (mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled (true);
        TextView toolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        toolbarTitle.setText("Activos fijos");

        // Starts as an empty object; the save handler checks both for null and for a missing id
        // before doing anything.
        activo=new Activofijo();
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // When there is no network connection the click does nothing and shows no
                    // message.
                    if (Utilities.isNetworkConnected(v.getContext())) {
                        if (Validation.hasText(buscar)) {
                            // The code is trimmed before the lookup, so surrounding spaces typed
                            // or pasted do not reach the service.
                            buscar(buscar.getText().toString().trim());
                        } else
                            Toast.makeText(getApplicationContext(), "Ingrese el codigo", Toast.LENGTH_SHORT).show();


                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the search text as well as every result field and the held asset.
                buscar.setText(null);
                resetCampos();
            }
        });

        btnCodigo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The reader screen does not return a result directly; the scanned code is read
                // from CredentialValues in onResume.
                Intent k = new Intent(view.getContext(), LectorCodigoBarraActivity.class);
                view.getContext().startActivity(k);
            }
        });

        btnGrabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Permission is checked again here even though setActivo already hides the actions
                // card for other profiles.
                if (!autorizado()) {
                    Utilities.sendToast(getApplicationContext(), "No tienes permisos", "error");
                    return;
                }

                // activo is null after resetCampos, and has no id after a search that found
                // nothing.
                if(activo == null || activo.getIdactivofijo()==null){
                    Toast.makeText(getApplicationContext(), "Busque el activo", Toast.LENGTH_SHORT).show();
                    return;
                }
                // RadioGroup reports -1 when no option is checked.
                int checkedRadioButtonId = radio.getCheckedRadioButtonId();
                System.out.println(">>>>>>>>>>"+checkedRadioButtonId);

                if(checkedRadioButtonId == -1){
                    Toast.makeText(getApplicationContext(), "Seleccione una opcion ", Toast.LENGTH_SHORT).show();
                }else {

                    // The checked button's visible label, trimmed, is what gets sent as the new
                    // state, so the label texts in the layout are the saved values.
                    final RadioButton radioButton = (RadioButton) findViewById(checkedRadioButtonId);
                    new MaterialDialog.Builder(ActivoFijoActivity.this)
                            .title("¿Está seguro/a?")
                            .content("Grabar estado del activo")
                            .icon(getResources().getDrawable(R.drawable.icons8_info_48)) // icon
                            .titleColor(getResources().getColor(R.color.colorPrimaryDark)) //titulo color
                            .alwaysCallSingleChoiceCallback()
                            .positiveText("Aceptar")
                            .negativeText("Cancelar")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    grabar(activo.getIdactivofijo(),radioButton.getText().toString().trim());

                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).show();
                }
            }
        });

    }

    /**
     * Metodo para buscar por etiqueta
     */
    private void  buscar(final String criterio) {

        // Old results are cleared before the request so stale data is not shown while waiting.
        resetCampos();
        final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
                    dialog.show();


        // The service call runs off the main thread because Android does not allow network access
        // on it; every view change is posted back with runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //consumir WS
                    Respuesta respuesta = new ActivoFijoManager().getActivoFijoByEtiqueta(criterio);//codigo de barra
                    // The spinner is closed before the answer is inspected, so it goes away for
                    // both the found and the not-found outcome.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    //operar consumo
                    if (respuesta.getEstado().equals("OK")) {
                        // An "OK" answer may still carry an asset without an id, which is treated
                        // as not found below.
                        activo = (Activofijo) respuesta.getDatos();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Nothing to show if the fields were cleared in the meantime.
                                if (activo == null) {
                                    return;
                                }
                                if(activo.getIdactivofijo() != null)
                                {
                                    setActivo(activo);

                                }else{
                                    // Not found: the search field gets an error mark and the
                                    // description shows the message in the error color.
                                    buscar.setError("No se encontró");
                                    descripcion.setText("No se encontró");
                                    descripcion.setTextColor(getResources().getColor(R.color.error));

                                    Utilities.sendToast(getApplicationContext(), " No se encontró ", "error");

                                }


                            }
                        });
                    } else {
                        // Any state other than "OK" gives only a short generic toast.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ActivoFijoActivity.this, "No se encontraron datos", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Exceptions from the call or from reading the answer are only printed.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * Fills the detail views from the asset: the value is formatted by Utilities with "Gs."
     * appended, an inactive asset shows the INACTIVO state with its date of removal, and the
     * actions card appears only when autorizado() holds.
     */
    public void setActivo(final Activofijo activofijo){
        descripcion.setText(activofijo.getDescripcion());
        descripcion.setTextColor(getResources().getColor(R.color.primary_text));
        fecha.setText(activofijo.getFechaadquisicion());
        sucursal.setText(activofijo.getSucursal());
        valor.setText(Utilities.toStringFromDoubleWithFormat(activofijo.getValor())+ "Gs.");
        // A false estado shows the block with the removal date and the state in the danger color;
        // true hides that block and shows the state in the success color.
        if(!activofijo.getEstado()){
            layoutBaja.setVisibility(View.VISIBLE);
            fechaBaja.setText(Utilities.toStringFromDate(activofijo.getFechabaja()));
            estado.setText("INACTIVO");
            estado.setTextColor(getResources().getColor(R.color.danger));
        }else{
            layoutBaja.setVisibility(View.GONE);
            estado.setText("ACTIVO");
            estado.setTextColor(getResources().getColor(R.color.success));
        }

        if(autorizado()){
            cardAcciones.setVisibility(View.VISIBLE);
        }else{
            cardAcciones.setVisibility(View.GONE);
        }

    }


    /**
     * True only when the current profile id equals 109, 92 or 142; it reads the login data from
     * CredentialValues on every call, so that data must already be set.
     */
    boolean autorizado(){
        return (CredentialValues.getLoginData().getPerfilactual().getIdperfil()==109 || CredentialValues.getLoginData().getPerfilactual().getIdperfil()==92 || CredentialValues.getLoginData().getPerfilactual().getIdperfil()==142);

    }

    /**
     * Returns the screen to its empty state: texts and error cleared, removal block and actions
     * card hidden, comment emptied, and activo set to null so a save needs a new search.
     */
    public void resetCampos(){

        descripcion.setText(null);
        descripcion.setTextColor(getResources().getColor(R.color.primary_text));
        fecha.setText(null);
        fechaBaja.setText(null);
        estado.setText(null);
        sucursal.setText(null);
        valor.setText(null);
        layoutBaja.setVisibility(View.GONE);
        cardAcciones.setVisibility(View.GONE);
        buscar.setError(null);
        comentario.setText(null);
        activo=null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The code is taken once and then cleared, so coming back to this screen later does not
        // repeat the same lookup.
        if(CredentialValues.getCodigoBarra()!=null){
            buscar.setText(CredentialValues.getCodigoBarra());
            buscar(CredentialValues.getCodigoBarra());
            CredentialValues.setCodigoBarra(null);
        }

    }

    private void  grabar(final Integer idactivofijo, final String estado) {
        // An empty comment is sent as null, while a non-empty one is sent untrimmed, e.g. " ok"
        // stays " ok".
        final String coment = comentario.getText().toString().isEmpty()? null: comentario.getText().toString();

        final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();


        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    //consumir WS
                    final Respuesta respuesta = new ActivoFijoManager().grabarLog(idactivofijo,estado,coment);
                     dialog.dismiss();

                    //operar consumo
                    if (respuesta.getEstado().equals("OK")) {

                        // On success a confirmation naming the saved state is shown, then the
                        // fields and the search box are cleared for the next asset.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(ActivoFijoActivity.this)
                                        .title(getResources().getString(R.string.procesoExitoso))
                                        .content(Html.fromHtml("Se registro el estado del activo a <b>"+estado+"</b>"))
                                        .icon(getResources().getDrawable(R.drawable.checked_48)) // icon
                                        .titleColor(getResources().getColor(R.color.colorPrimaryDark)) //titulo color
                                        .positiveText("Aceptar")
                                        .show();
                                 resetCampos();
                                buscar.setText(null);

                            }
                        });
                    } else {//no grabo - respuesta
                        // On a failed save the dialog shows the error text carried in the service
                        // answer.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(ActivoFijoActivity.this)
                                        .title(getResources().getString(R.string.error))
                                        .content(getResources().getString(R.string.content_error))
                                        .titleColor(getResources().getColor(R.color.colorPrimary))
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .content(respuesta.getError())
                                        .positiveText("OK")
                                        .show();
                            }
                        });
                    }
                } catch (Exception e) {//no grabo - fallo
                    // Exceptions are only printed, with no dialog shown.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes this screen, HomeActivity is started
        // explicitly.
        startActivity(new Intent(this,HomeActivity.class));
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
        // Handle item selection
        switch (item.getItemId()) {

            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;

            case android.R.id.home:
                // The up arrow goes through onBackPressed, so it also leads back to HomeActivity.
                this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }


}
