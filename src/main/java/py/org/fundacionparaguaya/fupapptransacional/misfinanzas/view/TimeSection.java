/*
 * One date's group in a sectioned RecyclerView adapter. Its header shows the given text and its
 * rows come from the given list. Each row shows category, description and formatted value, with
 * icon and colour chosen by whether the movement is an income. Taps open the edit screen with the
 * movement's id.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import io.github.luizgrp.sectionedrecyclerviewadapter.StatelessSection;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Los movimientos de un dia, bajo su fecha, con las mismas filas que TransaccionAdapter. Tocar uno
 * lo abre en EditTransactionActivity.
 */
public class TimeSection extends StatelessSection {

    private Context context;
    private List<MyTransaction> list;
    private String header;

    /**
     * context puede ser el de la aplicacion: por eso la edicion se abre en una tarea nueva.
     */
    public TimeSection(Context context, List<MyTransaction> list, String header) {
        // The library inflates these header and row layouts and passes the views to the
        // get*ViewHolder methods.
        super(R.layout.section_time_header, R.layout.fragment_transaction);
        this.context = context;
        this.list = list;
        this.header = header;
    }

    @Override
    public int getContentItemsTotal() {
        // The row count is the list size, read from the same list that onBindItemViewHolder
        // indexes.
        return list.size();
    }

    @Override
    public RecyclerView.ViewHolder getHeaderViewHolder(View view) {
        // The empty holder only wraps the view; the header's text is set on each bind.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder) {
        ((TextView) holder.itemView).setText(header);
    }

    @Override
    public RecyclerView.ViewHolder getItemViewHolder(View view) {
        // The rows' child views are looked up on each bind, not cached in the holder.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindItemViewHolder(RecyclerView.ViewHolder holder, int position) {
        // position counts from zero within this section, not across the whole list.
        final MyTransaction transaction = list.get(position);
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.transaction_description)).setText(transaction.getMyCategory() != null ? transaction.getMyCategory().getTitle() : transaction.getCategory());
        ((TextView) view.findViewById(R.id.transaction_category)).setText(transaction.getDescription());
        ((TextView) view.findViewById(R.id.transaction_value)).setText(Utilities.toStringFromFloatWithFormat(transaction.getValue()));
        // Type 1 gets the income icon and colorPrimary; any other type gets the expense icon and
        // colorYoutube.
        boolean ingreso = transaction.getTransactionType() == 1;
        ((ImageView) view.findViewById(R.id.transaction_category_icon)).setImageResource(ingreso ? R.drawable.ic_income_24dp : R.drawable.ic_expense_24dp);
        ((CardView) view.findViewById(R.id.transaction_category_icon_wrapper)).setCardBackgroundColor(context.getResources().getColor(ingreso ? R.color.colorPrimary : R.color.colorYoutube));
        // The listener is set again on each bind, so a recycled row opens the movement it now
        // shows.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, EditTransactionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // EditTransactionActivity finds the movement by this id.
                intent.putExtra("TransactionId", transaction.getId());
                context.startActivity(intent);
            }
        });
    }
}
