/*
 * Robolectric tests of what the app does with an uncaught exception. The handler opens
 * ErrorActivity and mails a report. With no network, the report is stored in the DaoFactory error
 * log, and the Sincronizar screen sends it later. When mail cannot be sent, the report stays in
 * the log even after a sync. The fallar helper drives the default uncaught-exception handler
 * directly and blocks its process exit, so the test survives. The esperarSincronizado helper must
 * be called right after a sync is started, because it expects the newest dialog to be that sync's
 * progress dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.security.Permission;
import java.util.concurrent.Callable;

import jakarta.mail.internet.MimeMessage;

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

    /**
     * Position of the Sincronizar entry in recyclerViewDrawer1, as passed to tocarItem.
     */
    private static final int SINCRONIZAR = 2;

    @Test
    public void elInformeDeErrorSeEnviaYVolverCierraLaSesion() {
        ErrorActivity error = fallar(ingresar("jperez", "clave123"), new NullPointerException("en PruebaPantalla"));
        // The mail body is expected to contain the Throwable's "class: message" text.
        esperarCorreo("java.lang.NullPointerException: en PruebaPantalla");

        click(error, R.id.errorVolver);
        abrirSiguiente(error, LoginActivity.class);
        // After going back to login, the stored access token string reads "error".
        assertEquals("error", CredentialValues.getAccessTokenString());
    }

    @Test
    public void sinConexionElInformeQuedaGuardadoYSincronizarLoEnvia() throws Exception {
        HomeActivity home = ingresar("jperez", "clave123");
        ConnectivityManager red = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network that is active now is saved, so it can be restored after the offline part.
        NetworkInfo conectada = red.getActiveNetworkInfo();
        // Setting the active network to null makes the device look offline when the crash is
        // handled.
        shadowOf(red).setActiveNetworkInfo(null);
        ErrorActivity error = fallar(home, new IllegalStateException("Fallo sin red"));
        // Offline, the report goes to the error log instead of out by mail, and its first entry
        // carries the exception text.
        assertTrue(DaoFactory.getErrorLog().getAll().get(0).getLog().contains("java.lang.IllegalStateException: Fallo sin red"));

        click(error, R.id.errorVolver);
        abrirSiguiente(error, LoginActivity.class);

        // Con red, Sincronizar con "Enviar" manda el informe guardado, y una segunda vez nada mas.
        shadowOf(red).setActiveNetworkInfo(conectada);
        HomeActivity otra = ingresar("jperez", "clave123");
        tocarItem(otra, R.id.recyclerViewDrawer1, SINCRONIZAR);
        // sync_enviar picks sending before btnSync starts the sync.
        click(otra, R.id.sync_enviar);
        click(otra, R.id.btnSync);
        esperarCorreo("java.lang.IllegalStateException: Fallo sin red");
        esperarSincronizado();
        // After the progress dialog closes, the sent report has been removed from the log.
        assertEquals(0, DaoFactory.getErrorLog().getAll().size());
        click(otra, R.id.btnSync);
        esperarSincronizado();
        // Counts the mails whose body mentions this failure. Exactly one means the second sync,
        // with an empty log, mailed nothing again.
        int enviados = 0;
        for (MimeMessage mensaje : correo.getMensajes()) {
            enviados += cuerpo(mensaje).contains("Fallo sin red") ? 1 : 0;
        }
        assertEquals(1, enviados);
    }

    @Test
    public void sinServidorDeCorreoElInformeQuedaGuardadoAunqueSeSincronice() throws Exception {
        HomeActivity home = ingresar("jperez", "clave123");
        // Everything from the crash to the end of the sync runs inside the block given to
        // sinCorreo.
        sinCorreo(() -> {
            fallar(home, new IllegalStateException("Fallo sin correo"));
            // Waits for the single log entry before syncing, so the sync has something to try to
            // send.
            esperar(() -> DaoFactory.getErrorLog().getAll().size() == 1);
            HomeActivity otra = ingresar("jperez", "clave123");
            tocarItem(otra, R.id.recyclerViewDrawer1, SINCRONIZAR);
            click(otra, R.id.sync_enviar);
            click(otra, R.id.btnSync);
            esperarSincronizado();
        });
        // The failed send leaves the one report in the log.
        assertEquals(1, DaoFactory.getErrorLog().getAll().size());
    }

    /** Espera que el dialogo de progreso de Sincronizar se cierre. */
    private static void esperarSincronizado() {
        // Must run right after btnSync is clicked: the newest dialog has to be the sync's
        // ProgressDialog, or the assertion fails.
        final Dialog progreso = ShadowDialog.getLatestDialog();
        assertTrue(progreso instanceof ProgressDialog);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !progreso.isShowing();
            }
        });
    }

    /**
     * Una excepcion sin atrapar llega al ExceptionHandler que instalo la pantalla, que abre
     * ErrorActivity y termina el proceso: aqui su System.exit se rechaza para que siga la prueba.
     */
    private static ErrorActivity fallar(HomeActivity home, Throwable excepcion) {
        // Only permissions whose name starts with "exitVM" are refused, which is what System.exit
        // checks. Every other permission check is let through because nothing else is tested.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permiso) {
                if (permiso.getName().startsWith("exitVM")) {
                    throw new SecurityException(permiso.getName());
                }
            }
        });
        try {
            // The handler is called directly on the test thread instead of throwing, so its
            // System.exit call surfaces here as the SecurityException.
            Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), excepcion);
            // Reached only if the handler returns without trying to exit.
            fail("El proceso debia terminar");
        } catch (SecurityException salida) {
            // The permission name is "exitVM." followed by the exit status, so this checks that
            // the handler calls System.exit(10).
            assertEquals("exitVM.10", salida.getMessage());
        } finally {
            // Removing the manager in finally keeps it from outliving this call, even when an
            // assertion above fails.
            System.setSecurityManager(null);
        }
        // ErrorActivity has to be the next activity started from home.
        return abrirSiguiente(home, ErrorActivity.class);
    }
}
