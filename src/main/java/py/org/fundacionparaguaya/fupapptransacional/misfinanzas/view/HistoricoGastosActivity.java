/*
 * Shows a month-by-month history of transactions. onCreate binds the toolbar and list, then walks
 * month indices from the current one down to 0. For each month it asks the shared Controller for
 * that month's transactions, sums them into two totals and keeps only months that have any. The
 * kept entries feed a HistoricoGastoAdapter in a vertical RecyclerView. The back button and the
 * toolbar's up arrow both just finish the activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter.HistoricoGastoAdapter;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.HistoricoTransaccion;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;

public class HistoricoGastosActivity extends AppCompatActivity{

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView list;

    Controller controller;
    HistoricoGastoAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_historico_gastos);
        // Binding must follow setContentView so toolbar and list resolve, and must come before
        // setSupportActionBar, which would otherwise receive null.
        ButterKnife.bind(this);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.controller = Controller.getInstance();
        
        Calendar.getInstance();

        // Calendar.MONTH is zero-based, so in April this is 3 and the loop below queries months 3,
        // 2, 1 and 0, giving at most four entries with April first.
        int month = Calendar.getInstance().get(Calendar.MONTH);

        HistoricoTransaccion historico;

        // One entry per month of the current year that has transactions, newest first
        List<HistoricoTransaccion>  totalTransacciones = new ArrayList<>();
        for (int i = month; i >= 0; --i) {
            historico = new HistoricoTransaccion();

            historico.setTransacciones(this.controller.getTransactionListByMonth(i));

            if (!historico.getTransacciones().isEmpty()) {
                float ingreso = 0.0F;
                float egreso = 0.0F;

                // Transactions whose type is 1 are summed into ingreso and every other type into
                // egreso, so each transaction counts toward exactly one total.
                for (MyTransaction m : historico.getTransacciones()) {
                    if (m.getTransactionType() == 1) {
                        ingreso += m.getValue();
                    } else {
                        egreso += m.getValue();
                    }
                }
                historico.setTotalEgreso(egreso);
                historico.setTotalIngreso(ingreso);
                // Stores the zero-based loop index, for example 3 for April, so the adapter
                // receives that index and not a one-based month number.
                historico.setMes(i);

                totalTransacciones.add(historico);

            }

        }

        adapter = new HistoricoGastoAdapter(totalTransacciones, getApplicationContext(), this);
        list.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        list.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Returns true for every item, so all menu selections count as handled even though only
        // the home item finishes the activity.
        return true;
    }
}
