/*
 * Shows card-club application entries (SolicitudtarjetaclubDTO) as cards with the document number
 * and name, plus a check icon when the entry's estado is true. The amount field of the shared card
 * layout is always hidden. The list is only read.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudtarjetaclubDTO;

public class ConcursoAdapter extends RecyclerView.Adapter<ConcursoAdapter.ResultadoViewHolder> {

    private List<SolicitudtarjetaclubDTO> list;

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView documento;
        private TextView nombre;
        private TextView monto;
        private CardView card;
        private ImageView imgCheck;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            documento = (TextView) itemView.findViewById(R.id.documento);
            nombre = (TextView) itemView.findViewById(R.id.nombre);
            monto = (TextView) itemView.findViewById(R.id.monto);
            card = (CardView) itemView.findViewById(R.id.card);
            imgCheck = (ImageView) itemView.findViewById(R.id.imgCheck);

        }
    }




    public ConcursoAdapter(List<SolicitudtarjetaclubDTO> list){
        this.list = list;
    }

    /**
     * Alternates 0 and 1 by position, so rows 0, 2 and 4 get type 0. Both types inflate the same
     * layout, so the split only gives each parity its own pool of recycled holders.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % 2);
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){

        View v;
        if(viewType ==0) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_cliente_franquicia,
                    viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_cliente_franquicia,
                    viewGroup, false);
        }

        ResultadoViewHolder pvh = new ResultadoViewHolder(v);

        return pvh;
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int i) {
        final SolicitudtarjetaclubDTO s = list.get(i);
        System.out.println(s.toString());
        holder.documento.setText(s.getNrodoc());
        holder.nombre.setText(s.getNombreapellido());

        // card_cliente_franquicia also backs ConfirmadosAgenteSolicitudAdapter, which fills the
        // amount; here the amount is hidden on every bind.
        holder.monto.setVisibility(View.GONE);

        // Both branches set the icon because a recycled holder may still show it from a previous
        // row.
        if(s.getEstado() == true) {
            holder.imgCheck.setVisibility(View.VISIBLE);
        } else {
            holder.imgCheck.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // The list must not be null; it is read without a check.
        return list.size();
    }


}
