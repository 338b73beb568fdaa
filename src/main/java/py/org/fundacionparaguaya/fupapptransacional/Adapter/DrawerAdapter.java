/*
 * Binds each DrawerItem in the list given to the constructor to a row inflated from item_drawer,
 * filling one icon and two text views. The list is kept by reference and not copied, so the row
 * count and the bound values follow whatever the owner puts in it. The owner must notify the
 * adapter after changing that list, as RecyclerView requires.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.pojo.DrawerItem;

/**
 * Items del menu lateral: icono, titulo y, oculta, la pantalla que abre ("A|..." o "F|...").
 */
public class DrawerAdapter extends RecyclerView.Adapter<DrawerAdapter.ViewHolder> {

    /**
     * This is the caller's own list. Each position here maps straight to one drawer row.
     */
    private ArrayList<DrawerItem> drawerItems;

    public DrawerAdapter(ArrayList<DrawerItem> drawerItems) {
        this.drawerItems = drawerItems;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing the parent still
        // lets the root of item_drawer keep its layout params.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_drawer, parent, false);
        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        DrawerItem item = drawerItems.get(position);
        holder.icono.setImageDrawable(item.getIcon());
        holder.titulo.setText(item.getTitle());
        // The activity value goes into a view just like the title, so it travels with the row and
        // can be read back from that row's views.
        holder.activity.setText(item.getActivity());
    }

    @Override
    public int getItemCount() {
        // This throws if the constructor was given a null list.
        return drawerItems.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView icono;
        TextView titulo;
        TextView activity;

        public ViewHolder(View itemView) {
            super(itemView);
            // The views are looked up once for each inflated row, so rebinding a recycled row does
            // no further lookups.
            icono = (ImageView) itemView.findViewById(R.id.imageViewDrawerItemIcon);
            titulo = (TextView) itemView.findViewById(R.id.textViewDrawerItemTitle);
            activity = (TextView) itemView.findViewById(R.id.drawerActivity);
        }
    }
}
