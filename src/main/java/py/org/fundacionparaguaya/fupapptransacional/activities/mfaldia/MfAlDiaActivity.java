/*
 * Shows a microfinance summary screen with three parts: delinquency ("mora") amounts, a
 * downloadable PDF report, and a chart data list. onCreate wires the buttons and fills the mora
 * amounts, either from the static cache or through getMoraGeneral on a background thread. The
 * charts button opens a multi-choice dialog, and the chosen indices go through getData into the
 * RecyclerView adapter. The report button calls descargar, which fetches the PDF with the bearer
 * token and opens it in PdfWiewActivity. The static fields hold the fetched values across
 * instances of the activity, and one progress dialog field is shared by both background fetches.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.mfaldia;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;

import dmax.dialog.SpotsDialog;

import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;
import me.toptas.fancyshowcase.OnViewInflateListener;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.MfAlDiaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.microfinanzas.MicrofinanzaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.MfAlDia;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class MfAlDiaActivity extends AppCompatActivity {
    /**
     * Label for the second mora amount (a zone or branch name). It is static so onCreate can
     * restore it without fetching again.
     */
    static String textmora1;
    /**
     * Shared progress dialog, built in onCreate. getData and getMoraGeneral each show it if needed
     * and dismiss it from the UI thread, so onCreate must run before either of them.
     */
    AlertDialog dialog = null;
    /**
     * Whether the guided tour still has to be shown. It is read from preferences at the end of
     * onCreate and set to false in storage once the tour has run.
     */
    Boolean isFirstRun = true;
    /**
     * Cached general mora. onCreate treats an intValue of 0 as "not loaded" and fetches again, so
     * a value such as 0.4 truncates to 0 and also triggers a fetch.
     */
    static Double mora = new Double(0);
    /**
     * Cached regional or branch mora. It is displayed only when its intValue is above 0.
     */
    static Double mora1 = new Double(0);
    /**
     * Last chart data set shown. getData replaces it with a new empty list before each request.
     */
    private static ArrayList<MfAlDia> list = new ArrayList<MfAlDia>();
    /**
     * The three tour steps. setAnimatedContent compares against these fields to pick each step's
     * texts.
     */
    private FancyShowCaseView mFancyView, mFancyView1,mFancyView4;
    /**
     * Queue that shows the tour steps one after another. Its cancel is bound to each step's
     * dismiss button.
     */
    private FancyShowCaseQueue mQueue;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout refreshLayout;
    private Toolbar mToolbar;
    private MfAlDiaAdapter adaptador;
    private TextView montoMora,montoMora1,textoMora1;
    private LinearLayout wrapMora1;
    private Button btnGraficos,btnGenerarInforme;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mf_al_dia);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Microfinanzas al día");

        recyclerView = (RecyclerView) findViewById(R.id.container_body);

        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresDashboard);

        montoMora = (TextView) findViewById(R.id.montoMora);
        montoMora1 = (TextView) findViewById(R.id.montoMora1);
        textoMora1 = (TextView) findViewById(R.id.textoMora1);
        wrapMora1 = (LinearLayout) findViewById(R.id.wrapMora1);
        btnGenerarInforme = (Button) findViewById(R.id.btnInforme);
        btnGraficos = (Button) findViewById(R.id.btnGraficos);
        final Context context = this;
         // Built once here and reused by getData and getMoraGeneral; descargar builds its own
         // local dialog instead.
         dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        btnGenerarInforme.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // descargar runs synchronously inside this click handler, after the toast is
                // queued.
                Toast.makeText(MfAlDiaActivity.this, "Descargando informe...", Toast.LENGTH_SHORT).show();
                descargar(view);
            }
        });
        btnGraficos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // autoDismiss(false) keeps the dialog open after a button press, so each path
                // below has to dismiss it itself.
                new MaterialDialog.Builder(MfAlDiaActivity.this)
                        .cancelable(false)
                        .title("Seleccione")
                        .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                        .positiveText(MfAlDiaActivity.this.getResources().getString(R.string.aceptar))
                        .negativeText(MfAlDiaActivity.this.getResources().getString(R.string.cancelar))
                        .autoDismiss(false)
                        .items(MfAlDiaActivity.this.getResources().getStringArray(R.array.item_mf))
                        .itemsCallbackMultiChoice(null, new MaterialDialog.ListCallbackMultiChoice() {
                            @Override
                            public boolean onSelection(MaterialDialog dialog, Integer[] which, CharSequence[] text) {
                                List<Integer> lista = new ArrayList<Integer>();

                                // Copies the Integer[] into a List so it can be checked for
                                // emptiness and serialized by Gson in getData.
                                Collections.addAll(lista, which);
                                if (lista.isEmpty()){
                                    Toast.makeText(MfAlDiaActivity.this, "Seleccine al menos una opcion", Toast.LENGTH_SHORT).show();
                                    // Returning false with nothing checked leaves the dialog open
                                    // so the user can pick again.
                                    return false;
                                }else{
                                    UtilLogger.info(lista.toString());
                                    dialog.dismiss();
                                     // Called after dismiss, so the shared progress dialog takes
                                     // over the screen.
                                     getData(lista);
                                }
                                return true;
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Required because autoDismiss is off; without it Cancel would
                                // leave the dialog open.
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });
        // Uses the cache when it holds a value. Otherwise it fetches, which fills the static
        // fields for later instances.
        if (mora.intValue()==0){
            getMoraGeneral();
        }else{
            montoMora.setText(String.format("%.2f", mora));
            // When mora1 is not above 0, wrapMora1 keeps whatever visibility the layout gives it.
            if (mora1.intValue()>0){
                montoMora1.setText(String.format("%.2f", mora1));
                textoMora1.setText(textmora1);
                wrapMora1.setVisibility(View.VISIBLE);
            }
        }
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh only stops the spinner and does not reload any data.
                refreshLayout.setRefreshing(false);
            }
        });
        // This is read after getMoraGeneral starts its thread, yet it is still set in time. That
        // thread posts its UI work with runOnUiThread, and those runnables run only after onCreate
        // returns on the main thread.
        isFirstRun = getSharedPreferences("HEROES", MODE_PRIVATE)
                .getBoolean("MFALDIA", true);
    }

    /**
     * Builds the three tour steps and shows them in order: the informe card, the report button,
     * then the charts button. It runs on the first successful mora load or from the help menu
     * item.
     */
    private void ayuda() {

        mFancyView = new FancyShowCaseView.Builder(this)
                .focusOn(findViewById(R.id.cardInforme))
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .focusCircleRadiusFactor(1.5)
                .roundRectRadius(90)
                .titleGravity(Gravity.BOTTOM)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull View view) {
                        // The inflate callback runs when the step is shown, after ayuda has
                        // assigned mFancyView, so the field it reads is already set.
                        setAnimatedContent(view, mFancyView);
                    }

                })
                .build();

        mFancyView1 = new FancyShowCaseView.Builder(this)
                .focusOn(btnGenerarInforme)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .focusCircleRadiusFactor(1.5)
                .roundRectRadius(90)
                .titleStyle(0, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull View view) {
                        setAnimatedContent(view, mFancyView1);
                    }

                })
                .build();


        mFancyView4 = new FancyShowCaseView.Builder(this)
                .focusOn(btnGraficos)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .focusCircleRadiusFactor(1.5)
                .roundRectRadius(90)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(@NonNull View view) {
                        setAnimatedContent(view, mFancyView4);
                    }

                })
                .build();

        // Create queue and add all views
        mQueue = new FancyShowCaseQueue();
        // The order of these adds is the order of the tour. setAnimatedContent labels the last
        // step's button "Cerrar".
        mQueue.add(mFancyView);
        mQueue.add(mFancyView1);
        mQueue.add(mFancyView4);
        mQueue.show();
    }
    /**
     * Gives the RecyclerView a vertical LinearLayoutManager. getData calls this before every
     * adapter assignment.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager lManager = new LinearLayoutManager(getApplicationContext());
        lManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(lManager);
    }
    /**
     * Keeps the new adapter in the adaptador field and also returns it, so it can be passed
     * straight to inicializarAdaptadorRV.
     */
    public MfAlDiaAdapter crearAdaptador(ArrayList<MfAlDia> datos) {
        adaptador = new MfAlDiaAdapter(this,this,datos);

        return adaptador;
    }
    public void inicializarAdaptadorRV(MfAlDiaAdapter adaptador) {
        recyclerView.setAdapter(adaptador);
    }
    /**
     * Back always goes to HomeActivity and closes this screen, rather than returning to whatever
     * screen came before.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(MfAlDiaActivity.this, HomeActivity.class);
        startActivity(intent);
        this.finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id){
            // Opens the platform share flow with the URL and title from the string resources.
            case R.id.mshare:
                Share.shareRedeSociales(this,getResources().
                        getString(R.string.url_share),getResources().getString(R.string.title_share));
                break;
            case R.id.ayuda:
                ayuda();
                break;
            // The toolbar up arrow behaves the same as onBackPressed.
            case android.R.id.home:
                Intent intent = new Intent(MfAlDiaActivity.this, HomeActivity.class);
                startActivity(intent);
                this.finish();
                break;

            case R.id.mabout:
                //dialog about
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
        }
        // Every case breaks here, so the superclass result is returned even for handled items.
        return super.onOptionsItemSelected(item);
    }
    /**
     * Sends the selected chart indices to the server on a background thread and shows the returned
     * rows. Every view change is posted back through runOnUiThread.
     */
    private void getData(final List<Integer> lista) {
        dialog.setMessage("Obteniendo datos..");
        if (!dialog.isShowing()){
            dialog.show();
        }
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    // The list is reset first, so it is empty when the UI runnable below checks
                    // it. That sends control into the branch that takes respuesta's data.
                    list = new ArrayList<MfAlDia>();
                    MicrofinanzaManager mtman = new MicrofinanzaManager();
                    // Gson turns the selection into a JSON array; for example, checking items 0
                    // and 2 sends "[0,2]".
                    final  Respuesta respuesta = mtman.getMicrofinanzasAlDia(new Gson().toJson(lista));
                    // The progress dialog is closed before the status is checked, so it closes on
                    // both OK and non-OK replies.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    });
                    // Any estado other than "OK" produces only an informational toast and leaves
                    // the RecyclerView as it was.
                    if (respuesta.getEstado().equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (list != null && list.isEmpty()){
                                    list = (ArrayList<MfAlDia>) respuesta.getDatos();
                                    generarLineaLayoutVertical();
                                    inicializarAdaptadorRV(crearAdaptador(list));
                                }else{
                                    generarLineaLayoutVertical();
                                    inicializarAdaptadorRV(crearAdaptador(list));
                                }
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.sendToast(getApplicationContext(),
                                        "No se ha podido recuperar la informacion","info");
                            }
                        });
                    }

                } catch (Exception e) {
                    // An exception from the request lands here and is only printed; no toast or UI
                    // update is posted.
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }
    /**
     * Fetches the general mora and, depending on the user's position id, a second mora for their
     * region or branch. Both requests run on one background thread, one after the other, and each
     * result is applied on the UI thread.
     */
    private void getMoraGeneral() {
        dialog.setMessage("Obteniendo datos...");
        if(!dialog.isShowing()){
            dialog.show();
        }
        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    MicrofinanzaManager mtman = new MicrofinanzaManager();
                    final Respuesta respuesta1 = mtman.getMoraGeneral();
                    int idcargo = CredentialValues.getLoginData().getEmpleados().getIdcargo();
                    Respuesta respuesta = new Respuesta();
                    // Position 44 gets the region figure labeled with the branch's zone. Positions
                    // 42, 105 and 53 get the branch figure labeled with the branch description.
                    if (idcargo==44){
                        respuesta = mtman.getMoraMiRegion();
                        textmora1 = CredentialValues.getLoginData().getSucursal().getZona();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textoMora1.setText(textmora1);
                            }
                        });
                    }else if (idcargo==42 || idcargo==105 || idcargo == 53){
                        textmora1 = CredentialValues.getLoginData().getSucursal().getDescripcion();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                textoMora1.setText(textmora1);
                            }
                        });
                        // For any other position id no second request is made. respuesta stays the
                        // newly constructed Respuesta, and only an "OK" estado would make it
                        // display.
                        respuesta = mtman.getMoraMiSucursal();
                    }

                    // Dismissed once both requests have returned, before either result is applied.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    if (respuesta1.getEstado().equals("OK")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // The payload is cast to Double for the cache. If that cast
                                    // fails, the catch shows "Error recuperando MORA", and the
                                    // tour check below still runs.
                                    mora = (Double) respuesta1.getDatos();
                                    montoMora.setText(String.format("%.2f", respuesta1.getDatos()));
                                }catch (Exception e){
                                    e.printStackTrace();
                                    Utilities.sendToast(MfAlDiaActivity.this,"Error recuperando MORA","info");
                                }
                                // The tour is tied to a successful general mora load. The flag is
                                // written with commit so later creations of the screen skip it.
                                if (isFirstRun){
                                    ayuda();
                                    getSharedPreferences("HEROES", MODE_PRIVATE).edit()
                                            .putBoolean("MFALDIA", false).commit();
                                }

                            }
                        });
                    }
                    // The estado null check is needed because respuesta may be the unfilled
                    // Respuesta built above.
                    if (respuesta.getEstado()!=null && respuesta.getEstado().equals("OK")){
                        final Respuesta finalRespuesta = respuesta;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try{
                                    // Caching mora1 lets onCreate show this row again without
                                    // fetching. The wrapper is made visible only here, and the
                                    // amount is printed with two decimals.
                                    mora1 = (Double) finalRespuesta.getDatos();
                                wrapMora1.setVisibility(View.VISIBLE);
                                montoMora1.setText(String.format("%.2f", finalRespuesta.getDatos()));}catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        th.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key finishes the activity here and then passes the event on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
    /**
     * Downloads the report PDF with the stored bearer token and saves it under a fixed file name.
     * On success it opens PdfWiewActivity on that name; any failure shows an error toast.
     */
    public void descargar(final View view){
        final AlertDialog dialog;
        Context context = view.getContext();
        // A local dialog, separate from the shared field, so this download does not interfere with
        // the fetch dialogs.
        dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        try {
            FileStorage.checkDir(MfAlDiaActivity.this);
            String  url = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/"
                    +"microfinanzas/microfinanzas-al-dia.pdf";
            UtilLogger.info("Descargando archivo> "+url);
            URL urlarchivo = new URL(url);
            URLConnection connection = urlarchivo.openConnection();
            // The Authorization header has to be set before getInputStream connects, because
            // URLConnection rejects request properties once it is connected.
            connection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());

            // Dismissed before the input stream is opened, so the dialog is no longer showing
            // during the transfer.
            dialog.dismiss();
            boolean exito = FileStorage.saveToSdCard(connection.getInputStream(),
                    "microfinanzas-al-dia.pdf");
            // Only the file name is passed as "path", the same name it was saved under.
            if(exito){
                Intent i = new Intent(MfAlDiaActivity.this, PdfWiewActivity.class);
                i.putExtra("path", "microfinanzas-al-dia.pdf");
                startActivity(i);
            }
        }catch (Exception e){
            e.printStackTrace();
            // The toast is posted through runOnUiThread and built from the clicked view's context.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Utilities.sendToast(view.getContext(),
                            "No se pudo visualizar el reporte", "error");
                }
            });
        }


    }
    /**
     * Fills a tour step's custom view after a 200 ms delay, picking texts by comparing the step
     * with the three tour fields. Next hides the current step so the queue moves on, and the
     * dismiss button cancels the whole queue. The subtitle slides in 80 ms after the title.
     */
    private void setAnimatedContent(final View view, final FancyShowCaseView fancyView) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                final TextView tvMain = view.findViewById(R.id.tvMain);
                final TextView tvSub = view.findViewById(R.id.tvSub);
                TextView btnNext = view.findViewById(R.id.btn_next);
                TextView btnDismiss = view.findViewById(R.id.btn_dismiss);

                // These checks are independent ifs, not else-ifs. A step matching none of the
                // fields keeps the layout's default texts but still gets its buttons and
                // animations.
                if (fancyView.equals(mFancyView)) {
                    tvMain.setText("Porcentaje de mora");
                    tvSub.setText("");
                    btnNext.setText("Siguiente");
                }
                if (fancyView.equals(mFancyView1)) {
                    tvMain.setText("Informe Microfinanza al día");
                    tvSub.setText("Presioná aquí para descargar el informe completo.");
                    btnNext.setText("Siguiente");
                }
                if (fancyView.equals(mFancyView4)) {
                    tvMain.setText("¡Graficos de Cartera!");
                    tvSub.setText("Presioná aquí para generar los gráficos de cartera.");
                    btnNext.setText("Cerrar");
                }
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Hiding the step lets mQueue show the next one in order.
                        fancyView.hide();
                    }
                });

                btnDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Cancels every remaining step, not just the current one.
                        mQueue.cancel(true);
                    }
                });


                final Animation mainAnimation = AnimationUtils.loadAnimation(MfAlDiaActivity.this, R.anim.slide_in_left);
                // setFillAfter keeps the text at its final slid-in position instead of snapping
                // back when the animation ends.
                mainAnimation.setFillAfter(true);
                final Animation subAnimation = AnimationUtils.loadAnimation(MfAlDiaActivity.this, R.anim.slide_in_left);
                subAnimation.setFillAfter(true);

                tvMain.startAnimation(mainAnimation);
                // The 80 ms offset staggers the subtitle after the title; both use the same
                // slide_in_left animation.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSub.startAnimation(subAnimation);
                    }
                }, 80);

            }
        }, 200);
    }
}
