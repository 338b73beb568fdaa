/*
 * Shows a scrolling list of hero images and lets the signed-in employee email a hero story. On
 * first open, getData fetches image names on a worker thread, prefixes each with "/heroes/", and
 * stores them in a static list. It then rebuilds the layout manager and adapter on the UI thread.
 * Because the list is static, it outlives the activity: later openings reuse the cached entries
 * without fetching, while pull-to-refresh fetches again. The "new" button opens a dialog whose
 * text field is stored in a field so the send callback can read it.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.semaforo;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.WallpaperAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.Informaciones.InformacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class HeroesActivity extends AppCompatActivity{

    /**
     * Static, so it is shared by every instance and survives leaving the screen; it is only
     * written on the UI thread, inside getData's posted runnable.
     */
    private static ArrayList<String> list = new ArrayList<>();
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    WallpaperAdapter adapter;
    /**
     * Assigned each time the story dialog is built, before it is shown, so the send callback
     * always reads the current dialog's field.
     */
    EditText historia;

    private Toolbar mToolbar;

    Button btnNuevo;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_heroes);

        //Seteo el Toolbar
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView tvTitle = ((TextView) mToolbar.findViewById((R.id.toolbar_title)));
        tvTitle.setText("Héroes");

        recyclerView            = (RecyclerView) findViewById(R.id.rvWallpapers);
        refreshLayout           = (SwipeRefreshLayout) findViewById(R.id.indicadorRefresh);
        btnNuevo                = (Button) findViewById(R.id.btnNuevo);
        // An empty list means nothing has been fetched yet in this process, so a network load is
        // needed; otherwise the cached paths are bound straight away.
        if(list.isEmpty()){
            getData();
        }else{
            generarLineaLayoutVertical();
            adapter = crearAdaptador(list);
            inicializarAdaptadorRV(adapter);
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // Clears the swipe spinner right after starting the load; getData shows its own
                // spots dialog while the fetch runs.
                refreshLayout.setRefreshing(false);
            }
        });
        btnNuevo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDialog materialDialog = new MaterialDialog.Builder(HeroesActivity.this)
                        .title("Cuentanos tu historia")
                        .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                        .positiveText("Enviar Historia")
                        .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                        .customView(R.layout.layout_nueva_historia, true)
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // An empty story leaves the dialog open and sends nothing; any
                                // non-empty text is sent and the dialog closed.
                                if(historia.getText().length() > 0) {
                                    enviar(historia.getText().toString());
                                    dialog.dismiss();
                                }
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .build();
                // The custom view exists once build() has run, so the EditText lookup must sit
                // between build and show.
                View  positive = materialDialog.getCustomView();
                historia = (EditText) positive.findViewById(R.id.texto);
                materialDialog.show();

            }
        });


    }

    public void enviar(String t){
        // Builds an HTML body from the logged-in employee's first and last names, branch
        // description and institutional email, then appends the story text unchanged.
        String DATOS = "El colaborador " + "<b>"+ CredentialValues.getLoginData().getEmpleados().getNombres() + " " + CredentialValues.
                getLoginData().getEmpleados().getApellidos() + "</b>" + " ";
        DATOS += "de la sucursal " + CredentialValues.getLoginData().getSucursal().getDescripcion() + ", " + "con correo " +
                CredentialValues.getLoginData().getEmpleados().getCorreofundacion();
        DATOS += " ha enviado la siguiente historia:" + "<br><br>";
        DATOS += t;
        DATOS += "<br>";
        SendMail mail = new SendMail("Heroes App - Nueva Historia de Heroe", DATOS, "heroes@app.example", "asistencia@app.example");
        mail.execute();
        // The toast appears as soon as the send is started; the result of execute is not
        // inspected.
        Toast.makeText(getApplicationContext(), "Solicitud Enviada!, en breve recibiras una respuesta", Toast.LENGTH_LONG).show();
    }

    /*
    Metodo que configura la lista con un layout vertical
     */
    public void generarLineaLayoutVertical(){
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
    }

    /**
     * Also stores the new adapter in the field, so callers that assign the return value write the
     * same object twice.
     */
    public WallpaperAdapter crearAdaptador(ArrayList<String> list){
        adapter = new WallpaperAdapter(list, getApplicationContext());
        return adapter;
    }

    public void inicializarAdaptadorRV(WallpaperAdapter adaptador){
        recyclerView.setAdapter(adaptador);
    }

    @Override
    public void onBackPressed(){
        // Only closes this screen; nothing else is started, so the screen below in the back stack
        // is shown.
        finish();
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
        // Handles up-navigation, sharing and the about dialog; every item, handled or not, is
        // still passed to the superclass at the end.
        int id = item.getItemId();
        switch (id){
            case android.R.id.home:
                finish();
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
    /**
     * The spots dialog is shown on the UI thread before the worker starts. The network call runs
     * off the main thread, and every view or list change is posted back with runOnUiThread.
     */
    private void getData(){
        final AlertDialog alertDialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        alertDialog.show();
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Blocks this worker thread until the heroes response arrives; any exception
                    // it or later steps throw is only printed.
                    final Respuesta respuesta = new InformacionManager().getHeroes();
                    // The dialog is dismissed before the state check, so it closes on both the OK
                    // path and the failure-toast path.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            alertDialog.dismiss();
                        }
                    });
                    // Only the exact state "OK" counts as success; any other state shows an info
                    // toast and leaves the list and adapter unchanged.
                    if(respuesta.getEstado().equals("OK")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Se reemplaza el contenido para no duplicar al refrescar
                                list.clear();
                                // The payload is cast unchecked to a list of strings, and each
                                // entry gains the "/heroes/" prefix; for example "a.jpg" becomes
                                // "/heroes/a.jpg".
                                for (String dato : (ArrayList<String>)respuesta.getDatos() ){
                                    list.add("/heroes/"+dato);
                                }
                                // A fresh layout manager and adapter are attached on each
                                // successful load, rather than notifying the existing adapter.
                                generarLineaLayoutVertical();
                                adapter = crearAdaptador(list);
                                inicializarAdaptadorRV(adapter);
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.sendToast(HeroesActivity.this.getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        });
                    }



                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        t.start();

    }
}
