/*
 * Binds HomeItem entries to cards on the training screen and routes each tap by the item's tipo.
 * Each card's image loads through Picasso while a progress indicator shows, and an overlay view
 * (mascara) is made transparent once the image arrives. A tipo of "F" opens HomeActivity with the
 * item's url as the "back" extra. A tipo of "A" starts the activity whose class name is the url;
 * when iditem is 2, getData first fetches the common manuals in the background. The static fields
 * ManualActivity.isFromFinanciera and ManualActivity.listManuales are written here, and getData
 * requires the adapter's context to be a CapacitacionesActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.rahatarmanahmed.cpv.CircularProgressView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.Informaciones.InformacionManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.CapacitacionesActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.ManualActivity;
import py.org.fundacionparaguaya.fupapptransacional.pojo.HomeItem;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class CapacitacionesAdapter extends RecyclerView.Adapter<CapacitacionesAdapter.CapacitacionesViewHolder> {

        /**
         * Items shown, held by reference; the adapter reads it and never changes it.
         */
        private List<HomeItem> list;
        private Context context;
        private Activity activity;

        public CapacitacionesAdapter(Context context , List<HomeItem> list, Activity activity){
                this.context=context;
                this.list=list;
                this.activity=activity;
        }

        @Override
        public CapacitacionesViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_default_layout, viewGroup, false);
            return new CapacitacionesViewHolder(v);
        }

        @Override
        public void onBindViewHolder(final CapacitacionesViewHolder viewHolder, final int i) {
            final HomeItem entity = list.get(i);
            System.out.println(entity.toString());
            viewHolder.tvTituloDefault.setText(entity.getTitulo());
            viewHolder.tvSubtituloDefault.setText(entity.getDescripcion());

            // An image is requested only when the file name is not empty, and getImagen() must not
            // be null at this point. The primary-light color shows while loading and bgloginuno
            // shows on failure.
            if (!entity.getImagen().equals("")) {

                Picasso.with(context)
                        .load(ConstantesRestApi.ROOT_URL + "public/image/public/"+entity.getImagen())
                        .error(R.drawable.bgloginuno)
                        .placeholder(R.color.colorPrimaryLight)
                        .into(viewHolder.ivFondoDefault, new Callback() {

                            @Override
                            public void onSuccess() {
                                // On success the progress view hides and the overlay becomes fully
                                // transparent. On error only the progress view hides, so the
                                // overlay keeps its alpha over the fallback image.
                                viewHolder.progress_view.setVisibility(View.INVISIBLE);
                                viewHolder.mascara.setAlpha(0);
                                System.out.println("SUCCES");

                            }

                            @Override
                            public void onError() {
                                System.out.println("ERROR");
                                viewHolder.progress_view.setVisibility(View.INVISIBLE);

                            }
                        });
            }

            // getAvatar() is a drawable resource id, and 0 means there is no avatar to set.
            if (entity.getAvatar() != 0) {
                viewHolder.ivLogoDefault.setImageResource(entity.getAvatar());
            }

            viewHolder.cvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception while routing is caught and printed, so a bad item makes the
                    // tap do nothing instead of crashing. Examples are a null tipo, or a url
                    // naming an activity that startActivity cannot find.
                    try {
                        if(entity.getTipo().equals("F")) {
                            Intent intent = new Intent(v.getContext(), HomeActivity.class);
                            intent.putExtra("back",entity.getUrl());
                            v.getContext().startActivity(intent);
                    }else if(entity.getTipo().equals("A")){
                            // Item 2 needs the manual list first, so getData loads it on a
                            // background thread and starts the activity itself. The flag is
                            // assigned just after that thread is started.
                            if(entity.getIditem()==2){
                                getData(v.getContext(),entity);
                                ManualActivity.isFromFinanciera=true;


                            }else {
                                // Other "A" items open directly by the class name held in url,
                                // with isFromFinanciera set to false.
                                Intent intent = new Intent();
                                intent.setClassName(v.getContext(),entity.getUrl());
                                ManualActivity.isFromFinanciera=false;
                                v.getContext().startActivity(intent);

                            }
                    }
                    }catch (Exception e){e.printStackTrace();}


                }
            });
        }

        @Override
        public int getItemCount() {

            return list.size();
        }

        @Override
        public int getItemViewType(int position) {

            // Yields 0 and 1 alternately, but both values inflate the same layout in
            // onCreateViewHolder.
            return position%2;
        }

        /**
         * Holds the card's views, including the progress view and the mascara overlay that the
         * image callbacks update.
         */
        public static class CapacitacionesViewHolder extends RecyclerView.ViewHolder {

            private TextView  tvTituloDefault, tvSubtituloDefault;
            private CardView cvDefault;
            private ImageView ivFondoDefault,ivLogoDefault;
            private RelativeLayout mascara;
            private CircularProgressView progress_view;

            public CapacitacionesViewHolder(View itemView) {
                super(itemView);

                tvTituloDefault=(TextView)itemView.findViewById(R.id.tvTituloDefault);
                tvSubtituloDefault=(TextView)itemView.findViewById(R.id.tvSubtituloDefault);
                ivFondoDefault=(ImageView)itemView.findViewById(R.id.ivFondoDefault);
                ivLogoDefault=(ImageView)itemView.findViewById(R.id.ivLogoDefault);
                cvDefault=(CardView)itemView.findViewById(R.id.cvDefault);
                mascara=(RelativeLayout)itemView.findViewById(R.id.mascara);
                progress_view=(CircularProgressView)itemView.findViewById(R.id.progress_view);


            }
        }





    /**
     * Shows a SpotsDialog with the aguarde message, then calls
     * InformacionManager.getManualesComunes() on a new thread so the main thread is not blocked.
     * The casts to CapacitacionesActivity for runOnUiThread mean context must be that activity;
     * otherwise a ClassCastException is thrown on the worker thread and only printed.
     */
    private void getData(final Context context, final HomeItem entity) {
        final AlertDialog dialog = new SpotsDialog.Builder().
                setContext(context)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    Respuesta respuesta = new InformacionManager().getManualesComunes();
                    ((CapacitacionesActivity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Dismissed on the UI thread as soon as the call returns, before
                            // estado is checked.
                            dialog.dismiss();
                        }
                    });
                    // When estado is "OK", the datos list is stored in the static
                    // ManualActivity.listManuales, and then the activity named by the item's url
                    // is started with the given context.
                    if(respuesta.getEstado().equals("OK")) {
                        ManualActivity.listManuales = (ArrayList) respuesta.getDatos();
                        Intent intent = new Intent();
                        intent.setClassName(context,entity.getUrl());
                        context.startActivity(intent);
                    }else{
                        ((CapacitacionesActivity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // For any other estado, this info toast is the only result and no
                                // activity is opened.
                                Utilities.sendToast(context,"No se ha podido recuperar la informacion","info");
                            }
                        });
                    }

                }catch(Exception e) {
                    // Exceptions from the fetch or from starting the activity end here and are
                    // only printed.
                    e.printStackTrace();
                }
            }
        }).start();
    }
}
