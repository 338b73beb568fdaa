package py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.adapter.BudgetAdapter;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.controller.Controller;

/**
 * Tercera pestaña de MainMiFinanzaActivity: los presupuestos guardados, con lo gastado y lo que
 * queda de cada uno, y el boton para crear otro. La lista se rehace en onResume, asi vuelve
 * al dia de NewBudgetActivity. Los campos los asigna BudgeFragment_ViewBinding.
 */
public class BudgeFragment extends Fragment {

    RecyclerView list;
    FloatingActionButton addBudge;

    private Unbinder unbinder;

    public static BudgeFragment newInstance() {
        return new BudgeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_budget, container, false);
        unbinder = ButterKnife.bind(this, view);
        list.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        list.setAdapter(new BudgetAdapter(getActivity(), Controller.getInstance().getAllBudget()));
    }

    public void onViewClicked() {
        startActivity(new Intent(getContext(), NewBudgetActivity.class));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
