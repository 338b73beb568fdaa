/*
 * Lists the user's own bids on classified items as cards, each showing the bid amount, the item's
 * category, name, validity date and first image. Binding compares the bid with the item's best
 * offer to flag an outbid or won bid. For items whose estado is true it wires an "Anular" button
 * that asks for confirmation and then calls anular. anular runs the cancellation on a background
 * thread behind a spinner and reports the server's answer in a dialog on the UI thread; the list
 * itself is not changed, so the user is told to refresh. Tapping a card opens the item's detail
 * screen.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.clasificados.ClasificadosManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Ofertaclasificado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.clasificados.ClasificadosActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.clasificados.ClasificadosDetalleActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class ClasificadosFavAdapter extends RecyclerView.Adapter<ClasificadosFavAdapter.ResultadoViewHolder> {

    /**
     * Used for Picasso, the dialogs and starting the detail screen. anular also casts it to
     * ClasificadosActivity to reach runOnUiThread, so it must be that activity.
     */
    private Context context;
    private Activity activity;
    /**
     * Held by reference as passed in; the adapter only reads it and never adds or removes entries.
     */
    private List<Ofertaclasificado> list;

    /**
     * Caches the card's child views once per inflated row, so binding does no view lookups.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private CardView cvResultado;
        private TextView pos;
        private TextView txtOferta;
        private ImageView imgClasificado;
        private TextView txtCategoria;
        private TextView txtNombre;
        private TextView txtValido;
        private Button btnOfertar;
        private TextView txtOfertaSuperada;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            cvResultado = (CardView)itemView.findViewById(R.id.cvResultado);
            pos = (TextView)itemView.findViewById(R.id.pos);
            txtOferta = (TextView)itemView.findViewById(R.id.txtOferta);
            imgClasificado = (ImageView)itemView.findViewById(R.id.imgClasificado);
            txtCategoria = (TextView)itemView.findViewById(R.id.txtCategoria);
            txtNombre = (TextView)itemView.findViewById(R.id.txtNombre);
            txtValido = (TextView)itemView.findViewById(R.id.txtValido);
            btnOfertar = (Button) itemView.findViewById(R.id.btnOfertar);
            txtOfertaSuperada = (TextView) itemView.findViewById(R.id.txtOfertaSuperada);
        }
    }


    public ClasificadosFavAdapter(Context context, Activity activity, List<Ofertaclasificado> list){
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        // attachToRoot is false because the RecyclerView adds the row itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_clasificado, viewGroup, false);
        ResultadoViewHolder pvh = new ResultadoViewHolder(v);

        return pvh;
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int i) {
        final Ofertaclasificado entity = list.get(i);
        System.out.println(entity.toString());
        // A bid counts as outbid only when the item's best offer is strictly higher: a best offer
        // of 150000 against an own bid of 120000 shows the warning, while equal amounts hide it.
        if(entity.getClasificado().getMejoroferta() > entity.getMonto()){
            holder.txtOfertaSuperada.setVisibility(View.VISIBLE);
            holder.txtOfertaSuperada.setText("HAN SUPERADO TU OFERTA: Gs." + Utilities.toStringFromDoubleWithFormat(entity.getClasificado().getMejoroferta()));
        }else{
            // Hiding it explicitly matters because holders are recycled and may still show the
            // message from another row.
            holder.txtOfertaSuperada.setVisibility(View.GONE);
        }

        holder.txtOferta.setText("MONTO OFERTADO: Gs. " + Utilities.toStringFromDoubleWithFormat(entity.getMonto()));
        holder.txtCategoria.setText(entity.getClasificado().getCategoria().getDescripcion());
        holder.txtNombre.setText(entity.getClasificado().getNombre());
        holder.txtValido.setText(Utilities.toStringFromDate(entity.getClasificado().getFechavalido()));

        System.out.println(ConstantesRestApi.ROOT_URL + "public/image/"+entity.getClasificado().getImagenes().get(0).getImg());
        // Takes the first entry of getImagenes(), so each item must carry at least one image or
        // get(0) throws here, outside any try. A failed download shows no_img instead.
        Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/"+entity.getClasificado().getImagenes().get(0).getImg()).error(R.drawable.no_img).into(holder.imgClasificado);
        // The button text and listener are set only in this branch. The else only hides the
        // button, so a listener left from a recycled row stays attached, but an invisible view
        // receives no taps.
        if(entity.getClasificado().getEstado() == true) {
            holder.btnOfertar.setVisibility(View.VISIBLE);
            holder.btnOfertar.setText("Anular");
            holder.btnOfertar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {

                    // Only the positive button acts, and it passes the bid's own id, not the
                    // item's, to anular.
                    MaterialDialog dialog = new MaterialDialog.Builder(context)
                            .title("Estas seguro que desea anular su oferta?")
                            .icon(context.getResources().getDrawable(R.drawable.help_48))
                            .positiveText("Si, Anular")
                            .negativeText("No, Cancelar")
                            .positiveColor(context.getResources().getColor(R.color.colorPrimary))
                            .negativeColor(context.getResources().getColor(R.color.error))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    anular(view, entity.getIdofertaclasificado());
                                }
                            })
                            .show();
                }
            });
        }else{
            // INVISIBLE rather than GONE keeps the button's space, so cards keep the same layout.
            holder.btnOfertar.setVisibility(View.INVISIBLE);
        }

        // A won offer overrides the outbid message; otherwise the outbid state set above is kept
        if(entity.getClasificado().getEstado() == false && entity.getEstado() == true) {
            holder.txtOfertaSuperada.setVisibility(View.VISIBLE);
            holder.txtOfertaSuperada.setText("OFERTA GANADA");
        }

        holder.cvResultado.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    Intent intent = new Intent(context,  ClasificadosDetalleActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK lets startActivity run from a context that is not an
                    // Activity. The whole item object travels as the "ARTICULO" extra.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("ARTICULO",entity.getClasificado());
                    context.startActivity(intent);
                }catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });







    }


    @Override
    public int getItemCount() {
        // The list must not be null; it is read without a check.
        return list.size();
    }

    /**
     * Runs cancelarOferta(id) on a new thread so the UI thread stays free while it runs. The
     * spinner is shown first, on the calling UI thread, and is dismissed as soon as the call
     * returns, before the result is inspected.
     */
    private void anular(final View view, final Integer id){
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();

        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new ClasificadosManager().cancelarOferta(id);
                    dialog.dismiss();
                    // Only an estado equal to "OK" counts as success; any other value, including a
                    // differently cased one, goes to the error dialog. Dialogs must be built on
                    // the UI thread, so each branch posts through runOnUiThread.
                    if(respuesta.getEstado().equals("OK")) {


                        ((ClasificadosActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Shows the server's datos as the message. Confirming only shows a
                                // toast asking the user to refresh, because the card keeps its old
                                // state until the list is reloaded.
                                new MaterialDialog.Builder(context)
                                        .title(context.getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                        .alwaysCallSingleChoiceCallback()
                                        .positiveText("Aceptar")
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                                Utilities.sendToast(context, " Refresque la lista para ver los cambios ", "info");
                                            }
                                        })
                                        .show();

                            }
                        });

                    } else {
                        ((ClasificadosActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // content is set twice; the later call with respuesta.getError()
                                // gives the text that ends up shown.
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
                }catch (Exception e) {
                    // Any failure in the call or in reading the answer is only printed.
                    e.printStackTrace();
                }
            }
        });

        t.start();
    }

}
