/*
 * Binds each view field of the history adapter's row holder to its widget in an inflated row, and
 * releases those references again. The constructor looks up each id under the source view, casts
 * it to the declared widget type and stores it straight into the holder's package-visible fields.
 * unbind is the only way back: it clears the stored holder first and then nulls every field it
 * set, so the binding can be released only once.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class HistoricoGastoAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields were filled. It stays set until unbind, and null afterwards marks the
   * binding as released.
   */
  private HistoricoGastoAdapter.ViewHolder target;

  public HistoricoGastoAdapter$ViewHolder_ViewBinding(HistoricoGastoAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The quoted text names the field in the error that findRequiredViewAsType raises when the id
    // is missing from the row or the view is of another type.
    target.presupuestado = Utils.findRequiredViewAsType(source, R.id.presupuestado, "field 'presupuestado'", TextView.class);
    target.category = Utils.findRequiredViewAsType(source, R.id.category, "field 'category'", TextView.class);
    target.budgetValue = Utils.findRequiredViewAsType(source, R.id.budget_value, "field 'budgetValue'", TextView.class);
    target.budgetSpent = Utils.findRequiredViewAsType(source, R.id.budget_spent, "field 'budgetSpent'", TextView.class);
    target.budgetRemaining = Utils.findRequiredViewAsType(source, R.id.budget_remaining, "field 'budgetRemaining'", TextView.class);
    target.progressBudget = Utils.findRequiredViewAsType(source, R.id.progressBudget, "field 'progressBudget'", ProgressBar.class);
    target.percentage = Utils.findRequiredViewAsType(source, R.id.percentage, "field 'percentage'", TextView.class);
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", ImageView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", ImageView.class);
    target.ver = Utils.findRequiredViewAsType(source, R.id.ver, "field 'ver'", ImageView.class);
    target.leyenda = Utils.findRequiredViewAsType(source, R.id.leyenda, "field 'leyenda'", TextView.class);
    target.share = Utils.findRequiredViewAsType(source, R.id.share, "field 'share'", ImageView.class);
    target.pdf = Utils.findRequiredViewAsType(source, R.id.pdf, "field 'pdf'", ImageView.class);
  }

  @Override
  public void unbind() {
    HistoricoGastoAdapter.ViewHolder target = this.target;
    // A second unbind fails here rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so even a repeat call during
    // clearing would hit the check above.
    this.target = null;

    // Nulling the fields keeps the holder from holding on to the row's views after release.
    target.presupuestado = null;
    target.category = null;
    target.budgetValue = null;
    target.budgetSpent = null;
    target.budgetRemaining = null;
    target.progressBudget = null;
    target.percentage = null;
    target.edit = null;
    target.delete = null;
    target.ver = null;
    target.leyenda = null;
    target.share = null;
    target.pdf = null;
  }
}
