/*
 * Shows local image files, each with a delete button. Confirming a delete removes the entry from
 * the caller's list, which the adapter holds by reference, and refreshes the rows. Only the list
 * entry is removed; the code does nothing to the file itself.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ImagenAdapter extends RecyclerView.Adapter<ImagenAdapter.ViewHolder> {

    private Context context;
    private List<File> imagesFiles;

    public ImagenAdapter(Context context, List<File> imagesFiles) {
        this.context = context;
        this.imagesFiles = imagesFiles;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.fotos_layout, parent, false);
        ViewHolder viewHolder = new ViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // fit and centerCrop scale the file to the view's measured size and fill it.
        Picasso.with(context).load(imagesFiles.get(position)).fit().centerCrop().into(holder.imageView);
        holder.eliminar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Asks for confirmation first; the no button just closes the dialog.
                new MaterialDialog.Builder(context)
                        .title(R.string.atencion)
                        .content(R.string.dialog_eliminar_foto)
                        .icon(view.getContext().getResources().getDrawable(R.drawable.attention_48))
                        .positiveText(R.string.si).onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Removes the entry at the position this row was bound with.
                        imagesFiles.remove(position);
                        notifyItemRemoved(position);
                        // The full refresh after notifyItemRemoved rebinds the remaining rows, so
                        // each delete listener picks up its row's new position.
                        notifyDataSetChanged();
                        Utilities.sendToast(context, "Foto eliminada", "info");
                    }
                })
                                .negativeText(R.string.no)
                                .show();

            }
        });
    }

    @Override
    public int getItemCount() {
        return imagesFiles.size();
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
