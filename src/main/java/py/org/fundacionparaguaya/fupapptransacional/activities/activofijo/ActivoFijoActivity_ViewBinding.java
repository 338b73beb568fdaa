/*
 * Connects each @BindView field of ActivoFijoActivity to its view by id, using ButterKnife's Utils
 * helpers, and sets all of them back to null in unbind. Binding must happen after the layout is
 * set, since every lookup demands the view be present with the declared type. The binder keeps the
 * activity only until unbind, which may be called once.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.activofijo;

import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class ActivoFijoActivity_ViewBinding implements Unbinder {
  private ActivoFijoActivity target;

  public ActivoFijoActivity_ViewBinding(ActivoFijoActivity target) {
    // Uses the window's decor view as the root to search, so setContentView must have run before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  public ActivoFijoActivity_ViewBinding(ActivoFijoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another type; the text
    // names the field in that error.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.buscar = Utils.findRequiredViewAsType(source, R.id.buscar, "field 'buscar'", EditText.class);
    target.btnBuscar = Utils.findRequiredViewAsType(source, R.id.btnBuscar, "field 'btnBuscar'", ImageButton.class);
    target.btnCodigo = Utils.findRequiredViewAsType(source, R.id.btnCodigo, "field 'btnCodigo'", ImageButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextView.class);
    target.fecha = Utils.findRequiredViewAsType(source, R.id.fecha, "field 'fecha'", TextView.class);
    target.valor = Utils.findRequiredViewAsType(source, R.id.valor, "field 'valor'", TextView.class);
    target.sucursal = Utils.findRequiredViewAsType(source, R.id.sucursal, "field 'sucursal'", TextView.class);
    target.fechaBaja = Utils.findRequiredViewAsType(source, R.id.fechaBaja, "field 'fechaBaja'", TextView.class);
    target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", TextView.class);
    target.layoutBaja = Utils.findRequiredViewAsType(source, R.id.layoutBaja, "field 'layoutBaja'", LinearLayout.class);
    target.cardAcciones = Utils.findRequiredViewAsType(source, R.id.cardAcciones, "field 'cardAcciones'", CardView.class);
    target.btnGrabar = Utils.findRequiredViewAsType(source, R.id.btnGrabar, "field 'btnGrabar'", Button.class);
    target.radio = Utils.findRequiredViewAsType(source, R.id.rbCaso, "field 'radio'", RadioGroup.class);
    target.comentario = Utils.findRequiredViewAsType(source, R.id.comentario, "field 'comentario'", EditText.class);
  }

  @Override
  public void unbind() {
    ActivoFijoActivity target = this.target;
    // A second unbind fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its reference to the activity first, then the activity's view fields are
    // cleared.
    this.target = null;

    // Setting the fields to null stops the activity from holding on to its views after unbinding.
    target.mToolbar = null;
    target.buscar = null;
    target.btnBuscar = null;
    target.btnCodigo = null;
    target.btnCancel = null;
    target.descripcion = null;
    target.fecha = null;
    target.valor = null;
    target.sucursal = null;
    target.fechaBaja = null;
    target.estado = null;
    target.layoutBaja = null;
    target.cardAcciones = null;
    target.btnGrabar = null;
    target.radio = null;
    target.comentario = null;
  }
}
