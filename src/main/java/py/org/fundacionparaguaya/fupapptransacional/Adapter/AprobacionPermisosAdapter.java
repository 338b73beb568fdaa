/*
 * Shows pending leave requests as cards in a RecyclerView and lets the user approve or reject each
 * one. Binding fills each card, writes the row's list index into the `pos` view, and wires the
 * attachment area to download the request's PDF with the session bearer token and open it in
 * `PdfWiewActivity`. Tapping a card opens a decision dialog. That dialog sets the request's state
 * on the list object itself, then calls `procesar`, which saves it on a background thread and hops
 * back to the UI thread for the result dialogs. On a successful save, `procesar` also calls
 * `enviarCorreo`, which builds an HTML mail body.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.nomina.PermisoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPermiso;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

/**
 * The context must be a `HomeActivity`, because `procesar` casts it to post result dialogs onto
 * the UI thread. The constructor keeps the given list reference, and every row reads and changes
 * that same list.
 */
public class AprobacionPermisosAdapter extends RecyclerView.Adapter<AprobacionPermisosAdapter.ResultadoViewHolder> {

    private List<SolicitudPermiso> lst;
    private Context c;

    public AprobacionPermisosAdapter(Context c, List<SolicitudPermiso> lst) {
        this.c = c;
        this.lst = lst;
    }

