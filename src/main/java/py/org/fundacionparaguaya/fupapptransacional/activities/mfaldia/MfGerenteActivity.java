/*
 * Shows microfinance results for a chosen month and employee. The month spinner and the searchable
 * employee spinner each call getData, which loads MfAlDia rows into the RecyclerView and, on
 * success, calls getMora to show an overdue amount in montoMora. Network calls run on plain
 * background threads and return to the UI thread through runOnUiThread, sharing the dialog field
 * as a progress indicator. The employee choices come from the static LoginData.allEmpleados,
 * filtered in getSpinnerEmpleados by the logged-in user's cargo, perfil, branch or zone.
 * getAllEmpleados fills that list when it is empty and rebuilds the spinner. Back and the toolbar
 * home button both open HomeActivity and finish this one.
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
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.MfAlDiaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.microfinanzas.MicrofinanzaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.MfAlDia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Expects CredentialValues.getLoginData() to be populated before onCreate, since setup and every
 * listener read the logged-in employee, branch and cargo from it.
 */
public class MfGerenteActivity extends AppCompatActivity
{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;

    private Toolbar mToolbar;
    private MfAlDiaAdapter adaptador;

    private TextView montoMora;

    /**
     * Static, so the last loaded amount outlives one instance of the activity; onCreate resets it
     * to zero and getMora overwrites it with the Double from a successful response.
     */
    static Double mora = new Double(0);

    private Button btnGraficos;

    private Spinner spinnerFiltroMes;
    /**
     * Holds the month names from R.array.item_meses; the month listener reads the chosen name from
     * here and getData parses it.
     */
    private ArrayAdapter<String> mesAdapter;

    /**
     * One progress dialog shared by getSpinnerEmpleados, getData and getMora. Each shows it if
     * hidden and dismisses it when done, so when loads overlap the first one to finish hides it
     * for all.
     */
    AlertDialog dialog = null;

    /**
     * Static holder for the rows last loaded; getData empties it on the worker thread and then
     * replaces it with the response data on the UI thread.
     */
    private static ArrayList<MfAlDia> list = new ArrayList<>();

