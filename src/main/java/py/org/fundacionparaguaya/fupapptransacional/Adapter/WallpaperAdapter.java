/*
 * Shows a grid of public images by file name, loading each from the REST server with Picasso and
 * opening it full screen on tap. Every item builds its address from the API root, the fixed path
 * "public/image/public/" and the name. The same address is used both for loading and for the
 * full-screen activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

/**
 * Adaptador para la lista de imagenes publicas; al tocar una se abre a pantalla completa
 */
public class WallpaperAdapter extends RecyclerView.Adapter<WallpaperAdapter.WallpaperViewHolder> {

    /**
     * Image file names, not full addresses; the URL is composed at bind time.
     */
    List<String> imagenes;
    Context context;

    public static class WallpaperViewHolder extends RecyclerView.ViewHolder {

        private ImageView imgFoto;
        private ProgressBar progressBar;

        public WallpaperViewHolder(View itemView) {
            super(itemView);

            imgFoto = (ImageView) itemView.findViewById(R.id.cv_img);
            progressBar = (ProgressBar) itemView.findViewById(R.id.pbLoaderCard);

        }
    }

    public WallpaperAdapter(List<String> img, Context context){

        this.imagenes = img;
        this.context = context;

    }

    @Override
    public WallpaperViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {

        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.card_wallpaper, viewGroup, false);

        return new WallpaperViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final WallpaperViewHolder holder, int position) {

        final String imagen = imagenes.get(position);

        // On failure Picasso shows the broken-image drawable in place of the picture.
        Picasso.with(context)
                .load(ConstantesRestApi.ROOT_URL + "public/image/public/" + imagen)
                .error(R.drawable.ic_broken_image_black_100dp)
                .into(holder.imgFoto, new Callback() {
                    @Override
                    public void onSuccess() {
                        // Cropping is applied only after a successful load, and the loader is
                        // hidden then.
                        holder.imgFoto.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        holder.progressBar.setVisibility(View.INVISIBLE);
                    }

                    @Override
                    public void onError() {
                    }
                });

        holder.imgFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The full-screen activity receives the complete image address under the extra key
                // "url".
                Intent i = new Intent(v.getContext(), FullScreenImageActivity.class);
                i.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/public/" + imagen);
                v.getContext().startActivity(i);
            }
        });
    }

    @Override
    public int getItemCount() {
        return imagenes.size();
    }

}
