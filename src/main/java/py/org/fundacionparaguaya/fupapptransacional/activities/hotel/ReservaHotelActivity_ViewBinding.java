/*
 * Assigns the eight view fields of ReservaHotelActivity (toolbar, hotel, children and adult
 * spinners, date and contact inputs, activity group and save button) from views found by id, and
 * sets them back to null on unbind. The one-argument constructor searches the window's decor view,
 * so the layout must already be set.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.hotel;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class ReservaHotelActivity_ViewBinding implements Unbinder {
  private ReservaHotelActivity target;

  public ReservaHotelActivity_ViewBinding(ReservaHotelActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReservaHotelActivity_ViewBinding(ReservaHotelActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with a message naming the field when an id is absent or the
    // view is not of the expected type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.sHotel = Utils.findRequiredViewAsType(source, R.id.sHotel, "field 'sHotel'", Spinner.class);
    target.etFechaReserva = Utils.findRequiredViewAsType(source, R.id.etFechaReserva, "field 'etFechaReserva'", EditText.class);
    target.etNroContacto = Utils.findRequiredViewAsType(source, R.id.etNroContacto, "field 'etNroContacto'", EditText.class);
    target.sNinos = Utils.findRequiredViewAsType(source, R.id.sNinos, "field 'sNinos'", Spinner.class);
    target.sAdultos = Utils.findRequiredViewAsType(source, R.id.sAdultos, "field 'sAdultos'", Spinner.class);
    target.rgActividad = Utils.findRequiredViewAsType(source, R.id.rgActividad, "field 'rgActividad'", RadioGroup.class);
    target.btnGrabar = Utils.findRequiredViewAsType(source, R.id.btnGrabar, "field 'btnGrabar'", Button.class);
  }

  @Override
  public void unbind() {
    ReservaHotelActivity target = this.target;
    // target is set to null before the fields, so calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.sHotel = null;
    target.etFechaReserva = null;
    target.etNroContacto = null;
    target.sNinos = null;
    target.sAdultos = null;
    target.rgActividad = null;
    target.btnGrabar = null;
  }
}