    /**
     * Only notifies: it removes nothing, so a decided request stays on screen until the list is
     * reloaded, which is why the caller then tells the user to swipe down. The range call starting
     * at `posicion` is followed by a full data-set change, which rebinds every row anyway.
     */
    private void refreshData(Integer posicion) {
        notifyItemRangeChanged(posicion, lst.size());
        notifyDataSetChanged();
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.card_aprobacion_permiso, parent, false);
        ResultadoViewHolder resultadoViewHolder = new ResultadoViewHolder(view);
        return resultadoViewHolder;
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, final int position) {
        // Each bind stores the adapter position as text in `pos`. The click handlers in
        // `ResultadoViewHolder` parse that text back to find the request, so it must stay a plain
        // decimal index.
        final SolicitudPermiso entity = lst.get(position);
        holder.id.setText(entity.getIdsolicitudpermiso().toString());
        holder.nombreapellido.setText(entity.getEmpleado().getNombres() + " " + entity.getEmpleado().getApellidos());
        holder.periodo.setText(Utilities.toStringFromDate(entity.getDesde()) + " a " + Utilities.toStringFromDate(entity.getHasta()));
        holder.retorno.setText(entity.getTipopermiso().getDescripcion());
        holder.cantidad.setText(String.valueOf(entity.getCantidad()));
        holder.pos.setText(String.valueOf(position));

        holder.rlAdjunto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Only a non-null, non-empty PDF name leads to a download; otherwise a toast
                    // reports that no PDF exists.
                    if (entity.getPdf() != null && !entity.getPdf().equals("")) {
                        String fileComplete = "/permisos/" + entity.getPdf();

                        // For a PDF name of "a.pdf", `fileComplete` is "/permisos/a.pdf", which
                        // splits into ["", "permisos", "a.pdf"], so `ruta[2]` is the bare file
                        // name. If the stored name itself contains a slash, `ruta[2]` is only its
                        // first segment.
                        String[] ruta = fileComplete.split("/");
                        String url = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/" + fileComplete;
                        UtilLogger.info("Descargando archivo> " + url);
                        URL targetUrl = new URL(url);
                        URLConnection connection = targetUrl.openConnection();
                        // The download path sits under the private API, so the access token from
                        // `CredentialValues` is sent as a Bearer authorization header.
                        connection.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());

                        // The response stream is saved under the bare file name. The viewer opens
                        // only when `saveToSdCard` reports success, and it receives that same name
                        // in the "path" extra.
                        boolean descarga = FileStorage.saveToSdCard(connection.getInputStream(), ruta[2]);
                        if (descarga) {
                            Intent i = new Intent(c, PdfWiewActivity.class);
                            // `FLAG_ACTIVITY_NEW_TASK` lets `startActivity` work even when `c` is
                            // not an Activity context.
                            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            i.putExtra("path", ruta[2]);
                            c.startActivity(i);
                        }
                    } else {
                        Toast.makeText(c, "No se encontró un archivo PDF", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    Toast.makeText(c, "No se pudo descargar el archivo", Toast.LENGTH_SHORT).show();
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return lst.size();
    }

    /**
     * Shows a spinner, then saves the already-modified request through `grabarSolicitudPermiso` on
     * a new thread. `Posicion` is used only for `refreshData`, after the user accepts the success
     * dialog. `aprobado` only decides whether `enviarCorreo` sends mail.
     */
    public void procesar(final SolicitudPermiso solicitud, final Integer Posicion, final boolean aprobado) {

        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(c)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        new Thread(new Runnable() {
            public void run() {
                try {
                    PermisoManager manager = new PermisoManager();
                    final Respuesta respuesta = manager.grabarSolicitudPermiso(solicitud);
                    // The spinner closes before the state is checked, so it closes on both the
                    // success and the error path.
                    dialog.dismiss();
                    // Success means the state string is exactly "OK". Any other value goes to the
                    // error dialog, which shows `respuesta.getError()`.
                    if (respuesta.getEstado().equals("OK")) {
                        ((HomeActivity) c).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Runs on the UI thread before the success dialog. Exceptions
                                // inside it are caught there, so a mail problem does not block the
                                // dialog.
                                enviarCorreo(solicitud, aprobado);
                                new MaterialDialog.Builder(c)
                                        .title(c.getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(c.getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(c.getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(final MaterialDialog dialogo, DialogAction which) {
                                                refreshData(Posicion);
                                                Utilities.sendToast(c, "Deslize hacia abajo para actualizar la lista", "info");
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else {
                        ((HomeActivity) c).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(c)
                                        .title(c.getResources().getString(R.string.error))
                                        .content(c.getResources().getString(R.string.content_error))
                                        .titleColor(c.getResources().getColor(R.color.colorPrimary))
                                        .icon(c.getResources().getDrawable(R.drawable.cancel_48))
                                        .content(respuesta.getError())
                                        .positiveText("OK")
                                        .show();
                            }
                        });
                    }

                } catch (Exception ex) {
                    // An exception from the save, or from a null response or state, is only
                    // printed; no dialog is shown for it.
                    ex.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Builds an HTML body in two parts. The first describes the logged-in approver from
     * `CredentialValues` login data: name, branch, role and email. The second lists the request's
     * details. Any exception, for example from missing login data, is printed and no mail is sent.
     */
    public void enviarCorreo(SolicitudPermiso submit, boolean aprobado) {
        try {
            String colaborador = "El colaborador <b> ";
            colaborador = colaborador + String.format("%s %s", CredentialValues.getLoginData().getEmpleados().getNombres(),
                    CredentialValues.getLoginData().getEmpleados().getApellidos());
            colaborador = colaborador + "<br></b> de la sucursal ";
            colaborador = colaborador + CredentialValues.getLoginData().getEmpleados().getSucursal();

            colaborador = colaborador + "<br> con cargo ";
            colaborador = colaborador + CredentialValues.getLoginData().getEmpleados().getCargo();

            colaborador = colaborador + "<br> y correo ";
            colaborador = colaborador + CredentialValues.getLoginData().getEmpleados().getCorreofundacion();

            // The approve and reject wordings differ only in the verb and in one extra line break
            // before the rejection phrase.
            colaborador = aprobado ?
                    colaborador + "<br> ha aprobado tu <b>solicitud de permiso:</b> <br><br>" :
                    colaborador + "<br><br> ha rechazado tu <b>solicitud de permiso:</b> <br><br>";

            String message = colaborador + "<b>COLABORADOR: </b>";
            // Requester name, permission type and quantity are always written. Branch, role,
            // email, approval date, pay flag, remarks and PDF link are added only when they are
            // non-null.
            message = message + String.format("%s %s", submit.getEmpleado().getNombres(), submit.getEmpleado().getApellidos());
            if (submit.getEmpleado().getSucursal() != null) {
                message = message + "<br><b>SUCURSAL: </b>";
                message = message + submit.getEmpleado().getSucursal();
            }
            if (submit.getEmpleado().getCargo() != null) {
                message = message + "<br><b>CARGO: </b>";
                message = message + submit.getEmpleado().getCargo();
            }
            if (submit.getEmpleado().getCorreo() != null) {
                message = message + "<br><b>CORREO: </b>";
                message = message + submit.getEmpleado().getCorreo();
            }

            message = message + "<br><br><b>TIPO PERMISO: </b>";
            message = message + submit.getTipopermiso().getDescripcion();

            message = message + "<br><b>CANTIDAD: </b>";
            message = message + String.valueOf(submit.getCantidad());

            if (submit.getFechaaprobacion() != null) {
                message = message + "<br><b>FECHA DE APROBACIÓN: </b>";
                // The approval date is written through `String.valueOf`, so it appears in the
                // object's default `toString` format, not through `Utilities.toStringFromDate`.
                message = message + String.valueOf(submit.getFechaaprobacion());
            }

            if (submit.getGocesueldo() != null) {
                message = message + "<br><b>GOCE DE SUELDO: </b>";
                // `getGocesueldo` is a nullable `Boolean`: null omits the line, true prints "SI"
                // and false prints "NO".
                message = message + (submit.getGocesueldo() ? "SI" : "NO");
            }

            if (submit.getObservaciones() != null) {
                message = message + "<br><b>OBSERVACIONES: </b>";
                message = message + submit.getObservaciones();
            }

            if (submit.getPdf() != null) {

                message = message + "<br><b>ARCHIVO PDF: </b>";
                // The link points to the public document path plus the stored PDF name. This is
                // not the private download path that the card's attachment click uses with a
                // bearer token.
                String link = String.format("%s%s", ConstantesRestApi.ROOT_URL + "public/documento/permisos/", submit.getPdf());
                message = message + "<a href=\"" + link + "\">Presione aquí para descargar el documento</a>";
                message = message + "<br><br>**Este correo tiene archivos adjuntos. ";
            }

            // Only approvals are notified by mail
            if (aprobado) {
                new SendMail("Solicitud de Permisos | Heroes App", message, submit.getEmpleado().getCorreo(), "nomina@mail.example", "asistencia@mail.example").execute();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * A non-static inner class, so its listeners can reach the adapter's list, context and
     * `procesar`.
     */
    public class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private TextView id, pos;
        private TextView nombreapellido;
        private TextView periodo;
        private TextView retorno;
        private TextView cantidad;
        private RelativeLayout rlAdjunto;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.id);
            pos = (TextView) itemView.findViewById(R.id.posicion);
            nombreapellido = (TextView) itemView.findViewById(R.id.nombreapellido);
            periodo = (TextView) itemView.findViewById(R.id.periodo);
            retorno = (TextView) itemView.findViewById(R.id.retorno);
            cantidad = (TextView) itemView.findViewById(R.id.evalua);
            rlAdjunto = (RelativeLayout) itemView.findViewById(R.id.rlAdjunto);

            // Set once per holder when it is created. It reads the holder's current texts at tap
            // time, so it always acts on whichever row is bound now.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    String mensaje = nombreapellido.getText().toString();
                    mensaje = mensaje + "<br><b>Cantidad: </b>";
                    mensaje = mensaje + cantidad.getText().toString();

                    new MaterialDialog.Builder(itemView.getContext())
                            .title("Que desea hacer con la solicitud?")
                            .icon(c.getResources().getDrawable(R.drawable.help_48))
                            .content(Html.fromHtml(mensaje))
                            .autoDismiss(true)
                            .positiveText("Aprobar")
                            .negativeText("Rechazar")
                            .positiveColor(c.getResources().getColor(R.color.colorPrimary))
                            .negativeColor(c.getResources().getColor(R.color.error))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(final MaterialDialog dialog, DialogAction which) {
                                    // The request is looked up in the list through the parsed
                                    // `pos` text, not through a captured object, so it matches the
                                    // latest bind of this holder.
                                    final SolicitudPermiso permiso = lst.get(Integer.parseInt(pos.getText().toString()));
                                    // Permission types 1 and 6 ask whether the approval is with or without pay
                                    if (permiso.getTipopermiso().getIdtipopermiso().equals(6) || permiso.getTipopermiso().getIdtipopermiso().equals(1)) {
                                        // `autoDismiss(false)` keeps this dialog open after a
                                        // button press. The CON and SIN handlers each hide it
                                        // themselves after calling `procesar`.
                                        new MaterialDialog.Builder(itemView.getContext())
                                                .title("Atención")
                                                .icon(c.getResources().getDrawable(R.drawable.help_48))
                                                .content("¿Aceptar la siguiente solicitud CON o SIN goce de salario?")
                                                .autoDismiss(false)
                                                .positiveText("CON")
                                                .negativeText("SIN")
                                                .neutralText("CANCELAR")
                                                .onPositive(new MaterialDialog.SingleButtonCallback() {

                                                    @Override
                                                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                                                        // The state and pay flag are written onto the list
                                                        // element before saving, so the in-memory request
                                                        // keeps the decision even if the server returns an
                                                        // error.
                                                        permiso.setEstado("APROBADO");
                                                        permiso.setGocesueldo(true);
                                                        procesar(permiso, Integer.valueOf(pos.getText().toString()), true);
                                                        dialog.hide();
                                                    }
                                                })
                                                .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                    @Override
                                                    public void onClick(final MaterialDialog dialog, DialogAction which) {
                                                        permiso.setEstado("APROBADO");
                                                        permiso.setGocesueldo(false);
                                                        procesar(permiso, Integer.valueOf(pos.getText().toString()), true);
                                                        dialog.hide();
                                                    }
                                                })
                                                .build().show();
                                    } else {
                                        // Types other than 1 and 6 are approved directly, and
                                        // their pay flag is left as it was.
                                        permiso.setEstado("APROBADO");
                                        procesar(permiso, Integer.valueOf(pos.getText().toString()), true);
                                    }
                                }
                            })
                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(final MaterialDialog dialog, DialogAction which) {
                                    final SolicitudPermiso permiso = lst.get(Integer.parseInt(pos.getText().toString()));
                                    permiso.setEstado("RECHAZADO");
                                    // Passing `false` makes `enviarCorreo` build the rejection
                                    // text but skip sending it.
                                    procesar(permiso, Integer.valueOf(pos.getText().toString()), false);
                                }
                            })
                            .build().show();
                }
            });
        }
    }

}
