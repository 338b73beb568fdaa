/*
 * Each time the step becomes visible, it recomputes the total of the shared VentaUtils.venta,
 * stores it in the sale and lists the lines through a fresh adapter. On leaving, it writes the
 * sale type and payroll concept into the same shared object, based on VentaUtils.tipoCliente.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta.steps;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.VentaDetAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDetDTO;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaUtils;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Summary step: the sale's lines, where a quantity is changed or a line deleted, and the total
 * (step3Total, which VentaDetAdapter updates). Moving on sets the sale's condition: cash for a
 * client, a payroll deduction (concept VentaUtils.idConcceptoSueldo) for a collaborator.
 */
public class Step3 extends AbstractStep {

    View view;
    RecyclerView detalles;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_step3, container, false);
        detalles = (RecyclerView) view.findViewById(R.id.step3Detalles);
        // A RecyclerView lays out nothing without a layout manager.
        detalles.setLayoutManager(new LinearLayoutManager(getContext()));
        return view;
    }

    @Override
    public void onStepVisible() {
        // The total is summed from price times quantity on every visit, because lines may have
        // changed on either page. For example, 5000 × 2 plus 3000 × 1.5 gives 14500, and a sale
        // with no lines gives 0.
        Double total = new Double(0);
        for (VentaDetDTO vt : VentaUtils.venta.getDetalles()) {
            total += vt.getPreciounitario() * vt.getCantidad();
        }
        // Stored in the sale so that later steps read the same figure.
        VentaUtils.venta.setTotal(total);
        ((TextView) view.findViewById(R.id.step3Total)).setText(Html.fromHtml("<b>Total: </b>" + Utilities.toStringFromDoubleWithFormat(total)));
        detalles.setAdapter(new VentaDetAdapter(getContext(), VentaUtils.venta.getDetalles(), view));
    }

    @Override
    public void onNext() {
        super.onNext();
        // Only tipoCliente 2 takes the credit path, and any other value counts as cash. The
        // concept is reset to null so that one left from an earlier pass is not kept.
        if (VentaUtils.tipoCliente == 2) {
            VentaUtils.venta.setTipoventa("CREDITO");
            VentaUtils.venta.setIdconceptosueldo(VentaUtils.idConcceptoSueldo);
        } else {
            VentaUtils.venta.setTipoventa("CONTADO");
            VentaUtils.venta.setIdconceptosueldo(null);
        }
    }

    @Override
    public String name() {
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public boolean nextIf() {
        // Checked again here because lines can be deleted on this page.
        return !VentaUtils.venta.getDetalles().isEmpty();
    }

    @Override
    public String error() {
        return "<b>Favor, Agregue al menos un articulo</b>";
    }
}
