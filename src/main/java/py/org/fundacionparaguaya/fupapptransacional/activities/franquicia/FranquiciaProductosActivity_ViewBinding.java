/*
 * Binds the toolbar, tab layout and view pager fields of FranquiciaProductosActivity to the views
 * with matching ids, using the window's decor view as root by default, and sets them to null on
 * unbind.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.franquicia;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import py.org.fundacionparaguaya.fupapptransacional.R;

public class FranquiciaProductosActivity_ViewBinding implements Unbinder {
  private FranquiciaProductosActivity target;

  public FranquiciaProductosActivity_ViewBinding(FranquiciaProductosActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FranquiciaProductosActivity_ViewBinding(FranquiciaProductosActivity target, View source) {
    this.target = target;

    // Each lookup fails with the field's name if the id is missing or the view has another type.
    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tabLayout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FranquiciaProductosActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mToolbar = null;
    target.tabLayout = null;
    target.viewPager = null;
  }
}
