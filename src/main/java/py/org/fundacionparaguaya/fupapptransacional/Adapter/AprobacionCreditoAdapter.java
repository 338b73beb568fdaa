/*
 * Lists credit requests awaiting approval as cards, and lets the user act on each one: approve it,
 * send it back or forward, reject it, or open its PDF documents. Tapping a card opens a detail
 * dialog whose buttons show a confirmation dialog first. Approve, back and forward then require a
 * comment through mostarDialogComentario; reject asks for a reason instead. Every path ends in
 * procesar, which moves the request on the server in a background thread and reports the result on
 * the UI thread. The context, list and activity are static and set by the constructor, so procesar
 * and imprimir only work after an adapter exists. Their runOnUiThread casts also need the context
 * to be a HomeActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitud;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.solicitud.SolicitudManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

/**
 * Clase que se encarga de mostrar las solicitudes de credito que se encuentran en Aprobacion.
 */

public class AprobacionCreditoAdapter extends RecyclerView.Adapter<AprobacionCreditoAdapter.ResultadoViewHolder> {


    /**
     * Shared with the static procesar and imprimir methods. Each new adapter replaces it for every
     * instance, so the most recently built adapter decides where dialogs and toasts appear.
     */
    private static Context context;
    /**
     * Reject reason code as text, starting at "1". The reject dialog overwrites it, and procesar
     * later parses it with Integer.parseInt, so it must hold digits when that call happens.
     */
    public static String motivo = "1";
    /**
     * Backs getItemCount and onBindViewHolder, and refreshData removes entries from it in place.
     * Because it is static, a second adapter swaps the data the first one reads.
     */
    private static List<py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitud> solicitud;
    private static Activity activity;


    /**
     * Stores all three arguments in the static fields and keeps no per-instance state, so
     * constructing an adapter also rebinds the static helpers.
     */
    public AprobacionCreditoAdapter(Context context, List<py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitud> solicitud, Activity activity) {
        AprobacionCreditoAdapter.context = context;
        AprobacionCreditoAdapter.solicitud = solicitud;
        AprobacionCreditoAdapter.activity = activity;
    }

