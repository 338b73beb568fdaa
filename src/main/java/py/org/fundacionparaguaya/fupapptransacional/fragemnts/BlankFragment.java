/*
 * Builds the home dashboard: user login, current profile description, a version label, a saved
 * date, and a vertical list of HomeItem entries built by ConstructorHomeItem. The list is filled
 * once in onCreateView and rebuilt from scratch on each swipe-to-refresh. No network or threads
 * are involved here. A FloatingSearchView drives filtering through the adapter kept in the
 * adaptador field. The filter runs only when a search is submitted. Clearing the text, or tapping
 * the clear button, sends null to the adapter's filter.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.arlib.floatingsearchview.FloatingSearchView;
import com.arlib.floatingsearchview.suggestions.model.SearchSuggestion;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.HomeItemAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.constructores.ConstructorHomeItem;
import py.org.fundacionparaguaya.fupapptransacional.pojo.HomeItem;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * A simple {@link Fragment} subclass.
 * Use the {@link BlankFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class BlankFragment extends Fragment {

    RecyclerView list;
    TextView perfil;
    /**
     * Shown exactly as written in the version TextView. Nothing reads the package information to
     * fill it.
     */
    String versionName = "1.6.29";
    private FloatingSearchView mSearchView;
    private TextView user,version,dash2Fecha;
    SwipeRefreshLayout refreshLayout;
    private LinearLayout sinDatos;
    /**
     * The search listeners all act on this field. It is set before they are registered, so they
     * never see a null adapter.
     */
    private HomeItemAdapter adaptador;

    public BlankFragment() {
        // Required empty public constructor
    }

    /**
     * Takes no arguments and sets no Bundle, so the result is the same as calling the public
     * constructor.
     */
    public static BlankFragment newInstance() {
        BlankFragment fragment = new BlankFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_blank, container, false);
        perfil = (TextView) rootView.findViewById(R.id.perfilActual);
        user = (TextView) rootView.findViewById(R.id.dbUser);
        version = (TextView) rootView.findViewById(R.id.dbVersion);
        refreshLayout = (SwipeRefreshLayout)rootView.findViewById(R.id.refresDashboard);
        dash2Fecha = (TextView)rootView.findViewById(R.id.dashFecha);
        list = (RecyclerView)rootView.findViewById(R.id.rvListInicio);

        // Expects CredentialValues to already hold login data with an employee and a current
        // profile. The getters are chained with no null checks.
        user.setText(CredentialValues.getLoginData().getEmpleados().getLogin());
        perfil.setText(CredentialValues.getLoginData().getPerfilactual().getDescripcion());
        version.setText(versionName);
        // Shows whatever string Utilities.fechaGuardada returns for this context.
        dash2Fecha.setText(Utilities.fechaGuardada(getContext()));
        sinDatos = (LinearLayout)rootView.findViewById(R.id.sinDatos);
        mSearchView = (FloatingSearchView)rootView.findViewById(R.id.floating_search_view);

        // The layout manager has to be in place before the first adapter is set, or the
        // RecyclerView has nothing to lay out rows with.
        generarLineaLayoutVertical();

        // Builds the item list synchronously and stores the adapter in adaptador through
        // crearAdaptador.
        inicializarAdaptadorRV(crearAdaptador(ConstructorHomeItem.getNewListHomeItem(getContext())));

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                generarLineaLayoutVertical();
                // A refresh rebuilds the whole list and replaces the adapter. Any filter applied
                // to the old adapter is lost.
                inicializarAdaptadorRV(crearAdaptador(ConstructorHomeItem.getNewListHomeItem(getContext())));
                refreshLayout.setRefreshing(false);
            }
        });

        mSearchView.setOnQueryChangeListener(new FloatingSearchView.OnQueryChangeListener() {
            @Override
            public void onSearchTextChanged(String oldQuery, String newQuery) {
                // Only an empty query acts here. Typing non-empty text filters nothing until the
                // search is submitted through onSearchAction.
                if(newQuery.length()==0){
                    adaptador.filter(null);
                    mSearchView.hideProgress();
                    mSearchView.clearSuggestions();
                }
            }
        });

        // The clear button makes the same null filter call as emptying the text, and it also
        // removes focus from the search field.
        mSearchView.setOnClearSearchActionListener(new FloatingSearchView.OnClearSearchActionListener() {
            @Override
            public void onClearSearchClicked() {
                // The filter runs synchronously on the UI thread, so the progress indicator is
                // shown and hidden within a single callback.
                mSearchView.showProgress();
                adaptador.filter(null);
                mSearchView.hideProgress();
                mSearchView.clearSuggestions();
                mSearchView.clearSearchFocus();
            }
        });


        // Submitting a search filters by the typed text. Tapping a suggestion only prints a line.
        mSearchView.setOnSearchListener(new FloatingSearchView.OnSearchListener() {
            @Override
            public void onSuggestionClicked(SearchSuggestion searchSuggestion) {
                System.out.println("onSuggestionClicked");
            }

            @Override
            public void onSearchAction(String s) {
                // Any exception from the filter is printed. The search view then keeps whatever
                // state it had reached.
                try{
                    System.out.println(s);
                    mSearchView.showProgress();
                    adaptador.filter(s);
                    mSearchView.hideProgress();
                    mSearchView.clearSuggestions();
                    mSearchView.clearSearchFocus();
                }catch(Exception ex){
                    ex.printStackTrace();
                }

            }
        });

        return rootView;
    }

    /**
     * A vertical LinearLayoutManager is attached again on every refresh, before the new adapter.
     */
    public void generarLineaLayoutVertical() {
        LinearLayoutManager llm = new LinearLayoutManager(getContext());
        llm.setOrientation(LinearLayoutManager.VERTICAL);
        list.setLayoutManager(llm);
    }

    public HomeItemAdapter crearAdaptador(ArrayList<HomeItem> listHomeItem) {

        // The returned adapter is also stored in the field, so the search listeners always filter
        // the list currently shown.
        adaptador = new HomeItemAdapter(getContext(), listHomeItem);
        return adaptador;
    }

    public void inicializarAdaptadorRV(HomeItemAdapter adaptador) {

        list.setAdapter(adaptador);
    }


}
