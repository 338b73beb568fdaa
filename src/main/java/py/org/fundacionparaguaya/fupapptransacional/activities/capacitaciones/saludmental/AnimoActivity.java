/*
 * Records the logged-in employee's mood for the current day on a five-face scale, with an optional
 * note. On creation the screen binds its views, shows today's date and starts getData. getData
 * fetches the record already stored for today on a background thread and, if that record has an
 * id, restores its face and note. Tapping a face runs chkOption, which stores the choice in
 * estadoSeleccionado and recolours the icons. The save button checks the network and that a face
 * is chosen, then asks for confirmation. grabar then sends either the updated loaded record or a
 * new one on a worker thread and reports the server's reply in a dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Animo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.saludmental.SaludMentalManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class AnimoActivity extends AppCompatActivity {

    //region Views

    Toolbar mToolbar;
    /**
     * Shows today's date, which onCreate formats as two-digit day, two-digit month and four-digit
     * year from the device clock.
     */
    TextView fecha;
    /**
     * Parent whose direct children chkOption scans. Only the child whose id matches the tapped
     * view becomes fully opaque; the rest are dimmed to half alpha.
     */
    RelativeLayout contFace;
    /**
     * Tap targets for options 1 to 5. Each listener passes its own number to chkOption.
     */
    RelativeLayout contFace1;
    RelativeLayout contFace2;
    RelativeLayout contFace3;
    RelativeLayout contFace4;
    RelativeLayout contFace5;
    /**
     * Icons recoloured by chkOption and chkOption2: the chosen one gets a coloured drawable and
     * the other four get silver ones.
     */
    ImageView face1;
    ImageView face2;
    ImageView face3;
    ImageView face4;
    ImageView face5;
    /**
     * Free-text note, sent as the record's observation and refilled from a loaded record.
     */
    EditText descripcion;
    /**
     * Save button; fab2 closes the screen without saving.
     */
    FloatingActionButton fab1;
    FloatingActionButton fab2;


    //endregion

    //region Vars
    Animo animo;
    /**
     * Selected option from 1 to 5, where 0 means nothing is chosen yet, which checkValidation
     * rejects. The animo field above stays null until getData delivers today's record.
     */
    int estadoSeleccionado=0;

    //endregion


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_animo);
        // Binding must come right after setContentView, because ButterKnife.bind fills every view
        // field through AnimoActivity_ViewBinding, and the toolbar and listener setup below would
        // otherwise meet null fields.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        // The built-in title is hidden so that the custom toolbar_title TextView shows the text
        // from MenuSaludMentalActivity.opcion instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle= (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText(MenuSaludMentalActivity.opcion);
        // Starts the background fetch and returns at once. The listeners below are attached while
        // it runs, so a tap or a save can happen before a loaded record arrives.
        getData();

        SimpleDateFormat sdf=new SimpleDateFormat("dd/MM/yyyy");
        fecha.setText(sdf.format(new Date()));

        // Each container passes its option number and its own view. chkOption compares that view's
        // id with the ids of contFace's children.
        contFace1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkOption(1,view, view.getId());
            }
        });
        contFace2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkOption(2,view, view.getId());
            }
        });
        contFace3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkOption(3,view, view.getId());
            }
        });
        contFace4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkOption(4,view, view.getId());
            }
        });
        contFace5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chkOption(5,view, view.getId());
            }
        });

        // Save flow: network check, then validation, then a confirmation dialog, and only the
        // dialog's positive button saves. With no connection the tap has no effect.
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utilities.isNetworkConnected(AnimoActivity.this)){
                    // checkValidation returns true when no face is chosen and shows a toast in
                    // that case, so the dialog opens only when it returns false.
                    if (!checkValidation()) {
                        new MaterialDialog.Builder(AnimoActivity.this)
                                .title(getResources().getString(R.string.esta_seguro))
                                .icon(getResources().getDrawable(R.drawable.help_48))
                                .positiveText(getResources().getString(R.string.aceptar))
                                .negativeText(getResources().getString(R.string.cancelar))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(MaterialDialog dialog, DialogAction which) {
                                        try {
                                            // A record loaded by getData that has an id is reused,
                                            // so the save carries that id along with the new
                                            // choice and note, and its fechalog is cleared before
                                            // sending. If getData has not delivered yet, or its
                                            // record has no id, a new Animo is built from the
                                            // choice, the note and the logged-in employee's id.
                                            if (animo!=null && animo.getIdanimo()!=null){
                                                animo.setNroopcion(estadoSeleccionado);
                                                animo.setObservacion(descripcion.getText().toString());
                                                animo.setFechalog(null);
                                                grabar(animo);
                                            }else{
                                                Animo match=new Animo(null, estadoSeleccionado, descripcion.getText().toString(), null, CredentialValues.getLoginData().getEmpleados().getIdempleado());
                                                grabar(match);
                                            }
                                            // grabar returns as soon as it has started its worker
                                            // thread, so the confirmation closes while the spinner
                                            // is showing.
                                            dialog.dismiss();
                                        }catch (Exception e){
                                            e.printStackTrace();
                                        }
                                    }
                                })
                                .show();
                    }
                }
            }
        });
        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the screen without sending anything.
                finish();
            }
        });

    }

    //region Methods
    public void grabar(final Animo match){
        // Sends match through SaludMentalManager.grabar on a new thread while a spinner dialog is
        // shown. The network call stays off the UI thread, and every dialog change is posted back
        // with runOnUiThread because views may only be touched there.
        final AlertDialog waitingDialog= new SpotsDialog.Builder()
                .setContext(AnimoActivity.this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        waitingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    SaludMentalManager manager= new SaludMentalManager();
                    final Respuesta respuesta=manager.grabar(match);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The spinner is closed before the reply is inspected, so it goes away
                            // on both the success path and the error path.
                            waitingDialog.dismiss();
                        }
                    });
                    // Only an estado equal to exactly "OK" counts as success. Any other value,
                    // including the same word in different case, takes the error branch.
                    if (respuesta.getEstado().equals("OK")){
                        // The success text is datos turned into a string through toString, or an
                        // empty body when datos is null.
                        final String mensaje= respuesta.getDatos()!=null ? respuesta.getDatos().toString() : "";
                        //mostrar mensaje si todo fue bien
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // This dialog can be neither cancelled nor auto-dismissed, so the
                                // user must press accept, which both closes it and finishes the
                                // activity.
                                new MaterialDialog.Builder(AnimoActivity.this)
                                        .title(getResources().getString(R.string.procesoExitoso))
                                        .content(mensaje)
                                        .autoDismiss(false)
                                        .cancelable(false)
                                        .titleColor(getResources().getColor(R.color.colorPrimary))
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(getResources().getString(R.string.aceptar))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                                finish();
                                            }
                                        })
                                        .show();
                            }
                        });

                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The error text falls back to empty when the reply carries no
                                // error object. The screen stays open, so the user can try to save
                                // again.
                                String error=respuesta.getError()!=null ? respuesta.getError().toString() : "";
                                new MaterialDialog.Builder(AnimoActivity.this)
                                        .title(getResources().getString(R.string.error))
                                        .content(error)
                                        .titleColor(getResources().getColor(R.color.error))
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(getResources().getString(R.string.aceptar))
                                        .show();
                            }
                        });
                    }
                }catch (Exception e){
                    // An exception from the manager, or from a null reply when its estado is read,
                    // ends up here and is printed.
                    e.printStackTrace();
                }
            }
        }).start();

    }
    /**
     * Loads today's record for the logged-in employee through
     * SaludMentalManager.getAnimoHoyByEmpleado on a worker thread and restores the form from it.
     * Its result reaches the save handler through the animo field.
     */
    public void getData(){
        //rearmar seleccion
        final AlertDialog waitingDialog= new SpotsDialog.Builder()
                .setContext(AnimoActivity.this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        waitingDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    waitingDialog.dismiss();
                    SaludMentalManager manager=new SaludMentalManager();
                    final Respuesta respuesta=manager.getAnimoHoyByEmpleado();
                    if (respuesta.getEstado().equals("OK")){
                        // A successful reply with no data leaves animo null, so a later save
                        // builds a new record.
                        if (respuesta.getDatos()!=null){
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // animo is assigned on the UI thread, which is the same thread
                                    // the save listener reads it from.
                                    animo=(Animo) respuesta.getDatos();
                                    System.out.println("ANIMO: "+ animo.toString());
                                    // Only a record with an id restores the face and note. A
                                    // record without an id is still kept in animo, but the save
                                    // handler then treats it as if there were none.
                                    if (animo.getIdanimo()!=null){
                                        // chkOption2 sets estadoSeleccionado and the icons but
                                        // leaves the containers' alpha at its layout value.
                                        chkOption2(animo.getNroopcion());
                                        descripcion.setText(animo.getObservacion());
                                    }
                                }
                            });
                        }
                    }else{
                        // Any estado other than "OK" only shows a short toast, and the form stays
                        // empty but usable.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(AnimoActivity.this, "Error recuperando último estado", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Marks option i as chosen after a tap by walking every direct child of contFace. The child
     * whose id equals id becomes fully opaque and stores i in estadoSeleccionado; every other
     * child is set to alpha 0.5. Example: a tap on contFace3 passes 3 and that container's id, so
     * it goes to alpha 1, the others go to 0.5, estadoSeleccionado becomes 3 and face3 turns
     * yellow. If no direct child has that id, estadoSeleccionado keeps its old value.
     */
    public void chkOption(Integer i, View view, int id){
        try {
            int len=contFace.getChildCount();

            for (int j=0;j<len;j++){
                View oneView= contFace.getChildAt(j);

                // seleccionar el item
                if (oneView.getId()==id){
                    oneView.setAlpha(1f);
                    estadoSeleccionado = i;
                }else{
                    oneView.setAlpha(0.5f);
                }

                // The chosen face gets its coloured drawable (green for 1 and 2, yellow for 3,
                // orange for 4, red for 5) and the rest get silver ones. Any i outside 1 to 5
                // leaves the icons unchanged.
                switch (i){
                    case 1: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_green_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 2: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_green_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 3: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_yellow_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 4: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_orange_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 5: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_red_24dp);
                        break;
                    }
                }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Restores a stored option without a tap, using the same icon colouring as chkOption. It sets
     * estadoSeleccionado to i even when i is outside 1 to 5. For example, a stored 0 keeps
     * checkValidation blocking the save until a face is tapped.
     */
    public void chkOption2(int i){
        try {

                estadoSeleccionado = i;
                switch (i){
                    case 1: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_green_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 2: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_green_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 3: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_yellow_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 4: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_orange_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_silver_24dp);
                        break;
                    }
                    case 5: {
                        face1.setImageResource(R.drawable.ic_sentiment_very_satisfied_silver_24dp);
                        face2.setImageResource(R.drawable.ic_sentiment_satisfied_silver_24dp);
                        face3.setImageResource(R.drawable.ic_sentiment_neutral_silver_24dp);
                        face4.setImageResource(R.drawable.ic_sentiment_dissatisfied_silver_24dp);
                        face5.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_red_24dp);
                        break;
                    }

            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the form is invalid, that is while estadoSeleccionado is still 0, and
     * shows a toast in that case. Callers proceed only when it returns false.
     */
    public boolean checkValidation() {
        boolean ret = false;
        try {
            if (estadoSeleccionado==0){
                ret = true;
                Toast.makeText(this,"Seleccione un estado para continuar",Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){e.printStackTrace();}
        return ret;
    }

    //endregion

    //region AUX Methods
    @Override
    public void onBackPressed() {
        // The toolbar's up arrow also arrives here through onOptionsItemSelected.
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the shared main menu, whose about entry is handled in onOptionsItemSelected.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * mostrar Dialog de acerca de
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home goes through onBackPressed, and the about entry opens a dialog showing the
        // layout_acercade view. Both cases still fall through to the superclass, whose result is
        // returned.
        int id=item.getItemId();
        switch (id){
            case android.R.id.home:{
                onBackPressed();
                break;
            }
            case R.id.mabout: {
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            }
        }

        return super.onOptionsItemSelected(item);
    }
    //endregion
}
