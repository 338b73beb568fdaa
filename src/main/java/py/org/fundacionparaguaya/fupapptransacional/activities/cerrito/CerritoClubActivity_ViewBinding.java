/*
 * Binds each view field of a CerritoClubActivity to its widget in the layout and clears those
 * fields again. The one-argument constructor searches the activity window's decor view, and the
 * two-argument constructor does the lookups. Each lookup goes through Butter Knife's
 * Utils.findRequiredViewAsType, which throws when an id cannot be found, naming the field in the
 * message. unbind nulls the same fields and may run only once per binding.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.cerrito;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class CerritoClubActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled here; unbind sets it to null, and that null is what marks the
   * bindings as cleared.
   */
  private CerritoClubActivity target;

  public CerritoClubActivity_ViewBinding(CerritoClubActivity target) {
    // Using the decor view as the search root lets any view in the activity's whole window
    // hierarchy be found.
    this(target, target.getWindow().getDecorView());
  }

  public CerritoClubActivity_ViewBinding(CerritoClubActivity target, View source) {
    this.target = target;

    // The quoted field name is only text for the error message, so renaming a field means updating
    // this string by hand to keep errors accurate.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.plazo = Utils.findRequiredViewAsType(source, R.id.plazo, "field 'plazo'", MaterialBetterSpinner.class);
    target.cardE = Utils.findRequiredViewAsType(source, R.id.cardE, "field 'cardE'", CardView.class);
    target.cardG = Utils.findRequiredViewAsType(source, R.id.cardG, "field 'cardG'", CardView.class);
    target.cardL = Utils.findRequiredViewAsType(source, R.id.cardL, "field 'cardL'", CardView.class);
    target.radioGroupMonto = Utils.findRequiredViewAsType(source, R.id.radioGroupMonto, "field 'radioGroupMonto'", RadioGroup.class);
    target.radioM1 = Utils.findRequiredViewAsType(source, R.id.radioM1, "field 'radioM1'", RadioButton.class);
    target.radioM2 = Utils.findRequiredViewAsType(source, R.id.radioM2, "field 'radioM2'", RadioButton.class);
    target.radioM3 = Utils.findRequiredViewAsType(source, R.id.radioM3, "field 'radioM3'", RadioButton.class);
    // Layout ids and field names differ here and on the next two lines (radioCondicion, credito,
    // contado), so a rename on either side has to keep this pairing.
    target.radioGroupCondicion = Utils.findRequiredViewAsType(source, R.id.radioCondicion, "field 'radioGroupCondicion'", RadioGroup.class);
    target.radioCredito = Utils.findRequiredViewAsType(source, R.id.credito, "field 'radioCredito'", RadioButton.class);
    target.radioContado = Utils.findRequiredViewAsType(source, R.id.contado, "field 'radioContado'", RadioButton.class);
    target.checkTerminos = Utils.findRequiredViewAsType(source, R.id.checkTerminos, "field 'checkTerminos'", CheckBox.class);
    target.terminos = Utils.findRequiredViewAsType(source, R.id.terminos, "field 'terminos'", TextView.class);
    target.total = Utils.findRequiredViewAsType(source, R.id.total, "field 'total'", TextView.class);
    target.btnSolicitar = Utils.findRequiredViewAsType(source, R.id.btnSolicitar, "field 'btnSolicitar'", Button.class);
    target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    CerritoClubActivity target = this.target;
    // A second unbind call fails here rather than clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before clearing the fields means any later unbind hits the check above.
    this.target = null;

    target.mToolbar = null;
    target.plazo = null;
    target.cardE = null;
    target.cardG = null;
    target.cardL = null;
    target.radioGroupMonto = null;
    target.radioM1 = null;
    target.radioM2 = null;
    target.radioM3 = null;
    target.radioGroupCondicion = null;
    target.radioCredito = null;
    target.radioContado = null;
    target.checkTerminos = null;
    target.terminos = null;
    target.total = null;
    target.btnSolicitar = null;
    target.fab1 = null;
  }
}
