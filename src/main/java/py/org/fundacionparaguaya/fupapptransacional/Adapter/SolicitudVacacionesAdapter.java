/*
 * Shows one card per Vacacion with the approver id, amount, state, formatted dates and row
 * position. The name on every card is read from the logged-in employee in CredentialValues, not
 * from the Vacacion, so all cards show the same name.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacion;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class SolicitudVacacionesAdapter extends RecyclerView.Adapter<SolicitudVacacionesAdapter.ResultadoViewHolder> {

    /**
     * context and list are held per instance.
     */
    private Context context;
    private List<Vacacion> list;


    public SolicitudVacacionesAdapter(Context context, List<Vacacion> list) {
        this.context = context;
        this.list=list;
    }


    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_solicitudes_vacaciones,parent,false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {

        // Unlike fechaaprobacion, desde and hasta are formatted without a null check, and the
        // approver id and cantidad must be non-null for toString.
        Vacacion vacaciones=list.get(position);

        // The id view shows the approving employee's id, not the request's own id.
        holder.id.setText(vacaciones.getIdempleadoaprueba().toString());
        // Read anew on every bind, so CredentialValues login data must already be set before the
        // list is shown.
        holder.nombreapellido.setText(CredentialValues.getLoginData().getEmpleados().getNombres()+ " " +CredentialValues.getLoginData().getEmpleados().getApellidos());
        holder.cantidad.setText(vacaciones.getCantidad().toString());
        holder.estado.setText(vacaciones.getEstado());

        // The approval date is set only when present. Otherwise the view's text is cleared.
        if(vacaciones.getFechaaprobacion()!=null){
            holder.fechaaprob.setText(Utilities.toStringFromDate(vacaciones.getFechaaprobacion()));
        } else {
            holder.fechaaprob.setText("");
        }
        holder.inicio.setText( Utilities.toStringFromDate(vacaciones.getDesde()));
        holder.termino.setText( Utilities.toStringFromDate(vacaciones.getHasta()));
        // The adapter position is shown as text, zero-based.
        holder.pos.setText(String.valueOf(position));

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Caches the card's text views; the layout ids differ from some field names (pos uses
     * posicion, cantidad uses evalua, fechaaprob uses fechaAprob).
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView id;
        private TextView fechaaprob;
        private TextView nombreapellido;
        private TextView cantidad;
        private TextView inicio;
        private TextView termino;
        private TextView estado;
        private TextView pos;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            pos= (TextView)itemView.findViewById(R.id.posicion);
            id= (TextView)itemView.findViewById(R.id.id);
            fechaaprob= (TextView)itemView.findViewById(R.id.fechaAprob);
            cantidad= (TextView)itemView.findViewById(R.id.evalua);
            nombreapellido= (TextView)itemView.findViewById(R.id.nombreapellido);
            inicio= (TextView) itemView.findViewById(R.id.inicio);
            termino= (TextView) itemView.findViewById(R.id.termino);
            estado= (TextView) itemView.findViewById(R.id.estado);


        }

    }
}
