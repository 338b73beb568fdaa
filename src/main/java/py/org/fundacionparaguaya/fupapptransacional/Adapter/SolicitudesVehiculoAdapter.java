/*
 * Binds vehicle-request records to cards in a RecyclerView and runs the actions a user can take on
 * each card. Each card shows the vehicle, the applicant and the requested date range, loads the
 * vehicle photo with Picasso, and picks its popup menu from the record's estado code. A menu
 * choice either opens the detail screen or starts a confirm-then-send flow. In that flow, dialogs
 * gather input on the UI thread, a background thread calls VehiculoManager, and results come back
 * to the UI thread through runOnUiThread, so the Context handed in must be an Activity. After a
 * successful call, and once the user taps the result dialog, the card is removed from the shared
 * list through refreshData.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vehiculos.VehiculoManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.SolicitudVehiculoActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class SolicitudesVehiculoAdapter extends RecyclerView.Adapter<SolicitudesVehiculoAdapter.ResultadoViewHolder>
{
    /**
     * Used for Picasso, for starting activities and for building dialogs. The approve and verify
     * flows cast it to Activity to reach runOnUiThread, so those flows need an Activity here.
     */
    private Context context;
    /**
     * Held by reference and not copied. refreshData removes items from it, so the caller's list
     * shrinks as well.
     */
    private List<Vehiculomovimiento> lista;

    /**
     * Caches the views of one cardview_solicitud_vehiculo card. They are found once when the
     * holder is created, so binding does not search the layout again.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder
    {
        private TextView vehiculo;
        private TextView responsables;
        private ImageView image;
        private TextView fecha1;
        private TextView fecha2;
        private ImageButton buttonOptions;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            vehiculo = (TextView) itemView.findViewById(R.id.ca_vehiculo);
            responsables = (TextView) itemView.findViewById(R.id.ca_responsables);
            image = (ImageView) itemView.findViewById(R.id.ca_image);
            fecha1 = (TextView) itemView.findViewById(R.id.fecha1);
            fecha2 = (TextView) itemView.findViewById(R.id.fecha2);
            buttonOptions = (ImageButton) itemView.findViewById(R.id.buttonOptions);
        }
    }

    public SolicitudesVehiculoAdapter(Context context, List<Vehiculomovimiento> lista)
    {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        // attachToRoot is false because RecyclerView adds the view itself. The parent is still
        // passed so the card's layout params are applied.
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_solicitud_vehiculo, viewGroup, false);
        return new ResultadoViewHolder(itemView);
    }

    /**
     * Removes the record at idx from the shared list and tells the RecyclerView. idx must be a
     * valid index, or lista.get throws IndexOutOfBoundsException. lista.remove is called with the
     * fetched object, so it takes out the first element equal to it. notifyItemRemoved animates
     * the removal, notifyItemRangeChanged rebinds the cards after it so the positions their
     * listeners captured are refreshed, and notifyDataSetChanged then rebinds every card.
     */
    public void refreshData(Integer idx)
    {
        lista.remove(lista.get(idx));
        notifyItemRemoved(idx);
        notifyItemRangeChanged(idx, lista.size());
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(final ResultadoViewHolder resultadoViewHolder, final int i)
    {
        // Any failure while binding is only printed: a date that won't parse, or a null vehicle or
        // applicant. The rest of the card then keeps what the recycled holder showed before,
        // but its old listeners are cleared.
        try
        {
            //-- Lista
            final Vehiculomovimiento entity = lista.get(i);

            //-- Fechas
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            // Both dates are read with the pattern yyyy-MM-dd. A malformed value throws before any
            // text is set on the card.
            Date dateFechaDesde = formatter.parse(entity.getFechadesde());
            Date dateFechaHasta = formatter.parse(entity.getFechahasta());

            //-- asignacion
            resultadoViewHolder.vehiculo.setText(String.format("%s %s CHAPA NRO. %s", entity.getVehiculo().getMarca(), entity.getVehiculo().getModelo(), entity.getVehiculo().getChapa()));
            // The vehicle line above joins brand, model and plate. The applicant line joins first
            // and last names with a space, and a null name part prints as "null".
            resultadoViewHolder.responsables.setText(String.format("%s %s", entity.getSolicitante().getNombres(), entity.getSolicitante().getApellidos()));
            // Each parsed Date is wrapped in java.sql.Date, the type Utilities.toStringFromDate
            // takes, and its text is prefixed with "desde" or "hasta".
            resultadoViewHolder.fecha1.setText(String.format("%s %s", "desde", Utilities.toStringFromDate(new java.sql.Date(dateFechaDesde.getTime()))));
            resultadoViewHolder.fecha2.setText(String.format("%s %s", "hasta", Utilities.toStringFromDate(new java.sql.Date(dateFechaHasta.getTime()))));


            // With an image name, the photo is fetched from the public image path under ROOT_URL,
            // and no_img is shown if the load fails. Without a name, no_img is loaded directly, so
            // a recycled holder does not keep another vehicle's photo.
            if (entity.getVehiculo().getImagen()!=null)
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getVehiculo().getImagen()).error(R.drawable.no_img).into(resultadoViewHolder.image);
            else
                Picasso.with(context).load(R.drawable.no_img).into(resultadoViewHolder.image);

            // Tapping the photo opens FullScreenImageActivity, passing the same URL that was built
            // for Picasso.
            resultadoViewHolder.image.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    try
                    {
                        Intent intent = new Intent(v.getContext(), FullScreenImageActivity.class);
                        intent.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getVehiculo().getImagen());
                        // FLAG_ACTIVITY_NEW_TASK lets context.startActivity work even when the
                        // stored Context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    }
                    catch (Exception e)
                    {
                        // If the screen fails to start, the error is shown as a toast and the
                        // click handler returns normally.
                        Toast.makeText(context, "Error: "+e.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            //-- dependiendo del estado se usa un menu diferente
            int idMenu = 0;
            System.out.println(entity.getEstado());

            // The menu depends on estado: 1, 2 and 3 each have their own menu, and 4, 5 and 6
            // share one. Any other value leaves idMenu at 0, which names no menu resource.
            switch (entity.getEstado())
            {
                case 1:
                    idMenu = R.menu.solicitudes1_vehiculos_menu;
                    break;
                case 2:
                    idMenu = R.menu.solicitudes2_vehiculos_menu;
                    break;
                case 3:
                    idMenu = R.menu.solicitudes3_vehiculos_menu;
                    break;
                case 4: case 5: case 6:
                    idMenu = R.menu.solicitudes4_vehiculos_menu;
                    break;
            }

            // Copied into a final local so the anonymous click listener can capture it.
            final int finalIdMenu = idMenu;
            resultadoViewHolder.buttonOptions.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, resultadoViewHolder.buttonOptions);
                    //inflating menu from xml resource
                    popup.inflate(finalIdMenu);
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item)
                        {
                            // The items offered depend on the menu inflated for this estado. Each
                            // id handled here returns true to mark the click as consumed, and any
                            // other id returns false.
                            switch (item.getItemId())
                            {
                                case R.id.itemVerificar:
                                    // i is the adapter position captured when this card was bound.
                                    // It is passed on as the index that verificarVehiculo later
                                    // removes.
                                    verificarVehiculo(entity, context, i);
                                    return true;
                                case R.id.itemAprobar:
                                    // Approve and reject share one flow. The boolean is the
                                    // decision sent to the server, and the string is the dialog
                                    // title.
                                    aprobarRechazar(entity, context, "Aprobar solicitud", i, true);
                                    return true;
                                case R.id.itemRechazar:
                                    aprobarRechazar(entity, context, "Rechazar solicitud", i, false);
                                    return true;
                                case R.id.itemVer:
                                    try
                                    {
                                        Intent intent = new Intent(v.getContext(), SolicitudVehiculoActivity.class);
                                        // The whole record travels as an extra, so
                                        // Vehiculomovimiento has to be a type putExtra accepts,
                                        // such as Serializable or Parcelable.
                                        intent.putExtra("vehiculomovimiento", entity);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    }
                                    catch (Exception e)
                                    {
                                        e.printStackTrace();
                                    }
                                    return true;
                                default:
                                    return false;
                            }
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            resultadoViewHolder.image.setOnClickListener(null);
            resultadoViewHolder.buttonOptions.setOnClickListener(null);
        }
    }

    /**
     * Runs the approve or reject flow for one request in three dialog steps. First an input dialog
     * asks for an observation. autoDismiss(false) and cancelable(false) keep it open until a
     * button is used, and its negative button only closes it. Submitting leads to a confirmation
     * dialog. On yes, a background thread shows the spinner, calls aprobarVehiculo with the
     * request id, the aprobado flag and the observation, and then shows a success or an error
     * dialog built from the server's Respuesta.
     */
    public void aprobarRechazar(final Vehiculomovimiento solicitud, final Context context, String titulo, final Integer position, final Boolean aprobado)
    {
        new MaterialDialog.Builder(context)
                .icon(context.getResources().getDrawable(R.mipmap.ic_launcher))
                .title(titulo)
                .content("¿Tienes alguna obervación?")
                .negativeText(R.string.cancelar)
                .autoDismiss(false)
                .cancelable(false)
                .positiveText("Aceptar")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("Observacion", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog2, CharSequence input)
                    {
                        // The observation is written into the shared record before the
                        // confirmation step. If the user cancels that confirmation, the value
                        // stays set on this card's object.
                        solicitud.setObs(input.toString());

                        //-- iniciando
                        dialog2.dismiss();
                        // The spinner is built here but only shown from the worker thread through
                        // runOnUiThread, and it is dismissed once a reply arrives.
                        final AlertDialog alert = new SpotsDialog.Builder()
                                .setContext(context).setTheme(R.style.spots).setMessage(R.string.aguarde)
                                .build();

                        //-- inicio de dialogo
                        new MaterialDialog.Builder(context)
                                .title("¿Estás seguro?")
                                .icon(context.getResources().getDrawable(R.drawable.help_48))
                                .positiveText(context.getResources().getString(R.string.si))
                                .negativeText(context.getResources().getString(R.string.cancelar))
                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {

                                        // The network call runs off the UI thread. Every dialog
                                        // change made inside it is posted back with runOnUiThread.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {

                                                //-- iniciar dialogo
                                                ((Activity) context).runOnUiThread(new Runnable() {
                                                    public void run() {
                                                        alert.show();
                                                        // This is posted together with alert.show, so the
                                                        // confirmation dialog closes at the same moment the
                                                        // spinner appears.
                                                        dialog.dismiss();
                                                    }
                                                });

                                                try {
                                                    // A new VehiculoManager is created for each call.
                                                    // Exceptions from the call or from reading the reply
                                                    // are only printed.
                                                    final Respuesta respuesta = (new VehiculoManager()).aprobarVehiculo(solicitud.getIdvehiculomovimiento(), aprobado, solicitud.getObs());
                                                    // Success means estado equals "OK". Any other value
                                                    // takes the error branch, which shows getError().
                                                    if (respuesta.getEstado().equals("OK"))
                                                    {
                                                        ((Activity) context).runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                alert.dismiss();
                                                                // The success dialog shows the server's datos as
                                                                // text. autoDismiss(false) keeps it open until its
                                                                // handler dismisses it.
                                                                new MaterialDialog.Builder(context)
                                                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                                                        .content(respuesta.getDatos().toString())
                                                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                                        .positiveText("Aceptar")
                                                                        .autoDismiss(false)
                                                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                            @Override
                                                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                                                // The card is removed only when the user taps the
                                                                                // success dialog. Its current index is looked up
                                                                                // at that moment.
                                                                                int idx = lista.indexOf(solicitud);
                                                                                if (idx >= 0)
                                                                                    refreshData(idx);
                                                                                // The toast asks the user to reload the list,
                                                                                // because only this one card is removed locally.
                                                                                Toast.makeText(context, "Favor, actualice la lista", Toast.LENGTH_SHORT).show();
                                                                                dialog.dismiss();
                                                                            }
                                                                        })
                                                                        .show();
                                                            }
                                                        });

                                                    }
                                                    else
                                                    {
                                                        ((Activity) context).runOnUiThread(new Runnable() {
                                                            public void run() {
                                                                alert.dismiss();
                                                                // content is set twice on this builder, and the
                                                                // later call is the one the dialog shows.
                                                                new MaterialDialog.Builder(context)
                                                                        .title(context.getResources().getString(R.string.error))
                                                                        .content(respuesta.getError().toString())
                                                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                                                        .content(respuesta.getError())
                                                                        .positiveText("OK")
                                                                        .show();
                                                            }
                                                        });

                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }).start();
                                    }
                                })
                                .show();

                    }
                }).show();

    }

    /**
     * Marks a request as verified. After a confirmation, it clears the request, authorization and
     * return timestamps, sets estado to 4, and sends the whole record with
     * updateVehiculoMovimiento on a background thread. The reply is reported the way
     * aprobarRechazar reports it. The record is changed in place, so the card's object keeps the
     * new values whatever the server answers.
     */
    public void verificarVehiculo(final Vehiculomovimiento solicitud, final Context context, int i)
    {
        solicitud.setFechaautorizado(null);

        new MaterialDialog.Builder(context)
                .title("¿Está seguro?")
                .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which)
                    {
                        //-- nulls
                        solicitud.setFechasolicitado(null);
                        solicitud.setFechaautorizado(null);
                        solicitud.setFechadevolucion(null);
                        solicitud.setIncidencias(solicitud.getIncidencias());

                        // Estado 4 is one of the values that select solicitudes4_vehiculos_menu in
                        // onBindViewHolder.
                        solicitud.setEstado(4);

                        //-- iniciando
                        final AlertDialog alert = new SpotsDialog.Builder()
                                .setContext(context).setTheme(R.style.spots).setMessage(R.string.aguarde)
                                .build();

                        //-- hilo
                        new Thread(new Runnable() {
                            @Override
                            public void run() {

                                ((Activity) context).runOnUiThread(new Runnable() {
                                    public void run() {
                                        // The spinner is shown and the confirmation closed in one
                                        // posted runnable, before the server call runs.
                                        alert.show();
                                        dialog.dismiss();
                                    }
                                });

                                try {
                                    // The server receives the whole modified record, not just its
                                    // id.
                                    final Respuesta respuesta = (new VehiculoManager()).updateVehiculoMovimiento(solicitud);
                                    // Only an estado of "OK" counts as success here. Exceptions
                                    // from the call are printed and nothing further is shown.
                                    if (respuesta.getEstado().equals("OK"))
                                    {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            public void run() {
                                            alert.dismiss();
                                            new MaterialDialog.Builder(context)
                                                    .title(context.getResources().getString(R.string.procesoExitoso))
                                                    .content(respuesta.getDatos().toString())
                                                    .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                                    .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                                    .positiveText("Aceptar")
                                                    .autoDismiss(false)
                                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                        @Override
                                                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                            // Removes the card at i, the position captured at
                                                            // bind time. refreshData requires i to still be a
                                                            // valid index in lista.
                                                            refreshData(i);
                                                            Toast.makeText(context, "Favor, actualice la lista", Toast.LENGTH_SHORT).show();
                                                            dialog.dismiss();
                                                        }
                                                    })
                                                    .show();
                                            }
                                        });
                                    }
                                    else
                                    {
                                        ((Activity) context).runOnUiThread(new Runnable() {
                                            public void run() {
                                            alert.dismiss();
                                            // As in the approve flow, the second content call
                                            // replaces the first.
                                            new MaterialDialog.Builder(context)
                                                    .title(context.getResources().getString(R.string.error))
                                                    .content(respuesta.getError().toString())
                                                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                    .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                                    .content(respuesta.getError())
                                                    .positiveText("OK")
                                                    .show();
                                            }
                                        });
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();

                        //-- fin de hilo

                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Cancelling only closes the dialog. Because autoDismiss is false, this
                        // explicit dismiss is needed.
                        dialog.dismiss();
                    }
                })
                .build()
                .show();
    }

    @Override
    public int getItemCount()
    {
        // If lista is null, size() throws and the catch reports an empty adapter.
        try {
            return lista.size();
        } catch (Exception ex) {
            return 0;
        }
    }
}
