/*
 * Connects the views of a CasoCovidActivity layout to that activity's fields, and later releases
 * them through ButterKnife's Unbinder contract. The constructor looks up each view id under a root
 * view and casts the result to the field's declared type. unbind() clears the same fields and can
 * run only once per binding. The activity must have its content view set before binding, because
 * every lookup is required to succeed.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.covid;

import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MultiSpinner;

/**
 * Holds the activity being bound for the lifetime of one binding, and releases its view fields
 * when unbind() is called.
 */
public class CasoCovidActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null value is what marks the binding as already
   * released.
   */
  private CasoCovidActivity target;

  /**
   * Uses the window's decor view as the search root, so ids are found anywhere in the activity's
   * content. This only works after setContentView has inflated the layout.
   */
  public CasoCovidActivity_ViewBinding(CasoCovidActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws on a missing view or a wrong type. A failure partway leaves the earlier
   * fields already assigned and the later ones untouched.
   */
  public CasoCovidActivity_ViewBinding(CasoCovidActivity target, View source) {
    this.target = target;

    // The quoted text only names the field in the exception message when the view is absent or has
    // an unexpected type.
    target.fechaSospecha = Utils.findRequiredViewAsType(source, R.id.fechaSospecha, "field 'fechaSospecha'", EditText.class);
    target.tfechaSospecha = Utils.findRequiredViewAsType(source, R.id.tfechaSospecha, "field 'tfechaSospecha'", TextInputLayout.class);
    target.fechaResultado = Utils.findRequiredViewAsType(source, R.id.fechaResultado, "field 'fechaResultado'", EditText.class);
    target.tfechaResultado = Utils.findRequiredViewAsType(source, R.id.tfechaResultado, "field 'tfechaResultado'", TextInputLayout.class);
    target.fechaTest = Utils.findRequiredViewAsType(source, R.id.fechaTest, "field 'fechaTest'", EditText.class);
    target.tfechaTest = Utils.findRequiredViewAsType(source, R.id.tfechaTest, "field 'tfechaTest'", TextInputLayout.class);
    target.codigo = Utils.findRequiredViewAsType(source, R.id.codigo, "field 'codigo'", EditText.class);
    target.tcodigo = Utils.findRequiredViewAsType(source, R.id.tcodigo, "field 'tcodigo'", TextInputLayout.class);
    target.observacion = Utils.findRequiredViewAsType(source, R.id.observacion, "field 'observacion'", EditText.class);
    target.resultado = Utils.findRequiredViewAsType(source, R.id.resultado, "field 'resultado'", CheckBox.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
    target.fab2 = Utils.findRequiredViewAsType(source, R.id.fab2, "field 'fab2'", FloatingActionButton.class);
    target.fab3 = Utils.findRequiredViewAsType(source, R.id.fab3, "field 'fab3'", FloatingActionButton.class);
    target.help_sintomas = Utils.findRequiredViewAsType(source, R.id.help_sintomas, "field 'help_sintomas'", TextView.class);
    // The found view must be a MultiSpinner, the project's own widget, or the typed lookup fails.
    target.sintomas = Utils.findRequiredViewAsType(source, R.id.sintomas, "field 'sintomas'", MultiSpinner.class);
    target.fechaAlta = Utils.findRequiredViewAsType(source, R.id.fechaAlta, "field 'fechaAlta'", EditText.class);
    target.tfechaAlta = Utils.findRequiredViewAsType(source, R.id.tfechaAlta, "field 'tfechaAlta'", TextInputLayout.class);
    target.textPlazo = Utils.findRequiredViewAsType(source, R.id.textPlazo, "field 'textPlazo'", TextView.class);
    target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", TextView.class);
    target.proximoEstado = Utils.findRequiredViewAsType(source, R.id.proximoEstado, "field 'proximoEstado'", TextView.class);
    target.llResultado = Utils.findRequiredViewAsType(source, R.id.llResultado, "field 'llResultado'", LinearLayout.class);
    target.llCredito = Utils.findRequiredViewAsType(source, R.id.llCredito, "field 'llCredito'", LinearLayout.class);
    target.checkCredito = Utils.findRequiredViewAsType(source, R.id.checkCredito, "field 'checkCredito'", CheckBox.class);
    target.monto = Utils.findRequiredViewAsType(source, R.id.monto, "field 'monto'", EditText.class);
    target.llContenedorDatos = Utils.findRequiredViewAsType(source, R.id.llContenedorDatos, "field 'llContenedorDatos'", LinearLayout.class);
    target.seguimiento = Utils.findRequiredViewAsType(source, R.id.seguimiento, "field 'seguimiento'", TextView.class);
    target.intruccion = Utils.findRequiredViewAsType(source, R.id.intruccion, "field 'intruccion'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first, so this.target can be cleared before the fields are
    // reset.
    CasoCovidActivity target = this.target;
    // A second unbind() on the same binding throws here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is reset to null here, so code that runs on the activity
    // after unbinding sees null rather than stale views.
    target.fechaSospecha = null;
    target.tfechaSospecha = null;
    target.fechaResultado = null;
    target.tfechaResultado = null;
    target.fechaTest = null;
    target.tfechaTest = null;
    target.codigo = null;
    target.tcodigo = null;
    target.observacion = null;
    target.resultado = null;
    target.recyclerView = null;
    target.fab1 = null;
    target.fab2 = null;
    target.fab3 = null;
    target.help_sintomas = null;
    target.sintomas = null;
    target.fechaAlta = null;
    target.tfechaAlta = null;
    target.textPlazo = null;
    target.estado = null;
    target.proximoEstado = null;
    target.llResultado = null;
    target.llCredito = null;
    target.checkCredito = null;
    target.monto = null;
    target.llContenedorDatos = null;
    target.seguimiento = null;
    target.intruccion = null;
  }
}
