/*
 * Lists employees in a RecyclerView and narrows them by a search text. The constructor snapshots
 * the given list into listCopy; filter rebuilds the shown list from that snapshot on every call
 * and notifies the adapter, so a narrow query followed by a wider one still finds every entry. The
 * shown list is the one the caller passed, so filtering changes its contents in place.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class EmpleadoSimpleAdapter extends RecyclerView.Adapter<EmpleadoSimpleAdapter.ResultadoViewHolder> {

    private Context context;
    private List<EmpleadoLite> list;

    /**
     * Not changed after the constructor; it is the source that filter reads from.
     */
    private final ArrayList<EmpleadoLite> listCopy;


    public static class ResultadoViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCumple;
        private CircularImageView imgAvatar;
        private TextView nombresApellidos,sucursal, cargo;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            cvCumple = (CardView) itemView.findViewById(R.id.cvCumple);
            imgAvatar = (CircularImageView) itemView.findViewById(R.id.imgAvatar);
            nombresApellidos = (TextView) itemView.findViewById(R.id.tvNombres);
            cargo = (TextView) itemView.findViewById(R.id.tvCargo);
            sucursal = (TextView) itemView.findViewById(R.id.tvSucursal);
        }
    }

    public EmpleadoSimpleAdapter(Context context, List<EmpleadoLite> list) {
        this.context = context;
        this.list = list;
        // The copy must exist before any filter call, because filter clears list; a null list
        // throws here.
        this.listCopy = new ArrayList<>();
        listCopy.addAll(list);
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_empleado_simple_layout, viewGroup, false);
        ResultadoViewHolder viewHolder = new ResultadoViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final ResultadoViewHolder personViewHolder, final int position) {
        EmpleadoLite em = list.get(position);
        String login = "";
        if(em.getLogin()!=null)
            login = em.getLogin().toUpperCase();

        Picasso.with(context)
                .load(ConstantesRestApi.ROOT_URL + "public/image/profile//PROFILE_" + login + ".jpg")
                .error(R.drawable.user_48_blank)
                .placeholder(R.drawable.user_48_blank)
                .into(personViewHolder.imgAvatar);

        // Shown as "apellidos, nombres", e.g. apellidos "Ruiz" and nombres "Ana" give "Ruiz, Ana".
        personViewHolder.nombresApellidos.setText(em.getApellidos()+", "+em.getNombres());

        // Null or empty cargo hides the view; the VISIBLE branch is needed so a reused holder
        // hidden for an earlier row shows again.
        if(em.getCargo()!=null && !em.getCargo().equals("")) {
            personViewHolder.cargo.setText(em.getCargo());
            personViewHolder.cargo.setVisibility(View.VISIBLE);
        } else {
            personViewHolder.cargo.setText("");
            personViewHolder.cargo.setVisibility(View.GONE);
        }


        personViewHolder.sucursal.setText(em.getSucursal());
        // White text on a colorAccent card, set again on every bind.
        personViewHolder.sucursal.setTextColor(context.getResources().getColor(R.color.white));

        personViewHolder.cvCumple.setCardBackgroundColor(context.getResources().getColor(R.color.colorAccent));

    }

    @Override
    public int getItemCount() {
        return this.list.size();
    }

    /**
     * A null constraint restores every entry from listCopy; otherwise an entry is kept when its
     * lower-cased, normalized nombres or apellidos contains the lower-cased, normalized query.
     */
    public void filter(CharSequence constraint){
        try {
            ArrayList<EmpleadoLite> listAux = new ArrayList<>();
            if (constraint != null) {

                System.out.println("BUSQUEDA: "+constraint.toString());

                // search the full original list so that a wider query can bring entries back
                for (EmpleadoLite item : listCopy) {

                    // Names and query both pass through normalizeText. Nombres
                    // and apellidos are searched separately, so a query spanning both fields never
                    // matches.
                    if (Utilities.normalizeText(item.getNombres().toLowerCase()).contains(Utilities.normalizeText(constraint.toString().toLowerCase())) || Utilities.normalizeText(item.getApellidos().toLowerCase()).contains(Utilities.normalizeText(constraint.toString().toLowerCase()))) {
                        listAux.add(item);
                    }
                }
            } else {
                System.out.println("esta vacio ");
                System.out.println(listCopy.size());
                System.out.println("antes"+listAux.size());
                listAux.addAll(listCopy);
                System.out.println("Despues"+listAux.size());

            }
            System.out.println("Lista"+listAux.size());
            // If the loop throws, for example on a null nombres, the catch is reached before this
            // point, so the shown list stays as it was.
            list.clear();
            list.addAll(listAux);
            this.notifyDataSetChanged();
            // list already holds its own references, so clearing listAux does not empty it.
            listAux.clear();
        }catch (Exception e){
            e.printStackTrace();
        }
    }



}
