/*
 * Shows a list of transactions as cards, each with its category title, amount, description and an
 * icon plus card color picked by transaction type. It serves as the list inside the history detail
 * dialog. Each holder finds its views once per inflated row, and binding then fills them from the
 * MyTransaction at that position.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class TransaccionAdapter extends RecyclerView.Adapter<TransaccionAdapter.SummonerHolder> {
    private Context context;
    private List<MyTransaction> list;

    /**
     * The context supplies the drawables and colors for the type styling; the list is held as
     * passed.
     */
    public TransaccionAdapter(Context context, List<MyTransaction> list){
        this.context = context;
        this.list = list;
    }

    @Override
    public SummonerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_transaction, parent, false);
        return new TransaccionAdapter.SummonerHolder(layout);
    }

    @Override
    public void onBindViewHolder(SummonerHolder holder, int position) {
        MyTransaction transaction = list.get(position);
        // The view named description shows the category title, so getMyCategory must not be null
        // here. The amount goes through the shared float formatter without a currency prefix.
        holder.description.setText(transaction.getMyCategory().getTitle());
        holder.monto.setText(Utilities.toStringFromFloatWithFormat(transaction.getValue()));
        // A null or empty description clears categoria.
        if(transaction.getDescription() != null){
            holder.categoria.setText(transaction.getDescription());
        }else{
            holder.categoria.setText("");
        }
        // Type 1 gets the income icon on the primary color, and any other value gets the expense
        // icon on colorYoutube. Both branches set the icon and the color, so a reused card never
        // keeps the look of an earlier item.
        if(transaction.getTransactionType() == 1) {
            holder.icono.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_income_24dp));
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
        }else{
            holder.icono.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_expense_24dp));
            holder.card.setCardBackgroundColor(context.getResources().getColor(R.color.colorYoutube));
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The view ids come from fragment_transaction; card is the icon's wrapper, whose background
     * carries the type color.
     */
    class SummonerHolder extends RecyclerView.ViewHolder {
        TextView description;
        TextView categoria;
        TextView monto;
        ImageView icono;
        CardView card;

        private SummonerHolder(View view){
            super(view);

            categoria = view.findViewById(R.id.transaction_category);
            monto = view.findViewById(R.id.transaction_value);
            description = view.findViewById(R.id.transaction_description);
            icono = view.findViewById(R.id.transaction_category_icon);
            card = view.findViewById(R.id.transaction_category_icon_wrapper);
        }

    }
}
