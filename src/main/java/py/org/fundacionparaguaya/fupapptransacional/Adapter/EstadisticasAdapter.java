/*
 * Lists mood entries as cards. Each card shows a formatted date, plus a face icon and label chosen
 * from the entry's option number, from 1 "Excelente" to 5 "Horrible". Tapping a card opens a
 * dialog with the entry's observation, but only when the observation has text. onBindViewHolder
 * wraps its steps in try/catch blocks, so a faulty entry is logged instead of crashing the list.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Animo;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * The activity field is stored but not used by the code shown here.
 */
public class EstadisticasAdapter extends RecyclerView.Adapter<EstadisticasAdapter.EstadisticasViewHolder> {
    private List<Animo> list;
    private Context context;
    private Activity activity;

    public EstadisticasAdapter(Context context, Activity activity, List<Animo> list){
        this.context=context;
        this.activity=activity;
        this.list=list;
    }

    @Override
    public EstadisticasViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_animo_estadistica, parent, false);
        return new EstadisticasViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EstadisticasViewHolder holder, final int position) {
        final Animo entity=list.get(position);
        try {
            // The date is formatted through Utilities. If that throws, the text is cleared so a
            // recycled card does not show an earlier date.
            holder.fecha.setText(Utilities.toStringFromDate(entity.getFechalog()));
        }catch (Exception e){
            try {
                holder.fecha.setText("");
                e.printStackTrace();
            }catch (Exception e2){
                e2.printStackTrace();
                // If even clearing the text fails, the return skips the icon, label and click
                // listener for this row.
                return;
            }
        }

        try {
            // Option numbers 1 to 5 map to a face icon and a label, from best to worst. For
            // example, 3 gives the yellow neutral face and "Mas o menos".
            switch (entity.getNroopcion()){
                case 1:
                    holder.opcion.setImageResource(R.drawable.ic_sentiment_very_satisfied_green_24dp);
                    holder.titulo.setText("Excelente");
                    break;
                case 2:
                    holder.opcion.setImageResource(R.drawable.ic_sentiment_satisfied_green_24dp);
                    holder.titulo.setText("Bien");
                    break;
                case 3:
                    holder.opcion.setImageResource(R.drawable.ic_sentiment_neutral_yellow_24dp);
                    holder.titulo.setText("Mas o menos");
                    break;
                case 4:
                    holder.opcion.setImageResource(R.drawable.ic_sentiment_dissatisfied_orange_24dp);
                    holder.titulo.setText("Mal");
                    break;
                case 5:
                    holder.opcion.setImageResource(R.drawable.ic_sentiment_very_dissatisfied_red_24dp);
                    holder.titulo.setText("Horrible");
                    break;
            }

            /**
             * Dialog que muestra las observaciones
             */
            holder.cvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // A null or empty observation leaves the tap with no effect.
                    if(entity.getObservacion()!=null && entity.getObservacion().length()>0){
                        new MaterialDialog.Builder(v.getContext())
                                .title("Observación")
                                .content(entity.getObservacion())
                                .autoDismiss(false)
                                .cancelable(false)
                                .titleColor(v.getContext().getResources().getColor(R.color.colorPrimary))
                                .positiveText(v.getContext().getResources().getString(R.string.aceptar))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                        // With autoDismiss and cancelable both false, this
                                        // explicit dismiss is the only way the dialog closes.
                                        dialog.dismiss();
                                    }
                                })
                                .show();
                    }

                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // This returns list.size(), which is also 0 when the list is empty. The list itself must
        // not be null.
        if (!this.list.isEmpty()){
            return list.size();
        }else{
            return 0;
        }
    }

    /**
     * Holds the card and its three views, looked up once per holder.
     */
    public static class EstadisticasViewHolder extends RecyclerView.ViewHolder{
        private CardView cvDefault;
        private ImageView opcion;
        private TextView fecha, titulo;

        public EstadisticasViewHolder(View itemView) {
            super(itemView);
            cvDefault = itemView.findViewById(R.id.cvRespuestas);
            opcion = itemView.findViewById(R.id.opcion);
            fecha = itemView.findViewById(R.id.fecha);
            titulo = itemView.findViewById(R.id.titulo);
        }
    }
}
