/*
 * An adapter that lists job openings as cards with title, area, description and a background image
 * loaded by Picasso from the REST root. Tapping a card stores the chosen opening in LoginData's
 * static setter and opens OpotunidadLaboralDetalleActivity, which must read it from there. On
 * Lollipop and later the launch uses a shared-element transition for the two card images.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v7.widget.CardView;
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
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Oportunidadlaboral;
import py.org.fundacionparaguaya.fupapptransacional.activities.oportunidadlaboral.OpotunidadLaboralDetalleActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class OportunidadLaboralAdapter extends RecyclerView.Adapter<OportunidadLaboralAdapter.ResultadoViewHolder> {

    private List<Oportunidadlaboral> list;
    private Context context;
    /**
     * Needed for ActivityOptions.makeSceneTransitionAnimation, which takes an Activity; the plain
     * Context is used to start the activity.
     */
    Activity activity;

    public OportunidadLaboralAdapter(Context context, List<Oportunidadlaboral> list, Activity activity) {
        this.context = context;
        this.list = list;
        this.activity = activity;
    }

    /**
     * Holds the views of card_default_layout; pos shows the adapter position of the card.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {

        private CardView cvDefault;
        private TextView tvSubtituloDefault;
        private TextView tvDescripcionDefault;
        private TextView tvTituloDefault;
        private TextView pos;
        private ImageView ivFondoDefault;
        private ImageView ivLogoDefault;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            pos = (TextView) itemView.findViewById(R.id.pos);
            cvDefault = (CardView) itemView.findViewById(R.id.cvDefault);
            tvSubtituloDefault = (TextView) itemView.findViewById(R.id.tvSubtituloDefault);
            tvDescripcionDefault = (TextView) itemView.findViewById(R.id.tvDescripcionDefault);
            tvTituloDefault = (TextView) itemView.findViewById(R.id.tvTituloDefault);
            ivFondoDefault = (ImageView) itemView.findViewById(R.id.ivFondoDefault);
            ivLogoDefault = (ImageView) itemView.findViewById(R.id.ivLogoDefault);
        }
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_default_layout, parent, false);

        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder, int position) {
        final Oportunidadlaboral entity = list.get(position);
        holder.pos.setText(String.valueOf(position));
        holder.tvTituloDefault.setText(entity.getTitulo());
        holder.tvSubtituloDefault.setText(entity.getArea());
        holder.tvDescripcionDefault.setText(entity.getDescripcion());

        // The image URL is the REST root plus a fixed path plus the file name. The error drawable
        // replaces the image when loading fails; the callback only prints the outcome.
        if(entity.getImagen() != null ) {
            Picasso.with(context)
                    .load(ConstantesRestApi.ROOT_URL + "public/image/public//empleos/" + entity.getImagen())
                    .error(R.drawable.bgloginuno).into(holder.ivFondoDefault, new Callback() {
                @Override
                public void onSuccess() {
                    System.out.println("SUCCES");

                }

                @Override
                public void onError() {

                    System.out.println("ERROR");
                }
            });
        } else {
            // With no image, any pending load for this reused ImageView is cancelled and the image
            // cleared, so a recycled card cannot show another opening's picture.
            Picasso.with(context).cancelRequest(holder.ivFondoDefault);
            holder.ivFondoDefault.setImageDrawable(null);
        }

        holder.cvDefault.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                UtilLogger.info("Click en el card");
                CredentialValues.getLoginData();
                // The entity is handed over through static state rather than intent extras, so it
                // must be set before the activity starts.
                LoginData.setEmpleos(entity);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Intent intent = new Intent(activity, OpotunidadLaboralDetalleActivity.class);
                    // FLAG_ACTIVITY_NEW_TASK is set only on this branch; the pre-Lollipop branch
                    // starts a plain intent.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // The names "bgDefault" and "logoDefault" must match transition names of views
                    // in the detail screen for the shared-element animation to join them.
                    ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(activity,
                            android.util.Pair.create(view.findViewById(R.id.ivFondoDefault), "bgDefault"),
                            android.util.Pair.create(view.findViewById(R.id.ivLogoDefault), "logoDefault"));
                    context.startActivity(intent, options.toBundle());
                } else {
                    Intent intent = new Intent(activity, OpotunidadLaboralDetalleActivity.class);
                    context.startActivity(intent);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }
}
