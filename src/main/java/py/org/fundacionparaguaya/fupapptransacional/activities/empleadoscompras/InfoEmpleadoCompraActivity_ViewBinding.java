/*
 * Connects an InfoEmpleadoCompraActivity to the views of its layout, then releases them. A
 * constructor looks up each view by its resource id, casts it to the expected widget type and
 * stores it in the matching field of the activity. unbind clears those same fields and the stored
 * target. The one-argument constructor searches the activity's window decor view, so it can only
 * find views once the activity's content view has been set. Each binding can be unbound exactly
 * once.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MultiSpinner;

public class InfoEmpleadoCompraActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; set by the constructor and nulled by unbind, which uses it to detect
   * a second call.
   */
  private InfoEmpleadoCompraActivity target;

  public InfoEmpleadoCompraActivity_ViewBinding(InfoEmpleadoCompraActivity target) {
    // Uses the window's decor view as the search root, so ids are looked up across the whole
    // window content, toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Every lookup is required: Utils.findRequiredViewAsType throws, naming the field from the
   * quoted description, when an id is missing or the view has another type. Layout ids and field
   * types here must therefore change together with the layout.
   */
  public InfoEmpleadoCompraActivity_ViewBinding(InfoEmpleadoCompraActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.estado = Utils.findRequiredViewAsType(source, R.id.estado, "field 'estado'", CheckBox.class);
    target.descripcion = Utils.findRequiredViewAsType(source, R.id.descripcion, "field 'descripcion'", EditText.class);
    target.nro_contacto = Utils.findRequiredViewAsType(source, R.id.nro_contacto, "field 'nro_contacto'", EditText.class);
    target.categoria = Utils.findRequiredViewAsType(source, R.id.categoria, "field 'categoria'", MultiSpinner.class);
    target.help_categoria = Utils.findRequiredViewAsType(source, R.id.help_categoria, "field 'help_categoria'", TextView.class);
    target.redes = Utils.findRequiredViewAsType(source, R.id.redes, "field 'redes'", TextView.class);
    target.iconFanPage = Utils.findRequiredViewAsType(source, R.id.icon_fan_page, "field 'iconFanPage'", ImageView.class);
    target.ayuda1 = Utils.findRequiredViewAsType(source, R.id.ayuda1, "field 'ayuda1'", TextView.class);
    target.ayuda2 = Utils.findRequiredViewAsType(source, R.id.ayuda2, "field 'ayuda2'", TextView.class);
    target.txtFanPage = Utils.findRequiredViewAsType(source, R.id.txt_fan_page, "field 'txtFanPage'", TextView.class);
    target.item = Utils.findRequiredViewAsType(source, R.id.item, "field 'item'", TextView.class);
    target.cont_tabla = Utils.findRequiredViewAsType(source, R.id.cont_tabla, "field 'cont_tabla'", LinearLayout.class);
    // Field and id names differ here: tabla_lista_precio is bound to R.id.lista_precio, just as
    // btn_grabar and btn_cancelar below use btnGrabar and btnCancelar.
    target.tabla_lista_precio = Utils.findRequiredViewAsType(source, R.id.lista_precio, "field 'tabla_lista_precio'", TableLayout.class);
    target.tabla_acciones = Utils.findRequiredViewAsType(source, R.id.tabla_acciones, "field 'tabla_acciones'", TextView.class);
    target.btn_grabar = Utils.findRequiredViewAsType(source, R.id.btnGrabar, "field 'btn_grabar'", Button.class);
    target.btn_cancelar = Utils.findRequiredViewAsType(source, R.id.btnCancelar, "field 'btn_cancelar'", Button.class);
    target.btnSolicitar = Utils.findRequiredViewAsType(source, R.id.btnSolicitar, "field 'btnSolicitar'", Button.class);
    target.btnContainer = Utils.findRequiredViewAsType(source, R.id.btnContainer, "field 'btnContainer'", RelativeLayout.class);
    target.cont_fotos = Utils.findRequiredViewAsType(source, R.id.cont_fotos, "field 'cont_fotos'", LinearLayout.class);
    target.btnAdjuntar = Utils.findRequiredViewAsType(source, R.id.btnAdjuntar, "field 'btnAdjuntar'", Button.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.recycler_view2 = Utils.findRequiredViewAsType(source, R.id.recycler_view2, "field 'recycler_view2'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    // The target is read into a local and the field cleared before any view is nulled, so a second
    // unbind throws IllegalStateException instead of silently passing.
    InfoEmpleadoCompraActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops each view reference set by the constructor, so the activity stops holding them; a
    // field added to the constructor needs a matching line here.
    target.mToolbar = null;
    target.estado = null;
    target.descripcion = null;
    target.nro_contacto = null;
    target.categoria = null;
    target.help_categoria = null;
    target.redes = null;
    target.iconFanPage = null;
    target.ayuda1 = null;
    target.ayuda2 = null;
    target.txtFanPage = null;
    target.item = null;
    target.cont_tabla = null;
    target.tabla_lista_precio = null;
    target.tabla_acciones = null;
    target.btn_grabar = null;
    target.btn_cancelar = null;
    target.btnSolicitar = null;
    target.btnContainer = null;
    target.cont_fotos = null;
    target.btnAdjuntar = null;
    target.recyclerView = null;
    target.recycler_view2 = null;
  }
}
