/*
 * Binds the exercise activity's toolbar, rounded card and floating button by id, and unbind clears
 * them again. When no source view is given, the decor view is searched.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class EjercicioRespiracionSaludMentalActivity_ViewBinding implements Unbinder {
  private EjercicioRespiracionSaludMentalActivity target;

  @UiThread
  public EjercicioRespiracionSaludMentalActivity_ViewBinding(
      EjercicioRespiracionSaludMentalActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EjercicioRespiracionSaludMentalActivity_ViewBinding(
      EjercicioRespiracionSaludMentalActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.roundedCard = Utils.findRequiredViewAsType(source, R.id.cvRoundedCard, "field 'roundedCard'", CardView.class);
    // Each lookup throws IllegalStateException naming the quoted field if its id is missing or its
    // view has another type.
    target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EjercicioRespiracionSaludMentalActivity target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.roundedCard = null;
    target.fab1 = null;
  }
}
