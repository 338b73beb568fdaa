/*
 * Shows an agent's loan requests as cards in a RecyclerView and lets the agent review, approve or
 * reject them through dialogs. Each card is bound from the shared list. Tapping a card opens a
 * detail dialog whose text comes from setViewContenido and whose grid lists attachment paths. For
 * a pending request, the approve or reject button opens a second dialog that collects a comment
 * and hands the request to accionSolicitud, which calls AgenteManager on a worker thread and posts
 * its dialogs back to the UI thread, while refreshData drops the row from the list. The context
 * must be an AgenteSolicitudesActivity, because both of those methods cast it to reach
 * runOnUiThread.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.agente.AgenteManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.AdjuntoSolicitudAgente;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudAgente;
import py.org.fundacionparaguaya.fupapptransacional.activities.agente.AgenteSolicitudesActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Binds each SolicitudAgente in list to one card; the same list is the data source and the list
 * that refreshData shrinks after an action.
 */
public class AgenteSolicitudAdapter extends RecyclerView.Adapter<AgenteSolicitudAdapter.ResultadoViewHolder> {

    /**
     * Used to build every dialog and, cast to AgenteSolicitudesActivity, to run work on the UI
     * thread; any other Context type makes those casts fail with ClassCastException.
     */
    private Context context;
    /**
     * Holds the caller's list object itself, not a copy, so removals in refreshData are visible to
     * whoever passed it in.
     */
    private List<SolicitudAgente> list;

