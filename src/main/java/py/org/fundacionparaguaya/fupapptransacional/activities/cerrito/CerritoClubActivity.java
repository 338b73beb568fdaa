/*
 * Lets a logged-in employee apply for a Cerrito Club membership by choosing one of three plan
 * cards, an amount, a payment term (plazo) and cash or credit, accepting the terms, then
 * submitting. Card clicks set the shared plan field and relabel the amount radio buttons. The
 * amount buttons turn plan plus button position into montoSeleccionado, and calcularTotal
 * multiplies it by the term and records condicion. Submitting runs checkValidation and a
 * confirmation dialog, then grabarMembresia sends a ClubCerrito on a background thread and reports
 * the reply in a dialog. Two links download PDFs with the login's bearer token and open them in
 * PdfWiewActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.cerrito;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cerrito.CerritoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ClubCerrito;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class CerritoClubActivity extends AppCompatActivity{

    /**
     * The three amount choices inside radioGroupMonto. Each plan card rewrites their labels, and
     * their position (first, second, third) decides the amount in the checked-change handlers.
     */
    @BindView(R.id.radioM1)
    RadioButton radioM1;
    @BindView(R.id.radioM2)
    RadioButton radioM2;
    @BindView(R.id.radioM3)
    RadioButton radioM3;
    @BindView(R.id.total)
    TextView total;
    @BindView(R.id.btnSolicitar)
    Button btnSolicitar;
    /**
     * Plan cards: cardE is CERRITO ESTÁNDAR, cardG CERRITO GOURMET and cardL CERRITO DE LUJO. The
     * selected card is painted colorAccentLigth and the other two colorPrimaryLight.
     */
    @BindView(R.id.cardL)
    CardView cardL;
    @BindView(R.id.cardG)
    CardView cardG;
    @BindView(R.id.cardE)
    CardView cardE;
    /**
     * Dropdown of payment terms from R.array.plazos_club_cerrito. Its text is parsed as an integer
     * both for the total and for the request, so the entries must be numeric.
     */
    @BindView(R.id.plazo)
    MaterialBetterSpinner plazo;
    /**
     * Opens the membership information PDF. It is also the target of the showcase spotlight in
     * onCreate.
     */
    @BindView(R.id.fab1)
    FloatingActionButton fab1;
    @BindView(R.id.checkTerminos)
    CheckBox checkTerminos;
    @BindView(R.id.terminos)
    TextView terminos;

    /**
     * Plan name set by the card clicks. The amount switch statements depend on it matching one of
     * the three literal names exactly, and it is sent as-is in the request. It stays null until a
     * card is chosen, which checkValidation rejects.
     */
    String plan;
    /**
     * Amount per term for the checked amount button. It is null after a card click clears the
     * selection, and calcularTotal does nothing while it is null.
     */
    Double montoSeleccionado;
    /**
     * Payment condition code, written only by calcularTotal and by the condition listener it
     * installs. It keeps its last value when the condition group is cleared.
     */
    String condicion;

    /**
     * Cash/credit choice. Its checked-change listener is installed by calcularTotal, not in
     * onCreate.
     */
    @BindView(R.id.radioCondicion)
    RadioGroup radioGroupCondicion;
    @BindView(R.id.contado)
    RadioButton radioContado;
    @BindView(R.id.credito)
    RadioButton radioCredito;
    @BindView(R.id.radioGroupMonto)
    RadioGroup radioGroupMonto;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cerrito_club);
        // Must run after setContentView so that the @BindView fields resolve against the inflated
        // layout.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The built-in title is hidden in favour of the custom toolbar_title TextView. The Up
        // arrow enabled here is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Club Cerrito");

        // Spotlights the PDF button with an invitation text every time the activity is created.
        new FancyShowCaseView.Builder(this)
                .focusOn(fab1)
                .title("Focus on View")
                .focusShape(FocusShape.CIRCLE)
                .title("¿Te interesaría saber más sobre la membresía de Cerrito Club Gourmet? Informate aquí")
                .titleStyle(0, Gravity.CENTER)
                .build()
                .show();

        ArrayAdapter<String> adapter = new ArrayAdapter<>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.plazos_club_cerrito));

        plazo.setAdapter(adapter);

        terminos.setText(Html.fromHtml("Acepto los <u> términos y condiciones</u>"));
        // Downloads the terms PDF and opens it. The URL is built from ROOT_URL plus the cerrito
        // folder and the file name, and the stored access token is sent as a Bearer header. The
        // stream is written through FileStorage, and the viewer opens only when saving reports
        // success. Any exception ends in an error toast.
        terminos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    String FILENAME = "terminos-y-condiciones-cub.pdf";
                    FileStorage.checkDir(CerritoClubActivity.this);

                    String urlString = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/" + "cerrito/" + FILENAME;

                    UtilLogger.info("Descargando archivo > " + urlString);
                    URLConnection urlConnection = new URL(urlString).openConnection();
                    urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());

                    // getInputStream performs the request, so a connection failure or an HTTP
                    // error status throws here and lands in the catch.
                    InputStream inputStream = urlConnection.getInputStream();

                    // When saveToSdCard returns false, the viewer is not started and no toast is
                    // shown.
                    if (FileStorage.saveToSdCard(inputStream, FILENAME)) {
                        Intent intent = new Intent(CerritoClubActivity.this, PdfWiewActivity.class);
                        // Only the bare file name is passed as path: the same name that
                        // saveToSdCard was given.
                        intent.putExtra("path", FILENAME);
                        startActivity(intent);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                    Utilities.sendToast(view.getContext(), "No se pudo visualizar los términos y condiciones", "error");
                }

            }
        });
        // Same download-and-open sequence as the terms link, but for the membership brochure file
        // and with its own error toast.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try{

                    String FILENAME = "cerrito-club-gourmet.pdf";

                    FileStorage.checkDir(CerritoClubActivity.this);

                    String urlString = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/" + "cerrito/" + FILENAME;

                    UtilLogger.info("Descargando archivo > " + urlString);
                    URLConnection urlConnection = new URL(urlString).openConnection();
                    urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());

                    InputStream inputStream = urlConnection.getInputStream();

                    if(FileStorage.saveToSdCard(inputStream, FILENAME)){
                        Intent intent = new Intent(CerritoClubActivity.this, PdfWiewActivity.class);
                        intent.putExtra("path", FILENAME);
                        startActivity(intent);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.sendToast(view.getContext(), "No se pudo visualizar el archivo pdf", "error");
                }
            }
        });

        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Because of the short-circuit, checkValidation runs first and shows its field
                // errors even when offline. The network check runs only once validation passes. If
                // either fails, nothing is sent.
                if(checkValidation() && Utilities.isNetworkConnected(CerritoClubActivity.this)){
                    try{
                        final ClubCerrito clubCerrito = new ClubCerrito();
                        // Parsed before the dialog opens. A non-numeric term throws here, and the
                        // catch below only prints it, so no confirmation dialog appears.
                        int plazoAux = Integer.parseInt(plazo.getText().toString());
                        // The employee id comes from the login data held by CredentialValues.
                        clubCerrito.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                        clubCerrito.setPlazo(plazoAux);
                        clubCerrito.setPlan(plan);
                        clubCerrito.setMonto(montoSeleccionado);
                        // condicion is "CO" (cash) or "CR" (credit), as set in calcularTotal.
                        clubCerrito.setCondicion(condicion);

                        // Nothing is sent until the user confirms. The confirmation dialog is
                        // handed to grabarMembresia so that the success dialog can close it later.
                        new MaterialDialog.Builder(CerritoClubActivity.this)
                                .title("¿Está seguro/a?")
                                .icon(getResources().getDrawable(R.drawable.help_48))
                                .positiveText(getResources().getString(R.string.si))
                                .negativeText(getResources().getString(R.string.cancelar))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        grabarMembresia(clubCerrito, dialog);
                                    }
                                })
                                .show();
                    }catch(Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });

        // Recalculates on both focus gain and focus loss of the term field.
        plazo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                calcularTotal();
            }
        });

        // Picking a term from the list recalculates right away.
        plazo.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                calcularTotal();
            }
        });

        // Selecting a plan resets everything that depends on it. Amount and condition checks are
        // cleared, montoSeleccionado is nulled and the total shows a placeholder, so the
        // calcularTotal call does nothing yet. Cash and credit stay unclickable until an amount is
        // chosen, so a condition cannot be picked without an amount.
        cardE.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardG.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                cardL.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                cardE.setCardBackgroundColor(getResources().getColor(R.color.colorAccentLigth));
                radioM1.setText("Gs. 80.000");
                radioM2.setText("Gs. 100.000");
                radioM3.setText("Gs. 150.000");
                radioM3.setVisibility(View.VISIBLE);
                plan = "CERRITO ESTÁNDAR";
                // clearCheck fires the amount buttons' listeners with checked false, which they
                // ignore. It fires the condition group's listener, if one is installed, with -1.
                radioGroupMonto.clearCheck();
                radioGroupCondicion.clearCheck();
                montoSeleccionado = null;
                total.setText("TOTAL: Gs. --");
                calcularTotal();
                radioGroupMonto.setVisibility(View.VISIBLE);
                radioContado.setClickable(false);
                radioCredito.setClickable(false);
            }
        });
        // Same reset as the standard card, with the Gourmet amounts of 200,000, 250,000 and
        // 300,000.
        cardG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardG.setCardBackgroundColor(getResources().getColor(R.color.colorAccentLigth));
                cardL.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                cardE.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                radioM1.setText("Gs. 200.000");
                radioM2.setText("Gs. 250.000");
                radioM3.setText("Gs. 300.000");
                radioM3.setVisibility(View.VISIBLE);
                plan = "CERRITO GOURMET";
                radioGroupMonto.clearCheck();
                radioGroupCondicion.clearCheck();
                montoSeleccionado = null;
                total.setText("TOTAL: Gs. --");
                calcularTotal();
                radioGroupMonto.setVisibility(View.VISIBLE);
                radioContado.setClickable(false);
                radioCredito.setClickable(false);
            }
        });
        // Same reset, but only two amounts are offered: radioM3 is hidden, so De Lujo offers
        // 350,000 or 400,000.
        cardL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cardG.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                cardL.setCardBackgroundColor(getResources().getColor(R.color.colorAccentLigth));
                cardE.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
                radioM1.setText("Gs. 350.000");
                radioM2.setText("Gs. 400.000");
                radioM3.setVisibility(View.GONE);
                plan = "CERRITO DE LUJO";
                radioGroupMonto.clearCheck();
                radioGroupCondicion.clearCheck();
                montoSeleccionado = null;
                total.setText("TOTAL: Gs. --");
                calcularTotal();
                radioGroupMonto.setVisibility(View.VISIBLE);
                radioContado.setClickable(false);
                radioCredito.setClickable(false);
            }
        });
        // Checking cash or credit recalculates, which updates the total text and condicion.
        // Unchecking is ignored, because the newly checked sibling fires its own call.
        radioContado.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked) calcularTotal();
            }
        });
        radioCredito.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked) calcularTotal();
            }
        });
        // Maps the first position to the current plan's amount (GOURMET gives 200000), then
        // recalculates and makes the condition buttons clickable. The unchecked event fired by
        // clearCheck is skipped by the if.
        radioM1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    // These cases must equal the plan strings set by the card clicks character for
                    // character, including the accent in ESTÁNDAR. A plan that matches no case
                    // leaves montoSeleccionado as it was.
                    switch(plan){
                        case "CERRITO ESTÁNDAR":
                            montoSeleccionado = new Double(80000);
                            break;
                        case "CERRITO GOURMET":
                            montoSeleccionado = new Double(200000);
                            break;
                        case "CERRITO DE LUJO":
                            montoSeleccionado = new Double(350000);
                            break;
                    }
                    calcularTotal();
                    radioContado.setClickable(true);
                    radioCredito.setClickable(true);
                }

            }
        });

        // Second position: 100000, 250000 or 400000 depending on the plan, with the same follow-up
        // as the first button.
        radioM2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    switch(plan){
                        case "CERRITO ESTÁNDAR":
                            montoSeleccionado = new Double(100000);
                            break;
                        case "CERRITO GOURMET":
                            montoSeleccionado = new Double(250000);
                            break;
                        case "CERRITO DE LUJO":
                            montoSeleccionado = new Double(400000);
                            break;
                    }
                    calcularTotal();
                    radioContado.setClickable(true);
                    radioCredito.setClickable(true);
                }

            }
        });

        // Has no De Lujo case because cardL hides radioM3. For the other two plans it gives 150000
        // or 300000.
        radioM3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                if(checked){
                    switch(plan){
                        case "CERRITO ESTÁNDAR":
                            montoSeleccionado = new Double(150000);
                            break;
                        case "CERRITO GOURMET":
                            montoSeleccionado = new Double(300000);
                            break;
                    }
                    calcularTotal();
                    radioContado.setClickable(true);
                    radioCredito.setClickable(true);
                }
            }
        });
    }

    /**
     * Recomputes only when a term and a positive amount are both present; otherwise total and
     * condicion are left untouched. For example, GOURMET's second amount of 250000 with a term of
     * 6 gives montoTotal 1,500,000. With cash checked this shows 1,200,000 and sets condicion to
     * CO; with credit it shows 1,500,000 and sets CR.
     */
    private void calcularTotal(){
        System.out.println("Calculando el total....");
        if(plazo.getText().toString().length()>0){
            System.out.println("El plazo es: " + plazo.getText().toString());

            if(montoSeleccionado!=null && montoSeleccionado.intValue()>0){
                System.out.println("El monto es: " + montoSeleccionado);

                // Declared final so that the condition listener below can capture this value.
                final Double montoTotal = montoSeleccionado * Integer.parseInt(plazo.getText().toString());

                // Al contado se aplica un 20% de descuento sobre el total
                if(radioContado.isChecked()) { total.setText("TOTAL: Gs." + Utilities.toStringFromDoubleWithFormat(montoTotal * 0.8)); condicion = "CO"; }
                if(radioCredito.isChecked()) { total.setText("TOTAL: Gs." + Utilities.toStringFromDoubleWithFormat(montoTotal)); condicion = "CR"; }

                // The listener is replaced on every call so that it holds the latest montoTotal.
                // The checks just above cover a condition that was already checked (also its
                // condicion), because this listener only fires when the checked button changes.
                radioGroupCondicion.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup radioGroup, int i) {
                        // Clearing the group fires this with -1, which matches no case and leaves
                        // condicion as it was.
                        switch(i){
                            case R.id.contado:
                                total.setText("TOTAL: Gs." + Utilities.toStringFromDoubleWithFormat(montoTotal * 0.8));
                                condicion = "CO";
                                break;
                            case R.id.credito:
                                total.setText("TOTAL: Gs." + Utilities.toStringFromDoubleWithFormat(montoTotal));
                                condicion = "CR";
                                break;
                        }
                    }
                });
            }

        }
    }

    /**
     * Checks in a fixed order (term, plan, amount, condition, terms acceptance) and stops at the
     * first gap, showing a field error or a toast. Returns true only when every choice the request
     * needs has been made.
     */
    private boolean checkValidation(){
        if(plazo.getText().toString().length()==0){
            plazo.setError(getResources().getString(R.string.required));
            return false;
        }
        if(plan==null || plan.isEmpty()){
            Toast.makeText(getApplicationContext(), "No se selecciono el plan", Toast.LENGTH_SHORT).show();
            return false;
        }
        // -1 means no button in the group is checked.
        if(radioGroupMonto.getCheckedRadioButtonId()==-1){
            Toast.makeText(getApplicationContext(), "No se selecciono el monto", Toast.LENGTH_SHORT).show();
            radioM3.setError(getResources().getString(R.string.required));
            radioM3.setError(getResources().getString(R.string.required));
            radioM2.setError(getResources().getString(R.string.required));
            radioM1.setError("Seleccione");
            radioM2.setError("Seleccione");
            return false;
        }
        if(radioGroupCondicion.getCheckedRadioButtonId()==-1){
            Toast.makeText(getApplicationContext(), "No se selecciono la condicion", Toast.LENGTH_SHORT).show();
            radioContado.setError(getResources().getString(R.string.required));
            radioCredito.setError(getResources().getString(R.string.required));
            return false;
        }
        if(!checkTerminos.isChecked()){
            Toast.makeText(getApplicationContext(), "Acepte los terminos y condiciones", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Shows a progress dialog, sends the request on a new thread and posts each UI change back
     * with runOnUiThread, because Android views may only be touched from the main thread. The
     * confirmation dialog passed in is closed only on success.
     */
    private void grabarMembresia(final ClubCerrito clubCerrito, final MaterialDialog materialDialog){
        try{
            final AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            dialog.show();
            new Thread(new Runnable(){
                public void run(){
                    try{
                        CerritoManager manager = new CerritoManager();
                        // Runs off the UI thread and yields the server's Respuesta, which decides
                        // which dialog follows.
                        final Respuesta respuesta = manager.grabar(clubCerrito);
                        runOnUiThread(new Runnable(){
                            public void run(){
                                // The progress dialog is dismissed before the result is examined,
                                // whichever way it turns out.
                                dialog.dismiss();
                            }
                        });
                        // Only an estado of exactly OK counts as success. Anything else shows the
                        // error dialog and leaves the form open for another attempt.
                        if(respuesta.getEstado().equals("OK")){
                            String mensajeExito = "";
                            // The text of getDatos becomes the success message, or an empty
                            // message when it is null.
                            if(respuesta.getDatos()!= null) mensajeExito = respuesta.getDatos().toString();
                            final String finalMensajeExito =mensajeExito;
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // autoDismiss and cancelable are off, so the only way out is
                                    // the accept button. Accepting closes the confirmation dialog
                                    // and this dialog, then finishes the activity.
                                    new MaterialDialog.Builder(CerritoClubActivity.this)
                                            .title(getResources().getString(R.string.procesoExitoso))
                                            .content(finalMensajeExito)
                                            .autoDismiss(false)
                                            .cancelable(false)
                                            .titleColor(getResources().getColor(R.color.colorPrimary))
                                            .icon(getResources().getDrawable(R.drawable.checked_48))
                                            .positiveText(getResources().getString(R.string.aceptar))
                                            .onPositive(new MaterialDialog.SingleButtonCallback(){
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialogExito, @NonNull DialogAction dialogAction) {
                                                    materialDialog.dismiss();
                                                    dialogExito.dismiss();
                                                    finish();
                                            }
                                        }).show();
                                }
                            });
                        }else{
                            runOnUiThread(new Runnable(){
                                @Override
                                public void run() {
                                    // Shows the error text from respuesta, or an empty body when
                                    // there is none. The dialog closes on accept, and the activity
                                    // stays open.
                                    String mensajeError = "";
                                    if(respuesta.getError()!=null) mensajeError = respuesta.getError().toString();
                                    new MaterialDialog.Builder(CerritoClubActivity.this)
                                            .title(getResources().getString(R.string.error))
                                            .content(mensajeError)
                                            .titleColor(getResources().getColor(R.color.error))
                                            .icon(getResources().getDrawable(R.drawable.cancel_48))
                                            .positiveText(getResources().getString(R.string.aceptar))
                                            .show();
                                }
                            });
                        }
                    }catch(Exception e){
                        // Exceptions thrown by the request or by reading the reply are only
                        // printed here.
                        e.printStackTrace();
                    }
                }
            }).start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    /**
     * Calls finish after the default Back handling. The toolbar Up arrow also lands here.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the shared main menu, which supplies the mabout item.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * mabout opens the about dialog built from layout_acercade, and the toolbar Up arrow
     * (android.R.id.home) acts like Back. Both cases fall through to return the superclass result.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }
}
