/*
 * Shows one card per SolicitudAgente with the client's document number, full name and the request
 * amount. It uses the same card_cliente_franquicia layout as ConcursoAdapter, but here the amount
 * stays visible. The list is only read.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudAgente;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ConfirmadosAgenteSolicitudAdapter extends RecyclerView.Adapter<ConfirmadosAgenteSolicitudAdapter.ResultadoViewHolder> {

    private List<SolicitudAgente> list;
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView documento;
        private TextView nombre;
        private TextView monto;

        private CardView card;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            documento = (TextView) itemView.findViewById(R.id.documento);
            nombre = (TextView) itemView.findViewById(R.id.nombre);
            monto = (TextView) itemView.findViewById(R.id.monto);

            card = (CardView) itemView.findViewById(R.id.card);

        }
    }




    public ConfirmadosAgenteSolicitudAdapter(List<SolicitudAgente> list){
        this.list = list;
    }

    /**
     * Even rows get type 0 and odd rows type 1. Both inflate the same layout, so the only effect
     * is two separate holder pools.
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
        final SolicitudAgente s = list.get(i);
        System.out.println(s.toString());
        holder.documento.setText(s.getCliente().getNroDoc());
        // The full name is the client's nombres and apellidos joined by one space. The document
        // number and the name are both read through getCliente, so every entry needs a client.
        holder.nombre.setText(s.getCliente().getNombres() + " " + s.getCliente().getApellidos());

        // The amount goes through the same Utilities formatter the other adapters use for sums,
        // without a currency prefix.
        holder.monto.setText(Utilities.toStringFromDoubleWithFormat(s.getMonto()));
    }

    @Override
    public int getItemCount() {
        // The isEmpty branch returns the same value size would give, which is 0.
        if(!list.isEmpty())
            return list.size();
        return 0;
    }


}
