/*
 * Robolectric tests that drive the Activos Fijos screen, opened from its home card, against the
 * inherited test server. They cover a search by tag with empty, unknown, active and inactive
 * results; a search fed by a simulated barcode read; and saving a new state that must land in the
 * server's activofijolog store. The ingresar, click, escribir and esperarToast helpers are
 * inherited, and esperarTexto comes from AnticiposTest.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Instrumentation;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LectorCodigoBarraActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.activofijo.ActivoFijoActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static py.org.fundacionparaguaya.fupapptransacional.AnticiposTest.esperarTexto;

/**
 * Activos fijos (tarjeta del inicio): buscar por etiqueta o por codigo de barras, y grabar un
 * estado con el perfil que lo permite.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivoFijoTest extends PruebaApp {

    @Test
    public void buscaUnActivoPorSuEtiqueta() {
        // jperez's profile can look assets up but cannot record states.
        ActivoFijoActivity activos = abrirActivos(ingresar("jperez", "clave123"));
        click(activos, R.id.btnBuscar);
        // The search box starts empty, so this first click checks the empty-input warning.
        esperarToast("Ingrese el codigo");

        buscarEtiqueta(activos, "AF-99999");
        esperarTexto(activos, R.id.descripcion, "No se encontró");
        // An unknown tag is reported both in the description field and in a toast.
        esperarToast(" No se encontró ");

        buscarEtiqueta(activos, "AF-00123");
        esperarTexto(activos, R.id.descripcion, "Notebook Lenovo ThinkPad E14");
        assertEquals("15/03/2022", texto(activos, R.id.fecha));
        assertEquals("Casa Matriz", texto(activos, R.id.sucursal));
        // The amount is expected with dot thousands separators and Gs. appended with no space.
        assertEquals("6.500.000Gs.", texto(activos, R.id.valor));
        assertEquals("ACTIVO", texto(activos, R.id.estado));
        // The write-off block stays hidden for an ACTIVO asset.
        assertEquals(View.GONE, activos.findViewById(R.id.layoutBaja).getVisibility());
        // Este perfil no graba estados.
        assertEquals(View.GONE, activos.findViewById(R.id.cardAcciones).getVisibility());

        buscarEtiqueta(activos, "AF-00077");
        // The previous asset was ACTIVO, so waiting for INACTIVO confirms the new result arrived
        // before the write-off fields are checked.
        esperarTexto(activos, R.id.estado, "INACTIVO");
        assertEquals(View.VISIBLE, activos.findViewById(R.id.layoutBaja).getVisibility());
        assertEquals("30/08/2024", texto(activos, R.id.fechaBaja));
    }

    @Test
    public void buscaUnActivoPorSuCodigoDeBarras() {
        ActivoFijoActivity activos = abrirActivos(ingresar("jperez", "clave123"));
        click(activos, R.id.btnCodigo);
        // Takes the activity started by the barcode button.
        LectorCodigoBarraActivity lector = abrirSiguiente(activos, LectorCodigoBarraActivity.class);
        // Lo que la camara leeria.
        lector.handleResult(new Result("7801234567892", null, null, BarcodeFormat.EAN_13));
        // Handling a scan result finishes the reader at once.
        assertTrue(lector.isFinishing());

        // Al cerrarse el lector, Android vuelve a la pantalla de activos.
        new Instrumentation().callActivityOnResume(activos);
        // The scanned code reaches the search box on resume, and the lookup runs without a search
        // click.
        assertEquals("7801234567892", ((EditText) activos.findViewById(R.id.buscar)).getText().toString());
        esperarTexto(activos, R.id.descripcion, "Impresora multifunción Epson L3250");
        assertEquals("San Lorenzo", texto(activos, R.id.sucursal));
        // The shared scanned-code value is expected to be cleared once it has been used.
        assertNull(CredentialValues.getCodigoBarra());
    }

    @Test
    public void registraUnNuevoEstadoDelActivoConSuComentario() {
        // Profile 3 shows the actions card that jperez's profile hides.
        ActivoFijoActivity activos = abrirActivos(ingresarConPerfil("mgonzalez", "clave123", 3));
        buscarEtiqueta(activos, "AF-00123");
        esperarTexto(activos, R.id.descripcion, "Notebook Lenovo ThinkPad E14");
        assertEquals(View.VISIBLE, activos.findViewById(R.id.cardAcciones).getVisibility());
        click(activos, R.id.btnGrabar);
        // Saving with no radio option chosen only warns.
        esperarToast("Seleccione una opcion ");

        ((RadioGroup) activos.findViewById(R.id.rbCaso)).getChildAt(1).performClick();
        escribir(activos, R.id.comentario, "Pantalla rota");
        click(activos, R.id.btnGrabar);
        // Saving first asks for confirmation in a MaterialDialog.
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits until a newer dialog than the confirmation, the result message, is the latest.
        esperarOtroDialogo(pregunta);
        // The second radio option maps to the DAÑADO state.
        assertEquals("Se registro el estado del activo a DAÑADO",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // After saving, the screen clears the asset and hides the actions again.
        assertEquals("", texto(activos, R.id.descripcion));
        assertEquals(View.GONE, activos.findViewById(R.id.cardAcciones).getVisibility());
        // Synchronizes on the store while reading, so a concurrent write by the server cannot
        // interleave.
        synchronized (servidor.getStore()) {
            JsonObject log = servidor.getStore().lista("activofijolog").get(0).getAsJsonObject();
            // AF-00123 is expected to be stored as asset id 1.
            assertEquals(1, log.get("idactivofijo").getAsInt());
            assertEquals("DAÑADO", log.get("estado").getAsString());
            assertEquals("Pantalla rota", log.get("comentario").getAsString());
            // 102 is the employee id expected for the mgonzalez login.
            assertEquals(102, log.get("idempleado").getAsInt());
        }
    }

    private static ActivoFijoActivity abrirActivos(HomeActivity home) {
        // Opens the home card titled "Activos Fijos" and returns the activity it starts.
        return abrirTarjeta(home, "Activos Fijos", ActivoFijoActivity.class);
    }

    /**
     * Types the tag and presses search, the same path a user takes.
     */
    private static void buscarEtiqueta(ActivoFijoActivity activos, String etiqueta) {
        escribir(activos, R.id.buscar, etiqueta);
        click(activos, R.id.btnBuscar);
    }
}
