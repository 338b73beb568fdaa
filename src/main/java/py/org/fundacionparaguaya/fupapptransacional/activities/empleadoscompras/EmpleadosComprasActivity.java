/*
 * Hosts three fragments in a ViewPager linked to a TabLayout, titled "Red Interna". On every
 * creation it shows a FancyShowCaseView hint over the toolbar. The options menu can open a help
 * PDF through PdfWiewActivity, and the about item shows a dialog. Three static lists hold data
 * shared across screens; EmpleadosCompraReclamosActivity overwrites listPedidos after each
 * successful fetch.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;

import me.toptas.fancyshowcase.FancyShowCaseView;
import me.toptas.fancyshowcase.FocusShape;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitudempleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras.EmpleadosComprasDisponiblesFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras.MisComprasEmpleadosFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras.SolicitudesEmpleadosComprasFragment;

public class EmpleadosComprasActivity extends AppCompatActivity {
    /**
     * These static lists start empty and last for the whole process. Any code that reads them
     * before they are filled sees an empty list, not null.
     */
    public static ArrayList<Empleadoscompras> listDisponibles = new ArrayList<>();
    public static ArrayList<Solicitudempleadoscompras> listPedidos = new ArrayList<>();
    public static ArrayList<Solicitudempleadoscompras> listCompras = new ArrayList<>();


    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @BindView(R.id.tabLayout)
    TabLayout tabLayout;

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private PageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_empleados_compras);
        ButterKnife.bind(this);
        LoginData.setCurrentActivity(this);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final TextView mtitle = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        mtitle.setText("Red Interna");

        // The hint over the toolbar is built and shown on every onCreate, including recreations.
        new FancyShowCaseView.Builder(this)
                .focusOn(mToolbar)
                .title("Focus on View")
                .focusShape(FocusShape.ROUNDED_RECTANGLE)
                .title("¿Ya sabes como funciona? Pulsa el icono con el signo de interrogación para visualizar la ayuda.")
                .titleStyle(0,17)
                .build()
                .show();
        setUpViewPager();
    }

    /**
     * The order of the list sets each tab's index, and setUpViewPager labels tabs 0, 1 and 2 by
     * that same order.
     */
    private ArrayList<Fragment> agregarFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new EmpleadosComprasDisponiblesFragment());
        fragments.add(new MisComprasEmpleadosFragment());
        fragments.add(new SolicitudesEmpleadosComprasFragment());
        return fragments;
    }

    private void setUpViewPager(){
        adapter = new PageAdapter(getSupportFragmentManager(),agregarFragments());
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // getTabAt returns a tab here only because exactly three fragments were added. With fewer
        // fragments these calls would throw a NullPointerException.
        tabLayout.getTabAt(0).setText("Disponibles");
        tabLayout.getTabAt(1).setText("Mis Compras");
        tabLayout.getTabAt(2).setText("Pedidos Recibidos");
    }
    @Override
    public void onBackPressed() {
        // super.onBackPressed() already finishes this activity, so the finish() call that follows
        // adds no extra step.
        super.onBackPressed();
        LoginData.setCurrentActivity(null);
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            case android.R.id.home:
                onBackPressed();
                break;
            // The application context is passed, which is why visualizarPdf has to add
            // FLAG_ACTIVITY_NEW_TASK.
            case R.id.ayuda:
                visualizarPdf("ayuda/Empleados-compra.pdf",getApplicationContext());
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);

    }

    /**
     * Starts PdfWiewActivity with three string extras. Only "filename" changes between calls;
     * "path" and "descargar" are fixed.
     */
    public void visualizarPdf(String filename, Context context) {
        Intent intent = new Intent(context, PdfWiewActivity.class);
        // Starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("path","temp.pdf");
        intent.putExtra("descargar","si");
        intent.putExtra("filename",filename);
        context.startActivity(intent);
    }
}
