/*
 * Shows each line of the sale being entered as a swipeable card and lets the user delete or edit
 * it. Binding reads VentaDetDTO entries from the list given to the constructor. Delete and edit
 * write to the shared sale in VentaUtils.venta and recompute its total by summing unit price times
 * quantity over every detail. They then write that total into the step3Total TextView found under
 * the view passed to the constructor. Edits go through a dialog whose arrow buttons, typed text
 * and focus handling keep quantity and line amount in step until Accept copies them back into the
 * sale.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.chauthai.swipereveallayout.SwipeRevealLayout;

import java.util.List;

import net.steamcrafted.materialiconlib.MaterialIconView;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDetDTO;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaUtils;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Adaptador para la lista de detalles de la venta en curso
 */
public class VentaDetAdapter extends RecyclerView.Adapter<VentaDetAdapter.ResultadoViewHolder> {

    private Context context;
    private List<VentaDetDTO> lista;
    /**
     * Container searched for the step3Total TextView after each delete or edit, so it must contain
     * a view with that id.
     */
    private View view;

    /**
     * Holds the card's views, looked up once per inflated card so each rebind only sets texts and
     * listeners.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView descripcion;
        private TextView precio;
        private TextView monto;
        private TextView cantidad;
        private TextView delete;
        private TextView edit;
        private SwipeRevealLayout swipeLayout;

        public ResultadoViewHolder(View itemView) {
            super(itemView);

            descripcion = (TextView) itemView.findViewById(R.id.cdp_descripion);
            precio = (TextView) itemView.findViewById(R.id.cdp_precio);
            monto = (TextView) itemView.findViewById(R.id.cdp_monto);
            cantidad = (TextView) itemView.findViewById(R.id.cdp_cantidad);
            delete = (TextView) itemView.findViewById(R.id.delete_layout);
            edit = (TextView) itemView.findViewById(R.id.edit_layout);
            swipeLayout = (SwipeRevealLayout) itemView.findViewById(R.id.swipe_layout);

        }
    }

    public VentaDetAdapter(Context context, List<VentaDetDTO> lista, View view){

        this.context = context;
        this.lista = lista;
        this.view = view;

    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.cardview_detalle_pedido, viewGroup, false);

        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ResultadoViewHolder holder, final int position) {
        // Unit price and line amount carry a " Gs." suffix; the amount is unit price times
        // quantity, e.g. 12500 × 2 gives 25000.
        final VentaDetDTO entity = lista.get(position);
        holder.descripcion.setText(entity.getConcepto());
        holder.precio.setText(Utilities.toStringFromDoubleWithFormat(entity.getPreciounitario()) + " Gs.");
        holder.monto.setText(Utilities.toStringFromDoubleWithFormat(entity.getPreciounitario() * entity.getCantidad()) + " Gs.");
        holder.cantidad.setText(Utilities.toStringFromDoubleWithFormat(entity.getCantidad()));
        // Quantities under 1 replace the general format with three decimals, so 0.25 shows as
        // 0.250.
        if(entity.getCantidad() < 1){
            holder.cantidad.setText(String.format("%.3f",entity.getCantidad()));
        }

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                new MaterialDialog.Builder(view.getContext())
                        .title("Eliminar item?")
                        .icon(view.getResources().getDrawable(R.drawable.help_48))
                        .positiveText("Borrar")
                        .negativeText(view.getResources().getString(R.string.cancelar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {

                                System.out.println("Position: "+position);

                                // The row is removed before summing, so the new total no longer
                                // includes it.
                                removeItem(position);

                                // The total is rebuilt from every detail of the shared sale rather
                                // than adjusted by the removed amount.
                                Double total = new Double(0);
                                for (VentaDetDTO vt : VentaUtils.venta.getDetalles()) {
                                    total += vt.getPreciounitario() * vt.getCantidad();
                                }
                                VentaUtils.venta.setTotal(total);

                                TextView texto = (TextView) VentaDetAdapter.this.view.findViewById(R.id.step3Total);
                                texto.setText(Html.fromHtml("<b>Total: </b>" + Utilities.toStringFromDoubleWithFormat(VentaUtils.venta.getTotal())));
                            }
                        })
                        .show();
            }
        });

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the edit dialog and keeps its custom view so the fields below can be
                // filled from this row and wired up; the Accept callback runs later, when the user
                // confirms.
                final View viewAltaArt = new MaterialDialog.Builder(v.getContext())
                        .customView(R.layout.layout_agregar_articulo, true)
                        .positiveText(v.getResources().getString(R.string.aceptar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                View customView = dialog.getCustomView();
                                TextView montoInput = (TextView) customView.findViewById(R.id.aa_monto);
                                TextView cantidadInput = (TextView) customView.findViewById(R.id.aa_cantidad);
                                Double total = new Double(0);

                                // Turns the row's displayed price back into digits: "12.500 Gs."
                                // loses its dots, then "Gs", then the trailing space, leaving
                                // "12500" for Double.valueOf.
                                String precio = holder.precio.getText().toString()
                                        .replace(".", "")
                                        .replace("Gs","")
                                        .trim();

                                // The quantity is read with '.' or ',' as the decimal mark, as the
                                // row shows it ("0.250", "2,5") or the arrows write it ("3.0").
                                // Empty text is read as 1, as the focus listener does. Non-numeric
                                // text makes Double.valueOf throw NumberFormatException.
                                String cantidadStr = cantidadInput.getText().toString().replace(",",".");
                                VentaUtils.venta.getDetalles().get(position).setCantidad(Double.valueOf(cantidadStr.length() == 0 ? "1" : cantidadStr));
                                // Both setters address the shared sale by this row's index, not
                                // the DTO held in this adapter's list.
                                VentaUtils.venta.getDetalles().get(position).setPreciounitario(Double.valueOf(precio));

                                for (VentaDetDTO vt : VentaUtils.venta.getDetalles()) {
                                    total += vt.getPreciounitario() * vt.getCantidad();
                                }
                                VentaUtils.venta.setTotal(total);

                                // The row's amount is redrawn in place, here without the " Gs."
                                // suffix that binding adds.
                                holder.monto.setText(Utilities.toStringFromDoubleWithFormat(
                                        VentaUtils.venta.getDetalles().get(position).getPreciounitario()
                                        * VentaUtils.venta.getDetalles().get(position).getCantidad()
                                ));

                                holder.cantidad.setText(Utilities.toStringFromDoubleWithFormat(VentaUtils.venta.getDetalles().get(position).getCantidad()));
                                if(VentaUtils.venta.getDetalles().get(position).getCantidad() < 1){
                                    holder.cantidad.setText(String.format("%.3f",VentaUtils.venta.getDetalles().get(position).getCantidad()));
                                }

                                // The click parameter is named v, so view here resolves to the
                                // adapter's field, the container holding step3Total.
                                TextView texto = (TextView) view.findViewById(R.id.step3Total);
                                texto.setText(Html.fromHtml("<b>Total: </b>" + Utilities.toStringFromDoubleWithFormat(VentaUtils.venta.getTotal())));

                            }
                        }).negativeText(R.string.cancelar)
                        .show().getCustomView();

                final TextView descripcion = (TextView) viewAltaArt.findViewById(R.id.aa_descripcion);
                final TextView precio = (TextView) viewAltaArt.findViewById(R.id.aa_precio);
                final TextView monto = (TextView) viewAltaArt.findViewById(R.id.aa_monto);
                final TextView cantidad = (TextView) viewAltaArt.findViewById(R.id.aa_cantidad);
                final TextView id = (TextView) viewAltaArt.findViewById(R.id.aa_id);
                // The dialog starts from the row's texts, so its price field keeps the " Gs."
                // suffix that the parsers below strip.
                descripcion.setText(holder.descripcion.getText().toString());
                precio.setText(holder.precio.getText().toString());
                monto.setText(holder.monto.getText().toString());
                cantidad.setText(holder.cantidad.getText().toString());
                MaterialIconView mivDown = (MaterialIconView) viewAltaArt.findViewById(R.id.aa_down);
                MaterialIconView mivUp = (MaterialIconView) viewAltaArt.findViewById(R.id.aa_up);

                // Lowers the quantity by one, reading ',' as the decimal mark; text that does not
                // parse leaves both fields unchanged.
                mivDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Double cMonto;
                        try {
                            cMonto = Double.valueOf(cantidad.getText().toString().replace(",",".")) - 1;
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Only a result above zero is applied: 1.0 would give 0.0 and is ignored,
                        // while 1.5 gives 0.5 and is kept.
                        if(cMonto > 0){
                            cantidad.setText(String.valueOf(cMonto));
                            // el precio se muestra con sufijo " Gs."
                            Double mTotal = Double.parseDouble(precio.getText().toString().replace(".","").replace("Gs","").trim()) * cMonto;
                            monto.setText(Utilities.stringNumberFormat(String.valueOf(mTotal)));
                        }
                    }
                });

                // Raises the quantity by one with no upper bound; String.valueOf writes the Double
                // form, e.g. "3.0".
                mivUp.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Double cMonto;
                        try {
                            cMonto = Double.valueOf(cantidad.getText().toString().replace(",",".")) + 1;
                        } catch (NumberFormatException e) {
                            return;
                        }
                        cantidad.setText(String.valueOf(cMonto));
                        Double mTotal = Double.parseDouble(precio.getText().toString().replace(".","").replace("Gs","").trim()) * cMonto;
                        monto.setText(Utilities.stringNumberFormat(String.valueOf(mTotal)));
                    }
                });

                // When the quantity field loses focus while empty, it is refilled with "1",
                // matching the default Accept uses.
                cantidad.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        System.out.println("Cambio el foco? " + hasFocus);
                        if(!hasFocus){
                            if(cantidad.getText().toString().length() == 0){
                                cantidad.setText("1");
                            }
                        }
                    }
                });

                cantidad.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        System.out.println("BEFORE " + s.toString());
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        System.out.println("ONTEXCHANGED " + s.toString());
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        System.out.println("AFTER " + s.toString());
                        // Empty text is skipped, so clearing the field leaves the shown amount as
                        // it was.
                        if (s.toString().length() > 0) {
                            String precioStr = precio.getText().toString()
                                    .replace(".", "")
                                    .replace("Gs","")
                                    .trim();
                            String cantidadStr = s.toString().replace(",", ".");
                            // A leading decimal mark gets a zero prefix, so ".5" parses as 0.5.
                            Double mCantidad = Double.parseDouble(cantidadStr.startsWith(".") ? "0" + cantidadStr : cantidadStr);
                            Double mPrecio = new Double("0");

                            System.out.println("precio:" + precio.getText().toString().replace(".", "") + " x " + mCantidad);
                            System.out.println(Integer.parseInt(precioStr) * mCantidad);
                            mPrecio = Double.parseDouble(precioStr) * mCantidad;
                            System.out.println(" = " + (int) mPrecio.doubleValue());
                            // The amount is cut to a whole number, e.g. 12500 × 0.333 = 4162.5
                            // shows as 4162.
                            monto.setText(Utilities.stringNumberFormat(String.valueOf((int) mPrecio.doubleValue())));
                        }
                    }
                });
            }
        });

    }

    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Removes from the shared sale the DTO found at this position in the adapter's list, matched
     * by List.remove(Object), then redraws every row so positions captured in listeners are bound
     * afresh.
     */
    public void removeItem(int position){

        VentaUtils.venta.getDetalles().remove(lista.get(position));
        notifyDataSetChanged();

    }

}
