/*
 * Shows notifications with title, date and an optional image in a list. A tap opens
 * NotificationActivity with the notification's fields. The close icon removes the item from the
 * list passed to the constructor, which is the same object the caller holds. It then refreshes the
 * badge on the given menu item and appends the removed notification's id to a JSON string array.
 * That array is stored in the "HEROES" preferences under "notifiaciones".
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.juanlabrador.badgecounter.BadgeCounter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Notificaciones;
import py.org.fundacionparaguaya.fupapptransacional.activities.NotificationActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class NotificacionAdapter extends RecyclerView.Adapter<NotificacionAdapter.ViewHolder> {
    private List<Notificaciones> list;
    private Context context;
    /**
     * Menu item whose badge shows the remaining notification count.
     */
    private MenuItem item;

    public NotificacionAdapter(List<Notificaciones> list, Context context, MenuItem item) {
        this.list = list;
        this.context = context;
        this.item = item;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        return new ViewHolder(layoutInflater.inflate(R.layout.item_notificacion, viewGroup,false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        final Notificaciones entity = list.get(position);
        viewHolder.texto.setText(entity.getTitulo());
        // The date string is shown as received, without formatting.
        viewHolder.fecha.setText(entity.getFecha());
        viewHolder.relative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes title, body, subtitle and image name as extras, so the detail screen
                // needs no list access.
                Intent intent=new Intent(context, NotificationActivity.class);
                intent.putExtra("title", entity.getTitulo());
                intent.putExtra("body", entity.getMensaje());
                intent.putExtra("subtitle", entity.getSubtitulo());
                intent.putExtra("image", entity.getImagen());
                context.startActivity(intent);
            }
        });
        // The null check comes first so equals is never called on null. Only a non-empty image
        // name triggers a load.
        if(!(entity.getImagen()==null) && !(entity.getImagen().equals(""))) {
            String path = ConstantesRestApi.ROOT_URL + "public/image/public//notificacion/"+entity.getImagen();
            // The launcher icon replaces a failed load.
            Picasso.with(context).load(path).error(R.mipmap.ic_launcher).into(viewHolder.icono);
        } else {
            // Cancelling matters on recycled holders. A slow load started for an earlier item
            // could otherwise overwrite the default icon.
            Picasso.with(context).cancelRequest(viewHolder.icono);
            viewHolder.icono.setImageDrawable(viewHolder.iconoDefault);
        }
        viewHolder.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The position is read at click time rather than bind time, because earlier
                // removals shift positions. NO_POSITION means the holder is no longer bound, so
                // the click is ignored.
                int pos = viewHolder.getAdapterPosition();
                if (pos == RecyclerView.NO_POSITION) return;
                Notificaciones removed = list.remove(pos);
                notifyItemRemoved(pos);
                notifyDataSetChanged();
                ///informo la cantidad de notificacioenes
                BadgeCounter.update(item, list.size());
                SharedPreferences prefs = context.getSharedPreferences("HEROES", Context.MODE_PRIVATE);
                // With nothing stored yet, "[]" parses to an empty list, so the first dismissal
                // starts a fresh array.
                String listaStr = prefs.getString("notifiaciones", "[]");
                UtilLogger.info("ELIMINADO"+listaStr);
                Type listType = new TypeToken<ArrayList<String>>(){}.getType();
                List<String> notif = new Gson().fromJson(listaStr, listType);
                // For stored ["4"] and a removed id of 7, the saved value becomes ["4","7"]. Ids
                // already present are added again.
                notif.add(String.valueOf(removed.getIdnotificacion()));
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("notifiaciones", new Gson().toJson(notif));
                // commit writes synchronously on the UI thread, so the id is persisted before the
                // click handler returns.
                editor.commit();
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView icono;
        public Drawable iconoDefault;
        public TextView texto,fecha;
        public ImageView close;
        public RelativeLayout relative;

        public ViewHolder(View view) {
            super(view);
            icono = (ImageView)view.findViewById(R.id.icon);
            // Captured from the layout before any Picasso load, so rows without an image can get
            // it back.
            iconoDefault = icono.getDrawable();
            texto = (TextView)view.findViewById(R.id.texto);
            fecha = (TextView)view.findViewById(R.id.fecha);
            close = (ImageView)view.findViewById(R.id.close);
            relative = (RelativeLayout)view.findViewById(R.id.relative);

        }
    }
}
