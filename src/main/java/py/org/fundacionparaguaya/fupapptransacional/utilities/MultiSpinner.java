/*
 * A Spinner whose adapter always holds one string, the checked items joined by commas, so the
 * closed spinner shows the current choice. Tapping opens a multi-choice dialog over items. Each
 * check change writes straight into elegidos and redraws that string. setItems must come before
 * setSelection, because it resizes elegidos to match items and clears every choice.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import java.util.Arrays;
import java.util.List;

/**
 * Spinner de varias opciones: al tocarlo abre una lista con casillas, y muestra las elegidas
 * separadas por comas.
 */
public class MultiSpinner extends Spinner implements DialogInterface.OnMultiChoiceClickListener {

    private List<String> items = Arrays.asList();
    private boolean[] elegidos = new boolean[0];
    private final ArrayAdapter<String> texto;

    public MultiSpinner(Context context, AttributeSet attrs) {
        super(context, attrs);
        texto = new ArrayAdapter<>(context, android.R.layout.simple_spinner_item);
        setAdapter(texto);
    }

    public void setItems(List<String> items) {
        this.items = items;
        // The new array starts all false, with its indexes lined up with items.
        elegidos = new boolean[items.size()];
        mostrar();
    }

    /** Marca los items dados (los que no estan en la lista se ignoran) y desmarca los demas. */
    public void setSelection(String[] valores) {
        Arrays.fill(elegidos, false);
        for (String valor : valores) {
            // Values are trimmed so text split on ", " still matches, and only the first equal
            // item is marked.
            int i = items.indexOf(valor.trim());
            if (i >= 0) {
                elegidos[i] = true;
            }
        }
        mostrar();
    }

    public String getSelectedItemsAsString() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < elegidos.length; i++) {
            if (elegidos[i]) {
                // The comma goes only before later picks: checking items 0 and 2 of [A, B, C]
                // gives "A,C".
                sb.append(sb.length() > 0 ? "," : "").append(items.get(i));
            }
        }
        return sb.toString();
    }

    @Override
    public boolean performClick() {
        // The dialog gets a copy of elegidos for its check state while onClick updates the real
        // array, so each change applies at once and OK only closes the dialog.
        new AlertDialog.Builder(getContext())
                .setMultiChoiceItems(items.toArray(new String[0]), elegidos.clone(), this)
                .setPositiveButton(android.R.string.ok, null)
                .show();
        // super is not called, so the Spinner's own dropdown never opens.
        return true;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        elegidos[which] = isChecked;
        mostrar();
    }

    private void mostrar() {
        // Clearing first keeps the adapter at exactly one entry.
        texto.clear();
        texto.add(getSelectedItemsAsString());
    }
}
