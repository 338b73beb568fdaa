/*
 * Collects the applicant's monthly income and expense amounts for the credit application, shows a
 * total of each and writes every amount into the shared MainStepper.solicitud. Each amount field
 * gets a number-format text watcher. When a field loses focus, the four income fields trigger
 * calcularIngreso and the five expense fields trigger calcularEgreso. Both methods rebuild their
 * total from all their fields, so the order of editing does not matter. onNext recomputes both
 * totals and stores them as text, and nextIf accepts the step only when salary and family expenses
 * are filled and both last-computed totals are nonzero.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.HashMap;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.activities.MainStepper;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class Step3Ingresos extends AbstractStep {


    private HashMap<String, String> mapAux;
    private HashMap<String, String> map = new HashMap<>();
    ArrayAdapter<String> viiviendaAdapter;
    ArrayAdapter<String> educacionAdapter;
    ArrayAdapter<String> frecuenciaAdapter;
    private TextView ingresos, egresos;
    private EditText sueldo, honorarios, sueldoConyuge, otrosIngresos, alquiler, cuotas, cuotasConerciales, gastos, otrosEgresos;

    /**
     * Stored under the CLICK key by onSaveInstanceState.
     */
    private int i = 1;
    private static final String CLICK = "click";

    /**
     * Totals from the most recent calcularIngreso and calcularEgreso calls. Both start at 0 and
     * checkValidation reads them, so they stay 0 until a field loses focus or onNext runs.
     */
    int auxIngresos = 0;
    int auxEgresos = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,final Bundle savedInstanceState) {
        final View view =  inflater.inflate(R.layout.step3_ingresos_layout,container,false);
        ingresos = (TextView)view.findViewById(R.id.step4TotalI);
        egresos = (TextView)view.findViewById(R.id.step4TotalE);

        sueldo = (EditText)view.findViewById(R.id.step4sueldo);
        honorarios = (EditText)view.findViewById(R.id.step4Honorarios);
        sueldoConyuge = (EditText)view.findViewById(R.id.step4IngresosC);
        otrosIngresos = (EditText)view.findViewById(R.id.step4OtrosI);
        alquiler = (EditText)view.findViewById(R.id.step4Alquiler);
        cuotas = (EditText)view.findViewById(R.id.step4Cuotas);
        cuotasConerciales = (EditText)view.findViewById(R.id.step4CuotasComerciales);
        gastos = (EditText)view.findViewById(R.id.step4Gastos);
        otrosEgresos = (EditText)view.findViewById(R.id.step4OtrosE);

        // Every amount field gets the same formatting watcher. The parsing code below removes each
        // '.' before converting, so text with dots still parses.
        sueldo.addTextChangedListener(Utilities.numberFormat(sueldo));
        honorarios.addTextChangedListener(Utilities.numberFormat(honorarios));
        sueldoConyuge.addTextChangedListener(Utilities.numberFormat(sueldoConyuge));
        otrosIngresos.addTextChangedListener(Utilities.numberFormat(otrosIngresos));
        alquiler.addTextChangedListener(Utilities.numberFormat(alquiler));
        cuotas.addTextChangedListener(Utilities.numberFormat(cuotas));
        cuotasConerciales.addTextChangedListener(Utilities.numberFormat(cuotasConerciales));
        gastos.addTextChangedListener(Utilities.numberFormat(gastos));
        otrosEgresos.addTextChangedListener(Utilities.numberFormat(otrosEgresos));

        // Totals update when a field loses focus, not on each keystroke. Income fields call
        // calcularIngreso.
        sueldo.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularIngreso();
                }
            }
        });
        honorarios.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularIngreso();
                }
            }
        });
        sueldoConyuge.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularIngreso();
                }
            }
        });
        otrosIngresos.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularIngreso();
                }
            }
        });
        // Expense fields call calcularEgreso instead. Each call rereads every expense field, so it
        // does not matter which one lost focus.
        alquiler.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularEgreso();
                }
            }
        });
        otrosEgresos.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularEgreso();
                }
            }
        });
        cuotas.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularEgreso();
                }
            }
        });
        cuotasConerciales.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularEgreso();
                }
            }
        });
        gastos.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(!hasFocus){
                    calcularEgreso();
                }
            }
        });

        return  view;
    }

    /**
     * Recomputes the expense total from zero on every call. An empty field adds nothing and clears
     * its amount in solicitud.
     */
    public void calcularEgreso() {
        auxEgresos = 0;

        // Example: alquiler '1.200.000' becomes '1200000', adds 1200000 to the total and is stored
        // as 1200000.0. Integer.parseInt throws NumberFormatException when the stripped text is
        // not a whole number or exceeds 2147483647, and the calculation stops there.
        if (alquiler.getText().toString().trim().length() > 0) {
            auxEgresos += Integer.parseInt(alquiler.getText().toString().trim().replace(".", ""));

            MainStepper.solicitud.setAlquiler(Double.parseDouble(alquiler.getText().toString().replace(".", "")));
        } else {
            MainStepper.solicitud.setAlquiler(null);
        }

        if (otrosEgresos.getText().toString().trim().length() > 0) {
            auxEgresos += Integer.parseInt(otrosEgresos.getText().toString().trim().replace(".", ""));

            MainStepper.solicitud.setOtrosEgresos(Double.parseDouble(otrosEgresos.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setOtrosEgresos(null);
        }
        if (cuotas.getText().toString().trim().length() > 0) {
            auxEgresos += Integer.parseInt(cuotas.getText().toString().trim().replace(".", ""));
            MainStepper.solicitud.setCuotas(Double.parseDouble(cuotas.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setCuotas(null);
        }
        if (cuotasConerciales.getText().toString().trim().length() > 0) {
            auxEgresos += Integer.parseInt(cuotasConerciales.getText().toString().trim().replace(".", ""));
            MainStepper.solicitud.setCuotasComerciales(Double.parseDouble(cuotasConerciales.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setCuotasComerciales(null);
        }
        if (gastos.getText().toString().trim().length() > 0) {
            auxEgresos += Integer.parseInt(gastos.getText().toString().trim().replace(".", ""));
            MainStepper.solicitud.setGastosFamiliares(Double.parseDouble(gastos.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setGastosFamiliares(null);
        }
        // The displayed text is formatted by Utilities from the int sum. For example, alquiler
        // 1200000 plus gastos 800000 is formatted from 2000000.
        egresos.setText(Utilities.toStringFromIntWithFormat(auxEgresos));
    }

    /**
     * Follows the same pattern as calcularEgreso for the four income fields. It resets
     * auxIngresos, adds each non-empty field with dots removed, stores it in solicitud or sets it
     * to null when empty, then shows the formatted total. Example: sueldo '2.000.000' and
     * otrosIngresos '500.000' with the other two empty give 2500000, and honorarios and
     * ingresosConyuge become null.
     */
    public void calcularIngreso() {
        auxIngresos = 0;

        if (sueldo.getText().toString().trim().length() > 0) {
            auxIngresos += Integer.parseInt(sueldo.getText().toString().trim().replace(".", ""));
            MainStepper.solicitud.setSueldo(Double.parseDouble(sueldo.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setSueldo(null);
        }

        if (honorarios.getText().toString().trim().length() > 0) {
            auxIngresos += Integer.parseInt(honorarios.getText().toString().trim().replace(".", ""));
            MainStepper.solicitud.setHonorarios(Double.parseDouble(honorarios.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setHonorarios(null);
        }
        if (sueldoConyuge.getText().toString().trim().length() > 0) {
            auxIngresos += Integer.parseInt(sueldoConyuge.getText().toString().trim().replace(".", ""));
            MainStepper.solicitud.setIngresosConyuge(Double.parseDouble(sueldoConyuge.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setIngresosConyuge(null);
        }
        if (otrosIngresos.getText().toString().trim().length() > 0) {
            auxIngresos += Integer.parseInt(otrosIngresos.getText().toString().trim().replace(".", ""));
            MainStepper.solicitud.setOtrosIngresos(Double.parseDouble(otrosIngresos.getText().toString().replace(".", "")));

        } else {
            MainStepper.solicitud.setOtrosIngresos(null);
        }
        ingresos.setText(Utilities.toStringFromIntWithFormat(auxIngresos));
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores i in the saved state under the CLICK key.
        outState.putInt(CLICK, i);
    }

    @Override
    public String name() {
        // The title is 'Tab ' plus the position argument, or 'Tab 0' when none was given. For
        // example, position 3 gives 'Tab 3'.
        return "Tab " + getArguments().getInt("position",0);
    }

    @Override
    public void onNext() {
        // Recomputes both totals, so a value typed into a field that never lost focus is still
        // summed and stored before leaving the step.
        calcularEgreso();
        calcularIngreso();
        // The totals are stored as the formatted text shown in the TextViews, not as numbers.
        MainStepper.solicitud.setTotIngresos(ingresos.getText().toString());
        MainStepper.solicitud.setTotEgresos(egresos.getText().toString());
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
        // The stepper advances only when this returns true. error() supplies the message shown
        // when it refuses.
        return checkValidation();

    }

    @Override
    public String error() {
        // Wraps the complete_campos string resource in bold tags.
        return "<b>"+ getResources().getString(R.string.complete_campos) +"</b>";
    }

    private boolean checkValidation() {
        // Every check runs even after one fails, so hasText is called on both sueldo and gastos
        // each time.
        boolean ret = true;

        if (!Validation.hasText(sueldo))
            ret = false;
        if (!Validation.hasText(gastos))
            ret = false;
        // The totals come from the last calculation. Example: gastos '0' has text, but it makes
        // auxEgresos 0 when it is the only expense, and the step fails.
        if (auxEgresos==0)
            ret = false;
        if (auxIngresos==0)
            ret = false;

        return ret;
    }

    @Override
    public String optional() {
        // Text for skipping, although isOptional returns false for this step.
        return "You can skip";
    }

}
