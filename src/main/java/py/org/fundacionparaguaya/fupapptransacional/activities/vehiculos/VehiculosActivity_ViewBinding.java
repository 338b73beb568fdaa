/*
 * Connects the three annotated fields of VehiculosActivity to views in its layout and clears them
 * again. The one-argument constructor searches the window's decor view, and each lookup fails with
 * an exception if the id is missing or the view has another type. unbind nulls the fields and may
 * be called only once: a second call finds target null and throws.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class VehiculosActivity_ViewBinding implements Unbinder {
  private VehiculosActivity target;

  @UiThread
  public VehiculosActivity_ViewBinding(VehiculosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehiculosActivity_ViewBinding(VehiculosActivity target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    VehiculosActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
