package py.org.fundacionparaguaya.fupapptransacional;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.ErrorActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest extends PruebaApp {

    /** El informe que ExceptionHandler arma y pasa a ErrorActivity. */
    private static Intent informe(String error) {
        return new Intent(RuntimeEnvironment.getApplication(), ErrorActivity.class).putExtra("error", error);
    }

    @Test
    public void elInformeDeErrorSeEnviaYVolverCierraLaSesion() {
        ingresar("jperez", "clave123");
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, informe("NullPointerException en PruebaPantalla")).setup().get();
        esperarCorreo("NullPointerException en PruebaPantalla");

        click(error, R.id.errorVolver);
        abrirSiguiente(error, LoginActivity.class);
        assertEquals("error", CredentialValues.getAccessTokenString());
    }

    @Test
    public void sinConexionElInformeQuedaGuardado() {
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(red).setActiveNetworkInfo(null);
        ErrorActivity error = Robolectric.buildActivity(ErrorActivity.class, informe("Fallo sin red")).setup().get();
        assertEquals("Fallo sin red", DaoFactory.getErrorLog().getAll().get(0).getLog());

        click(error, R.id.errorVolver);
        abrirSiguiente(error, LoginActivity.class);
    }
}
