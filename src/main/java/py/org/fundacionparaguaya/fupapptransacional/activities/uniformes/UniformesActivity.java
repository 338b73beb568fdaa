/*
 * Builds a two-tab screen in which both pages are UniformesFragment instances created by nuevo.
 * The first page gets false as the second argument, and the page labelled "Mis pedidos" gets true.
 * Both receive the same franquicia flag. onCreate passes its own toolbar, tabs and pager to the
 * static mostrar with franquicia false. Because mostrar takes the activity and views as
 * parameters, any activity with those three views can reuse it.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.uniformes;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.TextView;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.UniformesFragment;

/**
 * Uniformes: el catalogo, donde una tarjeta abre la solicitud, y mis pedidos, en dos pestañas.
 */
public class UniformesActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_uniformes);
        mostrar(this, (Toolbar) findViewById(R.id.toolbar), (TabLayout) findViewById(R.id.tabLayout),
                (ViewPager) findViewById(R.id.viewPager), false);
    }

    /**
     * La barra con su titulo y las pestañas del catalogo y de mis pedidos, de uniformes o de
     * articulos de franquicia (FranquiciaProductosActivity).
     */
    public static void mostrar(AppCompatActivity activity, Toolbar toolbar, TabLayout tabLayout, ViewPager viewPager, boolean franquicia) {
        // With AppCompat, setSupportActionBar throws if the activity's theme already supplies an
        // action bar, so callers need a no-action-bar theme.
        activity.setSupportActionBar(toolbar);
        activity.getSupportActionBar().setDisplayShowTitleEnabled(false);
        activity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) toolbar.findViewById(R.id.toolbar_title)).setText(franquicia ? "Productos de Franquicia" : "Uniformes");

        // List order is tab order: index 0 is the catalog and index 1 is the orders page. The
        // labels set below depend on it.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(UniformesFragment.nuevo(franquicia, false));
        fragments.add(UniformesFragment.nuevo(franquicia, true));
        viewPager.setAdapter(new PageAdapter(activity.getSupportFragmentManager(), fragments));
        // setupWithViewPager rebuilds the tabs from the adapter's pages. getTabAt(0) and
        // getTabAt(1) are only non-null after this call, and only because two fragments were
        // added.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText(franquicia ? "Artículos" : "Uniformes");
        tabLayout.getTabAt(1).setText("Mis pedidos");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in mostrar closes the screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
