/*
 * Binds a dialog's search header, category list and two clickable rows to its fields, and routes
 * clicks on those rows to the dialog's two handler methods. Each row view is also kept in a field
 * of this binding, so unbind can remove its listener after clearing the dialog's fields. Unbind
 * may run only once per binding.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SearchView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class ListCategoryDialog_ViewBinding implements Unbinder {
  private ListCategoryDialog target;

  private View view2131363652;

  private View view2131363651;

  public ListCategoryDialog_ViewBinding(ListCategoryDialog target) {
    this(target, target.getWindow().getDecorView());
  }

  public ListCategoryDialog_ViewBinding(final ListCategoryDialog target, View source) {
    this.target = target;

    target.searchHeader = Utils.findRequiredViewAsType(source, R.id.search_header, "field 'searchHeader'", SearchView.class);
    target.categoryList = Utils.findRequiredViewAsType(source, R.id.category_list, "field 'categoryList'", RecyclerView.class);
    // One local is reused for both rows; each row is copied into its own field before the next
    // lookup overwrites it.
    View view;
    // The description names both the field and the method, so a missing view reports both in its
    // exception.
    view = Utils.findRequiredView(source, R.id.launch_new_category, "field 'launchNewCategory' and method 'onLaunchNewCategoryClicked'");
    target.launchNewCategory = Utils.castView(view, R.id.launch_new_category, "field 'launchNewCategory'", LinearLayout.class);
    view2131363652 = view;
    // Butterknife's debouncing listener suppresses rapid repeated clicks, so a fast double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaunchNewCategoryClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.launch_manage_categories, "field 'launchManageCategories' and method 'onLaunchManageCategoriesClicked'");
    target.launchManageCategories = Utils.castView(view, R.id.launch_manage_categories, "field 'launchManageCategories'", LinearLayout.class);
    view2131363651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLaunchManageCategoriesClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ListCategoryDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchHeader = null;
    target.categoryList = null;
    target.launchNewCategory = null;
    target.launchManageCategories = null;

    // Clearing the listeners stops the views from holding the anonymous listeners, which refer to
    // the dialog.
    view2131363652.setOnClickListener(null);
    view2131363652 = null;
    view2131363651.setOnClickListener(null);
    view2131363651 = null;
  }
}
