/*
 * Shows enabled employees' birthdays in three tabs for the month before, the month of and the
 * month after the login date. onCreate takes one of three paths. When LoginData holds no employees
 * it fetches them on a background thread; when the buckets are empty it sorts the loaded list into
 * them with getData; otherwise it goes straight to setUpViewPager. The three static lists outlive
 * the activity, so a later visit reuses them, and getData only appends to them, so every call site
 * runs it only while all three are empty.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.colaborador;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.CumpleanhoActualFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.CumpleanhoAnteriorFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.CumpleanhoProximoFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class CumpleanhoActivity extends AppCompatActivity {
  private PageAdapter adapter;
  private Toolbar mToolbar;
  private TabLayout tabLayout;
  private ViewPager viewPager;

  /**
   * Buckets for the previous, current and next month, filled by getData and kept as long as the
   * class stays loaded because they are static.
   */
  public static ArrayList<EmpleadoLite> listMesAnterior = new ArrayList<>();
  public static ArrayList<EmpleadoLite> listMesActual = new ArrayList<>();
  public static ArrayList<EmpleadoLite> listMesProximo = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cumpleanho);

    //Toolbar
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    tabLayout =(TabLayout) findViewById(R.id.tabLayout);
    viewPager = (ViewPager) findViewById(R.id.viewPager);

    // With no employees there is nothing to sort into buckets, so the fetch comes first and
    // continues into getData or setUpViewPager once it returns.
    if (LoginData.allEmpleados.isEmpty()) {
      getAllEmpleados();
    }else if(listMesActual.isEmpty() && listMesAnterior.isEmpty() && listMesProximo.isEmpty()){
      getData();
    }else{
      setUpViewPager();
    }
  }

  /**
   * Tab positions follow this order: 0 for the previous month, 1 for the current month and 2 for
   * the next; setUpViewPager labels the tabs on that basis.
   */
  private ArrayList<Fragment> agregarFragments(){

    ArrayList<Fragment> fragments = new ArrayList<>();
    fragments.add(new CumpleanhoAnteriorFragment());
    fragments.add(new CumpleanhoActualFragment());
    fragments.add(new CumpleanhoProximoFragment());
    return fragments;
  }

  private void setUpViewPager(){
    Date today= CredentialValues.getLoginData().getToday();

    // Months are counted from the date in the login data, not from the device clock; Calendar.add
    // rolls over the year and clamps the day, so 31 January gives 31 December of the year before
    // and 28 or 29 February.
    Calendar cal = Calendar.getInstance();
    cal.setTime(today);
    cal.add(Calendar.MONTH, 1);
    Calendar calAnterior =Calendar.getInstance();
    calAnterior.setTime(today);
    calAnterior.add(Calendar.MONTH, -1);

    Date proximoDate = new Date(cal.getTime().getTime());
    Date anteriorDate = new Date(calAnterior.getTime().getTime());

    adapter = new PageAdapter(getSupportFragmentManager(), agregarFragments());

    viewPager.setAdapter(adapter);
    // setupWithViewPager creates one tab per adapter page, so the three getTabAt calls below find
    // tabs; selecting the middle tab opens the current month first.
    tabLayout.setupWithViewPager(viewPager);
    tabLayout.getTabAt(0).setText(Fecha.getMesName(anteriorDate));
    tabLayout.getTabAt(1).setText(Fecha.getMesName(today)).select();
    tabLayout.getTabAt(2).setText(Fecha.getMesName(proximoDate));

  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public void onBackPressed() {
    finish();
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()){
      case android.R.id.home:
        finish();
        break;
      case R.id.mshare:
        Share.shareRedeSociales(CumpleanhoActivity.this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
        break;
      case R.id.mabout:
        new MaterialDialog.Builder(CumpleanhoActivity.this)
                .icon(getResources().getDrawable(R.drawable.fupa))
                .customView(R.layout.layout_acercade, true)
                .positiveText("OK")
                .show();
        break;
    }
    // Items handled above still return the superclass result rather than true.
    return super.onOptionsItemSelected(item);
  }

  /**
   * Runs on the UI thread in both call paths, from onCreate and from the runOnUiThread callback in
   * getAllEmpleados.
   */
  private void getData(){
      AlertDialog dialog = new SpotsDialog.Builder()
              .setContext(CumpleanhoActivity.this)
              .setTheme(R.style.spots)
              .setMessage(R.string.aguarde)
              .build();
      dialog.show();
    if(LoginData.allEmpleados != null){

      for (EmpleadoLite e:
           LoginData.allEmpleados) {
        // Employees without a birth date are skipped and appear in no tab.
        if (e.getFechanacimiento() != null){
          if(Fecha.getMes(e.getFechanacimiento()) == Fecha.getMes(CredentialValues.getLoginData().getToday())){
            listMesActual.add(e);
          }
          // The month before January is December
          int anteriorMes = 12;
          // Months are numbered 1 to 12 here, so only January needs the wrap; in March anteriorMes
          // becomes 2.
          if (Fecha.getMes(CredentialValues.getLoginData().getToday()) != 1) {
            anteriorMes = Fecha.getMes(CredentialValues.getLoginData().getToday()) - 1;
          }
          if(Fecha.getMes(e.getFechanacimiento()) == anteriorMes){
            listMesAnterior.add(e);
          }
          // The month after December is January
          int proximoMes = 1;
          // Likewise only December wraps: today in December gives proximoMes 1, and in June it
          // gives 7.
          if (Fecha.getMes(CredentialValues.getLoginData().getToday()) != 12) {
            proximoMes = Fecha.getMes(CredentialValues.getLoginData().getToday());
            proximoMes++;
          }
          if (Fecha.getMes(e.getFechanacimiento()) == proximoMes){
            listMesProximo.add(e);
          }
        }
      }
    }

    // Each bucket holds a single birth month, so ordering by day alone gives calendar order;
    // Collections.sort is stable, so employees sharing a day keep the order the server sent.
    Collections.sort(listMesActual, new Comparator<EmpleadoLite>(){
      public int compare(EmpleadoLite p1, EmpleadoLite p2) {
        return Fecha.getDia(p1.getFechanacimiento()).compareTo(Fecha.getDia(p2.getFechanacimiento()));
      }
    });

    Collections.sort(listMesAnterior, new Comparator<EmpleadoLite>(){
      public int compare(EmpleadoLite p1, EmpleadoLite p2) {
        return Fecha.getDia(p1.getFechanacimiento()).compareTo(Fecha.getDia(p2.getFechanacimiento()));
      }
    });

    Collections.sort(listMesProximo, new Comparator<EmpleadoLite>(){
      public int compare(EmpleadoLite p1, EmpleadoLite p2) {
        return Fecha.getDia(p1.getFechanacimiento()).compareTo(Fecha.getDia(p2.getFechanacimiento()));
      }
    });
    setUpViewPager();

      dialog.dismiss();
  }

  /**
   * Fetches enabled employees on a new thread, then posts the response back with runOnUiThread,
   * since the dialog and views may only be touched on the UI thread.
   */
  public void getAllEmpleados() {
    AlertDialog dialog = new SpotsDialog.Builder()
            .setContext(CumpleanhoActivity.this)
            .setTheme(R.style.spots)
            .setMessage(R.string.aguarde)
            .build();
    dialog.show();

    Thread thread = new Thread(new Runnable() {
      @Override
      public void run() {
        try {
          LoginManager lm = new LoginManager();
          Respuesta respuesta = lm.getEmpleadosHabilitados();
          runOnUiThread(new Runnable() {
            @Override
            public void run() {
              dialog.dismiss();
              // Only an estado of OK stores the list and builds the tabs; any other answer just
              // closes the dialog and leaves the pager without an adapter.
              if (respuesta.getEstado().equals("OK")) {
                LoginData.allEmpleados = (ArrayList<EmpleadoLite>) respuesta.getDatos();
                // The buckets may already hold data from an earlier visit, in which case they are
                // shown as they are rather than appended to again.
                if(listMesActual.isEmpty() && listMesAnterior.isEmpty() && listMesProximo.isEmpty()){
                  getData();
                }else{
                  setUpViewPager();
                }

              }

            }
          });
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    });
    thread.start();
  }
}
