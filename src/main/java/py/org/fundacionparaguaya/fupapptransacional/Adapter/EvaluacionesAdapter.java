/*
 * Shows evaluation responses as cards. Each card has the evaluated period, the evaluation date,
 * the evaluator's full name and the row position. Tapping a card opens ResultadoEvaluacionActivity
 * and passes the whole response as the "RESPUESTA" intent extra.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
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
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuestaevaluacion;
import py.org.fundacionparaguaya.fupapptransacional.activities.evaluaciones.ResultadoEvaluacionActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class EvaluacionesAdapter extends RecyclerView.Adapter<EvaluacionesAdapter.EvaluacionesViewHolder> {
    private List<Respuestaevaluacion> list;
    private Context context;
    private Activity activity;

    public EvaluacionesAdapter(Context context, Activity activity, List<Respuestaevaluacion> list){
        this.context=context;
        this.activity=activity;
        this.list=list;
    }

    @Override
    public EvaluacionesViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_evaluacion, parent, false);
        return new EvaluacionesViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EvaluacionesViewHolder holder, final int position) {
        final Respuestaevaluacion entity=list.get(position);

        // The period reads "<from> hasta <to>", with both dates formatted through Utilities.
        holder.periodo.setText(Utilities.toStringFromDate(entity.getFechadesde())+" hasta "+Utilities.toStringFromDate(entity.getFechahasta()));
        holder.fecha.setText(Utilities.toStringFromDate(entity.getFechaevaluacion()));
        // The evaluator must be non-null, or the bind throws here. A null name part prints as
        // "null".
        holder.evalua.setText(entity.getEmpleadoevalua().getNombres()+" "+entity.getEmpleadoevalua().getApellidos());
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The intent is built with the application context. FLAG_ACTIVITY_NEW_TASK is
                    // set so that startActivity works from a non-Activity context. Any failure to
                    // start is only logged.
                    Intent detailsIntent = new Intent(context.getApplicationContext(), ResultadoEvaluacionActivity.class);
                    detailsIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // putExtra with an object compiles only if Respuestaevaluacion is Serializable
                    // or Parcelable; the receiving activity reads it under the same key.
                    detailsIntent.putExtra("RESPUESTA", entity);
                    context.startActivity(detailsIntent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Shows the zero-based adapter position, so the first card shows "0".
        holder.pos.setText(String.valueOf(position));
    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }


    /**
     * Caches the card and its four text views once per holder.
     */
    public static class EvaluacionesViewHolder extends RecyclerView.ViewHolder{
        private CardView card;
        private TextView periodo, fecha, evalua, pos;

        public EvaluacionesViewHolder(View itemView) {
            super(itemView);
            card = itemView.findViewById(R.id.cvRespuestas);
            periodo = itemView.findViewById(R.id.periodo);
            fecha = itemView.findViewById(R.id.fecha);
            evalua = itemView.findViewById(R.id.evalua);
            pos = itemView.findViewById(R.id.posicion);
        }
    }
}
