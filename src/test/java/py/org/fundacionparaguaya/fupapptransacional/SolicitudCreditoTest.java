/*
 * Robolectric tests that drive the credit application wizard step by step through siguiente,
 * escribir and the fill helpers. They assert field errors, texts on screen, and the static state
 * in MainStepper.solicitud and MainStepper.fotos. The titular and spouse steps reuse the same view
 * ids, so campo only searches the visible fragment. Step labels do not follow id prefixes: step4
 * ids belong to the third shown step, step5 ids to the fourth, and step1monto/step6 ids to the
 * fifth. The last test checks the record the test server stored, including the photo bytes.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.MainStepper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * Solicitud de credito (oficial de credito): el asistente de siete pasos que abre el menu, desde
 * la busqueda del titular hasta la solicitud grabada con sus fotos.
 */
@RunWith(RobolectricTestRunner.class)
public class SolicitudCreditoTest extends PruebaApp {

    /**
     * SINCRONIZAR is passed to descargarCatalogos; SOLICITUD is the item position in the
     * R.id.recyclerViewDrawer1 list.
     */
    private static final int SINCRONIZAR = 1, SOLICITUD = 4;

    @Test
    public void buscaAlTitularYAlConyuge() {
        MainStepper solicitud = abrirSolicitud();
        siguiente(solicitud);
        // Pressing next before any search leaves the titular step with an error on the document
        // field.
        assertEquals("Busque la persona", error(solicitud, R.id.step1Nrodoc));
        assertNotNull(conTexto(solicitud, "Complete los campos requeridos"));

        buscar(solicitud, "1234567", "Rosa María");
        assertEquals("Fernández Ruiz", campo(solicitud, R.id.step1ApellidoM).getText().toString());
        assertEquals("Avda. España 1520", campo(solicitud, R.id.step1Direccion).getText().toString());
        assertEquals("RECOLETA", campo(solicitud, R.id.step1Barrio).getText().toString());
        siguiente(solicitud);

        // The optional second step is the spouse search, using the same field ids in another
        // fragment.
        assertNotNull(conTexto(solicitud, "Paso 2 de 7\nEs opcional"));
        buscar(solicitud, "4567890", "Pedro Antonio");
        assertEquals("SAN LORENZO", campo(solicitud, R.id.step1Ciudad).getText().toString());
        siguiente(solicitud);
        assertNotNull(conTexto(solicitud, "Paso 3 de 7"));
        // Once past the spouse step, the static request holds both full names and the id returned
        // for the spouse's document.
        assertEquals("Rosa María Fernández Ruiz", MainStepper.solicitud.getTitular());
        assertEquals("Pedro Antonio Giménez Sosa", MainStepper.solicitud.getConyuge());
        assertEquals(Integer.valueOf(2), MainStepper.solicitud.getIdconyugue());
    }

    @Test
    public void ofreceRegistrarAlTitularDesconocido() {
        MainStepper solicitud = abrirSolicitud();
        campo(solicitud, R.id.step1Nrodoc).setText("9999999");
        click(solicitud, R.id.step1Buscar);
        // A document the server does not know (9999999) leads to a confirmation dialog instead of
        // filled fields.
        MaterialDialog alta = esperarDialogo("Atención");
        assertEquals("Desea dar de alta a la persona?", alta.getContentView().getText().toString());
        alta.getActionButton(DialogAction.POSITIVE).performClick();

        // Accepting finishes the wizard and opens HomeActivity with the extra back =
        // "RegistroClienteFragment", showing the registration form.
        HomeActivity registro = abrirSiguiente(solicitud, HomeActivity.class);
        assertTrue(solicitud.isFinishing());
        assertEquals("RegistroClienteFragment", registro.getIntent().getStringExtra("back"));
        assertTrue(registro.findViewById(R.id.regGuardar).isShown());
    }

