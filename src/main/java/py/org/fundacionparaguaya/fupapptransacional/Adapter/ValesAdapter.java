/*
 * Shows a list of Agenteclienteservicio records as cards with service, sanatorio, date, code and a
 * state badge whose text and color come from the state id. Cards in state 1 open a dialog offering
 * to view or annul the record. Viewing goes through descargarVale, which gets a file name from
 * ClienteServicioManager, downloads the file with the bearer token, saves it with FileStorage and
 * opens it through visualizar. Annulling goes through anularVale. Both network paths run on a new
 * thread and post their dialogs and toasts back through the Activity passed in. Each view holder
 * records the badge background and details visibility from the inflated layout, so every bind can
 * restore them before applying a state.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.cine.ClienteServicioManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Agenteclienteservicio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ValesAdapter extends RecyclerView.Adapter<ValesAdapter.ValesViewHolder> {

    /**
     * Rows read by position, kept as the caller passed them.
     */
    List<Agenteclienteservicio>list ;
    Context context;
    /**
     * Used to post toasts and dialogs from the download and annul threads; also passed through to
     * those methods from the card dialog.
     */
    Activity activity;

    public ValesAdapter(List<Agenteclienteservicio> list,Context context, Activity activity){
        this.list= list;
        this.context = context;
        this.activity = activity;
    }

    @Override
    public ValesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_vale_sanatorio,viewGroup,false);


        return new ValesViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ValesViewHolder holder, int i) {
        final Agenteclienteservicio entity = list.get(i);
        holder.servicio.setText(entity.getDescripcion());
        holder.sanatorio.setText(entity.getSanatorio());
        holder.fecha.setText(Utilities.toStringFromDate(entity.getFecha()));
        holder.codigo.setText(entity.getCodigo());
        // Restores the details line and badge background to how the layout first inflated them, so
        // a recycled holder that showed another state starts clean. newDrawable gives this badge
        // its own drawable instead of one shared across cards.
        holder.prestamoDetalles.setVisibility(holder.detallesVisibilidad);
        holder.estado.setBackgroundDrawable(holder.estadoFondo == null ? null : holder.estadoFondo.newDrawable());

        // Elapsed time between the login's today value and the record's date. If the calculation
        // throws, it stays 0, so a state 1 card then shows the full 15 days.
        Long days = new Long(0);
        try {
            days = Fecha.getTiempoTranscurrido(CredentialValues.getLoginData().getToday(), entity.getFecha(), 1);
        }catch (Exception e){
            e.printStackTrace();
        }
        // States 0, 2, 3 and 4 each set a text and a background color. State 1 shows the details
        // line and the remaining days on the restored background. Any other id changes neither
        // here.
        switch (entity.getIdestado()){
            case 0:
                holder.estado.setText("Sin Info");
                holder.estado.setBackgroundColor(context.getResources().getColor(R.color.secondary_text));
                break;
            case 1:
                holder.prestamoDetalles.setVisibility(View.VISIBLE);
                // Remaining days are 15 minus elapsed days; for example, 4 elapsed gives "Válido
                // por 11 días".
                holder.estado.setText("Válido por " + (15 - days.intValue()) + " días");

                break;
            case 2:
                holder.estado.setText("Utilizado");
                holder.estado.setBackgroundColor(context.getResources().getColor(R.color.online));

                break;
            case 3:
                holder.estado.setText("Vencido");
                holder.estado.setBackgroundColor(context.getResources().getColor(R.color.offline));

                break;
            case 4:
                holder.estado.setText("Anulado");
                holder.estado.setBackgroundColor(context.getResources().getColor(R.color.danger));

                break;
            default:
                break;
        }

        // Only a valid vale (state 1) gets the action menu. Other states get their listener
        // cleared.
        if(entity.getIdestado()==1) {
            holder.card.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {

                    // Neutral closes the dialog, positive downloads and shows the file, negative
                    // annuls the record.
                    new MaterialDialog.Builder(v.getContext())
                            .title(entity.getDescripcion())
                            .content("Que desea hacer?")
                            .neutralText(v.getContext().getResources().getString(R.string.cerrar))
                            .positiveText(v.getContext().getResources().getString(R.string.visualizar))
                            .negativeText(v.getContext().getResources().getString(R.string.anular))
                            .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                            .negativeColor(context.getResources().getColor(R.color.error))
                            .onNeutral(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    descargarVale(v,entity.getIdagenteclienteservicio(),activity);
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {

                                    // Annulling is attempted only with a network connection;
                                    // without one, this button starts nothing.
                                    if(Utilities.isNetworkConnected(v.getContext())) {

                                        anularVale(v,entity.getIdagenteclienteservicio(),activity);
                                    }

                                }
                            }).show();
                }
            });
        } else {
            // Needed because holders are reused: a card that once held a state 1 record would
            // otherwise keep its listener.
            holder.card.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static class ValesViewHolder extends RecyclerView.ViewHolder{

        private TextView servicio;
        private TextView sanatorio;
        private TextView fecha;
        private TextView estado;
        private TextView codigo;
        private TextView prestamoDetalles;
        private CardView card;
        /**
         * Badge background as inflated, kept as a constant state so each bind can make a fresh
         * copy from it.
         */
        private Drawable.ConstantState estadoFondo;
        /**
         * Visibility of the details line as inflated, restored on every bind.
         */
        private int detallesVisibilidad;

        public ValesViewHolder(View v){
            super(v);

            servicio        =(TextView)v.findViewById(R.id.servicio);
            sanatorio       =(TextView)v.findViewById(R.id.sanatorio);
            fecha           =(TextView)v.findViewById(R.id.fecha);
            estado          =(TextView)v.findViewById(R.id.estado);
            codigo          =(TextView)v.findViewById(R.id.codigo);
            prestamoDetalles=(TextView)v.findViewById(R.id.prestamoDetalles);
            card            =(CardView)v.findViewById(R.id.cvVales);
            estadoFondo = estado.getBackground() == null ? null : estado.getBackground().getConstantState();
            detallesVisibilidad = prestamoDetalles.getVisibility();

        }
    }

    /**
     * Shows a spinner, then on a new thread looks up the record's file by id. On "OK" it downloads
     * the file, saves it and opens the viewer. Each failure path shows the toast "No se pudo
     * visualizar el reporte" on the UI thread.
     */
    public void descargarVale(View v, final Integer id, final Activity activity){
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(v.getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();


        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    ClienteServicioManager manager = new ClienteServicioManager();
                    final Respuesta respuesta = manager.getValesById(id);
                    dialog.dismiss();
                    if(respuesta.getEstado().equals("OK")){

                        try{
                            // The response data's text is used as the file name in three places:
                            // the download path, the saved file and the viewer extra. For example,
                            // data "x.pdf" gives ROOT_URL followed by
                            // "private/servicios/downloadFile/x.pdf".
                            String downloadFileLink = ConstantesRestApi.ROOT_URL + "private/servicios/downloadFile/" +respuesta.getDatos().toString();
                            UtilLogger.info("Descargando archivo> " + downloadFileLink);

                            URL url = new URL(downloadFileLink);
                            URLConnection urlConnection = url.openConnection();
                            // The stored access token goes in a Bearer Authorization header. It
                            // has to be set before getInputStream opens the connection.
                            urlConnection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());

                            UtilLogger.info("NO se encontro el archivo");

                            // The viewer opens only when saveToSdCard reports success; otherwise
                            // the failure toast is shown.
                            if (FileStorage.saveToSdCard(urlConnection.getInputStream(), respuesta.getDatos().toString())){
                                visualizar(respuesta.getDatos().toString());

                            }else {
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        Toast.makeText(context, "No se pudo visualizar el reporte", Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }

                        }catch (Exception e){
                            e.printStackTrace();

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(context, "No se pudo visualizar el reporte", Toast.LENGTH_SHORT).show();
                                }
                            });

                        }

                    }
                    else {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(context, "No se pudo visualizar el reporte", Toast.LENGTH_SHORT).show();
                            }
                        });
                    }
                }catch (Exception e){
                    // Failures outside the download block, such as the lookup call throwing, close
                    // the spinner on the UI thread and show the same toast.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(context, "No se pudo visualizar el reporte", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Opens PdfWiewActivity with the saved file name in the "path" extra. FLAG_ACTIVITY_NEW_TASK
     * lets startActivity work when context is not an Activity.
     */
    public void visualizar(String nombreArchivo){
        Intent intent = new Intent(context, PdfWiewActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("path", nombreArchivo);
        context.startActivity(intent);
    }

    /**
     * Asks ClienteServicioManager to annul the record with this id on a new thread. Then, on the
     * UI thread, it closes the spinner and shows the response data on "OK" or the response error
     * otherwise. The list is neither changed nor refreshed here, so the card keeps its shown state
     * until the adapter gets new data.
     */
    public void anularVale(final View v, final Integer id, final Activity activity){
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(v.getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {

                try{
                    ClienteServicioManager clienteServicioManager = new ClienteServicioManager();
                    final Respuesta respuesta = clienteServicioManager.anularVale(id);

                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (respuesta.getEstado().equals("OK")) {
                                new MaterialDialog.Builder(v.getContext())
                                        .title(v.getContext().getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .titleColor(v.getContext().getResources().getColor(R.color.colorPrimary))
                                        .icon(v.getContext().getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(R.string.aceptar)
                                        .show();
                            } else {
                                new MaterialDialog.Builder(v.getContext())
                                        .title(v.getContext().getResources().getString(R.string.error))
                                        .content(respuesta.getError())
                                        .titleColor(v.getContext().getResources().getColor(R.color.colorPrimary))
                                        .icon(v.getContext().getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(R.string.aceptar)
                                        .show();
                            }
                        }
                    });

                }catch (final Exception e){
                    // On an exception the message text is shown, built with the adapter context
                    // rather than the view's. The spinner is dismissed first.
                    e.printStackTrace();
                    activity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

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
}
