/*
 * Shows one card per Sucursal with its description and its total as a formatted whole number,
 * reading the given list without changing it.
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
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sucursal;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ConcursoSucursalAdapter extends RecyclerView.Adapter<ConcursoSucursalAdapter.ResultadoViewHolder> {

    private List<Sucursal> list;

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView nombre;
        private TextView cantidad;
        private CardView card;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            // The ids nombre and cantidad must exist in card_concurso_sucursal. Otherwise
            // findViewById returns null and setText throws during binding.
            nombre = (TextView) itemView.findViewById(R.id.nombre);
            cantidad = (TextView) itemView.findViewById(R.id.cantidad);

        }
    }




    public ConcursoSucursalAdapter(List<Sucursal> list){
        this.list = list;
    }

    /**
     * Returns the parity of the position: 0 for even rows and 1 for odd ones. Both types inflate
     * card_concurso_sucursal, so rows only land in two separate recycle pools.
     */
    @Override
    public int getItemViewType(int position) {
        return (position % 2);
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType){

        View v;
        if(viewType ==0) {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_concurso_sucursal,
                    viewGroup, false);
        } else {
            v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_concurso_sucursal,
                    viewGroup, false);
        }

        ResultadoViewHolder pvh = new ResultadoViewHolder(v);

        return pvh;
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int i) {
        // Each Sucursal is printed to standard output on every bind, so scrolling back and forth
        // prints it again.
        final Sucursal s = list.get(i);
        System.out.println(s.toString());
        holder.nombre.setText(s.getDescripcion());
        // A null total shows the layout's "0". intValue drops any fractional part before
        // formatting.
        if(s.getTotal()!=null)
            holder.cantidad.setText(Utilities.toStringFromIntWithFormat(s.getTotal().intValue()));
        else
            holder.cantidad.setText("0");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
