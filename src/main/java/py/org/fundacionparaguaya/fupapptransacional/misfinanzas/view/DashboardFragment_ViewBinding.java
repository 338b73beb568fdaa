/*
 * Connects a DashboardFragment to its inflated layout. The constructor looks up each required view
 * by id in source, casts it to the expected widget type and stores it in a field of target. It
 * also hooks five card views to target's click handlers through debounced listeners and keeps
 * those views here for later. unbind must run at most once, after construction. It first clears
 * the binder's own target reference, then nulls every view field of the fragment, then detaches
 * the five listeners.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;

import py.org.fundacionparaguaya.fupapptransacional.R;

@SuppressWarnings("ALL")
public class DashboardFragment_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind; null here marks the bindings as already
     * released.
     */
    private DashboardFragment target;

    /**
     * These five fields hold the views that got click listeners, and they exist only so unbind can
     * detach them. They are separate from the fragment's own card fields, which unbind nulls on
     * its own.
     */
    private View overviewBalanceCardClickView;
    private View overviewCategoriesCardClickView;
    private View overviewMonthlyBudgetClickView;
    private View overvoewLastWeerkClickView;
    private View overviewMonthlyBalanceClickView;

    /**
     * source must be the root of an inflated layout that contains every id used below. The first
     * missing or wrongly typed view stops the constructor with an exception.
     */
    public DashboardFragment_ViewBinding(final DashboardFragment target, View source) {
        this.target = target;

        // A reused scratch variable: each clickable card is first found as a plain View, then cast
        // for its field and given a listener, so one object serves both.
        View view;
        // A required lookup throws instead of returning null. The quoted string only names the
        // field in that error message.
        target.incomeTotal = Utils.findRequiredViewAsType(source, R.id.income_total, "field 'incomeTotal'", TextView.class);
        target.resumenTitulo = Utils.findRequiredViewAsType(source, R.id.resumen_titulo, "field 'resumenTitulo'", TextView.class);
        target.expensesTotal = Utils.findRequiredViewAsType(source, R.id.expenses_total, "field 'expensesTotal'", TextView.class);
        // presupuestoPorDia is bound to the expenses_por_dia id. The similar presuestoPorDia
        // further down is a separate field bound to presuesto_por_dia.
        target.presupuestoPorDia = Utils.findRequiredViewAsType(source, R.id.expenses_por_dia, "field 'presupuestoPorDia'", TextView.class);
        target.porciento = Utils.findRequiredViewAsType(source, R.id.porciento, "field 'porciento'", TextView.class);
        // The description names both a field and a method because this single view fills
        // overviewBalanceCard and also triggers the handler below.
        view = Utils.findRequiredView(source, R.id.overview_balance_card, "field 'overviewBalanceCard' and method 'onOverviewBalanceCardClicked'");
        target.overviewBalanceCard = Utils.castView(view, R.id.overview_balance_card, "field 'overviewBalanceCard'", CardView.class);
        overviewBalanceCardClickView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession after one it has
        // just handled, so a rapid double tap reaches onOverviewBalanceCardClicked once. The
        // anonymous class captures target, which is why unbind removes it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOverviewBalanceCardClicked();
            }
        });
        // The pie chart and the category labels below are bound as fields only, and no click
        // handling is wired for them here.
        target.overviewCategoriesCardPieChart = Utils.findRequiredViewAsType(source, R.id.overview_categories_card_pie_chart, "field 'overviewCategoriesCardPieChart'", PieChart.class);
        // Each category has a name TextView and a value TextView paired by letter, for example
        // expense_category_a with expense_category_a_value, running A to F plus others.
        target.expenseCategoryA = Utils.findRequiredViewAsType(source, R.id.expense_category_a, "field 'expenseCategoryA'", TextView.class);
        target.expenseCategoryAValue = Utils.findRequiredViewAsType(source, R.id.expense_category_a_value, "field 'expenseCategoryAValue'", TextView.class);
        target.expenseCategoryB = Utils.findRequiredViewAsType(source, R.id.expense_category_b, "field 'expenseCategoryB'", TextView.class);
        target.expenseCategoryBValue = Utils.findRequiredViewAsType(source, R.id.expense_category_b_value, "field 'expenseCategoryBValue'", TextView.class);
        target.expenseCategoryC = Utils.findRequiredViewAsType(source, R.id.expense_category_c, "field 'expenseCategoryC'", TextView.class);
        target.expenseCategoryCValue = Utils.findRequiredViewAsType(source, R.id.expense_category_c_value, "field 'expenseCategoryCValue'", TextView.class);
        target.expenseCategoryD = Utils.findRequiredViewAsType(source, R.id.expense_category_d, "field 'expenseCategoryD'", TextView.class);
        target.expenseCategoryDValue = Utils.findRequiredViewAsType(source, R.id.expense_category_d_value, "field 'expenseCategoryDValue'", TextView.class);
        target.expenseCategoryE = Utils.findRequiredViewAsType(source, R.id.expense_category_e, "field 'expenseCategoryE'", TextView.class);
        target.expenseCategoryEValue = Utils.findRequiredViewAsType(source, R.id.expense_category_e_value, "field 'expenseCategoryEValue'", TextView.class);
        target.expenseCategoryF = Utils.findRequiredViewAsType(source, R.id.expense_category_f, "field 'expenseCategoryF'", TextView.class);
        target.expenseCategoryFValue = Utils.findRequiredViewAsType(source, R.id.expense_category_f_value, "field 'expenseCategoryFValue'", TextView.class);
        target.expenseOthers = Utils.findRequiredViewAsType(source, R.id.expense_others, "field 'expenseOthers'", TextView.class);
        target.expenseOtherValue = Utils.findRequiredViewAsType(source, R.id.expense_other_value, "field 'expenseOtherValue'", TextView.class);
        // Second clickable card; its clicks go to onOverviewCategoriesCardClicked.
        view = Utils.findRequiredView(source, R.id.overview_categories_card, "field 'overviewCategoriesCard' and method 'onOverviewCategoriesCardClicked'");
        target.overviewCategoriesCard = Utils.castView(view, R.id.overview_categories_card, "field 'overviewCategoriesCard'", CardView.class);
        overviewCategoriesCardClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOverviewCategoriesCardClicked();
            }
        });
        // Only the ProgressBar reference is stored, and this binder sets no progress value.
        target.budgetMonthlyProgress = Utils.findRequiredViewAsType(source, R.id.budget_monthly_progress, "field 'budgetMonthlyProgress'", ProgressBar.class);
        // Third clickable card, bound to overview_monthly_budget and handled by
        // onOverviewMonthlyBudgetClicked.
        view = Utils.findRequiredView(source, R.id.overview_monthly_budget, "field 'overviewMonthlyBudget' and method 'onOverviewMonthlyBudgetClicked'");
        target.overviewMonthlyBudget = Utils.castView(view, R.id.overview_monthly_budget, "field 'overviewMonthlyBudget'", CardView.class);
        overviewMonthlyBudgetClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOverviewMonthlyBudgetClicked();
            }
        });
        // The field overviewMonthlyBudgeLineChart is bound to the overview_line_chart id, not to
        // an id matching its own name.
        target.overviewMonthlyBudgeLineChart = Utils.findRequiredViewAsType(source, R.id.overview_line_chart, "field 'overviewMonthlyBudgeLineChart'", LineChart.class);
        // This card uses overview_monthly_budge, a different resource id from
        // overview_monthly_budget two bindings earlier. Each card gets its own listener, and this
        // one calls onOvervoewLastWeerkClicked.
        view = Utils.findRequiredView(source, R.id.overview_monthly_budge, "field 'overvoewLastWeerk' and method 'onOvervoewLastWeerkClicked'");
        target.overvoewLastWeerk = Utils.castView(view, R.id.overview_monthly_budge, "field 'overvoewLastWeerk'", CardView.class);
        overvoewLastWeerkClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOvervoewLastWeerkClicked();
            }
        });
        // The bar chart and the income, expenses and balance TextViews come before their card.
        // Order does not matter, since each lookup searches source on its own.
        target.overviewMonthlyBalanceCardBarChart = Utils.findRequiredViewAsType(source, R.id.overview_monthly_balance_card_bar_chart, "field 'overviewMonthlyBalanceCardBarChart'", BarChart.class);
        target.incomeValue = Utils.findRequiredViewAsType(source, R.id.income_value, "field 'incomeValue'", TextView.class);
        target.expensesValue = Utils.findRequiredViewAsType(source, R.id.expenses_value, "field 'expensesValue'", TextView.class);
        target.balanceTotal = Utils.findRequiredViewAsType(source, R.id.balance_total, "field 'balanceTotal'", TextView.class);
        // Fifth and last clickable card, handled by onOverviewMonthlyBalanceClicked.
        view = Utils.findRequiredView(source, R.id.overview_monthly_balance, "field 'overviewMonthlyBalance' and method 'onOverviewMonthlyBalanceClicked'");
        target.overviewMonthlyBalance = Utils.castView(view, R.id.overview_monthly_balance, "field 'overviewMonthlyBalance'", CardView.class);
        overviewMonthlyBalanceClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOverviewMonthlyBalanceClicked();
            }
        });
        // Seven LinearLayout wrappers, matching the category rows A to F plus others by name, are
        // bound as plain fields with no listeners.
        target.expenseCategoryAWrapper = Utils.findRequiredViewAsType(source, R.id.expense_category_a_wrapper, "field 'expenseCategoryAWrapper'", LinearLayout.class);
        target.expenseCategoryBWrapper = Utils.findRequiredViewAsType(source, R.id.expense_category_b_wrapper, "field 'expenseCategoryBWrapper'", LinearLayout.class);
        target.expenseCategoryCWrapper = Utils.findRequiredViewAsType(source, R.id.expense_category_c_wrapper, "field 'expenseCategoryCWrapper'", LinearLayout.class);
        target.expenseCategoryDWrapper = Utils.findRequiredViewAsType(source, R.id.expense_category_d_wrapper, "field 'expenseCategoryDWrapper'", LinearLayout.class);
        target.expenseCategoryEWrapper = Utils.findRequiredViewAsType(source, R.id.expense_category_e_wrapper, "field 'expenseCategoryEWrapper'", LinearLayout.class);
        target.expenseCategoryFWrapper = Utils.findRequiredViewAsType(source, R.id.expense_category_f_wrapper, "field 'expenseCategoryFWrapper'", LinearLayout.class);
        target.expenseOthersWrapper = Utils.findRequiredViewAsType(source, R.id.expense_others_wrapper, "field 'expenseOthersWrapper'", LinearLayout.class);
        target.overviewMonthlyBalanceTitle = Utils.findRequiredViewAsType(source, R.id.overview_monthly_balance_title, "field 'overviewMonthlyBalanceTitle'", TextView.class);
        // Only the reference is stored, so a RecyclerView shows no items until the fragment gives
        // it a layout manager and adapter.
        target.recyclerBudget = Utils.findRequiredViewAsType(source, R.id.recycler_budget, "field 'recyclerBudget'", RecyclerView.class);
        target.totalGastado = Utils.findRequiredViewAsType(source, R.id.total_gastado, "field 'totalGastado'", TextView.class);
        target.totalPresupuestado = Utils.findRequiredViewAsType(source, R.id.total_presupuestado, "field 'totalPresupuestado'", TextView.class);
        // fab_historico is bound as a field without a listener here, so any click handling for it
        // must be set up by the fragment.
        target.fanHistorico = Utils.findRequiredViewAsType(source, R.id.fab_historico, "field 'fanHistorico'", FloatingActionButton.class);
        target.leyenda = Utils.findRequiredViewAsType(source, R.id.leyenda, "field 'leyenda'", TextView.class);
        target.presupuestoDiarioCard = Utils.findRequiredViewAsType(source, R.id.presupuesto_diario_card, "field 'presupuestoDiarioCard'", CardView.class);
        target.presuestoPorDia = Utils.findRequiredViewAsType(source, R.id.presuesto_por_dia, "field 'presuestoPorDia'", TextView.class);
        // The field is typed TextView, and a Button in the layout would also pass this lookup
        // because Button extends TextView.
        target.btnEstablecer = Utils.findRequiredViewAsType(source, R.id.btn_establecer, "field 'btnEstablecer'", TextView.class);
    }

    /**
     * Releases the fragment's view references once the view hierarchy is no longer needed; a
     * second call throws.
     */
    @Override
    public void unbind() {
        // target is copied to a local and the field cleared before anything else. A repeat call
        // therefore sees null and throws IllegalStateException instead of clearing twice.
        DashboardFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is nulled here in the same order, so a field added to
        // one list must be added to the other.
        target.incomeTotal = null;
        target.resumenTitulo = null;
        target.expensesTotal = null;
        target.presupuestoPorDia = null;
        target.porciento = null;
        target.overviewBalanceCard = null;
        target.overviewCategoriesCardPieChart = null;
        target.expenseCategoryA = null;
        target.expenseCategoryAValue = null;
        target.expenseCategoryB = null;
        target.expenseCategoryBValue = null;
        target.expenseCategoryC = null;
        target.expenseCategoryCValue = null;
        target.expenseCategoryD = null;
        target.expenseCategoryDValue = null;
        target.expenseCategoryE = null;
        target.expenseCategoryEValue = null;
        target.expenseCategoryF = null;
        target.expenseCategoryFValue = null;
        target.expenseOthers = null;
        target.expenseOtherValue = null;
        target.overviewCategoriesCard = null;
        target.budgetMonthlyProgress = null;
        target.overviewMonthlyBudget = null;
        target.overviewMonthlyBudgeLineChart = null;
        target.overvoewLastWeerk = null;
        target.overviewMonthlyBalanceCardBarChart = null;
        target.incomeValue = null;
        target.expensesValue = null;
        target.balanceTotal = null;
        target.overviewMonthlyBalance = null;
        // The seven row wrappers are released along with the other fields.
        target.expenseCategoryAWrapper = null;
        target.expenseCategoryBWrapper = null;
        target.expenseCategoryCWrapper = null;
        target.expenseCategoryDWrapper = null;
        target.expenseCategoryEWrapper = null;
        target.expenseCategoryFWrapper = null;
        target.expenseOthersWrapper = null;
        target.overviewMonthlyBalanceTitle = null;
        // Nulling recyclerBudget drops only the fragment's reference; any adapter stays attached
        // to the view itself.
        target.recyclerBudget = null;
        target.totalGastado = null;
        target.totalPresupuestado = null;
        target.fanHistorico = null;
        target.leyenda = null;
        target.presupuestoDiarioCard = null;
        target.presuestoPorDia = null;
        target.btnEstablecer = null;

        // Listeners go last. Each anonymous listener holds the target captured in the constructor,
        // so removing them stops the five card views from keeping the fragment reachable.
        overviewBalanceCardClickView.setOnClickListener(null);
        overviewBalanceCardClickView = null;
        overviewCategoriesCardClickView.setOnClickListener(null);
        overviewCategoriesCardClickView = null;
        overviewMonthlyBudgetClickView.setOnClickListener(null);
        overviewMonthlyBudgetClickView = null;
        // The overview_monthly_budge card's listener is detached here like the others, through its
        // own stored view.
        overvoewLastWeerkClickView.setOnClickListener(null);
        overvoewLastWeerkClickView = null;
        overviewMonthlyBalanceClickView.setOnClickListener(null);
        // After this line the binder holds no views and no target, so the only further call it
        // accepts is none; unbind would throw.
        overviewMonthlyBalanceClickView = null;
    }
}
