/*
 * Binds EstadisticasActivity's toolbar, empty-results text view and RecyclerView from the given
 * source view, or from the decor view when none is given. unbind sets the three fields back to
 * null and throws if it is called twice.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class EstadisticasActivity_ViewBinding implements Unbinder {
  private EstadisticasActivity target;

  @UiThread
  public EstadisticasActivity_ViewBinding(EstadisticasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EstadisticasActivity_ViewBinding(EstadisticasActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws IllegalStateException with the quoted field name,
    // so the layout must define toolbar, vacio and recycler_view.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.sinResultados = Utils.findRequiredViewAsType(source, R.id.vacio, "field 'sinResultados'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EstadisticasActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.sinResultados = null;
    target.recyclerView = null;
  }
}
