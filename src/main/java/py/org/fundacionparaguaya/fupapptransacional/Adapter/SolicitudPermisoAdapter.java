/*
 * Lists SolicitudPermiso requests as cards showing type, dates and state, each with an options
 * button that opens the permiso_menu popup. The download item fetches the request's PDF from the
 * REST server with the current bearer token, saves it through FileStorage and opens
 * PdfWiewActivity on the saved file name. The cancel item asks for confirmation, only for
 * PENDIENTE requests, and then calls anularSolicitudPermiso. That method shows a waiting dialog
 * and calls PermisoManager on a new thread. It posts the dismissal and then a success or error
 * dialog back through runOnUiThread, so the context must be a PermisoActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.nomina.PermisoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPermiso;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.permiso.PermisoActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class SolicitudPermisoAdapter extends RecyclerView.Adapter<SolicitudPermisoAdapter.ResultadoViewHolder> {

    private Context context;
    private List<SolicitudPermiso> list;

    public SolicitudPermisoAdapter(Context context, List<SolicitudPermiso> list) {
        this.context = context;
        this.list=list;
    }


    @Override
    public int getItemCount() {
        // A null list reports zero rows, so the adapter can be attached before data arrives.
        return list!=null ? list.size() : 0;
    }


    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_solicitud_permiso,parent,false);
         return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder,final int position) {
        // The whole bind is wrapped in the try; if a getter or toString throws, the error is only
        // printed and the row keeps any text already set.
        try {
            final SolicitudPermiso entity = list.get(position);
            holder.descripcion.setText(entity.getTipopermiso().getDescripcion());
            holder.fecha1.setText(entity.getDesde().toString());
            holder.fecha2.setText(entity.getHasta().toString());
            holder.estado.setText(entity.getEstado());


            // A final copy of the button lets the anonymous listener anchor the popup to it.
            final ImageButton button = holder.buttonOptions;
            holder.buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A new popup is built on each tap and bound to this row's captured entity.
                    PopupMenu popup = new PopupMenu(context, button);

                    popup.inflate(R.menu.permiso_menu);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            // Handled items return true; any other item falls through to return
                            // false.
                            if (item.getItemId() == R.id.itemDescargar) {
                                try {
                                    // A null or empty pdf field shows the toast instead of making
                                    // a request.
                                    if (entity.getPdf() != null && !entity.getPdf().equals("")) {
                                        // Splitting "/permisos/" + pdf on "/" gives ["",
                                        // "permisos", pdf], so index 2 is the file name; for pdf
                                        // "a.pdf", rutaArchivo[2] is "a.pdf". If pdf itself
                                        // contains a slash, index 2 holds only its first segment.
                                        String archivo = "/permisos/" + entity.getPdf();
                                        String[] rutaArchivo = archivo.split("/");

                                        String url = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/" + archivo;
                                        UtilLogger.info("Descargando archivo> " + url);
                                        URL newUrl = new URL(url);
                                        URLConnection uc = newUrl.openConnection();

                                        // The header must be set before getInputStream, which
                                        // sends the request; setting it on a connected
                                        // URLConnection throws IllegalStateException.
                                        uc.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());

                                        InputStream is = uc.getInputStream();
                                        // The viewer opens only when saveToSdCard returns true,
                                        // and it receives just the file name under "path"; on
                                        // false nothing is shown.
                                        if (FileStorage.saveToSdCard(is, rutaArchivo[2])) {
                                            Intent intent = new Intent(context, PdfWiewActivity.class);
                                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work even
                                            // when the context is not an Activity.
                                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                            intent.putExtra("path", rutaArchivo[2]);
                                            context.startActivity(intent);
                                        }
                                    } else {
                                        Toast.makeText(context, "No se encontró un archivo PDF", Toast.LENGTH_SHORT).show();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, "No se pudo descargar el archivo", Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }
                            if (item.getItemId() == R.id.itemAnular) {
                                // Only a request whose state is exactly "PENDIENTE" can be
                                // cancelled; any other state gets the explanatory toast.
                                if (entity.getEstado().equals("PENDIENTE")) {
                                    new MaterialDialog.Builder(context)
                                            .title("¿Está seguro?")
                                            .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                            .positiveText(context.getResources().getString(R.string.aceptar))
                                            .negativeText(context.getResources().getString(R.string.cancelar))
                                            .autoDismiss(false)
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    // The confirmation is closed first so it does not
                                                    // stay behind the waiting dialog opened by
                                                    // anularSolicitudPermiso.
                                                    dialog.dismiss();

                                                    // The adapter's list is not changed after
                                                    // cancelling; the success dialog asks the user to
                                                    // refresh instead.
                                                    anularSolicitudPermiso(entity.getIdsolicitudpermiso());
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .build()
                                            .show();
                                } else {
                                    Toast.makeText(context, "Solo puedes ANULAR una solicitud con estado PENDIENTE", Toast.LENGTH_SHORT).show();
                                }
                                return true;
                            }
                            return false;
                        }
                    });
                    popup.show();
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Caches the card's views, looked up once per inflated card.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{

        private CardView cvRespuestas;
        private TextView descripcion;
        private TextView fecha1;
        private TextView fecha2;
        private TextView estado;
        private RelativeLayout rlAdjunto;
        private ImageButton buttonOptions;

        public ResultadoViewHolder(View itemView) {
            super(itemView);

            cvRespuestas= (CardView)itemView.findViewById(R.id.cvRespuestas);
            descripcion= (TextView)itemView.findViewById(R.id.descripcion);
            fecha1= (TextView)itemView.findViewById(R.id.fecha1);
            fecha2= (TextView)itemView.findViewById(R.id.fecha2);
            estado= (TextView)itemView.findViewById(R.id.estado);
            rlAdjunto= (RelativeLayout) itemView.findViewById(R.id.rlAdjunto);
            buttonOptions= (ImageButton)itemView.findViewById(R.id.buttonOptions);

        }

    }

    /**
     * Cancels the request with the given id on the server. The waiting dialog is shown on the
     * calling thread, and the blocking PermisoManager call runs on a new thread. All dialog work
     * goes back through PermisoActivity.runOnUiThread, which ties this adapter to being built with
     * a PermisoActivity context.
     */
    private void anularSolicitudPermiso(final Integer idsolicitud){
        android.app.AlertDialog waitingDialog=new SpotsDialog.Builder().setContext(context).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        waitingDialog.show();
        // A final alias lets the anonymous Runnables below refer to the waiting dialog.
        final android.app.AlertDialog dialog=waitingDialog;
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    // Runs off the UI thread and blocks until the server answers.
                    final Respuesta respuesta=new PermisoManager().anularSolicitudPermiso(idsolicitud);
                    ((PermisoActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                    // Only the exact state "OK" counts as success; any other value shows the error
                    // dialog.
                    if(respuesta.getEstado().equals("OK")){
                        ((PermisoActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The success dialog shows the server's getDatos() as text.
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(context.getResources().getString(R.string.aceptar))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog materialDialog, DialogAction dialogAction) {
                                                // The list is not reloaded here, so the toast tells
                                                // the user to refresh to see the new state.
                                                Toast.makeText(context,"Refrescar el listado para obtener los cambios",Toast.LENGTH_SHORT).show();
                                            }
                                        })
                                        .show();

                            }
                        });
                    }else{
                        ((PermisoActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // If getError is null, the message stays empty and the error
                                // dialog shows only its title and icon.
                                String mensaje="";
                                if(respuesta.getError()!=null){
                                    mensaje=respuesta.getError().toString();
                                }

                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.error))
                                        .content(mensaje)
                                        .titleColor(context.getResources().getColor(R.color.error))
                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(context.getResources().getString(R.string.aceptar))
                                        .show();

                            }
                        });
                    }

                } catch (Exception e) {
                    // Exceptions on this thread are only printed; no dialog reports them to the
                    // user.
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
