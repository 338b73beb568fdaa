package py.org.fundacionparaguaya.fupapptransacional;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PruebaApp {

    @Test
    public void ingresaYMuestraElInicio() {
        HomeActivity home = ingresar("jperez", "clave123");
        assertEquals("Juan Carlos Pérez Benítez", ((TextView) home.findViewById(R.id.textViewName)).getText().toString());
        assertTrue(((TextView) home.findViewById(R.id.textViewAntiguedad)).getText().toString().startsWith("Miembro desde: "));
    }
}
