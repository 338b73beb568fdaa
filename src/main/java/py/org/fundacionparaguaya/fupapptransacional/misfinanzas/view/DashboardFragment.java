/*
 * Builds a personal-finance dashboard for the current calendar month. It shows income against
 * expenses, spending by category, per-category budgets, a daily running balance and a per-day
 * spending allowance. All figures come from the shared Controller singleton, queried by the month
 * index from Calendar, and are rebuilt on every onResume, which calls each card builder in turn.
 * showExpensesByCategoryCard filters and groups this month's expenses, sorts them, and passes the
 * sorted list to showMonthlyBudgetCard. The daily amount lives in montoDiario: it is loaded from a
 * stored per-employee record, saved through a numeric input dialog, and compared by
 * verificarLeyenda against the remaining-days allowance to color the progress bar and legend.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ResumenCategoria;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter.ResumenBudgetAdapter;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyPresupuestoPorDia;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.ResumenBudget;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Fragment holding the dashboard cards; it takes no arguments, so newInstance only constructs it.
 */
public class DashboardFragment extends Fragment {

    /**
     * Holds the ButterKnife binding made in onCreateView so onDestroyView can release the bound
     * view references.
     */
    Unbinder unbinder;

    @BindView(R.id.overview_monthly_balance_bar_chart)
    BarChart overviewMonthlyBalanceCardBarChart;

    @BindView(R.id.overview_monthly_balance_title)
    TextView overviewMonthlyBalanceTitle;

    @BindView(R.id.overview_monthly_budget_line_chart)
    LineChart overviewMonthlyBudgeLineChart;

    @BindView(R.id.card_overview_categories_pie_chart)
    PieChart overviewCategoriesCardPieChart;

    @BindView(R.id.card_overview_monthly_budget_pb_monthly)
    ProgressBar budgetMonthlyProgress;

    @BindView(R.id.overview_monthly_balance_tv_income_value)
    TextView incomeValue;

    @BindView(R.id.overview_monthly_balance_tv_expenses_value)
    TextView expensesValue;

    @BindView(R.id.overview_monthly_balance_tv_balance_value)
    TextView balanceTotal;

    @BindView(R.id.overview_monthly_balance_card)
    CardView overviewMonthlyBalance;

    @BindView(R.id.overview_monthly_budget_card)
    CardView overviewMonthlyBudget;

    @BindView(R.id.overview_categories_card)
    CardView overviewCategoriesCard;

    @BindView(R.id.overview_balance_card)
    CardView overviewBalanceCard;

    /**
     * Six ranked rows, A to F, plus an Others row. Each row has a title view, a value view and a
     * wrapper whose visibility showExpensesByCategoryCard sets according to how many category
     * groups exist.
     */
    @BindView(R.id.overview_categories_card_category_a)
    TextView expenseCategoryA;
    @BindView(R.id.overview_categories_card_category_b)
    TextView expenseCategoryB;
    @BindView(R.id.overview_categories_card_category_c)
    TextView expenseCategoryC;
    @BindView(R.id.overview_categories_card_category_d)
    TextView expenseCategoryD;
    @BindView(R.id.overview_categories_card_category_e)
    TextView expenseCategoryE;
    @BindView(R.id.overview_categories_card_category_f)
    TextView expenseCategoryF;
    @BindView(R.id.overview_categories_card_category_others)
    TextView expenseOthers;

    @BindView(R.id.overview_categories_card_category_a_value)
    TextView expenseCategoryAValue;
    @BindView(R.id.overview_categories_card_category_b_value)
    TextView expenseCategoryBValue;
    @BindView(R.id.overview_categories_card_category_c_value)
    TextView expenseCategoryCValue;
    @BindView(R.id.overview_categories_card_category_d_value)
    TextView expenseCategoryDValue;
    @BindView(R.id.overview_categories_card_category_e_value)
    TextView expenseCategoryEValue;
    @BindView(R.id.overview_categories_card_category_f_value)
    TextView expenseCategoryFValue;
    @BindView(R.id.overview_categories_card_category_others_value)
    TextView expenseOtherValue;

