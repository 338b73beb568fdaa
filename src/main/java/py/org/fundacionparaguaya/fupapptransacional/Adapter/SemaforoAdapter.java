/*
 * Shows one card per Dtindicador in list, with a traffic-light icon picked from its option number:
 * 1 red, 2 yellow, 3 green. When listAnterior is empty, every card shows a single light. Otherwise
 * the single-light block is hidden and two lights appear: the current answer from list and the
 * earlier one from listAnterior at the same index. In that mode listAnterior must be aligned with
 * list and at least as long. Tapping a card whose option is not 3 passes its entity to the static
 * SemaforoFragment.modal.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Dtindicador;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.SemaforoFragment;

public class SemaforoAdapter extends RecyclerView.Adapter<SemaforoAdapter.ResultadoViewHolder> {

/**
 * Overwritten on every onCreateViewHolder call, so it holds only the most recently inflated card.
 */
private View v;
        private Activity activity;
        private Context context;
        private List<Dtindicador> list;
/**
 * Earlier answers, matched to list by index; an empty list switches every row to the single-light
 * layout.
 */
private List<Dtindicador> listAnterior;

public SemaforoAdapter(Activity act, Context context, List<Dtindicador> list, List<Dtindicador> listAnterior) {
        // activity belongs to this adapter instance.
        this.activity=act;
        this.context = context;
        this.list=list;
        this.listAnterior=listAnterior;
        }


@Override
public int getItemCount() {
        // The count comes from list alone, even when listAnterior is also read at each position.
        return list.size();
        }

@Override
public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        v= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_respuesta_semaforo,parent,false);
        return new ResultadoViewHolder(v);
        }

@Override
public void onBindViewHolder(ResultadoViewHolder holder,final int position) {
    // The mode depends on listAnterior rather than on the row, so all rows bind the same way at a
    // given time.
    if(listAnterior.isEmpty()){
        final Dtindicador entity=list.get(position);
        // The position and ids are written into the card's own text views, so they stay with the
        // row.
        holder.pos.setText(String.valueOf(position));
        holder.pregunta.setText(entity.getNroindicador() + "- " + entity.getPregunta());
        // The ids and option number must be non-null here, since toString or unboxing on null
        // throws NullPointerException.
        holder.idpregunta.setText(entity.getIdindicador().toString());
        holder.iddtpregunta.setText(entity.getIddtindicador().toString());
        holder.nroopcion.setText(entity.getNroopcion().toString());
        holder.cvRespuestas.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               // Green rows (option 3) do not open the modal; only options 1 and 2 reach
               // SemaforoFragment.modal.
               if(entity.getNroopcion() != 3){
                   SemaforoFragment.modal(entity);
               }
            }
        });
        // Values outside 1–3 match no case, so the icon keeps whatever image the recycled holder
        // already had.
        switch(entity.getNroopcion()){
            case 1: holder.opcion.setImageResource(R.drawable.ic_semaforo_rojo_24dp);
                break;
            case 2: holder.opcion.setImageResource(R.drawable.ic_semaforo_amarillo_24dp);
                break;
            case 3: holder.opcion.setImageResource(R.drawable.ic_semaforo_verde_24dp);
                break;
        }
        // setTextSize(float) uses sp units, and only this single-light branch sets it.
        holder.pregunta.setTextSize(18);
    }else{
            final Dtindicador entity=list.get(position);
            // listAnterior.get throws IndexOutOfBoundsException if it is shorter than list at this
            // position.
            final Dtindicador entityAnterior=listAnterior.get(position);
            // Swaps to the two-light block; the single-light views stay in the card but are
            // hidden.
            holder.unSemaforo.setVisibility(View.GONE);
            holder.dosSemaforo.setVisibility(View.VISIBLE);
            holder.pos.setText(String.valueOf(position));
            holder.pregunta.setText(entity.getNroindicador() + "- " + entity.getPregunta());
            holder.idpregunta.setText(entity.getIdindicador().toString());
            holder.iddtpregunta.setText(entity.getIddtindicador().toString());
            holder.nroopcion.setText(entity.getNroopcion().toString());
            holder.cvRespuestas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(entity.getNroopcion() != 3){
                        SemaforoFragment.modal(entity);
                    }
                }
            });
            switch(entity.getNroopcion()){
                // opcion1 shows the current answer, and opcion2 below shows the earlier one from
                // listAnterior.
                case 1: holder.opcion1.setImageResource(R.drawable.ic_semaforo_rojo_24dp);
                    break;
                case 2: holder.opcion1.setImageResource(R.drawable.ic_semaforo_amarillo_24dp);
                    break;
                case 3: holder.opcion1.setImageResource(R.drawable.ic_semaforo_verde_24dp);
                    break;
            }
            switch(entityAnterior.getNroopcion()){
                case 1: holder.opcion2.setImageResource(R.drawable.ic_semaforo_rojo_24dp);
                    break;
                case 2: holder.opcion2.setImageResource(R.drawable.ic_semaforo_amarillo_24dp);
                    break;
                case 3: holder.opcion2.setImageResource(R.drawable.ic_semaforo_verde_24dp);
                    break;
            }
        }
}

/**
 * Holds views for both modes: opcion is used with one light, and opcion1 and opcion2 with two.
 */
public static class ResultadoViewHolder extends RecyclerView.ViewHolder{
    private CardView cvRespuestas;
    private TextView pregunta;
    private TextView pos;
    private TextView idpregunta;
    private TextView iddtpregunta;
    private ImageView opcion;
    private TextView nroopcion;
    private LinearLayout unSemaforo;
    private LinearLayout dosSemaforo;
    private ImageView opcion1;
    private ImageView opcion2;

    public ResultadoViewHolder(View itemView){
        super(itemView);
        cvRespuestas= (CardView)itemView.findViewById(R.id.cvRespuestas);
        pregunta= (TextView)itemView.findViewById(R.id.titulo);
        idpregunta= (TextView) itemView.findViewById(R.id.idPregunta);
        iddtpregunta= (TextView) itemView.findViewById(R.id.iddtepregunta);
        opcion = (ImageView)itemView.findViewById(R.id.opcion);
        nroopcion= (TextView) itemView.findViewById(R.id.nroOpcion);
        pos= (TextView)itemView.findViewById(R.id.pos);
        unSemaforo= (LinearLayout)itemView.findViewById(R.id.unSemaforo);
        dosSemaforo= (LinearLayout)itemView.findViewById(R.id.dosSemaforo);
        opcion1= (ImageView)itemView.findViewById(R.id.opcion1);
        opcion2= (ImageView)itemView.findViewById(R.id.opcion2);

    }

}
}
