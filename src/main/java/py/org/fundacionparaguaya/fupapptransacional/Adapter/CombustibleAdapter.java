/*
 * Lists fuel loads, one card per Vehiculocombustible, showing the vehicle's make, model and plate,
 * the odometer reading with the load date, the total paid and the vehicle image. The options
 * button on a card opens editar with that item and its position. editar writes the typed
 * kilometres and total into the item and passes it to grabar, which sends the update on a
 * background thread. After the user accepts the success dialog, grabar removes the row.
 * refreshData offers the same index-based removal to other code.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculocombustible;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.VehiculosActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class CombustibleAdapter extends RecyclerView.Adapter<CombustibleAdapter.ResultadoViewHolder> {

    private Context context;
    /**
     * Held by reference and shrunk in place by refreshData and grabar, so whoever passed it in
     * sees the removals.
     */
    private List<Vehiculocombustible> lista;

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView vehiculo;
        private TextView responsables;
        private TextView disponible;
        private TextView fechaDisponible;
        private ImageView image;
        private ImageButton buttonOptions;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            vehiculo            = (TextView)itemView.findViewById(R.id.ca_vehiculo);
            responsables        = (TextView)itemView.findViewById(R.id.ca_responsables);
            disponible          = (TextView)itemView.findViewById(R.id.ca_disponible);
            fechaDisponible     = (TextView)itemView.findViewById(R.id.ca_fecha_disponible);
            image               = (ImageView)itemView.findViewById(R.id.ca_image);
            buttonOptions       = (ImageButton)itemView.findViewById(R.id.buttonOptions);
        }
    }

    public CombustibleAdapter(Context context, List<Vehiculocombustible> lista) {
        this.context = context;
        this.lista = lista ;
    }

    /**
     * Removes the row at position and refreshes the view; a position outside 0..size-1 leaves the
     * list unchanged.
     */
    public void refreshData(Integer position) {
        // Remove by index, not by object
        if (position >= 0 && position < lista.size()) {
            lista.remove(position.intValue());
        }
        this.notifyItemRemoved(position);
        // Rebinding every row renews the position each options listener captured in
        // onBindViewHolder. Without it, rows below the removed one would keep their old index and
        // a later save would remove the wrong entry.
        this.notifyDataSetChanged();
    }

    @Override
    public CombustibleAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_vehiculo, viewGroup, false);
        CombustibleAdapter.ResultadoViewHolder pvh = new CombustibleAdapter.ResultadoViewHolder(v);

        return pvh;
    }

    @Override
    public void onBindViewHolder(CombustibleAdapter.ResultadoViewHolder holder, final int i) {
        // The whole bind sits in a try. A date that does not parse as yyyy-MM-dd throws before any
        // text is set, so the row keeps what the recycled holder showed last. The options listener
        // is attached first and still works.
        try {
            final Vehiculocombustible combustible = lista.get(i);
            holder.buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    editar(combustible, i);
                }
            });
            // fechalog text in yyyy-MM-dd form is parsed here and printed again below as
            // dd/MM/yyyy.
            Date date = new SimpleDateFormat("yyyy-MM-dd").parse(combustible.getFechalog());

            holder.vehiculo.setText(String.format("%s %s CHAPA NRO. %s",
                    combustible.getVehiculo().getMarca(),
                    combustible.getVehiculo().getModelo(),
                    combustible.getVehiculo().getChapa()));
            holder.responsables.setText(String.format("KM: %s. FECHA: %s",
                    combustible.getKilometros(),
                    new SimpleDateFormat("dd/MM/yyyy").format(date)));
            holder.disponible.setText(String.format("Gs. %s",
                    Utilities.toStringFromDoubleWithFormat(combustible.getTotal())));

            // Without an image name the placeholder is loaded explicitly rather than left alone,
            // so a recycled row never keeps another vehicle's picture. A failed download also
            // falls back to no_img.
            if(combustible.getVehiculo().getImagen() != null) {
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/public/" + combustible.getVehiculo().getImagen()).error(R.drawable.no_img).into(holder.image);
            } else {
                Picasso.with(context).load(R.drawable.no_img).into(holder.image);
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        if(lista !=null && !lista.isEmpty()) {
            return lista.size();
        } else {
            return 0;
        }

    }

    /**
     * Pide los kilometros y el total de la carga, con los de ahora, y la graba. Un campo vacio queda
     * marcado y el dialogo sigue abierto.
     */
    private void editar(final Vehiculocombustible combustible, final int position) {
        // autoDismiss(false) keeps the dialog open after either button. The negative button must
        // dismiss it itself, and the positive one leaves that to grabar, so the dialog stays open
        // when validation fails. The fields are filled before show, the total through "%.0f", so
        // 150000.0 appears as "150000" and parses back with parseDouble.
        MaterialDialog dialog = new MaterialDialog.Builder(context)
                .title("Carga de combustible")
                .customView(R.layout.layout_combustible, true)
                .titleColor(context.getResources().getColor(R.color.colorAccent))
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        EditText kilometros = (EditText) dialog.findViewById(R.id.editKilometros);
                        EditText total = (EditText) dialog.findViewById(R.id.editTotal);
                        // The single & evaluates both checks, so each empty field gets marked in
                        // the same press instead of stopping at the first. Both values are written
                        // into the list's own item before grabar runs.
                        if (Validation.hasText(kilometros) & Validation.hasText(total)) {
                            combustible.setKilometros(Integer.parseInt(kilometros.getText().toString()));
                            combustible.setTotal(Double.parseDouble(total.getText().toString()));
                            grabar(combustible, position, dialog);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .build();
        ((EditText) dialog.findViewById(R.id.editKilometros)).setText(String.valueOf(combustible.getKilometros()));
        ((EditText) dialog.findViewById(R.id.editTotal)).setText(String.format("%.0f", combustible.getTotal()));
        dialog.show();
    }

    /**
     * Public, but it expects context to be a VehiculosActivity for runOnUiThread and
     * materialDialog to be the open edit dialog. The update runs on a new thread behind a spinner.
     * Whatever the answer, the spinner and the edit dialog are both closed on the UI thread before
     * the result is shown.
     */
    public void grabar(final Vehiculocombustible vehiculocombustible, final int position, final MaterialDialog materialDialog) {
        try {
            final AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(context)
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            dialog.show();
            Thread t = new Thread(new Runnable() {

                @Override
                public void run() {
                    try {
                        final Respuesta respuesta = new VehiculoManager().updateVehiculoCombustible(vehiculocombustible);

                        ((VehiculosActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                materialDialog.dismiss();
                            }
                        });

                        // Only estado "OK" is success. A null datos or a null error is shown as an
                        // empty message rather than being passed to toString.
                        if (respuesta.getEstado().equals("OK")) {

                            final String mensaje = respuesta.getDatos() != null ? respuesta.getDatos().toString() : "";

                            ((VehiculosActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The success dialog cannot be cancelled and does not close by
                                    // itself, so the row is removed only through Aceptar.
                                    new MaterialDialog.Builder(context)
                                            .title(context.getString(R.string.procesoExitoso))
                                            .content(mensaje)
                                            .autoDismiss(false)
                                            .cancelable(false)
                                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                            .positiveText(context.getResources().getString(R.string.aceptar))
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog detalleDialog, DialogAction which) {
                                                    // remove(int) drops the entry at that index. With
                                                    // three rows and position 1, the second entry goes
                                                    // and the list shrinks to two, so
                                                    // notifyItemRangeChanged(1, 2) covers the row that
                                                    // moved up. notifyDataSetChanged then renews every
                                                    // captured position.
                                                    lista.remove(position);
                                                    notifyItemRemoved(position);
                                                    notifyItemRangeChanged(position, lista.size());
                                                    notifyDataSetChanged();
                                                    detalleDialog.dismiss();

                                                }
                                            })
                                            .show();

                                }
                            });

                        } else {
                            ((VehiculosActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    final String s = respuesta.getError() != null ? respuesta.getError().toString() : "";
                                    new MaterialDialog.Builder(context)
                                            .title(context.getResources().getString(R.string.error))
                                            .content(s)
                                            .titleColor(context.getResources().getColor(R.color.error))
                                            .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                            .positiveText(context.getResources().getString(R.string.aceptar))
                                            .show();
                                }
                            });
                        }


                    } catch (Exception e) {
                        // Any exception from the call or from reading the answer is only printed.
                        e.printStackTrace();
                    }
                }
            });
            t.start();
        }catch (Exception e) {
            e.printStackTrace();
        }

    }

}
