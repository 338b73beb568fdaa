/*
 * Assigns AnticipoGastoActivity's view fields from its layout and clears them again on unbind.
 * ButterKnife.bind in the activity leads here with the activity's decor view as the search root,
 * and each field is looked up by id with a required type.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.liquidacion;

import android.support.design.widget.TextInputEditText;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class AnticipoGastoActivity_ViewBinding implements Unbinder {
  private AnticipoGastoActivity target;

  public AnticipoGastoActivity_ViewBinding(AnticipoGastoActivity target) {
    // Uses the decor view, so ids are searched across the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AnticipoGastoActivity_ViewBinding(AnticipoGastoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails the binding when an id is absent or its view has another type;
    // the quoted field name is used in that failure message.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tituloMes = Utils.findRequiredViewAsType(source, R.id.tituloMes, "field 'tituloMes'", TextView.class);
    target.importe = Utils.findRequiredViewAsType(source, R.id.importe, "field 'importe'", TextInputEditText.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", TextInputEditText.class);
    target.aprobador = Utils.findRequiredViewAsType(source, R.id.aprobador, "field 'aprobador'", SearchableSpinner.class);
    target.btnGrabar = Utils.findRequiredViewAsType(source, R.id.btnGrabar, "field 'btnGrabar'", Button.class);
  }

  @Override
  public void unbind() {
    AnticipoGastoActivity target = this.target;
    // Clearing target first makes a second unbind throw rather than run again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // From here on the activity's view fields are null, so it must not use them after unbinding.
    target.mToolbar = null;
    target.tituloMes = null;
    target.importe = null;
    target.descripcion = null;
    target.aprobador = null;
    target.btnGrabar = null;
  }
}
