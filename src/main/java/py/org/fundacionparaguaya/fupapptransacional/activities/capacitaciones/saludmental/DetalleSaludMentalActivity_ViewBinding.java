/*
 * Binds DetalleSaludMentalActivity's views. The constructor looks up each required view by id in
 * the given source view, casts it and stores it in the matching activity field, and unbind clears
 * those fields again. Without a source view the activity's decor view is searched, so
 * setContentView must already have run.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class DetalleSaludMentalActivity_ViewBinding implements Unbinder {
  private DetalleSaludMentalActivity target;

  @UiThread
  public DetalleSaludMentalActivity_ViewBinding(DetalleSaludMentalActivity target) {
    // The decor view is the window's root, so any id in the content layout can be found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DetalleSaludMentalActivity_ViewBinding(DetalleSaludMentalActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // missing or the view has another type. The layout must therefore contain all eight ids.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.ivFondoDDefault = Utils.findRequiredViewAsType(source, R.id.ivFondoDDefault, "field 'ivFondoDDefault'", ImageView.class);
    target.titulo = Utils.findRequiredViewAsType(source, R.id.tvTituloDDefault, "field 'titulo'", TextView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.tvSubtituloDDefault, "field 'descripcion'", TextView.class);
    target.texto_recursos = Utils.findRequiredViewAsType(source, R.id.tvTextoDDefault, "field 'texto_recursos'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnLink = Utils.findRequiredViewAsType(source, R.id.btnLink, "field 'btnLink'", Button.class);
    target.btnAyuda = Utils.findRequiredViewAsType(source, R.id.btnAyuda, "field 'btnAyuda'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetalleSaludMentalActivity target = this.target;
    // unbind works only once. A second call finds target already null and throws. After the first
    // call, the activity's view fields are null and must not be used.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.ivFondoDDefault = null;
    target.titulo = null;
    target.descripcion = null;
    target.texto_recursos = null;
    target.recyclerView = null;
    target.btnLink = null;
    target.btnAyuda = null;
  }
}