    @BindView(R.id.overview_categories_card_category_a_wrapper)
    LinearLayout expenseCategoryAWrapper;
    @BindView(R.id.overview_categories_card_category_b_wrapper)
    LinearLayout expenseCategoryBWrapper;
    @BindView(R.id.overview_categories_card_category_c_wrapper)
    LinearLayout expenseCategoryCWrapper;
    @BindView(R.id.overview_categories_card_category_d_wrapper)
    LinearLayout expenseCategoryDWrapper;
    @BindView(R.id.overview_categories_card_category_e_wrapper)
    LinearLayout expenseCategoryEWrapper;
    @BindView(R.id.overview_categories_card_category_f_wrapper)
    LinearLayout expenseCategoryFWrapper;
    @BindView(R.id.overview_categories_card_category_others_wrapper)
    LinearLayout expenseOthersWrapper;

    @BindView(R.id.overvoew_card_last_week)
    CardView overvoewLastWeerk;

    @BindView(R.id.recyclerBudget)
    RecyclerView recyclerBudget;

    @BindView(R.id.overview_monthly_budget_tv_budget_value)
    TextView totalPresupuestado;

    @BindView(R.id.overview_monthly_budget_tv_expenses_value)
    TextView totalGastado;

    @BindView(R.id.overview_monthly_balance_tv_income_total)
    TextView incomeTotal;
    @BindView(R.id.overview_monthly_balance_tv_expenses_total)
    TextView expensesTotal;

    @BindView(R.id.overview_monthly_budget_per_day)
    TextView presupuestoPorDia;

    @BindView(R.id.presupuesto_por_dia_card)
    CardView presupuestoDiarioCard;

    @BindView(R.id.presupuesto_por_dia)
    TextView presuestoPorDia;

    @BindView(R.id.fan_historico_gastos)
    FloatingActionButton fanHistorico;

    @BindView(R.id.btn_establecer_presupuesto)
    TextView btnEstablecer;

    @BindView(R.id.overviewCategoriesCardTitle)
    TextView resumenTitulo;

    @BindView(R.id.porciento)
    TextView porciento;

    @BindView(R.id.leyenda)
    TextView leyenda;



    /**
     * Currency prefix used by most amount labels; several setText calls write the same prefix as a
     * literal instead.
     */
    String symbol = "Gs. ";
    /**
     * Data source for every card, fetched once per fragment instance and queried again on each
     * refresh.
     */
    Controller controller = Controller.getInstance();

    /**
     * Daily amount compared with the per-day allowance in verificarLeyenda. It keeps this initial
     * value until showPresupuestoDiario finds a stored record for the employee.
     */
    Float montoDiario = 30000f;

