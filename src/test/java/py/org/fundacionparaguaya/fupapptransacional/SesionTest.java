/*
 * Robolectric tests of the session actions reached from the home screen: changing the password,
 * logging out, and the about and share menu options. Each test logs in through the PruebaApp
 * helpers. It then either acts on the most recent dialog that ShadowDialog recorded or inspects
 * the next activity the home screen started. The password and logout tests check the server as
 * well as the app. They log in with the new and old password, or replay the old token over plain
 * HTTP.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Dialog;
import android.content.Intent;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.net.HttpURLConnection;
import java.net.URL;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SesionTest extends PruebaApp {

    /**
     * Item positions within the settings drawer list (R.id.recyclerViewDrawerSettings), passed to
     * tocarItem.
     */
    private static final int CAMBIAR_CLAVE = 0, CERRAR_SESION = 5;

    @Test
    public void cambiaLaClaveDesdeElMenu() {
        HomeActivity home = ingresar("jperez", "clave123");
        tocarItem(home, R.id.recyclerViewDrawerSettings, CAMBIAR_CLAVE);
        // This one dialog instance is reused for all four attempts, so each failed attempt must
        // leave it open and report through a toast.
        MaterialDialog cambio = (MaterialDialog) ShadowDialog.getLatestDialog();

        confirmarClaves(cambio, "", "");
        esperarToast("Todos los campos requeridos");
        confirmarClaves(cambio, "otraclave9", "otraclave8");
        esperarToast("Las contraseñas no coinciden");
        // Una clave corta no llega al servidor: se avisa al usuario y el dialogo sigue abierto.
        confirmarClaves(cambio, "corta", "corta");
        esperarToast("Debe tener al menos 8 caracteres");

        confirmarClaves(cambio, "otraclave9", "otraclave9");
        // Only a valid, matching pair replaces the form with a second dialog, whose message is
        // checked next.
        esperarOtroDialogo(cambio);
        assertEquals("Favor vuelva a ingresar con la nueva contraseña", contenido());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        abrirSiguiente(home, LoginActivity.class);

        // Logging in with the new password and failing with the old one shows the change reached
        // the server, not only local state.
        ingresar("jperez", "otraclave9");
        ingresoRechazado("jperez", "clave123");
    }

    @Test
    public void cierraLaSesionYElServidorRevocaElToken() throws Exception {
        HomeActivity home = ingresarConPerfil("mgonzalez", "clave123", 0);
        // The token is captured before logout so it can be replayed against the server afterwards.
        String token = CredentialValues.getAccessTokenString();
        tocarItem(home, R.id.recyclerViewDrawerSettings, CERRAR_SESION);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        abrirSiguiente(home, LoginActivity.class);

        // After logout the stored token string reads "error" and the saved login data is gone.
        assertEquals("error", CredentialValues.getAccessTokenString());
        assertNull(CredentialValues.getLoginData());
        // A direct request to a private endpoint with the old bearer token: the 401 shows the
        // server revoked it, not just that the app forgot it.
        HttpURLConnection conexion = (HttpURLConnection) new URL(servidor.getBaseUrl() + "private/perfiles").openConnection();
        conexion.setRequestProperty("Authorization", "Bearer " + token);
        assertEquals(401, conexion.getResponseCode());
    }

    @Test
    public void muestraAcercaDeYComparteLaApp() {
        HomeActivity home = ingresar("jperez", "clave123");
        opcionDeMenu(home, R.id.mabout);
        ShadowDialog.getLatestDialog().findViewById(R.id.linkJaime).performClick();
        assertEquals(Intent.ACTION_VIEW, shadowOf(home).getNextStartedActivity().getAction());

        opcionDeMenu(home, R.id.mshare);
        Intent compartir = shadowOf(home).getNextStartedActivity();
        // Sharing goes through a chooser, and the real intent travels inside it as EXTRA_INTENT,
        // carrying the url_share text.
        assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
        Intent enviado = compartir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.url_share), enviado.getStringExtra(Intent.EXTRA_TEXT));
    }
}
