/*
 * Binds a list of Vehiculoarea records to cards inflated from cardview_vehiculo in a RecyclerView.
 * Each bind fills in a title line, a plate and transmission line, and an availability label. Under
 * that label it shows either a pending-order count or a return date. It also loads the vehicle
 * photo with Picasso. Tapping the photo opens FullScreenImageActivity with the same image URL. The
 * options button shows a popup whose Solicitar item starts SolicitudVehiculoActivity with the
 * bound record. ResultadoViewHolder finds the card's views once per inflated card, so binding only
 * sets values on them.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculoarea;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.SolicitudVehiculoActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class VehiculoDisponibleAdapter  extends RecyclerView.Adapter<VehiculoDisponibleAdapter.ResultadoViewHolder> {
    /**
     * Kept by reference as passed in; getItemCount and onBindViewHolder read it directly, so the
     * caller's later changes show after a notify call.
     */
    private List<Vehiculoarea> lista;
    /**
     * Used for Picasso loads, the popup menu and every startActivity call made from the click
     * handlers.
     */
    private Context context;

    public VehiculoDisponibleAdapter(Context context, List<Vehiculoarea> lista){
        this.context = context;
        this.lista = lista;
    }

    @Override
    public VehiculoDisponibleAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the card itself; passing viewGroup still
        // gives the card the parent's layout params.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cardview_vehiculo, viewGroup, false);
        return new VehiculoDisponibleAdapter.ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(VehiculoDisponibleAdapter.ResultadoViewHolder resultadoViewHolder, int i) {
        // Any exception while binding, such as a record with a null vehiculo, is only printed, and
        // the row keeps whatever was set before the failure.
        try {
            final Vehiculoarea entity = lista.get(i);
            resultadoViewHolder.vehiculo.setText(String.format("%s %s %s", entity.getVehiculo().getMarca(), entity.getVehiculo().getModelo(), entity.getVehiculo().getAnio()));

            resultadoViewHolder.responsables.setText(Html.fromHtml(String.format("CHAPA NRO. %s - %s ", entity.getVehiculo().getChapa(), entity.getVehiculo().getTransmision())));
            // Estado
            resultadoViewHolder.fechaDisponible.setVisibility(View.GONE);
            // The date line is hidden first because holders are recycled, so a card must not keep
            // a previous row's line. Only the two branches below show it again. For example, an
            // available vehicle with 2 pending orders shows "Pedidos en cola (2)", and one with 0
            // keeps it hidden.
            if (entity.getDisponible()) {
                resultadoViewHolder.disponible.setText("Disponible");
                if (entity.getPedidosPendientes() > 0) {
                    resultadoViewHolder.fechaDisponible.setText("Pedidos en cola (" + entity.getPedidosPendientes() + ")");
                    resultadoViewHolder.fechaDisponible.setVisibility(View.VISIBLE);
                }
            } else {
                resultadoViewHolder.disponible.setText("Ocupado");
                // An occupied vehicle shows "HASTA:" with its next availability date only when
                // that date is present; otherwise the line stays hidden.
                if (entity.getProximaDisponibilidad() != null) {
                    resultadoViewHolder.fechaDisponible.setVisibility(View.VISIBLE);
                    resultadoViewHolder.fechaDisponible.setText(Html.fromHtml("<strong>HASTA:</strong> " + Utilities.toStringFromDate(entity.getProximaDisponibilidad())));
                }
            }

            resultadoViewHolder.id.setText(String.valueOf(entity.getIdvehiculoarea()));
            // Without an image name the local no_img drawable is loaded directly. Otherwise the
            // file is fetched from ROOT_URL plus "public/image/public/" plus the name, and no_img
            // is shown if that load fails.
            if (entity.getVehiculo().getImagen() != null) {
                Picasso.with(context)
                        .load(ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getVehiculo().getImagen())
                        .error(R.drawable.no_img)
                        .into(resultadoViewHolder.image);
            } else {
                Picasso.with(context).load(R.drawable.no_img).into(resultadoViewHolder.image);
            }
            resultadoViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(view.getContext(), FullScreenImageActivity.class);
                        intent.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/public/" + entity.getVehiculo().getImagen());
                        // NEW_TASK lets startActivity work even when the adapter was given a
                        // non-Activity context; any failure is reported in a short Toast.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        Toast.makeText(context, "Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });


            // Menu
            final ImageButton button = resultadoViewHolder.buttonOptions;
            // The listener captures this row's entity, so the menu acts on the record bound here
            // even after scrolling.
            resultadoViewHolder.buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View v) {
                    // The popup is anchored on the row's options button and uses the fixed
                    // vehiculo3_menu resource.
                    PopupMenu popup = new PopupMenu(VehiculoDisponibleAdapter.this.context, button);
                    popup.inflate(R.menu.vehiculo3_menu);
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case R.id.itemSolicitar:
                                    try {
                                        Intent intent = new Intent(v.getContext(), SolicitudVehiculoActivity.class);
                                        // The whole Vehiculoarea goes in under the "vehiculo" key,
                                        // which compiles only because it is Serializable or
                                        // Parcelable.
                                        intent.putExtra("vehiculo", entity);
                                        intent.setFlags(android.content.Intent.FLAG_ACTIVITY_NEW_TASK);
                                        context.startActivity(intent);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    return true;
                            }
                            // Menu items other than itemSolicitar are reported as not handled.
                            return false;
                        }
                    });
                    popup.show();
                }
            });
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // A null list makes size() throw, and the catch turns that into an empty list of 0 items.
        try {
            return lista.size();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Looks up each view of one cardview_vehiculo card by id once, so onBindViewHolder only writes
     * values into the cached fields.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private TextView vehiculo;
        private TextView responsables;
        private TextView id;
        private TextView disponible;
        private TextView fechaDisponible;
        private ImageView image;
        private CardView card;
        private ImageButton buttonOptions;

        public ResultadoViewHolder(View v) {
            super(v);
            vehiculo =  (TextView)v.findViewById(R.id.ca_vehiculo);
            responsables = (TextView)v.findViewById(R.id.ca_responsables);
            id = (TextView)v.findViewById(R.id.ca_id);
            disponible = (TextView)v.findViewById(R.id.ca_disponible);
            fechaDisponible = (TextView)v.findViewById(R.id.ca_fecha_disponible);
            image = (ImageView)v.findViewById(R.id.ca_image);
            card = (CardView)v.findViewById(R.id.card);
            buttonOptions = (ImageButton)v.findViewById(R.id.buttonOptions);
        }
    }
}
