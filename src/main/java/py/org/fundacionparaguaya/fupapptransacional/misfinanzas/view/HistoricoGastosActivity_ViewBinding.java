/*
 * Finds the activity's toolbar and list views in its window and assigns them to the activity's
 * fields, then sets those fields back to null on unbind. Lookups use Butterknife's required-view
 * helpers, so a missing view or wrong type throws immediately, naming the field.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class HistoricoGastosActivity_ViewBinding implements Unbinder {
  private HistoricoGastosActivity target;

  public HistoricoGastosActivity_ViewBinding(HistoricoGastosActivity target) {
    // Uses the window's decor view as the search root, so every view in the activity's layout can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  public HistoricoGastosActivity_ViewBinding(HistoricoGastosActivity target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    HistoricoGastosActivity target = this.target;
    // Nulling the target first makes a second unbind call throw instead of silently clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.list = null;
  }
}
