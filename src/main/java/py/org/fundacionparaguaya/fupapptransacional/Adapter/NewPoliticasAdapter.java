/*
 * Shows a page of Documento entries as cards that can be tapped, and opens the chosen document's
 * PDF. Tapping a card opens a confirmation dialog. Confirming starts visualizar and records an
 * Apilog entry. visualizar shows a spinner and fetches the file on a new thread, sending the
 * stored access token as a bearer header. It saves the file through FileStorage and then launches
 * PdfWiewActivity with the saved file name. The page, the context and the click closures are the
 * only state shared between binding and download.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Documento;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.pojo.Page;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class NewPoliticasAdapter extends RecyclerView.Adapter<NewPoliticasAdapter.ResultadoViewHolder>{

    /**
     * Used when recording the API log. The download itself uses the clicked view's context
     * instead.
     */
    private Context context;
    private Activity activity;
    /**
     * getContent() supplies the rows for both binding and getItemCount, so indexes must agree
     * between them.
     */
    private Page<Documento> list;
    public NewPoliticasAdapter(Context context, Activity activity, Page<Documento> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }
    @Override
    public ResultadoViewHolder onCreateViewHolder(final ViewGroup viewGroup, int i) {
        // attachToRoot is false because the RecyclerView attaches the item view itself.
        View itemView = LayoutInflater
                .from(viewGroup.getContext())
                .inflate(R.layout.card_politicas, viewGroup, false);

        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final NewPoliticasAdapter.ResultadoViewHolder holder, final int position) {
        // Any failure while binding, such as a position outside the page content, only prints the
        // stack trace and leaves the holder as it was.
        try {
            // The item is final so the listener and dialog callbacks capture the document for this
            // position at bind time.
            final Documento entity = list.getContent().get(position);
            holder.tvTituloDefault.setText(entity.getDescripcion());
            // The listener is replaced on every bind, so a recycled card always opens the document
            // it currently shows.
            holder.cvRespuestas.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    MaterialDialog dialog = new MaterialDialog.Builder(view.getContext())
                            .title("Visualizar?")
                            .content("Aguarde mientras se descarga el documento")
                            .icon(view.getContext().getResources().getDrawable(R.drawable.help_48))
                            .positiveText(view.getContext().getResources().getString(R.string.si))
                            .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The download starts before logging. A failure while logging
                                    // is swallowed, so it cannot stop the download already running
                                    // on its own thread.
                                    visualizar(entity.getPdf(), view.getContext());
                                    try {
                                        // Concatenating with "" turns a null number, description
                                        // or pdf into the text "null" instead of throwing.
                                        Apilog apilog = new Apilog("politicas", ""+entity.getNumero(), ""+entity.getDescripcion(), ""+entity.getPdf(), "APP");
                                        Utilities.grabarApiLog(apilog, context);
                                    } catch (Exception e) {

                                    }
                                }
                            }).show();
                }
            });
        }
        catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // The count comes from the same page content used in onBindViewHolder.
        return list.getContent().size();
    }

    /**
     * Looks up the title and card views once per holder so binding only sets text and listeners.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTituloDefault;
        private CardView cvRespuestas;

        public ResultadoViewHolder(View v) {
            super(v);
            tvTituloDefault = (TextView) v.findViewById(R.id.titulo);
            cvRespuestas = (CardView) v.findViewById(R.id.cvRespuestas);
        }
    }
    /**
     * Must be called on the UI thread because it builds and shows the spinner dialog before
     * handing the network work to a background thread.
     */
    public void visualizar(final String filename, final Context context){
        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            public void run() {
                try {
                    System.out.println(filename);
                    // the third path segment is used as the local file name
                    String[] spliteado=filename.split("/");
                    // The URL uses the whole unsplit path, while only one segment becomes the
                    // local name.
                    String link=ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/"+filename;
                    UtilLogger.info("Descargando archivo> "+link);
                    URL url = new URL(link);
                    URLConnection ucon = url.openConnection();
                    // The token is read at download time, so the current credentials are sent.
                    ucon.setRequestProperty("Authorization", "Bearer "+CredentialValues.getAccessTokenString());
                    InputStream is = ucon.getInputStream();
                    // For "a/b/c.pdf" the split gives ["a","b","c.pdf"], and the file is saved as
                    // "c.pdf". A path with fewer than three segments throws here and ends in the
                    // error toast. If saving returns false, no viewer opens and no toast is shown.
                    if (FileStorage.saveToSdCard(is, spliteado[2])) {
                        Intent i = new Intent(context, PdfWiewActivity.class);
                        // NEW_TASK lets startActivity work even when the context is not an
                        // Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Passes the same name given to saveToSdCard, so the viewer receives the
                        // saved file's name.
                        i.putExtra("path", spliteado[2]);
                        context.startActivity(i);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                    Utilities.sendToast(context, "No se pudo visualizar el reporte", "error");
                }
                finally {
                    // Runs on success, failure and the save-returned-false case alike, so the
                    // spinner never stays up after the thread ends.
                    dialog.dismiss();
                }
            }
        }).start();
    }
}
