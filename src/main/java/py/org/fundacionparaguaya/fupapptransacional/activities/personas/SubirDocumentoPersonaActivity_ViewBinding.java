/*
 * Binds the views of SubirDocumentoPersonaActivity's layout into the activity's fields by resource
 * id, and clears them again on unbind. The one-argument constructor passes the window's decor view
 * as the root, and the two-argument one looks up every id under that root and assigns it straight
 * into the matching activity field, so the layout must already be set when binding runs. unbind()
 * gives up the stored activity and nulls every field it set, so the activity holds no view
 * references afterwards; a second call is rejected.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.personas;

import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class SubirDocumentoPersonaActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind(); a null value here is how a repeated unbind is
   * detected.
   */
  private SubirDocumentoPersonaActivity target;

  public SubirDocumentoPersonaActivity_ViewBinding(SubirDocumentoPersonaActivity target) {
    // Uses the whole window as the search root, so every id below must exist somewhere in the
    // content view set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public SubirDocumentoPersonaActivity_ViewBinding(SubirDocumentoPersonaActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the quoted field when the id is absent under
    // source or the view is not of the given type, so a layout change that drops or retypes one of
    // these views breaks binding at once instead of leaving a null field.
    target.btnBuscar = Utils.findRequiredViewAsType(source, R.id.btnBuscar, "field 'btnBuscar'", ImageButton.class);
    target.btnCancel = Utils.findRequiredViewAsType(source, R.id.btnCancel, "field 'btnCancel'", ImageButton.class);
    target.resultado = Utils.findRequiredViewAsType(source, R.id.resultado, "field 'resultado'", LinearLayout.class);
    target.buscar = Utils.findRequiredViewAsType(source, R.id.buscar, "field 'buscar'", TextView.class);
    target.nombre = Utils.findRequiredViewAsType(source, R.id.nombre, "field 'nombre'", TextView.class);
    target.apellido = Utils.findRequiredViewAsType(source, R.id.apellido, "field 'apellido'", TextView.class);
    target.fechanac = Utils.findRequiredViewAsType(source, R.id.fechanac, "field 'fechanac'", TextView.class);
    target.cardAdjuntos = Utils.findRequiredViewAsType(source, R.id.cardAdjuntos, "field 'cardAdjuntos'", CardView.class);
    target.cardPdf = Utils.findRequiredViewAsType(source, R.id.cardPdf, "field 'cardPdf'", CardView.class);
    target.documento1 = Utils.findRequiredViewAsType(source, R.id.documento1, "field 'documento1'", ImageView.class);
    target.documento2 = Utils.findRequiredViewAsType(source, R.id.documento2, "field 'documento2'", ImageView.class);
    target.pdf1 = Utils.findRequiredViewAsType(source, R.id.pdf1, "field 'pdf1'", TextView.class);
    target.pdf2 = Utils.findRequiredViewAsType(source, R.id.pdf2, "field 'pdf2'", TextView.class);
    target.btnAdjuntarCedula = Utils.findRequiredViewAsType(source, R.id.btnAdjuntarCedula, "field 'btnAdjuntarCedula'", Button.class);
    target.btnSubirCedula = Utils.findRequiredViewAsType(source, R.id.btnSubirCedula, "field 'btnSubirCedula'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.btnAdjuntarAnde = Utils.findRequiredViewAsType(source, R.id.btnAdjuntarAnde, "field 'btnAdjuntarAnde'", Button.class);
    target.btnSubirAnde = Utils.findRequiredViewAsType(source, R.id.btnSubirAnde, "field 'btnSubirAnde'", Button.class);
    target.recyclerView2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recyclerView2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    SubirDocumentoPersonaActivity target = this.target;
    // Throwing here keeps unbind one-shot: the first call nulls the field, so any later call lands
    // on this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled in the same order they were bound; every field assigned in the
    // constructor must also be cleared here.
    target.btnBuscar = null;
    target.btnCancel = null;
    target.resultado = null;
    target.buscar = null;
    target.nombre = null;
    target.apellido = null;
    target.fechanac = null;
    target.cardAdjuntos = null;
    target.cardPdf = null;
    target.documento1 = null;
    target.documento2 = null;
    target.pdf1 = null;
    target.pdf2 = null;
    target.btnAdjuntarCedula = null;
    target.btnSubirCedula = null;
    target.recyclerView = null;
    target.btnAdjuntarAnde = null;
    target.btnSubirAnde = null;
    target.recyclerView2 = null;
  }
}
