/*
 * Shows each Cine item as an event card in a RecyclerView, with its id, description, reservations
 * as "reserved/total", date, cinema and a poster that Picasso loads from the server. Tapping a
 * card reads the card's own TextViews, stores three of those values in the shared static fields,
 * and opens ControlCineActivity with them as Intent extras. Cards with a non-empty trailer show a
 * floating button that opens the trailer URL through irYoutube. Cards without one hide the button.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cine;
import py.org.fundacionparaguaya.fupapptransacional.activities.cine.ControlCineActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class EventoCineAdapter extends RecyclerView.Adapter<EventoCineAdapter.ResultadoViewHolder> {

    /**
     * Static, so these are shared by every adapter instance and overwritten on each card tap; they
     * hold the id, description and place of the last tapped card.
     */
    public static String paramid;
    public static String paramDesc;
    public static String paramLugar;

    /**
     * Assigned directly from the constructor argument, so getItemCount and binding read the
     * caller's list as it stands.
     */
    private List<Cine> tarealist;
    private Context context;

    public EventoCineAdapter(Context context, List<Cine> appleList) {
        this.context = context;
        this.tarealist = appleList;
    }

    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private TextView descripcion;
        private TextView lugar;
        private TextView fecha;
        private TextView id;
        private TextView cantidad;
        private ImageView image;
        private FloatingActionButton fab;


        public ResultadoViewHolder(View v) {
            super(v);

            descripcion = (TextView) v.findViewById(R.id.descripcion);
            lugar = (TextView) v.findViewById(R.id.lugar);
            fecha = (TextView) v.findViewById(R.id.fecha);
            id = (TextView) v.findViewById(R.id.id);
            cantidad = (TextView) v.findViewById(R.id.evalua);
            image = (ImageView) v.findViewById(R.id.image);
            fab = (FloatingActionButton) v.findViewById(R.id.cinefab);
            v.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The holder is static and has no access to the list, so the extras are read
                    // back from the TextViews that onBindViewHolder last filled. "persona" repeats
                    // the description, and "cant" carries the "reserved/total" text.
                    paramid = id.getText().toString();
                    paramDesc = descripcion.getText().toString();
                    paramLugar = lugar.getText().toString();
                    Intent intent = new Intent(itemView.getContext(),ControlCineActivity.class);
                    intent.putExtra("id",paramid);
                    intent.putExtra("desc", paramDesc);
                    intent.putExtra("lugar", paramLugar);
                    intent.putExtra("persona", descripcion.getText().toString());
                    intent.putExtra("cant", cantidad.getText().toString());
                    intent.putExtra("back", "ListEventosFragment");
                    itemView.getContext().startActivity(intent);
                }
            });
        }
    }

    @Override
    public EventoCineAdapter.ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_evento, parent, false);
        return new EventoCineAdapter.ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(EventoCineAdapter.ResultadoViewHolder holder, int position) {
        final Cine entity = tarealist.get(position);
        holder.id.setText(String.valueOf(entity.getId()));
        holder.descripcion.setText(entity.getDescripcion());
        // For example, 3 reservations out of 20 gives "3/20", which a tap later sends as the
        // "cant" extra.
        holder.cantidad.setText(entity.getCantidadReserva()+"/"+entity.getCantidad());
        holder.fecha.setText(entity.getFecha());
        holder.lugar.setText(entity.getDescripcioncine());


        // The URL is ROOT_URL + "public/image/cine/" + the image name; if loading fails the movie
        // icon is shown, and the callback only prints the outcome.
        Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/cine/" +entity.getImagen()).error(R.drawable.icons8_movie_48).
                into(holder.image, new Callback() {
                    @Override
                    public void onSuccess() {
                        System.out.println("SUCCES");
                    }

                    @Override
                    public void onError() {
                        System.out.println("ERROR");
                    }
                });
        String desc = entity.getDescripcion();

        // A trailer counts only when it is non-null and non-empty.
        if (entity.getTrailer() != null && !entity.getTrailer().equals("")){
            desc = entity.getDescripcion();
            String url = entity.getTrailer();
            holder.fab.setBackgroundDrawable(new ColorDrawable(context.getResources().getColor(R.color.colorYoutube)));
            holder.fab.setVisibility(View.VISIBLE);
            holder.fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    System.out.println("Click en thriller.....");
                    // The listener captures this row's final entity, so it opens the trailer of
                    // the row bound at that moment.
                    irYoutube(context,entity.getTrailer());///lanzo la aplicación
                }
            });
        } else {
            // Holders are recycled, so the button is hidden and its listener cleared; otherwise a
            // reused card could keep the previous row's trailer.
            holder.fab.setVisibility(View.GONE);
            holder.fab.setOnClickListener(null);
        }

        UtilLogger.info("CINE: " + entity.toString());

    }

    @Override
    public int getItemCount() {
        return tarealist.size();
    }

    /**
     * getPackageInfo throws when the YouTube package is not installed. Both branches start the
     * same ACTION_VIEW intent on the URL, so the system chooses the handling app either way.
     */
    public void irYoutube(Context context, String url){
        try {
            context.getPackageManager().getPackageInfo("com.google.android.youtube", 0);//PAQUETE de YouTube
            Intent irYoutube = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            context.startActivity(irYoutube);
        } catch ( Exception e ) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            context.startActivity(intent);
        }
    }

}
