/*
 * Shows the user's vouchers in a swipe-to-refresh list, with a floating button that opens
 * RegistrarValeActivity. getData fetches the vouchers from ClienteServicioManager on a worker
 * thread behind a progress dialog and stores them in the static list. Back on the UI thread, it
 * calls inicializarAdaptador to bind a ValesAdapter and show or hide the empty-state layout.
 * onResume either fetches again or reuses the list already held, based on the stop flag that
 * onStop sets. The help menu item queues two showcase overlays, and setAnimatedContent fills in
 * their text and animations.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.sanatorios;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseQueue;
import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.OnViewInflateListener;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ValesAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclienteservicio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class ValesServiciosActivity extends AppCompatActivity {

    private SwipeRefreshLayout refreshLayout;
    private Toolbar mToolbar;
    FloatingActionButton fab1;
    /**
     * Static, so the fetched vouchers outlive this activity instance and are shared by every
     * instance. onResume shows them without a new request when they are non-empty and the activity
     * has not been stopped.
     */
    public static ArrayList<Agenteclienteservicio> list = new ArrayList<>();
    RecyclerView mLeadsList;
    private LinearLayout sindatos;
    private FancyShowCaseView mFancyView;
    private FancyShowCaseView mFancyView2;
    private FancyShowCaseQueue mQueue;
    /**
     * Set in onStop and never cleared here, so once the activity has been stopped, every later
     * onResume fetches fresh data.
     */
    boolean stop=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vales_servicios);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView mTitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mTitle.setText("Mis Vales");
        mLeadsList= (RecyclerView)findViewById(R.id.frListPrestamos);
        sindatos=(LinearLayout)findViewById(R.id.sinPrestamos);
        fab1=(FloatingActionButton)findViewById(R.id.fab1);

        refreshLayout=(SwipeRefreshLayout)findViewById(R.id.indicadorRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        LinearLayoutManager llm= new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        mLeadsList.setLayoutManager(llm);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // getData returns as soon as its thread starts, so the swipe spinner is turned off
                // at once and the SpotsDialog shows progress instead.
                getData();
                refreshLayout.setRefreshing(false);
            }
        });
        fab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), RegistrarValeActivity.class);
                startActivity(i);
            }
        });
        // First help step, focused on the floating button. Both steps use the same custom layout,
        // and setAnimatedContent tells them apart by comparing against these two fields.
        mFancyView = new FancyShowCaseView.Builder(this)
                .focusOn(fab1)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        setAnimatedContent(view,mFancyView);
                    }
                })
                .build();
        // Second help step, a focus circle at 0.8 of the default radius around the voucher list.
        mFancyView2 = new FancyShowCaseView.Builder(this)
                .focusOn(findViewById(R.id.frListPrestamos))
                .focusCircleRadiusFactor(0.8)
                .customView(R.layout.layout_animated_view, new OnViewInflateListener() {
                    @Override
                    public void onViewInflated(View view) {
                        setAnimatedContent(view,mFancyView2);
                    }
                })
                .build();
    }
    /**
     * Builds a fresh adapter over the current static list each time it is called, from a fetch or
     * from onResume. A null or empty list shows the sindatos layout; an empty but non-null list
     * still gets an adapter, so old rows are replaced.
     */
    public void inicializarAdaptador(){
        if(list!=null) {
            if(list.isEmpty())
                sindatos.setVisibility(View.VISIBLE);
            else
                sindatos.setVisibility(View.GONE);
            ValesAdapter adapter = new ValesAdapter(list, getApplicationContext(),this);
            mLeadsList.setAdapter(adapter);
        }else
            sindatos.setVisibility(View.VISIBLE);

    }
    @Override
    public void onBackPressed() {

        ValesServiciosActivity.this.finish();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case android.R.id.home:
                ValesServiciosActivity.this.finish();
                break;
            case R.id.ayuda:
                // A new queue is built on every tap, so the two steps run again from the start.
                // This also assigns mQueue, which the dismiss button in setAnimatedContent calls
                // cancel on.
                mQueue = new FancyShowCaseQueue();
                mQueue.add(mFancyView);
                mQueue.add(mFancyView2);

                mQueue.show();
                break;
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
        }
        return super.onOptionsItemSelected(item);
    }
    /**
     * Runs 200 ms after the showcase layout is inflated, on the looper of the thread that creates
     * the Handler. The title, subtitle and button text are chosen by which field the view equals;
     * a view matching neither keeps the layout's own text.
     */
    private void setAnimatedContent(final View view,final FancyShowCaseView fancyShowCaseView) {

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                TextView tvMain = (TextView) view.findViewById(R.id.tvMain);
                TextView tvSub = (TextView) view.findViewById(R.id.tvSub);
                TextView btnNext = (TextView) view.findViewById(R.id.btn_next);
                TextView btnDismiss = (TextView) view.findViewById(R.id.btn_dismiss);
                if (fancyShowCaseView.equals(mFancyView)) {
                    tvMain.setText("Solicitar vales");
                    tvSub.setText("Pulse el botón para solicitar nuevos vales");
                    btnNext.setText("Siguiente");
                }

                if (fancyShowCaseView.equals(mFancyView2)) {
                    tvMain.setText("Historial");
                    tvSub.setText("Aquí se listan todos sus vales solicitados");
                    btnNext.setText("Cerrar");
                }


                // Hides only the current step and leaves the rest of the queue in place.
                btnNext.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        fancyShowCaseView.hide();
                    }
                });

                // Cancels the whole queue, so no later step is shown.
                btnDismiss.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQueue.cancel(true);
                    }
                });

                Animation animFadeIn = AnimationUtils.loadAnimation(ValesServiciosActivity.this, R.anim.slide_in_left);
                animFadeIn.setFillAfter(true);

                // Each view gets its own Animation instance, with fill-after so it stays at its
                // end position.
                final Animation animFadeIn2 = AnimationUtils.loadAnimation(ValesServiciosActivity.this, R.anim.slide_in_left);
                animFadeIn2.setFillAfter(true);

                tvMain.startAnimation(animFadeIn);
                // The subtitle starts sliding in 80 ms after the title, giving a staggered
                // entrance.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tvSub.startAnimation(animFadeIn2);
                    }
                }, 80);

            }
        }, 200);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Fetches when the activity was stopped earlier, or when the list is null or empty. Only a
        // non-empty cached list on a resume without a prior stop is shown without a request. For
        // example, opening RegistrarValeActivity passes through onStop, so on return the list is
        // fetched again.
        if(stop) {
            getData();
        }else if(list!=null){
            if(list.isEmpty()){
                getData();
            }else{
                inicializarAdaptador();
            }
        }else {
            getData();
        }


    }
    @Override
    public void onStart() {
        super.onStart();
        System.out.println("ONSTART");
    }

    @Override
    public void onStop() {
        super.onStop();
        System.out.println("ONSTOP");
        stop=true;
    }
    /**
     * The dialog is shown on the calling UI thread and dismissed through runOnUiThread once the
     * request returns, before the result is checked.
     */
    private void getData() {
        final AlertDialog dialog=  new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    // A blocking network call, which is why it runs on this worker thread and not
                    // the UI thread.
                    final Respuesta respuesta=new ClienteServicioManager().getValesByUser();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Only an estado of OK replaces the list; any other value leaves the previous
                    // list on screen and shows a toast.
                    if(respuesta.getEstado().equals("OK")){
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The list is replaced on the UI thread, so the adapter never sees
                                // it change from the worker thread. getDatos is cast to ArrayList
                                // and is expected to hold Agenteclienteservicio items.
                                list=(ArrayList<Agenteclienteservicio>)respuesta.getDatos();
                                inicializarAdaptador();
                            }
                        });
                    } else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(getApplicationContext(),"No se ha podido recuperar la informacion",Toast.LENGTH_SHORT).show();
                            }
                        });
                    }

                } catch (Exception e) {
                    // Any exception, including a null respuesta or estado, is only printed, and no
                    // toast is shown for it.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
