/*
 * An adapter that shows each leave type as a card with its description, allowed days, period and
 * whether it is paid. For types with id 2 or 4 the day count comes from getCantDiasByParams. That
 * method measures the logged-in employee's seniority from the hire date in CredentialValues and
 * picks 3, 4 or 5 days, or falls back to the type's own count.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.Date;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Tipopermiso;

public class PermisoAdapter extends RecyclerView.Adapter<PermisoAdapter.ResultadoViewHolder> {

    private Context context;
    private List<Tipopermiso> list;

    public PermisoAdapter(Context context, List<Tipopermiso> list) {
        this.context = context;
        this.list = list;
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private CardView cvRespuestas;
        private TextView descripcion;
        private TextView dias;
        private TextView periodo;
        private TextView goceSueldo;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            cvRespuestas = (CardView) itemView.findViewById(R.id.cvRespuestas);
            descripcion = (TextView) itemView.findViewById(R.id.descripcion);
            dias = (TextView) itemView.findViewById(R.id.dias);
            periodo = (TextView) itemView.findViewById(R.id.periodo);
            goceSueldo = (TextView) itemView.findViewById(R.id.goceSueldo);
        }
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_tipo_permiso, parent, false);

        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {
        final Tipopermiso tipopermiso = list.get(position);
        try {
            holder.descripcion.setText(tipopermiso.getDescripcion());
            // getIdtipopermiso is compared with equals, so the Integer ids 2 and 4 are matched by
            // value.
            if(tipopermiso.getIdtipopermiso().equals(2) || tipopermiso.getIdtipopermiso().equals(4)) {
                int daysAllowed = getCantDiasByParams(tipopermiso);
                holder.dias.setText(String.format("%s", daysAllowed));
            }else{
                holder.dias.setText(String.format("%s", tipopermiso.getCantidaddias()));
            }

            // 0 means "per occurrence", 1 to 30 "per month" and over 30 "per year"; a negative
            // value sets no text.
            if (tipopermiso.getPerioricidad() == 0) {
                holder.periodo.setText("Según eventualidad");
            } else if (tipopermiso.getPerioricidad() > 0 && tipopermiso.getPerioricidad() < 31) {
                holder.periodo.setText("Por mes");
            } else if (tipopermiso.getPerioricidad() > 30) {
                holder.periodo.setText("Por año");
            }

            if (tipopermiso.getGozasueldo()) {
                // Among paid types, id 6 shows "Previa evaluación" instead of yes.
                switch (tipopermiso.getIdtipopermiso()) {
                    case 6:
                        holder.goceSueldo.setText("Previa evaluación");
                        break;
                    default:
                        holder.goceSueldo.setText(R.string.si);
                        break;
                }
            } else {
                holder.goceSueldo.setText(R.string.no);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }


    /**
     * Returns the seniority-based day count, or 0 if reading the hire date throws before any value
     * is set.
     */
    private int getCantDiasByParams(Tipopermiso tipoPermiso){
        int totalDays = 0;
        try {

            long milliseconds = CredentialValues.getLoginData().getEmpleados().getFechaingreso().getTime();
            long currentTime = new Date().getTime();
            long diff = currentTime - milliseconds ;
            // Whole days since the hire date, from milliseconds divided by 86,400,000.
            double diffDays = Math.floor(diff / (1000 * 60 * 60 * 24)); //diferencia en días

            // Antigüedad de entre 3 meses y 3 años

            if(diffDays >= 91.2501 && diffDays <= 1095){
                totalDays = 3;
            }

            // Antigüedad de entre 3 y 5 años

            else if(diffDays >= 1095 && diffDays <= 1825){
                totalDays = 4;
            }

            // Antigüedad de más de 5 años
            if(diffDays > 1825){
                totalDays = 5;
            }

            // En cualquier otro caso tomar lo que viene por default

            if(totalDays == 0){
                totalDays = tipoPermiso.getCantidaddias();
            }

        }catch (Exception ex){
            ex.printStackTrace();
        }
        return totalDays;
    }

}
