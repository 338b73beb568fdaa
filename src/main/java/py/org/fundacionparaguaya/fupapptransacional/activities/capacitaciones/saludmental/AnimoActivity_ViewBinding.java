/*
 * Connects AnimoActivity's view fields to the views of its layout and clears them again.
 * Construction looks up each field's view by id under a source view and casts it to the field's
 * type. unbind drops the activity reference, nulls every field and may run only once.
 * ButterKnife.bind in the activity's onCreate relies on this class to fill the fields.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class AnimoActivity_ViewBinding implements Unbinder {
  /**
   * Kept only until unbind, which nulls it so that a second call can be detected.
   */
  private AnimoActivity target;

  public AnimoActivity_ViewBinding(AnimoActivity target) {
    // Searches from the window's decor view, so any view in the content layout can be found. The
    // layout must already be set, which onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public AnimoActivity_ViewBinding(AnimoActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another type. A
    // layout change that drops one of these ids therefore makes the activity fail at bind time
    // rather than later.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha, "field 'fecha'", TextView.class);
    target.contFace = Utils.findRequiredViewAsType(source, R.id.contFace, "field 'contFace'", RelativeLayout.class);
    target.contFace1 = Utils.findRequiredViewAsType(source, R.id.contFace1, "field 'contFace1'", RelativeLayout.class);
    target.contFace2 = Utils.findRequiredViewAsType(source, R.id.contFace2, "field 'contFace2'", RelativeLayout.class);
    target.contFace3 = Utils.findRequiredViewAsType(source, R.id.contFace3, "field 'contFace3'", RelativeLayout.class);
    target.contFace4 = Utils.findRequiredViewAsType(source, R.id.contFace4, "field 'contFace4'", RelativeLayout.class);
    target.contFace5 = Utils.findRequiredViewAsType(source, R.id.contFace5, "field 'contFace5'", RelativeLayout.class);
    target.face1 = Utils.findRequiredViewAsType(source, R.id.face1, "field 'face1'", ImageView.class);
    target.face2 = Utils.findRequiredViewAsType(source, R.id.face2, "field 'face2'", ImageView.class);
    target.face3 = Utils.findRequiredViewAsType(source, R.id.face3, "field 'face3'", ImageView.class);
    target.face4 = Utils.findRequiredViewAsType(source, R.id.face4, "field 'face4'", ImageView.class);
    target.face5 = Utils.findRequiredViewAsType(source, R.id.face5, "field 'face5'", ImageView.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", EditText.class);
    target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
    target.fab2 = Utils.findRequiredViewAsType(source, R.id.fab2, "field 'fab2'", FloatingActionButton.class);
  }

  @Override
  public void unbind() {
    AnimoActivity target = this.target;
    // A second unbind throws instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind, any code in the activity that still reads these fields gets null.
    target.mToolbar = null;
    target.fecha = null;
    target.contFace = null;
    target.contFace1 = null;
    target.contFace2 = null;
    target.contFace3 = null;
    target.contFace4 = null;
    target.contFace5 = null;
    target.face1 = null;
    target.face2 = null;
    target.face3 = null;
    target.face4 = null;
    target.face5 = null;
    target.descripcion = null;
    target.fab1 = null;
    target.fab2 = null;
  }
}
