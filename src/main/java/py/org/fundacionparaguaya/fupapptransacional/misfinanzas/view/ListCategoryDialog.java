/*
 * A category picker that subclasses complete through onCategorySelected. The constructor binds the
 * views, then wires the list and search box to one CategoriaAdapter built from the given
 * categories. Every action closes the dialog: picking a row, creating a category, or opening the
 * manage screen.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.ButterKnife;

import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter.CategoriaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyCategory;

/**
 * Elegir la categoria de un movimiento: las del tipo del movimiento, con buscador, y los accesos a
 * crear una (EditCategoryActivity) o administrarlas (ListCategoryActivity); esos cierran el
 * dialogo. Los campos los asigna ListCategoryDialog_ViewBinding.
 */
public abstract class ListCategoryDialog extends AppCompatDialog {

    SearchView searchHeader;
    RecyclerView categoryList;
    LinearLayout launchNewCategory;
    LinearLayout launchManageCategories;

    /**
     * Kept only so that a category created from here gets the same type as the movement.
     */
    private final boolean income;

    public ListCategoryDialog(Context context, boolean income, List<MyCategory> categorias) {
        super(context);
        this.income = income;
        setTitle(R.string.categoria);
        setContentView(R.layout.dialog_list_category);
        // Must come before the field uses below, which are null until binding assigns them.
        ButterKnife.bind(this);
        CategoriaAdapter adapter = new CategoriaAdapter(categorias) {
            @Override
            protected void onCategoria(MyCategory categoria) {
                // The subclass gets the category before the dialog closes.
                onCategorySelected(categoria);
                dismiss();
            }
        };
        categoryList.setLayoutManager(new LinearLayoutManager(context));
        categoryList.setAdapter(adapter);
        // No initial query is applied, so the full list shows first.
        searchHeader.setOnQueryTextListener(adapter);
    }

    /**
     * NewTransactionActivity implements this to store the category on its movement and show its
     * title.
     */
    protected abstract void onCategorySelected(MyCategory categoria);

    public void onLaunchNewCategoryClicked() {
        // Passes the movement's type so the new category is an income or an expense to match.
        getContext().startActivity(new Intent(getContext(), EditCategoryActivity.class).putExtra("IsIncome", income));
        dismiss();
    }

    public void onLaunchManageCategoriesClicked() {
        getContext().startActivity(new Intent(getContext(), ListCategoryActivity.class));
        dismiss();
    }
}
