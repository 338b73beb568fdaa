/*
 * Shows an employee's vacation balance and past requests, and lets them file a new request or
 * download a PDF report. onCreate wires two floating buttons and starts background loads: the
 * approver list, which the static empleados keeps for the rest of the process, and the balance
 * data, which fills the day counter and then builds the two-tab pager. Requesting opens a dialog
 * whose date area launches a range picker; its callback feeds calcularDias, which writes the day
 * count and return date that the dialog's checks and grabar then read. Network calls run on plain
 * threads that post UI changes back with runOnUiThread. A four-step guided tour is built in
 * onCreate and played from the help menu.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.util.Pair;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.github.pavlospt.roundedletterview.RoundedLetterView;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.sql.Date;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacionconsolidada;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vacacion.VacacionManager;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.vacaciones.SaldosVacacionesFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.vacaciones.SolicitudVacacionesFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SublimePickerFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class VacacionesActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PageAdapter adapter;
    /**
     * Round badge whose title text holds the available-day count; fab1's checks and getOptions
     * parse it back with Integer.parseInt.
     */
    private RoundedLetterView dias;
    /**
     * inicio, termino, diasvaciones and retorno belong to the request dialog's custom view and are
     * reassigned each time fab1 builds that dialog; they stay null until then, and getOptions, the
     * picker callback, calcularDias and grabar all read the latest ones.
     */
    private TextView inicio;
    private TextView termino;
    private TextView diasvaciones;
    private TextView retorno;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    /**
     * Static, so these lists outlive the activity instance; getData and getEmpleados replace them
     * wholesale with the server's lists rather than adding to them.
     */
    public static ArrayList<Vacacion> solicitudes = new ArrayList<>();
    public static ArrayList<Vacacionconsolidada> saldos = new ArrayList<>();
    public static ArrayList<EmpleadoLite> empleados = new ArrayList<>();

    /**
     * Also rebound from the latest request dialog; the spinner's adapter is built over empleados
     * at click time.
     */
    private SearchableSpinner aprobador;
    ArrayAdapter<EmpleadoLite> productoAdapter;
    private TextView textAprobador;

    RelativeLayout rlDateTimeRecurrenceInfo;
    ScrollView svMainContainer;

    private final int INVALID_VAL = -1;

    int mHour, mMinute;
    String mRecurrenceOption, mRecurrenceRule;
    /**
     * Range chosen in the date picker; set only by mFragmentCallback and read by grabar for the
     * from and to dates.
     */
    SelectedDate mSelectedDate;

    //TOUR
    private FancyShowCaseView mFancyView, mFancyView2, mFancyView3, mFancyView4;
    /**
     * Built anew by the help menu item; the tour's close button cancels it, so that button relies
     * on the tour having been started from the menu.
     */
    private FancyShowCaseQueue mQueue;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vacaciones);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Mis Vacaciones");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);

        dias = (RoundedLetterView) findViewById(R.id.diasDisponibles);

        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);

        // empleados is static, so after a successful load earlier in the process this fetch is
        // skipped. fab1 stays hidden until the list arrives because its dialog builds the approver
        // spinner from empleados when clicked.
        if (empleados.isEmpty()) {
            fab1.setVisibility(View.INVISIBLE);
            getEmpleados();
        }

        // Without a connection the balance is not requested, so the badge keeps its layout text
        // and the tabs are never set up.
        if (Utilities.isNetworkConnected(this)) {
            getData();
        }

        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The badge holds the balance written by getData; zero or less refuses the request
                // before any dialog is built.
                int disponibles = Integer.parseInt(dias.getTitleText());
                if (disponibles > 0) {
                    // autoDismiss(false) keeps the dialog open when a check in onPositive fails;
                    // on success grabar closes it through its dialogoPrincipal argument.
                    final MaterialDialog dialog = new MaterialDialog.Builder(view.getContext())
                            .title("Ingrese las fechas de Vacaciones")
                            .customView(R.layout.layout_solicitar_vacaciones, true)
                            .titleColor(view.getContext().getResources().getColor(R.color.colorAccent))
                            .positiveText(view.getContext().getResources().getString(R.string.solicitar))
                            .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                            .autoDismiss(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    // calcularDias is the only code in this class that writes
                                    // diasvaciones, and it runs from the picker callback that also
                                    // sets mSelectedDate.
                                    int dias = Integer.parseInt(diasvaciones.getText().toString());
                                    if (dias <= 0) {
                                        Utilities.sendToast(view.getContext(), "Favor, completa las fechas de vacaciones", "warning");
                                    } else {
                                        // Up to three days beyond the balance are accepted: with
                                        // 10 available, 13 passes and 14 is refused.
                                        if (dias > Integer.parseInt(VacacionesActivity.this.dias.getTitleText()) + 3) {
                                            Utilities.sendToast(view.getContext(), "No tienes dias suficientes. Favor, verifique.", "warning");
                                        } else {
                                            EmpleadoLite aprobadorSeleccionado = (EmpleadoLite) aprobador.getSelectedItem();
                                            if (aprobadorSeleccionado != null) {
                                                // Compares the chosen approver's id with the
                                                // logged-in employee's id so an employee cannot
                                                // approve their own request.
                                                if (aprobadorSeleccionado.getIdempleado().intValue() == CredentialValues.getLoginData().getEmpleados().getIdempleado()) {
                                                    Utilities.sendToast(view.getContext(), "No puede gestionar las vacaciones donde usted mismo es el aprobador.", "warning");
                                                } else {
                                                    grabar(view, dialog);
                                                }
                                            } else {
                                                Utilities.sendToast(view.getContext(), "Seleccione el aprobador.", "warning");
                                            }
                                        }

                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                    dialog.dismiss();
                                }
                            }).build();


                    // The custom view's widgets are looked up after build() and before show(), and
                    // stored in the activity fields that the picker callback and grabar use later.
                    View positive = dialog.getCustomView();
                    inicio = (TextView) positive.findViewById(R.id.inicio);
                    termino = (TextView) positive.findViewById(R.id.termino);
                    diasvaciones = (TextView) positive.findViewById(R.id.dias);
                    retorno = (TextView) positive.findViewById(R.id.retorno);
                    textAprobador = (TextView) positive.findViewById(R.id.textAprobador);

                    aprobador = (SearchableSpinner) positive.findViewById(R.id.aprobador);
                    UtilLogger.info("Empleados size: " + empleados.size());
                    // The adapter wraps the list object empleados points to now; a later
                    // reassignment by getEmpleados reaches only dialogs built afterwards.
                    productoAdapter = new ArrayAdapter<EmpleadoLite>(getApplicationContext(), android.R.layout.simple_dropdown_item_1line, empleados);
                    aprobador.setAdapter(productoAdapter);
                    aprobador.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                        @Override
                        public void onItemSelected(AdapterView<?> parentView, View view, int position, long id) {
                            UtilLogger.info("setOnItemSelectedListener : " + parentView.getItemAtPosition(position).toString());
                            final EmpleadoLite aprobador = (EmpleadoLite) parentView.getItemAtPosition(position);
                            // Mirrors the selection as id, names and surnames in the label next to
                            // the spinner.
                            textAprobador.setText(aprobador.getIdempleado() + " - " + aprobador.getNombres() + " " + aprobador.getApellidos());
                        }

                        @Override
                        public void onNothingSelected(AdapterView<?> parentView) {

                        }
                    });

                    LinearLayout layoutFecha = (LinearLayout) positive.findViewById(R.id.layoutFecha);
                    layoutFecha.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The shared isFirstRun flag opens the intro screen only on the first
                            // tap ever; it is cleared right after, and the picker is still shown
                            // in the same tap.
                            if (Boolean.valueOf(getSharedPreferences("PREFERENCE", MODE_PRIVATE).getBoolean("isFirstRun", true))) {
                                Intent intent = new Intent(getApplicationContext(), IntroVacacionesActivity.class);
                                startActivity(intent);
                            }
                            getSharedPreferences("PREFERENCE", MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
                            SublimePickerFragment pickerFrag = new SublimePickerFragment();
                            pickerFrag.setCallback(mFragmentCallback);
                            // getOptions reads the current dialog's inicio text and the balance
                            // badge, so it must run after the dialog views are bound; only the
                            // options half of the pair is used.
                            Pair<Boolean, SublimeOptions> optionsPair = getOptions();
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("SUBLIME_OPTIONS", optionsPair.second);
                            pickerFrag.setArguments(bundle);
                            pickerFrag.setStyle(SublimePickerFragment.STYLE_NO_TITLE, 0);
                            pickerFrag.show(getSupportFragmentManager(), "SUBLIME_PICKER");
                        }
                    });

                    dialog.show();
                } else {
                    Utilities.sendToast(view.getContext(), "No tienes vacaciones disponibles", "error");
                }
            }
        });

        fab2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MaterialDialog materialDialog = new MaterialDialog.Builder(view.getContext())
                        .title("Visualizar reporte de Vacaciones?")
                        .icon(getResources().getDrawable(R.drawable.help_48))
                        .positiveText(getResources().getString(R.string.si))
                        .negativeText(getResources().getString(R.string.cancelar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // imprimir receives getParent() as the activity passed to the
                                // storage-directory check.
                                imprimir(view, getParent());
                            }
                        })
                        .show();
            }
        });

        // Each tour step focuses one view and inflates the same layout; setAnimatedContent tells
        // the steps apart by comparing against these four fields.
        mFancyView = new FancyShowCaseView.Builder(this)
                .focusOn(dias)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull View view) {
                        setAnimatedContent(view, mFancyView);
                    }
                })
                .build();

        mFancyView2 = new FancyShowCaseView.Builder(this)
                .focusOn(fab1)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull View view) {
                        setAnimatedContent(view, mFancyView2);
                    }
                })
                .build();

        mFancyView3 = new FancyShowCaseView.Builder(this)
                .focusOn(fab2)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull View view) {
                        setAnimatedContent(view, mFancyView3);
                    }
                })
                .build();

        // The fourth step highlights the pager holding the two tabs.
        mFancyView4 = new FancyShowCaseView.Builder(this)
                .focusOn(findViewById(R.id.viewPager))
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull View view) {
                        setAnimatedContent(view, mFancyView4);
                    }
                })
                .build();
    }

    /**
     * List order sets tab positions: index 0 is balances and 1 is requests, matching the labels in
     * setUpViewPager.
     */
    private ArrayList<Fragment> agregarFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new SaldosVacacionesFragment());
        fragments.add(new SolicitudVacacionesFragment());
        return fragments;
    }

    /**
     * Called only after getData has replaced saldos and solicitudes, so the pages are created
     * after the static lists hold the server data. getTabAt(0) and getTabAt(1) rely on
     * agregarFragments returning exactly two pages.
     */
    private void setUpViewPager() {
        adapter = new PageAdapter(getSupportFragmentManager(), agregarFragments());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Saldos por Periodo");
        tabLayout.getTabAt(1).setText("Solicitudes");
    }

    /**
     * Loads the balance on a worker thread while a progress dialog shows; the dialog is dismissed
     * on the UI thread before the answer's state is checked.
     */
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

                    final Respuesta respuesta = new VacacionManager().getInfo();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    if (respuesta.getEstado().equals("OK")) {
                        System.out.println(LoginData.getCines().size());
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // On OK the payload is an Object[] of three entries: [0] the
                                // available days as a Double, [1] balances per period, [2] the
                                // requests.
                                Object[] objects = (Object[]) respuesta.getDatos();
                                Double diasDisponibles = (Double) objects[0];
                                // Utilities formats the Double into the badge text that other
                                // methods later parse as an int.
                                dias.setTitleText(Utilities.toStringFromDoubleWithFormat(diasDisponibles));
                                saldos = (ArrayList<Vacacionconsolidada>) objects[1];
                                solicitudes = (ArrayList<Vacacion>) objects[2];

                                setUpViewPager();
                            }
                        });
                    }
                } catch (Exception e) {
                    // Failures are only printed; the badge and tabs are left as they were.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Asks for confirmation, then on a worker thread builds a Vacacion from the dialog fields and
     * sends it. rootView and dialogoPrincipal come from fab1's dialog; the latter is closed only
     * when the server answers OK, so after an error the user can edit the dates and try again.
     */
    public void grabar(View rootView, Dialog dialogoPrincipal) {
        MaterialDialog materialDialog = new MaterialDialog.Builder(rootView.getContext())
                .title("Estas seguro?")
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.si))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog confirmDialog, @NonNull DialogAction which) {
                        final AlertDialog dialog = new SpotsDialog.Builder()
                                .setContext(rootView.getContext())
                                .setTheme(R.style.spots)
                                .setMessage(R.string.aguarde)
                                .build();
                        dialog.show();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {

                                    VacacionManager vacacionManager = new VacacionManager();
                                    Vacacion vacacion = new Vacacion();
                                    // The employee is always the logged-in user; the day count is
                                    // the text calcularDias wrote, and both dates are the picked
                                    // range converted from Calendar millis to java.sql.Date.
                                    vacacion.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                                    vacacion.setCantidad(Integer.parseInt(diasvaciones.getText().toString()));
                                    vacacion.setDesde(new java.sql.Date(mSelectedDate.getStartDate().getTimeInMillis()));
                                    vacacion.setHasta(new java.sql.Date(mSelectedDate.getEndDate().getTimeInMillis()));
                                    EmpleadoLite aprobador2 = (EmpleadoLite) aprobador.getSelectedItem();
                                    // The approver id is set only when a spinner item is selected;
                                    // fab1's check has already refused a missing selection.
                                    if (aprobador2 != null) {
                                        vacacion.setIdempleadoaprueba(aprobador2.getIdempleado());
                                    }
                                    final Respuesta respuesta = vacacionManager.grabarVacaion(vacacion);
                                    dialog.dismiss();
                                    // On success getDatos() carries the message shown in the
                                    // success dialog.
                                    if (respuesta.getEstado().equals("OK")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                dialogoPrincipal.dismiss();
                                                new MaterialDialog.Builder(rootView.getContext())
                                                        .title(rootView.getContext().getString(R.string.procesoExitoso))
                                                        .content(respuesta.getDatos().toString())
                                                        .icon(rootView.getContext().getResources().getDrawable(R.drawable.checked_48))
                                                        .titleColor(rootView.getContext().getResources().getColor(R.color.colorPrimaryDark))
                                                        .alwaysCallSingleChoiceCallback()
                                                        .positiveText("Aceptar")
                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                            @Override
                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                Utilities.sendToast(rootView.getContext(), "Te informaremos cuando tengamos novedades!", "info");
                                                            }
                                                        })
                                                        .show();
                                            }
                                        });

                                    } else {
                                        // On failure getError() is shown and the request dialog
                                        // stays open.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new MaterialDialog.Builder(rootView.getContext())
                                                        .title(rootView.getContext().getResources().getString(R.string.error))
                                                        .content(respuesta.getError().toString())
                                                        .titleColor(rootView.getContext().getResources().getColor(R.color.colorPrimary))
                                                        .icon(rootView.getContext().getResources().getDrawable(R.drawable.cancel_48))
                                                        .content(respuesta.getError())
                                                        .positiveText("OK")
                                                        .show();
                                            }
                                        });
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                })
                .show();
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // The ayuda item builds a fresh queue of the four tour steps in on-screen order, replacing
        // any earlier queue that the close button would cancel.
        switch (item.getItemId()) {
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK").show();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(VacacionesActivity.this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
            case R.id.ayuda:
                mQueue = new FancyShowCaseQueue();
                mQueue.add(mFancyView);
                mQueue.add(mFancyView2);
                mQueue.add(mFancyView3);
                mQueue.add(mFancyView4);
                mQueue.show();
                break;
            case android.R.id.home:
                finish();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Builds date-range picker options. With no dates chosen yet it preselects tomorrow through
     * today plus the balance, then pushes the end out by the Sundays in that span; otherwise it
     * reopens on the range already shown in inicio and termino. The Boolean in the returned pair
     * is always true.
     */
    Pair<Boolean, SublimeOptions> getOptions() {
        SublimeOptions options = new SublimeOptions();
        options.setPickerToShow(SublimeOptions.Picker.DATE_PICKER);
        options.setDisplayOptions(SublimeOptions.ACTIVATE_DATE_PICKER);
        options.setDateRange(new Date(System.currentTimeMillis()).getTime(), Long.MIN_VALUE);
        options.setCanPickDateRange(true);


        // start is tomorrow; end begins at the current time and is moved below.
        Calendar start = Calendar.getInstance();
        start.add(Calendar.DAY_OF_YEAR, 1);

        Calendar end = Calendar.getInstance();
        int disponibles = Integer.parseInt(dias.getTitleText());
        // The dd/mm/aaaa text is the placeholder meaning no range has been chosen in this dialog
        // yet.
        if (inicio.getText().toString().equals("dd/mm/aaaa")) {
            end.add(Calendar.DAY_OF_MONTH, disponibles);
            UtilLogger.info("Disponibles0: " + disponibles);
            UtilLogger.info("Start0: " + Utilities.toStringFromDate(start.getTime()));
            UtilLogger.info("End0: " + Utilities.toStringFromDate(end.getTime()));
            GregorianCalendar dateInicio = new GregorianCalendar();
            GregorianCalendar datefin = new GregorianCalendar();
            dateInicio.setTime(start.getTime());
            datefin.setTime(end.getTime());
            // One day is added so that the loop's strict before() still visits the end day.
            datefin.add(GregorianCalendar.DATE, 1);
            int contadorDom = 0;

            // Example: today Wednesday and 5 days available give start Thursday and end Monday;
            // the loop visits Thursday to Monday, finds one Sunday, and end moves to Tuesday.
            while (dateInicio.getTime().before(datefin.getTime())) {
                if (dateInicio.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SUNDAY) {
                    contadorDom++;
                }
                dateInicio.add(GregorianCalendar.DATE, 1);
            }
            UtilLogger.info("Domingos: " + contadorDom);
            UtilLogger.info("Disponibles: " + disponibles);
            end.add(Calendar.DAY_OF_MONTH, contadorDom);
        } else {
            // Expects dd/MM/yyyy text in both fields; on a ParseException any field not yet parsed
            // keeps its default of tomorrow for start or now for end.
            SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
            try {
                start.setTime(sdf.parse(inicio.getText().toString()));
                end.setTime(sdf.parse(termino.getText().toString()));
                UtilLogger.info("Start0: " + Utilities.toStringFromDate(start.getTime()));
                UtilLogger.info("End0: " + Utilities.toStringFromDate(end.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        UtilLogger.info("Start: " + Utilities.toStringFromDate(start.getTime()));
        UtilLogger.info("End: " + Utilities.toStringFromDate(end.getTime()));
        // setDateParams preselects this range when the picker opens.
        options.setDateParams(start, end);

        return new Pair<>(true, options);
    }

    /**
     * Wraps the text in a SpannableStringBuilder with one bold span over every character;
     * SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
     */
    private SpannableStringBuilder applyBoldStyle(String text) {
        SpannableStringBuilder spanString = new SpannableStringBuilder(text);
        spanString.setSpan(new StyleSpan(Typeface.BOLD), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    /**
     * Receives the picker's result; cancelling leaves every field and dialog value as it was.
     */
    SublimePickerFragment.Callback mFragmentCallback = new SublimePickerFragment.Callback() {
        @Override
        public void onCancelled() {
        }

        @Override
        public void onDateTimeRecurrenceSet(SelectedDate selectedDate,
                                            int hourOfDay, int minute,
                                            SublimeRecurrencePicker.RecurrenceOption recurrenceOption,
                                            String recurrenceRule) {
            mSelectedDate = selectedDate;
            mHour = hourOfDay;
            mMinute = minute;
            // Missing recurrence values are stored as the text n/a.
            mRecurrenceOption = (recurrenceOption != null) ?
                    recurrenceOption.name() :
                    "n/a";
            mRecurrenceRule = (recurrenceRule != null) ?
                    recurrenceRule :
                    "n/a";

            // Compares the new range, formatted, with the texts shown before they are overwritten
            // below; calcularDias runs only when the start or the end changed, so confirming the
            // same range again keeps the existing count and return date.
            if (!Utilities.toStringFromDate(mSelectedDate.getStartDate().getTime()).equals(inicio.getText().toString()) || !Utilities.toStringFromDate(mSelectedDate.getEndDate().getTime()).equals(termino.getText().toString())) {
                calcularDias(mSelectedDate.getStartDate().getTime(), mSelectedDate.getEndDate().getTime());
            }

            inicio.setText(Utilities.toStringFromDate(mSelectedDate.getStartDate().getTime()));
            termino.setText(Utilities.toStringFromDate(mSelectedDate.getEndDate().getTime()));
        }
    };

    /**
     * Counts every day from desde to hasta inclusive except Sundays, writes that count to
     * diasvaciones, and sets retorno to the first day after hasta that is neither a Saturday nor a
     * Sunday.
     */
    private void calcularDias(java.util.Date desde, java.util.Date hasta) {
        UtilLogger.info("Calculando dias entre " + Utilities.toStringFromDate(desde) + " y " + Utilities.toStringFromDate(hasta));
        try {
            int j = 0;
            GregorianCalendar dateInicio = new GregorianCalendar();
            GregorianCalendar datefin = new GregorianCalendar();
            dateInicio.setTime(desde);
            datefin.setTime(hasta);


            if (datefin.getTime().before(dateInicio.getTime()) == true) {
                Utilities.sendToast(this, "Fecha incorrecta", "error");
            }

            // Extending the end by one day lets the strict before() loop include hasta itself.
            datefin.add(GregorianCalendar.DATE, 1);


            // Example: Friday to Monday visits Friday, Saturday, Sunday and Monday; only Sunday is
            // skipped, so j is 3. Saturdays count as vacation days here.
            while (dateInicio.getTime().before(datefin.getTime())) {
                if (dateInicio.get(GregorianCalendar.DAY_OF_WEEK) != Calendar.SUNDAY) {
                    j++;
                }
                dateInicio.add(GregorianCalendar.DATE, 1);
            }
            // After the loop dateInicio is the day after hasta. A Friday hasta leaves it on
            // Saturday, so it advances to Monday; a Monday hasta gives a Tuesday return.
            while (dateInicio.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SUNDAY || dateInicio.get(GregorianCalendar.DAY_OF_WEEK) == Calendar.SATURDAY) {
                dateInicio.add(GregorianCalendar.DATE, 1);
            }
            retorno.setText(Utilities.toStringFromDate(dateInicio.getTime()));
            diasvaciones.setText(String.valueOf(j));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the server to generate the balance report, downloads the file it names from the public
     * download endpoint, saves it through FileStorage and opens PdfWiewActivity with the name as
     * its path extra; activity is used only for the storage-directory check.
     */
    public void imprimir(View rootView, final Activity activity) {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(rootView.getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Respuesta respuesta = new VacacionManager().imprimirSaldoVacaiones();
                    dialog.dismiss();
                    if (respuesta.getEstado().equals("OK")) {
                        try {
                            FileStorage.checkDir(activity);
                            // The server's name is used both in the URL and as the local file
                            // name, so it must be a single plain name before anything is fetched.
                            if (!esNombreDeArchivo(respuesta.getDatos().toString())) {
                                throw new IllegalArgumentException("Nombre de archivo invalido: " + respuesta.getDatos().toString());
                            }
                            // The name is appended as received to ROOT_URL and the downloadFile
                            // path.
                            String b = ConstantesRestApi.ROOT_URL + "public/downloadFile/" + respuesta.getDatos().toString();
                            UtilLogger.info("Descargando archivo> " + b);
                            URL imageUrl = new URL(b);
                            URLConnection conn = imageUrl.openConnection();
                            InputStream inputStream = conn.getInputStream();
                            // The viewer is started only when the save reports success; a false
                            // result ends without a message.
                            if (FileStorage.saveToSdCard(inputStream, respuesta.getDatos().toString())) {

                                Intent secondIntent = new Intent(VacacionesActivity.this, PdfWiewActivity.class);
                                secondIntent.putExtra("path", respuesta.getDatos().toString());
                                startActivity(secondIntent);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Utilities.sendToast(rootView.getContext(), "No se pudo visualizar el reporte", "error");
                                }
                            });
                        }
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.sendToast(rootView.getContext(), "No se puede visualizar el reporte", "error");
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    Utilities.sendToast(rootView.getContext(), "No se pudo visualizar el reporte", "error");
                }
            }
        }).start();
    }

    /**
     * True only for a non-empty name with no directory part: File.getName() returns the last path
     * segment, so reporte.pdf passes while dir/reporte.pdf yields reporte.pdf, differs from the
     * input and fails. The names . and .. are refused explicitly.
     */
    private static boolean esNombreDeArchivo(String nombre) {
        return nombre != null && !nombre.isEmpty() && !nombre.equals(".") && !nombre.equals("..")
                && nombre.equals(new File(nombre).getName());
    }

    /**
     * Loads the employees allowed to approve on a worker thread; the UI runnable closes the
     * progress dialog and shows fab1 again whether or not the answer is OK.
     */
    public void getEmpleados() {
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

                    final Respuesta respuesta = new LoginManager().getEmpleadosHabilitadosAprobador();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            fab1.setVisibility(View.VISIBLE);
                            if (respuesta.getEstado().equals("OK")) {
                                // Replaces the static list; request dialogs built from now on use
                                // it.
                                empleados = (ArrayList<EmpleadoLite>) respuesta.getDatos();
                            } else {
                                Utilities.sendToast(VacacionesActivity.this, "No se pudo obtener la lista de empleados", "error");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Opens a profile in the app when its package is installed, otherwise in the browser:
     * getPackageInfo throws for a missing package and the catch falls back to the web address. The
     * next two methods follow the same pattern with other profiles.
     */
    public void irLinkJaime(View view) {
        final String appName = "com.linkedin.android";
        try {
            view.getContext().getPackageManager().getPackageInfo(appName, 0);
            Intent linkedInAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("linkedin://dev-profile-1"));
            startActivity(linkedInAppIntent);
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.linkedin.com/in/dev-profile-1"));
            startActivity(browserIntent);
        }
    }

    public void irLinkMarcos(View view) {
        final String appName = "com.linkedin.android";
        try {
            view.getContext().getPackageManager().getPackageInfo(appName, 0);
            Intent linkedInAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("linkedin://dev-profile-2"));
            startActivity(linkedInAppIntent);
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.linkedin.com/in/dev-profile-2"));
            startActivity(browserIntent);
        }
    }

    public void irLinkEmilio(View view) {
        final String appName = "com.linkedin.android";
        try {
            view.getContext().getPackageManager().getPackageInfo(appName, 0);
            Intent linkedInAppIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("linkedin://dev-profile-3"));
            startActivity(linkedInAppIntent);
        } catch (Exception e) {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://www.linkedin.com/in/dev-profile-3"));
            startActivity(browserIntent);
        }
    }

    // Fills the texts of a tour step after a short delay and animates them in
    private void setAnimatedContent(final View view, final FancyShowCaseView fancyShowCaseView) {
        // The 200 ms delay runs the setup after the view is inflated; the texts are chosen by
        // comparing the step with the four tour fields, and a step matching none keeps the
        // layout's own texts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final TextView title = (TextView) view.findViewById(R.id.tvMain);
                final TextView sub = (TextView) view.findViewById(R.id.tvSub);
                final TextView next = (TextView) view.findViewById(R.id.btn_next);
                final TextView cerrar = (TextView) view.findViewById(R.id.btn_dismiss);
                if (fancyShowCaseView.equals(mFancyView)) {
                    title.setText("Días dispobibles");
                    sub.setText("Aquí se cuentan sus \n días disponibles");
                    next.setText("Siguiente");
                }
                if (fancyShowCaseView.equals(mFancyView2)) {
                    title.setText("Solicitar ahora");
                    sub.setText("Pulse el botón para solicitar vacaciones");
                    next.setText("Siguiente");
                }
                if (fancyShowCaseView.equals(mFancyView3)) {
                    title.setText("Generar reporte");
                    sub.setText("Pulse el botón para generar un reporte de sus vacaciones");
                    next.setText("Siguiente");
                }

                if (fancyShowCaseView.equals(mFancyView4)) {
                    title.setText("Historial");
                    sub.setText("Aquí podrá ver sus vacaciones anteriores como también sus solicitudes");
                    next.setText("Cerrar");
                }

                // The next button hides only this step, while the close button cancels the whole
                // queue held in mQueue.
                next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        fancyShowCaseView.hide();
                    }
                });
                cerrar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mQueue.cancel(true);
                    }
                });


                Animation slideIn = AnimationUtils.loadAnimation(VacacionesActivity.this, R.anim.slide_in_left);
                slideIn.setFillAfter(true);

                final Animation slideIn2 = AnimationUtils.loadAnimation(VacacionesActivity.this, R.anim.slide_in_left);
                slideIn2.setFillAfter(true);

                title.startAnimation(slideIn);

                // The subtitle starts 80 ms after the title so the two slide in one after the
                // other; setFillAfter keeps each at its end position.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        sub.startAnimation(slideIn2);
                    }
                }, 80);
            }
        }, 200);

    }
}
