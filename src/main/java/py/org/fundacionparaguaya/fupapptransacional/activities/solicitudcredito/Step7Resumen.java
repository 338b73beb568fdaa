/*
 * Builds a one-view summary from the shared MainStepper.solicitud plus the number of entries in
 * MainStepper.fotos. onCreateView only inflates the layout and keeps the TextView. The text itself
 * is built in onStepVisible, so it reflects whatever the earlier steps stored when the user
 * arrives. Blank strings pass through texto and show as "-".
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPersonaApp;
import py.org.fundacionparaguaya.fupapptransacional.activities.MainStepper;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Last step of the credit request: the summary of what the steps before wrote into
 * MainStepper.solicitud, read again each time the step shows. Finishing it saves the request.
 */
public class Step7Resumen extends AbstractStep {

    /**
     * Bound in onCreateView. onStepVisible writes to it, so the view must exist before the step is
     * shown.
     */
    private TextView resumen;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.step7_resumen_layout, container, false);
        resumen = (TextView) v.findViewById(R.id.step7Resumen);
        return v;
    }

    @Override
    public String name() {
        // Without a "position" argument the label falls back to "Tab 0".
        return "Tab " + getArguments().getInt("position", 0);
    }

    @Override
    public void onStepVisible() {
        SolicitudPersonaApp s = MainStepper.solicitud;
        // Argument order must match the placeholders of R.string.resumen_solicitud. There are
        // eighteen values: the amount goes through Utilities formatting rather than texto, and the
        // last value is the photo count as a number.
        resumen.setText(getString(R.string.resumen_solicitud,
                texto(s.getTitular()), texto(s.getDocTitular()), texto(s.getConyuge()), texto(s.getDocConyuge()),
                texto(s.getTotIngresos()), texto(s.getTotEgresos()),
                texto(s.getReferencia1()), texto(s.getReferencia1Telefono()), texto(s.getReferencia1Celular()),
                texto(s.getReferencia2()), texto(s.getReferencia2Telefono()), texto(s.getReferencia2Celular()),
                Utilities.toStringFromDoubleWithFormat(s.getMontoSolicitado()), texto(s.getPlazo()),
                texto(s.getFondo()), texto(s.getProducto()), texto(s.getScoring()), MainStepper.fotos.size()));
    }

    /** A value left empty shows as "-". */
    private static String texto(String valor) {
        // trim makes a value of only spaces count as empty, so "  " becomes "-", while " 12 " is
        // kept as it is, spaces included.
        return valor == null || valor.trim().isEmpty() ? "-" : valor;
    }
}
