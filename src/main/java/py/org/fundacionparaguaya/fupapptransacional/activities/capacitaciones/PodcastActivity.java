/*
 * Fetches the podcast list on a background thread and hands it to PodcastAdapter. It also keeps
 * one MediaPlayer in static fields, so only one audio plays at a time across every instance of the
 * screen. playAudio, pauseAudio and stopAudio are static and share mediaPlayer and audioActual.
 * playAudio resumes when the url matches the current audio; otherwise it stops the old player and
 * prepares a new one asynchronously. pauseAudio keeps the player and the url so a later play can
 * resume, and stopAudio releases both. Both onCreate and swipe refresh go through getData.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones;

import android.app.AlertDialog;
import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PodcastAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Podcast;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.rrhh.RrhhManager;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Lista los podcasts (PodcastAdapter). Un solo reproductor para toda la app: play sobre el audio
 * en pausa lo continua; sobre otro, detiene el actual y empieza el nuevo.
 */
public class PodcastActivity extends AppCompatActivity {

    /**
     * Null when nothing is loaded. playAudio sets it together with audioActual, and stopAudio
     * clears both together.
     */
    private static MediaPlayer mediaPlayer;
    /**
     * Url of the audio held by mediaPlayer. playAudio compares it with the url it receives to
     * decide between resuming and restarting.
     */
    private static String audioActual;

    private RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_capacitaciones);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Podcasts");
        recyclerView = (RecyclerView) findViewById(R.id.container_body);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) findViewById(R.id.refresDashboard);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner stops at once because getData shows its own waiting dialog.
                refreshLayout.setRefreshing(false);
                getData();
            }
        });
        getData();
    }

    private void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        // The request runs off the main thread; the adapter and the toast are set back on the main
        // thread through runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new RrhhManager().getAllPodcasts();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (respuesta.getEstado().equals("OK")) {
                                // Each successful load replaces the adapter with a new one built
                                // from the fetched list.
                                recyclerView.setAdapter(new PodcastAdapter(PodcastActivity.this, (ArrayList<Podcast>) respuesta.getDatos()));
                            } else {
                                Utilities.sendToast(PodcastActivity.this, "No se ha podido recuperar la informacion", "info");
                            }
                        }
                    });
                } catch (Exception e) {
                    // An exception from the request is only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void playAudio(String url, Context context) {
        try {
            // Same url with an existing player: it starts again only if it is not playing, so
            // tapping the audio that is already playing changes nothing.
            if (mediaPlayer != null && url.equals(audioActual)) {
                if (!mediaPlayer.isPlaying()) {
                    mediaPlayer.start();
                }
                return;
            }
            // Releases any previous player before building the new one, so at most one player
            // exists.
            stopAudio(context);
            mediaPlayer = new MediaPlayer();
            audioActual = url;
            mediaPlayer.setDataSource(context, Uri.parse(url));
            mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    mp.start();
                }
            });
            // The remote source is prepared asynchronously and playback begins in onPrepared, so
            // this method returns before any sound plays.
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void stopAudio(Context context) {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            // Clearing both fields makes the next playAudio build a fresh player, even for the
            // same url.
            mediaPlayer = null;
            audioActual = null;
        }
    }

    public static void pauseAudio(Context context) {
        // Does nothing when no player exists or it is already paused. The playback position is
        // kept, so playAudio with the same url resumes from there.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
