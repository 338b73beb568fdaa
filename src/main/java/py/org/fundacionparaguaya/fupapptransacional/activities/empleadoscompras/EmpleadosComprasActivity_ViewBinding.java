/*
 * Connects the toolbar, tab layout and view pager of EmpleadosComprasActivity to its fields by
 * view id, using ButterKnife's Unbinder contract. unbind() resets the three fields to null, and a
 * second call throws.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class EmpleadosComprasActivity_ViewBinding implements Unbinder {
  private EmpleadosComprasActivity target;

  public EmpleadosComprasActivity_ViewBinding(EmpleadosComprasActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if a view is missing or of another type, so the layout must
   * contain all three ids.
   */
  public EmpleadosComprasActivity_ViewBinding(EmpleadosComprasActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    EmpleadosComprasActivity target = this.target;
    // A null target means this binding was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
