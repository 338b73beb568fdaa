/*
 * Fills FranquiciaActivity's view fields from the inflated layout and clears them again on unbind.
 * The one-argument constructor uses the activity window's decor view as the root, so it only works
 * once setContentView has run. Each lookup uses findRequiredViewAsType, which fails with a message
 * naming the field if an id is missing or has another type.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.franquicia;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class FranquiciaActivity_ViewBinding implements Unbinder {
  private FranquiciaActivity target;

  public FranquiciaActivity_ViewBinding(FranquiciaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FranquiciaActivity_ViewBinding(FranquiciaActivity target, View source) {
    this.target = target;

    // These assignments write straight into the activity's fields, which is why those fields are
    // not private.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.btnBuscar = Utils.findRequiredViewAsType(source, R.id.btnBuscar, "field 'btnBuscar'", ImageButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    target.cvResultado = Utils.findRequiredViewAsType(source, R.id.cvResultado, "field 'cvResultado'", CardView.class);
    target.buscar = Utils.findRequiredViewAsType(source, R.id.buscar, "field 'buscar'", TextView.class);
    target.tvNombres = Utils.findRequiredViewAsType(source, R.id.tvNombres, "field 'tvNombres'", TextView.class);
    target.tvTelefono = Utils.findRequiredViewAsType(source, R.id.tvTelefono, "field 'tvTelefono'", TextView.class);
    target.tvCodigo = Utils.findRequiredViewAsType(source, R.id.tvCodigo, "field 'tvCodigo'", TextView.class);
  }

  @Override
  public void unbind() {
    FranquiciaActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.btnBuscar = null;
    target.btnCancel = null;
    target.cvResultado = null;
    target.buscar = null;
    target.tvNombres = null;
    target.tvTelefono = null;
    target.tvCodigo = null;
  }
}
