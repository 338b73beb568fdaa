/*
 * Connects the fields of SolicitudAnticipoFragment to the views of its inflated layout. The
 * constructor, reached through ButterKnife.bind in onCreateView, looks up each view by id and
 * assigns it. unbind drops the target and sets every bound field back to null.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.toptoche.searchablespinnerlibrary.SearchableSpinner;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class SolicitudAnticipoFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind clears it; null marks the bindings as released.
   */
  private SolicitudAnticipoFragment target;

  @UiThread
  public SolicitudAnticipoFragment_ViewBinding(SolicitudAnticipoFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing from the layout or the view has another
    // type; the quoted field name goes into that error message.
    target.concepto = Utils.findRequiredViewAsType(source, R.id.concepto, "field 'concepto'", EditText.class);
    target.monedaSpinner = Utils.findRequiredViewAsType(source, R.id.moneda, "field 'monedaSpinner'", MaterialBetterSpinner.class);
    target.monto = Utils.findRequiredViewAsType(source, R.id.monto, "field 'monto'", EditText.class);
    target.procard = Utils.findRequiredViewAsType(source, R.id.procard, "field 'procard'", CheckBox.class);
    target.solicitar = Utils.findRequiredViewAsType(source, R.id.solicitar, "field 'solicitar'", Button.class);
    target.cotizacion = Utils.findRequiredViewAsType(source, R.id.cotizacion, "field 'cotizacion'", TextView.class);
    target.textAprobador = Utils.findRequiredViewAsType(source, R.id.textAprobador, "field 'textAprobador'", TextView.class);
    target.aprobadorSpinner = Utils.findRequiredViewAsType(source, R.id.aprobador, "field 'aprobadorSpinner'", SearchableSpinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SolicitudAnticipoFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment no longer refers to any of the views it was bound to.
    target.concepto = null;
    target.monedaSpinner = null;
    target.monto = null;
    target.procard = null;
    target.solicitar = null;
    target.cotizacion = null;
    target.textAprobador = null;
    target.aprobadorSpinner = null;
  }
}
