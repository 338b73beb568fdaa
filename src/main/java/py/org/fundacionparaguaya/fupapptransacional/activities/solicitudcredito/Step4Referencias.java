/*
 * Collects the names and phone numbers of two personal references for the credit application.
 * onNext copies the six fields into the shared MainStepper.solicitud. nextIf accepts the step only
 * when both names are filled and each reference has at least a landline or a mobile number.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.HashMap;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.MainStepper;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class Step4Referencias extends AbstractStep {


    private EditText nombre1;
    private EditText nombre2;
    private EditText telefono1;
    private EditText telefono2;
    private EditText celular1;
    private EditText celular2;
    private HashMap<String, String> mapAux;
    private HashMap<String, String> map = new HashMap<>();

    /**
     * Stored under the CLICK key by onSaveInstanceState.
     */
    private int i = 1;
    private static final String CLICK = "click";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        final View view =  inflater.inflate(R.layout.step4_referencias_layout,container,false);

        nombre1 = (EditText)view.findViewById(R.id.step5Nombre1);
        nombre2 = (EditText)view.findViewById(R.id.step5Nombre2);
        telefono1 = (EditText)view.findViewById(R.id.step5Telefono1);
        telefono2 = (EditText)view.findViewById(R.id.step5Telefono2);
        celular1 = (EditText)view.findViewById(R.id.step5Celular1);
        celular2 = (EditText)view.findViewById(R.id.step5Celular2);

        return  view;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt(CLICK, i);
    }

    @Override
    public String name() {
        // The title is 'Tab ' plus the position argument, defaulting to 0.
        return "Tab " + getArguments().getInt("position",0);
    }

    @Override
    public void onNext() {
        // Names are always stored, even when empty. A blank phone number is stored as null, so it
        // clears any value set earlier.
        MainStepper.solicitud.setReferencia1(nombre1.getText().toString());
        MainStepper.solicitud.setReferencia2(nombre2.getText().toString());

        // length() is checked without trimming, so a field holding only spaces is stored as is
        // rather than as null.
        MainStepper.solicitud.setReferencia1Telefono(telefono1.getText().length()>0 ? telefono1.getText().toString() : null);
        MainStepper.solicitud.setReferencia2Telefono(telefono2.getText().length()>0 ? telefono2.getText().toString() : null);
        MainStepper.solicitud.setReferencia1Celular(celular1.getText().length()>0 ? celular1.getText().toString() : null);
        MainStepper.solicitud.setReferencia2Celular(celular2.getText().length()>0 ? celular2.getText().toString() : null);

        System.out.println(("onNext"));
    }

    @Override
    public void onPrevious() {
        System.out.println(("onPrevious"));
    }

    @Override
    public boolean isOptional() {
        return false;
    }

    @Override
    public void onStepVisible() {
    }

    @Override
    public boolean nextIf() {
        return checkValidation();

    }

    @Override
    public String error() {
        return "<b>"+ getResources().getString(R.string.complete_campos) +"</b>";
    }

    private boolean checkValidation() {
        // All checks run, so every required field is checked even after an earlier one fails.
        boolean ret = true;
        if (!Validation.hasText(nombre1))
            ret = false;
        if (!Validation.hasText(nombre2))
            ret = false;
        // Each reference needs one number, phone or mobile. When at least one has text, the error
        // marks on both are cleared so the empty partner field is not flagged. Example: telefono1
        // empty and celular1 filled passes and clears both marks.
        if (!Validation.hasText(telefono1) && !Validation.hasText(celular1))
            ret = false;
        else {
            telefono1.setError(null);
            celular1.setError(null);
        }
        // Applies the same rule to the second reference.
        if (!Validation.hasText(telefono2) && !Validation.hasText(celular2))
            ret = false;
        else {
            telefono2.setError(null);
            celular2.setError(null);
        }

        return ret;
    }

    @Override
    public String optional() {
        // Text for skipping, although isOptional returns false.
        return "You can skip";
    }
}