    @Test
    public void pideIngresosReferenciasYMonto() {
        MainStepper solicitud = abrirSolicitud();
        buscar(solicitud, "1234567", "Rosa María");
        // Un documento cambiado despues de la busqueda no pasa con los datos de la persona encontrada.
        campo(solicitud, R.id.step1Nrodoc).setText("7654321");
        // The request keeps the document of the person found, 1234567, not the 7654321 typed
        // afterwards.
        siguiente(solicitud);
        assertEquals("1234567", MainStepper.solicitud.getDocTitular());
        // Skips the optional spouse step with nothing filled, reaching step 3 (incomes).
        siguiente(solicitud);

        // Tries to leave step 3 with its required fields empty.
        siguiente(solicitud);
        assertEquals("Campo requerido", error(solicitud, R.id.step4sueldo));
        assertEquals("Campo requerido", error(solicitud, R.id.step4Gastos));
        assertNotNull(conTexto(solicitud, "Complete los campos requeridos"));
        // Con todo en cero los totales no dejan seguir.
        escribir(solicitud, R.id.step4sueldo, "0");
        escribir(solicitud, R.id.step4Gastos, "0");
        // All zeros sets no field error, yet the wizard stays on step 3, since the sueldo field is
        // still shown.
        siguiente(solicitud);
        assertNull(campo(solicitud, R.id.step4sueldo).getError());
        assertTrue(campo(solicitud, R.id.step4sueldo).isShown());
        escribir(solicitud, R.id.step4Honorarios, "200000");
        // llenarIngresos fills the other amounts and moves to step 4.
        llenarIngresos(solicitud);
        // Un monto borrado al volver atras ya no queda en la solicitud.
        conTexto(solicitud, "ANTERIOR").performClick();
        escribir(solicitud, R.id.step4Honorarios, "");
        siguiente(solicitud);
        assertNull(MainStepper.solicitud.getHonorarios());
        assertEquals("3.500.000", ((TextView) solicitud.findViewById(R.id.step4TotalI)).getText().toString());
        assertEquals("1.500.000", ((TextView) solicitud.findViewById(R.id.step4TotalE)).getText().toString());

        siguiente(solicitud);
        // Leaving step 4 empty flags the second reference's name and the first reference's mobile.
        assertEquals("Campo requerido", error(solicitud, R.id.step5Nombre2));
        assertEquals("Campo requerido", error(solicitud, R.id.step5Celular1));
        llenarReferencias(solicitud);
        // The first reference has a landline but no mobile, yet its mobile error clears and the
        // step passes, so either number is enough.
        assertNull(((EditText) solicitud.findViewById(R.id.step5Celular1)).getError());

        siguiente(solicitud);
        // Leaving step 5 empty flags amount and term; the fund and product spinners list their
        // catalog entries.
        assertEquals("Campo requerido", error(solicitud, R.id.step1monto));
        assertEquals("Campo requerido", error(solicitud, R.id.step1Plazo));
        assertEquals("[FONDOS PROPIOS, FONDO ROTATORIO]", opciones(solicitud, R.id.step6Fondo));
        assertEquals("[CREDITO COMERCIAL, CREDITO VIVIENDA, CREDITO AGRICOLA]", opciones(solicitud, R.id.step6Producto));
        llenarMonto(solicitud);
        // After a valid amount the wizard reaches step 6, the photos step.
        assertNotNull(conTexto(solicitud, "Paso 6 de 7"));
    }

