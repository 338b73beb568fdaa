/*
 * Shows a list of Beneficio entries as cards in a RecyclerView and loads each card's background
 * and logo images with Picasso. The list can be narrowed by title through filter. The constructor
 * copies the incoming list into beneficiosCopy, and filter rebuilds the displayed list from that
 * copy, so the list passed in is cleared and refilled in place. Tapping a card stores its entity
 * in the session data from CredentialValues and opens DetalleBeneficioActivity, with a
 * shared-element transition on API 21 and later.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Beneficio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.activities.beneficio.DetalleBeneficioActivity;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class BeneficioAdapter extends RecyclerView.Adapter<BeneficioAdapter.ResultadoViewHolder> {

        /**
         * The items on screen. This is the same List object the caller passed in, so filter
         * changes the caller's list too.
         */
        private List<Beneficio> list;
        /**
         * Snapshot of every item taken at construction. filter always starts from it, so items
         * removed from list can come back; items added to list later are not in it.
         */
        private ArrayList<Beneficio> beneficiosCopy;
        private Context context;
        private Activity actividad;




        public BeneficioAdapter(Context context, List<Beneficio> list,Activity activity) {
            this.context = context;
            this.list = list;
            this.actividad=activity;
            beneficiosCopy = new ArrayList<Beneficio>();
            beneficiosCopy.addAll(list);
        }

        @Override
        public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_default_layout, viewGroup, false);
            return new ResultadoViewHolder(v);
        }

        @Override
        public void onBindViewHolder(ResultadoViewHolder viewHolder, final int i) {
            // Position i indexes the current filter result, not the full snapshot.
            final Beneficio entity = list.get(i);
            // Shows the zero-based adapter position in the pos view.
            viewHolder.pos.setText(String.valueOf(i));
            viewHolder.tvTituloDefault.setText(entity.getTitulo());
            viewHolder.tvSubtituloDefault.setText(entity.getDescripcioncorta());
            viewHolder.tvDescripcionDefault.setText(entity.getDescripcion());
            // The image file name is appended to a path under ConstantesRestApi.ROOT_URL, and
            // icons8_movie_48 is shown if loading fails. Both callbacks only print to standard
            // output.
            if(entity.getImagen()!=null){
                Picasso.with(context)
                        .load(ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/"+entity.getImagen())

                        .error(R.drawable.icons8_movie_48)
                        .into(viewHolder.ivFondoDefault, new Callback() {

                            @Override
                            public void onSuccess() {
                                System.out.println("SUCCES");

                            }

                            @Override
                            public void onError() {
                                System.out.println("ERROR");

                            }
                        });}
            else{
                // With no image, any pending Picasso request for this recycled view is cancelled
                // and the view is cleared, so an earlier item's image cannot appear in this card.
                Picasso.with(context).cancelRequest(viewHolder.ivFondoDefault);
                viewHolder.ivFondoDefault.setImageDrawable(null);
            }
            // The logo falls back to the mf drawable both when there is no avatar and when loading
            // fails.
            if(entity.getAvatar()!=null){
                Picasso.with(context)
                        .load(ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/"+entity.getAvatar())

                        .error(R.drawable.mf)
                        .into(viewHolder.ivLogoDefault, new Callback() {

                            @Override
                            public void onSuccess() {
                                System.out.println("SUCCES");

                            }

                            @Override
                            public void onError() {
                                System.out.println("ERROR");

                            }
                        });}
            else{viewHolder.ivLogoDefault.setImageResource(R.drawable.mf);}
            viewHolder.tvCoordenadas.setText(entity.getCoordenadas());

            // A new listener is set on every bind so that it captures the entity for this
            // position.
            viewHolder.cvDefault.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The clicked entity is stored in the session object returned by
                    // CredentialValues.getLoginData(); the intent itself carries no extras.
                    LoginData datosSesion = CredentialValues.getLoginData();
                    datosSesion.setBeneficio(entity);
                    // makeSceneTransitionAnimation exists from API 21. The two image views inside
                    // the tapped card are paired with the transition names bgDefault and
                    // logoDefault. Older versions start the activity without the animation.
                    if (android.os.Build.VERSION.SDK_INT >= 21) {
                        Intent intent = new Intent(actividad, DetalleBeneficioActivity.class);
                        ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(actividad,
                                Pair.create(v.findViewById(R.id.ivFondoDefault),"bgDefault"),
                                Pair.create(v.findViewById(R.id.ivLogoDefault),"logoDefault"));
                        context.startActivity(intent,options.toBundle());
                    } else {
                        Intent intent = new Intent(actividad, DetalleBeneficioActivity.class);
                        context.startActivity(intent);
                    }
                }});
        }

        @Override
        public int getItemCount() {
            // Counts the filtered list, so after filtering it can be smaller than beneficiosCopy.
            return list.size();
        }

        @Override
        public int getItemViewType(int position) {
            // Alternates 0 and 1 by position; for example, position 5 gives 1. onCreateViewHolder
            // inflates card_default_layout for either value.
            return position % 2;
        }

        /**
         * Looks up the card's views once per inflated layout so binding does not search the view
         * tree again. tvCoordenadas is bound to the tvLatLngDefault id.
         */
        public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

            private TextView pos, tvTituloDefault, tvSubtituloDefault, tvDescripcionDefault,tvCoordenadas;
            private CardView cvDefault;
            private ImageView ivFondoDefault,ivLogoDefault;

            public ResultadoViewHolder(View itemView) {
                super(itemView);


                pos = (TextView) itemView.findViewById(R.id.pos);
                cvDefault=(CardView)itemView.findViewById(R.id.cvDefault);
                tvSubtituloDefault=(TextView)itemView.findViewById(R.id.tvSubtituloDefault);
                tvDescripcionDefault=(TextView)itemView.findViewById(R.id.tvDescripcionDefault);
                tvTituloDefault=(TextView)itemView.findViewById(R.id.tvTituloDefault);
                ivFondoDefault=(ImageView)itemView.findViewById(R.id.ivFondoDefault);
                ivLogoDefault=(ImageView)itemView.findViewById(R.id.ivLogoDefault);
                tvCoordenadas=(TextView)itemView.findViewById(R.id.tvLatLngDefault);

            }
        }



        /**
         * With text "sal", a title "Salud" is kept and "Educación" is dropped. Null or empty text,
         * as judged by TextUtils.isEmpty, restores every item from beneficiosCopy.
         */
        public void filter(CharSequence text) {
            ArrayList<Beneficio> temp = new ArrayList<>();
            if(!TextUtils.isEmpty(text)){
                // case-insensitive match on the title, over the full original list
                for (Beneficio d : beneficiosCopy) {
                    if (d.getTitulo().toLowerCase().contains(text.toString().toLowerCase())) {
                        temp.add(d);
                    }
                }
            }else{
                temp.addAll(beneficiosCopy);
            }
            //update recyclerview
            list.clear();
            list.addAll(temp);
            // A full refresh is needed because the contents change in place, with no per-item
            // notifications.
            notifyDataSetChanged();
            temp.clear();
        }


    }
