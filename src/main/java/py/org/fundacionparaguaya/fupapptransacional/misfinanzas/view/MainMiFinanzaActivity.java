/*
 * Shows the personal-finance screen and, on its first open, fills the shared Controller from the
 * server. onCreate connects a three-page ViewPager to the tab strip. When the "isFirstOpen" flag
 * in the "PRESUPUESTO" preferences is missing or true, onCreate also shows the notice. onResume
 * writes this month's balance from the Controller. Accepting the notice starts two worker threads,
 * one for transactions and one for budgets, and each turns its server response into local objects
 * added to the Controller. A third thread waits for both and then restarts the activity on the UI
 * thread.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evernote.android.job.JobManager;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.manager.MisFinanzasManager;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Personal-finance screen with three swipeable tabs (dashboard, transactions and budgets) and this
 * month's balance. On first open it shows a privacy notice, and accepting that notice loads the
 * employee's data from the server into the local Controller.
 */
public class MainMiFinanzaActivity extends AppCompatActivity  {

    private ViewPager mViewPager;
    private SectionsPagerAdapter mSectionsPagerAdapter;
    /**
     * Static, so a single list is shared by every instance of this activity and by any class that
     * names it, and it outlives an instance that is finished and recreated.
     */
    public static List<MyTransaction> transactionList = new ArrayList<>();

