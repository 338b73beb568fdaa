/*
 * Lists enabled employees in a RecyclerView and narrows the list through a floating search bar.
 * When LoginData holds no employees, a placeholder view stays visible while getAllEmpleados
 * fetches them off the UI thread; otherwise the list is built at once. In both paths
 * crearAdaptador creates the adapter and also stores it in the field that the search, back and
 * home handlers use. Each of those handlers checks for null except onSearchAction, whose try block
 * catches the failure.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.colaborador;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import com.afollestad.materialdialogs.MaterialDialog;
import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.GuiaAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class GuiaActivity extends AppCompatActivity {

  private Toolbar mToolbar;
  private RecyclerView rvList;
  private LinearLayout sinDatos;
  private FloatingSearchView mSearchView;
  GuiaAdapter adaptador;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_guia);

    //Toolbar
    mToolbar = (Toolbar) findViewById(R.id.toolbar);
    setSupportActionBar(mToolbar);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    rvList = (RecyclerView) findViewById(R.id.rvResultados);
    sinDatos = (LinearLayout) findViewById(R.id.sinDatos);
    mSearchView = (FloatingSearchView) findViewById(R.id.floating_search_view);

    // Keeps up to 100 off-screen rows bound before they go back to the recycled pool.
    rvList.setItemViewCacheSize(100);
    if (LoginData.allEmpleados.isEmpty()) {
      sinDatos.setVisibility(View.VISIBLE);
      getAllEmpleados();
    } else {
      sinDatos.setVisibility(View.INVISIBLE);
      generarLineaLayoutVertical();
      inicializarAdaptadorRV(crearAdaptador(LoginData.allEmpleados));
    }

    mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
      @Override
      public void onSearchTextChanged(String oldQuery, String newQuery) {
        // Only an emptied query reacts while typing; other text filters nothing until the search
        // action fires.
        if (newQuery.length() == 0) {
          if (adaptador != null) {
            adaptador.filter(null);
            mSearchView.hideProgress();
            mSearchView.clearSuggestions();
          }
        }
      }
    });

    mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
      @Override
      public void onClearSearchClicked() {
        // Clearing passes null to the adapter filter, the same value used whenever the query
        // becomes empty, then resets the suggestions and the focus.
        mSearchView.showProgress();
        if (adaptador != null) {
          adaptador.filter(null);
        }
        mSearchView.hideProgress();
        mSearchView.clearSuggestions();
        mSearchView.clearSearchFocus();
      }
    });

    mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
      @Override
      public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
        System.out.println("onSuggestionClicked");

      }

      @Override
      public void onSearchAction(String query) {
        // If no adapter exists yet, adaptador.filter throws inside this try, and the catch still
        // hides the progress indicator.
        try {
          System.out.println(query);
          mSearchView.showProgress();
          adaptador.filter(query);
          mSearchView.hideProgress();
          mSearchView.clearSuggestions();
        } catch (Exception e) {
          e.printStackTrace();
          mSearchView.hideProgress();
        }
      }
    });
  }

  /**
   * The network call runs on a new thread and the view changes are posted back with runOnUiThread;
   * on a non-OK estado the dialog closes and the placeholder stays visible.
   */
  public void getAllEmpleados() {
    AlertDialog dialog = new SpotsDialog.Builder()
            .setContext(GuiaActivity.this)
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
              if (respuesta.getEstado().equals("OK")) {
                LoginData.allEmpleados = (ArrayList<EmpleadoLite>) respuesta.getDatos();
                sinDatos.setVisibility(View.INVISIBLE);
                generarLineaLayoutVertical();
                inicializarAdaptadorRV(crearAdaptador(LoginData.allEmpleados));
              }

            }
          });
        } catch (Exception e) {
          // A thrown exception also closes the dialog, and the placeholder stays visible.
          e.printStackTrace();
          dialog.dismiss();
        }
      }
    });
    thread.start();
  }

  /**
   * The RecyclerView lays out no rows without a layout manager; both load paths call this just
   * before attaching the adapter.
   */
  public void generarLineaLayoutVertical() {
    LinearLayoutManager llm = new LinearLayoutManager(this);
    llm.setOrientation(LinearLayoutManager.VERTICAL);
    rvList.setLayoutManager(llm);
  }

  /**
   * Besides returning the adapter it keeps it in adaptador, which is how the search listeners
   * reach it.
   */
  public GuiaAdapter crearAdaptador(ArrayList<EmpleadoLite> empleados) {
    adaptador = new GuiaAdapter(GuiaActivity.this, empleados);
    return adaptador;
  }

  public void inicializarAdaptadorRV(GuiaAdapter adaptador) {
    rvList.setAdapter(adaptador);
  }

  /**
   * Back and the toolbar home button both reset the filter with null before finishing the
   * activity.
   */
  @Override
  public void onBackPressed() {
    if (adaptador != null) {
      adaptador.filter(null);
    }
    finish();
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    getMenuInflater().inflate(R.menu.menu_main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    switch (item.getItemId()) {
      case android.R.id.home:
        if (adaptador != null) {
          adaptador.filter(null);
        }
        finish();
        break;
      case R.id.mshare:
        Share.shareRedeSociales(GuiaActivity.this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
        break;
      case R.id.mabout:
        new MaterialDialog.Builder(GuiaActivity.this)
                .icon(getResources().getDrawable(R.drawable.fupa))
                .customView(R.layout.layout_acercade, true)
                .positiveText("OK")
                .show();
        break;
    }
    // Handled items still return the superclass result rather than true.
    return super.onOptionsItemSelected(item);
  }
}
