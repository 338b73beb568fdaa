/*
 * Shows a list of MfAlDia records for a chosen month and a total mora amount, both fetched through
 * MicrofinanzaManager on worker threads. onCreate wires the views and requests mora only when the
 * cached static value is zero. It also fills a month spinner preselected to the current month, and
 * each spinner selection or tap on btnGraficos calls getData with the chosen month name. getData
 * and getMora share one SpotsDialog, post every view update back through runOnUiThread, and store
 * results in static fields, so list and mora outlive this activity instance. Back and Up both
 * start HomeActivity and finish this screen.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.mfaldia;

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
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.MfAlDiaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.microfinanzas.MicrofinanzaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.MfAlDia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class MfOficialActivity extends AppCompatActivity {
    private Toolbar mToolbar;
    private RecyclerView recyclerView;
    /**
     * Single progress dialog shared by getData and getMora; whichever reply arrives first
     * dismisses it, so with both requests in flight it can close before the second one finishes.
     */
    AlertDialog dialog=null;
    /**
     * Static, so the last loaded month's records persist across instances of this activity in the
     * same process; getData replaces the reference rather than clearing the list.
     */
    private static ArrayList<MfAlDia> list = new ArrayList<>();
    private SwipeRefreshLayout refreshLayout;
    private  MfAlDiaAdapter adaptador ;
    /**
     * Cached mora shared across instances, where zero means not loaded; onCreate calls getMora
     * again whenever it is still zero, including when the server itself returned zero.
     */
    static Double mora = new Double(0);
    private Spinner spinnerFiltroMes;
    private Button btnGraficos;
    private ArrayAdapter<String> mesAdapter;
    private TextView montoMora;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_mf_oficial);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView mToolbarTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mToolbarTitle.setText("Microfinanzas al día");
        recyclerView           = (RecyclerView) findViewById(R.id.container_body);
        refreshLayout          = (SwipeRefreshLayout) findViewById(R.id.refresDashboard);
        montoMora              = (TextView) findViewById(R.id.montoMora);
        btnGraficos            = (Button) findViewById(R.id.btnGraficos);
        spinnerFiltroMes       = (Spinner)findViewById(R.id.filtroMes);

        dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        // Re-requests the data for the month currently shown in the spinner.
        btnGraficos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getData(spinnerFiltroMes.getSelectedItem().toString());
            }
        });
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // Pull-to-refresh only hides its indicator again; it calls neither getData nor getMora.
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshLayout.setRefreshing(false);
            }
        });
        // Either fetch mora or show the cached amount with two decimals, e.g. 1234.5 shows as
        // 1234.50, with the decimal separator taken from the default locale.
        if (mora!=null && mora.intValue()==0)
            getMora();
        else montoMora.setText(String.format("%.2f", mora));

        try {
            mesAdapter= new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line,  getResources().getStringArray(R.array.item_meses));
            spinnerFiltroMes.setAdapter(mesAdapter);
            // Calendar.MONTH is zero-based and is used directly as the array index, e.g. 2 in
            // March picks the third entry, so item_meses must list the months in calendar order
            // starting at January.
            Calendar cal = Calendar.getInstance();
            String monthName = getResources().getStringArray(R.array.item_meses)[cal.get(Calendar.MONTH)];
            // getPosition looks the name back up in the adapter, giving the index of its first
            // matching entry.
            spinnerFiltroMes.setSelection(((ArrayAdapter<String>) spinnerFiltroMes.getAdapter()).getPosition(monthName));

        }catch (Exception ex){
            ex.printStackTrace();
        }
        // Registered after setSelection, but the spinner still reports its initial selection once
        // laid out, which triggers the first getData for the current month.
        spinnerFiltroMes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                getData(mesAdapter.getItem(i));
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }


    /**
     * Installs a fresh vertical LinearLayoutManager; called on each successful load just before
     * the adapter is replaced.
     */
    public void generarLineaLayoutVertical() {

        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);

        recyclerView.setLayoutManager(llm);
    }

    /**
     * Builds a new adapter over the given list, keeps it in the adaptador field and returns it for
     * inicializarAdaptadorRV.
     */
    public MfAlDiaAdapter crearAdaptador(ArrayList<MfAlDia> list){
        MfAlDiaAdapter adaptador = new MfAlDiaAdapter(this, MfOficialActivity.this, list);
        this.adaptador=adaptador;
        return adaptador;
    }

    public void inicializarAdaptadorRV(MfAlDiaAdapter adaptador){


        recyclerView.setAdapter(adaptador);
    }

    /**
     * Back opens HomeActivity and finishes this screen instead of returning to whichever activity
     * started it.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MfOficialActivity.this,HomeActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    /**
     * Share and About are handled here and still passed on to the superclass, whose result is
     * returned; Up behaves like Back.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){

            case R.id.mshare:{
                Share.shareRedeSociales(MfOficialActivity.this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));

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
                Intent intent = new Intent(MfOficialActivity.this,HomeActivity.class);

                startActivity(intent);
                finish();

                break;
            }
        }


        return super.onOptionsItemSelected(item);
    }


    /**
     * Obtiene los datos de microfinanzas al día del mes indicado
     * @param mes nombre del mes en español
     */
    private void getData(final String mes){
        // Reuses the shared dialog, showing it only if getMora has not already done so.
        dialog.setMessage("Obteniendo datos..");
        if (!dialog.isShowing()){
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Reset on the worker thread; the loaded records are assigned later on the UI
                    // thread.
                    list   = new ArrayList<>();
                    // Turns the Spanish month name back into a month: "marzo" parses to a date in
                    // March, so cal.get(Calendar.MONTH) is 2.
                    SimpleDateFormat month_date = new SimpleDateFormat("MMMM",new Locale("es","ES"));
                    Date date = month_date.parse(mes);

                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);

                    // Prints the one-based month, 3 for March, while the request below receives
                    // the zero-based value, 2.
                    System.out.println(cal.get(Calendar.MONTH)+1);
                    final Respuesta respuesta = new MicrofinanzaManager().getMfAlDiaOficial(cal.get(Calendar.MONTH));
                    // Dismissed before the response is checked, so the dialog closes on both a
                    // success and a failure reply.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }
                        }
                    });
                    // Only the exact estado "OK" counts as success; the data is then cast to
                    // ArrayList<MfAlDia> and a new layout manager and adapter are installed.
                    if(respuesta.getEstado().equals("OK")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                list =(ArrayList<MfAlDia>)respuesta.getDatos();
                                generarLineaLayoutVertical();
                                inicializarAdaptadorRV( crearAdaptador(list));
                            }
                        });
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        });
                    }

                } catch (final Exception e) {

                    e.printStackTrace();

                }
            }
        }).start();
    }

    /**
     * Obtiene el monto de mora y lo muestra
     */
    private void getMora(){
        // Uses the same shared dialog as getData, showing it only if it is not already visible.
        dialog.setMessage("Obteniendo datos de mora...");
        if (!dialog.isShowing()){
            dialog.show();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    final Respuesta respuesta = new MicrofinanzaManager().getMoraOficial();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed without the isShowing check that getData uses.
                            dialog.dismiss();
                        }
                    });
                    if(respuesta.getEstado().equals("OK")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                            try{
                                // The cast throws if the data is not a Double, and the catch turns
                                // that into the same toast as a non-OK reply; on success the value
                                // is cached so later instances skip the request unless it is zero.
                                mora = (Double)respuesta.getDatos();
                                montoMora.setText(String.format("%.2f", respuesta.getDatos()));
                            }
                            catch (Exception ex){
                                ex.printStackTrace();
                                Utilities.sendToast(MfOficialActivity.this, "Error recuperando MORA", "info");
                                }

                            }
                        });
                    }
                    else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.sendToast(MfOficialActivity.this, "Error recuperando MORA", "info");
                            }
                        });
                    }

                } catch (final Exception e) {

                    e.printStackTrace();

                }
            }
        }).start();
    }
}
