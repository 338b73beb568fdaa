/*
 * Shows payment-order headers as cards in a RecyclerView and lets the user approve or reject each
 * one. onBindViewHolder copies an order's fields into its card and writes the row position into
 * the pos text view. Tapping a card opens a two-button dialog, and the chosen button parses that
 * stored position back into an index, picks the order and calls procesar with "A" for Aprobar or
 * "R" for Rechazar. procesar shows a waiting dialog, calls PagoManager on a new thread, then posts
 * a success or error dialog back to the UI thread through HomeActivity. The list and context are
 * static fields, set by the constructor and read by the static view holder and by procesar.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pago.PagoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ordendepagocab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class AprobacionAnticipoAdapter extends RecyclerView.Adapter<AprobacionAnticipoAdapter.ResultadoViewHolder> {
    /**
     * Static, so each new adapter replaces the list for every instance, and the click handlers of
     * already created holders then index into the newest list.
     */
    private static List<Ordendepagocab> ordendepagocabs;
    /**
     * Must be a HomeActivity, because procesar casts it to post dialogs back to the UI thread.
     */
    private static Context context;

    public AprobacionAnticipoAdapter(Context context, List<Ordendepagocab> ordendepagocabs) {
        // Assigning through this still writes the shared static fields, so an adapter must be
        // constructed before any holder is clicked or procesar runs.
        this.context = context;
        this.ordendepagocabs = ordendepagocabs;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_aprobacion_anticipo, parent, false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {
        // Every other field except nrofactura is dereferenced without a check, so concepto, orden,
        // sucursal and codmoneda must be non-null or binding throws.
        final Ordendepagocab ordendepagocab = ordendepagocabs.get(position);
        holder.id.setText(ordendepagocab.getIdordendepagocab().toString());
        holder.fecha.setText(Utilities.toStringFromDate(ordendepagocab.getFecha()));
        if (ordendepagocab.getNrofactura() != null) {
            holder.nrofactura.setText(String.valueOf(ordendepagocab.getNrofactura()));
        } else {
            // Clearing the text matters because holders are recycled, so without it a card would
            // keep the invoice number of the order it showed before.
            holder.nrofactura.setText("");
        }
        holder.concepto.setText(ordendepagocab.getConcepto().toString());
        holder.orden.setText(ordendepagocab.getOrden().toString());
        holder.sucursal.setText(String.valueOf(ordendepagocab.getSucursal().getDescripcion()));
        holder.codmoneda.setText(ordendepagocab.getCodmoneda().toString());
        holder.importe.setText(Utilities.toStringFromDoubleWithFormat(ordendepagocab.getImporte()));
        // The click handler reads this text to find the order, so it must stay a plain decimal
        // index. For example, the third card is bound with "2".
        holder.pos.setText(String.valueOf(position));
    }

    @Override
    public int getItemCount() {
        // The list must be non-null, since its size is read directly.
        return ordendepagocabs.size();
    }


    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private TextView id;
        private TextView fecha;
        private TextView nrofactura;
        private TextView concepto;
        private TextView orden;
        private TextView sucursal;
        private TextView codmoneda;
        private TextView importe;
        private TextView pos;


        public ResultadoViewHolder(final View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.tvId);
            fecha = (TextView) itemView.findViewById(R.id.tvFecha);
            nrofactura = (TextView) itemView.findViewById(R.id.tvNroFactura);
            concepto = (TextView) itemView.findViewById(R.id.tvConcepto);
            orden = (TextView) itemView.findViewById(R.id.tvOrden);
            sucursal = (TextView) itemView.findViewById(R.id.tvSucursal);
            codmoneda = (TextView) itemView.findViewById(R.id.tvMoneda);
            importe = (TextView) itemView.findViewById(R.id.tvMonto);
            pos = (TextView) itemView.findViewById(R.id.posicion);

            // The listener is attached once per holder, but it finds its order at click time from
            // the pos text, so it follows whatever row the holder was last bound to.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new MaterialDialog.Builder(itemView.getContext())
                            .title("Que desea hacer con la solicitud?")
                            .icon(context.getResources().getDrawable(R.drawable.help_48))
                            .content(Html.fromHtml(""))
                            .autoDismiss(true)
                            .positiveText("Aprobar")
                            .negativeText("Rechazar")
                            .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                            .negativeColor(context.getResources().getColor(R.color.error))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Parses the stored position back into an index. A card bound
                                    // with "2" sends ordendepagocabs.get(2) with "A".
                                    procesar(ordendepagocabs.get(Integer.parseInt(pos.getText().toString())), "A");
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    procesar(ordendepagocabs.get(Integer.parseInt(pos.getText().toString())), "R");
                                }
                            })
                            .build()
                            .show();
                }
            });

        }

    }

    /**
     * Must be called on the UI thread, because it builds and shows the waiting dialog before
     * starting the worker thread.
     */
    public static void procesar(final Ordendepagocab ordendepagocab, final String tipo) {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();
        // The network call runs on its own thread so the UI thread is not blocked while the
        // request is pending.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Sends the order id and the tipo passed in ("A" or "R") and waits for the
                    // reply on this worker thread.
                    final Respuesta respuesta = new PagoManager().registrarAnticipoAprobacion(ordendepagocab.getIdordendepagocab(), tipo);
                    dialog.dismiss();
                    // Only an estado of exactly "OK" counts as success. Any other value takes the
                    // error branch and shows respuesta.getError().
                    if (respuesta.getEstado().equals("OK")) {
                        ((HomeActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(context)
                                        .title(context.getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                // The list is not reloaded after processing, so the
                                                // toast asks the user to pull down to refresh it.
                                                Utilities.sendToast(context, "Deslize hacia abajo para actualizar la lista", "info");
                                            }
                                        }).show();
                            }
                        });

                    } else {
                        ((HomeActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.error))
                                        .content(context.getResources().getString(R.string.content_error))
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                        .content(respuesta.getError())
                                        .positiveText("OK")
                                        .show();
                            }
                        });

                    }
                } catch (Exception e) {
                    // Failures from the call or from reading the reply are only printed, and no
                    // result dialog is shown.
                    e.printStackTrace();
                }
            }
        }).start();

    }


}
