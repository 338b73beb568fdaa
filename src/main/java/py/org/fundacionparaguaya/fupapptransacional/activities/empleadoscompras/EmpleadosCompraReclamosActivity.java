/*
 * Shows the purchase requests returned by the server for state 3 in a RecyclerView titled
 * "Reclamos de Compras". It supports pull-to-refresh and text search. getData runs the blocking
 * request on a new thread and posts every UI change back with runOnUiThread. A successful result
 * replaces the static EmpleadosComprasActivity.listPedidos, which this screen shares with other
 * code. A fresh adapter is then built over that list. The search callbacks filter through the
 * adapter field, which stays null until the first successful load. Going back always opens
 * HomeActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.SolicitudEmpleadosComprasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitudempleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;

public class EmpleadosCompraReclamosActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.recycler_view)
    RecyclerView rvList;

    @BindView(R.id.floating_search_view)
    FloatingSearchView mSearchView;

    @BindView(R.id.refresh)
    SwipeRefreshLayout refresh;

    /**
     * Null until the first successful fetch. Each later fetch replaces it, so searches always act
     * on the newest list.
     */
    private SolicitudEmpleadosComprasAdapter adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empleados_compra_reclamos);
        ButterKnife.bind(this);
        // Registered on creation and set back to null in onBackPressed.
        LoginData.setCurrentActivity(this);
        setSupportActionBar(mToolbar);
        // getSupportActionBar() is non-null here because the toolbar was installed on the line
        // above.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        final TextView mtitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mtitle.setText("Reclamos de Compras");

        // The refresh indicator shows during the first load. The UI runnable in getData turns it
        // off when the request returns.
        refresh.setRefreshing(true);
        getData();
        refresh.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getData returns at once because the request runs on another thread. The swipe
                // indicator is therefore stopped right away, and the SpotsDialog shows progress
                // instead.
                getData();
                if (refresh.isRefreshing()) {
                    refresh.setRefreshing(false);
                }
            }
        });
        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Typing alone does not filter. Only emptying the query triggers a reset here;
                // filtering happens in onSearchAction when the query is submitted.
                if (newQuery.length()==0){
                    if (adaptador != null) {
                        // Emptying the query passes null to filter, the same call the clear button
                        // makes.
                        adaptador.filter(null);
                    }
                    mSearchView.hideProgress();
                    mSearchView.clearSuggestions();
                }
            }
        });
        mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                mSearchView.showProgress();
                if (adaptador != null) {
                    adaptador.filter(null);
                }
                mSearchView.hideProgress();
                mSearchView.clearSuggestions();
                mSearchView.clearSearchFocus();
            }
        });
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                System.out.println("onSuggestionClicked");
            }

            @Override
            public void onSearchAction(String currentQuery) {
                // If no data has loaded yet, adaptador is null and filter throws. The catch block
                // still hides the progress spinner.
                try {
                    System.out.println(currentQuery);
                    mSearchView.showProgress();
                    adaptador.filter(currentQuery);
                    mSearchView.hideProgress();
                    mSearchView.clearSuggestions();

                } catch (Exception e) {
                    e.printStackTrace();
                    mSearchView.hideProgress();
                }

            }
        });
    }

    /**
     * The dialog is built and shown on the calling UI thread. The request itself goes to a new
     * thread.
     */
    private void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage("Obteniendo pedidos..")
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // This is a blocking network call, so it must stay off the main thread;
                    // Android rejects network access there.
                    Respuesta data = new LoginManager().getComprasByEstado(3);
                    // Posted before the status check, so the dialog closes and refreshing stops
                    // for both "OK" and error replies.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (refresh.isRefreshing()) {
                                refresh.setRefreshing(false);
                            }
                            dialog.dismiss();
                        }
                    });
                    // Only the exact status "OK" counts as success. Any other status shows a toast
                    // and leaves the current list and adapter unchanged.
                    if (data.getEstado().equals("OK")) {
                        // The result is cast to ArrayList and stored in the static field shared
                        // with EmpleadosComprasActivity. This replaces any list loaded earlier.
                        EmpleadosComprasActivity.listPedidos = (ArrayList<Solicitudempleadoscompras>) data.getDatos();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on every successful fetch, so each reload installs a new
                                // layout manager and a new adapter.
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(EmpleadosComprasActivity.listPedidos));
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EmpleadosCompraReclamosActivity.this, "Error recuperando los datos", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Gives the RecyclerView a vertical list layout. It is called again on every successful
     * reload.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(this);
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        rvList.setLayoutManager(llm);
    }

    /**
     * Attaching the adapter replaces whatever adapter the list showed before.
     */
    public void inicializarAdaptadorRV(SolicitudEmpleadosComprasAdapter adaptador) {
        rvList.setAdapter(adaptador);
    }

    /**
     * Stores the adapter in the field before returning it, which is what lets the search callbacks
     * reach it.
     */
    public SolicitudEmpleadosComprasAdapter crearAdaptador(final ArrayList<Solicitudempleadoscompras> pedidos) {
        this.adaptador = new SolicitudEmpleadosComprasAdapter(this, pedidos);
        return adaptador;
    }


    @Override
    public void onBackPressed() {
        // super.onBackPressed() finishes this activity. HomeActivity is then started with
        // FLAG_ACTIVITY_NEW_TASK.
        super.onBackPressed();
        LoginData.setCurrentActivity(null);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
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
        switch (item.getItemId()) {

            // The toolbar's up arrow goes through onBackPressed, so it also clears the current
            // activity and opens HomeActivity.
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            default:
                break;
        }
        // The superclass result is returned for every item, including the two handled above.
        return super.onOptionsItemSelected(item);

    }

}
