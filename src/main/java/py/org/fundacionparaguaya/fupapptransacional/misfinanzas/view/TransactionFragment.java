/*
 * Shows the current month's transactions in a list grouped by day, newest first, using a sectioned
 * RecyclerView adapter. onCreateView creates the adapter and wires three things: pull-to-refresh,
 * which calls onResume again; an income/expense button menu, which opens NewTransactionActivity
 * with an IsIncome flag; and a separate fab, which opens ListCategoryActivity. onResume reads the
 * month's list from the Controller singleton, sorts it and rebuilds every section. It uses
 * sectionAdapter, so onCreateView must run before onResume.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import io.github.luizgrp.sectionedrecyclerviewadapter.SectionedRecyclerViewAdapter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;

public class TransactionFragment extends Fragment {

    /**
     * Created in onCreateView and refilled from scratch on each onResume and each refresh.
     */
    SectionedRecyclerViewAdapter sectionAdapter;

    public TransactionFragment() {
    }

    public static TransactionFragment newInstance() {
        TransactionFragment fragment = new TransactionFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_transaction_list, container, false);

        final Context context = view.getContext();


        sectionAdapter = new SectionedRecyclerViewAdapter();
        final FloatingActionMenu fabTransaccion = (FloatingActionMenu) view.findViewById(R.id.fabTransaccion);
        final FloatingActionButton fabIngreso = (FloatingActionButton) view.findViewById(R.id.fabIngreso);
        final FloatingActionButton fabEgreso = (FloatingActionButton) view.findViewById(R.id.fabEgreso);
        final SwipeRefreshLayout swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.refresh);

        final RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.list);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(sectionAdapter);

        swipeRefreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        swipeRefreshLayout.setOnRefreshListener(
                new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        System.out.println("Refrescando...");
                        // Loading is synchronous, so reusing onResume rebuilds the sections before
                        // the spinner is stopped a few lines below.
                        onResume();
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.setAdapter(sectionAdapter);

                        swipeRefreshLayout.setRefreshing(false);
                    }
                }
        );

        fabIngreso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewTransactionActivity.class);
                // context comes from the view and may not be an Activity, and this flag lets
                // startActivity work from such a context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                // The IsIncome extra is the only difference between the income and expense
                // buttons: true here, false in the handler below.
                intent.putExtra("IsIncome", true);
                context.startActivity(intent);

                // Collapses the floating menu with animation once the new screen has been
                // launched.
                fabTransaccion.close(true);
            }
        });


        fabEgreso.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NewTransactionActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("IsIncome", false);
                context.startActivity(intent);

                fabTransaccion.close(true);
            }
        });

        final android.support.design.widget.FloatingActionButton fab = (android.support.design.widget.FloatingActionButton) view.findViewById(R.id.fab);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(getContext(), ListCategoryActivity.class);
                startActivity(i);
            }
        });
        return view;
    }


    @Override
    public void onResume() {
        // always call the super implementation
        super.onResume();

        // refresh your views here
        Controller controller = Controller.getInstance();
        // Calendar.MONTH is zero-based (January is 0), and it is passed to
        // getTransactionListByMonth unchanged.
        List<MyTransaction> tempTransactionList = controller.getTransactionListByMonth(Calendar.getInstance().get(Calendar.MONTH));
        // Compares o2 to o1, so the list sorts newest first. For example, the 5th at 18:00 comes
        // before the 5th at 09:00, which comes before the 3rd.
        Collections.sort(tempTransactionList, new Comparator<MyTransaction>() {
            @Override
            public int compare(MyTransaction o1, MyTransaction o2) {
                return o2.getTimeStamp().compareTo(o1.getTimeStamp());
            }
        });

        // Clears the old sections first, so a repeated onResume or a refresh does not show the
        // same days twice.
        sectionAdapter.removeAllSections();
        List<MyTransaction> temp = new ArrayList<>();
        SimpleDateFormat sdfOut = new SimpleDateFormat("EEEE d MMMM", java.util.Locale
                .getDefault());
        String datefString;
        // 0 means no day has been seen yet. DAY_OF_MONTH runs from 1 to 31, so 0 never clashes
        // with a real day.
        int day = 0;

        // Group the newest-first transactions into one section per day
        for (MyTransaction tr : tempTransactionList ) {
            Calendar c = toCalendar(tr.getTimeStamp());
            // Trace with the 5th 18:00, the 5th 09:00 and the 3rd 12:00. The first item sets day
            // to 5. The second matches and is added. The third differs, so the two items from the
            // 5th become a section, day becomes 3, and a new group starts with the third item.
            if (day > 0 && day != c.get(Calendar.DAY_OF_MONTH)){
                // The header is the first item's date, which is the newest item of that day,
                // formatted in the device locale, for example "Tuesday 5 March".
                datefString = sdfOut.format(temp.get(0).getTimeStamp());
                sectionAdapter.addSection(new TimeSection(getContext().getApplicationContext(), temp, datefString));
                day = c.get(Calendar.DAY_OF_MONTH);
                temp = new ArrayList<>();
            } else if (day == 0) {
                day = c.get(Calendar.DAY_OF_MONTH);
            }
            temp.add(tr);
        }
        // Adds the last group, which the loop never adds. With an empty month, temp stays empty
        // and no section is created.
        if (temp.size() > 0) {
            datefString = sdfOut.format(temp.get(0).getTimeStamp());
            sectionAdapter.addSection(new TimeSection(getContext().getApplicationContext(), temp, datefString));
        }
        // Redraws the list after all sections have been replaced.
        sectionAdapter.notifyDataSetChanged();

    }

    /**
     * Builds a Calendar in the default time zone, so DAY_OF_MONTH in the grouping reflects the
     * device's local date.
     */
    public static Calendar toCalendar(Date date){
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        return cal;
    }
}
