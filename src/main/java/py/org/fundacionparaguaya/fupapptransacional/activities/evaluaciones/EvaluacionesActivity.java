/*
 * Lists evaluations fetched from RrhhManager.getMiEvaluacion in a vertical RecyclerView with
 * pull-to-refresh. Results live in a static list shared by all instances, so a later launch in the
 * same process shows them without a request; only an empty list or a swipe calls getData. getData
 * shows a progress dialog and calls the manager on a new thread. When estado is "OK", it posts to
 * the UI thread to replace the list, set a layout manager and attach a new adapter; any other
 * estado shows a toast. Back and the Up arrow both open HomeActivity and finish this screen.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.evaluaciones;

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

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.EvaluacionesAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuestaevaluacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh.RrhhManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class EvaluacionesActivity extends AppCompatActivity {

    /**
     * Static, so it outlives this activity; each successful fetch replaces it rather than
     * appending to it.
     */
    private static ArrayList<Respuestaevaluacion> list = new ArrayList<>();
    private Toolbar mToolbar;
    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    /**
     * Latest adapter built by crearAdaptador, reassigned on each display of the list.
     */
    EvaluacionesAdapter adaptador;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluaciones);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) mToolbar.findViewById(R.id.toolbar_title))
                .setText("Evaluaciones");

        recyclerView = findViewById(R.id.container_body);
        refreshLayout = findViewById(R.id.refresDashboard);

        // An empty list, whether at first launch or after an empty result, triggers a fetch;
        // otherwise the cached list is shown at once with no network call.
        if(list.isEmpty()) {
            getData();
        } else {
            generarLineaLayoutVertical();
            inicializarAdaptadorRV(crearAdaptador(list));
        }

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // The swipe spinner is stopped right away; the fetch shows its own progress dialog
                // from getData instead.
                refreshLayout.setRefreshing(false);

                // A refresh always fetches again and replaces the stored list.
                getData();

            }
        });
    }

    /**
     * Runs before every adapter attach, installing a fresh vertical LinearLayoutManager each time.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    public EvaluacionesAdapter crearAdaptador(ArrayList<Respuestaevaluacion> respuestaevaluaciones) {
        // Builds a new adapter over the given list and also keeps it in the adaptador field.
        adaptador = new EvaluacionesAdapter(getApplicationContext(), getParent(), respuestaevaluaciones);
        return adaptador;
    }

    public void inicializarAdaptadorRV(EvaluacionesAdapter adaptador) {
        recyclerView.setAdapter(adaptador);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply return to the previous screen: it opens HomeActivity and finishes
        // this one.
        startActivity(new Intent(this, HomeActivity.class));
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();
        switch (id){
            // Shows the about dialog using the app icon and the about layout.
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this,
                        getResources().getString(R.string.url_share),
                        getResources().getString(R.string.title_share));
                break;
            // The Up arrow behaves exactly like Back.
            case android.R.id.home:

                startActivity(new Intent(this, HomeActivity.class));
                finish();
                break;

        }

        // Handled items still reach the superclass, whose result is returned.
        return super.onOptionsItemSelected(item);
    }

    private void getData() {
        // Progress dialog that stays up while the request runs.
        final AlertDialog dialog = new SpotsDialog
                .Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();

        // The request runs off the main thread, and every view change is posted back with
        // runOnUiThread.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    final Respuesta respuesta = new RrhhManager().getMiEvaluacion();

                    // Dismissed before estado is checked, so it closes for both the success and
                    // the error path.
                    dialog.dismiss();

                    // Only the exact string "OK" counts as success; any other estado shows the
                    // error toast.
                    if(respuesta.getEstado().equals("OK"))
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // getDatos is cast to the element type and stored in the static
                                // list, so later launches show this result without fetching.
                                list = (ArrayList<Respuestaevaluacion>) respuesta.getDatos();
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV(crearAdaptador(list));
                            }
                        });
                    }
                    else
                    {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(EvaluacionesActivity.this, "Ocurrio un error recuperando las evaluaciones", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        thread.start();
    }
}
