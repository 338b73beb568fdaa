/*
 * Binds a list of PedidoUniforme records to card views in a RecyclerView, showing each order's
 * date, article description, sale price, quantity, delivery state and payment term. The adapter
 * also carries helpers for agent requests. accionSolicitud sends an approve or reject call for a
 * SolicitudAgente on a worker thread and reports the outcome in dialogs posted back to the UI
 * thread. setViewContenido turns a SolicitudAgente into an HTML summary. Those helpers and
 * refreshData cast the stored context to AgenteSolicitudesActivity to reach runOnUiThread, so they
 * need the adapter built with that activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.agente.AgenteManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PedidoUniforme;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudAgente;
import py.org.fundacionparaguaya.fupapptransacional.activities.agente.AgenteSolicitudesActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class UniformePedidoAdapter extends RecyclerView.Adapter<UniformePedidoAdapter.ResultadoViewHolder> {

    /**
     * Backing rows, kept as the caller passed them rather than copied; read by position when
     * binding and shrunk by refreshData.
     */
    private List<PedidoUniforme> list;
    /**
     * Supplies colors, resources and dialog contexts, and is cast to AgenteSolicitudesActivity
     * wherever work must be posted to the UI thread.
     */
    private Context context;

    public UniformePedidoAdapter(final Context context, List<PedidoUniforme> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The parent is passed so the card's layout params resolve against it, while attachToRoot
        // false leaves attaching to the RecyclerView.
        final View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_pedido_uniforme, viewGroup, false);

        return new ResultadoViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ResultadoViewHolder resultadoViewHolder, int i) {

        final PedidoUniforme pedidoUniforme = list.get(i);
        String tipo = "";
        // A single try covers the whole bind. If any getter chain fails, such as a missing
        // uniforme or articulo, the fields after it are not written and the stack trace is
        // printed.
        try{
            UtilLogger.info(pedidoUniforme.toString());
            resultadoViewHolder.fecha.setText(Utilities.toStringFromDate(pedidoUniforme.getFechapedido()));
            resultadoViewHolder.descripcion.setText(pedidoUniforme.getUniforme().getArticulo().getDescripcion());
            resultadoViewHolder.monto.setText(Utilities.toStringFromDoubleWithFormat(pedidoUniforme.getPrecioventa()));
            resultadoViewHolder.cantidad.setText(String.valueOf(pedidoUniforme.getCantidad()));

            // estado is only written for delivered orders. Otherwise it is cleared.
            if(pedidoUniforme.getEntregado()==true){
                resultadoViewHolder.estado.setText("Entregado el " +Utilities.toStringFromDate(pedidoUniforme.getFechaentregado()) );
                resultadoViewHolder.estado.setTextColor(context.getResources().getColor(R.color.colorPrimary));

            }
            else {
                resultadoViewHolder.estado.setText("");
            }

            // Franchise uniforms show no delivery state, overriding the text set above. This check
            // has its own try, so a failure reading the uniforme or its flag leaves estado as
            // already set and still lets the payment term below be written.
            try{
                if (pedidoUniforme.getUniforme().getEsfranquicia() == true){
                    resultadoViewHolder.estado.setText("");
                }
            }
            catch (Exception e){

            }

            // Maps the installment count to the payment-term label: 1, 2 and 3 give "PLAZO: 1
            // PAGO", "PLAZO: 2 PAGOS" and "PLAZO: 3 PAGOS". Any other count, such as 0 or 6,
            // leaves tipo empty, so the label is cleared.
            switch (pedidoUniforme.getCuotas()){
                case 1:
                    tipo= "PLAZO: 1 PAGO";
                    break;
                case 2:
                    tipo= "PLAZO: 2 PAGOS";
                    break;
                case 3:
                    tipo= "PLAZO: 3 PAGOS";
                    break;
                default:
                    break;
            }
            resultadoViewHolder.tipo.setText(tipo);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // Both branches return the list size; an empty list gives 0.
        if(!list.isEmpty()){
            return list.size();
        }
        else {
            return 0;
        }
    }

    /**
     * Removes the row at posicion and redraws the whole list on the UI thread. The removal goes by
     * element, not index, so if equal entries exist, the first entry equal to that row is the one
     * removed.
     */
    private void refreshData(final Integer posicion){

        list.remove(list.get(posicion));
        ((AgenteSolicitudesActivity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Sends a SolicitudAgente to AgenteManager for approval when accion is 1, or rejection when it
     * is 2, on a new thread while a spinner shows. After the call returns, the spinner and the
     * caller's modal are closed on the UI thread. Then either a success dialog with the response
     * data or an error dialog with the response error is shown. Exceptions on the worker thread
     * are only printed.
     */
    public void accionSolicitud(final SolicitudAgente solicitudAgente, final Integer accion, final MaterialDialog modal){

        final AlertDialog mDialog = new SpotsDialog.Builder().setContext(context).setTheme(R.style.spots)
                .setMessage(R.string.aguarde).build();
        mDialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The three decision dates are cleared before the request is logged and sent,
                    // so it carries none of them.
                    solicitudAgente.setFechaaprobacion(null);
                    solicitudAgente.setFechaconfirmacion(null);
                    solicitudAgente.setFecharechazo(null);

                    UtilLogger.info(solicitudAgente.toString());

                    AgenteManager agenteManager = new AgenteManager();
                    // Starts as an empty Respuesta. With an accion other than 1 or 2, no call is
                    // made and this empty object is what gets checked below.
                    Respuesta respuesta = new Respuesta();
                    switch (accion){
                        case 1:
                            respuesta = agenteManager.aprobar(solicitudAgente);
                            break;
                        case 2:
                            respuesta = agenteManager.rechazar(solicitudAgente);
                            break;
                        default:
                            break;
                    }

                    ((AgenteSolicitudesActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            modal.dismiss();
                            mDialog.dismiss();
                        }
                    });

                    // Estado "OK" selects the success dialog; any other value selects the error
                    // dialog.
                    if(respuesta.getEstado().equals("OK")){
                        final Respuesta finalRespuesta = respuesta;
                        ((AgenteSolicitudesActivity)context).runOnUiThread(new Runnable() {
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
                    }
                    else {
                        final Respuesta finalRespuesta1 = respuesta;
                        ((AgenteSolicitudesActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String mensaje ="";
                                // Without an error in the response, the error dialog opens with
                                // empty content.
                                if(finalRespuesta1.getError()!=null){
                                    mensaje = finalRespuesta1.getError().toString();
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

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();


    }

    /**
     * Builds an HTML fragment listing the request's client and work data, one bold label per line,
     * with lines separated by <br>. A null text field becomes an empty string, and a null monto or
     * installment count becomes 0. For example, a request with no cliente yields "<b>Cliente:</b>
     * <br>" and "<b>Cant. cuotas:</b> 0<br>". If anything throws, the text built so far is
     * returned.
     */
    public String setViewContenido(SolicitudAgente solicitudAgente){
        String texto = "";
        try{

        String cliente = (solicitudAgente.getCliente()!=null) ? solicitudAgente.getCliente().toString() : "";
        String lugartrabajo = (solicitudAgente.getLugartrabajo()!=null) ? solicitudAgente.getLugartrabajo() : "";
        String cargo = (solicitudAgente.getCargo()!=null) ? solicitudAgente.getCargo() : "";
        String antiguedad = (solicitudAgente.getAntiguedad()!=null) ? solicitudAgente.getAntiguedad() : "";
        String salario = (solicitudAgente.getSalario()!=null) ? solicitudAgente.getSalario() : "";
        String direcciontrabajo = (solicitudAgente.getDirecciontrabajo()!=null) ? solicitudAgente.getDirecciontrabajo() : "";
        String telefonotrabajo = (solicitudAgente.getTelefonotrabajo()!=null) ? solicitudAgente.getTelefonotrabajo() : "";
        String ciudadtrabajo = (solicitudAgente.getCiudadtrabajo()!=null) ? solicitudAgente.getCiudadtrabajo() : "";
        String tipovivienda = (solicitudAgente.getTipovivienda()!=null) ? solicitudAgente.getTipovivienda() : "";
        String profesion = (solicitudAgente.getProfesion()!=null) ? solicitudAgente.getProfesion() : "";
        String seccion = (solicitudAgente.getSeccion()!=null) ? solicitudAgente.getSeccion() : "";
        String otrosingresos = (solicitudAgente.getOtrosingresos()!=null) ? solicitudAgente.getOtrosingresos() : "";
        String activos = (solicitudAgente.getActivos()!=null) ? solicitudAgente.getActivos() : "";
        String referencia1 = (solicitudAgente.getReferencia1()!=null) ? solicitudAgente.getReferencia1() : "";
        String referencia2 = (solicitudAgente.getReferencia2()!=null) ? solicitudAgente.getReferencia2() : "";
        Double monto = (solicitudAgente.getMonto()!=null) ? solicitudAgente.getMonto() : new Double(0);
        Integer cantidadCuotas = (solicitudAgente.getCantidadcuota()!=null) ? solicitudAgente.getCantidadcuota() : 0;
        String destino = (solicitudAgente.getDestino()!=null) ? solicitudAgente.getDestino() : "";

        texto += "<b>Cliente:</b> " + cliente + "<br>";
        texto += "<b>Lugar de trabajo:</b> " + lugartrabajo + "<br>";
        texto += "<b>Cargo:</b> " + cargo + "<br>";
        texto += "<b>Antiguedad:</b> " + antiguedad + "<br>";
        texto += "<b>Salario:</b> " +salario + "<br>";
        texto += "<b>Dir. de trabajo:</b> " + direcciontrabajo + "<br>";
        texto += "<b>Tel. de trabajo:</b> " + telefonotrabajo + "<br>";
        texto += "<b>Ciudad de trabajo:</b> " + ciudadtrabajo + "<br>";
        texto += "<b>Vivienda:</b> " + tipovivienda + "<br>";
        texto += "<b>Profesion:</b> " + profesion + "<br>";
        texto += "<b>Seccion:</b> " + seccion + "<br>";
        texto += "<b>Otros ingresos:</b> " + otrosingresos + "<br>";
        texto += "<b>Activos:</b> " + activos + "<br>";
        texto += "<b>Referencia 1:</b> " + referencia1 + "<br>";
        texto += "<b>Referencia 2:</b> " + referencia2 + "<br>";
        texto += "<b>Monto:</b> " + Utilities.toStringFromDoubleWithFormat(monto) + "<br>";
        texto += "<b>Cant. cuotas:</b> " + cantidadCuotas.toString() + "<br>";
        texto += "<b>Destino:</b> " + destino + "<br>";
        }catch (Exception e){
            e.printStackTrace();
        }

        return texto;
    }

    /**
     * Holds the card's views, looked up once per inflated card so that binding does not search the
     * layout again.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{

        private TextView fecha;
        private TextView descripcion;
        private TextView tipo;
        private TextView monto;
        private TextView cantidad;
        private TextView estado;
        private CardView cvResultado;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            fecha        = (TextView)itemView.findViewById(R.id.fecha);
            descripcion  = (TextView)itemView.findViewById(R.id.descripcion);
            tipo    = (TextView)itemView.findViewById(R.id.tipo);
            monto  = (TextView)itemView.findViewById(R.id.monto);
            cantidad    = (TextView)itemView.findViewById(R.id.cantidad);
            estado  = (TextView)itemView.findViewById(R.id.estado);
            cvResultado  = (CardView)itemView.findViewById(R.id.cvResultado);


        }
    }
}
