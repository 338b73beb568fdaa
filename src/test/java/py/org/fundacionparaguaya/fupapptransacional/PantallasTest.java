package py.org.fundacionparaguaya.fupapptransacional;

import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.security.Permission;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.ErrorActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PantallasTest extends PruebaApp {

    @Test
    public void elInformeDeErrorSeEnviaYVolverCierraLaSesion() {
        ErrorActivity error = fallar(ingresar("jperez", "clave123"), new NullPointerException("en PruebaPantalla"));
        esperarCorreo("java.lang.NullPointerException: en PruebaPantalla");

        click(error, R.id.errorVolver);
        abrirSiguiente(error, LoginActivity.class);
        assertEquals("error", CredentialValues.getAccessTokenString());
    }

    @Test
    public void sinConexionElInformeQuedaGuardado() {
        HomeActivity home = ingresar("jperez", "clave123");
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(red).setActiveNetworkInfo(null);
        ErrorActivity error = fallar(home, new IllegalStateException("Fallo sin red"));
        assertTrue(DaoFactory.getErrorLog().getAll().get(0).getLog().contains("java.lang.IllegalStateException: Fallo sin red"));

        click(error, R.id.errorVolver);
        abrirSiguiente(error, LoginActivity.class);
    }

    /**
     * Una excepcion sin atrapar llega al ExceptionHandler que instalo la pantalla, que abre
     * ErrorActivity y termina el proceso: aqui su System.exit se rechaza para que siga la prueba.
     */
    private static ErrorActivity fallar(HomeActivity home, Throwable excepcion) {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permiso) {
                if (permiso.getName().startsWith("exitVM")) {
                    throw new SecurityException(permiso.getName());
                }
            }
        });
        try {
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), excepcion);
            fail("El proceso debia terminar");
        } catch (SecurityException salida) {
            assertEquals("exitVM.10", salida.getMessage());
        } finally {
            System.setSecurityManager(null);
        }
        return abrirSiguiente(home, ErrorActivity.class);
    }
}
