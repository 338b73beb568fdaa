/*
 * Wires the views of SubirArchivosProformaActivity's layout into that activity's fields, and later
 * clears them. Each constructor looks up every id under a root view and casts it to the field's
 * type. The one-argument constructor uses the window's decor view as that root. unbind nulls the
 * same fields in the same order and may run only once per binding.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.proforma;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class SubirArchivosProformaActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled; it stays set until unbind, and null afterwards marks the
   * binding as cleared.
   */
  private SubirArchivosProformaActivity target;

  public SubirArchivosProformaActivity_ViewBinding(SubirArchivosProformaActivity target) {
    // The decor view is the root of the whole window, so any id in the activity's content view can
    // be found from it; the layout must already be set, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public SubirArchivosProformaActivity_ViewBinding(SubirArchivosProformaActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not of the given class, and the quoted
    // field name goes into that error message, so the binding never leaves a field silently null.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.editSucursal = Utils.findRequiredViewAsType(source, R.id.editSucursal, "field 'editSucursal'", EditText.class);
    target.editAnio = Utils.findRequiredViewAsType(source, R.id.editAnio, "field 'editAnio'", EditText.class);
    target.editNumero = Utils.findRequiredViewAsType(source, R.id.editNumero, "field 'editNumero'", EditText.class);
    target.btnBuscar = Utils.findRequiredViewAsType(source, R.id.btnBuscar, "field 'btnBuscar'", ImageButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    target.titular = Utils.findRequiredViewAsType(source, R.id.titular, "field 'titular'", TextView.class);
    target.operacion = Utils.findRequiredViewAsType(source, R.id.operacion, "field 'operacion'", TextView.class);
    target.fechaValor = Utils.findRequiredViewAsType(source, R.id.fechaValor, "field 'fechaValor'", TextView.class);
    target.fechaVenc = Utils.findRequiredViewAsType(source, R.id.fechaVenc, "field 'fechaVenc'", TextView.class);
    target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", TextView.class);
    target.monto = Utils.findRequiredViewAsType(source, R.id.monto, "field 'monto'", TextView.class);
    target.cuotas = Utils.findRequiredViewAsType(source, R.id.cuotas, "field 'cuotas'", TextView.class);
    target.cardPdf = Utils.findRequiredViewAsType(source, R.id.cardPdf, "field 'cardPdf'", CardView.class);
    target.documento = Utils.findRequiredViewAsType(source, R.id.documento, "field 'documento'", ImageView.class);
    target.cardAdjuntos = Utils.findRequiredViewAsType(source, R.id.cardAdjuntos, "field 'cardAdjuntos'", CardView.class);
    target.btnAdjuntarCedula = Utils.findRequiredViewAsType(source, R.id.btnAdjuntarCedula, "field 'btnAdjuntarCedula'", Button.class);
    target.btnSubirCedula = Utils.findRequiredViewAsType(source, R.id.btnSubirCedula, "field 'btnSubirCedula'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubirArchivosProformaActivity target = this.target;
    // A second unbind throws rather than doing nothing, which exposes double-release bugs in the
    // caller.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before nulling the fields means a failure partway through still counts
    // as unbound.
    this.target = null;

    // Dropping these references lets the view hierarchy be collected even if the activity object
    // itself lives on.
    target.mToolbar = null;
    target.editSucursal = null;
    target.editAnio = null;
    target.editNumero = null;
    target.btnBuscar = null;
    target.btnCancel = null;
    target.titular = null;
    target.operacion = null;
    target.fechaValor = null;
    target.fechaVenc = null;
    target.estado = null;
    target.monto = null;
    target.cuotas = null;
    target.cardPdf = null;
    target.documento = null;
    target.cardAdjuntos = null;
    target.btnAdjuntarCedula = null;
    target.btnSubirCedula = null;
    target.recyclerView = null;
  }
}
