package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.content.Context;
import android.widget.EditText;

/**
 * Validaciones de campos de formulario: marcan el error en el campo y devuelven el resultado.
 */
public class Validation {

    private static final String REQUERIDO = "Campo requerido";

    public static boolean hasText(EditText editText) {
        editText.setError(null);
        if (editText.getText().toString().trim().length() == 0) {
            editText.setError(REQUERIDO);
            return false;
        }
        return true;
    }

    public static boolean minLenght(EditText editText, int minimo, Context context) {
        editText.setError(null);
        if (editText.getText().toString().trim().length() < minimo) {
            editText.setError("Debe tener al menos " + minimo + " caracteres");
            return false;
        }
        return true;
    }
}
