package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Clase para limitar el rango de los numeros ingresados en un EditText
 */
public class InputFilterMinMax implements InputFilter{
    private int min;
    private int max;

    public InputFilterMinMax(int min, int max) {
        this.min = min;
        this.max = max;
    }

    /**
     * Both strings must parse as int, or the constructor throws NumberFormatException.
     */
    public InputFilterMinMax(String min, String max) {
        this.min = Integer.parseInt(min);
        this.max = Integer.parseInt(max);
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // Checks the text as it would read after the edit, e.g. "1" then typing "5"
            // checks 15. Unparsable input is dropped by returning "". Returning null keeps the
            // edit.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString()
                    + source.subSequence(start, end).toString()
                    + dest.subSequence(dend, dest.length()).toString());
            if (isInRange(min, max, input))
                return null;
        } catch (NumberFormatException nfe) { }
        return "";
    }

    private boolean isInRange(int min, int max, int input) {
        // Bounds may be passed in either order, and both are inclusive.
        return max > min ? input >= min && input <= max : input >= max && input <= min;
    }
}
