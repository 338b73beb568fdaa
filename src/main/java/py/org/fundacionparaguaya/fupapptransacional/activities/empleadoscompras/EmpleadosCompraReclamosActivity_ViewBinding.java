/*
 * Connects the toolbar, list, search view and swipe-refresh container of
 * EmpleadosCompraReclamosActivity to its fields by view id, using ButterKnife's Unbinder contract.
 * Any missing view or wrong type fails the lookup. unbind() resets the four fields to null and
 * throws if it is called again.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.arlib.floatingsearchview.FloatingSearchView;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class EmpleadosCompraReclamosActivity_ViewBinding implements Unbinder {
  private EmpleadosCompraReclamosActivity target;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public EmpleadosCompraReclamosActivity_ViewBinding(EmpleadosCompraReclamosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EmpleadosCompraReclamosActivity_ViewBinding(EmpleadosCompraReclamosActivity target,
      View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.rvList = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'rvList'", RecyclerView.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.floating_search_view, "field 'mSearchView'", FloatingSearchView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SwipeRefreshLayout.class);
  }

  @Override
  public void unbind() {
    EmpleadosCompraReclamosActivity target = this.target;
    // target becomes null after the first unbind(), so a repeated call throws instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.rvList = null;
    target.mSearchView = null;
    target.refresh = null;
  }
}
