/*
 * Binds a list of Prestamo loans to cards showing operation number, date, amount and an instalment
 * count. A loan whose status is "pendiente" in any letter case shows its status, its original date
 * label and how many instalments are paid. Any other loan shows a full count, a cancellation label
 * and, when present, the cancellation date. A card with instalments opens a dialog that lists them
 * through NewPrestamosDetAdapter. Each holder keeps its layout's original label text, so recycled
 * cards can be restored after the other branch has changed them.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Prestamo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PrestamoActivo;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class NewPrestamosAdapter extends RecyclerView.Adapter<NewPrestamosAdapter.SummonerHolder> {
    private ArrayList<Prestamo> list;
    private Context context;
    /**
     * Built once from the constructor context and reused for every inflation.
     */
    private LayoutInflater mInflater;


    public NewPrestamosAdapter(Context context, ArrayList<Prestamo> list) {
        this.list = list;
        this.context=context;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public NewPrestamosAdapter.SummonerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.card_prestamos, parent, false);
        NewPrestamosAdapter.SummonerHolder holder = new NewPrestamosAdapter.SummonerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewPrestamosAdapter.SummonerHolder holder, final int position) {
        final Prestamo prestamo = list.get(position);
        holder.nrooperacion.setText(prestamo.getOperacion());
        holder.fechaop.setText(Utilities.toStringFromDate(prestamo.getFecha()));
        // The formatted amount gets a "Gs. " prefix.
        holder.totmonto.setText("Gs. "+Utilities.toStringFromDoubleWithFormat(prestamo.getMonto()));
        // Compares case-insensitively, so "Pendiente" and "PENDIENTE" both match. A null status
        // throws here.
        if(prestamo.getEstado().toLowerCase().equals("pendiente")){
            holder.estado.setText(prestamo.getEstado());
            holder.estado.setTextColor(context.getResources().getColor(R.color.colorPrimary));
            // Puts back the label captured when the holder was created, because the other branch
            // overwrites it on recycled holders.
            holder.fechavec.setText(holder.fechavecTexto);
            // Counts paid instalments. For instalments marked paid, paid, unpaid with a total of
            // 12, the text becomes "2/12".
            int cant=0;
            for(PrestamoActivo activo:prestamo.getCuotas()){
                if (activo.getPagado())cant++;
            }
            holder.totcuotas.setText(String.valueOf(cant)+"/"+prestamo.getCantidadCuotas());
            holder.leyenda.setVisibility(View.VISIBLE);
        }
        else{
            holder.estado.setText("");
            // A non-pending loan shows its total over itself, for example "12/12", without
            // inspecting the instalments.
            holder.totcuotas.setText(prestamo.getCantidadCuotas()+"/"+prestamo.getCantidadCuotas());
            holder.fechavec.setText(context.getResources().getString(R.string.fechacancelacion));
            // Without a cancellation date, fechaop keeps the operation date set above.
            if(prestamo.getFechacancelacion()!=null)
                holder.fechaop.setText(Utilities.toStringFromDate(prestamo.getFechacancelacion()));
            // INVISIBLE hides the legend but keeps its space, so card height stays the same in
            // both branches.
            holder.leyenda.setVisibility(View.INVISIBLE);
        }
        // Only loans with instalments get a click action. The listener is cleared otherwise so a
        // recycled card does not keep the previous loan's dialog.
        if(!prestamo.getCuotas().isEmpty()) {
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    System.out.println("Click en el card " + prestamo.getOperacion());
                    MaterialDialog dialog = new MaterialDialog.Builder(context)
                            .title("Cuotas Pendientes")
                            .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                            .content(context.getResources().getString(R.string.leyenda_pres_vigentes))
                            .adapter(new NewPrestamosDetAdapter(context,
                                    (ArrayList<PrestamoActivo>) prestamo.getCuotas()), null)
                            .positiveText("OK")
                            .build();

                    // The content view exists only after build(), so the text size is set between
                    // build and show.
                    dialog.getContentView().setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                    dialog.show();
                }
            });
        } else {
            holder.card.setOnClickListener(null);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for even and 1 for odd positions. onCreateViewHolder inflates the same layout
        // for both, so the only effect is two separate recycling pools.
        return position % 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SummonerHolder extends RecyclerView.ViewHolder {

        TextView nrooperacion,fechaop,fechavec,totcuotas,totmonto,estado,leyenda;
        CardView card;
        /**
         * Original text of the date label, used to undo the cancellation label on recycled cards.
         */
        CharSequence fechavecTexto;

        private SummonerHolder(View itemView) {
            super(itemView);
            nrooperacion = (TextView) itemView.findViewById(R.id.prestamoNrooperacion);
            fechaop = (TextView) itemView.findViewById(R.id.prestamoFecha);
            fechavec = (TextView) itemView.findViewById(R.id.fechaTitle);
            totcuotas = (TextView) itemView.findViewById(R.id.prestamoCuotas);
            totmonto = (TextView) itemView.findViewById(R.id.prestamoMonto);
            estado = (TextView) itemView.findViewById(R.id.prestamoEstado);
            leyenda = (TextView) itemView.findViewById(R.id.prestamoDetalles);
            card = (CardView) itemView.findViewById(R.id.cvPrestamos);
            // Read right after lookup, before any bind changes the label.
            fechavecTexto = fechavec.getText();
        }
    }
}
