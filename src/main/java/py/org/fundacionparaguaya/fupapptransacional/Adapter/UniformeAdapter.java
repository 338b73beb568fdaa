/*
 * Shows a list of uniform and franchise articles as cards, and runs the order flow started from a
 * card. A tap on a card with stock opens a form for quantity and term, then a confirmation dialog.
 * The order is then sent through UniformeManager on a background thread, and the result is shown
 * in a dialog posted back to the UI thread. The filter method rebuilds the shown list from a
 * snapshot taken in the constructor. The context is used for dialogs, and the two request paths
 * cast it to a specific activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.Uniforme.UniformeManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.PedidoUniforme;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Uniforme;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.franquicia.FranquiciaProductosActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.uniformes.UniformesActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.InputFilterMinMax;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class UniformeAdapter extends RecyclerView.Adapter<UniformeAdapter.ResultadoViewHolder> {

    /**
     * Holds the same list object the caller passed in, not a copy. Because filter clears and
     * refills it in place, the caller's list changes along with what the RecyclerView shows.
     */
    private List<Uniforme> lista;
    private Context context;
    /**
     * Snapshot of the full list, taken once in the constructor. Every filter call searches this
     * snapshot, so items added to the caller's list afterwards are never found by a search.
     */
    private ArrayList<Uniforme> listCopy;

    /**
     * The context must be an Activity able to host dialogs. solicitarUniforme casts it to
     * UniformesActivity, and solicitarFranquicia casts it to FranquiciaProductosActivity.
     */
    public UniformeAdapter(Context context, List<Uniforme> lista) {

        this.context = context;
        this.lista = lista;
        listCopy = new ArrayList<>();
        listCopy.addAll(lista);
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the item view itself; attaching it
        // here as well would add it twice.
        View itemView = LayoutInflater.
                from(parent.getContext()).
                inflate(R.layout.cardview_articulo, parent, false);

        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {

        // The item is final so the click listeners below can capture it. Holders are recycled, so
        // both listeners are set again on every bind and always refer to the item at this
        // position.
        final Uniforme entity = lista.get(position);
        holder.descripcion.setText(entity.getArticulo().getDescripcion());
        holder.cod.setText("Cod. " + entity.getArticulo().getCodigobarra());

        holder.precio.setText(Utilities.toStringFromDoubleWithFormat(entity.getArticulo().getPrecioventa()));
        holder.moneda.setText(" Gs.");
        // This field shows the uniform id, not the id of the nested article.
        holder.idArticulo.setText(String.valueOf(entity.getIduniforme()));

        // A null stock leaves the label blank. Otherwise the value is formatted to two decimals
        // and any dot becomes a comma, so a stock of 12.5 shows as "En stock: 12,50".
        if(entity.getArticulo().getStock() != null){
            holder.stock.setText("En stock: "
                    +String.format("%.2f",entity.getArticulo().getStock()).replace(".",","));
        }else{
            holder.stock.setText("");
        }

        // The image URL is ROOT_URL, then the public image path, then the file name. If loading
        // fails, the no_img drawable is shown; if there is no file name at all, no_img is loaded
        // directly.
        if(entity.getImagen() != null){
            Picasso.with(context)
                    .load(ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getImagen())
                    .error(R.drawable.no_img)
                    .into(holder.image);
        }else{
            Picasso.with(context)
                    .load(R.drawable.no_img)
                    .into(holder.image);
        }

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The day is read when the card is tapped, not when it is bound, so a card bound
                // on the 26th but tapped on the 27th is still blocked.
                int diaDelMes = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);

                // A stock that is null, 0 or negative shows the toast and opens no form.
                if(entity.getArticulo().getStock() != null && entity.getArticulo().getStock()>0) {
                    // Non-franchise items can only be requested up to the 26th, so days 27 to 31
                    // show the warning and stop here. Franchise items skip this check on any day.
                    if (diaDelMes > 26 && !entity.getEsfranquicia()) {
                        new MaterialDialog.Builder(context)
                                .title(context.getResources().getString(R.string.atencion))
                                .content("Solo puedes solicitar los primeros 26 días de cada mes")
                                .titleColor(context.getResources().getColor(R.color.colorAccentDark))
                                .icon(context.getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                                .positiveText(context.getResources().getString(R.string.aceptar))
                                .show();
                        return;
                    }

                    modal(view, entity);
                }else{
                    Toast.makeText(context,"No puedes solicitar un articulo con stock 0",Toast.LENGTH_SHORT).show();
                }

            }
        });

        // Opens the image full screen, passing the same URL that Picasso uses. Any failure to
        // start the activity is shown as a toast instead of crashing the list.
        holder.image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(v.getContext(), FullScreenImageActivity.class);
                    intent.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getImagen());
                    // NEW_TASK lets startActivity work even when the context is not an Activity.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }catch (Exception ex){
                    Toast.makeText(context,"Error: " + ex.getMessage(),Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return lista.size();
    }

    /**
     * Caches the view lookups for one card, so onBindViewHolder only sets text and listeners.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private CardView card;
        private TextView descripcion;
        private TextView iva;
        private TextView cod;
        private TextView idArticulo;
        private TextView precio;
        private TextView moneda;
        private TextView stock;
        private ImageView image;

        public ResultadoViewHolder(View v) {
            super(v);

            descripcion = (TextView) v.findViewById(R.id.ca_descripion);
            iva = (TextView) v.findViewById(R.id.ca_iva);
            cod = (TextView) v.findViewById(R.id.ca_codigobarra);
            idArticulo = (TextView) v.findViewById(R.id.ca_id);
            precio = (TextView) v.findViewById(R.id.ca_precio);
            moneda = (TextView) v.findViewById(R.id.ca_moneda);
            stock = (TextView) v.findViewById(R.id.stock);
            image = (ImageView) v.findViewById(R.id.ca_image);
            card = (CardView) v.findViewById(R.id.card);
        }
    }

    /**
     * A null text restores every item. Otherwise an item is kept when its description or its
     * reference contains the text, ignoring case, so "cami" matches "Camisa". An empty string is
     * contained in every string, so it also keeps all items.
     */
    public void filter(CharSequence text) {

        try{

            ArrayList<Uniforme> filtered = new ArrayList<>();

            // Both the description and the reference are dereferenced, so an item with a null
            // value in either makes the loop throw. The catch below then leaves the shown list
            // untouched, because that happens before the clear.
            if(text != null){
                System.out.println("BUSQUEDA: " + text.toString());

                // Search over the full list so earlier searches don't narrow later ones
                for (Uniforme p: listCopy) {
                    // Both sides are lowercased, so the search ignores case.
                    if(p.getArticulo().getDescripcion().toLowerCase().contains(text.toString().toLowerCase()) || p.getArticulo().getReferencia().toLowerCase().contains(text.toString().toLowerCase())){
                        filtered.add(p);
                    }
                }
            }else{
                System.out.println("esta vacio");
                filtered.addAll(listCopy);
            }

            System.out.println("Resultado: " + filtered.size());
            // The list is cleared and refilled in place, not replaced, so the adapter and the
            // caller keep sharing the same instance. notifyDataSetChanged then redraws every row.
            lista.clear();
            lista.addAll(filtered);
            notifyDataSetChanged();
            filtered.clear();
        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Removes the first element equal to the item at this position, then posts the redraw to the
     * UI thread. This requires the context to be a UniformesActivity.
     */
    private void refreshData(final Integer position){
        lista.remove(lista.get(position));

        ((UniformesActivity)context).runOnUiThread( new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds the request form for one item. autoDismiss is off so that a failed validation leaves
     * the form open. On success, the form is dismissed by modalAprobarSolicitud rather than by the
     * button.
     */
    public void modal(View v, final Uniforme uniforme){

        String titulo = "Solicitar uniforme";

        if(uniforme.getEsfranquicia()){
            titulo = "Solicitar articulo ";
        }

        try {
            MaterialDialog modal = new MaterialDialog.Builder(context)
                    .title(titulo)
                    .customView(R.layout.layout_solicitar_uniforme, true)
                    .titleColor(context.getResources().getColor(R.color.colorAccent))
                    .positiveText("Enviar")
                    .negativeText(context.getResources().getString(R.string.cancelar))
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {

                                try {

                                    // The fields are looked up again when the button is pressed,
                                    // so their values are the ones the user typed.
                                    EditText editCantidad = (EditText) dialog.findViewById(R.id.editCantidad);
                                    MaterialBetterSpinner msPlazo = (MaterialBetterSpinner) dialog.findViewById(R.id.msPlazo);

                                    //********************** Validaciones******************************
                                    if(editCantidad.getText().toString().length() == 0){
                                        editCantidad.setError(context.getResources().getString(R.string.required));
                                        return;
                                    }

                                    if(msPlazo.getText().toString().length() == 0){
                                        msPlazo.setError(context.getResources().getString(R.string.required));
                                        return;
                                    }

                                    //********************** Validaciones******************************

                                    Integer cuotas = 0;

                                    if (msPlazo.getText().toString().length() != 0) {
                                        // The selected term text is parsed as an integer. If it is
                                        // not a number, the NumberFormatException is caught below
                                        // and the form simply stays open.
                                        cuotas = Integer.parseInt(msPlazo.getText().toString());
                                    }

                                    PedidoUniforme pedidoUniforme = new PedidoUniforme();
                                    pedidoUniforme.setUniforme(uniforme);
                                    pedidoUniforme.setCantidad(Integer.parseInt(editCantidad.getText().toString()));
                                    pedidoUniforme.setCuotas(cuotas);
                                    // Copies the article's price at the moment of the request into
                                    // the order, instead of reading it later.
                                    pedidoUniforme.setPrecioventa(uniforme.getArticulo().getPrecioventa());

                                    // Passes the form dialog on so the confirmation step can
                                    // dismiss it.
                                    modalAprobarSolicitud(pedidoUniforme,dialog,uniforme.getEsfranquicia());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).build();

            View customView = modal.getCustomView();
            TextView tvTitulo = (TextView) customView.findViewById(R.id.tvTitulo);
            tvTitulo.setText(uniforme.getArticulo().getDescripcion());

            EditText editCantidad = (EditText) customView.findViewById(R.id.editCantidad);

            MaterialBetterSpinner msPlazo = (MaterialBetterSpinner) customView.findViewById(R.id.msPlazo);

            // The quantity bounds passed to InputFilterMinMax are 1 to 2 for franchise items and 1
            // to 99 for uniforms.
            if(uniforme.getEsfranquicia()) {
                editCantidad.setFilters(new InputFilter[]{new InputFilterMinMax("1", "2")});
            }else{
                editCantidad.setFilters(new InputFilter[]{new InputFilterMinMax("1", "99")});
            }

            // The term choices come from plazos6 for franchise items and from plazos5 for
            // uniforms.
            ArrayAdapter<String> plazosAdapter = new ArrayAdapter<>(context, android.R.layout.simple_dropdown_item_1line,uniforme.getEsfranquicia() ? context.getResources().getStringArray(R.array.plazos6) : context.getResources().getStringArray(R.array.plazos5));
            msPlazo.setAdapter(plazosAdapter);

            // The dialog is shown only after its custom view is filled, so the user never sees
            // empty fields.
            modal.show();

        }catch (Exception ex){
            ex.printStackTrace();
        }

    }

    /**
     * Closes the form, then asks for confirmation. Non-franchise requests add a note that an
     * invoice will be generated. cancelable(false) blocks closing with back or an outside tap, and
     * autoDismiss(false) keeps the dialog open after Accept until the request thread dismisses it.
     */
    public void modalAprobarSolicitud(final PedidoUniforme pedidoUniforme,final MaterialDialog modal,final Boolean esfranquicia){
        try{

            modal.dismiss();

            String mensaje = "";

            if(!esfranquicia){
                mensaje = "Al aceptar se generará la factura por el artículo seleccionado.";
            }else{
                mensaje = "";
            }

            new MaterialDialog.Builder(context)
                    .title(context.getResources().getString(R.string.atencion))
                    .content("¿Está seguro/a de continuar? "+mensaje)
                    .icon(context.getResources().getDrawable(R.drawable.help_48))
                    .titleColor(context.getResources().getColor(R.color.colorAccent))
                    .positiveText(context.getResources().getString(R.string.aceptar))
                    .negativeText(context.getResources().getString(R.string.cancelar))
                    .autoDismiss(false)
                    .cancelable(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // The same flag that chose the quantity limits and the term list also
                            // chooses which endpoint receives the order.
                            if(!esfranquicia){
                                solicitarUniforme(pedidoUniforme,dialog);
                            }else{
                                solicitarFranquicia(pedidoUniforme,dialog);
                            }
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

        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Sends a uniform order. A waiting dialog is shown, the network call runs on a new thread
     * because Android forbids network access on the main thread, and every UI change is posted
     * back with runOnUiThread. The context must be a UniformesActivity.
     */
    public void solicitarUniforme(final PedidoUniforme pedidoUniforme,final MaterialDialog modal) {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new UniformeManager().solicitarUniforme(pedidoUniforme);

                    ((UniformesActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            modal.dismiss();
                            dialog.dismiss();
                        }
                    });

                    // Only an estado of exactly "OK" counts as success, and then the returned
                    // datos are shown. Any other value shows the error text, or an empty message
                    // when the response has no error.
                    if (respuesta.getEstado().equals("OK")) {
                        ((UniformesActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(context.getResources().getString(R.string.aceptar))
                                        .show();
                            }
                        });
                    } else {
                        ((UniformesActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null error gives an empty string here, so the error dialog
                                // still opens without content.
                                String error = respuesta.getError() != null ? respuesta.getError().toString() : "";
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).start();

    }

    /**
     * Sends a franchise order in the same steps as solicitarUniforme, calling solicitarFranquicia
     * on UniformeManager instead. The context must be a FranquiciaProductosActivity.
     */
    public void solicitarFranquicia(final PedidoUniforme pedidoUniforme,final MaterialDialog modal) {

        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();

        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final Respuesta respuesta = new UniformeManager().solicitarFranquicia(pedidoUniforme);

                    ((FranquiciaProductosActivity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            modal.dismiss();
                            dialog.dismiss();
                        }
                    });

                    // As in the uniform path, only an estado of exactly "OK" shows the datos; any
                    // other value shows the error text, or an empty message.
                    if (respuesta.getEstado().equals("OK")) {
                        ((FranquiciaProductosActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(context)
                                        .title(context.getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                                        .icon(context.getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText(context.getResources().getString(R.string.aceptar))
                                        .show();
                            }
                        });
                    } else {
                        ((FranquiciaProductosActivity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String error = respuesta.getError() != null ? respuesta.getError().toString() : "";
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
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
        }).start();

    }
}
