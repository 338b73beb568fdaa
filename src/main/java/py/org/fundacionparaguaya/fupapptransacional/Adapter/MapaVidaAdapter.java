/*
 * Feeds a list of Mapavida records to a RecyclerView as cards: onCreateViewHolder inflates the
 * card layout, ResultadoViewHolder looks up its views once, and onBindViewHolder copies the record
 * at each position into them, choosing a traffic-light icon from the option number.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.HashSet;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Mapavida;

public class MapaVidaAdapter extends RecyclerView.Adapter<MapaVidaAdapter.ResultadoViewHolder> {

    /**
     * Read by position in onBindViewHolder and sized in getItemCount, so it must not be null;
     * changes made to it from outside show only after a notify call on this adapter.
     */
    private List<Mapavida> list;
    private Context context;
    private HashSet<Integer> mExpandedPositionSet = new HashSet<Integer>();

    public MapaVidaAdapter(Context context, List<Mapavida> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_respuesta_mapavida, parent, false);
        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {
        Mapavida mapavida = list.get(position);

        // Shows the zero-based adapter position, so the first card reads 0.
        holder.pos.setText(String.valueOf(position));
        holder.pregunta.setText(mapavida.getPregunta());
        // getIdindicador, getNroopcion and getIdmapavida must not be null here, because toString
        // and the switch below both need a value.
        holder.idpregunta.setText(mapavida.getIdindicador().toString());
        holder.nroopcion.setText(mapavida.getNroopcion().toString());
        // 1 gives the red icon, 2 yellow and 3 green; any other number sets no image, so the view
        // keeps whatever icon it last showed in a recycled card.
        switch (mapavida.getNroopcion()) {
            case 1:
                holder.opcion.setImageResource(R.drawable.ic_semaforo_rojo_24dp);
                break;
            case 2:
                holder.opcion.setImageResource(R.drawable.ic_semaforo_amarillo_24dp);
                break;
            case 3:
                holder.opcion.setImageResource(R.drawable.ic_semaforo_verde_24dp);
                break;
        }

        holder.idmapavida.setText(mapavida.getIdmapavida().toString());
        holder.question1.setText(mapavida.getQuestion1());
        holder.question2.setText(mapavida.getQuestion2());
        holder.fecha.setText(mapavida.getFecha());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Holds the card's views, found once per inflated layout so that rebinding a recycled card
     * skips the lookups.
     */
    class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView pregunta;
        private TextView idpregunta;
        private ImageView opcion;
        private TextView nroopcion;
        private TextView pos;
        private TextView idmapavida;
        private TextView question1;
        private TextView question2;
        private TextView fecha;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            pregunta = itemView.findViewById(R.id.titulo);
            idpregunta = itemView.findViewById(R.id.idPregunta);
            opcion = itemView.findViewById(R.id.opcion);
            nroopcion = itemView.findViewById(R.id.nroOpcion);
            pos = itemView.findViewById(R.id.pos);
            idmapavida = itemView.findViewById(R.id.idMapaVida);
            question1 = itemView.findViewById(R.id.quiestion1);
            question2 = itemView.findViewById(R.id.quiestion2);
            fecha = itemView.findViewById(R.id.fecha);
        }
    }
}
