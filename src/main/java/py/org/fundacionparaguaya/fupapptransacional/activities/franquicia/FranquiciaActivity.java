/*
 * Lets the user look up a franchise record by document number and shows the client's name, phone
 * and code in a result card. The search button passes the typed text to buscarNroDoc, which shows
 * a wait dialog, calls FranquiciaManager on a new thread and posts every view change back through
 * runOnUiThread, since views may only be touched from the UI thread. The cancel button restores
 * the empty screen through resetCampos. Both the back key and the toolbar home arrow open
 * HomeActivity and finish this screen.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.franquicia;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.franquicia.FranquiciaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Franquicia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class FranquiciaActivity extends AppCompatActivity {

    // Views are bound by FranquiciaActivity_ViewBinding
    Toolbar mToolbar;
    ImageButton btnBuscar;
    ImageButton btnCancel;
    CardView cvResultado;
    TextView buscar;
    TextView tvNombres;
    TextView tvTelefono;
    TextView tvCodigo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_franquicia);
        // Binding must follow setContentView, because the binding looks views up in the window's
        // decor view; mToolbar is null until this line, so setSupportActionBar has to come after
        // it.
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);

        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);



        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no connection the click does nothing and shows no message.
                if (Utilities.isNetworkConnected(v.getContext())) {

                    // Empty input returns before any request, so no lookup runs for a blank
                    // document number.
                    if (buscar.getText().length() ==0){ return;}
                    UtilLogger.info("NRODOC: " + buscar.getText().toString());
                    buscarNroDoc(buscar.getText().toString());

                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetCampos();
            }
        });




    }


    /**
     * Each call shows a fresh wait dialog and starts its own thread; nothing cancels an earlier
     * lookup, so two quick clicks run two requests.
     */
    private void buscarNroDoc(String nrodoc) {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();



        // Copied into a final local so the anonymous Runnable below can capture it.
        final String _nrodoc = nrodoc;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                FranquiciaManager gm = new FranquiciaManager();
                // The return value is used directly, so this thread waits here for the answer,
                // away from the main thread.
                final Respuesta respuesta = gm.getCodigoFranquicia(_nrodoc);

                // The wait dialog is dismissed before the answer is examined, so it closes on both
                // the success and the error branch.
                FranquiciaActivity.this.runOnUiThread(new Runnable(){
                        public void run() {dialog.dismiss();}
                    });

                // Only an estado of exactly "OK" counts as success; any other value shows
                // respuesta.getError() in an error dialog.
                if ( respuesta.getEstado().equals("OK")){

                    FranquiciaActivity.this.runOnUiThread(new Runnable(){

                        public void run() {

                            // The cast assumes datos holds a Franquicia on success; null datos
                            // means no match, which hides the card and shows a toast instead of
                            // filling the fields.
                            final Franquicia franquicia = (Franquicia) respuesta.getDatos();
                            if (  franquicia != null  ) {

                                tvNombres.setText(franquicia.getCliente());
                                tvTelefono.setText(franquicia.getTelefono());
                                tvCodigo.setText(franquicia.getCodigo());
                                cvResultado.setVisibility(View.VISIBLE);
                            } else {
                                cvResultado.setVisibility(View.GONE);
                                Toast.makeText(FranquiciaActivity.this, "No hay resultados para ese número de documento", Toast.LENGTH_LONG).show();

                            }

                        }
                    });




                } else {
                    FranquiciaActivity.this.runOnUiThread(new Runnable(){

                        public void run() {
                    new MaterialDialog.Builder(FranquiciaActivity.this)
                            .title(FranquiciaActivity.this.getResources().getString(R.string.error))
                            .content(respuesta.getError().toString())
                            .titleColor(FranquiciaActivity.this.getResources().getColor(R.color.colorPrimary))
                            .icon(getResources().getDrawable(R.drawable.cancel_48))
                            .content(respuesta.getError())
                            .positiveText("OK")
                            .show();
                        }
                    });


                }



                } catch (Exception e){
                    // Any exception from the lookup or from reading the answer is only printed;
                    // nothing is shown to the user.
                    e.printStackTrace();
                }
            }
        }).start();


    }
    /**
     * Clears the search box and the three result texts and hides the card; the cancel button calls
     * this.
     */
    public void resetCampos(){
        try {
            buscar.setText("");
            tvNombres.setText("");
            tvTelefono.setText("");
            tvCodigo.setText("");
            cvResultado.setVisibility(View.GONE);

        } catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Does not call super: instead of returning to whatever screen was below, back always opens
     * HomeActivity and finishes this one.
     */
    @Override
    public void onBackPressed(){
        Intent intent  = new Intent(this,HomeActivity.class);
        startActivity(intent);
        finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu){
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();

        switch(id){
            // The toolbar up arrow does the same as the back key.
            case android.R.id.home:
                Intent intent = new Intent(this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;
            case R.id.mabout:


                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade,true)
                        .positiveText("OK")
                        .show();
                break;

            case R.id.mshare:
                Share.shareRedeSociales(this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));
                break;

        }
        return  super.onOptionsItemSelected(item);
    }



}
