/*
 * Binds a list of Cineevento records to cinema cards in a RecyclerView and runs two server actions
 * from them: anularVale, reached from each card's button, and reservar, which sends a chosen seat
 * count through MyTask. The card button opens a confirmation dialog asking to cancel the
 * reservation. On confirm, anularVale calls ClienteServicioManager on a plain thread and hands the
 * reply back to the UI thread, where an "OK" reply removes that row from eventos. MyTask, an
 * AsyncTask, stores its reply in the shared respuesta field and shows and closes the shared
 * progress dialog. Both paths report the outcome in MaterialDialogs built from context.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cineevento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.InputFilterMinMax;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class CineAdapter extends RecyclerView.Adapter<CineAdapter.CineViewHolder> {

    Context context;
    /**
     * This is the caller's list object itself, not a copy, so removals made by anularVale also
     * shrink the caller's list.
     */
    List<Cineevento> eventos;
    /**
     * Written by MyTask.doInBackground and read back in onPostExecute; every MyTask run of this
     * adapter shares this one field.
     */
    Respuesta respuesta;
    /**
     * Handed to anularVale from each click, which uses it to post the reply handling back onto the
     * UI thread.
     */
    Activity activity;
    /**
     * Created in MyTask.onPreExecute and closed at the end of onPostExecute.
     */
    private ProgressDialog progress;

    public CineAdapter(List<Cineevento> eventos, Context context, Activity activity) {
        this.eventos = eventos;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public CineViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // add it twice.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_cine, viewGroup, false);
        return new CineViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CineViewHolder cineViewHolder, final int i) {
        // item and i are final so the click listeners below can capture them; i is the adapter
        // index at bind time.
        final Cineevento item = eventos.get(i);
        cineViewHolder.fecha.setText(item.getFechahora() + "hs.");
        cineViewHolder.idCine.setText(String.valueOf(item.getIdcineenveto()));
        cineViewHolder.lugar.setText(item.getDescripcioncine());

        // Holders are recycled, so both branches set both views; otherwise a card could keep the
        // previous row's button or label visibility.
        if(item.getAsistencia()>0)
        {
            cineViewHolder.reservar.setVisibility(View.GONE);
            cineViewHolder.uso.setVisibility(View.VISIBLE);
        }
        else{
            cineViewHolder.reservar.setVisibility(View.VISIBLE);
            cineViewHolder.uso.setVisibility(View.GONE);
        }
        // With no network connection only a Snackbar appears and no dialog opens.
        cineViewHolder.reservar.setOnClickListener( new View.OnClickListener()  {
            @Override
            public void onClick(final View v) {
               if(Utilities.isNetworkConnected(context)) {
                   // autoDismiss(false) stops the buttons from closing the dialog on their own, so
                   // each callback dismisses it explicitly.
                   MaterialDialog dialog =  new MaterialDialog.Builder( context )
                           .title("¿Está seguro que desea anular su reserva?")
                           .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                           .icon(context.getResources().getDrawable( R.drawable.ic_warning_black_24dp ))
                           .autoDismiss(false)
                           .positiveText(context.getResources().getString(R.string.aceptar))
                           .negativeText(context.getResources().getString(R.string.cancelar))
                           .onNegative(new MaterialDialog.SingleButtonCallback() {
                               @Override
                               public void onClick(MaterialDialog dialog, DialogAction which) {
                                   dialog.dismiss();
                               }
                           })
                           .onPositive(new MaterialDialog.SingleButtonCallback() {
                               @Override
                               public void onClick(MaterialDialog dialog, DialogAction which) {
                                   dialog.dismiss();
                                   // Passes the item's getIdagenteclienteservicio id and the
                                   // position captured at bind time.
                                   anularVale(v, item.getIdagenteclienteservicio(), activity, i);
                               }
                           })
                           .build();
                  dialog.show();
               } else{
                   Snackbar.make(v,R.string.verifiqueInternet,Snackbar.LENGTH_LONG).show();
               }

            }
        });
    }

    /**
     * Must be called on the UI thread, because it shows the spots dialog before starting the
     * worker thread. The reply is handled back on the UI thread through activity.
     */
    public void anularVale(View view, final Integer id, final Activity activity, final int position){
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(view.getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        // The network call runs on its own thread because Android does not allow network access on
        // the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    final Respuesta respuesta = new ClienteServicioManager().anularVale(id);

                    // Views and dialogs may only be touched on the UI thread, so the whole reply
                    // handling is posted there.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            // Only the state "OK" counts as success; any other state shows
                            // getError in an error dialog and leaves the list untouched.
                            if(respuesta.getEstado().equals("OK")){
                                System.out.println(eventos.size());
                                // Removing the item shifts every later item down by one index.
                                eventos.remove(position);
                                System.out.println(eventos.size());
                                notifyItemRemoved(position);
                                // This rebinds every row, so rows after the removed one get
                                // listeners with their new index. For example, removing index 1 of
                                // 3 moves the old index 2 to 1, and rebinding gives its listener i
                                // = 1.
                                notifyDataSetChanged();
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(R.string.aceptar)
                                        .show();

                            }
                            else{
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.error))
                                        .content(respuesta.getError())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(R.string.aceptar)
                                        .show();
                            }
                        }
                    });
                } catch (final Exception e){
                    e.printStackTrace();
                    // A thrown exception from the call or from reading the reply is shown to the
                    // user with its message text.
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            new MaterialDialog.Builder(context)
                                    .title(context.getResources().getString(R.string.error))
                                    .content(e.getMessage())
                                    .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                    .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                    .positiveText(R.string.aceptar)
                                    .show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Builds a booking dialog pre-filled with fecha and lugar. The dialog limits the count field
     * to between min and a cap derived from cupos. On accept, it starts MyTask for idcine with the
     * typed count and updates holder from the reply.
     */
    public void reservar(String fecha, String lugar, final Integer idcine, final String min, Integer cupos, final CineViewHolder holder, final Context context){
        // Assigned exactly once in the if/else below, which Java requires for a final local.
        final String maximo;
        MaterialDialog dialog = new MaterialDialog.Builder( context )
                .title("Reservar")
                .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .customView(R.layout.layout_reserva_cine, true)
                .icon(context.getResources().getDrawable( R.drawable.icons8_new_ticket_48 ))
                .autoDismiss(false)
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // The count is read from the dialog's own custom view when Accept is
                        // pressed, not when the dialog is built.
                        EditText cantidad = (EditText)dialog.getCustomView().findViewById(R.id.reservaCantidad);

                        // Each failed check returns early, and because of autoDismiss(false) the
                        // dialog stays open for correction. min must be numeric, since it is
                        // parsed as an int.
                        if(!Validation.hasText(cantidad)) return;
                        if(!Validation.minValue(cantidad, Integer.parseInt(min),context)) return;
                        if(!Validation.maxValue(cantidad, 5,context)) return;

                        dialog.dismiss();
                        // The trimmed text is parsed again for MyTask; the checks above have
                        // already confirmed it is present and within range.
                        MyTask mt = new MyTask(context, idcine, Integer.parseInt(cantidad.getText().toString().trim()), holder);
                        mt.execute();
                    }
                })
                .build();

        // The custom view exists right after build(), so its fields can be filled before show().
        View v = dialog.getCustomView();
        TextView fechaReserva = (TextView) v.findViewById(R.id.reservaFecha);
        TextView lugarReserva = (TextView) v.findViewById(R.id.reservaPelicula);
        EditText cantidadReserva = (EditText) v.findViewById(R.id.reservaCantidad);
        TextView cancelar = (TextView) v.findViewById(R.id.textCancel);
        fechaReserva.setText(fecha);
        lugarReserva.setText(lugar);

        // a lo sumo 5 lugares por reserva
        if(cupos < 5) {
            // Worked example: with cupos 3 the upper bound is "3"; with cupos 8 it is capped at
            // "5".
            maximo = String.valueOf(cupos);
        }else{
            maximo = "5";
        }

        // InputFilterMinMax receives min and maximo as strings; maximo is already capped by cupos.
        cantidadReserva.setFilters(new InputFilter[]{ new InputFilterMinMax(min, maximo)});

        // A min of "0" shows the cancel text; any other min hides it.
        if(min.equals("0")){
            cancelar.setVisibility(View.VISIBLE);
        }
        else{
            cancelar.setVisibility(View.GONE);
        }
        dialog.show();
    }

    @Override
    public int getItemCount() {
        // Follows eventos directly, so removals made in anularVale are reflected in the count.
        return eventos.size();
    }

    /**
     * Looks up the YouTube app's package first. Whether or not that lookup throws, the same
     * ACTION_VIEW intent for the URL is started, and the system chooses the handler.
     */
    public void irYoutube(Context c,String youtube) {
        try {
            c.getPackageManager().getPackageInfo("com.google.android.youtube", 0);
            c.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(youtube)));
        } catch (Exception ex) {
            c.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(youtube)));
        }
    }
    /**
     * Looks up each card's views once when the card is inflated, so binding does not repeat
     * findViewById.
     */
    public static class CineViewHolder extends RecyclerView.ViewHolder{
        private TextView fecha;
        private TextView lugar;
        private TextView cupos;
        private TextView idCine;
        private TextView uso;
        private Button reservar;

        public CineViewHolder(View itemView) {
            super(itemView);
            fecha = (TextView)itemView.findViewById(R.id.cineFecha);
            lugar = (TextView)itemView.findViewById(R.id.cineLugar);
            idCine = (TextView) itemView.findViewById(R.id.idCine);
            cupos = (TextView)itemView.findViewById(R.id.cineCupos);
            uso = (TextView)itemView.findViewById(R.id.leyendaUso);
            reservar = (Button) itemView.findViewById(R.id.cineReservar);
        }
    }

    /**
     * An inner (non-static) class, so it writes the adapter's respuesta and progress fields. Like
     * any AsyncTask, execute must be called from the UI thread.
     */
    private class MyTask extends AsyncTask<String, String, String> {

        private Context context;
        private Integer idcine;
        private Integer cantidad;
        CineViewHolder holder;

        public MyTask(Context context, Integer idcine, Integer cantidad, CineViewHolder holder) {
            this.context = context;
            this.idcine = idcine;
            this.cantidad = cantidad;
            this.holder = holder;
        }

        @Override
        protected void onPreExecute() {
            // The last argument makes the dialog non-cancelable, so it stays up until
            // onPostExecute closes it.
            progress = ProgressDialog.show(context, context.getResources().getString(R.string.enviandoDatos), context.getResources().getString(R.string.esperar), false, false);
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... strings) {
            // A fresh Respuesta is stored first, so respuesta is never null even when reservarCine
            // throws.
            respuesta = new Respuesta();
            try {
                ClienteServicioManager manager = new ClienteServicioManager();
                respuesta = manager.reservarCine(idcine, cantidad);
            } catch (Exception e) {
               e.printStackTrace();
            }

            // The returned state becomes result, but onPostExecute reads the respuesta field
            // instead.
            return respuesta.getEstado();
        }

        @Override
        protected void onPostExecute(String result) {
            // A reply with no state skips both dialogs; only the progress dialog is closed.
            if(respuesta.getEstado()!=null){
                if(respuesta.getEstado().equals("OK")){
                    System.out.println("Respuesta: "+respuesta.getDatos().toString());
                    // After an "OK" reply, the card button reads "Cambiar Reservación" and the
                    // cupos label shows the returned data.
                    holder.reservar.setText("Cambiar Reservación");
                    holder.cupos.setText(respuesta.getDatos().toString());
                    // When an "OK" reply also carries the error code "3", both texts go back to
                    // the initial booking labels.
                    if(respuesta.getError().equals("3")){
                        holder.reservar.setText("Reservar");
                        holder.cupos.setText("Reserve aquí");
                    }
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.procesoExitoso))
                            .content(respuesta.getDatos().toString())
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                            .positiveText(R.string.aceptar)
                            .show();

                }
                else{
                    // On failure, the error text is also written into the card's cupos label,
                    // besides the dialog.
                    holder.cupos.setText(respuesta.getError().toString());
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.error))
                            .content(respuesta.getError())
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                            .positiveText(R.string.aceptar)
                            .show();

                }
            }

            // Runs whatever the outcome, so the progress dialog opened in onPreExecute is closed
            // after every reply.
            if(progress.isShowing()){
                progress.dismiss();
            }
        }
    }

}
