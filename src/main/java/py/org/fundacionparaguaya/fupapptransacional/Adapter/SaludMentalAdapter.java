/*
 * Shows Manuales as cards with a name and an image, and opens MenuSaludMentalActivity when a card
 * is tapped. The image is chosen by idmanual. Ids 1, 2 and 3 each map to a fixed png name loaded
 * from the server with Picasso, with the bundled bgloginuno drawable shown if the download fails.
 * Any other id shows that drawable directly. The next screen receives only the manual's name,
 * under "opcion". Exceptions while binding are printed, leaving that card partly filled.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Manuales;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.MenuSaludMentalActivity;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class SaludMentalAdapter extends RecyclerView.Adapter<SaludMentalAdapter.SaludMentalViewHolder>{

    /**
     * Held by reference and must not be null, since getItemCount calls isEmpty on it.
     */
    private List<Manuales> list;
    private Context context;
    private Activity activity;

    public SaludMentalAdapter(Context context, Activity activity, List<Manuales> list){
        this.context  = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public SaludMentalViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.card_img_titulo, parent, false);
        return new SaludMentalViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(SaludMentalViewHolder holder, int position) {

        // Declared final so the click listener captures the manual bound at this position.
        final Manuales entity = list.get(position);

        try {

            holder.tvTituloDefault.setText(entity.getNombre());

            // Stays empty for any id without a case below, and an empty value sends the card to
            // the bundled image.
            String imgSalud = "";

            // For example, id 2 selects "estres.png", while id 4 matches no case and leaves
            // imgSalud empty.
            switch (entity.getIdmanual()){
                case 1 :
                    imgSalud = "ansiedad.png";
                    break;
                case 2 :
                    imgSalud = "estres.png";
                    break;
                case 3 :
                    imgSalud = "inteligenciaemocional.png";
                    break;
            }

            if(imgSalud.length() > 0){
                // error() swaps in the bundled drawable when loading fails. The callback only
                // prints the outcome to standard output and does not change the view.
                Picasso.with(context)
                        .load(ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/"+imgSalud)
                        .error( R.drawable.bgloginuno )
                        .into(  holder.img, new Callback() {
                            @Override
                            public void onSuccess() {
                                System.out.println("SUCCES");
                            }

                            @Override
                            public void onError() {
                                System.out.println("ERROR");
                            }
                        } );
            } else {
                // Set explicitly so a recycled holder does not keep the image of the previous
                // manual.
                holder.img.setImageResource( R.drawable.bgloginuno );
            }

            holder.cvDefault.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {

                        Intent intent = new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(context, MenuSaludMentalActivity.class);
                        // The manual's display name, not its id, is what the menu screen receives.
                        intent.putExtra("opcion", entity.getNombre());
                        context.startActivity(intent);

                    }catch (Exception ex){
                        // Shows the exception message to the user, then prints the stack trace.
                        Toast.makeText(context,"Error al abrir: "+ex.getMessage(),Toast.LENGTH_SHORT).show();
                        ex.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public int getItemCount() {
        // Both branches give list.size(), so an empty list yields 0 rows.
        if(!list.isEmpty()){
            return list.size();
        }else{
            return 0;
        }
    }


    public static class SaludMentalViewHolder extends RecyclerView.ViewHolder  {
        private ImageView img;
        private TextView tvTituloDefault;
        private CardView cvDefault;

        public SaludMentalViewHolder(View itemView) {

            super(itemView);

            img = (ImageView) itemView.findViewById(R.id.img);
            tvTituloDefault = (TextView) itemView.findViewById(R.id.tvTituloDefault);
            cvDefault = (CardView) itemView.findViewById(R.id.cvDefault);
        }


    }

}
