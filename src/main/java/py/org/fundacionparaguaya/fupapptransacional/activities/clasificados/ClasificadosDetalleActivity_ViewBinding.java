/*
 * Binds the activity's image field to the view with id image, found under the window's decor view
 * or under a given root view, and clears it again on unbind; the held target doubles as a flag for
 * whether the bindings are still live.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.clasificados;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class ClasificadosDetalleActivity_ViewBinding implements Unbinder {
  private ClasificadosDetalleActivity target;

  public ClasificadosDetalleActivity_ViewBinding(ClasificadosDetalleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClasificadosDetalleActivity_ViewBinding(ClasificadosDetalleActivity target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClasificadosDetalleActivity target = this.target;
    // A second unbind finds target already null and throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
  }
}
