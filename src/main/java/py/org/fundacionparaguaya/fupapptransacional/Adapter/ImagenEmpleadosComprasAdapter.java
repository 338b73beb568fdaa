/*
 * Loads each Empleadoscomprasfotos entry's image from the REST server with Picasso into a row that
 * holds a single ImageView. The image URL is ConstantesRestApi.ROOT_URL, then a fixed path, then
 * the photo's file name. The row count follows the list given to the constructor.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscomprasfotos;

/**
 * Las fotos ya guardadas de una oferta de la red interna, desde el servidor.
 */
public class ImagenEmpleadosComprasAdapter extends RecyclerView.Adapter<ImagenEmpleadosComprasAdapter.ViewHolder> {

    /**
     * This context is used only by Picasso. Inflation uses the parent's context instead.
     */
    private Context context;
    private List<Empleadoscomprasfotos> fotos;

    public ImagenEmpleadosComprasAdapter(Context context, List<Empleadoscomprasfotos> fotos) {
        this.context = context;
        this.fotos = fotos;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_imagen_empleado_compra, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/empleadoscompras/" + fotos.get(position).getImagen())
                .fit().centerCrop()
                .error(R.drawable.no_img)
                .placeholder(R.drawable.no_img).into(holder.imagen);
    }

    @Override
    public int getItemCount() {
        return fotos.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView imagen;

        ViewHolder(View itemView) {
            super(itemView);
            // The generic findViewById makes a cast unneeded here.
            imagen = itemView.findViewById(R.id.imagen);
        }
    }
}
