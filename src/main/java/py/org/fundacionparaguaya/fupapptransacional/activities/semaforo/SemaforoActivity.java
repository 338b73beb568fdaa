/*
 * Shows a person's indicator results as counts of red, yellow and green, with tabs for the
 * indicator list and the life map, and lets the user send a story by email and walk through a
 * two-step guided tour. onCreate binds the views and, only when the network is up, calls getData.
 * getData fetches on a worker thread, then on the UI thread fills the static lists, builds the
 * pager and calls setValores or setValores2. Those static lists are the state shared between the
 * fetch and the counting methods. The tour queue is built at the end of onCreate and rebuilt from
 * the help menu item, and setAnimatedContent fills in each step's text once its view is inflated.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.semaforo;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;
import me.toptas.fancyshowcase.OnViewInflateListener;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Dtindicador;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Mapavida;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.semaforo.SemaforoManager;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.MapaVidaFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.SemaforoFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.DefaultCallback;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Screen with two fragments in a ViewPager, a header with red/yellow/green counters in one or two
 * panels, and a floating button that offers an external app.
 */
public class SemaforoActivity extends AppCompatActivity {

    private Toolbar mToolbar;

    /**
     * Current indicators, replaced by getData with element 0 of the response data; being static,
     * it starts empty and keeps its contents across activity instances until the next successful
     * fetch.
     */
    public static ArrayList<Dtindicador> list = new ArrayList<>();

    /**
     * Previous evaluation's indicators from element 2 of the response; when it is non-null and
     * non-empty, the two-panel comparison is shown instead of the single panel.
     */
    public static ArrayList<Dtindicador> listAnterior = new ArrayList<>();

    /**
     * Life-map entries, taken from element 1 of the response data.
     */
    public static ArrayList<Mapavida> listMapaVida=new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private PageAdapter adapter;
    private RelativeLayout unSemaforo,dosSemaforo;
    /**
     * Single-panel date and counters, filled by setValores.
     */
    private TextView fecha,rojo,amarillo,verde;
    /**
     * Left comparison panel, filled by setValores2 from list.
     */
    private TextView fecha1,rojo1,amarillo1,verde1;
    /**
     * Right comparison panel, filled by setValores2 from listAnterior.
     */
    private TextView fecha2,rojo2,amarillo2,verde2;
    private FloatingActionButton fab;

    Button btnNuevo;
    /**
     * Story input inside the dialog's custom view; it is reassigned on every btnNuevo click before
     * the dialog shows, and the dialog's positive callback reads it.
     */
    EditText historia;

