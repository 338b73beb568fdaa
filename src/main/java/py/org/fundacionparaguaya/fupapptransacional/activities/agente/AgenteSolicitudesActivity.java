/*
 * Lists agent loan requests in two tabs, each loaded from AgenteManager on a background thread.
 * Tab 0 shows pending requests through AgenteSolicitudAdapter; tab 1 shows confirmed ones through
 * ConfirmadosAgenteSolicitudAdapter and reveals a month and year filter. Every reload goes through
 * cargar, started by onCreate, tab changes, swipe-to-refresh and the filter button. A result is
 * applied on the UI thread only if the same tab is still selected. Back and up both return to
 * HomeActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.agente;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.Calendar;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.AgenteSolicitudAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.ConfirmadosAgenteSolicitudAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.agente.AgenteManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudAgente;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * Solicitudes de prestamo de los agentes: la pestaña de pendientes (se aprueban o rechazan desde
 * AgenteSolicitudAdapter) y la de confirmadas, todas o las de un mes y año. Deslizar recarga.
 */
public class AgenteSolicitudesActivity extends AppCompatActivity {

    private TabLayout tabLayout;
    private LinearLayout llFiltro;
    private Spinner mes;
    private EditText anio;
    private SwipeRefreshLayout refresh;
    private RecyclerView rvSolicitudes;
    private TextView sinDatos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agente_solicitudes);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        llFiltro = findViewById(R.id.llFiltro);
        mes = findViewById(R.id.mes);
        anio = findViewById(R.id.anio);
        refresh = findViewById(R.id.refresh);
        rvSolicitudes = findViewById(R.id.rvSolicitudes);
        sinDatos = findViewById(R.id.sinDatos);
        rvSolicitudes.setLayoutManager(new LinearLayoutManager(this));

        Calendar hoy = Calendar.getInstance();
        mes.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, getResources().getStringArray(R.array.item_meses)));
        // Calendar.MONTH is zero-based, like spinner positions, so the current month's index is
        // used directly as the selection.
        mes.setSelection(hoy.get(Calendar.MONTH));
        anio.setText(String.valueOf(hoy.get(Calendar.YEAR)));

        tabLayout.addTab(tabLayout.newTab().setText(R.string.agente_pendientes));
        tabLayout.addTab(tabLayout.newTab().setText(R.string.agente_confirmados));
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The filter row is visible only on the confirmed tab. Changing tabs reloads
                // without a month or year, so any filter applied earlier is not reapplied.
                llFiltro.setVisibility(tab.getPosition() == 1 ? View.VISIBLE : View.GONE);
                cargar(null, null);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe also reloads without the month and year filter.
                cargar(null, null);
            }
        });
        findViewById(R.id.btnFiltrar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty year makes the button do nothing. The spinner position is zero-based,
                // so adding 1 sends months 1 to 12: position 0 is sent as 1.
                if (!Validation.hasText(anio)) {
                    return;
                }
                cargar(mes.getSelectedItemPosition() + 1, Integer.valueOf(anio.getText().toString()));
            }
        });
        cargar(null, null);
    }

    /**
     * Trae la lista de la pestaña elegida; las confirmadas de un mes y año cuando se dan.
     */
    private void cargar(final Integer mesElegido, final Integer anioElegido) {
        // The tab is read before the thread starts, so the request made and the adapter chosen
        // both match the tab selected at call time.
        final boolean pendientes = tabLayout.getSelectedTabPosition() == 0;
        refresh.setRefreshing(true);
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AgenteManager manager = new AgenteManager();
                    // The pending list ignores month and year; the two-argument confirmed call is
                    // used only when a month is given, and the filter button always passes both
                    // values together.
                    final Respuesta respuesta = pendientes ? manager.getPendientes()
                            : mesElegido != null ? manager.getConfirmados(mesElegido, anioElegido) : manager.getConfirmados();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // If the user switched tabs while this request ran, its result is
                            // dropped so it cannot replace the other tab's list; the newer
                            // request, which set the indicator on again, is left to stop it.
                            if (pendientes != (tabLayout.getSelectedTabPosition() == 0)) {
                                return;
                            }
                            refresh.setRefreshing(false);
                            // Any estado other than "OK" shows the server error and leaves the
                            // current list and empty-state text as they were.
                            if (!respuesta.getEstado().equals("OK")) {
                                Utilities.sendToast(AgenteSolicitudesActivity.this, respuesta.getError(), "error");
                                return;
                            }
                            // datos is cast to a list of SolicitudAgente; an empty list shows
                            // sinDatos and an adapter with no rows.
                            List<SolicitudAgente> lista = (List<SolicitudAgente>) respuesta.getDatos();
                            sinDatos.setVisibility(lista.isEmpty() ? View.VISIBLE : View.GONE);
                            rvSolicitudes.setAdapter(pendientes ? new AgenteSolicitudAdapter(AgenteSolicitudesActivity.this, lista)
                                    : new ConfirmadosAgenteSolicitudAdapter(lista));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    @Override
    public void onBackPressed() {
        // Back always opens HomeActivity and closes this screen, rather than returning to whatever
        // screen was below it.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
