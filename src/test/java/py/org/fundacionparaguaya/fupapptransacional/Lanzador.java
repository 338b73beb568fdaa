/*
 * A runner, not an assertion test, that opens the login screen under Robolectric with native
 * graphics. It drains the main looper, prints every visible TextView's text, renders the decor
 * view into a bitmap and writes it as PNG to the working directory.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;

import static org.robolectric.Shadows.shadowOf;

/**
 * Arranque de la app (no es una prueba): el servidor sustituto en este equipo y LoginActivity
 * bajo Robolectric. Imprime los textos de la pantalla y guarda una captura en login.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Lanzador extends PruebaApp {

    @Test
    public void arrancar() throws Exception {
        LoginActivity login = abrirLogin().get();
        // Pending main-looper work runs first so the layout has a size; Bitmap.createBitmap throws
        // on a zero width or height.
        shadowOf(Looper.getMainLooper()).idle();
        View decor = login.getWindow().getDecorView();
        imprimirTextos(decor);
        Bitmap captura = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(captura));
        try (FileOutputStream salida = new FileOutputStream("login.png")) {
            // PNG is lossless, so the quality value 100 has no effect on the output.
            captura.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
        System.out.println("Captura: login.png");
    }

    /**
     * Recursive walk in which an INVISIBLE or GONE view cuts off its whole subtree, so texts
     * inside hidden containers are never printed.
     */
    private static void imprimirTextos(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView texto = (TextView) view;
            // An empty text prints the hint in parentheses instead; a missing hint prints as
            // "(null)" through string concatenation.
            String valor = texto.getText().length() > 0 ? texto.getText().toString() : "(" + texto.getHint() + ")";
            System.out.println("[" + view.getClass().getSimpleName() + "] " + valor);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                imprimirTextos(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
