package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.content.Context;
import android.widget.EditText;

/**
 * Validaciones de campos de formulario: avisan del error y devuelven el resultado.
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

    public static boolean isEmailAddress(String correo) {
        return android.util.Patterns.EMAIL_ADDRESS.matcher(correo).matches();
    }

    /**
     * Avisa con un Toast, asi se puede llamar desde cualquier hilo.
     */
    public static boolean minLenght(EditText editText, int minimo, Context context) {
        if (editText.getText().toString().trim().length() < minimo) {
            Utilities.sendToast(context, "Debe tener al menos " + minimo + " caracteres", "warning");
            return false;
        }
        return true;
    }

    /**
     * Falso, con un aviso, si lo escrito no es un numero o es menor que minimo. Un campo vacio
     * pasa: de eso avisa hasText, y InfoEmpleadoCompraActivity las llama con el campo aun vacio.
     */
    public static boolean minValue(EditText editText, int minimo, Context context) {
        return enRango(editText, minimo, Integer.MAX_VALUE, "El valor mínimo es " + minimo, context);
    }

    public static boolean maxValue(EditText editText, int maximo, Context context) {
        return enRango(editText, Integer.MIN_VALUE, maximo, "El valor máximo es " + maximo, context);
    }

    private static boolean enRango(EditText editText, int minimo, int maximo, String aviso, Context context) {
        String texto = editText.getText().toString().trim();
        try {
            if (texto.isEmpty() || Integer.parseInt(texto) >= minimo && Integer.parseInt(texto) <= maximo) {
                return true;
            }
        } catch (NumberFormatException e) {
        }
        Utilities.sendToast(context, aviso, "warning");
        return false;
    }
}