    /**
     * First tour step, on the story button; setAnimatedContent tells the steps apart by comparing
     * against these two fields.
     */
    private FancyShowCaseView mFancyView;
    private FancyShowCaseView mFancyView4;
    /**
     * Queue that shows the tour steps one after another; the dismiss button in each step cancels
     * it as a whole.
     */
    private FancyShowCaseQueue mQueue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_semaforo);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        tabLayout = findViewById(R.id.tabLayout);
        viewPager = findViewById(R.id.viewPager);
        unSemaforo = findViewById(R.id.unSemaforo);
        dosSemaforo = findViewById(R.id.dosSemaforo);
        fecha = findViewById(R.id.tvFechaSemaforo);
        rojo = findViewById(R.id.tvNumeroRojo);
        amarillo = findViewById(R.id.tvNumeroAmarillo);
        verde = findViewById(R.id.tvNumeroVerde);
        fecha1 = findViewById(R.id.tvFechaSemaforoUno);
        rojo1 = findViewById(R.id.tvNumeroRojoUno);
        amarillo1 = findViewById(R.id.tvNumeroAmarilloUno);
        verde1 = findViewById(R.id.tvNumeroVerdeUno);
        fecha2 = findViewById(R.id.tvFechaSemaforoDos);
        rojo2 = findViewById(R.id.tvNumeroRojoDos);
        amarillo2 = findViewById(R.id.tvNumeroAmarilloDos);
        verde2 = findViewById(R.id.tvNumeroVerdeDos);
        fab = findViewById(R.id.fab1);

        btnNuevo = findViewById(R.id.btnNuevo);

        // With no connection nothing is fetched, so the pager is never set up and the counters
        // keep whatever the layout holds.
        if(Utilities.isNetworkConnected(this)) {
            getData();
        }

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks before leaving the app; the positive button opens the store page of the
                // other application, and the negative one only closes the dialog.
                new MaterialDialog.Builder(view.getContext())
                        .title("Actualizar mi semaforo")
                        .content("Ir a descargar la aplicacion del Semaforo de Eliminacion de Pobreza")
                        .titleColor(getResources().getColor(R.color.colorPrimary))
                        .icon(getResources().getDrawable(R.drawable.semaforo_icon))
                        .positiveText(getResources().getString(R.string.aceptar))
                        .negativeText(getResources().getString(R.string.mastarde))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // A plain VIEW intent with an https URI, so the system picks
                                // whichever installed app handles the link.
                                Intent viewIntent =
                                        new Intent("android.intent.action.VIEW",
                                                Uri.parse("https://play.google.com/store/apps/details?id=py.org.fundacionparaguaya.appdynamicsemaforo"));
                                startActivity(viewIntent);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                dialog.dismiss();
                            }
                        }) .show();
            }
        });


        try {
            btnNuevo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    // autoDismiss(false) keeps the dialog open after any button until a callback
                    // dismisses it, so pressing send with empty text leaves it open for more
                    // input.
                    MaterialDialog dialog = new MaterialDialog.Builder(SemaforoActivity.this)
                            .title("Cuentanos tu historia")
                            .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                            .positiveText("Enviar Historia")
                            .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                            .customView(R.layout.layout_nueva_historia, true)
                            .autoDismiss(false)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Only non-empty text is sent; the check counts every
                                    // character, so text made only of spaces still passes.
                                    if (historia.getText().length()>0){
                                        enviar(historia.getText().toString());
                                        dialog.dismiss();
                                    }


                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .build();

                    // historia has to be found here, after build and before show, because the
                    // positive callback reads the field rather than a local view.
                    View v = dialog.getCustomView();

                    historia = v.findViewById(R.id.texto);

                    dialog.show();
                }
            });
        }catch (Exception e){
            e.printStackTrace();
        }

        // Highlights the story button with a rounded rectangle; its text is filled in later by
        // setAnimatedContent.
        mFancyView = new FancyShowCaseView.Builder(this)
                .focusOn(btnNuevo)
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .focusCircleRadiusFactor(1.5)
                .roundRectRadius(90)
                .titleStyle(0,81)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        setAnimatedContent(view,mFancyView);

                    }
                })
                .build();

        // Highlights the pager with a smaller circle factor than the first step.
        mFancyView4 = new FancyShowCaseView.Builder(this)
                .focusOn(findViewById(R.id.viewPager))
                .focusCircleRadiusFactor(0.6)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        setAnimatedContent(view,mFancyView4);

                    }
                })
                .build();

        // Steps are shown in the order added, story button first and pager second, and this runs
        // every time the activity is created.
        mQueue = new FancyShowCaseQueue();
        mQueue.add(mFancyView);
        mQueue.add(mFancyView4);

        mQueue.show();
    }

    /**
     * Builds an HTML message that names the signed-in employee, their branch and email, followed
     * by the story text, hands it to SendMail for the two fixed addresses, logs the action and
     * shows a toast.
     */
    public void enviar(String texto){
        String mail1 = "stories@mail.example", mail2 = "support@mail.example";

        try {

            // Every part comes from CredentialValues.getLoginData(); if any part is missing and
            // throws, the catch below prints it and neither the mail, the log nor the toast
            // happens.
            String message="El colaborador <b>"+CredentialValues.getLoginData().getEmpleados().getNombres()+" "+CredentialValues.getLoginData().getEmpleados().getApellidos()+"</b> ";
            message+="de la sucursal "+CredentialValues.getLoginData().getSucursal().getDescripcion()+", con correo "+CredentialValues.getLoginData().getEmpleados().getCorreofundacion();
            message+=" ha enviado la siguiente historia:<br><br>";
            message+=texto;
            message+="<br>";

            // Subject, HTML body and the two recipient addresses; execute starts the send.
            SendMail sm = new SendMail("Heroes App - Nueva Historia de Heroe", message, mail1, mail2);

            //Executing sendmail to send email
            sm.execute();

            // Records the "historia_heroes" event with empty detail fields and "APP" as source.
            Utilities.grabarApiLog(new Apilog("historia_heroes","","","","APP"),getApplicationContext());

            // Shown as soon as execute returns; nothing here waits for the mail to finish.
            Toast.makeText(getApplicationContext(),"Solicitud Enviada!, en breve recibiras una respuesta", Toast.LENGTH_LONG).show();
        }catch (Exception e){e.printStackTrace();}

    }

    /**
     * The list order fixes the tab order: indicators at index 0, life map at index 1.
     */
    private ArrayList<Fragment> agregarFragments(){
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new SemaforoFragment());
        fragments.add(new MapaVidaFragment());
        return fragments;
    }

    /**
     * Called only after a successful fetch, so the fragments are created after the static lists
     * are filled.
     */
    private void setUpViewPager(){
        adapter = new PageAdapter(getSupportFragmentManager(),agregarFragments());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // setupWithViewPager creates one tab per adapter page, so indexes 0 and 1 exist only
        // because agregarFragments returns exactly two fragments.
        tabLayout.getTabAt(0).setText("Semaforo");
        tabLayout.getTabAt(1).setText("Mapa de vida");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    /**
     * Counts list by option: 1 adds to red, 2 to yellow, 3 to green, and any other value is
     * ignored; for options [1,3,3,2,5] it shows red 1, yellow 1, green 2.
     */
    public void setValores(){
        int nroRojo=0, nroAmarillo=0, nroVerde=0;
        for (Dtindicador o:list) {
            // Set on every pass, so the date shown is that of the last item; with an empty list
            // the date is left unchanged and every counter shows 0.
            fecha.setText(o.getFecha());
            switch (o.getNroopcion()){
                case 1:
                    nroRojo++;
                    break;
                case 2:
                    nroAmarillo++;
                    break;
                case 3:
                    nroVerde++;
                    break;
            }
        }

        rojo.setText(String.valueOf(nroRojo));
        amarillo.setText(String.valueOf(nroAmarillo));
        verde.setText(String.valueOf(nroVerde));
    }

    /**
     * Same counting as setValores, applied twice: list fills the first panel and listAnterior the
     * second, each with its own date taken from its last item.
     */
    public void setValores2(){
        int nroRojo=0, nroAmarillo=0, nroVerde=0, nroRojo2=0, nroAmarillo2=0, nroVerde2=0;
        for (Dtindicador o:list) {
            fecha1.setText(o.getFecha());
            switch (o.getNroopcion()){
                case 1:
                    nroRojo++;
                    break;
                case 2:
                    nroAmarillo++;
                    break;
                case 3:
                    nroVerde++;
                    break;
            }
        }

        // Separate counters keep the previous evaluation's totals from mixing with the current
        // ones.
        for (Dtindicador o:listAnterior) {
            fecha2.setText(o.getFecha());
            switch (o.getNroopcion()){
                case 1:
                    nroRojo2++;
                    break;
                case 2:
                    nroAmarillo2++;
                    break;
                case 3:
                    nroVerde2++;
                    break;
            }
        }

        rojo1.setText(String.valueOf(nroRojo));
        amarillo1.setText(String.valueOf(nroAmarillo));
        verde1.setText(String.valueOf(nroVerde));

        rojo2.setText(String.valueOf(nroRojo2));
        amarillo2.setText(String.valueOf(nroAmarillo2));
        verde2.setText(String.valueOf(nroVerde2));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each case breaks to the shared return, so super still sees every item.
        switch (item.getItemId()) {
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));
                break;
            // The toolbar's up arrow closes this screen instead of navigating to a parent.
            case android.R.id.home:
                finish();
                break;
            case R.id.ayuda:
                // A fresh queue is needed to replay the tour; it reuses the same two step views.
                mQueue = new FancyShowCaseQueue();
                mQueue.add(mFancyView);
                mQueue.add(mFancyView4);
                mQueue.show();
                break;


        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage decodes the result of a pick started elsewhere; only the success callback is
        // overridden here.
        EasyImage.handleActivityResult(requestCode, resultCode, data,this, new DefaultCallback() {
            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Appends to the static photo collection of SemaforoFragment, so the toast shows
                // the running total, not just this batch.
                SemaforoFragment.fotos.addAll(imageFiles);

                Toast.makeText(SemaforoActivity.this,"Archivos adjuntos ("+SemaforoFragment.fotos.size()+")",Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Shows a spinner dialog, then fetches on a new thread because SemaforoManager.getInfo is
     * called synchronously; all view work is posted back with runOnUiThread.
     */
    private void getData(){
        final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();



        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Any exception from the fetch or from reading the response goes to the catch
                    // below, which only prints it.
                    final Respuesta respuesta = new SemaforoManager().getInfo();

                    // The spinner is closed as soon as a response object arrives, whatever its
                    // state.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    // Only the state "OK" fills the screen; any other state leaves the lists and
                    // views as they were.
                    if (respuesta.getEstado().equals("OK")) {
                        System.out.println(LoginData.getCines().size());

                        runOnUiThread(new Runnable() {

                            @Override
                            public void run() {

                                // The data must be an Object[] with the current indicators at 0,
                                // the life map at 1 and the previous indicators at 2; the casts
                                // are unchecked, so a wrong element type surfaces later, when the
                                // list is read.
                                Object[] object = (Object[]) respuesta.getDatos();
                                list = (ArrayList<Dtindicador>) object[0];
                                listMapaVida=(ArrayList<Mapavida>) object[1];
                                listAnterior=(ArrayList<Dtindicador>) object[2];
                                setUpViewPager();
                                // A null or empty previous list shows the single panel; otherwise
                                // the comparison panel replaces it.
                                if (listAnterior!=null) {
                                    if (listAnterior.isEmpty()) {
                                        setValores();
                                    } else {
                                        setValores2();
                                        unSemaforo.setVisibility(View.GONE);
                                        dosSemaforo.setVisibility(View.VISIBLE);
                                    }
                                }else{
                                    setValores();
                                }

                            }
                        });
                    }
                }catch (Exception e){e.printStackTrace();

                }
            }
        });

        thread.start();
    }

    /**
     * Waits 200 ms after the step's custom view is inflated, sets its texts by which step it
     * belongs to, wires its buttons, then slides the main text in and the subtitle 80 ms later.
     */
    private void setAnimatedContent(final View view, final FancyShowCaseView fancyShowCaseView){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                final TextView tvMain, tvSub, btnNext, btnDismiss;
                tvMain = view.findViewById(R.id.tvMain);
                tvSub = view.findViewById(R.id.tvSub);
                btnNext = view.findViewById(R.id.btn_next);
                btnDismiss = view.findViewById(R.id.btn_dismiss);

                // Identity against the two fields chooses the text; a view matching neither keeps
                // the layout's own texts.
                if (fancyShowCaseView.equals(mFancyView)) {
                    tvMain.setText("¿Te gustaría ser o postular a algún compañero para ser nuestro próximo Héroe?");
                    tvSub.setText("");
                    btnNext.setText("Siguiente");
                }

                if (fancyShowCaseView.equals(mFancyView4)) {
                    tvMain.setText("¡Reportá tu avance!");
                    tvSub.setText("Presioná sobre el indicador que quieras reportar avances.");
                    btnNext.setText("Cerrar");
                }

                // Hiding the current step lets the queue move on to the next one; on the last step
                // it ends the tour.
                btnNext.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fancyShowCaseView.hide();
                    }
                }));
                // Cancels the whole queue, so the remaining steps are skipped.
                btnDismiss.setOnClickListener((new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQueue.cancel(true);
                    }
                }));

                // Separate Animation objects are loaded so the two views can start at different
                // times; fillAfter keeps each view in its final position.
                Animation anim = AnimationUtils.loadAnimation(SemaforoActivity.this, R.anim.slide_in_left);
                anim.setFillAfter(true);

                final Animation sub = AnimationUtils.loadAnimation(SemaforoActivity.this, R.anim.slide_in_left);
                sub.setFillAfter(true);

                tvMain.startAnimation(anim);

                // The 80 ms offset makes the subtitle follow the title instead of moving together
                // with it.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSub.startAnimation(sub);
                    }
                }, 80);
            }
        },200);

    }
}
