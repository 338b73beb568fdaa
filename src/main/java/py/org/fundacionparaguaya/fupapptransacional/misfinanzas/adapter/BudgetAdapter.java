/*
 * Binds each budget to a row of the expense history layout. For each row it works out the amount
 * spent in the budget's month, the amount left, and the percentage used. The spent figure comes
 * from Controller's local data: for a global budget it is every expense except Retenciones, and
 * otherwise it is the expenses whose category id matches. Edit passes the budget's values to
 * NewBudgetActivity as extras. Delete removes the budget locally and from the list, then asks the
 * server on a new thread. Share sends a plain-text summary.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.Calendar;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager.MisFinanzasManager;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.NewBudgetActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Los presupuestos, en las filas del historico: lo presupuestado, lo gastado en el mes del
 * presupuesto (en su categoria, o todo salvo las retenciones si es global), lo que queda y el
 * porcentaje. Cada fila se edita en NewBudgetActivity, se borra (tambien en el servidor) o se
 * comparte como texto.
 */
public class BudgetAdapter extends RecyclerView.Adapter<HistoricoGastoAdapter.ViewHolder> {

    private final Activity activity;
    private final List<MyBudget> budgets;
    /**
     * The same singleton that the rest of Mis Finanzas uses as its local store.
     */
    private final Controller controller = Controller.getInstance();

    public BudgetAdapter(Activity activity, List<MyBudget> budgets) {
        this.activity = activity;
        this.budgets = budgets;
    }

    @Override
    public HistoricoGastoAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Reuses HistoricoGastoAdapter's holder with the budget layout.
        return new HistoricoGastoAdapter.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.fragment_item_budget, parent, false));
    }

    @Override
    public void onBindViewHolder(HistoricoGastoAdapter.ViewHolder holder, int position) {
        final MyBudget budget = budgets.get(position);
        // A global budget uses the mf_global label. Other budgets show the text of their category
        // object.
        final String titulo = budget.isGlobal() ? activity.getString(R.string.mf_global) : String.valueOf(budget.getCategory());
        float gastado = gastado(budget);
        // Truncated toward zero. For example, 125,000 spent of a 500,000 budget gives 25. Spending
        // past the budget gives more than 100, such as 600,000 of 500,000 giving 120; the text
        // shows 120% while the bar stays full at its maximum of 100.
        int porcentaje = (int) (gastado * 100 / budget.getAmount());

        holder.category.setText(titulo);
        holder.presupuestado.setText(R.string.mf_presupuestado);
        holder.budgetValue.setText("Gs. " + Utilities.toStringFromFloatWithFormat(budget.getAmount()));
        holder.budgetSpent.setText("Gs. " + Utilities.toStringFromFloatWithFormat(gastado));
        holder.budgetRemaining.setText("Gs. " + Utilities.toStringFromFloatWithFormat(budget.getAmount() - gastado));
        holder.percentage.setText(porcentaje + "%");
        holder.progressBudget.setMax(100);
        holder.progressBudget.setProgress(porcentaje);
        // The budget row has no use for the history's view and PDF actions.
        holder.ver.setVisibility(View.GONE);
        holder.pdf.setVisibility(View.GONE);

        holder.edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(activity, NewBudgetActivity.class);
                // The amount is sent as a whole number in a string, so a decimal part is dropped:
                // 150000.75 becomes "150000". The flags are sent as "1" when set and as null when
                // not.
                intent.putExtra("value", String.valueOf((long) budget.getAmount()));
                intent.putExtra("notif", budget.isNotifyMe() ? "1" : null);
                intent.putExtra("periodic", budget.isPeriodic() ? "1" : null);
                intent.putExtra("BudgetId", budget.getId());
                activity.startActivity(intent);
            }
        });

        holder.delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The local row and the list entry are removed at once. The server call runs
                // afterwards on its own thread, and a failure there is only printed; the row is
                // not restored.
                controller.removeBudget(budget);
                budgets.remove(budget);
                notifyDataSetChanged();
                // The network call needs a background thread. Nothing waits for it, and nothing
                // reports its result.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            new MisFinanzasManager().borrarPresupuesto(budget);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        });

        // Built once per bind from the values computed above, so the shared text matches what the
        // row shows.
        final String texto = titulo + ": Gs. " + Utilities.toStringFromFloatWithFormat(budget.getAmount())
                + " presupuestados, Gs. " + Utilities.toStringFromFloatWithFormat(gastado) + " gastados (" + porcentaje + "%).";
        holder.share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_TEXT, texto);
                activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.menu_compartir)));
            }
        });
    }

    @Override
    public int getItemCount() {
        return budgets.size();
    }

    /**
     * The month comes from the budget's timestamp, but Controller always looks it up in the
     * current year. A budget dated in an earlier year is therefore compared with this year's
     * expenses for the same month.
     */
    private float gastado(MyBudget budget) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(budget.getTimeStamp());
        int mes = calendar.get(Calendar.MONTH);
        if (budget.isGlobal()) {
            return controller.getExpensesTotalInMonthSinRetencion(mes);
        }
        float total = 0;
        for (MyTransaction t : controller.getExpensesInMonth(mes)) {
            // Expenses with no category never count toward a category budget.
            if (t.getMyCategory() != null && t.getMyCategory().getId().equals(budget.getCategory().getId())) {
                total += t.getValue();
            }
        }
        return total;
    }
}
