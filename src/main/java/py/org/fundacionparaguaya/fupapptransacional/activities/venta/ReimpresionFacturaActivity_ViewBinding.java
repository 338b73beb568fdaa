/*
 * Looks up five views of ReimpresionFacturaActivity by id, assigns them to its fields, and clears
 * them again on unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the activity has set its content view. unbind may be called only once.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class ReimpresionFacturaActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind. A null value afterwards marks the binding as cleared.
   */
  private ReimpresionFacturaActivity target;

  @UiThread
  public ReimpresionFacturaActivity_ViewBinding(ReimpresionFacturaActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReimpresionFacturaActivity_ViewBinding(ReimpresionFacturaActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field, when the id is not found or the view is of
    // a different type, so a layout mismatch fails here.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    // The fields fecha1 and fecha2 map to the ids fecha11 and fecha22.
    target.fecha1 = Utils.findRequiredViewAsType(source, R.id.fecha11, "field 'fecha1'", EditText.class);
    target.fecha2 = Utils.findRequiredViewAsType(source, R.id.fecha22, "field 'fecha2'", EditText.class);
    target.btnBuscar = Utils.findRequiredViewAsType(source, R.id.btnBuscar, "field 'btnBuscar'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rvGrilla, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ReimpresionFacturaActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to the bound views.
    target.mToolbar = null;
    target.fecha1 = null;
    target.fecha2 = null;
    target.btnBuscar = null;
    target.recyclerView = null;
  }
}
