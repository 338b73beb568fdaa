/*
 * Shows a list of PDF file names as cards, lets the user narrow the list with a text query, and
 * downloads and opens a chosen file. The list given to the constructor is the one displayed and is
 * changed in place by filter, while a copy taken at construction is what every filter call
 * searches. Tapping a card opens a confirmation dialog. Its positive button calls visualizar,
 * which fetches the file on a new thread with the stored access token and saves it through
 * FileStorage. Only if saving succeeds does it start PdfWiewActivity with the file name.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class PoliticasAdapter extends RecyclerView.Adapter<PoliticasAdapter.ResultadoViewHolder> {

    /**
     * Displayed items, held by reference: filter clears and refills this same object, so the
     * caller's list changes too.
     */
    private List<String> list;
    /**
     * Snapshot of the items at construction. filter always searches this rather than list, so
     * widening a query brings back items that an earlier, narrower query removed. Items added to
     * list later are never in it.
     */
    private ArrayList<String> listCopy;
    private Context context;
    private Activity activity;

    public PoliticasAdapter(Context context, List<String> list,Activity activity){
        this.context  = context;
        this.list = list;
        this.activity = activity;

        this.listCopy = new ArrayList<>();
        this.listCopy.addAll(list);
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_politicas, parent, false);
        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {

        // Declared final so the click listener and the dialog callback can capture this position's
        // file name.
        final String entity = list.get(position);

        // replace removes every ".pdf" in the name, so "Reglamento.pdf" is shown as "Reglamento".
        holder.tvTituloDefault.setText(entity.replace(".pdf",""));

        holder.cvRespuestas.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                new MaterialDialog.Builder(v.getContext())
                        .title("Visualizar?")
                        .content("Aguarde mientras se descarga el documento")
                        .icon(v.getContext().getResources().getDrawable(R.drawable.help_48))
                        .positiveText(v.getContext().getResources().getString(R.string.si))
                        .negativeText(v.getContext().getResources().getString(R.string.cancelar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                // Passes the full name with its extension, because the download
                                // URL and the saved file both use it.
                                visualizar(entity, v.getContext());
                            }
                        })
                        .show();


            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 0 for even rows and 1 for odd rows. onCreateViewHolder ignores viewType, so both
        // kinds inflate the same card.
        return position % 2;
    }


    /**
     * Matching is a case-insensitive substring test: query "REG" keeps "reglamento.pdf" and
     * "Registro.pdf". A null or empty query restores every item from listCopy.
     */
    public void filter(CharSequence query) {

        ArrayList<String> finalList = new ArrayList<>();

        //Si existe algun valor en el filtro de busqueda
        if(!TextUtils.isEmpty(query)){
            String lowerQuery = query.toString().toLowerCase();
            for (String item: listCopy) {
                //Recorrremos cada elemento de acuerdo al criterio aplicado
                if (item.toLowerCase().contains(lowerQuery)) {
                    finalList.add(item);
                }
            }
        }else{
            finalList.addAll(listCopy);
        }

        //Una vez recorrida el listado, se eliminan lo elementos del listado principal
        list.clear();
        //Luego se cargar los elementos filtrados al listado prinncipal
        list.addAll(finalList);
        //se notifica el evento para que actualice el RecyclerView
        notifyDataSetChanged();

        // Its items were already copied into list by addAll, so clearing it here does not change
        // what is shown.
        finalList.clear();

    }


    public static class ResultadoViewHolder extends RecyclerView.ViewHolder  {

        private TextView tvTituloDefault;
        private CardView cvRespuestas;

        public ResultadoViewHolder(View itemView) {

            super(itemView);

            tvTituloDefault = (TextView) itemView.findViewById(R.id.titulo);
            cvRespuestas = (CardView) itemView.findViewById(R.id.cvRespuestas);
        }


    }

    /**
     * Shows a spinner, then on a background thread requests ROOT_URL +
     * "private/informacion/downloadFile/" + the file name with a Bearer token. It streams the
     * response into FileStorage.saveToSdCard. Any exception on the way ends in an error toast, and
     * no viewer is started.
     */
    public void visualizar(String nombreArchivo, final Context context) {

        final AlertDialog dialog = new SpotsDialog.Builder().setContext(context).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();

        final String filename = nombreArchivo;

        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    dialog.dismiss();

                    String fileURI = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/"+filename;


                    UtilLogger.info("Descargando archivo> "+fileURI);

                    URL url = new URL(fileURI);

                    URLConnection ucon = url.openConnection();
                    // The header has to be set before getInputStream, which opens the connection.
                    // Request properties cannot be changed after that.
                    ucon.setRequestProperty("Authorization", "Bearer "+ CredentialValues.getAccessTokenString());

                    InputStream is = ucon.getInputStream();

                    if(FileStorage.saveToSdCard(is,filename)){

                        Intent intent = new Intent(context, PdfWiewActivity.class);
                        // This flag lets startActivity work when context is not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The viewer receives only the file name under "path", the same name
                        // passed to saveToSdCard.
                        intent.putExtra("path", filename);
                        context.startActivity(intent);
                    }

                }catch (Exception e){
                    e.printStackTrace();
                    Utilities.sendToast(context, "No se pudo visualizar el reporte", "error");
                }

            }
        }).start();
    }


}
