/*
 * Shows the benefits list from ConstructorBeneficio in a RecyclerView and filters it as the user
 * types in the floating search view. The adapter receives a copy of that list, and its filter
 * method is called with each new query text.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.beneficio;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.arlib.floatingsearchview.FloatingSearchView;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.BeneficioAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.constructores.ConstructorBeneficio;

/**
 * Los beneficios del colaborador (ConstructorBeneficio), con busqueda por titulo; una tarjeta abre
 * DetalleBeneficioActivity.
 */
public class BeneficioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_beneficio);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView lista = (RecyclerView) findViewById(R.id.container_body);
        // Cards are laid out in a single vertical column.
        lista.setLayoutManager(new LinearLayoutManager(this));
        // Una copia: el adaptador filtra en el lugar la lista que recibe, y la del constructor es
        // compartida.
        final BeneficioAdapter adaptador = new BeneficioAdapter(this, new ArrayList<>(ConstructorBeneficio.getListBeneficio()), this);
        lista.setAdapter(adaptador);

        ((FloatingSearchView) findViewById(R.id.floating_search_view)).setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Called on every text change with the whole current query; oldQuery is not used,
                // so each filter works from the full text typed so far.
                adaptador.filter(newQuery);
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes the activity but does not return true, so the event is still passed on to
        // the superclass.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
