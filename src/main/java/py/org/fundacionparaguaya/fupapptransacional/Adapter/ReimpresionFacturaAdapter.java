/*
 * Shows past sales as cards with date, customer name, document number and total. Each card has an
 * options button that opens a popup menu. Choosing the print item stores the sale in the static
 * ReimpresionFacturaActivity.venta and calls the static buscarImpresora, so the activity, not the
 * adapter, carries out the printing. Because that field is static, each selection overwrites the
 * sale held by the previous one.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDTO;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.ReimpresionFacturaActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ReimpresionFacturaAdapter extends RecyclerView.Adapter<ReimpresionFacturaAdapter.ResultadoViewHolder> {

    private Context context;
    private List<VentaDTO> list;

    public ReimpresionFacturaAdapter(Context context, List<VentaDTO> list){
        this.context  = context;
        this.list = list;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_reimpresion_factura_layout, parent, false);
        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {

        // Declared final so the popup callback captures the sale bound at this position.
        final VentaDTO dto = list.get(position);

        try {
            // A null factura or cliente here jumps to the catch. The fields set after that point
            // then keep whatever the recycled card showed before.
            holder.tvFecha.setText(Utilities.toStringFromDate(dto.getFactura().getFecha()));

            // The name is built as nombres, one space, apellidos. A null part appears as the text
            // "null".
            holder.tvNombres.setText(dto.getClienteDTO().getNombres()+" "+dto.getClienteDTO().getApellidos());

            holder.tvNroDoc.setText(dto.getClienteDTO().getNroDoc());

            // Both branches set visibility, because a recycled holder may arrive hidden from an
            // earlier item with no total. INVISIBLE keeps the view's space in the layout, unlike
            // GONE.
            if (dto.getTotal() != null){
                holder.tvMonto.setText(Utilities.toStringFromDoubleWithFormat(dto.getTotal()));
                holder.tvMonto.setVisibility(View.VISIBLE);
            } else {
                holder.tvMonto.setVisibility(View.INVISIBLE);
            }

            // A final copy of the button, so the anonymous listener can use it as the popup's
            // anchor.
            final ImageButton button = holder.buttonOptions;
            holder.buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PopupMenu popupMenu = new PopupMenu(context, button);
                    // Inflating the Popup using xml file
                    popupMenu.inflate(R.menu.reimpresion_menu);

                    // registering popup with OnMenuItemClickListener
                    popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {

                            if(item.getItemId() == R.id.itemImprimir){
                                // Assigned before buscarImpresora so that the sale is in place
                                // when printing starts.
                                ReimpresionFacturaActivity.venta = dto;

                                // The invoice prints once the chosen printer connects.
                                ReimpresionFacturaActivity.buscarImpresora();
                            }
                            // Returns false for every item, so the click is reported as not
                            // consumed.
                            return false;
                        }
                    });

                    popupMenu.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {

        // Both branches give list.size(). An empty list yields 0 rows, and list must not be null.
        if(!list.isEmpty()){
            return list.size();
        }else{
            return 0;
        }

    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder  {

        private TextView tvFecha;
        private TextView tvNroDoc;
        private TextView tvNombres;
        private TextView tvMonto;
        private ImageButton buttonOptions;

        public ResultadoViewHolder(View itemView) {

            super(itemView);
            tvFecha = (TextView) itemView.findViewById(R.id.tvFecha);
            tvNroDoc = (TextView) itemView.findViewById(R.id.tvNroDoc);
            tvNombres = (TextView) itemView.findViewById(R.id.tvNombres);
            tvMonto = (TextView) itemView.findViewById(R.id.tvMonto);
            buttonOptions = (ImageButton) itemView.findViewById(R.id.buttonOptions);

        }

    }
}
