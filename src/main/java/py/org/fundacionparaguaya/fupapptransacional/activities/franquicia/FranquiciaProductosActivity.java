/*
 * Shows the franchise products screen by reusing the uniforms layout and
 * UniformesActivity.mostrar. That method receives the bound toolbar, tabs and pager together with
 * the flag true. ButterKnife must bind the views before that call, or null views would be passed.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.franquicia;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.uniformes.UniformesActivity;

/**
 * Productos de franquicia: los articulos, donde una tarjeta abre la solicitud, y mis pedidos, en
 * dos pestañas, como UniformesActivity.
 */
public class FranquiciaProductosActivity extends AppCompatActivity {

    // Views are bound by FranquiciaProductosActivity_ViewBinding
    Toolbar mToolbar;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uniformes);
        ButterKnife.bind(this);
        UniformesActivity.mostrar(this, mToolbar, tabLayout, viewPager, true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        // Home finishes the activity, and the item is still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }
}
