/*
 * Plays a mental-health video resource passed in the launching Intent and shows its images in a
 * two-column grid, with toolbar menu actions to share and to open an about dialog. onCreate binds
 * views with ButterKnife first, then reads the serialized resource, builds the video URL from the
 * REST root and starts playback, and sets up the grid only when images exist. onPause releases all
 * players, and the back key gives the player widget the first chance to consume the press.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import hb.xvideoplayer.MxVideoPlayerWidget;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.RecursoSaludMentalAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.RecursoSaludMental;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class VideoSaludMentalActivity extends AppCompatActivity {

    RecursoSaludMental recurso;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    List<String> lista = new ArrayList<String>();
    RecursoSaludMentalAdapter adaptador;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.mpw_video_player)
    MxVideoPlayerWidget videoPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_salud_mental);
        // Must follow setContentView and come before any use of mToolbar, videoPlayer or
        // recyclerView, since those fields stay null until bound.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        try{
            // If the extra is missing, recurso is null and recurso.toString() throws; the catch
            // below swallows it, leaving a screen with no video and no grid.
            recurso = (RecursoSaludMental) getIntent().getSerializableExtra("RECURSO_SALUD_MENTAL");
            System.out.println("RECURSO_SALUD_MENTAL : "+ recurso.toString());
            // For a video name "a.mp4" the URL is ROOT_URL followed by "public/video/a.mp4".
            String url = ConstantesRestApi.ROOT_URL + "public/video/" + recurso.getVideo();
            videoPlayer.startPlay(url, 0, recurso.getTitulo());
            // A null or empty image list skips the grid setup, so the RecyclerView gets neither a
            // layout manager nor an adapter.
            if(recurso.getImagenes() != null && recurso.getImagenes().size() > 0 ){

                lista.addAll(recurso.getImagenes());
                // The layout manager is set before the adapter is attached.
                generarLineaLayoutVertical();
                inicializarAdaptadorRV( crearAdaptador(lista) );
            }
        }catch(Exception e){
            e.printStackTrace();
        }

    }

    public void generarLineaLayoutVertical(){

        int columnas = 2; //Numero de columnas
        GridLayoutManager manager = new GridLayoutManager(this, columnas);
        recyclerView.setLayoutManager(manager); // Seteando 2 columnas en el Recycler View
    }

    public RecursoSaludMentalAdapter crearAdaptador(List<String> lista) {
        // Keeps the adapter in the field as well as returning it, and builds it with the
        // application context rather than the activity.
        adaptador = new RecursoSaludMentalAdapter(getApplicationContext(), lista);
        return adaptador;
    }

    public void inicializarAdaptadorRV(RecursoSaludMentalAdapter adaptador) {
        recyclerView.setAdapter(adaptador); // Recycler Obtenido desdel el Layout
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Static release of every player, so playback stops whenever the activity leaves the
        // foreground; resuming does not restart it, as startPlay runs only in onCreate.
        MxVideoPlayerWidget.releaseAllVideos();
    }

    @Override
    public void onBackPressed() {
        // When the player consumes the back press the activity stays open; otherwise it finishes.
        if (MxVideoPlayerWidget.backPress()) {
            return;
        }
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()){
            case android.R.id.home:
                // The Up button finishes directly, without letting the player consume it as
                // onBackPressed does.
                finish();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share),
                        getResources().getString(R.string.title_share));
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();

                break;

        }

        // Every case falls through to the base class, so its result is what gets returned.
        return super.onOptionsItemSelected(item);
    }
}
