/*
 * Shows the training menu as a vertical card list built from a static list of three HomeItem
 * entries, each naming an activity class by its fully qualified name. Because the list is static,
 * getData fills it only while it is empty. After that, every later instance and the
 * pull-to-refresh handler reuse it, and each time they rebuild the layout manager and a new
 * adapter over the same list. The toolbar supplies up-navigation, sharing and an about dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.CapacitacionesAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.pojo.HomeItem;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class CapacitacionesActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    CapacitacionesAdapter adaptador;
    /**
     * Static, so it outlives each activity instance; the isEmpty checks in onCreate and onRefresh
     * depend on that so the three items are not added a second time.
     */
    private static ArrayList<HomeItem> list=new ArrayList<HomeItem>();

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacitaciones);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Capacitaciones");
        recyclerView = (RecyclerView) findViewById(R.id.container_body);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresDashboard);
        // Each time this screen is created, ManualActivity's static list is replaced with a new
        // empty one, before any card is shown.
        ManualActivity.listManuales=new ArrayList<>();
        // On the first visit in the process the list is empty, so getData fills and binds it;
        // later visits skip straight to binding the already filled list.
        if (list.isEmpty()) {
            getData();
        } else {
            generarLineaLayoutVertical();
            inicializarAdaptadorRV(crearAdaptador(list));
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener()
        {
            @Override
            public void onRefresh() {

                // The spinner is stopped at once because the rebuild below runs synchronously on
                // the main thread and never waits on anything.
                refreshLayout.setRefreshing(false);
                // Once the list is filled this branch is never taken again, so a refresh only
                // rebinds the same three items with a fresh adapter.
                if (list.isEmpty()) {
                    getData();
                } else {
                    generarLineaLayoutVertical();
                    inicializarAdaptadorRV(crearAdaptador(list));
                }

            }
        });
    }

    //METODO PARA GENERAR LA VISTA VERTICAL DE LAS CARDS EN EL RECICLERVIEW
    public void generarLineaLayoutVertical()
    {
        LinearLayoutManager llm=new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    //METODO PARA INICIALIZAR EL ADAPTADOR
    public CapacitacionesAdapter crearAdaptador(ArrayList<HomeItem> files){
        // Every call builds a new adapter and overwrites the field, so the field points at the
        // adapter most recently set on the RecyclerView.
        adaptador=new CapacitacionesAdapter(getApplicationContext(),files,getParent());
        return adaptador;
    }

    //inicializdor
    public void inicializarAdaptadorRV(CapacitacionesAdapter adaptador){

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
     * Adds three items in fixed order, then binds them; since this runs only while the private
     * list is empty and nothing else adds to it, the list holds exactly three items afterwards.
     */
    private void getData() {
        list.add(new HomeItem(1,"/beneficio/capacitacion-01.png",0,"Inducción al cargo","Leé las politicas y manuales de tu cargo", "py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.InduccionActivity","A"));
        list.add(new HomeItem(2,"/beneficio/capacitacion-01.png",0,"Educación Financiera","Aprende a ordenar tus finanzas", "py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.ManualActivity","A"));
        list.add(new HomeItem(3,"/beneficio/capacitacion-01.png",0,"Podcasts","", "py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.PodcastActivity","A"));
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(crearAdaptador(list));

    }



}