    private SearchableSpinner spinnerFiltroEmpleado;
    private Button btnVerMisDatos;
    /**
     * Built by getSpinnerEmpleados from the filtered list; the employee listener maps a selected
     * position back to its EmpleadoLite through this adapter.
     */
    private ArrayAdapter<EmpleadoLite> empleadosAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_gerente);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The title goes into the toolbar's own TextView because the default action bar title is
        // turned off just above.
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Microfinanzas al día");

        recyclerView = (RecyclerView) findViewById(R.id.container_body);
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresDashboard);
        montoMora = (TextView) findViewById(R.id.montoMora);

        btnGraficos = (Button) findViewById(R.id.btnGraficos);
        spinnerFiltroMes = (Spinner) findViewById(R.id.filtroMes);
        spinnerFiltroEmpleado =(SearchableSpinner) findViewById(R.id.filtroEmpleado);
        btnVerMisDatos = (Button) findViewById(R.id.btnVerMisDatos);

        // The fetch runs on a background thread, and getSpinnerEmpleados runs right after without
        // waiting. On a first visit the employee spinner is built from the empty list, and again
        // when the list arrives.
        if(LoginData.allEmpleados.isEmpty())
            getAllEmpleados();

        // Built before getSpinnerEmpleados, which calls setMessage on this field; getAllEmpleados
        // uses its own dialog, and its callback reaches this field only later on the UI thread.
        dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        getSpinnerEmpleados();

        btnVerMisDatos.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view)
            {
                // Loads the logged-in employee's own data for the current month; getData hides
                // this button again once that id is shown.
                getData(spinnerFiltroMes.getSelectedItem().toString(), CredentialValues.getLoginData().getEmpleados().getIdempleado());
            }
        });


        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe only clears the refresh indicator; no data is fetched again.
                refreshLayout.setRefreshing(false);
            }
        });


        //setear el monto de la mora
        mora = new Double(0);
        if (mora!=null&&mora.intValue()==0)
        {
            // The cached value may belong to another employee or an earlier login, so it is
            // cleared and fetched again for the logged-in employee.
            getMora(CredentialValues.getLoginData().getEmpleados().getIdempleado());
        }
        else
            montoMora.setText(String.format("%.2f", mora));


        try
        {
            //se agregan los datos al spinner para que seleccione el mes a mostrar la informacion
            mesAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.item_meses));
            spinnerFiltroMes.setAdapter(mesAdapter);
            Calendar calendar = Calendar.getInstance();
            // Calendar.MONTH is zero-based, so in March (2) this takes the third array entry,
            // which holds only if the array starts at January. An index past the array end is
            // caught below and leaves the spinner on its first item.
            String mes = getResources().getStringArray(R.array.item_meses)[calendar.get(Calendar.MONTH)];
            spinnerFiltroMes.setSelection(((ArrayAdapter<String>) spinnerFiltroMes.getAdapter()).getPosition(mes));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        spinnerFiltroMes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Always queries the logged-in employee, whatever the employee spinner currently
                // shows.
                getData(mesAdapter.getItem(i), CredentialValues.getLoginData().getEmpleados().getIdempleado());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {

            }
        });

        spinnerFiltroEmpleado.setSelection(0, false);

        spinnerFiltroEmpleado.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l)
            {
                // Pairs the month spinner's current text with the id of the EmpleadoLite at
                // position i in empleadosAdapter.
                getData(spinnerFiltroMes.getSelectedItem().toString(), empleadosAdapter.getItem(i).getIdempleado());
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView)
            {
            }
        });
    }

    public void generarLineaLayoutVertical()
    {
        // Called again on every successful load, so a new manager replaces the previous one each
        // time; it is built with the application context.
        LinearLayoutManager llm = new LinearLayoutManager(this.getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(llm);
    }

    public MfAlDiaAdapter crearAdaptador(ArrayList<MfAlDia> listaCargos)
    {
        // Stores the new adapter in the adaptador field as well as returning it; the activity is
        // passed for both leading constructor arguments.
        adaptador = new MfAlDiaAdapter(this, this, listaCargos);
        return adaptador;
    }

    public void inicializarAdaptadorRV(MfAlDiaAdapter cargoAdapter)
    {
        recyclerView.setAdapter(cargoAdapter);

    }


    @Override
    public void onBackPressed()
    {
        Intent intent = new Intent(this, HomeActivity.class);
        // Back always goes to HomeActivity rather than to whatever screen opened this one.
        startActivity(intent);
        // finish removes this activity so it is not left beneath the new HomeActivity.
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        switch (id)
        {
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;

            case R.id.mshare:
                Share.shareRedeSociales(this, this.getResources().getString(R.string.url_share), this.getResources().getString(R.string.title_share));

                break;

            case android.R.id.home:
                Intent intent = new Intent(MfGerenteActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
                break;

            default:
                break;

        }

        // Handled items still return the superclass result instead of true.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on the UI thread with no network call: filters the cached employee list by the
     * logged-in user's role and puts the result in empleadosAdapter. An empty cached list gives
     * the spinner an empty adapter.
     */
    private void getSpinnerEmpleados()
    {
        dialog.setMessage("Obteniendo datos..");
        if (!dialog.isShowing())
            dialog.show();

        try
        {
            ArrayList<EmpleadoLite> allEmpleados = LoginData.getAllEmpleados();

            final ArrayList<EmpleadoLite> subordinados;

            // Cargo 42 or 53 keeps employees of the user's own branch, compared by nrosucursal int
            // value, whose cargo is 47, 4, 42 or 53. A cargo-42 user in branch 5 thus sees only
            // branch-5 entries with those cargos, possibly including their own entry.
            if(CredentialValues.getLoginData().getEmpleados().getIdcargo() == 42||CredentialValues.getLoginData().getEmpleados().getIdcargo() == 53)
            {
                subordinados = new ArrayList<>();
                for(EmpleadoLite e: allEmpleados)
                {
                    // An entry that throws while being tested, such as one with a null branch
                    // number, is logged and skipped without stopping the loop.
                    try
                    {
                        if(e.getNrosucursal().intValue() == CredentialValues.getLoginData().getSucursal().getNrosucursal().intValue()
                            && (e.getIdcargo() == 47 || e.getIdcargo() == 4|| e.getIdcargo() == 42||e.getIdcargo() == 53))
                        {
                            subordinados.add(e);
                        }
                    } catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            else if (CredentialValues.getLoginData().getEmpleados().getIdcargo() == 44)
            {
                // Cargo 44 widens the match from branch to zone: the entry's codzona must equal
                // the user's branch codzona, with the same four cargos. The equals call is on the
                // entry's value, so a null codzona there throws and skips the entry.
                subordinados = new ArrayList<>();
                for(EmpleadoLite e: allEmpleados)
                {
                    try
                    {
                        if(e.getCodzona().equals(CredentialValues.getLoginData().getSucursal().getCodzona())
                                && (e.getIdcargo() == 47 || e.getIdcargo() == 4|| e.getIdcargo() == 42||e.getIdcargo() == 53))
                        {
                            subordinados.add(e);
                        }
                    } catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }

            }
            else  if(CredentialValues.getLoginData().getPerfilactual().getIdperfil()==30)
            {
                // Perfil 30 is tested only when both cargo checks above failed; it keeps
                // same-branch employees whose getOficial flag is true, whatever their cargo.
                subordinados = new ArrayList<>();
                for(EmpleadoLite e: allEmpleados)
                {
                    try
                    {
                        if(e.getNrosucursal().intValue() == CredentialValues.getLoginData().getSucursal().getNrosucursal().intValue()
                                && e.getOficial())
                        {
                            subordinados.add(e);
                        }
                    } catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }
            else
            {
                // Every other user gets all employees whose cargo is in this wider set of eight,
                // with no branch or zone limit.
                subordinados = new ArrayList<>();
                //para todos los demás perfiles
                for(EmpleadoLite e: LoginData.getAllEmpleados())
                {
                    try
                    {
                        if(e.getIdcargo() == 47
                                || e.getIdcargo() == 4
                                || e.getIdcargo() == 42
                                || e.getIdcargo() == 53
                                || e.getIdcargo() == 59
                                || e.getIdcargo() == 103
                                || e.getIdcargo() == 181
                                || e.getIdcargo() == 64
                                )
                            subordinados.add(e);
                    } catch(Exception ex)
                    {
                        ex.printStackTrace();
                    }
                }
            }

            // ArrayAdapter shows each EmpleadoLite through its toString. If an exception escapes
            // the filtering above, this line is skipped and the spinner keeps its previous
            // adapter.
            empleadosAdapter = new ArrayAdapter<EmpleadoLite>(this, android.R.layout.simple_dropdown_item_1line, subordinados);
            spinnerFiltroEmpleado.setAdapter(empleadosAdapter);

        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // The dialog is shown and dismissed within this one UI-thread call, since nothing here
        // waits for other work.
        if (dialog.isShowing())
            dialog.dismiss();
    }

    /**
     * Fetches enabled employees on a worker thread while its own progress dialog is shown, and the
     * UI-thread callback dismisses it. A non-OK response leaves LoginData.allEmpleados unchanged
     * with no message, and an exception from the call is only printed.
     */
    public void getAllEmpleados ()
    {
        final AlertDialog dialogo = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialogo.show();

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    // Blocking network call, which is why it runs on this worker thread and not on
                    // the UI thread.
                    final Respuesta respuesta = new LoginManager().getEmpleadosHabilitados();
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            dialogo.dismiss();
                            if (respuesta.getEstado().equals("OK"))
                            {
                                // The shared list is replaced only on an "OK" response. The
                                // spinner is built again, its listener set after the first
                                // selection as in onCreate.
                                LoginData.allEmpleados = (ArrayList<EmpleadoLite>)respuesta.getDatos();
                                AdapterView.OnItemSelectedListener oyente = spinnerFiltroEmpleado.getOnItemSelectedListener();
                                spinnerFiltroEmpleado.setOnItemSelectedListener(null);
                                getSpinnerEmpleados();
                                spinnerFiltroEmpleado.setSelection(0, false);
                                spinnerFiltroEmpleado.setOnItemSelectedListener(oyente);
                            }
                        }
                    });
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();

    }

    /**
     * Loads MfAlDia rows for one month name and employee id on a worker thread. On success it
     * rebuilds the list view and calls getMora for the same employee; a non-OK response shows a
     * toast and leaves the current rows on screen.
     */
    private void getData(String mes, int idempleado)
    {
        dialog.setMessage("Obteniendo datos..");
        if (!dialog.isShowing())
            dialog.show();

        new Thread(new Runnable()
        {
            @Override
            public void run()
            {

                try
                {
                    // The RecyclerView still holds its adapter over the earlier list object, so
                    // the rows on screen stay until the response is applied.
                    list = new ArrayList<>();

                    Locale spanish = new Locale("es", "ES");
                    // Parses a full Spanish month name, so mes must be in the es-ES form, for
                    // example "marzo"; only the month of the parsed Date is used. A name that does
                    // not parse throws ParseException, which is caught at the end, and no request
                    // is sent.
                    SimpleDateFormat format = new SimpleDateFormat("MMMM", spanish);
                    Date date = format.parse(mes);
                    Calendar cal = Calendar.getInstance();
                    cal.setTime(date);
                    int month   = cal.get(Calendar.MONTH);
                    // month becomes one-based, 3 for "marzo", and is used only in the print below.
                    month++;
                    System.out.println(month);

                    //RESPUESTA PARA OFICIALES
                    final Respuesta respuesta;
                    MicrofinanzaManager manager = new MicrofinanzaManager();
                    // Sends the zero-based field taken from cal, 2 for "marzo", not the
                    // incremented month.
                    respuesta = manager.getMfAlDiaOficialByEmpleado(cal.get(Calendar.MONTH), idempleado);

                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Dismissed before the response state is checked, so it closes on both
                            // outcomes.
                            if (dialog.isShowing())
                                dialog.dismiss();
                        }
                    });
                    if (respuesta.getEstado().equals("OK"))
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                list = (ArrayList<MfAlDia>) respuesta.getDatos();
                                // A new vertical layout manager and a new adapter over the
                                // response list are set on every successful load.
                                generarLineaLayoutVertical();
                                adaptador = crearAdaptador(list);
                                inicializarAdaptadorRV(adaptador);
                                // This overwrites the static mora with the selected employee's
                                // amount. The next onCreate clears it and fetches the
                                // logged-in user's amount again.
                                getMora(idempleado);

                                // The button shows only while another employee's data is
                                // displayed, giving a way back to the user's own figures.
                                if(CredentialValues.getLoginData().getEmpleados().getIdempleado()!=idempleado)
                                    btnVerMisDatos.setVisibility(View.VISIBLE);
                                else
                                    btnVerMisDatos.setVisibility(View.GONE);
                            }
                        });
                    }
                    else
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // Info toast only; the list and the overdue amount keep their
                                // previous values.
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Fetches the overdue amount for one employee on a worker thread and, on an OK response,
     * stores it in the static mora and shows it with two decimals. A non-OK response changes
     * nothing and shows no message.
     */
    private void getMora(final Integer idempleado)
    {
        dialog.setMessage("Obteniendo datos de mora...");
        if (!dialog.isShowing())
            dialog.show();
        new Thread(new Runnable()
        {
            @Override
            public void run()
            {
                try
                {
                    final Respuesta respuesta;
                    MicrofinanzaManager manager=new MicrofinanzaManager();
                    respuesta=manager.getMoraOficialByEmpleado(idempleado);
                    runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Dismisses the shared dialog without checking it, which also hides it
                            // for any other load still running.
                            dialog.dismiss();
                        }
                    });
                    if(respuesta.getEstado().equals("OK"))
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                try
                                {
                                    // getDatos must hold a Double; otherwise the cast throws, mora
                                    // keeps its old value, and the catch shows an error toast.
                                    mora = (Double) respuesta.getDatos();
                                    // %.2f uses the default locale, so 1234.5 shows as 1234.50, or
                                    // as 1234,50 under a Spanish default locale.
                                    montoMora.setText(String.format("%.2f",respuesta.getDatos()));
                                }
                                catch(Exception e)
                                {
                                    e.printStackTrace();
                                    Utilities.sendToast(MfGerenteActivity.this,"Error recuperando MORA","info");
                                }
                            }
                        });
                    }
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        }).start();
    }


}
