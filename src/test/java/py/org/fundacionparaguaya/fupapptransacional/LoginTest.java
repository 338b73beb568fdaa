/*
 * Robolectric tests for the login screen. They cover password entry, fingerprint entry,
 * remembering the user, profile choice, changing a temporary password, access requests, the
 * first-run intro and the forced-update notice. State carries between steps through the shared
 * preferences from prefs(), the static CredentialValues and the fake server's store. Several
 * checks poll with esperar because the results arrive after the click.
 * pideActualizarSiHayUnaVersionNueva changes the server's config and puts it back in a finally
 * block.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Dialog;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;

import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.IntroActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginTest extends PruebaApp {

    @Test
    public void ingresaYMuestraElInicio() {
        HomeActivity home = ingresar("jperez", "clave123");
        assertEquals("Juan Carlos Pérez Benítez", texto(home, R.id.textViewName));
        assertEquals("Casa Matriz", texto(home, R.id.textViewSucursal));
        // The joining date must be shown as four, two and two digits separated by dashes, after
        // the fixed label.
        assertTrue(texto(home, R.id.textViewAntiguedad).matches("Miembro desde: \\d{4}-\\d{2}-\\d{2}"));
        // Todas las tarjetas menos la de vehiculos, que jperez no tiene habilitados.
        assertEquals(30, ((RecyclerView) home.findViewById(R.id.rvListInicio)).getAdapter().getItemCount());
    }

    @Test
    public void credencialesIncompletasOIncorrectasNoIngresan() {
        final LoginActivity login = abrirLogin().get();
        final ActionProcessButton boton = login.findViewById(R.id.loginAcceder);

        escribir(login, R.id.loginUsuario, "jperez");
        click(login, R.id.loginAcceder);
        // With only the user filled in, progress stays at 0 and the password field carries an
        // error, meaning no login attempt began.
        assertEquals(0, boton.getProgress());
        assertTrue(((EditText) login.findViewById(R.id.loginPwd)).getError() != null);

        escribir(login, R.id.loginPwd, "equivocada");
        click(login, R.id.loginAcceder);
        // A wrong password drives the ActionProcessButton to -1, its error state, and leaves
        // "error" as the stored access token string.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return boton.getProgress() == -1;
            }
        });
        assertEquals("error", CredentialValues.getAccessTokenString());
    }

    @Test
    public void ingresaConLaHuellaGuardada() {
        // Opening the login screen with a saved password and an enrolled fingerprint shows the
        // fingerprint dialog at once.
        ShadowFingerprintManager lector = huellaGuardada("clave123");

        LoginActivity login = abrirLogin().get();
        MaterialDialog huella = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(huella.isShowing());

        // Idling the main looper delivers the failure callback before the dialog's message is
        // read.
        lector.authenticationFails();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("No se puede reconocer su huella digital. Inténtalo de nuevo.",
                ((TextView) huella.getCustomView().findViewById(R.id.textHuella)).getText().toString());

        // A successful read must lead to HomeActivity without typing anything.
        lector.authenticationSucceeds();
        abrirSiguiente(login, HomeActivity.class);
    }

    @Test
    public void laHuellaConUnaClaveGuardadaVencidaNoReintentaSinFin() {
        // The saved password is "vieja1234", which the server does not accept. The test passes
        // only if the button ends in the error state with token "error".
        ShadowFingerprintManager lector = huellaGuardada("vieja1234");
        final ActionProcessButton boton = abrirLogin().get().findViewById(R.id.loginAcceder);

        lector.authenticationSucceeds();
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return boton.getProgress() == -1;
            }
        });
        assertEquals("error", CredentialValues.getAccessTokenString());
    }

    @Test
    public void recuerdaElUsuario() {
        LoginActivity login = abrirLogin().get();
        escribir(login, R.id.loginUsuario, "mgonzalez");
        // Tapping loginRecordar stores the typed user, so a freshly opened login screen starts
        // with it filled in.
        click(login, R.id.loginRecordar);
        login = abrirLogin().get();
        assertEquals("mgonzalez", texto(login, R.id.loginUsuario));

        // A second tap on the new screen clears the stored user, and the screen opened next starts
        // empty.
        click(login, R.id.loginRecordar);
        assertEquals("", texto(abrirLogin().get(), R.id.loginUsuario));
    }

    @Test
    public void eligeUnoDeSusPerfiles() {
        // Index 1 picks the second profile. The drawer has one extra row in front of the menu
        // entries, the home row that abrir in MicrofinanzasTest also skips.
        HomeActivity home = ingresarConPerfil("mgonzalez", "clave123", 1);
        assertEquals("JEFE DE SUCURSAL", CredentialValues.getLoginData().getPerfilactual().getDescripcion());
        RecyclerView drawer = home.findViewById(R.id.recyclerViewDrawer1);
        assertEquals(1 + CredentialValues.getMenues().size(), drawer.getAdapter().getItemCount());
        assertEquals("Franquicia", CredentialValues.getMenues().get(0).getDescripcion());
    }

    @Test
    public void cambiaLaClaveTemporal() {
        LoginActivity login = abrirLogin().get();
        // rbenitez logs in with a temporary password, which brings up the change dialog.
        // Mismatched and short passwords show a toast and keep that same dialog. Matching
        // passwords replace it with a "log in again" dialog.
        MaterialDialog cambio = pedirCambioDeClave(login);
        confirmarClaves(cambio, "nueva1234", "otra1234");
        esperarToast("Las contraseñas no coinciden");

        // Una clave corta no llega al servidor: se avisa al usuario y el dialogo sigue abierto.
        confirmarClaves(cambio, "corta", "corta");
        esperarToast("Debe tener al menos 8 caracteres");

        confirmarClaves(cambio, "nueva1234", "nueva1234");
        esperarOtroDialogo(cambio);
        assertEquals("Favor vuelva a ingresar con la nueva contraseña", contenido());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        abrirSiguiente(login, LoginActivity.class);

        // After the change the new password logs in and the old temporary one is rejected.
        ingresar("rbenitez", "nueva1234");
        ingresoRechazado("rbenitez", "temporal");
    }

    /** Guarda la clave de jperez para la huella y deja un lector con una huella registrada. */
    private static ShadowFingerprintManager huellaGuardada(String clave) {
        // commit() writes synchronously, so the LoginActivity opened next already sees "user" and
        // "user-pass".
        prefs().edit().putString("user", "jperez").putString("user-pass", clave).commit();
        ShadowFingerprintManager lector = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(FingerprintManager.class));
        lector.setIsHardwareDetected(true);
        // One enrolled fingerprint together with detected hardware is the combination under which
        // the login screen offers the fingerprint dialog.
        lector.setDefaultFingerprints(1);
        return lector;
    }

    private static MaterialDialog pedirCambioDeClave(LoginActivity login) {
        acceder(login, "rbenitez", "temporal");
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog ultimo = ShadowDialog.getLatestDialog();
                // The change dialog is recognized by its PwdUno field; the null check covers the
                // time before any dialog has been shown.
                return ultimo != null && ultimo.isShowing() && ultimo.findViewById(R.id.PwdUno) != null;
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }


    @Test
    public void solicitaAccesoSoloSiNoLoTiene() {
        LoginActivity login = abrirLogin().get();
        escribir(login, R.id.loginUsuario, "lortiz");
        // A user without access gets a toast and an email with the request; jperez, who already
        // has access, gets a dialog instead.
        click(login, R.id.loginSolicitar);
        esperarToast("Solicitud enviada. En breve nos comunicaremos con UD.");
        esperarCorreo("El usuario lortiz esta solicitando acceso");

        escribir(login, R.id.loginUsuario, "jperez");
        click(login, R.id.loginSolicitar);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog ultimo = ShadowDialog.getLatestDialog();
                // instanceof also rejects null, so this is false until some dialog exists.
                return ultimo instanceof MaterialDialog && ((MaterialDialog) ultimo).getTitleView().getText().toString().equals("Ud. ya tiene acceso!");
            }
        });
    }

    @Test
    public void muestraLaBienvenidaSoloLaPrimeraVez() {
        // Forcing isFirstRun makes the login screen start IntroActivity; the intro keeps its
        // slides in the static list, so the count is checked again after recreate.
        prefs().edit().putBoolean("isFirstRun", true).commit();
        LoginActivity login = abrirLogin().get();
        ActivityController<IntroActivity> intro = controlarSiguiente(login, IntroActivity.class);
        assertEquals(3, IntroActivity.list.size());
        // Girar la pantalla vuelve a crear la bienvenida con las mismas diapositivas.
        intro.recreate();
        assertEquals(3, IntroActivity.list.size());
        intro.get().finish();

        ingresar("jperez", "clave123");
        login = abrirLogin().get();
        Intent siguiente;
        // Every intent the new login screen started is drained. Each one must have no explicit
        // component, so no intro or other specific activity is launched after the first run.
        while ((siguiente = shadowOf(login).getNextStartedActivity()) != null) {
            assertTrue(siguiente.getComponent() == null);
        }
    }

    @Test
    public void pideActualizarSiHayUnaVersionNueva() {
        // Config edits run under the store's monitor, the same object other code here locks on, so
        // they do not interleave with it.
        synchronized (servidor.getStore()) {
            servidor.getStore().objeto("config").addProperty("versionApp", "1.7.0");
        }
        try {
            LoginActivity login = abrirLogin().get();
            MaterialDialog aviso = (MaterialDialog) ShadowDialog.getLatestDialog();
            assertEquals(login.getString(R.string.version_antigua), aviso.getTitleView().getText().toString());
            // The update notice cannot be dismissed, and the user field is disabled, which blocks
            // login.
            assertFalse(shadowOf(aviso).isCancelable());
            assertFalse(login.findViewById(R.id.loginUsuario).isEnabled());

            // Las partes de la version se comparan como numeros: 1.6.3 es anterior a 1.6.29.
            synchronized (servidor.getStore()) {
                servidor.getStore().objeto("config").addProperty("versionApp", "1.6.3");
            }
            assertTrue(abrirLogin().get().findViewById(R.id.loginUsuario).isEnabled());
        } finally {
            // The version is put back to 1.6.29 even when an assertion fails, so later tests in
            // the process see that value.
            synchronized (servidor.getStore()) {
                servidor.getStore().objeto("config").addProperty("versionApp", "1.6.29");
            }
        }
    }
}
