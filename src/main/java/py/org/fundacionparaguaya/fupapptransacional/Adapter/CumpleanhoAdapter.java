/*
 * Shows employees as birthday cards in a RecyclerView, each with a profile photo fetched by login,
 * first names, surnames, branch, cargo, a day taken from the birth date, and the row index. A card
 * is highlighted when Fecha.isBirthDay matches the birth date against today's date from the login
 * data.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class CumpleanhoAdapter extends RecyclerView.Adapter<CumpleanhoAdapter.ResultadoViewHolder> {

    private Context context;
    /**
     * Read on every bind and in getItemCount, which has no null check, so it must not be null.
     */
    private List<EmpleadoLite> list;


    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCumple;
        private CircularImageView imgAvatar;
        private TextView nombresApellidos,areaOficina, cargo,tvApellidos,dia,pos;

        public ResultadoViewHolder(View itemView) {
            super(itemView);

            imgAvatar = (CircularImageView) itemView.findViewById(R.id.imgAvatar);
            nombresApellidos = (TextView) itemView.findViewById(R.id.tvNombres);
            tvApellidos = (TextView) itemView.findViewById(R.id.tvApellidos);
            areaOficina = (TextView) itemView.findViewById(R.id.tvArea);
            cargo = (TextView) itemView.findViewById(R.id.tvCargo);
            dia = (TextView) itemView.findViewById(R.id.tvFecha);
            pos = (TextView) itemView.findViewById(R.id.pos);
            cvCumple = (CardView) itemView.findViewById(R.id.cvCumple);

        }
    }

    public CumpleanhoAdapter(Context context, List<EmpleadoLite> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_cumpleanho_layout, viewGroup, false);
        ResultadoViewHolder viewHolder = new ResultadoViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ResultadoViewHolder personViewHolder, final int position) {
        EmpleadoLite em = list.get(position);
        // A null login leaves the name part of the image path empty; the blank avatar drawable
        // shows while loading and whenever the image fails.
        String login = "";
        if(em.getLogin()!=null)
            login = em.getLogin().toUpperCase();

        // The login is upper-cased into the file name, e.g. login "abc" gives PROFILE_ABC.jpg
        // under public/image/profile//.
        Picasso.with(context)
                .load(ConstantesRestApi.ROOT_URL + "public/image/profile//PROFILE_" + login + ".jpg")
                .error(R.drawable.user_48_blank)
                .placeholder(R.drawable.user_48_blank)
                .into(personViewHolder.imgAvatar);

        // Nombres, apellidos and sucursal go through toString, so a null in any of them throws
        // and, with no catch here, stops the bind.
        personViewHolder.nombresApellidos.setText(em.getNombres().toString());
        personViewHolder.tvApellidos.setText(em.getApellidos().toString());
        personViewHolder.areaOficina.setText(em.getSucursal().toString());
        // With no cargo the view is left empty.
        if(em.getCargo()!=null)
            personViewHolder.cargo.setText(em.getCargo());
        else
            personViewHolder.cargo.setText("");

        personViewHolder.dia.setText(Fecha.getDia(em.getFechanacimiento()).toString());
        // Shows the zero-based adapter position, not an id.
        personViewHolder.pos.setText(String.valueOf(position));

        // Both branches set a color because holders are reused; without the else a recycled card
        // would keep the highlight from a birthday row.
        if(Fecha.isBirthDay(em.getFechanacimiento(), CredentialValues.getLoginData().getToday()))
            personViewHolder.cvCumple.setBackgroundColor(context.getResources().getColor(R.color.colorAccentLigth));
        else
            personViewHolder.cvCumple.setBackgroundColor(Color.parseColor("#fafafa"));


    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }


}
