/*
 * Connects EditCategoryActivity to its layout. The two-argument constructor looks up the title
 * field, color preview, caret, cancel and accept views under the source view and stores them on
 * the activity's fields. It also attaches debounced click listeners that forward to the activity's
 * handlers, with both the color preview and the caret calling onSelectColor. Each clickable view
 * is kept in a private field so unbind can later detach its listener after nulling the activity's
 * fields.
 */
package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class EditCategoryActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; a null value here marks the binding as already
   * cleared.
   */
  private EditCategoryActivity target;

  /**
   * Holds the cancel view only so unbind can remove its click listener; the other three view
   * fields do the same for accept, caret and color preview.
   */
  private View view2131362353;

  private View view2131361834;

  private View view2131362387;

  private View view2131362583;

  public EditCategoryActivity_ViewBinding(EditCategoryActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set or the required lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  public EditCategoryActivity_ViewBinding(final EditCategoryActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title_category, "field 'title'", EditText.class);
    // findRequiredView fails when the id is absent and castView fails on a wrong widget class, so
    // a layout mismatch surfaces at bind time rather than on first use.
    view = Utils.findRequiredView(source, R.id.color_preview, "field 'colorPreview' and method 'onSelectColor'");
    target.colorPreview = Utils.castView(view, R.id.color_preview, "field 'colorPreview'", CardView.class);
    view2131362583 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectColor();
      }
    });
    // The caret forwards to the same onSelectColor handler as the color preview, so tapping either
    // one triggers the same action.
    view = Utils.findRequiredView(source, R.id.caret_more, "field 'caretMore' and method 'onSelectColor'");
    target.caretMore = Utils.castView(view, R.id.caret_more, "field 'caretMore'", ImageView.class);
    view2131362387 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectColor();
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onCancelClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", Button.class);
    view2131362353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.accept, "field 'accept' and method 'onAcceptClicked'");
    target.accept = Utils.castView(view, R.id.accept, "field 'accept'", Button.class);
    view2131361834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EditCategoryActivity target = this.target;
    // A second call finds target already null and throws instead of touching views that were
    // released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.colorPreview = null;
    target.caretMore = null;
    target.cancel = null;
    target.accept = null;

    // Listeners are removed as well as fields nulled because each anonymous listener captures
    // target, and leaving one on its view would keep the activity reachable.
    view2131362583.setOnClickListener(null);
    view2131362583 = null;
    view2131362387.setOnClickListener(null);
    view2131362387 = null;
    view2131362353.setOnClickListener(null);
    view2131362353 = null;
    view2131361834.setOnClickListener(null);
    view2131361834 = null;
  }
}
