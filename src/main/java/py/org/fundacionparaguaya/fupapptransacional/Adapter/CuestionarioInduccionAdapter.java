/*
 * Binds a list of Cuestionario questions to cards in a RecyclerView and writes the user's answers
 * back into those same Cuestionario objects. Each bind shows the number and question, then by tipo
 * either restores and watches a Si/No radio group plus an observation field ("radio") or a
 * free-text field ("texto"). Answers collect in a fresh Cuestionariodetalle made for that bind,
 * and listeners attach it to the Cuestionario through setCuestinariodetalle, so the caller reads
 * results from the list it passed in. Saved details are restored into the views before any
 * listener is attached, so restoring never writes back.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionario;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuestionariodetalle;

public class CuestionarioInduccionAdapter extends RecyclerView.Adapter<CuestionarioInduccionAdapter.CuestionarioInduccionViewHolder> {

    private Context context;
    private Activity activity;
    /**
     * The caller's list itself, not a copy: answers are written into its elements in place.
     */
    private List<Cuestionario> list;



    public static class CuestionarioInduccionViewHolder extends RecyclerView.ViewHolder {
        private CardView card;
        private TextView numero,pregunta;
        private RadioGroup radioGroup;
        private RadioButton opcion1,opcion2,radioButton;
        private TextInputEditText observacion,texto;
        private LinearLayout respuestaRadio,respuestaTexto;

        public CuestionarioInduccionViewHolder(View itemView) {
            super(itemView);
            card = (CardView) itemView.findViewById(R.id.card);
            numero = (TextView) itemView.findViewById(R.id.numero);
            pregunta = (TextView) itemView.findViewById(R.id.pregunta);
            radioGroup = (RadioGroup) itemView.findViewById(R.id.radioGroup);
            opcion1 = (RadioButton) itemView.findViewById(R.id.si);
            opcion2 = (RadioButton) itemView.findViewById(R.id.no);
            observacion = (TextInputEditText) itemView.findViewById(R.id.observacion);
            respuestaRadio = (LinearLayout) itemView.findViewById(R.id.respuestaRadio);
            respuestaTexto = (LinearLayout) itemView.findViewById(R.id.respuestaTexto);
            texto = (TextInputEditText) itemView.findViewById(R.id.texto);
        }
    }

    public CuestionarioInduccionAdapter(Context context, Activity activity, List<Cuestionario> list) {
        this.context = context;
        this.activity = activity;
        this.list = list;
    }

    @Override
    public CuestionarioInduccionViewHolder onCreateViewHolder(final ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_layout_cuestionario_induccion, viewGroup, false);
        CuestionarioInduccionViewHolder viewHolder = new CuestionarioInduccionViewHolder(view);
        return viewHolder;
    }
    @Override
    public void onBindViewHolder(final CuestionarioInduccionViewHolder holder, final int position) {
        try{
            final Cuestionario cuesti = list.get(position);
            // A new detail object for each bind; it gets an id and answer only when the user acts,
            // and any earlier detail stays on the Cuestionario until a listener replaces it.
            final Cuestionariodetalle cuesd = new Cuestionariodetalle();

            // Holders are kept out of the recycle pool, so the listeners added below, which
            // capture this row's cuesti and cuesd, are not carried over to another question's row.
            holder.setIsRecyclable(false);
            holder.numero.setText(String.valueOf(cuesti.getNumero()));
            holder.pregunta.setText(cuesti.getPregunta());
            // Captured as a final local so the listeners can stamp the detail with this question's
            // id.
            final int fkcuestionario = cuesti.getIdcuestionario();
            // A null or unmatched tipo leaves only the number and question bound, with no answer
            // listeners.
            if(cuesti.getTipo()!=null){

                switch (cuesti.getTipo()) {
                    case "radio":
                        try {

                            if(cuesti.getCuestinariodetalle()!=null){
                                // The saved answer must equal "Si" or "No" exactly to check a
                                // button; any other value checks neither. A null respuesta throws
                                // here, and the catch below then skips the rest of this case,
                                // listeners included.
                                if(cuesti.getCuestinariodetalle().getRespuesta().equals("Si"))
                                    holder.opcion1.setChecked(true);
                                else if(cuesti.getCuestinariodetalle().getRespuesta().equals("No"))
                                    holder.opcion2.setChecked(true);
                                holder.observacion.setText(cuesti.getCuestinariodetalle().getObservacion());
                                // Only the observation is carried into cuesd; the saved respuesta
                                // and id are not, so they are set again only when the radio
                                // selection changes.
                                cuesd.setObservacion(cuesti.getCuestinariodetalle().getObservacion());
                            }
                            else
                                holder.radioGroup.clearCheck();

                            // beforeTextChanged blanks the field and onTextChanged replaces it
                            // with the whole current text, so after each edit cuesd holds exactly
                            // what the box shows. This watcher only updates cuesd; cuesd reaches
                            // the Cuestionario when a radio option changes.
                            holder.observacion.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    cuesd.setObservacion("");

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    cuesd.setObservacion(s.toString());

                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });

                            holder.radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener()
                            {
                                @Override
                                public void onCheckedChanged(RadioGroup group, int checkedId)
                                {
                                    // The stored respuesta is the checked button's label text. If
                                    // neither button is checked, the detail is still attached with
                                    // whatever values it already had.
                                    if (holder.opcion1.isChecked()){
                                        cuesd.setRespuesta(holder.opcion1.getText().toString());
                                        cuesd.setIdcuestionario(fkcuestionario);
                                    }
                                    if (holder.opcion2.isChecked()){
                                        cuesd.setRespuesta(holder.opcion2.getText().toString());
                                        cuesd.setIdcuestionario(fkcuestionario);
                                    }
                                    cuesti.setCuestinariodetalle(cuesd);
                                }
                            });

                        } catch(Exception ex) {
                            ex.printStackTrace();

                        }
                        break;
                    case "texto":
                        try {

                            // This case switches the card to the text layout; the radio case
                            // leaves visibility as inflated.
                            holder.respuestaRadio.setVisibility(View.GONE);
                            holder.respuestaTexto.setVisibility(View.VISIBLE);

                            // Restored before the watcher is added, so setting this text does not
                            // count as an edit.
                            if(cuesti.getCuestinariodetalle()!=null)
                                holder.texto.setText(cuesti.getCuestinariodetalle().getRespuesta());

                            holder.texto.addTextChangedListener(new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    cuesd.setRespuesta("");

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {
                                    // Each keystroke sets answer and id and attaches cuesd, so
                                    // typing alone records the answer, unlike the observation
                                    // field of the radio case.
                                    cuesd.setRespuesta(s.toString());
                                    cuesd.setIdcuestionario(fkcuestionario);
                                    cuesti.setCuestinariodetalle(cuesd);
                                }

                                @Override
                                public void afterTextChanged(Editable s) {

                                }
                            });


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

        }catch (Exception e){
            // Any exception while binding is printed, and the row keeps whatever was bound before
            // it.
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        if ( this.list != null )
            return this.list.size();
        else
            return 0;
    }

}
