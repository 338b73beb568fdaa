package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;

/**
 * Las categorias de ingresos y de gastos guardadas en el equipo.
 */
public class ListCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        List<MyCategory> categorias = new ArrayList<>(Controller.getInstance().getIncomesCategories());
        categorias.addAll(Controller.getInstance().getExpensesCategories());
        ((ListView) findViewById(R.id.list)).setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, categorias));
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
