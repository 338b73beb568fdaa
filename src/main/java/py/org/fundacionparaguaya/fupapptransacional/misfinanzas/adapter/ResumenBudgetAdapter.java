/*
 * Lists budget summary rows, each showing a description with its budgeted and spent amounts. Each
 * holder looks up its three TextViews once, when its row is inflated from item_dashboard_budget.
 * Binding then only sets text from the ResumenBudget at that position and formats amounts through
 * Utilities.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.ResumenBudget;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ResumenBudgetAdapter extends RecyclerView.Adapter<ResumenBudgetAdapter.SummonerHolder>{

    /**
     * Kept as the caller's list, not copied; it must not be null, since getItemCount and
     * onBindViewHolder read it directly.
     */
    private List<ResumenBudget> list;
    private Context context;

    public ResumenBudgetAdapter(Context context, List<ResumenBudget> list){
        this.list = list;
        this.context = context;
    }

    @Override
    public ResumenBudgetAdapter.SummonerHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_dashboard_budget, parent, false);
        return new ResumenBudgetAdapter.SummonerHolder(layout);
    }

    @Override
    public void onBindViewHolder(final SummonerHolder holder, int position) {
        ResumenBudget resumenBudget = list.get(position);
        // The description is shown exactly as stored.
        holder.item.setText(resumenBudget.getDescripcion());
        // A null amount clears the field. Values are narrowed to float for the shared
        // formatter, which is exact only for whole amounts up to 16,777,216.
        if(resumenBudget.getPresupuestado()!=null)
            holder.ingreso.setText(Utilities.toStringFromFloatWithFormat(resumenBudget.getPresupuestado().floatValue()));
        else
            holder.ingreso.setText("");
        if(resumenBudget.getGastado()!=null)
            holder.egreso.setText(Utilities.toStringFromFloatWithFormat(resumenBudget.getGastado().floatValue()));
        else
            holder.egreso.setText("");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * The ids are looked up under the inflated row; if one is missing from the layout its field
     * stays null and the first bind fails on it.
     */
    class SummonerHolder extends RecyclerView.ViewHolder {
        TextView item;
        TextView ingreso;
        TextView egreso;

        private SummonerHolder(View view){
            super(view);

            ingreso = view.findViewById(R.id.ingreso);
            egreso = view.findViewById(R.id.egreso);
            item = view.findViewById(R.id.item);
        }

    }
}
