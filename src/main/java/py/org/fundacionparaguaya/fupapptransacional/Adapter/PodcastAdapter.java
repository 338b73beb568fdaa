/*
 * An adapter that lists podcasts as cards with a title and play, stop and pause buttons. Each
 * button calls a static PodcastActivity method with the adapter's Context; play also passes the
 * audio URL built from the REST root. Playback state lives in PodcastActivity, not in this
 * adapter.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Podcast;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.PodcastActivity;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class PodcastAdapter extends RecyclerView.Adapter<PodcastAdapter.ResultadoViewHolder> {

    private Context context;
    private List<Podcast> list;

    public PodcastAdapter(Context context, List<Podcast> list) {
        this.context = context;
        this.list = list;
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private CardView cvRespuestas;
        private TextView titulo;
        private ImageButton btnPlay;
        private ImageButton btnStop;
        private ImageButton btnPause;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            cvRespuestas = (CardView) itemView.findViewById(R.id.cvRespuestas);
            titulo = (TextView) itemView.findViewById(R.id.titulo);
            btnPlay = (ImageButton) itemView.findViewById(R.id.btnPlay);
            btnStop = (ImageButton) itemView.findViewById(R.id.btnStop);
            btnPause = (ImageButton) itemView.findViewById(R.id.btnPause);
        }
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_podcast, parent, false);

        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {
        final Podcast podcast = list.get(position);
        try {
            holder.titulo.setText(podcast.getTitulo());
            // The URL is the REST root plus "public/audio/" plus the file name; for example the
            // audio file "a.mp3" is appended directly after that path.
            final String url = String.format("%s%s", ConstantesRestApi.ROOT_URL + "public/audio/", podcast.getAudio());

            holder.btnPlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PodcastActivity.playAudio(url, context);
                }
            });

            holder.btnStop.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PodcastActivity.stopAudio(context);
                }
            });

            holder.btnPause.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PodcastActivity.pauseAudio(context);
                }
            });

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        if(list != null && !list.isEmpty()) {
            return list.size();
        } else {
            return 0;
        }
    }

}
