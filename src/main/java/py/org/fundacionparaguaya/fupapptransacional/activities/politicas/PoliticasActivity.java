/*
 * Shows a two-column grid of documents fetched through InformacionManager, with pull-to-refresh
 * and a search box that swaps the grid's contents. The loaded page is kept in a static field, so a
 * new instance of the activity reuses it and only fetches when it is empty. getData2 and buscar
 * follow the same path: show a blocking spinner dialog, run the request on a new worker thread,
 * post the dismissal to the UI thread, then on an "OK" state replace the static page and rebuild
 * the layout manager and adapter on the UI thread, or show a toast otherwise. The options menu
 * handles up navigation, an about dialog and sharing.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.politicas;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.NewPoliticasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.Informaciones.InformacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Documento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.pojo.Page;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class PoliticasActivity extends AppCompatActivity {


    private Toolbar mToolbar;
    NewPoliticasAdapter adaptador;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    FloatingSearchView mSearchView;
    private static ArrayList<String> list = new ArrayList<>();

    /**
     * Static, so it outlives this activity and is shared by every instance; it is only reassigned
     * inside runOnUiThread blocks, keeping writes on the main thread.
     */
    public static Page<Documento> listDoc = new Page<Documento>();



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_politicas);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitulo = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitulo.setText("Políticas y Manuales");

        recyclerView = (RecyclerView) findViewById(R.id.container_body);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresDashboard);
        mSearchView = (FloatingSearchView)findViewById(R.id.floating_search_view) ;

        // A cached page with size 0 triggers a fetch; otherwise the grid is built straight from
        // the last page, which after a search holds the search results rather than the full list.
        if(listDoc.getSize()==0){
            getData2();
        }else {
            generarLineaLayoutVertical();
            inicializarAdaptadorRV(crearAdaptador(listDoc));
        }



        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The query is cleared so the box matches the full list that getData2 reloads.
                mSearchView.clearQuery();
                getData2();
                // getData2 returns as soon as its thread starts, so the swipe indicator stops at
                // once and the spinner dialog stands in for progress until the data arrives.
                refreshLayout.setRefreshing(false);
            }
        });

        mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                // Clearing the search restores the full list by fetching it again, not by reusing
                // an earlier copy.
                getData2();
            }
        });

        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                System.out.println("onSuggestionClicked");
            }

            @Override
            public void onSearchAction(String currentQuery) {
                try {
                    System.out.println(currentQuery);
                    // showProgress and hideProgress wrap only the start of a background request,
                    // so this indicator appears only briefly; the dialog opened by getData2 or
                    // buscar covers the real wait.
                    mSearchView.showProgress();
                    // An empty or null query reloads everything instead of searching.
                    if (TextUtils.isEmpty(currentQuery)) {
                        getData2();
                    }else{
                        buscar(currentQuery);
                    }
                    mSearchView.hideProgress();
                    mSearchView.clearSuggestions();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Despite the name this installs a grid of two columns; it is called before each adapter swap,
     * so every reload also replaces the layout manager.
     */
    public void generarLineaLayoutVertical() {
        GridLayoutManager layoutManager = new GridLayoutManager(this.getApplicationContext(),
                2);
        recyclerView.setLayoutManager(layoutManager);
    }

    /**
     * Keeps the new adapter in the field as well as returning it, so the field always refers to
     * the adapter currently shown.
     */
    public NewPoliticasAdapter crearAdaptador(Page<Documento> listDoc) {

        adaptador = new NewPoliticasAdapter(this,getParent(), listDoc);
        return adaptador;
    }

    public void inicializarAdaptadorRV(NewPoliticasAdapter adaptador) {
        recyclerView.setAdapter(adaptador);
    }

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

        // Each case breaks out and the call still falls through to the superclass handler below.
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.mabout:

                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();


                break;
            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
        }


        return super.onOptionsItemSelected(item);
    }



    /**
     * Loads the full document list; must be called on the UI thread because it builds and shows a
     * dialog before starting the worker thread.
     */
    private void getData2() {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {

                    // Runs on the worker thread because this request blocks until the server
                    // answers.
                    final Respuesta respuesta = new InformacionManager().getAllDocumentoIntranet(5000000,null);

                    // Dismissal is posted before the state is checked, so the spinner closes on
                    // both the success and the error path.
                    PoliticasActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    // Any state other than exactly "OK" is treated as a failure and only shows a
                    // toast; the current grid is left as it was.
                    if (respuesta.getEstado().equals("OK")) {

                        PoliticasActivity.this.runOnUiThread(new Runnable() {
                            public void run() {

                                // The unchecked cast relies on the response data being a page of
                                // documents; a mismatch would surface later, when the adapter
                                // reads the items.
                                listDoc=(Page<Documento>)respuesta.getDatos();

                                // The grid is rebuilt with a new layout manager and adapter rather
                                // than by notifying the old adapter.
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(listDoc));

                            }
                        });

                    } else {
                        PoliticasActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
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
     * Same flow as getData2 but with a search by the given text; its result overwrites the shared
     * static page, so the full list is only back after getData2 runs again.
     */
    public void buscar(final String param) {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {

                    // Only the first parameter carries the query; the other two are passed as
                    // null.
                    final Respuesta respuesta=new InformacionManager().getDocumentosIntranetByParams(param,null,null);

                    PoliticasActivity.this.runOnUiThread(new Runnable() {
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    if (respuesta.getEstado().equals("OK")) {

                        PoliticasActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                listDoc=new Page<Documento>();

                                listDoc=(Page<Documento>)respuesta.getDatos();

                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(listDoc));

                            }
                        });

                    } else {
                        PoliticasActivity.this.runOnUiThread(new Runnable() {
                            public void run() {
                                // Unlike getData2, the toast here is given the activity itself as
                                // its context.
                                Utilities.sendToast(PoliticasActivity.this, "No se ha podido recuperar la informacion", "info");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }





}
