/*
 * Exercises the proforma document screen under Robolectric. Each test logs in, opens the screen
 * from a drawer position that depends on the profile, searches by branch, year and number, and
 * checks what the screen shows. Uploads attach gallery photos and confirm a dialog, and
 * PersonasTest.paginas then checks the PDF the server stored.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.proforma.SubirArchivosProformaActivity;

import static org.junit.Assert.assertEquals;
import static py.org.fundacionparaguaya.fupapptransacional.AnticiposTest.esperarTexto;
import static py.org.fundacionparaguaya.fupapptransacional.PersonasTest.esperarVisible;
import static py.org.fundacionparaguaya.fupapptransacional.PersonasTest.paginas;

/**
 * Documentos de las proformas (menu lateral del oficial de credito): buscar una proforma, subir
 * sus documentos como un PDF y abrir el PDF guardado.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfDocument.class, ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class ProformaTest extends PruebaApp {

    // The static photo list outlives single tests in one run; without this reset, photos from an
    // earlier test would change counts such as the 2 asserted in the upload test.
    @Before
    public void sinFotos() {
        // Lo que un proceso nuevo de la app tiene al empezar.
        SubirArchivosProformaActivity.fotos = new ArrayList<>();
    }

    @Test
    public void buscaUnaProformaPorSucursalAnioYNumero() {
        // Entry 5 of the drawer opens this screen for aescobar; the last test reaches it at
        // another position with another profile.
        SubirArchivosProformaActivity proforma = abrirProformas(ingresar("aescobar", "clave123"), 5);
        click(proforma, R.id.btnBuscar);
        esperarToast("Ingrese el codigo");

        // An unknown proforma marks editNumero with the error, and the upload button then only
        // asks for a search.
        buscar(proforma, "1", "2025", "9999");
        esperarTexto(proforma, R.id.titular, "No se encontró");
        assertEquals("No se encontró", ((EditText) proforma.findViewById(R.id.editNumero)).getError().toString());
        click(proforma, R.id.btnSubirCedula);
        esperarToast("Busque la proforma");

        // The found proforma has no documents yet, so the attachment card is shown and the PDF
        // card is hidden.
        buscar(proforma, "1", "2025", "1234");
        esperarTexto(proforma, R.id.titular, "Rosa María Fernández Ruiz");
        assertEquals("1-2025-1234", texto(proforma, R.id.operacion));
        assertEquals("10/02/2025", texto(proforma, R.id.fechaValor));
        assertEquals("5.000.000", texto(proforma, R.id.monto));
        assertEquals("Sin documentos", texto(proforma, R.id.estado));
        assertEquals(View.VISIBLE, proforma.findViewById(R.id.cardAdjuntos).getVisibility());
        assertEquals(View.GONE, proforma.findViewById(R.id.cardPdf).getVisibility());
    }

    @Test
    public void subeSusDocumentosComoUnPdf() throws Exception {
        SubirArchivosProformaActivity proforma = abrirProformas(ingresar("aescobar", "clave123"), 5);
        buscar(proforma, "1", "2025", "1234");
        esperarTexto(proforma, R.id.estado, "Sin documentos");
        click(proforma, R.id.btnSubirCedula);
        // Uploading with no image is refused; with images, a confirmation dialog states their
        // count and the upload continues only after its POSITIVE button.
        esperarToast("Adjunte al menos una imagen");

        click(proforma, R.id.btnAdjuntarCedula);
        entregarFotos(proforma, 2);
        click(proforma, R.id.btnSubirCedula);
        MaterialDialog confirmar = esperarDialogo("¿Está seguro/a?");
        assertEquals("Cantidad de imagenes: 2", confirmar.getContentView().getText().toString());
        confirmar.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Documento digitalizado", esperarDialogo("Proceso exitoso").getContentView().getText().toString());
        // Read without waiting because the success dialog was awaited first; proforma 1-2025-1234
        // is stored as proformas/proforma-501.pdf.
        assertEquals("Con Documentos", texto(proforma, R.id.estado));
        assertEquals(2, paginas("proformas/proforma-501.pdf"));

        click(proforma, R.id.documento);
        assertEquals("proformas/proforma-501.pdf",
                abrirSiguiente(proforma, PdfWiewActivity.class).getIntent().getStringExtra("filename"));
    }

    @Test
    public void abreElPdfDeUnaProformaConDocumentos() {
        SubirArchivosProformaActivity proforma = abrirProformas(ingresar("aescobar", "clave123"), 5);
        buscar(proforma, "2", "2024", "877");
        // This proforma already has documents: the PDF card is awaited, and for this user the
        // attachment card stays hidden.
        esperarVisible(proforma, R.id.cardPdf);
        assertEquals("Con Documentos", texto(proforma, R.id.estado));
        assertEquals(View.GONE, proforma.findViewById(R.id.cardAdjuntos).getVisibility());

        click(proforma, R.id.documento);
        assertEquals("proformas/proforma-502.pdf", abrirPdf(proforma, 1).getIntent().getStringExtra("filename"));
    }

    @Test
    public void controlDeActivosPuedeAgregarDocumentosAUnaProformaQueYaLosTiene() {
        // ingresarConPerfil picks profile 3 from the login list; with it this screen is drawer
        // entry 1, and the attachment card stays visible beside the PDF card.
        SubirArchivosProformaActivity proforma = abrirProformas(ingresarConPerfil("mgonzalez", "clave123", 3), 1);
        buscar(proforma, "2", "2024", "877");
        esperarVisible(proforma, R.id.cardPdf);
        assertEquals(View.VISIBLE, proforma.findViewById(R.id.cardAdjuntos).getVisibility());
    }

    /** La pantalla, en un telefono con galeria. */
    private static SubirArchivosProformaActivity abrirProformas(HomeActivity home, int entrada) {
        instalarGaleria();
        tocarItem(home, R.id.recyclerViewDrawer1, entrada);
        return abrirSiguiente(home, SubirArchivosProformaActivity.class);
    }

    // Fills the three fields and clicks without waiting; each caller waits afterwards with
    // esperarTexto or esperarVisible.
    private static void buscar(SubirArchivosProformaActivity proforma, String sucursal, String anio, String numero) {
        escribir(proforma, R.id.editSucursal, sucursal);
        escribir(proforma, R.id.editAnio, anio);
        escribir(proforma, R.id.editNumero, numero);
        click(proforma, R.id.btnBuscar);
    }
}