    @Override
    public AprobacionCreditoAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_aprobacion_credito, viewGroup, false);
        ResultadoViewHolder hvh = new ResultadoViewHolder(v);
        return hvh;
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, final int position) {


        // The final copy lets the anonymous click listeners below keep a reference to this row's
        // request after onBindViewHolder returns.
        final Solicitud entity = solicitud.get(position);
        holder.id.setText(entity.getIdsolicitud().toString());
        holder.nombreapellido.setText(entity.getNombres() + " " + entity.getApellidos());
        holder.fecha.setText(entity.getFechasolicitud());
        holder.sucursal.setText(entity.getSucursal());
        // Numeric document numbers are shown with Utilities' int formatting. A value with letters,
        // or one too large for an int, makes parseInt throw, and the raw text is shown instead.
        try {
            holder.cedula.setText(Utilities.toStringFromIntWithFormat(Integer.parseInt(entity.getDocumento())));
        } catch (NumberFormatException nfe) {
            holder.cedula.setText(entity.getDocumento());
        }
        holder.monto.setText("Gs. " + Utilities.toStringFromDoubleWithFormat(entity.getImporte()));
        // Shows the adapter position, not the request id, so the value shifts when earlier rows
        // are removed.
        holder.pos.setText(String.valueOf(position));
        int idperfil = CredentialValues.getLoginData().getPerfilactual().getIdperfil();

        // Every action on a request starts from this card click. It builds a fresh detail dialog
        // each time, so the buttons always act on this row's entity.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The listeners below dismiss this dialog themselves after their confirmation
                // succeeds, so the detail view closes once an action is handed on.
                final com.afollestad.materialdialogs.MaterialDialog dialog = new com.afollestad.materialdialogs.MaterialDialog.Builder(v.getContext())
                        .title("Detalles Credito:")
                        .customView(R.layout.layout_aprobacion_credito, true)
                        .autoDismiss(true)
                        .build();
                // This local shadows the static list field. Inside this listener, "solicitud"
                // means the single tapped request.
                Solicitud solicitud = entity;
                View view = dialog.getCustomView();

                TextView aprobSucursal = (TextView) view.findViewById(R.id.aprobSucursal);
                TextView anho = (TextView) view.findViewById(R.id.anho);
                TextView numero = (TextView) view.findViewById(R.id.numero);
                TextView fecsol = (TextView) view.findViewById(R.id.fecsol);
                TextView importe = (TextView) view.findViewById(R.id.importe);
                TextView documento = (TextView) view.findViewById(R.id.documento);
                TextView nombres = (TextView) view.findViewById(R.id.nombres);
                TextView apellidos = (TextView) view.findViewById(R.id.apellidos);
                TextView oficial = (TextView) view.findViewById(R.id.oficial);
                TextView tiposol = (TextView) view.findViewById(R.id.tiposol);
                TextView recurrente = (TextView) view.findViewById(R.id.recurrente);
                TextView instancia = (TextView) view.findViewById(R.id.instancia);
                Button BtnAprobar = (Button) view.findViewById(R.id.BtnAprobar);
                ImageButton BtnCancelar = (ImageButton) view.findViewById(R.id.BtnCancelar);
                Button BtnAnterior = (Button) view.findViewById(R.id.BtnAnterior);
                Button BtnSiguiente = (Button) view.findViewById(R.id.BtnSiguiente);
                Button BtnRechazar = (Button) view.findViewById(R.id.BtnRechazar);
                ImageView pdf = (ImageView) view.findViewById(R.id.icon_pdf);
                ImageView pdf_acta = (ImageView) view.findViewById(R.id.icon_pdf_acta);



                aprobSucursal.setText(solicitud.getSucursal());
                anho.setText(String.valueOf(solicitud.getAnho()));
                numero.setText(String.valueOf(solicitud.getIdprofroma()));
                fecsol.setText(solicitud.getFechasolicitud());
                importe.setText("Gs. "+ Utilities.toStringFromDoubleWithFormat(solicitud.getImporte()));
                documento.setText(solicitud.getDocumento());
                nombres.setText(solicitud.getNombres());
                apellidos.setText(solicitud.getApellidos());
                oficial.setText(solicitud.getOficial());
                tiposol.setText(solicitud.getTiposolicitud());

                if(solicitud.getRecurrente()==true){
                    recurrente.setText("SI");
                }else{
                    recurrente.setText("NO");
                }

                instancia.setText(solicitud.getInstancia());

                // El boton "siguiente" indica la instancia a la que se envia la solicitud
                switch (solicitud.getInstancia().trim().toUpperCase()){
                    // The request's instancia is trimmed and upper-cased before matching, so case
                    // and surrounding spaces don't matter. Any value not listed leaves the forward
                    // button as the layout defines it.
                    case "GERENTE REGIONAL":
                        BtnSiguiente.setText("Gte. Sucursales");
                        break;
                    case "GERENTE SUCURSAL":
                        BtnSiguiente.setText("Gte. Regional");
                        break;
                    case "GERENTE COMERCIAL":
                        BtnSiguiente.setText("Gte. Negocios");
                        break;
                    case "GERENTE SUCURSALES":
                        BtnSiguiente.setText("Gte. Microfinanzas");
                        break;
                    case "DIRECTOR MICROFINANZA":
                        BtnSiguiente.setText("Gte. General");
                        break;
                    case "GERENTE GENERAL":
                        // A request already at the general manager has no further step, so the
                        // forward button is hidden instead of relabelled.
                        BtnSiguiente.setVisibility(View.INVISIBLE);
                        break;
                }


                BtnAprobar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // The confirmation uses the static context rather than the clicked view's
                        // context, so it appears on the activity that built the adapter.
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                                .title("Estas seguro que desea aprobar la solicitud?")
                                .icon(context.getResources().getDrawable(R.drawable.help_48))
                                .positiveText(context.getResources().getString(R.string.aprobar))
                                .negativeText(context.getResources().getString(R.string.cancelar))

                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(com.afollestad.materialdialogs.MaterialDialog confirmDialog, com.afollestad.materialdialogs.DialogAction which) {
                                        // Approval is task 1 with reason "0". The comment dialog
                                        // collects the required text before procesar is called.
                                        mostarDialogComentario(entity.getIdsolicitud(), 1, entity.getIdtarea(), "0");
                                        dialog.dismiss();
                                    }
                                }).show();
                    }
                });
                BtnCancelar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();

                    }
                });

                //tarea = 6 devuelve la solicitud
                BtnAnterior.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                                .title("Estas seguro que desea enviar a la instancia anterior")
                                .icon(context.getResources().getDrawable(R.drawable.help_48))
                                .positiveText(context.getResources().getString(R.string.si))
                                .negativeText(context.getResources().getString(R.string.cancelar))

                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(com.afollestad.materialdialogs.MaterialDialog confirmDialog, com.afollestad.materialdialogs.DialogAction which) {

                                        // Sending the request back uses task 6 with reason "0",
                                        // again through the comment dialog.
                                        mostarDialogComentario(entity.getIdsolicitud(), 6, entity.getIdtarea(), "0");
                                        dialog.dismiss();
                                    }
                                }).show();

                    }
                });


                BtnSiguiente.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {


                        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                                .title("Estas seguro que desea enviar a la siguiente instancia?")
                                .icon(context.getResources().getDrawable(R.drawable.help_48))
                                .positiveText(context.getResources().getString(R.string.si))
                                .negativeText(context.getResources().getString(R.string.cancelar))

                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(com.afollestad.materialdialogs.MaterialDialog confirmDialog, com.afollestad.materialdialogs.DialogAction which) {

                                        // The target task comes from the logged-in user's profile,
                                        // not from the request's instancia used for the button
                                        // label. For example, profile 29 gives "Gerente
                                        // Comercial", and getTarea turns that into task 13. An
                                        // unmapped profile gives "", which becomes task 0.
                                        mostarDialogComentario(entity.getIdsolicitud(), AprobacionCreditoAdapter.getTarea(AprobacionCreditoAdapter.getInstacia()), entity.getIdtarea(), "0");
                                        dialog.dismiss();
                                    }
                                }).show();

                    }
                });

                BtnRechazar.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View view) {

                        new com.afollestad.materialdialogs.MaterialDialog.Builder(context)
                                .title("Estas seguro que desea rechazar la solicitud? Indique el motivo:")
                                .icon(context.getResources().getDrawable(R.drawable.help_48))
                                .titleColor(view.getContext().getResources().getColor(R.color.colorPrimaryDark))
                                .items(context.getResources().getStringArray(R.array.motivos_rechazo))
                                .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                    @Override
                                    public boolean onSelection(MaterialDialog dialog, View view, int which, CharSequence text) {

                                        // Runs on every change of the single choice and turns the
                                        // chosen item's text into a reason code. Returning true
                                        // lets the new selection stand.
                                        motivo = Utilities.obtenerIdPerfil(text.toString(), 0);

                                        System.out.println("MOtivo selecc: "+motivo);

                                        return true;
                                    }
                                })
                                .onPositive(new com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback() {
                                    @Override
                                    public void onClick(com.afollestad.materialdialogs.MaterialDialog confirmDialog, com.afollestad.materialdialogs.DialogAction which) {
                                        // onPositive runs before the choice callback, so the reason is read here.
                                        motivo = Utilities.obtenerIdPerfil(context.getResources().getStringArray(R.array.motivos_rechazo)[confirmDialog.getSelectedIndex()], 0);
                                        // Rejection is task 5 and calls procesar directly with an
                                        // empty comment, so it skips the required comment dialog.
                                        procesar(entity.getIdsolicitud(), 5, entity.getIdtarea(), motivo, "");
                                        dialog.dismiss();
                                    }
                                })
                                .positiveText(context.getResources().getString(R.string.rechazar))
                                .negativeText(context.getResources().getString(R.string.cancelar))
                                .show();


                    }
                });

                // Both PDF icons call imprimir with the same request id. Only the type string
                // picks which document the server produces.
                pdf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imprimir(entity.getIdsolicitud(), "proforma");
                    }
                });

                pdf_acta.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        imprimir(entity.getIdsolicitud(), "acta");
                    }
                });


                dialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        return solicitud.size();
    }

    /**
     * Holds the card's views for reuse by the RecyclerView. Click handling lives on the card
     * listener set in onBindViewHolder.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {


        private TextView pos;
        private TextView id;
        private TextView fecha;
        private TextView sucursal;
        private TextView nombreapellido;
        private TextView cedula;
        private TextView monto;
        private CardView card;

        /**
         * Looks up each view once per holder, so onBindViewHolder only sets text on views it
         * already holds.
         */
        public ResultadoViewHolder(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.id);
            fecha = (TextView) itemView.findViewById(R.id.fecha);
            sucursal = (TextView) itemView.findViewById(R.id.sucursal);
            cedula = (TextView) itemView.findViewById(R.id.cedula);
            nombreapellido = (TextView) itemView.findViewById(R.id.nombreapellido);
            monto = (TextView) itemView.findViewById(R.id.monto);
            pos = (TextView) itemView.findViewById(R.id.posicion);
            card = (CardView) itemView.findViewById(R.id.card);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
        }
    }

    /**
     * Collects the mandatory comment for approve, back and forward. The dialog is neither
     * auto-dismissed nor cancelable, so it stays open until the input is accepted. The only way
     * forward is a comment of five or more characters, which is then passed with the other
     * arguments to procesar.
     */
    void mostarDialogComentario(final int idsolicitud, final int opcion, final int idtarea, final String motivo) {
        MaterialDialog mDialog = null;
        mDialog = new MaterialDialog.Builder(context)
                .title("¿Agregar comentario de acta? (Obligatorio)")
                .autoDismiss(false)
                .cancelable(false)
                .positiveText("Continuar")
                .inputType(InputType.TYPE_CLASS_TEXT)
                .input("Comentarios", "", new MaterialDialog.InputCallback() {
                    @Override
                    public void onInput(MaterialDialog dialog, CharSequence input) {
                        // An empty input and a short input, such as "ok", both leave the dialog
                        // open with a hint. "Listo" has five characters and passes.
                        if (input.toString().equals("")) {
                            Toast.makeText(context, "Agregue el comentario", Toast.LENGTH_SHORT).show();
                        } else if (input.toString().length() < 5) {
                            Toast.makeText(context, "Agregue un comentario valido", Toast.LENGTH_SHORT).show();
                        } else {
                            // Only a valid comment reaches the server call. The dialog is closed
                            // by hand because autoDismiss is off.
                            AprobacionCreditoAdapter.procesar(idsolicitud, opcion, idtarea, motivo, input.toString());
                            dialog.dismiss();
                        }
                    }
                }).show();
    }

    /**
     * Removes the row at the given index. The intValue() call selects List.remove(int); passing
     * the Integer itself would resolve to remove(Object) and look for an equal element instead.
     */
    public void refreshData(Integer id) {
        solicitud.remove(id.intValue());
        notifyItemRemoved(id);
        notifyDataSetChanged();
    }


    /**
     * Id de tarea asociado a la instancia indicada; 0 si la instancia no se reconoce.
     */
    public static int getTarea(String instancia_s) {
        int tarea = 1;

        // Labels must match exactly, including case. They are the strings getInstacia returns, so
        // an unknown profile's "" falls through to task 0.
        switch (instancia_s) {
            case "Gerente Sucursal":
                tarea = 8;
                break;
            case "Gerente Sucursales":
                tarea = 10;
                break;
            case "Director Microfinanza":
                tarea = 12;
                break;
            case "Gerente General":
                tarea = 1;
                break;
            case "Gerente Comercial":
                tarea = 13;
                break;
            case "Gerente Regional":
                tarea = 9;
                break;
            default:
                tarea = 0;
                break;

        }


        return tarea;
    }


    /**
     * Maps the logged-in user's current profile id to the instancia label used by getTarea. For
     * example, 103 gives "Director Microfinanza" and 86 gives "Gerente Regional". Any other id
     * gives "".
     */
    public static String getInstacia() {
        int idperfil = CredentialValues.getLoginData().getPerfilactual().getIdperfil();
        String instancia = "";
        // Reads the profile from CredentialValues at call time, so it reflects the profile active
        // when the forward button is confirmed.
        switch (idperfil) {
            case 28:
                instancia = "Gerente General";
                break;
            case 29:
                instancia = "Gerente Comercial";
                break;
            case 30:
                instancia = "Gerente Sucursal";
                break;
            case 103:
                instancia = "Director Microfinanza";
                break;
            case 91:
                instancia = "Gerente Sucursales";
                break;
            case 86:
                instancia = "Gerente Regional";
                break;
            default:
                instancia = "";
                break;

        }

        return instancia;
    }


    //Mueve la solicitud de credito segun la opcion indicada
    public static void procesar(final int idsolicitud, final int opcion, final int idtarea, final String motivo, final String comentario) {

        UtilLogger.info("Motivo: " + motivo);

        // A blocking progress dialog is shown on the calling thread before the network work
        // starts, and it is dismissed once the server replies.
        final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        // The server call runs off the UI thread. Every dialog that uses its result is posted back
        // through runOnUiThread on the HomeActivity context.
        new Thread(new Runnable() {
            public void run() {

                final py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta respuesta;
                try {
                    // The reason string is parsed here. For approve, back and forward it is "0";
                    // for reject it is the code chosen in the list. Any exception from the parse
                    // or the call lands in the catch below, which only prints it.
                    respuesta = new SolicitudManager().moverSolicitud(idsolicitud, opcion, idtarea, Integer.parseInt(motivo), comentario);
                    dialog.dismiss();

                    // Only an estado of exactly "OK" counts as success. Any other value shows the
                    // server's error text.
                    if (respuesta.getEstado().equals("OK")) {

                        ((HomeActivity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                // On success the server's datos are shown as the message. The list
                                // is not changed here, which is why the toast asks the user to
                                // pull down to refresh.
                                new MaterialDialog.Builder(context)
                                        .title(context.getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog mDialog, DialogAction which) {

                                                Utilities.sendToast(context, "Deslize hacia abajo para actualizar la lista", "info");

                                            }
                                        })
                                        .show();
                            }
                        });

                    } else {

                        ((HomeActivity) context).runOnUiThread(new Runnable() {
                            public void run() {

                                // Failure dialog shown on the UI thread, using the error text from
                                // the server response.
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
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Imprimir solicitud de credito
     *
     * @param idsolicitud
     */
    public static void imprimir(final int idsolicitud,final String tipo) {

        // Same pattern as procesar: a progress dialog, a background request, then UI feedback
        // posted to the HomeActivity context.
        final android.app.AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();


        new Thread(new Runnable() {
            public void run() {

                final py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta respuesta;
                try {
                    SolicitudManager sl = new SolicitudManager();
                    
                    // "acta" asks for the request's minutes document; any other type asks for the
                    // request form itself.
                    if(tipo=="acta"){
                        respuesta = sl.imprimirActaSolicitud(idsolicitud);
                    }else{
                        respuesta = sl.imprimirSolicitud(idsolicitud);
                    }

                    dialog.dismiss();
                    if (respuesta.getEstado().equals("OK")) {

                        try {
                            // On success the server returns the name of the generated file, which
                            // is used both for the download URL and for the local file.
                            String nombreArchivo = respuesta.getDatos().toString();
                            // The name is checked before it is placed in a URL or a storage path.
                            // A rejected name raises an IOException, which the catch below turns
                            // into the error toast.
                            if (!esNombreArchivo(nombreArchivo)) {
                                throw new IOException("Nombre de archivo no valido: " + nombreArchivo);
                            }
                            FileStorage.checkDir(activity);
                            // The file is fetched from the REST root's public download path. For a
                            // name such as "r.pdf", the address is ROOT_URL followed by
                            // "public/downloadFile/r.pdf".
                            String pdfURL = ConstantesRestApi.ROOT_URL + "public/downloadFile/" + nombreArchivo;
                            UtilLogger.info("Descargando archivo> " + pdfURL);
                            URL url = new URL(pdfURL);
                            // The viewer opens only when FileStorage reports the stream was saved.
                            // A false result ends the task silently, with no toast.
                            if (FileStorage.saveToSdCard(url.openConnection().getInputStream(), nombreArchivo)) {
                                Intent viewerReport = new Intent(activity, PdfWiewActivity.class);
                                // The viewer receives the bare file name under "path", not a full
                                // path, so it must resolve it against the same storage FileStorage
                                // writes to.
                                viewerReport.putExtra("path", nombreArchivo);
                                activity.startActivity(viewerReport);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            ((HomeActivity) context).runOnUiThread(new Runnable() {
                                public void run() {
                                    Utilities.sendToast(context, "No se puede visualizar el reporte", "error");
                                }
                            });
                        }
                    } else {
                        ((HomeActivity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                Utilities.sendToast(context, "No se puede visualizar el reporte", "error");
                            }
                        });
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Accepts only a bare file name. It rejects empty, "." and "..", any backslash, and anything
     * File.getName() would shorten. For example, "docs/a.pdf" has the name "a.pdf", which differs,
     * so it is rejected, while "a.pdf" passes.
     */
    private static boolean esNombreArchivo(String nombre) {
        return !nombre.isEmpty()
                && !nombre.equals(".")
                && !nombre.equals("..")
                && nombre.indexOf('\\') < 0
                && new File(nombre).getName().equals(nombre);
    }

}
