package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.util.Log;

/**
 * Mensajes de registro de la app, con una etiqueta por tipo.
 */
public class UtilLogger {

    private static final String TAG = "FUPAPP";

    public static void info(String mensaje) {
        Log.i(TAG, mensaje);
    }

    public static void error(String mensaje) {
        Log.e(TAG, mensaje);
    }

    public static void error(String mensaje, Exception e) {
        Log.e(TAG, mensaje, e);
    }

    public static void db(String mensaje) {
        Log.d(TAG + "-DB", mensaje);
    }
}
