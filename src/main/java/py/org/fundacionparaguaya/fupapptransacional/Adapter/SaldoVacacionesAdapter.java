/*
 * Shows one card per Vacacionconsolidada record with its id, periodo, corresponde, cumplido,
 * estado and saldo, plus the logged-in employee's name and the row position. Saldo is drawn bold
 * when its integer part is above zero. The list is static, so all instances share it, and creating
 * a new adapter replaces the data that any earlier adapter displays.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacionconsolidada;

public class SaldoVacacionesAdapter  extends RecyclerView.Adapter<SaldoVacacionesAdapter.ResultadoViewHolder> {

    /**
     * Static and shared by every instance: the most recent constructor call decides what every
     * SaldoVacacionesAdapter shows.
     */
    private static List<Vacacionconsolidada> list;
    private Context context;


    public SaldoVacacionesAdapter(Context context, List<Vacacionconsolidada> list){
        this.context  = context;
        SaldoVacacionesAdapter.list = list;

    }

    @Override
    public SaldoVacacionesAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_saldo_vacaciones, parent, false);


        return new SaldoVacacionesAdapter.ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SaldoVacacionesAdapter.ResultadoViewHolder holder, int position) {


        Vacacionconsolidada item = list.get(position);

        // toString is called directly on these values, so each getter used here must return
        // non-null for the bind to complete.
        holder.id.setText(item.getIdvacacionconsolidada().toString());
        // The name comes from the login data rather than from the record, so every row shows the
        // same employee.
        holder.nombreapellido.setText(CredentialValues.getLoginData().getEmpleados().getNombres()+" "+ CredentialValues.getLoginData().getEmpleados().getApellidos());
        holder.corresponde.setText(item.getCorresponde().toString());
        holder.cumplido.setText(item.getCumplido().toString());
        holder.estado.setText(item.getEstado());
        holder.periodo.setText(item.getPeriodo().toString());

        // intValue drops any fractional part, so only a saldo whose whole part is at least 1 is
        // shown bold.
        if(item.getSaldo().intValue() > 0) {
            holder.saldo.setTypeface(holder.saldo.getTypeface(), Typeface.BOLD);
        } else {
            // Typeface.create with NORMAL is needed to undo bold on a recycled view.
            // setTypeface(current, NORMAL) would keep the bold face it was given.
            holder.saldo.setTypeface(Typeface.create(holder.saldo.getTypeface(), Typeface.NORMAL));
        }
        holder.saldo.setText(item.getSaldo().toString());

        // Shows the zero-based adapter position, so the first card reads "0".
        holder.pos.setText(String.valueOf(position));
    }



    @Override
    public int getItemCount() {
        // Reads the shared static list, so it reflects whichever list the last constructor
        // received.
        return list.size();
    }



    public static class ResultadoViewHolder extends RecyclerView.ViewHolder  {



        private TextView pos;
        private TextView id;
        private TextView periodo;
        private TextView corresponde;
        private TextView nombreapellido;
        private TextView cumplido;
        private TextView saldo;
        private TextView estado;


        public ResultadoViewHolder(View itemView) {

            super(itemView);

            pos = (TextView) itemView.findViewById(R.id.posicion);
            id = (TextView) itemView.findViewById(R.id.id);
            periodo = (TextView) itemView.findViewById(R.id.periodo);
            corresponde = (TextView) itemView.findViewById(R.id.txtcorresponde);

            nombreapellido = (TextView) itemView.findViewById(R.id.nombreapellido);
            cumplido = (TextView) itemView.findViewById(R.id.txtcumplido);
            saldo = (TextView) itemView.findViewById(R.id.txtsaldo);
            estado = (TextView) itemView.findViewById(R.id.estado);

        }


    }
}
