/*
 * Shows the cinema screen: a banner image, a call button and a list of events kept in the shared
 * static LoginData.listeventos. onCreate reuses that list when it already holds items and
 * otherwise calls getData. getData fetches events on a background thread through
 * ClienteServicioManager, posts every view change back with runOnUiThread, and stores the result
 * in LoginData.listeventos before inicializarAdaptador builds a CineAdapter over it.
 * Swipe-to-refresh runs getData again, and the options menu offers back, an about dialog and
 * sharing.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.cine;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.CineAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class CineActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    ImageView imgFoto;
    Button btnLlamar;
    RecyclerView eventos;
    Respuesta respuesta;
    boolean stop=false;
    private ProgressDialog progress;
    TextView cineTitle;
    TextView reservas;
    CardView cvImg;
    private SwipeRefreshLayout refreshLayout;
    TextView sincosto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cine);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        eventos = (RecyclerView) findViewById(R.id.rvCines);
        imgFoto = (ImageView) findViewById(R.id.ivBanner);
        btnLlamar = (Button) findViewById(R.id.btnLlamar);
        cineTitle = (TextView) findViewById(R.id.cineTitle3);
        reservas = (TextView) findViewById(R.id.tvReserva);
        sincosto = (TextView) findViewById(R.id.LeyendaLlamar);
        cvImg = (CardView) findViewById(R.id.cvImg);


        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.indicadorRefresh);
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        // The list lives in static LoginData, so it outlives this activity: items from an earlier
        // visit are shown without a network call, and after that only a swipe refresh reloads
        // them.
        if (LoginData.listeventos.isEmpty())
            getData();
        else {
            inicializarAdaptador();
        }
        // The layout manager is attached after inicializarAdaptador may already have set the
        // adapter; the RecyclerView lays items out once it has both.
        LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        eventos.setLayoutManager(llm);

        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getData();
                // getData only starts a thread, so this stops the swipe spinner at once, and the
                // SpotsDialog that getData shows is the only sign of progress during the load.
                refreshLayout.setRefreshing(false);
            }


        });
        String url =ConstantesRestApi.ROOT_URL + "public/image/public/banners/cine.jpg";
        // If the banner fails to load, the broken-image drawable is shown in its place.
        Picasso.with(this).load(url).error(R.drawable.ic_broken_image_black_100dp).into(imgFoto);
        imgFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(v.getContext(), FullScreenImageActivity.class);
                // The full-screen viewer gets its image address through the "url" extra.
                i.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/public//banners/cine.jpg");
                v.getContext().startActivity(i);
            }
        });
        btnLlamar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // ACTION_DIAL only fills in the number in a dialer chosen by the user, who
                    // still has to place the call, so no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:"+"*3700"));
                    v.getContext().startActivity(Intent.createChooser(intent,v.getContext().getResources().getString(R.string.pllamar)));

            }
        });
    }

    /**
     * Shows one of two routes: with an empty list the reservations label is hidden, and otherwise
     * the call button is hidden.
     */
    public void inicializarAdaptador() {
        System.out.println("Inciando el adaptador " + LoginData.listeventos.size());
        if (LoginData.listeventos.isEmpty()) {
            reservas.setVisibility(View.GONE);
        }
        else{
            btnLlamar.setVisibility(View.GONE);
        }
        // The adapter works over the shared list itself and gets this activity for two of its
        // parameters.
        CineAdapter adapter = new CineAdapter(LoginData.listeventos, this,this);
        eventos.setAdapter(adapter);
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
        // Every case falls through to the superclass call below, so its return value is what
        // decides whether the selection counts as handled.
        switch (item.getItemId()) {

            case android.R.id.home:
                finish();

                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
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

    private void getData() {
        // The dialog is shown on the UI thread before the worker starts, and the worker dismisses
        // it by posting back, because views may only be touched from the UI thread.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        Thread cine = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The request runs on this worker thread because Android refuses network
                    // access on the main thread.
                    final Respuesta respuesta = new ClienteServicioManager().getMisEventos();
                    // The dismissal is posted whatever the response says, before the response
                    // state is checked.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // If the request or this check throws, the catch below only prints the stack
                    // trace. When the request itself threw, the dismissal above was never posted.
                    if (respuesta.getEstado().equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Replacing the shared list on the UI thread keeps the write on
                                // the same thread that reads it in inicializarAdaptador; getDatos
                                // is cast unchecked to a raw ArrayList.
                                LoginData.listeventos = (ArrayList) respuesta.getDatos();
                                // With no events, the screen shows "Cine no disponible", hides the
                                // call button, the free-call legend and the reservations label,
                                // and sets no adapter.
                                if (LoginData.listeventos.isEmpty()){
                                    cineTitle.setText("Cine no disponible");
                                    btnLlamar.setVisibility(View.GONE);
                                    sincosto.setVisibility(View.GONE);
                                    reservas.setVisibility(View.GONE);
                                }
                                else inicializarAdaptador();
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A response state other than OK shows a toast and leaves any list
                                // already on screen as it was.
                                Utilities.sendToast(getApplicationContext(), "No se ha podido recuperar la informacion", "info");
                            }
                        });
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        cine.start();
    }

}
