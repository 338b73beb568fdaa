/*
 * A RecyclerView adapter that shows one card per cinema event and lets the user book or change
 * seats through a dialog and a background request. onBindViewHolder sets each card from the
 * remaining seats (cupo minus cantidad) or from a server message code, and wires the button to
 * reservar. reservar opens a quantity dialog bounded by those seats and by five, and on a valid
 * entry starts MyTask. MyTask posts the booking, then restyles the same card and shows a result
 * dialog. The adapter fields progress and respuesta are shared by every task this adapter starts.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.Snackbar;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cineevento;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.InputFilterMinMax;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

/**
 * The row layout is cardview_cine; the list and Context are kept as given and read on every bind
 * and click.
 */
public class OldCineAdapter extends RecyclerView.Adapter<OldCineAdapter.CineViewHolder>  {

    List<Cineevento> eventos;
    Context context;
    private ProgressDialog progress;
    /**
     * Written by MyTask.doInBackground and read in onPostExecute, so a later task overwrites the
     * result of an earlier one.
     */
    Respuesta respuesta;

    public OldCineAdapter(List<Cineevento> eventos, Context context) {
        this.eventos = eventos;
        this.context =context;

    }

    @Override
    public CineViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_cine, parent, false);

        return new CineViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final CineViewHolder holder, int position) {
        final Cineevento evento = eventos.get(position);
        holder.fecha.setText(evento.getFechahora() + "hs.");
        // The event id is kept as text in a hidden TextView and parsed back with Integer.parseInt
        // when the button is clicked.
        holder.idCine.setText(String.valueOf(evento.getIdcineenveto())) ;
        holder.lugar.setText(evento.getDescripcioncine());
        System.out.println(evento.toString());
        holder.reservar.setVisibility(View.VISIBLE);
        holder.reservar.setEnabled(true);
        holder.reservar.setFocusable(true);
        holder.reservar.setText("Reservar");
        holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        holder.reservar.setOnClickListener(null);
        holder.cupos.setTextColor(context.getResources().getColor(R.color.colorYoutube));

        // Seats still free, captured by both click listeners; for example cupo 10 and cantidad 8
        // give dif 2, which shows "Sólo quedan 2 lugares.".
        final int dif = evento.getCupo() - evento.getCantidad();
        boolean cines =  evento.getCine().booleanValue();
        // When getCine() is true the event is open for a new booking, and the dialog minimum is
        // "1"; otherwise the server message code decides the card.
        if(cines){
            holder.reservar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(Utilities.isNetworkConnected(context)) {
                        // Passes the card's own fecha, lugar and id texts, so the dialog shows
                        // exactly what the card shows.
                        reservar(holder.fecha.getText().toString(), holder.lugar.getText().toString(), Integer.parseInt((holder.idCine.getText().toString().trim())), "1", dif, holder, v.getContext());
                    } else {
                        Snackbar.make(v, R.string.verifiqueInternet,Snackbar.LENGTH_LONG).show();
                    }
                }
            });
            // Zero or negative seats left disables the button; one to three warns with the count;
            // four or more shows the server message.
            if(dif < 1){
                holder.cupos.setText("No quedan lugares diponibles") ;
                holder.reservar.setEnabled(false);
                holder.reservar.setFocusable(false);
                holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
            } else if(dif < 4){
                holder.cupos.setText("Sólo quedan " + dif + " lugares.");
            } else {
                holder.cupos.setText(evento.getMensaje());
            }
        } else {
            holder.cupos.setText(evento.getMensaje());
            // Codes "1" and "3" disable booking; "2" turns the button into change or cancel,
            // opening the dialog with minimum "0". Any other message keeps the reset look with no
            // click listener.
            switch (evento.getMensaje()){
                case "1":
                    holder.cupos.setText(context.getResources().getString(R.string.cine_no_habilitado));
                    holder.reservar.setEnabled(false);
                    holder.reservar.setFocusable(false);
                    holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
                    break;
                case "2":
                    holder.cupos.setText("Ya tienes " + evento.getCantidadReservada() + " reservas realizadas");
                    holder.cupos.setTextColor(context.getResources().getColor(R.color.colorAccentDark));
                    holder.reservar.setText("Cambiar o Anular Reservación");
                    holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                    holder.reservar.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(Utilities.isNetworkConnected(context)){
                                // Minimum "0" lets the user enter zero, and the dialog then shows
                                // its cancel note.
                                reservar(holder.fecha.getText().toString(), holder.lugar.getText().toString(), Integer.parseInt((holder.idCine.getText().toString().trim())), "0", dif, holder, v.getContext());
                            } else {
                                Snackbar.make(v, R.string.verifiqueInternet,Snackbar.LENGTH_LONG).show();
                            }
                        }
                    });
                    break;
                case "3" :
                    holder.cupos.setText(context.getResources().getString(R.string.cine_no_habilitado));
                    holder.reservar.setEnabled(false);
                    holder.reservar.setFocusable(false);
                    holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.windowBackground));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Builds and shows the booking dialog; minimo is the lowest allowed quantity as text and
     * disponibles the free seats.
     */
    public void reservar(String fecha, String pelicula, Integer idcine, String minimo, Integer disponibles, final CineViewHolder holder, final  Context context){
        String maximo;
        MaterialDialog dialog;
        // autoDismiss(false) keeps the dialog open after Accept until validation passes, so a
        // wrong quantity can be corrected in place.
        dialog = new MaterialDialog.Builder(context)
                .title("Reservar")
                .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                .customView(R.layout.layout_reserva_cine, true)
                .icon(context.getResources().getDrawable(R.drawable.icons8_new_ticket_48))
                .autoDismiss(false)
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                })
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        EditText reservaCantidad =  (EditText) dialog.getCustomView().findViewById(R.id.reservaCantidad);
                        // The entry must be non-empty, at least minimo and at most 5; only then is
                        // the dialog closed and one MyTask started with the typed quantity.
                        if(Validation.hasText(reservaCantidad) && Validation.minValue(reservaCantidad, Integer.parseInt(minimo), context) && Validation.maxValue(reservaCantidad, 5, context)) {
                            dialog.dismiss();
                            new MyTask(context, idcine, Integer.parseInt((reservaCantidad.getText().toString().trim())), holder).execute();
                        }
                    }
                }).build();
        View customView = dialog.getCustomView();
        final TextView reservaFecha = (TextView) customView.findViewById(R.id.reservaFecha);
        final TextView rservaPelicula = (TextView)customView.findViewById(R.id.reservaPelicula);
        final EditText reservaCantidad = (EditText)customView.findViewById(R.id.reservaCantidad);
        final TextView textCancel = (TextView) customView.findViewById(R.id.textCancel);
        reservaFecha.setText(fecha);
        rservaPelicula.setText(pelicula);
        // The upper bound is the smaller of the free seats and 5: disponibles 3 gives "3",
        // disponibles 8 gives "5".
        if(disponibles < 5) {
            maximo = String.valueOf(disponibles);
        } else {
            maximo = "5";
        }
        // The filter limits what can be typed; the checks on Accept run again on the final text.
        reservaCantidad.setFilters(new InputFilter[]{ new InputFilterMinMax(minimo, maximo)});
        // The cancel note is shown only in the change or cancel flow, which passes "0".
        if(minimo.equals("0")){
            textCancel.setVisibility(View.VISIBLE);
        } else {
            textCancel.setVisibility(View.GONE);
        }
        dialog.show();
    }
    @Override
    public int getItemCount() {
        return eventos.size();
    }

    /**
     * Opens a URL with ACTION_VIEW. getPackageInfo throws when the YouTube app is not installed,
     * and that path starts the same intent from the catch block, so either way the system picks
     * the handler.
     */
    public void irYoutube(Context context, String url){
        try {
            context.getPackageManager()
                    .getPackageInfo("com.google.android.youtube", 0);
            Intent youtube = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(youtube);

        } catch (Exception e) {
            context.startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url)));
        }
    }

    /**
     * Looks up every card view once, so binds do not repeat findViewById.
     */
    public static class CineViewHolder extends RecyclerView.ViewHolder {

        private FloatingActionButton fab;
        private ProgressBar progressBar;
        private TextView fecha;
        private TextView pelicula;
        private TextView lugar;
        private TextView cupos;
        private TextView idCine;
        private  Button reservar;

        public CineViewHolder(View itemView) {
            super(itemView);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoaderCard);
            fecha = (TextView) itemView.findViewById(R.id.cineFecha);
            pelicula = (TextView) itemView.findViewById(R.id.cinePelicula);
            lugar = (TextView) itemView.findViewById(R.id.cineLugar);
            cupos = (TextView) itemView.findViewById(R.id.cineCupos);
            idCine = (TextView) itemView.findViewById(R.id.idCine) ;
            reservar = (Button) itemView.findViewById(R.id.cineReservar);
            fab = (FloatingActionButton) itemView.findViewById(R.id.cinefab);
        }
    }

    /**
     * Sends one booking request for an event and quantity off the main thread, then updates the
     * holder that started it.
     */
    private class MyTask extends AsyncTask<String, String, String> {

        private Context context;
        private Integer idcine;
        private Integer cantidad;
        CineViewHolder holder;

        public MyTask(Context context, Integer idcine, Integer cantidad, CineViewHolder holder){
            this.context = context;
            this.idcine = idcine;
            this.cantidad = cantidad;
            this.holder = holder;
        }

        @Override
        protected void onPreExecute() {
            // Non-cancelable progress dialog stored in the adapter field and dismissed at the end
            // of onPostExecute.
            progress = ProgressDialog.show(context, context.getResources().getString(R.string.enviandoDatos),
                    context.getResources().getString(R.string.esperar), false, false);
            super.onPreExecute();
        }


        @Override
        protected String doInBackground(String... params) {
            // Reset before the call, so if clientSM throws, the fresh Respuesta stays in place and
            // no earlier result is reused.
            respuesta = new Respuesta();

            try {
                ClienteServicioManager clientSM = new ClienteServicioManager();
                respuesta = clientSM.reservarCine(idcine, cantidad);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return respuesta.getEstado();
        }

        @Override
        protected void onPostExecute(String result) {
            // A null estado skips all card and dialog updates; the progress dialog is still closed
            // below.
            if(respuesta.getEstado() != null){

                // On "OK" the card switches to the change or cancel look and shows the server
                // data. Error code "3" then restores the initial reserve look and text.
                if (respuesta.getEstado().equals("OK")) {
                    System.out.println("Respuesta: " + respuesta.getDatos().toString());
                    holder.reservar.setText("Cambiar o Anular Reservación");
                    holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.colorAccent));
                    holder.cupos.setText(respuesta.getDatos().toString());
                    if(respuesta.getError().equals("3")){
                        holder.reservar.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
                        holder.reservar.setText("Reservar");
                        holder.cupos.setText("Reserve desde aquí");
                        holder.cupos.setTextColor(context.getResources().getColor(R.color.colorYoutube));
                    }

                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.procesoExitoso))
                            .content(respuesta.getDatos().toString())
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                            .positiveText(R.string.aceptar)
                            .show();

                } else {
                    // Any estado other than "OK" writes the error onto the card and shows it in an
                    // error dialog.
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
            // Runs on every outcome, so the blocking progress dialog never stays on screen.
            if(progress.isShowing()){
                progress.dismiss();
            }
        }
    }
}
