/*
 * Shows server-hosted images as a read-only list. Each name in lista is appended to ROOT_URL plus
 * public/image/saludmental/ to load the thumbnail, and a tap opens FullScreenImageActivity with
 * that same URL in the url extra.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import com.squareup.picasso.Picasso;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class ImagenDetalleSaludMentalAdapter extends RecyclerView.Adapter<ImagenDetalleSaludMentalAdapter.ViewHolder> {

    private Context context;
    private List<String> lista;

    public ImagenDetalleSaludMentalAdapter(Context context, List<String> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.card_empleado_compra_fotos_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Each entry is a bare image name, not a full URL.
        final String entity = lista.get(position);
        try {

            // fit and centerCrop scale the download to the view's measured size.
            Picasso.with(context).load(ConstantesRestApi.ROOT_URL + "public/image/saludmental/" + entity).fit().centerCrop().into(holder.imageView);
            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(view.getContext(), FullScreenImageActivity.class);
                        intent.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/saludmental/" + entity);
                        // NEW_TASK lets the start work from a non-Activity context; a failing
                        // start shows a toast with the exception message.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(intent);
                    } catch (Exception ex) {
                        Toast.makeText(context, "Error: " + ex.getMessage(), Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // The shared card layout's delete button is hidden because this list offers no
            // removal.
            holder.eliminar.setVisibility(View.GONE);
        } catch (Exception ex) {
            // A failure while binding is only printed, leaving the row as it was.
            ex.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        // An empty list gives 0 on either branch.
        if (!lista.isEmpty()) {
            return lista.size();
        } else {
            return 0;
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView imageView;
        public ImageView eliminar;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);
            eliminar = (ImageView) itemView.findViewById(R.id.btnElimiarFoto);
        }
    }
}
