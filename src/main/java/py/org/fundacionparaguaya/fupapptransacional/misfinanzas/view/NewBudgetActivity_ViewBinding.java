/*
 * Connects NewBudgetActivity's views to its fields and handlers. The constructor looks each view
 * up by id under the given root and stores it in the activity's field. It also attaches listeners
 * that call onIsGlobalClicked on every checked change, and onCancelActionClicked or
 * onSaveActionClicked on click. The three views that have listeners are kept here so unbind can
 * detach them after it clears every field, and unbind may be called only once.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class NewBudgetActivity_ViewBinding implements Unbinder {
  private NewBudgetActivity target;

  private View view2131363543;

  private View view2131362354;

  private View view2131364491;

  /**
   * Uses the window's decor view as the root, so the layout has to be set before this runs for the
   * lookups to find anything.
   */
  public NewBudgetActivity_ViewBinding(NewBudgetActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws when the id is missing or the view has another type, naming the
   * field in the message, so no field is left null by this constructor.
   */
  public NewBudgetActivity_ViewBinding(final NewBudgetActivity target, View source) {
    this.target = target;

    View view;
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", EditText.class);
    view = Utils.findRequiredView(source, R.id.is_global, "field 'isGlobal' and method 'onIsGlobalClicked'");
    target.isGlobal = Utils.castView(view, R.id.is_global, "field 'isGlobal'", AppCompatCheckBox.class);
    view2131363543 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onIsGlobalClicked(buttonView, isChecked);
      }
    });
    target.selectCategory = Utils.findRequiredViewAsType(source, R.id.select_category, "field 'selectCategory'", Spinner.class);
    target.receiveAlerts = Utils.findRequiredViewAsType(source, R.id.receive_alerts, "field 'receiveAlerts'", AppCompatCheckBox.class);
    target.setPeriodic = Utils.findRequiredViewAsType(source, R.id.set_periodic, "field 'setPeriodic'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.cancel_action, "field 'cancelAction' and method 'onCancelActionClicked'");
    target.cancelAction = Utils.castView(view, R.id.cancel_action, "field 'cancelAction'", Button.class);
    view2131362354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCancelActionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.save_action, "field 'saveAction' and method 'onSaveActionClicked'");
    target.saveAction = Utils.castView(view, R.id.save_action, "field 'saveAction'", Button.class);
    view2131364491 = view;
    // DebouncingOnClickListener ignores further clicks until the main thread runs the task it
    // posts after a click, so a quick double tap triggers one save.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveActionClicked();
      }
    });
    target.textSelectCategory = Utils.findRequiredViewAsType(source, R.id.text_select_category, "field 'textSelectCategory'", TextView.class);
  }

  @Override
  public void unbind() {
    NewBudgetActivity target = this.target;
    // A second call throws, because the first one has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views, and removing the listeners
    // below drops the views' references back to the activity.
    target.value = null;
    target.isGlobal = null;
    target.selectCategory = null;
    target.receiveAlerts = null;
    target.setPeriodic = null;
    target.cancelAction = null;
    target.saveAction = null;
    target.textSelectCategory = null;

    ((CompoundButton) view2131363543).setOnCheckedChangeListener(null);
    view2131363543 = null;
    view2131362354.setOnClickListener(null);
    view2131362354 = null;
    view2131364491.setOnClickListener(null);
    view2131364491 = null;
  }
}
