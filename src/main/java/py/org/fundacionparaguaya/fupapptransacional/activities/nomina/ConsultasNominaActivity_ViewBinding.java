/*
 * Binds the toolbar, the descripcion text field and the btnGrabar button of
 * ConsultasNominaActivity into its fields by id, failing through findRequiredViewAsType if a view
 * is missing or of another type. The one-argument constructor searches the window's decor view.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.nomina;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class ConsultasNominaActivity_ViewBinding implements Unbinder {
  private ConsultasNominaActivity target;

  public ConsultasNominaActivity_ViewBinding(ConsultasNominaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ConsultasNominaActivity_ViewBinding(ConsultasNominaActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", EditText.class);
    target.btnGrabar = Utils.findRequiredViewAsType(source, R.id.btnGrabar, "field 'btnGrabar'", Button.class);
  }

  @Override
  public void unbind() {
    ConsultasNominaActivity target = this.target;
    // The target reference is cleared first, so a second unbind throws; the three fields are then
    // nulled to release the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.descripcion = null;
    target.btnGrabar = null;
  }
}
