/*
 * Binds EditTransactionActivity's form to its layout. The two-argument constructor resolves the
 * amount, date, category, description, periodicity, range, duration, end date, reminder and
 * save/delete views under the source view and assigns them to the activity's fields. Plain taps on
 * date, category, end date, save and delete go through debounced click listeners to the matching
 * handlers. The periodicity and duration checkboxes instead forward every checked-state change to
 * isPeriodic and isForever. The seven views that carry listeners are also held here, so unbind can
 * detach them after nulling all fifteen bound fields; unbind works once per binding.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class EditTransactionActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null means the bindings were already released.
   */
  private EditTransactionActivity target;

  /**
   * Holds the date view so unbind can reach it to remove its click listener once the activity's
   * field is nulled.
   */
  private View view2131362746;

  private View view2131362406;

  private View view2131364155;

  /**
   * Holds the duration checkbox, which carries a checked-change listener rather than a click
   * listener; unbind casts it back to CompoundButton to clear it.
   */
  private View view2131362902;

  private View view2131362961;

  private View view2131364490;

  private View view2131362789;

  public EditTransactionActivity_ViewBinding(EditTransactionActivity target) {
    // Looks up views from the window's decor view, so setContentView must have run first or the
    // required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditTransactionActivity_ViewBinding(final EditTransactionActivity target, View source) {
    this.target = target;

    View view;
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextInputEditText.class);
    view = Utils.findRequiredView(source, R.id.date, "field 'date' and method 'onDateClicked'");
    target.date = Utils.castView(view, R.id.date, "field 'date'", AppCompatTextView.class);
    view2131362746 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDateClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.category, "field 'category' and method 'onCategoryClicked'");
    target.category = Utils.castView(view, R.id.category, "field 'category'", AppCompatTextView.class);
    view2131362406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCategoryClicked();
      }
    });
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextInputEditText.class);
    // The later cast to CompoundButton is sound because castView has already required this view to
    // be an AppCompatCheckBox.
    view = Utils.findRequiredView(source, R.id.periodicity, "field 'periodicity' and method 'isPeriodic'");
    target.periodicity = Utils.castView(view, R.id.periodicity, "field 'periodicity'", AppCompatCheckBox.class);
    view2131364155 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Passes both the button and its new checked state, so the handler is called on unchecking
        // as well as on checking.
        target.isPeriodic(p0, p1);
      }
    });
    target.quantityDateRange = Utils.findRequiredViewAsType(source, R.id.quantityDateRange, "field 'quantityDateRange'", EditText.class);
    target.dateRange = Utils.findRequiredViewAsType(source, R.id.dateRange, "field 'dateRange'", Spinner.class);
    // Same pattern as periodicity: a checked-change listener forwards each toggle of duration,
    // with its new state, to isForever.
    view = Utils.findRequiredView(source, R.id.duration, "field 'duration' and method 'isForever'");
    target.duration = Utils.castView(view, R.id.duration, "field 'duration'", AppCompatCheckBox.class);
    view2131362902 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.isForever(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.endDate, "field 'endDate' and method 'onEndDateClicked'");
    target.endDate = Utils.castView(view, R.id.endDate, "field 'endDate'", AppCompatTextView.class);
    view2131362961 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEndDateClicked();
      }
    });
    // endDateLine is bound as a plain View with no type check, so any widget class at that id is
    // accepted.
    target.endDateLine = Utils.findRequiredView(source, R.id.endDate_line, "field 'endDateLine'");
    target.endDateWrapper = Utils.findRequiredViewAsType(source, R.id.endDate_wrapper, "field 'endDateWrapper'", TextInputLayout.class);
    target.reminderable = Utils.findRequiredViewAsType(source, R.id.reminderable, "field 'reminderable'", AppCompatCheckBox.class);
    target.periodicityForm = Utils.findRequiredViewAsType(source, R.id.periodicity_form, "field 'periodicityForm'", LinearLayout.class);
    // The save and delete buttons use debounced listeners like the other taps, which keeps a rapid
    // double tap from calling onSaveClicked or onDeleteClicked twice in quick succession.
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onSaveClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", Button.class);
    view2131364490 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onDeleteClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", Button.class);
    view2131362789 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditTransactionActivity target = this.target;
    // A repeated unbind throws here rather than calling into views that were already detached.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.date = null;
    target.category = null;
    target.description = null;
    target.periodicity = null;
    target.quantityDateRange = null;
    target.dateRange = null;
    target.duration = null;
    target.endDate = null;
    target.endDateLine = null;
    target.endDateWrapper = null;
    target.reminderable = null;
    target.periodicityForm = null;
    target.save = null;
    target.delete = null;

    // Each listener captures target, so it is removed from its view as well as the field being
    // nulled, otherwise the view would keep the activity alive.
    view2131362746.setOnClickListener(null);
    view2131362746 = null;
    view2131362406.setOnClickListener(null);
    view2131362406 = null;
    ((CompoundButton) view2131364155).setOnCheckedChangeListener(null);
    view2131364155 = null;
    ((CompoundButton) view2131362902).setOnCheckedChangeListener(null);
    view2131362902 = null;
    view2131362961.setOnClickListener(null);
    view2131362961 = null;
    view2131364490.setOnClickListener(null);
    view2131364490 = null;
    view2131362789.setOnClickListener(null);
    view2131362789 = null;
  }
}
