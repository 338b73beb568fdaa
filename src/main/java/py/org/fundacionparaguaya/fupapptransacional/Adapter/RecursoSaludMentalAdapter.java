/*
 * Shows one image card for each file name in the list, loading each from the server's public image
 * path with Picasso. Tapping an image opens FullScreenImageActivity with the same URL. The card
 * layout's delete button is hidden on every bind, so this list is view-only.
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

public class RecursoSaludMentalAdapter extends RecyclerView.Adapter<RecursoSaludMentalAdapter.ViewHolder> {

    private Context context;
    /**
     * File names held by reference. Each one is appended to ROOT_URL + "public/image/public/" to
     * form its image URL.
     */
    private List<String> lista;

    public RecursoSaludMentalAdapter(Context context,List<String> lista) {
        this.context = context;
        this.lista = lista;
    }

    @Override
    public RecursoSaludMentalAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflates with the adapter's own context rather than the parent's.
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.card_empleado_compra_fotos_layout, parent, false);

        return new RecursoSaludMentalAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        final String entidad = lista.get(position);

        try {

            // fit() scales the image to the ImageView's measured size, and centerCrop fills that
            // size, cutting off any overflow.
            Picasso.with(context)
                    .load(ConstantesRestApi.ROOT_URL + "public/image/public/"+entidad)
                    .fit()
                    .centerCrop()
                    .into(holder.imageView);


            holder.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        Intent intent = new Intent(view.getContext(), FullScreenImageActivity.class);
                        // The full-screen screen gets the same URL as the thumbnail, so it loads
                        // the same file.
                        intent.putExtra("url", ConstantesRestApi.ROOT_URL + "public/image/public/"+entidad);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // NEW_TASK is set because the stored context may not be an Activity.
                        context.startActivity(intent);
                    }catch (Exception ex){
                        Toast.makeText(context,"Error: "+ex.getMessage(),Toast.LENGTH_SHORT).show();
                    }
                }
            });

            // Hidden on each bind, so a recycled card never shows the button.
            holder.eliminar.setVisibility(View.GONE);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {

        // Both branches give lista.size(), so an empty list yields 0 rows and lista must not be
        // null.
        if(!lista.isEmpty()) {
            return lista.size();
        }else {
            return 0;
        }
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {

        //Elementos del formulario
        public ImageView imageView,eliminar;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image_view);

            eliminar = (ImageView) itemView.findViewById(R.id.btnElimiarFoto);
        }

    }
}
