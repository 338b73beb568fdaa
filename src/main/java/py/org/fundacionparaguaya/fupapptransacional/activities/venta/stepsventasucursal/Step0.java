/*
 * Runs one step of a sales wizard built on the material stepper library: the user taps one of two
 * cards to pick a customer type, and the step will not advance until a pick exists. The choice
 * lives in the tipoCliente field (0 for none, 1 for cardCliente, 2 for cardColaborador). The click
 * handlers set it and recolour both cards, onStepVisible repaints from it, nextIf checks it, and
 * onNext copies it to VentaUtils.tipoCliente.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta.stepsventasucursal;

import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaUtils;

public class Step0 extends AbstractStep {

    TextView text1, text2;
    CardView cardColaborador, cardCliente;

    View view;
    /**
     * 0 means no selection, and it is the value checkValidation rejects; only the two click
     * handlers change it.
     */
    int tipoCliente = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.layout_step0, container, false);

        cardColaborador = (CardView) view.findViewById(R.id.cardColaborador);
        cardCliente = (CardView) view.findViewById(R.id.cardCliente);

        text1 = (TextView) view.findViewById(R.id.text1);
        text2 = (TextView) view.findViewById(R.id.text2);

        // Each handler paints its own card with the accent colour and the other card with the
        // light primary colour, so with two cards exactly one looks selected after any tap.
        cardColaborador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                text1.setTextColor(getResources().getColor(R.color.white));
                cardColaborador.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));

                text2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cardCliente.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));

                tipoCliente = 2;

            }
        });

        cardCliente.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                text2.setTextColor(getResources().getColor(R.color.white));
                cardCliente.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));

                text1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cardColaborador.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));

                tipoCliente = 1;
            }
        });

        // A freshly inflated view starts with both cards unselected, whatever tipoCliente holds;
        // onStepVisible is what repaints a stored choice.
        text2.setTextColor(getResources().getColor(R.color.colorPrimary));
        cardCliente.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));

        text1.setTextColor(getResources().getColor(R.color.colorPrimary));
        cardColaborador.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));

        return view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // Only the superclass state goes into the bundle; tipoCliente is not written here.
        super.onSaveInstanceState(outState);
    }

    @Override
    public String name() {
        // Requires arguments to be set on the fragment. A missing "position" key yields "Tab 0",
        // and position 3 yields "Tab 3".
        return "Tab " + this.getArguments().getInt("position", 0);
    }

    @Override
    public void onStepVisible() {
        // Any exception, such as the views not yet existing, is swallowed and the colours are left
        // as they are. With tipoCliente 0 neither branch runs.
        try {
            if( tipoCliente == 1 ){
                text2.setTextColor(getResources().getColor(R.color.white));
                cardCliente.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));

                text1.setTextColor(getResources().getColor(R.color.colorPrimary));
                cardColaborador.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));
            }

            if( tipoCliente == 2 ){
                text2.setTextColor(getResources().getColor(R.color.colorPrimary));
                cardCliente.setCardBackgroundColor(getResources().getColor(R.color.colorPrimaryLight));

                text1.setTextColor(getResources().getColor(R.color.white));
                cardColaborador.setCardBackgroundColor(getResources().getColor(R.color.colorAccent));
            }
        } catch (Exception e){}
    }

    @Override
    public void onNext() {
        super.onNext();
        // Runs after super.onNext; this static copy is how the choice reaches code outside this
        // step.
        VentaUtils.tipoCliente = tipoCliente;
    }

    @Override
    public void onPrevious() {
        System.out.println("onPrevious");
    }

    @Override
    public boolean nextIf() {
        // Returns false while tipoCliente is 0, which keeps the user on this step; error()
        // supplies the message.
        return checkValidation();
    }


    public boolean checkValidation() {
        return tipoCliente != 0;
    }


    @Override
    public String error() {
        return "<b>Favor, Seleccione el tipo de Cliente</b>";
    }


    @Override
    public boolean isOptional() {
        // The step is mandatory, so a nonzero tipoCliente is the only way past it.
        return false;
    }

    @Override
    public String optional() {
        return "You can skip";
    }
}
