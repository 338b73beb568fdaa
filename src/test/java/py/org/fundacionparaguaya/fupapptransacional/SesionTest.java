package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.iml.ActionProcessButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SesionTest extends PruebaApp {

    private static final int CAMBIAR_CLAVE = 0, CERRAR_SESION = 5;

    @Test
    public void cambiaLaClaveDesdeElMenu() {
        HomeActivity home = ingresar("jperez", "clave123");
        tocarItem(home, R.id.recyclerViewDrawerSettings, CAMBIAR_CLAVE);
        final MaterialDialog cambio = (MaterialDialog) ShadowDialog.getLatestDialog();

        confirmar(cambio, "", "");
        esperarToast("Todos los campos requeridos");
        confirmar(cambio, "otraclave9", "otraclave8");
        esperarToast("Las contraseñas no coinciden");
        confirmar(cambio, "otraclave9", "otraclave9");
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog ultimo = ShadowDialog.getLatestDialog();
                return ultimo != cambio && ultimo.isShowing();
            }
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        abrirSiguiente(home, LoginActivity.class);

        ingresar("jperez", "otraclave9");
        final LoginActivity login = abrirLogin().get();
        escribir(login, R.id.loginUsuario, "jperez");
        escribir(login, R.id.loginPwd, "clave123");
        click(login, R.id.loginAcceder);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ActionProcessButton) login.findViewById(R.id.loginAcceder)).getProgress() == -1;
            }
        });
    }

    @Test
    public void cierraLaSesionYElServidorRevocaElToken() throws Exception {
        HomeActivity home = ingresarConPerfil("mgonzalez", "clave123", 0);
        String token = CredentialValues.getAccessTokenString();
        tocarItem(home, R.id.recyclerViewDrawerSettings, CERRAR_SESION);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        abrirSiguiente(home, LoginActivity.class);

        assertEquals("error", CredentialValues.getAccessTokenString());
        assertNull(CredentialValues.getLoginData());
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
        assertEquals(Intent.ACTION_CHOOSER, compartir.getAction());
        Intent enviado = compartir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(home.getString(R.string.url_share), enviado.getStringExtra(Intent.EXTRA_TEXT));
    }

    private static void confirmar(MaterialDialog cambio, String clave, String repetida) {
        ((EditText) cambio.findViewById(R.id.PwdUno)).setText(clave);
        ((EditText) cambio.findViewById(R.id.PwdDos)).setText(repetida);
        cambio.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static void esperarToast(final String texto) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texto.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
