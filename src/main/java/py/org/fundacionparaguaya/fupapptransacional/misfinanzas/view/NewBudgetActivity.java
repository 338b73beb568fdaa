/*
 * Form for creating or editing a budget. onCreate fills the category spinner from the Controller's
 * expense categories, and when the intent carries any extras it preloads the amount and check
 * boxes and switches to edit mode. Saving fills the single budget field from the form. If the
 * chosen category already has a budget, the save becomes an edit of that budget. New budgets go to
 * controller.addNewBudget and are posted to the server on a background thread, while edits go to
 * controller.editBudget. After either succeeds, a periodic budget also schedules a BudgetJob.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.jobs.BudgetJob;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager.MisFinanzasManager;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class NewBudgetActivity extends AppCompatActivity {

    EditText value;

    AppCompatCheckBox isGlobal;

    Spinner selectCategory;

    AppCompatCheckBox receiveAlerts;

    AppCompatCheckBox setPeriodic;

    Button cancelAction;

    Button saveAction;

    TextView textSelectCategory;

    /**
     * Set by onCreate when extras are present, and by a save when the category already has a
     * budget; it decides between editBudget and addNewBudget.
     */
    boolean edit = false;

    Controller controller = Controller.getInstance();


    /**
     * One MyBudget per screen, filled in place by each save, so an id set in edit mode stays on
     * it.
     */
    MyBudget budget = new MyBudget();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_budget);

        ButterKnife.bind(this);

        List<MyCategory> myTransactionList = controller.getExpensesCategories();
        // The first expense category is removed before the spinner is filled, so it is never
        // offered here.
        myTransactionList.remove(myTransactionList.get(0));

        ArrayAdapter<MyCategory> dataAdapter = new ArrayAdapter<MyCategory>(this, R.layout.spinner_category_item, myTransactionList);
        selectCategory.setAdapter(dataAdapter);

        value.addTextChangedListener(Utilities.numberFormat(value));

        Bundle bundle = getIntent().getExtras();

        // Any extras at all switch to edit mode. "value" is shown as given, while "notif" and
        // "periodic" check their boxes just by being present, whatever their text.
        if(bundle != null){
            edit = true;

            if(bundle.getString("value") != null) {
                value.setText(String.valueOf(bundle.getString("value")));
            }

            if(bundle.getString("notif") != null) {
                receiveAlerts.setChecked(true);
            }

            if(bundle.getString("periodic") != null) {
                setPeriodic.setChecked(true);
            }


        }

    }

    /**
     * Called on every change of the global box; a global budget has no category, so the category
     * label and spinner are hidden while the box is checked.
     */
    public void onIsGlobalClicked(CompoundButton compoundButton, boolean checked) {

        if (checked) {
            textSelectCategory.setVisibility(View.GONE);
            selectCategory.setVisibility(View.GONE);
        } else {
            textSelectCategory.setVisibility(View.VISIBLE);
            selectCategory.setVisibility(View.VISIBLE);
        }
    }


    public void onCancelActionClicked() {
        finish();
    }

    public void onSaveActionClicked () {

        if (!checkValidate())
            return;

        // In edit mode the id comes from the long extra "BudgetId"; Bundle.getLong gives 0 when
        // that key is absent.
        if (edit)
            budget.setId(getIntent().getExtras().getLong("BudgetId"));

        // Dots are stripped first, so a formatted "150.000" is parsed as 150000; any other
        // non-digit character makes parseFloat throw.
        budget.setAmount(Float.parseFloat(value.getText().toString().replace(".", "")));
        budget.setNotifyMe(receiveAlerts.isChecked());
        budget.setPeriodic(setPeriodic.isChecked());
        // Stamped with the save time, which puts the budget in the current month for the grouping
        // in MainMiFinanzaActivity.
        budget.setTimeStamp(Calendar.getInstance().getTime());
        budget.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());

        if (isGlobal.isChecked()) {
            budget.setGlobal(true);
        } else {
            budget.setGlobal(false);
            budget.setCategory((MyCategory) selectCategory.getSelectedItem());
        }

        System.out.println("PRESU: " + budget.toString());

        // An existing budget for the chosen category turns the save into an edit of that budget's
        // id, so a category keeps a single budget. A global budget has no category.
        MyBudget myBudget = budget.isGlobal() ? null : controller.getBudgetByCategoria(budget.getCategory().getId());

        if (myBudget != null) {
            budget.setId(myBudget.getId());
            edit = true;
        }


        if (edit) {
            if (controller.editBudget(budget)) {

                // The job is scheduled only after the Controller accepted the change, with the
                // delay from setMillisForPeriodicSchedule.
                if (budget.isPeriodic())
                    new BudgetJob().schedulePeriodicJob(setMillisForPeriodicSchedule(), budget, getApplicationContext());

                finish();

            }
        } else {
            if (controller.addNewBudget(budget)) {
                // Only new budgets are posted to the server here; an edit goes no further than
                // controller.editBudget.
                grabar(budget);

                if (budget.isPeriodic())
                    new BudgetJob().schedulePeriodicJob(setMillisForPeriodicSchedule(), budget, getApplicationContext());


                finish();
            }
        }

    }

    /**
     * Returns the delay until midnight on the first of next month, cut down to whole days. At noon
     * on the 15th of a 30-day month the gap is 15.5 days, so this returns 15 days, which is
     * 1,296,000,000 ms.
     */
    private long setMillisForPeriodicSchedule() {
        long periodicMillis;
        Calendar calendar = Calendar.getInstance();
        long actualDateMillis = calendar.getTime().getTime();

        calendar.add(Calendar.MONTH, 1);
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.HOUR, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);

        periodicMillis = calendar.getTime().getTime();

        long millisDifference = periodicMillis - actualDateMillis;

        TimeUnit timeUnit = TimeUnit.MILLISECONDS;
        UtilLogger.info("DAYS: " + timeUnit.toDays(millisDifference));

        return TimeUnit.MILLISECONDS.toDays(millisDifference) * 24 * 60 * 60 * 1000;
    }

    private boolean checkValidate() {
        if (!Validation.hasText(value))
            return false;
        if (selectCategory.getSelectedItemPosition() == 0) {
            Toast.makeText(getApplicationContext(), "Seleccione la categoria", Toast.LENGTH_SHORT).show();
        }

        return true;
    }

    private void grabar(final MyBudget budget1) {

        // The post runs on its own thread to keep network work off the UI thread; any exception is
        // swallowed, so a failed post leaves the budget only in the Controller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    UtilLogger.info("RESS: " + budget1.toString());

                    MisFinanzasManager manager = new MisFinanzasManager();

                    manager.grabarPresupuesto(budget1);


                } catch (Exception e) {

                }
            }
        }).start();
    }
}
