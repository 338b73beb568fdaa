/*
 * Connects a NewTransactionActivity to the views of its layout and forwards user input on those
 * views to the activity's handler methods; unbind undoes all of it. The constructor finds each
 * required view under source, casts it to the expected widget type and stores it in the matching
 * activity field. For the seven interactive views it also keeps the view in a private field here,
 * so that unbind can later remove the listeners it attached. Date, category, end date, save and
 * fab get debounced click listeners, and the two checkboxes get checked-change listeners. unbind
 * can succeed only once, because it clears target and then checks it.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CollapsingToolbarLayout;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class NewTransactionActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled and whose handlers are called. unbind sets it to null,
   * and that null is how unbind detects a second call.
   */
  private NewTransactionActivity target;

  /**
   * This field and the six below hold the views that received listeners. Without them unbind could
   * not reach those views to detach the listeners.
   */
  private View view2131296400;

  private View view2131296409;

  private View view2131296414;

  private View view2131296601;

  private View view2131296584;

  private View view2131296587;

  private View view2131296636;

  public NewTransactionActivity_ViewBinding(NewTransactionActivity target) {
    // Looks views up under the window's decor view. The activity's layout must already be in the
    // window when this runs, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public NewTransactionActivity_ViewBinding(final NewTransactionActivity target, View source) {
    this.target = target;

    View view;
    // Each description string is used only in the exception that findRequiredViewAsType throws
    // when the view is missing or has the wrong type.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.toolbarLayout = Utils.findRequiredViewAsType(source, R.id.toolbar_layout, "field 'toolbarLayout'", CollapsingToolbarLayout.class);
    target.appBar = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'appBar'", AppBarLayout.class);
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextInputEditText.class);
    // The view is found first and cast second because the same instance is stored in the activity
    // field, kept for unbind and given a listener.
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onDateClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", TextView.class);
    view2131296400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.category, "field 'category' and method 'onCategoryClicked'");
    target.category = Utils.castView(view, R.id.category, "field 'category'", TextView.class);
    view2131296409 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCategoryClicked();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextInputEditText.class);
    // On every change in checked state, isPeriodic receives both the checkbox and its new state.
    view = Utils.findRequiredView(source, R.id.periodicity, "field 'periodicity' and method 'isPeriodic'");
    target.periodicity = Utils.castView(view, R.id.periodicity, "field 'periodicity'", AppCompatCheckBox.class);
    view2131296584 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.isPeriodic(button, isChecked);
      }
    });
    target.quantityDateRange = Utils.findRequiredViewAsType(source, R.id.quantityDateRange, "field 'quantityDateRange'", EditText.class);
    target.dateRange = Utils.findRequiredViewAsType(source, R.id.dateRange, "field 'dateRange'", Spinner.class);
    // The duration checkbox is wired the same way as periodicity, but it forwards to isForever.
    view = Utils.findRequiredView(source, R.id.duration, "field 'duration' and method 'isForever'");
    target.duration = Utils.castView(view, R.id.duration, "field 'duration'", AppCompatCheckBox.class);
    view2131296414 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.isForever(button, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'onEndDateClicked'");
    target.endDate = Utils.castView(view, R.id.endDate, "field 'endDate'", TextView.class);
    view2131296601 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onEndDateClicked();
      }
    });
    target.reminderable = Utils.findRequiredViewAsType(source, R.id.reminderable, "field 'reminderable'", AppCompatCheckBox.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    view2131296587 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked();
      }
    });
    // Both the save button and the fab call onSaveClicked, so tapping either one saves in the same
    // way.
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onSaveClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", FloatingActionButton.class);
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSaveClicked();
      }
    });
    target.endDateWrapper = Utils.findRequiredViewAsType(source, R.id.endDate_wrapper, "field 'endDateWrapper'", TextInputLayout.class);
    target.periodicityForm = Utils.findRequiredViewAsType(source, R.id.periodicity_form, "field 'periodicityForm'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NewTransactionActivity target = this.target;
    // A second unbind fails loudly here instead of passing a null target into the field clearing
    // below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.toolbarLayout = null;
    target.appBar = null;
    target.value = null;
    target.date = null;
    target.category = null;
    target.description = null;
    target.periodicity = null;
    target.quantityDateRange = null;
    target.dateRange = null;
    target.duration = null;
    target.endDate = null;
    target.reminderable = null;
    target.save = null;
    target.fab = null;
    target.endDateWrapper = null;
    target.periodicityForm = null;

    // The anonymous listeners capture target. Detaching them stops the views from keeping the
    // activity reachable after the activity's fields have been cleared.
    view2131296400.setOnClickListener(null);
    view2131296400 = null;
    view2131296409.setOnClickListener(null);
    view2131296409 = null;
    ((CompoundButton) view2131296584).setOnCheckedChangeListener(null);
    view2131296584 = null;
    ((CompoundButton) view2131296414).setOnCheckedChangeListener(null);
    view2131296414 = null;
    view2131296601.setOnClickListener(null);
    view2131296601 = null;
    view2131296587.setOnClickListener(null);
    view2131296587 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
