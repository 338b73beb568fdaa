/*
 * Hosts a three-tab pager for vehicles (available, the user's requests, fuel) under a toolbar with
 * an up arrow and an about menu. Creation binds the views, starts a background load of enabled
 * employees into a static list when that list is empty, and then builds the pager. Back, from
 * either the system button or the toolbar arrow, finishes the activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculoarea;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculocombustible;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Vehiculomovimiento;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.CombustibleFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.VehiculoDisponibleFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.VehiculoPedidoFragment;

public class VehiculosActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * These lists are static, so they outlive the activity and are shared by every instance in the
     * process; getEmpleados replaces empleadosList with a new list rather than filling it in
     * place.
     */
    public static ArrayList<EmpleadoLite> empleadosList = new ArrayList<>();
    public static ArrayList<Vehiculoarea> listDisponibles = new ArrayList<>();
    public static ArrayList<Vehiculomovimiento> listPedidos = new ArrayList<>();
    public static ArrayList<Vehiculocombustible> listCombustible = new ArrayList<>();
    private PageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehiculos);
        // Must run after setContentView and before the toolbar and pager are touched, because it
        // fills mToolbar, tabLayout and viewPager.
        ButterKnife.bind(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Because the list is static, a later visit skips the request once an earlier load has
        // filled it; a failed or non-"OK" load leaves it empty, so the next onCreate tries again.
        if(empleadosList.isEmpty())
            getEmpleados();

        setUpViewPager();
    }

    /**
     * The order here fixes the tab positions (0 available, 1 requests, 2 fuel), and setUpViewPager
     * relies on that order when it labels the tabs.
     */
    private ArrayList<Fragment> agregarFragments(){
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new VehiculoDisponibleFragment());
        fragments.add(new VehiculoPedidoFragment());
        fragments.add(new CombustibleFragment());
        return fragments;
    }

    private void setUpViewPager(){
        adapter = new PageAdapter(getSupportFragmentManager(), agregarFragments());
        viewPager.setAdapter(adapter);
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles below must be set
        // after it; getTabAt assumes the adapter yields at least three pages.
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.getTabAt(0).setText("Disponibles");
        tabLayout.getTabAt(1).setText("Mis solicitudes");
        tabLayout.getTabAt(2).setText("Combustible");
    }

    /**
     * The request runs off the main thread, and the result is assigned from that worker thread
     * with no call back to the UI, so nothing on screen is refreshed when it arrives.
     */
    public void getEmpleados(){
        new Thread(new Runnable() {
            public void run() {
                try {
                    Respuesta res = new LoginManager().getEmpleadosHabilitados();
                    if(res.getEstado().equals("OK")) {
                        empleadosList = (ArrayList<EmpleadoLite>) res.getDatos();
                    }
                }catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

        }).start();

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main,menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id){
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            // The toolbar up arrow goes through onBackPressed, so it closes the screen the same
            // way the back key does.
            case android.R.id.home:
                onBackPressed();
                break;

        }
        return super.onOptionsItemSelected(item);
    }

}