    /**
     * Process-wide singleton holding categories, transactions and budgets; this screen reads the
     * balance from it, and the download threads write into it off the UI thread.
     */
    Controller controller = Controller.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_mi_finanza);

        // Sets up the android-job JobManager singleton, which has to exist before jobs such as the
        // BudgetJob scheduled from NewBudgetActivity can be scheduled or run.
        JobManager.create(this);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Create an adapter that knows which fragment should be shown on each page
        mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());

        // Set up the ViewPager with the sections adapter.
        mViewPager = (ViewPager) findViewById(R.id.container);
        mViewPager.setAdapter(mSectionsPagerAdapter);

        final TabLayout tabLayout = (TabLayout) findViewById(R.id.tabs);

        TextView title = (TextView) findViewById(R.id.titleBilletera);
        title.setText("Esta es tu disponibilidad ");

        // The two listeners keep pager and tab strip in step both ways: swiping selects the
        // matching tab, and tapping a tab moves the pager.
        mViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tabLayout));
        tabLayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mViewPager));

        SharedPreferences privacidad = getSharedPreferences("PRESUPUESTO", Context.MODE_PRIVATE);
        // A missing key reads as true, so a fresh install counts as the first open.
        Boolean isFirstTime = privacidad.getBoolean("isFirstOpen", true);

        if (isFirstTime) {
            modalPrivacidad();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        TextView balance = (TextView) findViewById(R.id.total_balance);

        // Runs on every resume, so the figure is refreshed when the user returns from another
        // screen. Calendar.MONTH is zero-based, so the Controller is asked for month 0 in January
        // and 11 in December.
        balance.setText("Gs. " + Utilities.toStringFromFloatWithFormat(controller.getBalance(Calendar.getInstance().get(Calendar.MONTH))));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.mis_finanzas_toolbar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Handle action bar item clicks here.
        int id = item.getItemId();

        if (id == R.id.home) {
            finish();
        }

        if (id == R.id.add_category) {
            startActivity(new Intent(MainMiFinanzaActivity.this, ListCategoryActivity.class));
        }

        if (id == R.id.salir) {
            startActivity(new Intent(MainMiFinanzaActivity.this, HomeActivity.class));
            finish();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onSupportNavigateUp() {
        super.onSupportNavigateUp();
        // The toolbar Up arrow goes through the same back handling, so it closes this screen
        // rather than opening a parent activity; returning true marks the event handled.
        onBackPressed();
        return true;
    }

    /**
     * A {@link FragmentPagerAdapter} that returns a fragment corresponding to
     * one of the sections/tabs/pages.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        /**
         * Fixed three-page adapter: position 0 is the dashboard, 1 the transactions list and 2 the
         * budgets. Any other position returns null, so getCount must match the cases in getItem.
         */
        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * FragmentPagerAdapter calls this only when it holds no fragment for a page yet and keeps
         * the fragments it gets back.
         */
        @Override
        public Fragment getItem(int position) {
            // getItem is called to instantiate the fragment for the given page.
            switch (position) {
                case 0: {
                    return DashboardFragment.newInstance();

                }
                case 1: {
                    return TransactionFragment.newInstance();

                }
                case 2: {
                    return BudgeFragment.newInstance();

                }

            }

            return null;
        }

        @Override
        public int getCount() {
            // Must stay equal to the number of cases in getItem, because the pager asks for every
            // position from 0 up to this count minus one.
            return 3;
        }
    }


    private void modalPrivacidad() {
        try {

            // autoDismiss(false) stops a button press from closing the dialog, and
            // cancelable(false) stops back and outside taps from closing it, so each callback
            // below dismisses it explicitly.
            MaterialDialog builder = new MaterialDialog.Builder(this)
                    .icon(getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                    .title(getResources().getString(R.string.atencion))
                    .content(getResources().getString(R.string.texto_privacidad_presupuestos))
                    .negativeText(R.string.cancelar)
                    .autoDismiss(false)
                    .cancelable(false)
                    .positiveText(R.string.aceptar)
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            // getData shows its own progress dialogs and returns at once because
                            // the work runs on other threads, so this dialog closes right after
                            // the downloads start.
                            getData();
                            dialog.dismiss();
                        }
                    })
                    .show();

            // The flag is written right after show returns, not in a button callback, so the
            // notice appears only on the first open whichever button is pressed. If building or
            // showing the dialog throws, this write is skipped and the notice is tried again on
            // the next open.
            SharedPreferences privacidad = getSharedPreferences("PRESUPUESTO", Context.MODE_PRIVATE);

            privacidad.edit().putBoolean("isFirstOpen", false).apply();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts both downloads and, once both have stored their data, recreates this activity from
     * its own intent so the pager and balance are rebuilt with it.
     */
    private void getData() {
        try {

            // Each call shows its progress dialog and starts its thread before returning, so both
            // downloads run at the same time.
            final Thread transacciones = getTransaciones();
            final Thread presupuestos = getPresupuestos();

            // The waiting happens on a separate thread because join blocks, and blocking the UI
            // thread would freeze the screen until both downloads end.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        transacciones.join();
                        presupuestos.join();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The intent is read before finish so the new instance gets the same
                            // one; by then the flag is false, so that instance does not show the
                            // notice again.
                            Intent intent = getIntent();
                            finish();
                            startActivity(intent);
                        }
                    });
                }
            }).start();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the thread already started, which getData joins on. The dialog is shown on the
     * calling UI thread and dismissed from the worker through runOnUiThread, because Android views
     * may only be touched from the UI thread.
     */
    private Thread getTransaciones() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(MainMiFinanzaActivity.this)
                .setTheme(R.style.spots)
                .setMessage("Espere...")
                .build();

        dialog.show();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    MisFinanzasManager manager = new MisFinanzasManager();

                    // Blocking network call, which is why it runs on this worker thread.
                    Respuesta respuesta = manager.getMovimientosByEmpleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());

                    MainMiFinanzaActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    if(respuesta.getEstado().equals("OK")){
                        // Unchecked cast: the code relies on an OK response carrying a list of
                        // MyTransaction in its data.
                        List<MyTransaction> fromNetworkList = (List<MyTransaction>) respuesta.getDatos();
                        // Periodic transactions from an earlier month are collected here and added after the loop
                        List<MyTransaction> periodicList = new ArrayList<>();

                        for (MyTransaction myTransaction : fromNetworkList){

                            Date dateNow = new Date();
                            Calendar previous = new GregorianCalendar();
                            Calendar now = new GregorianCalendar();

                            previous.setTime(myTransaction.getTimeStamp());
                            now.setTime(dateNow);

                            // Year times twelve plus month gives one index that compares correctly
                            // across a year change. For example, month 11 of year Y is Y*12+11,
                            // which is less than Y*12+12 for month 0 of year Y+1.
                            int previousMonth = previous.get(Calendar.YEAR) * 12 + previous.get(Calendar.MONTH);
                            int nowMonth = now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH);

                            // The original keeps its date and server id; its copy for this
                            // month is a new record.
                            if (myTransaction.getPeriodic() && previousMonth < nowMonth) {
                                // A periodic record gets one copy dated now, however many months
                                // back its own date is, and the copies are not checked again.
                                periodicList.add(myTransaction.copiaPara(dateNow));
                            }
                        }

                        // Adding after the loop keeps the list unchanged while the for-each walks
                        // it; changing it during the walk would throw
                        // ConcurrentModificationException.
                        fromNetworkList.addAll(periodicList);

                        // Runs on this worker thread, so the Controller is written to off the UI
                        // thread while the budget thread may be writing to it as well.
                        setTransaction(fromNetworkList);

                    } else {
                        Utilities.sendToast(MainMiFinanzaActivity.this, "Error al recuperar informacion", "info");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        return thread;
    }

    private Thread getPresupuestos() {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(MainMiFinanzaActivity.this)
                .setTheme(R.style.spots)
                .setMessage("Espere...")
                .build();

        dialog.show();

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {

                try {

                    MisFinanzasManager manager = new MisFinanzasManager();

                    Respuesta respuesta = manager.getPresupuestoByEmpleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());

                    MainMiFinanzaActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });

                    if(respuesta.getEstado().equals("OK")){
                        List<MyBudget> fromNetworkList = (List<MyBudget>) respuesta.getDatos();



                        if (groupListByCategory(fromNetworkList) != null && groupListByCategory(fromNetworkList).size() > 0) {
                            for (MyBudget budget : groupListByCategory(fromNetworkList)){
                                try {

                                    // Looks the server category up by its string form. On a match,
                                    // the budget points at the Controller's own category object;
                                    // otherwise it keeps the one from the server. A grouped budget
                                    // with no entry from this month has no category, so this line
                                    // throws and the inner catch skips just that budget.
                                    MyCategory myCategory = controller.getByTitle(budget.getCategory().toString());

                                    if (myCategory != null) {
                                        budget.setCategory(myCategory);
                                    }
                                    controller.addNewBudget(budget);

                                } catch (Exception e){
                                    e.printStackTrace();
                                }
                            }
                        }

                    } else {
                        Utilities.sendToast(MainMiFinanzaActivity.this, "Error al recuperar informacion", "info");
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        thread.start();
        return thread;
    }

    /**
     * Collapses this month's budgets into one per category title. The amounts in a group are
     * summed, the category comes from the group's first budget of this month, and employee,
     * timestamp, flags and id come from the last. Example: "Food" budgets of 100000 and 50000 of
     * this month give one "Food" budget of 150000; one of last month is left out. A title with no
     * budget of this month gives a budget with no category.
     * The result follows HashMap order, which is unspecified. Empty input gives an empty list. An
     * exception outside the per-field copy ends grouping and returns the groups finished so far.
     */
    public List<MyBudget> groupListByCategory(List<MyBudget> transactions) {
        List<MyBudget> list = new ArrayList<>();
        // Both calendars start at the current moment and only their day is changed below, so start
        // and end keep the current time of day.
        Calendar start = Calendar.getInstance();
        Calendar end = Calendar.getInstance();

        // Day 0 is last month's last day, so a budget dated the 1st (at midnight) falls after it.
        start.set(Calendar.DAY_OF_MONTH, 0);
        end.set(Calendar.DAY_OF_MONTH, end.getActualMaximum(Calendar.DAY_OF_MONTH));

        try {
            HashMap<String, List<MyBudget>> groupedHashMap = new HashMap<>();
            for (MyBudget budget : transactions) {
                String hashMapKey = budget.getCategory().getTitle();


                if (groupedHashMap.containsKey(hashMapKey)) {
                    groupedHashMap.get(hashMapKey).add(budget);
                } else {
                    List<MyBudget> dateList = new ArrayList<>();
                    dateList.add(budget);
                    groupedHashMap.put(hashMapKey, dateList);
                }
            }

            for (String date : groupedHashMap.keySet()) {

                MyBudget budget = new MyBudget();
                Float sum = 0.0f;

                // Both tests are strict, so a timestamp exactly equal to start or end counts as
                // outside the month.
                for (int i = 0; i < groupedHashMap.get(date).size(); i++) {
                    if (groupedHashMap.get(date).get(i).getTimeStamp().after(start.getTime())
                            && groupedHashMap.get(date).get(i).getTimeStamp().before(end.getTime())) {

                        if (budget.getCategory() == null)
                            budget.setCategory(groupedHashMap.get(date).get(i).getCategory());

                        // The sum is added last in this try, so if any copy above throws, that
                        // budget's amount is also left out of the total.
                        try {
                            budget.setIdempleado(groupedHashMap.get(date).get(i).getIdempleado());
                            budget.setTimeStamp(groupedHashMap.get(date).get(i).getTimeStamp());
                            budget.setNotifyMe(groupedHashMap.get(date).get(i).isNotifyMe());
                            budget.setPeriodic(groupedHashMap.get(date).get(i).isPeriodic());
                            budget.setGlobal(groupedHashMap.get(date).get(i).isGlobal());
                            budget.setId(groupedHashMap.get(date).get(i).getIdBudget());
                            sum = sum + groupedHashMap.get(date).get(i).getAmount();

                        } catch (Exception e) {
                            System.out.println(e.getMessage());
                        }

                    }
                }
                budget.setAmount(sum);
                list.add(budget);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return list;
    }

    private void setTransaction(List<MyTransaction> transaction) {

        try {
            // One Calendar serves the whole loop; each use sets its day to the month's last day,
            // keeping the current month and time of day.
            Calendar calendar = Calendar.getInstance();


            for (MyTransaction myTransaction : transaction) {

                MyTransaction movimiento = new MyTransaction();

                // A record without an end date is given the last day of this month, at the current
                // time of day.
                if (myTransaction.getEndDate() != null) {
                    movimiento.setEndDate(myTransaction.getEndDate());
                } else {
                    calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMaximum(Calendar.DAY_OF_MONTH));
                    movimiento.setEndDate(calendar.getTime());
                }
                movimiento.setCurrency(myTransaction.getCurrency());
                movimiento.setDescription(myTransaction.getDescription());
                movimiento.setIdempleado(myTransaction.getIdempleado());
                movimiento.setPeriodic(myTransaction.isPeriodic());
                movimiento.setRange(myTransaction.getRange());
                movimiento.setTimeStamp(myTransaction.getTimeStamp());
                movimiento.setRemindMe(myTransaction.isRemindMe());
                movimiento.setQuantity(myTransaction.getQuantity());
                movimiento.setValue(myTransaction.getValue());
                movimiento.setTransactionType(myTransaction.getTransactionType());

                // Categories are matched by title. With no match, a new category with that title
                // is made, marked as income only when the transaction type is 1, and given a
                // fallback icon and colour. It is then added to the Controller before the
                // transaction that uses it.
                MyCategory myCategory = controller.getByTitle(myTransaction.getCategory());

                if (myCategory != null) {
                    movimiento.setMyCategory(myCategory);
                } else {
                    MyCategory category = new MyCategory();

                    category.setTitle(myTransaction.getCategory());

                    if (myTransaction.getTransactionType() == 1) {
                        category.setIncome(true);
                    } else {
                        category.setIncome(false);
                    }

                    category.setIcon(R.drawable.ic_other_24dp);
                    category.setColor("#FFF633");
                    category.setIdempleado(myTransaction.getIdempleado());

                    movimiento.setMyCategory(category);

                    controller.addNewCategory(category);
                }

                // The server id is copied only when present; otherwise the id stays as a new
                // MyTransaction leaves it.
                if (myTransaction.getIdtransaction() != null) {
                    movimiento.setId(myTransaction.getIdtransaction());
                }

                controller.addNewTransaction(movimiento);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
