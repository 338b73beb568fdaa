/*
 * Shows the customer club's contest results in one list under two tabs. Tab 0 loads each branch's
 * total through ConcursoManager.getConcursoTotalSucursal, and tab 1 loads the user's own records
 * through getConcursoTotalUsuario. Each tab selection calls cargar, which fetches on a background
 * thread and hands the result back to the UI thread. There the result is checked against the tab
 * still selected before the list adapter is replaced. An empty list also shows the sinDatos view.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.concurso;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ConcursoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.ConcursoSucursalAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.concurso.ConcursoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudtarjetaclubDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sucursal;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Resultados del concurso del club de clientes: el total de registros de cada sucursal y los
 * registros del usuario, en dos pestañas.
 */
public class ConcursoActivity extends AppCompatActivity {

    /**
     * Its selected position decides which query cargar runs and which adapter it builds for the
     * result.
     */
    private TabLayout tabLayout;
    private RecyclerView rvConcurso;
    /**
     * Shown only when the last accepted result came back empty.
     */
    private View sinDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_concurso);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        rvConcurso = findViewById(R.id.rvConcurso);
        sinDatos = findViewById(R.id.sinDatos);
        rvConcurso.setLayoutManager(new LinearLayoutManager(this));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.concurso_por_sucursal));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.concurso_mis_registros));
        // Only a change of selection reloads; reselecting the current tab or leaving one does
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                cargar();
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        // First load, for the first tab, which TabLayout selects when the first tab is added.
        cargar();
    }

    private void cargar() {
        // Read on the UI thread before the worker starts, so the query and the later staleness
        // check refer to the same tab.
        final boolean porSucursal = tabLayout.getSelectedTabPosition() == 0;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ConcursoManager manager = new ConcursoManager();
                    final Respuesta respuesta = porSucursal ? manager.getConcursoTotalSucursal() : manager.getConcursoTotalUsuario();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Drops a stale result. If the user switched tabs while this request
                            // ran, another cargar is already loading the new tab, and showing this
                            // list would put the wrong rows under it.
                            if (porSucursal != (tabLayout.getSelectedTabPosition() == 0)) {
                                return;
                            }
                            if (!respuesta.getEstado().equals("OK")) {
                                Utilities.sendToast(ConcursoActivity.this, respuesta.getError(), "error");
                                return;
                            }
                            // The element type depends on the query: Sucursal for the branch tab,
                            // SolicitudtarjetaclubDTO for the user tab. The unchecked casts below
                            // rely on that pairing.
                            List lista = (List) respuesta.getDatos();
                            // The adapter is replaced even when the list is empty, so rows from
                            // the other tab don't stay visible.
                            sinDatos.setVisibility(lista.isEmpty() ? View.VISIBLE : View.GONE);
                            rvConcurso.setAdapter(porSucursal ? new ConcursoSucursalAdapter((List<Sucursal>) lista)
                                    : new ConcursoAdapter((List<SolicitudtarjetaclubDTO>) lista));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
