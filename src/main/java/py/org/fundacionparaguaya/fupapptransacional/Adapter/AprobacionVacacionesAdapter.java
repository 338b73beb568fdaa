/*
 * Shows pending vacation requests as cards and lets the user approve or reject them. Binding fills
 * each card and attaches a click that opens a decision dialog; approving sets state "2" and
 * rejecting sets "3" on the list element. `procesar` then saves the element through
 * `registrarAprobacion` on a background thread. On success, `refreshData` removes the row on the
 * UI thread and a result dialog is shown. The list, context and decision dialog are static fields,
 * so every instance of this adapter shares them.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vacacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.vacacion.VacacionManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * The context must be a `HomeActivity`, because `refreshData` and `procesar` cast it to run work
 * on the UI thread.
 */
public class AprobacionVacacionesAdapter extends RecyclerView.Adapter<AprobacionVacacionesAdapter.ResultadoViewHolder> {

    /**
     * Static: creating a new adapter replaces the list and context used by every existing instance
     * as well.
     */
    private static List<Vacacion> vacaciones;
    private static Context context;
    /**
     * Holds the most recently opened decision dialog, so the success dialog's button can close it.
     */
    private static MaterialDialog materialDialog;

    public AprobacionVacacionesAdapter(Context context, List<Vacacion> vacaciones) {
        this.context = context;
        this.vacaciones = vacaciones;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).
                inflate(R.layout.card_aprobacion_vacaciones, viewGroup, false);
        ResultadoViewHolder resultadoViewHolder = new ResultadoViewHolder(view);
        return resultadoViewHolder;
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, final int posicion) {
        final Vacacion entity = vacaciones.get(posicion);
        holder.id.setText(entity.getIdvacacion().toString());
        holder.nombreapellido.setText(entity.getEmpleado().getNombres() + " " + entity.getEmpleado().getApellidos());
        holder.periodo.setText(Utilities.toStringFromDate(entity.getDesde()) + " a " + Utilities.toStringFromDate(entity.getHasta()));
        holder.sucursal.setText(entity.getSucursal());
        holder.retorno.setText(Utilities.toStringFromDate(entity.getRetorno()));
        holder.cargo.setText(entity.getEmpleado().getCargo());
        holder.cantidad.setText(String.valueOf(entity.getCantidad()));
        // `pos` is filled for display only; this adapter's handlers use the `posicion` captured at
        // bind time instead.
        holder.pos.setText(String.valueOf(posicion));

        // The listener is replaced on every bind. After a removal, `notifyDataSetChanged` rebinds
        // the rows, so each card captures its new index.
        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String mensaje = entity.getEmpleado().getNombres() + " " + entity.getEmpleado().getApellidos();
                mensaje = mensaje + "<br><b>Cantidad: </b>";
                mensaje = mensaje + String.valueOf(entity.getCantidad());

                materialDialog = new MaterialDialog.Builder(v.getContext())
                        .title("Que desea hacer con la solicitud?")
                        .icon(context.getResources().getDrawable(R.drawable.help_48))
                        .content(Html.fromHtml(mensaje))
                        .autoDismiss(true)
                        .positiveText("Aprobar")
                        .negativeText("Rechazar")
                        .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                        .negativeColor(context.getResources().getColor(R.color.error))
                        .neutralText("Cancelar")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(final MaterialDialog dialog, DialogAction which) {
                                // `vacacion` is the same object as the list element, so setting
                                // the state changes the shown list item directly.
                                final Vacacion vacacion = entity;
                                vacacion.setEstado("2");
                                procesar(vacacion, posicion);
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(final MaterialDialog dialog, DialogAction which) {
                                final Vacacion vacacion = entity;
                                vacacion.setEstado("3");
                                procesar(vacacion, posicion);
                            }
                        })
                        .build();
                materialDialog.show();
            }
        });

    }

    @Override
    public int getItemCount() {
        // An empty list yields 0, which is the same value `size()` gives.
        if (vacaciones.isEmpty()) {
            return 0;
        } else {
            return vacaciones.size();
        }
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private TextView id, pos;
        private TextView nombreapellido, sucursal, cargo;
        private TextView periodo;
        private TextView retorno;
        private TextView cantidad;
        private CardView card;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            id = (TextView) itemView.findViewById(R.id.id);
            pos = (TextView) itemView.findViewById(R.id.posicion);
            nombreapellido = (TextView) itemView.findViewById(R.id.nombreapellido);
            sucursal = (TextView) itemView.findViewById(R.id.sucursal);
            cargo = (TextView) itemView.findViewById(R.id.cargo);
            periodo = (TextView) itemView.findViewById(R.id.periodo);
            retorno = (TextView) itemView.findViewById(R.id.retorno);
            cantidad = (TextView) itemView.findViewById(R.id.evalua);
            card = (CardView) itemView.findViewById(R.id.cvRespuestas);
        }
    }

    /**
     * Safe to call from the worker thread, because the removal is posted to the UI thread.
     * `remove(get(posicion))` removes the first element equal to that item. For `posicion` 2, that
     * item leaves the list and later rows shift up one index.
     */
    public void refreshData(final Integer posicion) {
        ((HomeActivity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                vacaciones.remove(vacaciones.get(posicion));
                notifyDataSetChanged();
            }
        });
    }

    /**
     * The spinner is shown on the caller's thread, which is the UI thread when called from the
     * dialog buttons. The save runs on a new thread.
     */
    public void procesar(final Vacacion vacacion, final int posicion) {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();

        Thread th = new Thread(new Runnable() {
            public void run() {
                try {
                    VacacionManager manager = new VacacionManager();
                    final Respuesta respuesta = manager.registrarAprobacion(vacacion);
                    // The spinner closes before the state check, so it closes on both outcomes.
                    dialog.dismiss();
                    if (respuesta.getEstado().equals("OK")) {
                        // The removal is posted before the success dialog, so the row is already
                        // gone when the dialog appears.
                        refreshData(posicion);
                        ((HomeActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(context)
                                        .title(context.getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(final MaterialDialog dialog, DialogAction which) {
                                                dialog.dismiss();
                                                // Also closes the decision dialog kept in the static
                                                // field.
                                                materialDialog.dismiss();
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else {
                        ((HomeActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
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

                } catch (Exception ex) {
                    // An exception from the save, or from a null response or state, is only
                    // printed; no dialog is shown for it.
                    ex.printStackTrace();
                }
            }
        });
        th.start();
    }

}
