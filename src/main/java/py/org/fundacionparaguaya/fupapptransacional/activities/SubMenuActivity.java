/*
 * Shows either a list of submenu cards or a single fragment, depending on the intent extras. A
 * serializable "SUBMENU" list takes priority and is bound to a RecyclerView through
 * HomeItemAdapter; otherwise a "back" string names a class in the fragemnts package, which is
 * instantiated and placed in container_body.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.HomeItemAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.pojo.HomeItem;

/**
 * Submenu de una tarjeta del inicio: muestra las tarjetas del extra "SUBMENU", o el fragmento
 * de fragemnts cuyo nombre viene en el extra "back".
 */
public class SubMenuActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sub_menu);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Bundle extras = getIntent().getExtras();
        if (extras != null && extras.getSerializable("SUBMENU") != null) {
            RecyclerView rvSubMenu = findViewById(R.id.rvSubMenu);
            rvSubMenu.setLayoutManager(new LinearLayoutManager(this));
            rvSubMenu.setAdapter(new HomeItemAdapter(this, (ArrayList<HomeItem>) extras.getSerializable("SUBMENU")));
        } else if (extras != null && extras.getString("back") != null && savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, "py.org.fundacionparaguaya.fupapptransacional.fragemnts." + extras.getString("back"));
            // All extras are passed on as arguments, so the fragment receives "back" along with
            // any other values.
            fragment.setArguments(extras);
            getSupportFragmentManager().beginTransaction().replace(R.id.container_body, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // Up behaves like the back button instead of just finishing.
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
