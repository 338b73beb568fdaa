/*
 * Lists job opportunities fetched through InformacionManager.getEmpleos and shows the sinDatos
 * panel when the result is empty. Results are kept in a static list, so onCreate requests data
 * only when that list is empty and otherwise rebuilds the RecyclerView from the cached records.
 * Each getData call builds its own progress dialog, runs the request on a new thread and posts the
 * dismissal and the list update through runOnUiThread. Pull-to-refresh calls getData again, while
 * Back and Up simply finish the activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.oportunidadlaboral;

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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.OportunidadLaboralAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.Informaciones.InformacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Oportunidadlaboral;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class OportunidadLaboralActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    RecyclerView recyclerView;
    LinearLayout sinDatos;
    /**
     * Static cache shared by every instance in the process; only an "OK" reply replaces it, and an
     * empty reply leaves it empty, so the next onCreate fetches again.
     */
    private static ArrayList<Oportunidadlaboral> list = new ArrayList<>();
    SwipeRefreshLayout refreshLayout;
    OportunidadLaboralAdapter adaptador ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_oportunidad_laboral);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView mToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText("Oportunidad Laboral");
        recyclerView = (RecyclerView) findViewById(R.id.container_body);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresDashboard);
        sinDatos = (LinearLayout) findViewById(R.id.sinDatos);
        // With cached records, the list is shown at once without a request or a dialog.
        if (list.isEmpty()){
            getData();
        }else {
            generarLineaLayoutVertical();
            inicializarAdaptadorRV( crearAdaptador(list));
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Starts a new load and hides the swipe indicator at once; the dialog from getData shows
        // the wait instead.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                refreshLayout.setRefreshing(false);
            }
        });
    }


    public void generarLineaLayoutVertical() {

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(llm);
    }

    /**
     * sinDatos visibility is decided from the static list, not from the parameter; both callers
     * pass that same list, so the two agree.
     */
    public OportunidadLaboralAdapter crearAdaptador(ArrayList<Oportunidadlaboral> list){
        if (OportunidadLaboralActivity.list.isEmpty()){
            sinDatos.setVisibility(View.VISIBLE);
        } else {
            sinDatos.setVisibility(View.GONE);
        }
        OportunidadLaboralAdapter adaptador = new OportunidadLaboralAdapter(this,list,this);
        this.adaptador=adaptador;
        return adaptador;
    }

    public void inicializarAdaptadorRV(OportunidadLaboralAdapter adaptador){

        recyclerView.setAdapter(adaptador);
    }

    /**
     * Back and Up only finish, returning to the previous activity on the stack.
     */
    @Override
    public void onBackPressed() {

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
        int id = item.getItemId();

        switch (id){

            case R.id.mshare:{
                Share.shareRedeSociales(this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));

                break;
            }
            case R.id.mabout:{
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();

                break;
            }

            case android.R.id.home:{


                finish();

                break;
            }
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Obtiene las oportunidades laborales
     */
    private void getData(){
        // A new dialog per call, so overlapping refreshes each show and dismiss their own.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final Respuesta respuesta = new InformacionManager().getEmpleos();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Any estado other than "OK" keeps the previously cached list on screen and
                    // only shows a toast.
                    if(respuesta.getEstado().equals("OK")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The static field must be assigned before crearAdaptador, because
                                // that method reads it to decide whether sinDatos is shown.
                                list =(ArrayList<Oportunidadlaboral>)respuesta.getDatos();
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV( crearAdaptador(list));
                            }
                        });
                    }
                    else
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        });

                } catch (final Exception e) {

                    // Request errors are only logged; the list and sinDatos stay as they were.
                    e.printStackTrace();

                }
            }
        }).start();
    }
}
