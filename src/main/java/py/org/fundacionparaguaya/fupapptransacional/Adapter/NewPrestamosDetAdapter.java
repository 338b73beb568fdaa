/*
 * Lists the instalments of one loan. Paid instalments show the amount paid and a PDF icon. Unpaid
 * ones show the due date and amount. Tapping the icon asks for confirmation. Then imprimir calls
 * PrestamoManager.imprimirRecibo on a background thread. When the reply status is "OK", visualizar
 * downloads the report named in the reply, with the bearer token, and saves it. It then opens
 * PdfWiewActivity with an extra asking for the PDF to be kept. Both methods cast the context to
 * Activity to reach the UI thread, so the adapter must be built with an Activity context.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PrestamoActivo;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.prestamo.PrestamoManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class NewPrestamosDetAdapter extends RecyclerView.Adapter<NewPrestamosDetAdapter.SummonerHolder> {
    private ArrayList<PrestamoActivo> list;
    private Context context;
    private LayoutInflater mInflater;


    public NewPrestamosDetAdapter(Context context, ArrayList<PrestamoActivo> list) {
        this.list = list;
        this.context=context;
        this.mInflater = LayoutInflater.from(context);
    }


    @Override
    public NewPrestamosDetAdapter.SummonerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.list_prestamos_activos, parent, false);
        NewPrestamosDetAdapter.SummonerHolder holder = new NewPrestamosDetAdapter.SummonerHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(NewPrestamosDetAdapter.SummonerHolder holder, int position) {
        final PrestamoActivo prestamo = list.get(position);
        // The instalment number is shown in both branches.
        holder.totcuotas.setText(String.valueOf(prestamo.getCuota()));
        // A paid row reuses fechaop to show the amount paid and relabels it. The separate amount
        // fields are hidden.
        if(prestamo.getPagado()){
            holder.pdf.setVisibility(View.VISIBLE);
            holder.totmonto.setVisibility(View.GONE);
            holder.txtMonto.setVisibility(View.GONE);
            holder.textVto.setText("Monto Pagado:");
            holder.fechaop.setText(Utilities.toStringFromDoubleWithFormat(prestamo.getMonto()));
            // The colour change outlives this bind, which is why the unpaid branch restores the
            // saved colours.
            holder.fechaop.setTextColor(context.getResources().getColor(R.color.colorPrimary));
        }
        else {
            holder.fechaop.setText(Utilities.toStringFromDate(prestamo.getVencimiento()));
            // Restores the layout's original colours captured in the holder, since a recycled
            // holder may still have the paid-row colour.
            holder.fechaop.setTextColor(holder.fechaopColors);
            holder.totmonto.setText(Utilities.toStringFromDoubleWithFormat(prestamo.getMonto()));
            holder.pdf.setVisibility(View.GONE);
            holder.totmonto.setVisibility(View.VISIBLE);
            holder.txtMonto.setVisibility(View.VISIBLE);
            holder.textVto.setText(context.getResources().getText(R.string.fechavencimiento));
        }
        // The listener is set on every row, but the icon is only visible on paid rows, so only
        // those can trigger it.
        holder.pdf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                MaterialDialog dialog = new MaterialDialog.Builder(view.getContext())
                        .title("Visualizar el recibo de pago?")
                        .icon(context.getResources().getDrawable(R.drawable.help_48))
                        .positiveText(context.getResources().getString(R.string.si))
                        .negativeText(context.getResources().getString(R.string.cancelar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Passes the view so imprimir can use its context for the spinner
                                // and toasts.
                                imprimir(prestamo.getIdproformadet(), view);
                            }
                        }).show();
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // Same even/odd view type as the loan list. One layout serves both values.
        return position % 2;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SummonerHolder extends RecyclerView.ViewHolder {

        TextView fechaop,totcuotas,totmonto,textVto,txtMonto;
        ImageView pdf;
        /**
         * Text colours as defined by the layout, kept to undo the paid-row colour.
         */
        ColorStateList fechaopColors;

        private SummonerHolder(View itemView) {
            super(itemView);
            fechaop = (TextView) itemView.findViewById(R.id.prestamoActivoFecha);
            // Captured before any binding so it holds the layout defaults.
            fechaopColors = fechaop.getTextColors();
            totcuotas = (TextView) itemView.findViewById(R.id.prestamoActivoCuotas);
            totmonto = (TextView) itemView.findViewById(R.id.prestamoActivoMonto);
            textVto = (TextView) itemView.findViewById(R.id.textVto);
            txtMonto = (TextView) itemView.findViewById(R.id.txtMonto);
            pdf = (ImageView) itemView.findViewById(R.id.pdf);
        }
    }
    /**
     * Shows the spinner on the calling UI thread, then requests the receipt on a new thread.
     */
    public void imprimir(final Integer id, final View view){
        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(view.getContext())
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    PrestamoManager pm=new PrestamoManager();
                    Respuesta respuesta=pm.imprimirRecibo(id);
                    // The spinner is dismissed as soon as the reply arrives. visualizar then shows
                    // its own spinner for the download.
                    dialog.dismiss();
                    // Only the exact status "OK" proceeds. For example, "ERROR" leads to the
                    // toast. A null status throws and ends in the catch block.
                    if(respuesta.getEstado().equals("OK")){
                        // The reply data's string form becomes both the download path and the
                        // local file name.
                        visualizar(respuesta.getDatos().toString(), context);
                    }else
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                Utilities.sendToast(view.getContext(), "No se puede visualizar el reporte", "error");
                            }
                        });
                }
                catch (Exception e){
                    e.printStackTrace();
                    Utilities.sendToast(view.getContext(), "No se pudo visualizar el reporte", "error");
                }
            }
        }).start();
    }
    /**
     * Called from imprimir's worker thread, so it first posts to the UI thread to build and show
     * the spinner. Then it starts a second thread for the network download.
     */
    public void visualizar(final String filename, final Context context){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AlertDialog dialog = new SpotsDialog.Builder()
                        .setContext(context)
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();
                dialog.show();
                new Thread(new Runnable() {
                    public void run() {
                        try {
                            // Unlike NewPoliticasAdapter, the whole file name is used both in the
                            // URL and as the saved name.
                            String link=ConstantesRestApi.ROOT_URL + "private/download-file/reporte/"+filename;
                            UtilLogger.info("Descargando archivo> "+link);
                            URL url = new URL(link);
                            URLConnection ucon = url.openConnection();
                            ucon.setRequestProperty("Authorization", "Bearer "+CredentialValues.getAccessTokenString());
                            InputStream is = ucon.getInputStream();
                            if (FileStorage.saveToSdCard(is, filename)) {
                                Intent i = new Intent(context, PdfWiewActivity.class);
                                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                i.putExtra("path", filename);
                                // Adds an extra that the policy-document download in
                                // NewPoliticasAdapter does not set.
                                i.putExtra("guardar-pdf","si");
                                context.startActivity(i);
                            }
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            Utilities.sendToast(context, "No se pudo visualizar el reporte", "error");
                        }
                        finally {
                            // Dismisses the download spinner on success, failure, or when saving
                            // returns false.
                            dialog.dismiss();
                        }
                    }
                }).start();
            }
        });
    }
}
