/*
 * Shows the saved income and expense categories with a search box, rebuilding the adapter on every
 * onResume so that changes made in EditCategoryActivity appear on return. Any search text already
 * typed is applied again to each new adapter.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.SearchView;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter.CategoriaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;

/**
 * Las categorias de ingresos y de gastos guardadas en el equipo, con el buscador y el contenido del
 * ListCategoryDialog: tocar una la abre en EditCategoryActivity, y "Nueva categoria" crea una de
 * gastos. La lista se rehace al volver.
 */
public class ListCategoryActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_category);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((RecyclerView) findViewById(R.id.category_list)).setLayoutManager(new LinearLayoutManager(this));
        // Hidden because the manage-categories entry would only open this same screen again.
        findViewById(R.id.launch_manage_categories).setVisibility(View.GONE);
        findViewById(R.id.launch_new_category).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike a row tap in onResume, no CategoryId extra is sent here.
                startActivity(new Intent(ListCategoryActivity.this, EditCategoryActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Incomes come first, then expenses. Copying into a new ArrayList means addAll grows this
        // copy and not the list the controller returned.
        List<MyCategory> categorias = new ArrayList<>(Controller.getInstance().getIncomesCategories());
        categorias.addAll(Controller.getInstance().getExpensesCategories());
        // A new adapter on each resume reads the categories fresh, so edits, additions and
        // deletions made in EditCategoryActivity are shown.
        CategoriaAdapter adapter = new CategoriaAdapter(categorias) {
            @Override
            protected void onCategoria(MyCategory categoria) {
                // The category id is what tells EditCategoryActivity which category to open.
                startActivity(new Intent(ListCategoryActivity.this, EditCategoryActivity.class).putExtra("CategoryId", categoria.getId()));
            }
        };
        SearchView buscador = findViewById(R.id.search_header);
        // CategoriaAdapter acts as the SearchView's query listener, so typing filters this adapter
        // directly.
        buscador.setOnQueryTextListener(adapter);
        // Reapplies the query left in the SearchView. If "ali" was typed before leaving, the fresh
        // list comes back already filtered to match it.
        adapter.onQueryTextChange(buscador.getQuery().toString());
        ((RecyclerView) findViewById(R.id.category_list)).setAdapter(adapter);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just closes this screen and returns to whatever opened it.
        finish();
        return true;
    }
}