    /**
     * Caches the text views and the clickable card of one card_agente_solicitud row, so binding
     * does not repeat findViewById.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private TextView fecha;
        private TextView nombres;
        private TextView monto;
        private TextView plazo;
        private TextView estado;
        private CardView cvResultado;

        public ResultadoViewHolder(View v) {
            super(v);
            fecha = v.findViewById(R.id.fecha);
            nombres = v.findViewById(R.id.nombre);
            monto = v.findViewById(R.id.monto);
            plazo = v.findViewById(R.id.plazo);
            estado = v.findViewById(R.id.estado);
            cvResultado = v.findViewById(R.id.cvResultado);
        }
    }

    /**
     * Only keeps references; rows are read from list as RecyclerView asks for them.
     */
    public AgenteSolicitudAdapter(Context context, List<SolicitudAgente> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Inflates a fresh card with attachToRoot false, since RecyclerView attaches the returned view
     * to parent itself.
     */
    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_agente_solicitud, parent, false);
        ResultadoViewHolder pvh = new ResultadoViewHolder(v);
        return pvh;
    }

    /**
     * Fills the card for position and wires its click to the dialog for the request's state;
     * position is captured by the listeners and later passed to refreshData.
     */
    @Override
    public void onBindViewHolder(final ResultadoViewHolder holder, final int position) {
        final SolicitudAgente entity;
        entity = list.get(position);
        // Clears any listener left on a recycled card first, so that if a getter below throws, the
        // card does not keep opening the dialog of the row it showed before.
        holder.cvResultado.setOnClickListener(null);
        // A failure in any getter, such as a null cliente or state, is only printed; the card then
        // keeps the texts set before the failure and gets no click listener.
        try {
            holder.fecha.setText(Utilities.toStringFromDate(entity.getFechasolicitud()));
            // Shows the document number, then names and surnames; a document 123 with name "A" and
            // surname "B" becomes "123 - A B".
            holder.nombres.setText(entity.getCliente().getNroDoc() + " - " + entity.getCliente().getNombres() + " " + entity.getCliente().getApellidos());
            holder.monto.setText(Utilities.toStringFromDoubleWithFormat(entity.getMonto()));
            holder.plazo.setText(String.valueOf(entity.getCantidadcuota()));
            holder.estado.setText(entity.getEstadosolicitudagente().getDescripcion());
            holder.cvResultado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The state id picks the dialog: 1 (pending) offers approve, reject and
                    // cancel, 2 (approved) offers only a close button, and any other id makes the
                    // tap do nothing.
                    if (entity.getEstadosolicitudagente() != null) {
                        switch (entity.getEstadosolicitudagente().getIdestadosolicitudagente()) {
                            case 1: //pendiente
                                try {
                                    // The detail dialog's neutral cancel button has no callback,
                                    // and cancelable(false) keeps back or an outside tap from
                                    // closing it.
                                    MaterialDialog modal = new MaterialDialog.Builder(context)
                                            .title("Detalle:")
                                            .customView(R.layout.layout_agente_solicitud, true)
                                            .positiveText(context.getResources().getString(R.string.aprobar))
                                            .negativeText(context.getResources().getString(R.string.rechazar))
                                            .neutralText(context.getResources().getString(R.string.cancelar))
                                            .positiveColor(context.getResources().getColor(R.color.green_complete))
                                            .negativeColor(context.getResources().getColor(R.color.red_error))
                                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    try {
                                                        // Builds the approval confirmation; its positive
                                                        // button, labelled cancel, has no callback, so the
                                                        // request is sent only from btnAccion inside the
                                                        // custom layout.
                                                        final MaterialDialog mDialog = new MaterialDialog.Builder(context)
                                                                .title(context.getResources().getString(R.string.atencion))
                                                                .customView(R.layout.layout_agente_comentario, true)
                                                                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                                .icon(context.getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                                                .positiveText(context.getResources().getString(R.string.cancelar))
                                                                .cancelable(false)
                                                                .build();

                                                        // The custom view exists once build() has run, so
                                                        // the inner views can be looked up and filled before
                                                        // the dialog is shown.
                                                        View v = mDialog.getCustomView();

                                                        TextView tvTitulo = v.findViewById(R.id.tvTitulo);
                                                        EditText etObs = v.findViewById(R.id.etObs);
                                                        Button btnAccion = v.findViewById(R.id.btnAccion);


                                                        tvTitulo.setText("¿Está seguro/a de aprobar la solicitud?");
                                                        etObs.setFocusable(true);
                                                        btnAccion.setText(context.getResources().getString(R.string.aprobar));
                                                        btnAccion.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                // The typed comment is stored on the request object
                                                                // before sending, so it reaches AgenteManager inside
                                                                // the same object.
                                                                entity.setObservaciones(etObs.getText().toString());
                                                                // Action 1 means approve; mDialog is passed so the
                                                                // worker thread can dismiss this confirmation once
                                                                // the call returns.
                                                                accionSolicitud(entity, 1, mDialog);
                                                                // Runs right after accionSolicitud has started its
                                                                // worker thread, so the row leaves the list without
                                                                // waiting for the result.
                                                                refreshData(position);
                                                            }
                                                        });

                                                        mDialog.show();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })
                                            .onNegative(new MaterialDialog.SingleButtonCallback() {
                                                @Override
                                                public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                    try {
                                                        // Same flow as approval but sends action 2; this
                                                        // dialog does not call cancelable(false), so back or
                                                        // an outside tap may close it.
                                                        final MaterialDialog mDialog = new MaterialDialog.Builder(context)
                                                                .title(context.getResources().getString(R.string.atencion))
                                                                .customView(R.layout.layout_agente_comentario, true)
                                                                .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                                                .icon(context.getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                                                .positiveText(context.getResources().getString(R.string.cancelar))
                                                                .build();

                                                        View v = mDialog.getCustomView();

                                                        TextView tvTitulo = v.findViewById(R.id.tvTitulo);
                                                        EditText etObs = v.findViewById(R.id.etObs);
                                                        Button btnAccion = v.findViewById(R.id.btnAccion);


                                                        tvTitulo.setText("¿Está seguro/a de rechazar la solicitud?");
                                                        etObs.setFocusable(true);
                                                        btnAccion.setText(context.getResources().getString(R.string.rechazar));
                                                        btnAccion.setOnClickListener(new View.OnClickListener() {
                                                            @Override
                                                            public void onClick(View view) {
                                                                entity.setObservaciones(etObs.getText().toString());
                                                                // Action 2 means reject in accionSolicitud.
                                                                accionSolicitud(entity, 2, mDialog);
                                                                refreshData(position);
                                                            }
                                                        });

                                                        mDialog.show();

                                                    } catch (Exception e) {
                                                        e.printStackTrace();
                                                    }
                                                }
                                            })

                                            .cancelable(false)
                                            .build();

                                    // The attachments are read only after the detail dialog is
                                    // built, because their grid lives inside its custom view.
                                    View v = modal.getCustomView();

                                    TextView tvContenido = v.findViewById(R.id.content);
                                    // Html.fromHtml turns the bold and line-break tags from
                                    // setViewContenido into bold labels and separate lines.
                                    tvContenido.setText(Html.fromHtml(setViewContenido(entity)));

                                    RecyclerView rvWallpapers = v.findViewById(R.id.rvWallpapers);
                                    try {
                                        List<String> listaUrls = new ArrayList<String>();
                                        // Each attachment name gets the fixed prefix, so "x.jpg"
                                        // becomes "/fupapp/agente/x.jpg", and WallpaperAdapter
                                        // receives these paths in a two-column grid.
                                        for (AdjuntoSolicitudAgente item : entity.getAdjuntos()) {
                                            listaUrls.add("/fupapp/agente/"+item.getAdjunto());
                                        }
                                        rvWallpapers.setAdapter(new WallpaperAdapter(listaUrls, context));
                                        rvWallpapers.setLayoutManager(new GridLayoutManager(context, 2));
                                    } catch (Exception e) {
                                        // A failure here, including a null attachment list making
                                        // the loop throw, hides the grid while the rest of the
                                        // dialog is still shown.
                                        rvWallpapers.setVisibility(View.GONE);
                                        e.printStackTrace();
                                    }

                                    modal.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2: //aprobado
                                try {
                                    // Approved requests get a read-only view of the same content
                                    // with a single close button; the content and attachment steps
                                    // match the pending case.
                                    MaterialDialog modal = new MaterialDialog.Builder(context)
                                            .title("Detalle:")
                                            .customView(R.layout.layout_agente_solicitud, true)
                                            .positiveText(context.getResources().getString(R.string.cerrar))
                                            .cancelable(false)
                                            .build();

                                    View v = modal.getCustomView();

                                    TextView tvContenido = v.findViewById(R.id.content);
                                    tvContenido.setText(Html.fromHtml(setViewContenido(entity)));

                                    RecyclerView rvWallpapers = v.findViewById(R.id.rvWallpapers);
                                    try {
                                        List<String> listaUrls = new ArrayList<String>();
                                        for (AdjuntoSolicitudAgente item : entity.getAdjuntos()) {
                                            listaUrls.add("/fupapp/agente/"+item.getAdjunto());
                                        }
                                        rvWallpapers.setAdapter(new WallpaperAdapter(listaUrls, context));
                                        rvWallpapers.setLayoutManager(new GridLayoutManager(context, 2));
                                    } catch (Exception e) {
                                        rvWallpapers.setVisibility(View.GONE);
                                        e.printStackTrace();
                                    }

                                    modal.show();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the list size, which is 0 for an empty list.
     */
    @Override
    public int getItemCount() {
        if (!list.isEmpty()) {
            return list.size();
        } else {
            return 0;
        }
    }

    /**
     * Removes the acted-on row and redraws the whole list on the UI thread.
     */
    private void refreshData(Integer position) {
        // remove(Object) drops the first element equal to the one at position, so if an equal
        // element appears earlier in the list, that earlier one is removed.
        list.remove(list.get(position));
        ((AgenteSolicitudesActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // A full notifyDataSetChanged rebinds every visible card, which also refreshes the
                // positions captured by their click listeners.
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends an approve (accion 1) or reject (accion 2) for the request while a spinner shows, then
     * closes the spinner and the given modal and shows the server's answer in a new dialog.
     */
    public void accionSolicitud(final SolicitudAgente solicitudAgente, final Integer accion, final MaterialDialog modal){
        // The spinner is built and shown on the calling thread, before the worker starts, so it
        // appears at once.
        final AlertDialog mDialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        mDialog.show();

        // The AgenteManager call runs on this new thread; everything that touches views is posted
        // back with runOnUiThread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The three decision dates are cleared on the same object the adapter holds,
                    // before it is logged and sent, so that list entry loses them too.
                    solicitudAgente.setFechaaprobacion(null);
                    solicitudAgente.setFechaconfirmacion(null);
                    solicitudAgente.setFecharechazo(null);
                    UtilLogger.info(solicitudAgente.toString());
                    AgenteManager agmg = new AgenteManager();
                    Respuesta respuesta = new Respuesta();
                    // Any accion other than 1 or 2 makes no call and leaves respuesta as a freshly
                    // constructed Respuesta.
                    switch (accion){
                        case 1:
                            respuesta = agmg.aprobar(solicitudAgente);
                            break;
                        case 2:
                            respuesta = agmg.rechazar(solicitudAgente);
                            break;
                    }
                    // Copied into a final variable because respuesta is reassigned above and
                    // anonymous classes can capture only effectively final locals; the error
                    // branch reads this copy.
                    final Respuesta finalRespuesta1 = respuesta;
                    ((AgenteSolicitudesActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The modal and spinner are closed in a Runnable posted before the
                            // outcome dialog's, and posted Runnables run in order on the UI
                            // thread, so the result appears after both are gone.
                            modal.dismiss();
                            mDialog.dismiss();
                        }
                    });

                    // Only an estado equal to "OK" counts as success; any other value shows the
                    // error dialog, and a null estado throws and is caught below without either
                    // dialog.
                    if (respuesta.getEstado().equals("OK")) {
                        final Respuesta finalRespuesta = respuesta;
                        ((AgenteSolicitudesActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                        .content(finalRespuesta.getDatos().toString())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(context.getResources().getString(R.string.aceptar))
                                        .show();
                            }
                        });
                    } else {
                        ((AgenteSolicitudesActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null error shows an empty message body under the error title.
                                String error = finalRespuesta1.getError()!=null?finalRespuesta1.getError().toString():"";
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.error))
                                        .content(error)
                                        .titleColor(context.getResources().getColor(R.color.error))
                                        .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(context.getResources().getString(R.string.aceptar))
                                        .show();
                            }
                        });
                    }
                } catch (Exception e){
                    // Failures in the call or in handling its answer are only printed; no dialog
                    // reports them.
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Builds the HTML for the detail dialog, one bold label and value per line ending in a break;
     * null text fields become "", a null monto becomes 0 and null cuotas 0, so a null cargo yields
     * "<b>Cargo:</b> <br>".
     */
    public String setViewContenido(SolicitudAgente solicitudAgente){
        String contenido = "";
        try {
            String cliente = solicitudAgente.getCliente()!=null?solicitudAgente.getCliente().toString():"";
            String lugartrabajo = solicitudAgente.getLugartrabajo()!=null?solicitudAgente.getLugartrabajo():"";
            String cargo = solicitudAgente.getCargo()!=null?solicitudAgente.getCargo():"";
            String antiguedad = solicitudAgente.getAntiguedad()!=null?solicitudAgente.getAntiguedad():"";
            String salario = solicitudAgente.getSalario()!=null?solicitudAgente.getSalario():"";
            String direcciontrabajo = solicitudAgente.getDirecciontrabajo()!=null?solicitudAgente.getDirecciontrabajo():"";
            String telefonotrabajo = solicitudAgente.getTelefonotrabajo()!=null?solicitudAgente.getTelefonotrabajo():"";
            String ciudadtrabajo = solicitudAgente.getCiudadtrabajo()!=null?solicitudAgente.getCiudadtrabajo():"";
            String tipovivienda = solicitudAgente.getTipovivienda()!=null?solicitudAgente.getTipovivienda():"";
            String profesion = solicitudAgente.getProfesion()!=null?solicitudAgente.getProfesion():"";
            String seccion = solicitudAgente.getSeccion()!=null?solicitudAgente.getSeccion():"";
            String otrosingresos = solicitudAgente.getOtrosingresos()!=null?solicitudAgente.getOtrosingresos():"";
            String activos = solicitudAgente.getActivos()!=null?solicitudAgente.getActivos():"";
            String referencia1 = solicitudAgente.getReferencia1()!=null?solicitudAgente.getReferencia1():"";
            String referencia2 = solicitudAgente.getReferencia2()!=null?solicitudAgente.getReferencia2():"";
            // The zero default goes through the same formatter as a real amount, so a missing
            // amount shows as the formatted zero.
            Double monto = solicitudAgente.getMonto()!=null?solicitudAgente.getMonto():new Double(0);
            Integer cuotas = solicitudAgente.getCantidadcuota()!=null?solicitudAgente.getCantidadcuota():0;
            String destino = solicitudAgente.getDestino()!=null?solicitudAgente.getDestino():"";
            contenido += "";
            // Here the client comes from Cliente.toString(), while the card joins document and
            // names itself.
            contenido += "<b>Cliente:</b> "+cliente+"<br>";
            contenido += "<b>Lugar de trabajo:</b> "+lugartrabajo+"<br>";
            contenido += "<b>Cargo:</b> "+cargo+"<br>";
            contenido += "<b>Antiguedad:</b> "+antiguedad+"<br>";
            contenido += "<b>Salario:</b> "+salario+"<br>";
            contenido += "<b>Dir. de trabajo:</b> "+direcciontrabajo+"<br>";
            contenido += "<b>Tel. de trabajo:</b> "+telefonotrabajo+"<br>";
            contenido += "<b>Ciudad de trabajo:</b> "+ciudadtrabajo+"<br>";
            contenido += "<b>Vivienda:</b> "+tipovivienda+"<br>";
            contenido += "<b>Profesion:</b> "+profesion+"<br>";
            contenido += "<b>Seccion:</b> "+seccion+"<br>";
            contenido += "<b>Otros ingresos:</b> "+otrosingresos+"<br>";
            contenido += "<b>Activos:</b> "+activos+"<br>";
            contenido += "<b>Referencia 1:</b> "+referencia1+"<br>";
            contenido += "<b>Referencia 2:</b> "+referencia2+"<br>";
            contenido += "<b>Monto:</b> "+ Utilities.toStringFromDoubleWithFormat(monto)+"<br>";
            contenido += "<b>Cant. cuotas:</b> "+cuotas.toString()+"<br>";
            contenido += "<b>Destino:</b> "+destino+"<br>";
        } catch (Exception e){
            e.printStackTrace();
        }
        // If a step above throws, the lines built so far are returned.
        return contenido;
    }

}
