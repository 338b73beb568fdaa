/*
 * Lists RecursoSaludMental items by title. Tapping a card starts VideoSaludMentalActivity with the
 * tapped item passed as the extra "RECURSO_SALUD_MENTAL". Exceptions while binding or starting the
 * screen are printed and otherwise ignored, so a failing item leaves its card without a title or
 * without a working tap.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.RecursoSaludMental;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.VideoSaludMentalActivity;

public class RecursosAdapter extends RecyclerView.Adapter<RecursosAdapter.ResultadoViewHolder> {

    private Context context;
    /**
     * Held by reference, so changes from the caller appear after a notify call.
     */
    private List<RecursoSaludMental> list;

    public RecursosAdapter(Context context, List<RecursoSaludMental> list){
        this.context  = context;
        this.list = list;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_recursos, parent, false);
        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {

        try {
            // Declared final so the listener captures the item bound at this position. A later
            // rebind of the holder replaces the listener.
            final RecursoSaludMental entity = list.get(position);

            holder.titulo.setText(entity.getTitulo());

            holder.cvRespuestas.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    try {
                        // The whole entity goes into the Intent, so RecursoSaludMental must be
                        // Serializable or Parcelable for this putExtra call to compile.
                        context.startActivity(new Intent().setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("RECURSO_SALUD_MENTAL", entity)
                                .setClass(context, VideoSaludMentalActivity.class)
                        );
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {

        // A null or empty list gives zero rows, so the adapter can be attached before any data is
        // loaded.
        if(list != null && !list.isEmpty()){
            return list.size();
        }else{
            return 0;
        }

    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder  {

        private TextView titulo;
        private CardView cvRespuestas;

        public ResultadoViewHolder(View itemView) {

            super(itemView);
            cvRespuestas = (CardView) itemView.findViewById(R.id.cvRespuestas);
            titulo = (TextView) itemView.findViewById(R.id.titulo);

        }

    }
}
