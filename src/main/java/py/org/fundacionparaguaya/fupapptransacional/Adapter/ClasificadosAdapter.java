/*
 * Shows classified-ad items as cards with price, category, name, expiry and first image, and lets
 * the user filter them by name, open a detail screen or send a price offer. The offer button runs
 * modal, which builds a dialog and stores its price and offer views in the adapter's precio and
 * oferta fields. That dialog requires an offer at least 5% above the current price before
 * enviarOferta posts it on a background thread. filter rebuilds the shown list from listCopy, a
 * snapshot taken when the adapter is created. Server replies come back as Respuesta objects and
 * are shown in MaterialDialogs on the UI thread.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.clasificados.ClasificadosManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clasificados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.clasificados.ClasificadosActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.clasificados.ClasificadosDetalleActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class ClasificadosAdapter extends RecyclerView.Adapter<ClasificadosAdapter.ResultadoViewHolder> {

    /**
     * precio and oferta refer to the views of the dialog built by the latest modal call; its
     * positive callback reads them.
     */
    TextView precio;
    private Context context;
    private Activity activity;
    /**
     * The caller's list object itself; filter clears and refills it in place.
     */
    private List<Clasificados> list;
    /**
     * Copied once in the constructor; items added to the caller's list later do not reach this
     * snapshot.
     */
    private ArrayList<Clasificados> listCopy;
    private EditText oferta;

    public ClasificadosAdapter(Context context, Activity activity, List<Clasificados> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
        listCopy = new ArrayList<Clasificados>();
        listCopy.addAll(list);
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.cardview_clasificado, parent, false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ResultadoViewHolder holder, int i) {
        // Final so the click listeners below can capture this row's item.
        final Clasificados entity = list.get(i);
        try {
            // getMejoroferta is shown when set; otherwise getPreciobase is shown.
            if(entity.getMejoroferta() != null){
                holder.txtOferta.setText("PRECIO OFERTADO: Gs. "+ Utilities.toStringFromDoubleWithFormat(entity.getMejoroferta()));
            } else{
                holder.txtOferta.setText("PRECIO OFERTADO: Gs. "+ Utilities.toStringFromDoubleWithFormat(entity.getPreciobase()));
            }
            holder.txtCategoria.setText(entity.getCategoria().getDescripcion());
            holder.txtNombre.setText(entity.getNombre());
            holder.txtValido.setText(Utilities.toStringFromDateWithTime(entity.getFechavalido()));

            // The first image is loaded from ROOT_URL + "public/image/" + its img, and Picasso
            // substitutes no_img if the load fails. An item without images shows bgloginuno.
            if(!entity.getImagenes().isEmpty() || entity.getImagenes().size() > 0){
                Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/"+entity.getImagenes().get(0).getImg()).error(R.drawable.no_img).into(holder.imgClasificado);
            } else{
                Picasso.with(context).load(R.drawable.bgloginuno).into(holder.imgClasificado);
            }

            // Comparing intValue compares the numbers themselves. == on two boxed Integers
            // compares objects and can be false for equal values such as 1000.
            if(entity.getOfertante() != null && entity.getOfertante().intValue() == CredentialValues.getLoginData().getEmpleados().getIdempleado().intValue()){
                holder.btnOfertar.setText("Cambiar mi oferta");
                holder.imgFav.setVisibility(android.view.View.VISIBLE);
            } else{
                // Restores the layout defaults saved in the holder, so a recycled card does not
                // keep another row's "Cambiar mi oferta" text or visible fav icon.
                holder.btnOfertar.setText(holder.textoOfertar);
                holder.imgFav.setVisibility(holder.visibilidadFav);
            }

            holder.btnOfertar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    modal(v, entity);
                }
            });

            holder.cvResultado.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Intent intent = new Intent(context, ClasificadosDetalleActivity.class);
                        // NEW_TASK lets startActivity succeed when context is not an Activity
                        // context.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // The whole Clasificados object travels as the "ARTICULO" extra, so it
                        // must be Serializable or Parcelable for putExtra to accept it.
                        intent.putExtra("ARTICULO", entity);
                        context.startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e){
            // Any exception during binding is printed, and the row keeps whatever was set before
            // the failure.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        int cant=0;
        if(list != null){
            cant = list.size();
        }
        return cant;
    }

    /**
     * A null query restores listCopy. Otherwise listCopy is searched for names that contain the
     * query, ignoring case.
     */
    public void filter(CharSequence charSequence){
        // Matching uses contains on lower-cased text. Query "MESA" matches "Mesa de luz", and an
        // empty query matches every item because every string contains "". An exception inside the
        // loop leaves the shown list unchanged, because clearing happens only after the loop.
        try{
            ArrayList<Clasificados> array = new ArrayList<>();
            if(charSequence != null){
                System.out.println("BUSQUEDA: "+ charSequence.toString());
                for(Clasificados item : listCopy){
                    if(item.getNombre().toLowerCase().contains(charSequence.toString().toLowerCase())){
                        array.add(item);
                    }
                }
            } else{
                System.out.println("esta vacio");
                array.addAll(listCopy);
            }
            // Matches are collected first, then replace the shown list.
            list.clear();
            list.addAll(array);
            notifyDataSetChanged();
            // Clears only the temporary list; list already holds its own references to the
            // matches.
            array.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Caches each card's views once, plus the button text and fav visibility the layout was
     * inflated with.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private CardView cvResultado;
        private TextView pos;
        private TextView txtOferta;
        private ImageView imgClasificado;
        private ImageView imgFav;
        private TextView txtCategoria;
        private TextView txtNombre;
        private TextView txtValido;
        private Button btnOfertar;
        private CharSequence textoOfertar;
        private int visibilidadFav;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            cvResultado = (CardView)itemView.findViewById(R.id.cvResultado);
            pos = (TextView)itemView.findViewById(R.id.pos);
            txtOferta = (TextView)itemView.findViewById(R.id.txtOferta);
            imgClasificado = (ImageView)itemView.findViewById(R.id.imgClasificado);
            imgFav = (ImageView)itemView.findViewById(R.id.imgFav);
            txtCategoria = (TextView)itemView.findViewById(R.id.txtCategoria);
            txtNombre = (TextView)itemView.findViewById(R.id.txtNombre);
            txtValido = (TextView)itemView.findViewById(R.id.txtValido);
            btnOfertar = (Button)itemView.findViewById(R.id.btnOfertar);
            // These inflated defaults are what onBindViewHolder restores for items the user has
            // not made an offer on.
            textoOfertar = btnOfertar.getText();
            visibilidadFav = imgFav.getVisibility();
        }
    }

    /**
     * Builds and shows the offer dialog for article. Validation runs in the positive callback
     * against the precio and oferta views assigned below.
     */
    public void modal(final View view, final Clasificados article) {
        try {
            // autoDismiss(false) keeps the dialog open while the offer fails validation; only a
            // sent offer or Cancel closes it.
            MaterialDialog dialog = new MaterialDialog.Builder(context)
                    .title("Enviar mi oferta")
                    .customView(R.layout.layout_oferta_clasificado, true)
                    .titleColor(context.getResources().getColor(R.color.colorAccent))
                    .positiveText("Enviar")
                    .negativeText(context.getResources().getString(R.string.cancelar))
                    .autoDismiss(false)

                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                            // An empty field shows the required error and sends nothing.
                            if(!TextUtils.isEmpty(oferta.getText().toString())){
                                // The shown price is turned back into an int by stripping dots and
                                // "Gs"; for example "Gs. 150.000" becomes "Gs 150000", then "
                                // 150000", then 150000 after trim.
                                int precioTxt = Integer.parseInt(precio.getText().toString().replace(".", "").replace("Gs", "").trim());
                                int ofertaTxt = Integer.parseInt(oferta.getText().toString().replace(".", ""));
                                // la oferta debe superar el precio actual en al menos un 5%
                                long porcentaje = (long) precioTxt * 5/100;

                                // Worked example with price 150000: porcentaje is 7500 and minimo
                                // is 157500. Offers up to 150000 get the "mayor al precio actual"
                                // error, 150001 to 157499 get the minimum-amount error, and 157500
                                // or more are sent. The long cast before multiplying keeps price*5
                                // from overflowing int, and the division truncates, so price 99
                                // gives 4.
                                if(ofertaTxt > precioTxt){
                                    long minimo = precioTxt+porcentaje;
                                    if(ofertaTxt >= minimo) {
                                        Toast.makeText(context, "Guardar oferta", Toast.LENGTH_SHORT).show();
                                        // Sends the offer before closing the dialog; the toast
                                        // appears first.
                                        enviarOferta(view, article.getIdclasificado(), ofertaTxt);
                                        dialog.dismiss();
                                    } else{
                                        oferta.setError("El monto mínimo para ofertar es de "+Utilities.toStringFromDoubleWithFormat(Double.valueOf(minimo)));
                                    }
                                } else{
                                    oferta.setError("El monto ofertado debe ser mayor al precio actual");
                                }
                            } else{
                                oferta.setError(context.getResources().getString(R.string.required));
                            }

                        }
                    })

                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })

                    .build();

            // These lookups are what bind the adapter's precio and oferta fields to this
            // particular dialog.
            View v = dialog.getCustomView();
            TextView txtNombre = (TextView) v.findViewById(R.id.txtNombre);
            precio = (TextView) v.findViewById(R.id.precio);
            oferta = (EditText) v.findViewById(R.id.oferta);
            // The Utilities.numberFormat watcher is attached to the offer field, and the positive
            // callback strips dots before parsing.
            oferta.addTextChangedListener(Utilities.numberFormat(oferta));
            txtNombre.setText(article.getNombre());

            // The same price choice as on the card: the best offer when set, otherwise the base
            // price.
            if(article.getMejoroferta() != null){
                precio.setText("Gs. "+ Utilities.toStringFromDoubleWithFormat(article.getMejoroferta()));
            } else{
                precio.setText("Gs. "+ Utilities.toStringFromDoubleWithFormat(article.getPreciobase()));
            }
            dialog.show();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Shows a spots dialog, sends the offer for id with monto on a new thread, then posts the
     * result dialog onto the UI thread.
     */
    private void enviarOferta(View v, final Integer id, final Integer monto){
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The network call runs off the main thread.
                    final Respuesta respuesta = new ClasificadosManager().grabarOferta(id, monto);
                    dialog.dismiss();
                    // Posting through the cast to ClasificadosActivity requires context to be that
                    // activity.
                    if(respuesta.getEstado().equals("OK")) {
                        ((ClasificadosActivity)context).runOnUiThread(new Runnable() {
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
                                            public void onClick(MaterialDialog dialog, DialogAction which) {
                                            // The list is not reloaded here, so the toast asks the
                                            // user to refresh to see the new offer.
                                            Utilities.sendToast(context," Refresque la lista para ver su oferta ","info");
                                            }
                                        })
                                        .show();
                            }
                        });
                    } else{
                        ((ClasificadosActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Any state other than "OK" shows an error dialog carrying the
                                // server's error text.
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
                    // A thrown exception is only printed; no dialog reports it to the user.
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
