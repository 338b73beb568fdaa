/*
 * Binds a list of Sanatorios entries to card_sanatorios cards in a RecyclerView, showing each
 * one's description, e-mail and phone. onBindViewHolder decides per row which action icons appear.
 * A non-empty phone shows a call icon that opens a dialer chooser, and non-empty coordinates show
 * a location icon that starts MapsActivity with the coordinates and description as extras. The
 * list is stored by reference, so its contents at bind time decide what each row shows.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Sanatorios;
import py.org.fundacionparaguaya.fupapptransacional.activities.MapsActivity;

public class SanatoriosAdapter extends RecyclerView.Adapter<SanatoriosAdapter.ResultadoViewHolder>{

    private Context context;
    private List<Sanatorios> list;


    public SanatoriosAdapter(Context context, List<Sanatorios> list) {
        this.context = context;
        this.list=list;
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Even positions return 0 and odd positions 1, so position 5 yields 1; both types are
        // inflated from the same card layout below.
        return position % 2;
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item view itself; passing parent
        // still lets the card's layout params apply.
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.card_sanatorios,parent,false);
        return new ResultadoViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ResultadoViewHolder holder,final int position) {
      // Final so the click listeners below can capture this row's entity; every bind installs
      // fresh listeners over those a recycled holder carried.
      final Sanatorios entity=list.get(position);
        holder.descripcion.setText(entity.getDescripcion());
        holder.correo.setText(entity.getCorreo());
        holder.telefono.setText(entity.getTelefono());

        // Recycled holders keep their earlier visibility, so both branches set it; INVISIBLE
        // rather than GONE keeps the icon's space and the cards stay aligned.
        if(entity.getTelefono() != null && !entity.getTelefono().equals("")){
            holder.llamar.setVisibility(View.VISIBLE);
            holder.llamar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                        Intent intent = new Intent(Intent.ACTION_DIAL);

                        // Parentheses are stripped before building the tel: URI, so "(021) 123456"
                        // becomes "tel:021 123456"; ACTION_DIAL only fills the dialer and does not
                        // place the call.
                        intent.setData(Uri.parse("tel:" + entity.getTelefono().replace("(","").replace(")","")));
                        // The chooser, titled with the sanatorium's description, lets the user
                        // pick which app handles the dial intent.
                        context.startActivity(Intent.createChooser(intent, "LLamar a " + entity.getDescripcion()));

                    }
            });
        }else{
            holder.llamar.setVisibility(View.INVISIBLE);
        }

        if(entity.getCoordenadas() != null && !entity.getCoordenadas().equals("")){
            holder.ubicacion.setVisibility(View.VISIBLE);
            holder.ubicacion.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                        Intent intent = new Intent(context, MapsActivity.class);
                        // The coordinates string goes to MapsActivity exactly as stored, with no
                        // parsing here.
                        intent.putExtra("coordenadas", entity.getCoordenadas());
                        intent.putExtra("descripcion",entity.getDescripcion());
                        context.startActivity(intent);
                        // The toast is shown after the map screen is started, echoing the raw
                        // coordinates.
                        Toast.makeText(context,"Coordenadas: "+entity.getCoordenadas(),Toast.LENGTH_SHORT).show();
                    }
            });
        }else{
            holder.ubicacion.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Caches the five card views, found once per inflated card, so binding does not search the
     * view tree again.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{
        private TextView descripcion;
        private TextView correo;
        private TextView telefono;
        private ImageView llamar;
        private ImageView ubicacion;

        public ResultadoViewHolder(View itemView) {
            super(itemView);
            descripcion= (TextView) itemView.findViewById(R.id.descripcion);
            correo= (TextView)itemView.findViewById(R.id.correo);
            telefono= (TextView)itemView.findViewById(R.id.telefono);
            llamar= (ImageView)itemView.findViewById(R.id.llamar);
            ubicacion= (ImageView)itemView.findViewById(R.id.ubicacion);

        }

    }
}