    public static DashboardFragment newInstance() {
        return new DashboardFragment();
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        View v = inflater.inflate(R.layout.fragment_dashboard, container, false);
        // Binding must run before the listeners below, because fanHistorico and btnEstablecer stay
        // null until ButterKnife fills them.
        unbinder = ButterKnife.bind(this, v);
        fanHistorico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the expense history screen without passing any extras.
                Intent intent = new Intent(getContext(), HistoricoGastosActivity.class);
                startActivity(intent);
            }
        });

        btnEstablecer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With autoDismiss off, neither button closes the dialog by itself, so the
                // negative callback and the input callback each call dismiss. cancelable(false)
                // also blocks closing it with back or an outside tap.
                new MaterialDialog.Builder(getContext())
                        .icon(getContext().getResources().getDrawable(R.mipmap.ic_launcher))
                        .title("Presupuesto por dia")
                        .content("Ingrese el monto")
                        .negativeText(R.string.cancelar)
                        .autoDismiss(false)
                        .cancelable(false)
                        .positiveText("Establecer")
                        .onNegative(new MaterialDialog.SingleButtonCallback() {

                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .inputType(InputType.TYPE_CLASS_NUMBER)
                        .input("Ingrese el codigo de verificacion", "", new MaterialDialog.InputCallback() {
                            @Override
                            public void onInput(MaterialDialog dialog, CharSequence input) {
                                // An empty entry returns before dismiss, so the dialog stays open
                                // until a value is entered or cancel is pressed.
                                if (input.toString().equals(""))
                                    return;

                                // The number input type limits the keyboard to digits.
                                // grabarPresupuestoDiario stores the parsed amount and refreshes
                                // the daily card before the dialog closes.
                                grabarPresupuestoDiario(new Float(input.toString()));
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        });

        return v;

    }


    @Override
    public void onResume() {
        super.onResume();

        // Order matters here. showOverviewCard sets the progress and percentage text first, and
        // verificarLeyenda recolors them afterwards. The final verificarLeyenda runs after
        // showPresupuestoDiario has loaded montoDiario, so it compares against the stored amount.
        showOverviewCard();
        showExpensesByCategoryCard();
        showMonthlyBalanceCard();
        showBalanceTimelineCard();
        showPresupuestoDiario();
        verificarLeyenda();
    }

    private void showPresupuestoDiario() {
        // Looks up records by the logged-in employee's id. Only the first record of the result is
        // read, here and in grabarPresupuestoDiario.
        List<MyPresupuestoPorDia> myPresupuestoPorDia = controller.getPresupuestoPorDiaByEmpleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
        System.out.println("DIARIO: "  + myPresupuestoPorDia.size());

        if (!myPresupuestoPorDia.isEmpty()) {
            montoDiario = myPresupuestoPorDia.get(0).getValue();
            presuestoPorDia.setText("Gs. " + Utilities.toStringFromFloatWithFormat(montoDiario));
        }
        // Runs the legend check with montoDiario as just loaded from the store, or with its
        // earlier value if no record exists.
        verificarLeyenda();

        // Written after the branch so the card shows montoDiario in both cases; with no stored
        // record, the field's current value appears.
        presuestoPorDia.setText("Gs. " + Utilities.toStringFromFloatWithFormat(montoDiario));

    }

    /**
     * Fills row A with the category title, its color parsed by Color.parseColor from the stored
     * color string, and the formatted amount. It then shows the row and returns the slice value.
     * The caller adds the matching color, so entries and colors stay at the same index.
     */
    private PieEntry setCategoryA(ResumenCategoria resumenCategoria) {
        expenseCategoryA.setText(resumenCategoria.getMyCategory().getTitle());
        expenseCategoryA.setTextColor(Color.parseColor(resumenCategoria.getMyCategory().getColor()));
        expenseCategoryAValue.setText(symbol + Utilities.toStringFromFloatWithFormat(resumenCategoria.getValor()));
        expenseCategoryAWrapper.setVisibility(View.VISIBLE);
        return new PieEntry(resumenCategoria.getValor());
    }

    /**
     * Row B counterpart of setCategoryA, with the same steps and return value.
     */
    private PieEntry setCategoryB(ResumenCategoria resumenCategoria) {
        expenseCategoryB.setText(resumenCategoria.getMyCategory().getTitle());
        expenseCategoryB.setTextColor(Color.parseColor(resumenCategoria.getMyCategory().getColor()));
        expenseCategoryBValue.setText(symbol + Utilities.toStringFromFloatWithFormat(resumenCategoria.getValor()));
        expenseCategoryBWrapper.setVisibility(View.VISIBLE);
        return new PieEntry(resumenCategoria.getValor());
    }

    /**
     * Row C counterpart of setCategoryA.
     */
    private PieEntry setCategoryC(ResumenCategoria resumenCategoria) {
        expenseCategoryC.setText(resumenCategoria.getMyCategory().getTitle());
        expenseCategoryC.setTextColor(Color.parseColor(resumenCategoria.getMyCategory().getColor()));
        expenseCategoryCValue.setText(symbol + Utilities.toStringFromFloatWithFormat(resumenCategoria.getValor()));
        expenseCategoryCWrapper.setVisibility(View.VISIBLE);
        return new PieEntry(resumenCategoria.getValor());
    }

    /**
     * Row D counterpart of setCategoryA.
     */
    private PieEntry setCategoryD(ResumenCategoria resumenCategoria) {
        expenseCategoryD.setText(resumenCategoria.getMyCategory().getTitle());
        expenseCategoryD.setTextColor(Color.parseColor(resumenCategoria.getMyCategory().getColor()));
        expenseCategoryDValue.setText(symbol + Utilities.toStringFromFloatWithFormat(resumenCategoria.getValor()));
        expenseCategoryDWrapper.setVisibility(View.VISIBLE);
        return new PieEntry(resumenCategoria.getValor());
    }

    /**
     * Row E counterpart of setCategoryA.
     */
    private PieEntry setCategoryE(ResumenCategoria resumenCategoria) {
        expenseCategoryE.setText(resumenCategoria.getMyCategory().getTitle());
        expenseCategoryE.setTextColor(Color.parseColor(resumenCategoria.getMyCategory().getColor()));
        expenseCategoryEValue.setText(symbol + Utilities.toStringFromFloatWithFormat(resumenCategoria.getValor()));
        expenseCategoryEWrapper.setVisibility(View.VISIBLE);
        return new PieEntry(resumenCategoria.getValor());
    }

    /**
     * Row F counterpart of setCategoryA.
     */
    private PieEntry setCategoryF(ResumenCategoria resumenCategoria) {
        expenseCategoryF.setText(resumenCategoria.getMyCategory().getTitle());
        expenseCategoryF.setTextColor(Color.parseColor(resumenCategoria.getMyCategory().getColor()));
        expenseCategoryFValue.setText(symbol + Utilities.toStringFromFloatWithFormat(resumenCategoria.getValor()));
        expenseCategoryFWrapper.setVisibility(View.VISIBLE);
        return new PieEntry(resumenCategoria.getValor());
    }

    /**
     * Sets only the amount and visibility of the Others row; the caller gives its slice a dark
     * gray color.
     */
    private PieEntry setOthersCategories(float sum) {
        expenseOtherValue.setText(symbol + Utilities.toStringFromFloatWithFormat(sum));
        expenseOthersWrapper.setVisibility(View.VISIBLE);
        return new PieEntry(sum);
    }

    /**
     * Overview card section
     */
    private void showOverviewCard() {
        // Fills the overview card with month totals, the per-day allowance and the spent
        // percentage. month is the zero-based Calendar.MONTH index, the same key every card passes
        // to the controller.
        Calendar myCalendar = Calendar.getInstance();
        int month = myCalendar.get(Calendar.MONTH);
        // showMonthlyBalanceCard and verificarLeyenda read the same pair of totals, so their
        // figures agree with this card's.
        float totalIncome = controller.getIncomeTotalInMonth(month);
        float totalExpense = controller.getExpensesTotalInMonth(month);
        float balance = totalIncome - totalExpense;
        // Allowance per remaining day of the month. With income 2,000,000, expenses 1,520,000 and
        // 20 days left, perDay is 24,000.
        float perDay = balance / Fecha.getDiasDelMesRestantes();
        UtilLogger.info("showOverviewCard: " + month + ", " + totalIncome + ", " + totalExpense);


        incomeTotal.setText("Gs. " + Utilities.toStringFromFloatWithFormat(totalIncome));
        expensesTotal.setText("Gs. " + Utilities.toStringFromFloatWithFormat(totalExpense));
        presupuestoPorDia.setText("Gs. " + Utilities.toStringFromFloatWithFormat(perDay));
        budgetMonthlyProgress.setMax(100);
        // Share of income already spent, truncated by the int cast: 1,520,000 * 100 / 2,000,000
        // gives 76, shown as "76 %".
        budgetMonthlyProgress.setProgress((int) (totalExpense * 100.0f / totalIncome));
        porciento.setText(budgetMonthlyProgress.getProgress() + " %");
    }

    /**
     * Recomputes the same per-day allowance as showOverviewCard and compares it with montoDiario.
     * Below montoDiario, the percentage text, progress tint and legend take colorYoutube; an exact
     * match sets the other legend text and colors. Above it, nothing changes, so colors left by an
     * earlier call remain.
     */
    public void verificarLeyenda() {
        Calendar myCalendar = Calendar.getInstance();
        int month = myCalendar.get(Calendar.MONTH);
        float totalIncome = controller.getIncomeTotalInMonth(month);
        // Expenses are this month's total, the same as in showOverviewCard, so the per-day figure
        // here matches the one displayed.
        float totalExpense = controller.getExpensesTotalInMonth(month);
        float entrada = totalIncome - totalExpense;
        float gastoDiario = entrada / Fecha.getDiasDelMesRestantes();

        UtilLogger.info("Gasto diario "  + gastoDiario);
        UtilLogger.info("Monto diario" + montoDiario);
        // Example: an allowance of 24,000 against a montoDiario of 25,000 takes this branch.
        if (gastoDiario < montoDiario) {
            porciento.setTextColor(getResources().getColor(R.color.colorYoutube));
            budgetMonthlyProgress.getProgressDrawable().setColorFilter(getResources().getColor(R.color.colorYoutube), PorterDuff.Mode.SRC_IN);
            leyenda.setText("HENDY");
            leyenda.setBackgroundColor(getResources().getColor(R.color.colorYoutube));

        }
        else if (gastoDiario == montoDiario) {
            // Float equality holds only when the two amounts match exactly, for example an
            // allowance of 25,000 and a montoDiario of 25,000.
            leyenda.setText("JASALVÁ");
            leyenda.setBackgroundColor(getResources().getColor(R.color.colorAccentLigth));
            leyenda.setTextColor(getResources().getColor(R.color.primary_text));
        }
    }
    /**
     * Expenses by Category Card section
     */
    private void showExpensesByCategoryCard() {
        // Builds the category pie and its ranked rows from this month's expenses, and feeds the
        // same grouped list to the budget card.
        Calendar myCalendar = Calendar.getInstance();
        int month = myCalendar.get(Calendar.MONTH);
        // The title uses the device locale's full month name, upper-cased.
        resumenTitulo.setText("Resumen " + myCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).toUpperCase());
        // 1 - Read all these month Expenses
        List<MyTransaction> allExpense = controller.getExpensesInMonth(month);
        List<ResumenCategoria> categoriaList = new ArrayList<>();


        for(MyTransaction t : allExpense) {
            System.out.println(t.toString());

            MyCategory category = t.getMyCategory();
            // Only expenses whose category is set and has an id above 1 are counted. All others
            // are left out of both the pie and the budget list.
            if(category != null && category.getId() > 1) {
              ResumenCategoria c = new ResumenCategoria();
              c.setMyCategory(t.getMyCategory());
              c.setValor(t.getValue());

              categoriaList.add(c);
            }

        }
        // 2 - Sum by category
        List<ResumenCategoria> groupedList = new ArrayList<>(groupListByCategory(categoriaList));

        // order by amount
        Collections.sort(groupedList, new Comparator<ResumenCategoria>() {
            @Override
            public int compare(ResumenCategoria resumenCategoria, ResumenCategoria t1) {
                // The arguments are reversed to sort by descending amount: 500, 1,200 and 800
                // become 1,200, 800 and 500, so row A shows the largest spend.
                return t1.getValor().compareTo(resumenCategoria.getValor());
            }
        });

        // Called here because the budget list needs the grouped and sorted totals; its rows follow
        // the same descending order.
        showMonthlyBudgetCard(groupedList);

        // 3 - Set more expense categories and others
        List<PieEntry> values = new ArrayList<>();
        List<Integer> sliceColor = new ArrayList<>();

        // Reset to visible on every refresh, so the card reappears once data exists after an
        // earlier refresh hid it.
        overviewCategoriesCard.setVisibility(View.VISIBLE);
        // Each block relies on get throwing when the list is too short. With no groups, the whole
        // card is hidden; with fewer than six, the missing rows from B onward are hidden. For
        // example, three groups fill A to C and hide D, E and F.
        try {
            values.add(setCategoryA(groupedList.get(0)));
            sliceColor.add(Color.parseColor(groupedList.get(0).getMyCategory().getColor()));
        } catch (Exception e) {
            overviewCategoriesCard.setVisibility(View.GONE);
        }

        try {
            values.add(setCategoryB(groupedList.get(1)));
            sliceColor.add(Color.parseColor(groupedList.get(1).getMyCategory().getColor()));
        } catch (Exception e) {
            expenseCategoryBWrapper.setVisibility(View.GONE);
        }

        try {
            values.add(setCategoryC(groupedList.get(2)));
            sliceColor.add(Color.parseColor(groupedList.get(2).getMyCategory().getColor()));
        } catch (Exception e) {
            expenseCategoryCWrapper.setVisibility(View.GONE);
        }

        try {
            values.add(setCategoryD(groupedList.get(3)));
            sliceColor.add(Color.parseColor(groupedList.get(3).getMyCategory().getColor()));
        } catch (Exception e) {
            expenseCategoryDWrapper.setVisibility(View.GONE);
        }

        try {
            values.add(setCategoryE(groupedList.get(4)));
            sliceColor.add(Color.parseColor(groupedList.get(4).getMyCategory().getColor()));
        } catch (Exception e) {
            expenseCategoryEWrapper.setVisibility(View.GONE);
        }

        try {
            values.add(setCategoryF(groupedList.get(5)));
            sliceColor.add(Color.parseColor(groupedList.get(5).getMyCategory().getColor()));
        } catch (Exception e) {
            expenseCategoryFWrapper.setVisibility(View.GONE);
        }

        try {
            // Groups after the sixth are summed into Others. With eight groups it adds the seventh
            // and eighth. With exactly six the sublist is empty and Others shows 0. With fewer
            // than six, subList throws because its start is past the size, and the row is hidden.
            List<ResumenCategoria> otherCategories = groupedList.subList(6, groupedList.size());
            float sum = 0;
            for (ResumenCategoria g : otherCategories) {
                sum += g.getValor();
            }
            values.add(setOthersCategories(sum));
            sliceColor.add(Color.DKGRAY);

        } catch (Exception e) {
            expenseOthersWrapper.setVisibility(View.GONE);
        }

        // Slices and colors were added in the same order, so slice i uses color i. Values are not
        // drawn on the slices because the rows already list the amounts.
        PieDataSet dataSet = new PieDataSet(values, "");
        dataSet.setColors(sliceColor);
        dataSet.setSliceSpace(4);
        dataSet.setDrawValues(false);
        PieData data = new PieData(dataSet);

        overviewCategoriesCardPieChart.setData(data);
        overviewCategoriesCardPieChart.setDescription(null);
        overviewCategoriesCardPieChart.getLegend().setEnabled(false);
        overviewCategoriesCardPieChart.invalidate();
    }

    /**
     * Balance Timeline Card section
     */
    private void showBalanceTimelineCard() {

        // Draws the running daily balance, and a flat budget line when a budget exists. days is
        // today's day of the month, so the arrays and both lines cover day 1 through today only.
        Calendar myCalendar = Calendar.getInstance();
        int month = myCalendar.get(Calendar.MONTH);
        int days = myCalendar.get(Calendar.DAY_OF_MONTH);

        // 1 - Create Dataset to show in chart
        List<ILineDataSet> dataLine = new ArrayList<>();

        // 2 - Setup Expenses and initialize
        float[] expenses = new float[days];
        float[] incomes = new float[days];
        float balance[] = new float[days];

        // 3 - Read budget for the month
        float budgeted = controller.getMaxBudgetInMonth(month);
        // 3.1 - Set dataset if exist any budget
        if (budgeted > 0) {
            // Runs only when the controller's maximum budget for the month is positive. The
            // balance array holds the budget value for this line only; the running balance is
            // built separately in balanceList.
            Arrays.fill(balance, budgeted);

            List<Entry> budget = new ArrayList<>();
            for (int i = 0; i < days; i++)
                budget.add(new Entry(i + 1, balance[i]));
             LineDataSet budgetDataSet = new LineDataSet(budget, "Presupuestado");
            budgetDataSet.setDrawCircles(false);
            budgetDataSet.setColor(Color.MAGENTA);
            budgetDataSet.setDrawValues(false);
            // Added before the balance set, so the budget line comes first in the chart data.
            dataLine.add(budgetDataSet);
        }

        // 4 - Read all month expenses
        List<MyTransaction> expenseCollection = controller.getExpensesInMonth(month);
        for (MyTransaction e : expenseCollection) {
            // myCalendar is reused for each transaction's date. month and days were read from it
            // earlier, before this call overwrites its time.
            myCalendar.setTime(e.getTimeStamp());
            int day = myCalendar.get(Calendar.DAY_OF_MONTH);
            // Transactions dated after today are skipped, which keeps the index day - 1 inside the
            // arrays.
            if (day <= days) {
                expenses[day - 1] += e.getValue();
            }
        }

        List<MyTransaction> incomeCollection = controller.getIncomesInMonth(month);
        for (MyTransaction i : incomeCollection) {
            myCalendar.setTime(i.getTimeStamp());
            int day = myCalendar.get(Calendar.DAY_OF_MONTH);
            if (day <= days) {
                incomes[day - 1] += i.getValue();
            }
        }


        List<Entry> balanceList = new ArrayList<>();
        for (int i = 0; i < days; i++) {
            if (i == 0) {
                // Day 1 starts from the balance just before this month, taken at dateAtLastMonth,
                // and each later day carries over the previous day's close. Example: a start of
                // 100,000 with day-1 income 50,000 and expenses 20,000 gives 130,000; day-2
                // expenses of 10,000 then give 120,000.
                float balanceAtMonthStart = controller.getBalance(dateAtLastMonth());
                balanceList.add(new Entry(i + 1, balanceAtMonthStart + incomes[i] - expenses[i]));
            } else {
                float dayStart = balanceList.get(i - 1).getY();
                balanceList.add(new Entry(i + 1, dayStart + incomes[i] - expenses[i]));
            }
        }

        LineDataSet balanceDataSet = new LineDataSet(balanceList, "Balance Diario");
        balanceDataSet.setDrawValues(false);
        balanceDataSet.setDrawCircles(false);
        balanceDataSet.setColor(Color.GREEN);
        dataLine.add(balanceDataSet);

        LineData data = new LineData(dataLine);
        overviewMonthlyBudgeLineChart.setData(data);
        overviewMonthlyBudgeLineChart.getXAxis().setPosition(XAxis.XAxisPosition.BOTTOM);
        // Lets the y axis rescale to the plotted range.
        overviewMonthlyBudgeLineChart.setAutoScaleMinMaxEnabled(true);
        overviewMonthlyBudgeLineChart.getAxisRight().setEnabled(false);
        overviewMonthlyBudgeLineChart.setDescription(null);
        overviewMonthlyBudgeLineChart.invalidate();
    }

    /**
     * Monthly Budget Card
     */
    private void showMonthlyBudgetCard(List<ResumenCategoria> groupedList) {
        // Shows this month's total budget and the expense total from
        // getExpensesTotalInMonthSinRetencion. It then lists each grouped category with its spent
        // amount and, where a budget's category title matches, its budgeted amount.
        Calendar myCalendar = Calendar.getInstance();
        int month = myCalendar.get(Calendar.MONTH);

        float totalBudget = controller.getTotalBudgetsInMonth(month);
        float totalExpenses = controller.getExpensesTotalInMonthSinRetencion(month);
        List<MyBudget> myBudget = controller.getAllBudget();
        // A total budget of zero or below is displayed as 0.
        totalPresupuestado.setText(new StringBuilder().append(symbol).append(Utilities.toStringFromFloatWithFormat(totalBudget > 0 ? totalBudget : 0f)).toString());
        totalGastado.setText(symbol + Utilities.toStringFromFloatWithFormat(totalExpenses));

        List<ResumenBudget> resumenBudgets =new ArrayList<>();
        // recycler view
        for (int i= 0; i < groupedList.size(); i++) {
            ResumenBudget rv = new ResumenBudget();
            rv.setDescripcion(groupedList.get(i).getMyCategory().getTitle());
            rv.setGastado(groupedList.get(i).getValor());
            resumenBudgets.add(rv);
            // Budgets match categories by title, ignoring case. If several budgets match, the last
            // one in getAllBudget wins, and a category with no match gets no budgeted amount set
            // here.
            for (MyBudget budget : myBudget) {
                if (budget.getCategory() != null && budget.getCategory().getTitle().equalsIgnoreCase(groupedList.get(i).getMyCategory().getTitle())) {
                    rv.setPresupuestado(budget.getAmount());
                }
            }
        }
        // A new layout manager and adapter are set on every refresh, replacing the previous list
        // contents.
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerBudget.setLayoutManager(llm);

        ResumenBudgetAdapter adapter = new ResumenBudgetAdapter(getContext(), resumenBudgets);
        recyclerBudget.setAdapter(adapter);



    }

    /**
     * Monthly Balance section
     */
    private void showMonthlyBalanceCard() {
        Calendar myCalendar = Calendar.getInstance();
        int month = myCalendar.get(Calendar.MONTH);

        overviewMonthlyBalanceTitle.setText("Balance Mensual " + myCalendar.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault()).toUpperCase());
        float income = controller.getIncomeTotalInMonth(month);
        float expenses = controller.getExpensesTotalInMonth(month);
        // Uses the same income and expense totals as the overview card, so the balance shown here
        // agrees with it.
        float overallBalance = income - expenses;

        incomeValue.setText(symbol + Utilities.toStringFromFloatWithFormat(income));
        expensesValue.setText(symbol + Utilities.toStringFromFloatWithFormat(expenses));
        balanceTotal.setText(symbol + Utilities.toStringFromFloatWithFormat(overallBalance));

        List<BarEntry> entries = new ArrayList<>();
        // Bar 0 is income and bar 1 is expenses; they take green and red, in the order of the
        // colors array below.
        entries.add(new BarEntry(0, income));
        entries.add(new BarEntry(1, expenses));

        BarDataSet dataSet = new BarDataSet(entries, "BarDataSet");
        dataSet.setColors(new int[]{Color.GREEN, Color.RED});
        dataSet.setDrawValues(false);

        BarData data = new BarData(dataSet);
        overviewMonthlyBalanceCardBarChart.setData(data);

        XAxis xAxis = overviewMonthlyBalanceCardBarChart.getXAxis();
        xAxis.setDrawLabels(false);
        xAxis.setDrawAxisLine(false);
        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        overviewMonthlyBalanceCardBarChart.getAxisLeft().setEnabled(false);
        overviewMonthlyBalanceCardBarChart.getAxisRight().setEnabled(false);
        overviewMonthlyBalanceCardBarChart.setDescription(null);
        overviewMonthlyBalanceCardBarChart.getLegend().setEnabled(false);
        // The left axis runs from 0 to the larger of the two totals, so the taller bar fills the
        // chart height.
        overviewMonthlyBalanceCardBarChart.getAxisLeft().setAxisMaximum(Math.max(income, expenses));
        overviewMonthlyBalanceCardBarChart.getAxisLeft().setAxisMinimum(0);
        overviewMonthlyBalanceCardBarChart.invalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bound views. The fields refer to old views afterwards until onCreateView
        // binds again.
        unbinder.unbind();
    }

    /**
     * Returns the instant just before the current month began. Example: called on the 15th at
     * 10:30, it returns the last day of the previous month at 23:59:59.999.
     */
    private Date dateAtLastMonth() {
        Calendar myCalendar = Calendar.getInstance();
        // Moves to the last millisecond before day 1 of the current month at 00:00, so the
        // balance at this date holds nothing dated in the current month.
        myCalendar.set(Calendar.DAY_OF_MONTH, 1);
        myCalendar.set(Calendar.HOUR_OF_DAY, 0);
        myCalendar.set(Calendar.MINUTE, 0);
        myCalendar.set(Calendar.SECOND, 0);
        myCalendar.set(Calendar.MILLISECOND, 0);
        myCalendar.add(Calendar.MILLISECOND, -1);
        UtilLogger.info("dateAtLastMonth: " + myCalendar.getTime());


        return myCalendar.getTime();

    }

    @OnClick(R.id.overview_balance_card)
    public void onOverviewBalanceCardClicked() {
    }

    @OnClick(R.id.overview_categories_card)
    public void onOverviewCategoriesCardClicked() {
    }

    @OnClick(R.id.overview_monthly_budget_card)
    public void onOverviewMonthlyBudgetClicked() {
    }

    public void onOverviewMonthlyBalanceClicked() {
    }

    @OnClick(R.id.overvoew_card_last_week)
    public void onOvervoewLastWeerkClicked() {
    }


    /**
     * Merges records with the same category title into one record. Its category is the first
     * record's and its value is the sum, so Food 100, Fuel 50 and Food 30 give Food 130 and Fuel
     * 50. HashMap order is unspecified, so callers sort the result. Any exception is printed, and
     * the groups built up to that point are returned.
     */
    public List<ResumenCategoria> groupListByCategory(List<ResumenCategoria> lista) {
        List<ResumenCategoria> list = new ArrayList<>();
        try {
            // 1 - Map each category title to its records
            HashMap<String, List<ResumenCategoria>> promap = new HashMap<>();

            for (ResumenCategoria record : lista) {
                String key = record.getMyCategory().getTitle();
                if (promap.containsKey(key)) {
                    List<ResumenCategoria> grouped = promap.get(key);
                    grouped.add(record);
                } else {
                    List<ResumenCategoria> records = new ArrayList<>();
                    records.add(record);
                    promap.put(key, records);

                }
            }

            // 2 - Iterate through groups
            Iterator it = promap.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();

                ResumenCategoria group = new ResumenCategoria();

                Float sum = 0f;
                for (int i = 0; i < promap.get(key).size(); i++) {
                    if (i == 0) { // get first only
                        group.setMyCategory(promap.get(key).get(i).getMyCategory());
                    }
                    sum += promap.get(key).get(i).getValor();
                }
                group.setValor(sum);

                // add to list
                list.add(group);
            }

        }catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    /**
     * Keeps one daily-amount record per employee: it inserts a new record if none exists,
     * otherwise it edits the first one found. It then reloads through showPresupuestoDiario, so
     * montoDiario, the card text and the legend all reflect the saved value.
     */
    public void grabarPresupuestoDiario(Float monto) {
        List<MyPresupuestoPorDia> myPresupuestoPorDia = controller.getPresupuestoPorDiaByEmpleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
        if (myPresupuestoPorDia.isEmpty()) {
            MyPresupuestoPorDia presupuestoPorDia = new MyPresupuestoPorDia();
            presupuestoPorDia.setValue(monto);
            presupuestoPorDia.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
            controller.addNewPresupuestoPorDia(presupuestoPorDia);
        } else {
            MyPresupuestoPorDia presupuestoPorDia = myPresupuestoPorDia.get(0);
            presupuestoPorDia.setValue(monto);
            controller.editPresupuestoPorDia(presupuestoPorDia);
        }
        showPresupuestoDiario();

    }

}
