/*
 * Lists the sale's detail lines inside a dialog through a BaseAdapter, recycling row views and
 * keeping their child views in a holder stored as the view's tag. Each row offers delete and edit.
 * Both refresh the floating counter with the size of VentaUtils.venta's detail list and tell the
 * user by toast that the screen updates when the dialog closes. Edits use a dialog whose arrow
 * buttons adjust quantity and line amount. Accept writes quantity, unit price, article and concept
 * back into the sale at the same index and recomputes its total.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andremion.counterfab.CounterFab;

import java.util.List;

import net.steamcrafted.materialiconlib.MaterialIconView;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDetDTO;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaUtils;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Adaptador para la lista de detalles de la venta mostrada en un dialogo
 */

public class VentaDialogAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;
    private List<VentaDetDTO> list;
    /**
     * Static, so one counter is shared by every instance; each constructor replaces it.
     */
    static CounterFab counterFab;

    public VentaDialogAdapter(Context aContext, List<VentaDetDTO> listaArticulos, CounterFab counterFabM){
        layoutInflater = LayoutInflater.from(aContext);
        list = listaArticulos;
        counterFab = counterFabM;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself rather than the DTO, so callers of getItem get an Integer.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class ViewHolder {
        TextView descripcion;
        TextView precio;
        TextView cantidad;
        TextView monto;
        TextView delete;
        TextView edit;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        final VentaDetDTO entity = list.get(position);
        final ViewHolder holder;

        // A view is inflated and its children looked up only when no recycled view is offered;
        // otherwise the holder stored in the tag is reused.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.cardview_detalle_pedido, parent, false);
            holder = new ViewHolder();

            holder.descripcion = (TextView) convertView.findViewById(R.id.cdp_descripion);
            holder.precio = (TextView) convertView.findViewById(R.id.cdp_precio);
            holder.cantidad = (TextView) convertView.findViewById(R.id.cdp_cantidad);
            holder.monto = (TextView) convertView.findViewById(R.id.cdp_monto);
            holder.delete = (TextView) convertView.findViewById(R.id.delete_layout);
            holder.edit = (TextView) convertView.findViewById(R.id.edit_layout);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.descripcion.setText(entity.getConcepto());
        // Unlike the RecyclerView card, the price here has no " Gs." suffix, so the edit code only
        // strips dots from it.
        holder.precio.setText(Utilities.toStringFromDoubleWithFormat(entity.getPreciounitario()));
        System.out.println("Cantidad "+ entity.getCantidad());
        System.out.println("Cantidad "+ Utilities.toStringFromDoubleWithFormat(entity.getCantidad()));
        holder.cantidad.setText(Utilities.toStringFromDoubleWithFormat(entity.getCantidad()));

        // Quantities under 1 are shown with three decimals, e.g. 0.25 as 0.250.
        if(entity.getCantidad() < 1){
            holder.cantidad.setText(String.format("%.3f",entity.getCantidad()));
        }

        holder.monto.setText(
                Utilities.toStringFromDoubleWithFormat(
                        entity.getPreciounitario()*entity.getCantidad()
                )
        );

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                new MaterialDialog.Builder(v.getContext())
                        .title("Eliminar item?")
                        .icon(v.getResources().getDrawable(R.drawable.help_48))
                        .positiveText("Borrar")
                        .negativeText(v.getResources().getString(R.string.cancelar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {
                                System.out.println("Position: "+position);
                                // Removes from this adapter's list by index and redraws; the
                                // counter then reads the size of the sale's own detail list.
                                removeItem(position);
                                counterFab.setCount(VentaUtils.venta.getDetalles().size());
                                Toast.makeText(v.getContext(), "Eliminado. Se actualizara al cerrar esta ventana", Toast.LENGTH_SHORT).show();
                            }
                        })
                        .show();
            }
        });

        final ViewHolder viewHolder = holder;
        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Builds the edit dialog and keeps its custom view so the fields below can be
                // filled from this row; Accept runs only when the user confirms.
                final View viewAltaArt = new MaterialDialog.Builder(v.getContext())
                        .customView(R.layout.layout_agregar_articulo, true)
                        .positiveText(v.getResources().getString(R.string.aceptar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                View customView = dialog.getCustomView();
                                TextView montoInput = (TextView) customView.findViewById(R.id.aa_monto);
                                TextView cantidadInput = (TextView) customView.findViewById(R.id.aa_cantidad);

                                Double nuevaCantidad;
                                try {
                                    // Text that does not parse ends the callback, leaving the sale
                                    // untouched.
                                    nuevaCantidad = Double.valueOf(cantidadInput.getText().toString().replace(",","."));
                                } catch (NumberFormatException e) {
                                    return;
                                }
                                VentaUtils.venta.getDetalles().get(position).setCantidad(nuevaCantidad);
                                // Dots are removed before parsing, so a shown price "12.500" is
                                // stored as 12500.
                                VentaUtils.venta.getDetalles().get(position).setPreciounitario(Double.valueOf(viewHolder.precio.getText().toString().replace(".","")));
                                VentaUtils.venta.getDetalles().get(position).setArticulo(entity.getArticulo());
                                VentaUtils.venta.getDetalles().get(position).setConcepto(entity.getConcepto());

                                // The total is rebuilt by summing unit price times quantity over
                                // all details of the sale.
                                Double total = new Double(0);
                                for (VentaDetDTO vt : VentaUtils.venta.getDetalles()) {
                                    total += vt.getPreciounitario() * vt.getCantidad();
                                }
                                VentaUtils.venta.setTotal(total);

                                // Edits leave the number of details unchanged, so this resets the
                                // counter to the same size.
                                counterFab.setCount(VentaUtils.venta.getDetalles().size());
                                Toast.makeText(v.getContext(), "Editado. Se actualizara al cerrar esta ventana", Toast.LENGTH_SHORT).show();

                            }
                        }).negativeText(R.string.cancelar)
                        .show().getCustomView();

                final TextView descripcion = (TextView) viewAltaArt.findViewById(R.id.aa_descripcion);
                final TextView precio = (TextView) viewAltaArt.findViewById(R.id.aa_precio);
                final TextView monto = (TextView) viewAltaArt.findViewById(R.id.aa_monto);
                final TextView cantidad = (TextView) viewAltaArt.findViewById(R.id.aa_cantidad);
                final TextView id = (TextView) viewAltaArt.findViewById(R.id.aa_id);
                descripcion.setText(viewHolder.descripcion.getText().toString());
                precio.setText(viewHolder.precio.getText().toString());
                monto.setText(viewHolder.monto.getText().toString());
                cantidad.setText(viewHolder.cantidad.getText().toString());
                MaterialIconView mivDown = (MaterialIconView) viewAltaArt.findViewById(R.id.aa_down);
                MaterialIconView mivUp = (MaterialIconView) viewAltaArt.findViewById(R.id.aa_up);

                // Reads the quantity with '.' or ',' as the decimal mark, so "0.250" and "2,5"
                // work too. The quantity never goes below 1.
                mivDown.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Double cMonto;
                        try {
                            cMonto = Double.valueOf(cantidad.getText().toString().replace(",",".")) - 1;
                        } catch (NumberFormatException e) {
                            return;
                        }
                        // Only a result above zero is applied: "1.0" gives 0.0 and is ignored,
                        // "1.5" gives 0.5 and is kept.
                        if(cMonto > 0){
                            cantidad.setText(String.valueOf(cMonto));
                            // The price field is parsed after removing dots only, as copied from
                            // the row without a suffix.
                            Double mTotal = Double.valueOf(precio.getText().toString().replace(".","")) * cMonto;
                            monto.setText(Utilities.stringNumberFormat(String.valueOf(mTotal)));
                        }
                    }
                });

                // Raises the quantity by one with no upper limit.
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
                        Double mTotal = Double.valueOf(precio.getText().toString().replace(".","")) * cMonto;
                        monto.setText(Utilities.stringNumberFormat(String.valueOf(mTotal)));
                    }
                });
            }
        });

        return convertView;
    }

    public void removeItem(int position){

        // Removes by index from the list this adapter shows, then asks the list view to redraw all
        // rows.
        list.remove(position);
        notifyDataSetChanged();

    }

}