    @Test
    public void adjuntaFotosYGrabaLaSolicitud() throws Exception {
        // Una solicitud abandonada con su foto no deja esa foto a la siguiente.
        MainStepper abandonada = abrirSolicitud();
        // The first wizard is filled to the photos step and given one photo, then abandoned
        // through back and its confirmation dialog.
        llenarHastaFotos(abandonada);
        click(abandonada, R.id.chooser_button2);
        tomarFoto(abandonada);
        abandonada.onBackPressed();
        esperarDialogo("¿Desea salir?").getActionButton(DialogAction.POSITIVE).performClick();
        HomeActivity home = abrirSiguiente(abandonada, HomeActivity.class);
        tocarItem(home, R.id.recyclerViewDrawer1, SOLICITUD);
        MainStepper solicitud = abrirSiguiente(home, MainStepper.class);
        llenarHastaFotos(solicitud);

        click(solicitud, R.id.chooser_button2);
        tomarFoto(solicitud);
        click(solicitud, R.id.chooser_button2);
        tomarFoto(solicitud);
        // Two items, not three, show the abandoned wizard's photo was not carried into the new
        // one.
        assertEquals(2, ((RecyclerView) solicitud.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        siguiente(solicitud);
        // The step 7 summary shows "-" for the missing spouse and mobile numbers, the totals from
        // llenarIngresos, and a 24-month term from plazo position 3.
        assertEquals("Titular: Rosa María Fernández Ruiz (CI 1234567)\nCónyuge: - (CI -)\n"
                + "Ingresos: Gs. 3.500.000\nEgresos: Gs. 1.500.000\n"
                + "Referencia 1: Ana Rojas, tel. 021 444 555, cel. -\nReferencia 2: Luis Duarte, tel. -, cel. 0981 222 333\n"
                + "Monto: Gs. 12.000.000 a 24 meses\nFondo: FONDO ROTATORIO\nProducto: CREDITO VIVIENDA\n"
                + "Scoring: A2\nFotos: 2", ((TextView) solicitud.findViewById(R.id.step7Resumen)).getText().toString());

        conTexto(solicitud, "FINALIZAR").performClick();
        esperarDialogo("¿Grabar la solicitud?").getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog listo = esperarDialogo("Proceso exitoso");
        JsonObject grabada;
        // Store reads are made while holding its monitor, so they do not interleave with other
        // code that synchronizes on the same object.
        synchronized (servidor.getStore()) {
            JsonArray solicitudes = servidor.getStore().lista("solicitudescredito");
            // The newest stored request is taken as the one just saved.
            grabada = solicitudes.get(solicitudes.size() - 1).getAsJsonObject();
        }
        assertEquals(1, grabada.get("idtitular").getAsInt());
        assertEquals(12000000, grabada.get("montoSolicitado").getAsInt());
        // Product id 2 corresponds to CREDITO VIVIENDA, chosen at spinner position 1; income is
        // stored as the formatted string.
        assertEquals(2, grabada.get("idproducto").getAsInt());
        assertEquals("3.500.000", grabada.get("totIngresos").getAsString());
        JsonArray fotos = grabada.getAsJsonArray("fotos");
        assertEquals(2, fotos.size());
        synchronized (servidor.getStore()) {
            byte[] foto = servidor.getStore().archivo(fotos.get(1).getAsString());
            // The stored second photo starts with FF D8, the JPEG start-of-image marker.
            assertEquals(0xFF, foto[0] & 0xFF);
            assertEquals(0xD8, foto[1] & 0xFF);
        }

        // The negative button on the success dialog starts a fresh wizard at step 1 with the
        // static request and photo list reset.
        listo.getActionButton(DialogAction.NEGATIVE).performClick();
        MainStepper otra = abrirSiguiente(solicitud, MainStepper.class);
        assertNotNull(conTexto(otra, "Paso 1 de 7"));
        assertNull(MainStepper.solicitud.getDocTitular());
        assertTrue(MainStepper.fotos.isEmpty());
    }

    /** Entra como oficial de credito, baja los catalogos y abre la solicitud desde el menu. */
    private static MainStepper abrirSolicitud() {
        // Logs in with the credit officer account used by every test in this class.
        HomeActivity home = ingresar("aescobar", "clave123");
        // Catalogs are downloaded before the wizard opens, so the fund and product spinners have
        // entries.
        descargarCatalogos(home, SINCRONIZAR);
        instalarGaleria();
        tocarItem(home, R.id.recyclerViewDrawer1, SOLICITUD);
        return abrirSiguiente(home, MainStepper.class);
    }

    /** Un campo del paso que se ve (el titular y el conyuge tienen los mismos ids). */
    private static EditText campo(MainStepper solicitud, int id) {
        // The first visible fragment wins; if none is visible the result is null and callers fail
        // on it.
        for (Fragment paso : solicitud.getSupportFragmentManager().getFragments()) {
            if (paso.isVisible()) {
                return paso.getView().findViewById(id);
            }
        }
        return null;
    }

    private static String error(MainStepper solicitud, int id) {
        // Throws NullPointerException when the field has no error, so it is only used where an
        // error is expected.
        return campo(solicitud, id).getError().toString();
    }

    /** Busca la persona en el paso que se ve y espera sus datos. */
    private static void buscar(final MainStepper solicitud, String nrodoc, final String nombre) {
        campo(solicitud, R.id.step1Nrodoc).setText(nrodoc);
        ((View) campo(solicitud, R.id.step1Nrodoc).getParent()).findViewById(R.id.step1Buscar).performClick();
        // Completes once the visible step's first-name field shows the expected name, that is,
        // once the search result arrived.
        esperar(() -> campo(solicitud, R.id.step1Nombre1).getText().toString().equals(nombre));
    }

    /**
     * Fills the titular step and skips the spouse. After incomes, references and amount, the
     * wizard is left on step 6.
     */
    private static void llenarHastaFotos(MainStepper solicitud) {
        buscar(solicitud, "1234567", "Rosa María");
        siguiente(solicitud);
        siguiente(solicitud);
        llenarIngresos(solicitud);
        llenarReferencias(solicitud);
        llenarMonto(solicitud);
    }

    private static void llenarIngresos(MainStepper solicitud) {
        // These four amounts give the 3.500.000 and 1.500.000 totals checked in the summary and on
        // the server.
        llenar(solicitud, R.id.step4sueldo, "3000000", R.id.step4OtrosI, "500000", R.id.step4Gastos, "1200000", R.id.step4Cuotas, "300000");
    }

    private static void llenarReferencias(MainStepper solicitud) {
        llenar(solicitud, R.id.step5Nombre1, "Ana Rojas", R.id.step5Telefono1, "021 444 555",
                R.id.step5Nombre2, "Luis Duarte", R.id.step5Celular2, "0981 222 333");
    }

    /** Escribe cada texto en su campo y pasa al paso siguiente. */
    private static void llenar(MainStepper solicitud, Object... camposYTextos) {
        // Arguments come in id, text pairs; an odd count fails with ArrayIndexOutOfBoundsException
        // on the last id.
        for (int i = 0; i < camposYTextos.length; i += 2) {
            escribir(solicitud, (Integer) camposYTextos[i], (String) camposYTextos[i + 1]);
        }
        siguiente(solicitud);
    }

    private static void llenarMonto(MainStepper solicitud) {
        escribir(solicitud, R.id.step1monto, "12000000");
        // Term position 3 appears in the summary as 24 months.
        elegir(solicitud, R.id.step1Plazo, 3);
        escribir(solicitud, R.id.step6Inforconf, "A2");
        ((Spinner) solicitud.findViewById(R.id.step6Fondo)).setSelection(1);
        ((Spinner) solicitud.findViewById(R.id.step6Producto)).setSelection(1);
        siguiente(solicitud);
    }
}
