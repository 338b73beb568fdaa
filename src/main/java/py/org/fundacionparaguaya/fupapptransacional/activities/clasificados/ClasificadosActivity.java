/*
 * Two tabs share one screen. Position 0 shows the classified list, which getData loads into a new
 * ClasificadosAdapter. Position 1 shows a fresh ClasificadosFavFragment in the container. The
 * search box, swipe refresh and tab selection all act on the list through adaptador, the shared
 * state: it is rebuilt on each load, filtered on each text change, and filtered again after a load
 * so it keeps matching the search text.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.clasificados;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ClasificadosAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.clasificados.ClasificadosManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clasificados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.ClasificadosFavFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Clasificados con ofertas: la pestaña de los articulos, con busqueda por nombre, y la de mis
 * ofertas (ClasificadosFavFragment). Cada vez que se elige una pestaña se vuelve a cargar.
 */
public class ClasificadosActivity extends AppCompatActivity {

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private EditText buscar;
    private View listado;
    private View ofertas;
    /**
     * Null until the first successful load, and replaced on every later one.
     */
    private ClasificadosAdapter adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clasificados);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = (RecyclerView) findViewById(R.id.rvClasificados);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresClasificados);
        buscar = (EditText) findViewById(R.id.buscar);
        listado = findViewById(R.id.llClasificados);
        ofertas = findViewById(R.id.contenedor);

        buscar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Typing before any data arrives changes nothing here; getData applies the text
                // later.
                if (adaptador != null) {
                    // An empty box passes null instead of the empty text, so deleting the last
                    // letter sends null to filter.
                    adaptador.filter(s.length() == 0 ? null : s);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner stops right after the load starts, because the waiting dialog shows
                // the progress.
                getData();
                refreshLayout.setRefreshing(false);
            }
        });

        TabLayout tabs = (TabLayout) findViewById(R.id.tabLayout);
        tabs.addTab(tabs.newTab().setText(R.string.clasificados_tab));
        tabs.addTab(tabs.newTab().setText(R.string.clasificados_mis_ofertas));
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Visibility follows the position: 0 shows the list and 1 shows the offers
                // container, so only one of them is visible.
                listado.setVisibility(tab.getPosition() == 0 ? View.VISIBLE : View.GONE);
                ofertas.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                if (tab.getPosition() == 1) {
                    // A new fragment replaces the previous one each time, so the offers reload on
                    // every selection.
                    getSupportFragmentManager().beginTransaction()
                            .replace(R.id.contenedor, new ClasificadosFavFragment()).commit();
                } else {
                    // Returning to the list tab fetches again instead of reusing the last result.
                    getData();
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // Tapping the tab that is already selected reloads it the same way.
                onTabSelected(tab);
            }
        });
        // TabLayout selects the first tab when it is added, before the listener exists, so that
        // selection triggers nothing and the first load has to start here.
        getData();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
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
                    final Respuesta respuesta = new ClasificadosManager().getAll();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (respuesta.getEstado().equals("OK")) {
                                adaptador = new ClasificadosAdapter(ClasificadosActivity.this, ClasificadosActivity.this,
                                        (List<Clasificados>) respuesta.getDatos());
                                recyclerView.setAdapter(adaptador);
                                // The new adapter starts unfiltered, so the text still in the box
                                // is applied again; "mesa" typed before a refresh keeps only the
                                // matches.
                                if (buscar.length() > 0) {
                                    adaptador.filter(buscar.getText());
                                }
                            } else {
                                // The toast uses the application context rather than this
                                // activity.
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from the request is only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
