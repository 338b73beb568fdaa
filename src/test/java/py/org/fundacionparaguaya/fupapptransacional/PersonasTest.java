/*
 * Drives the credit officer's person screens end to end under Robolectric, against the server
 * inherited from PruebaApp. Each test logs in, opens a drawer entry by its position, types and
 * clicks, then polls the main looper until the expected result appears. That result can be on the
 * screen, in a toast, in a dialog or in the server store. The digitization tests reach the screen
 * through controlarDigitalizacion, which also installs a gallery so the image picker resolves, and
 * uploads are verified by counting pages in the PDF bytes the server kept.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.personas.SubirDocumentoPersonaActivity;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Personas (oficial de credito): los catalogos locales que baja Sincronizar, el registro de un
 * cliente con ellos, y la busqueda de una persona para digitalizar sus documentos.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfDocument.class, ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PersonasTest extends PruebaApp {

    // Child positions in R.id.recyclerViewDrawer1 for this user; tocarItem clicks
    // getChildAt(position), so these hold only while the drawer lists its entries in this order.
    private static final int SINCRONIZAR = 1, REGISTRAR_CLIENTE = 2, DIGITALIZAR = 3;

    @Test
    public void buscaUnaPersonaPorSuDocumentoYAbreUnDocumentoGuardado() {
        SubirDocumentoPersonaActivity digitalizar = abrirDigitalizacion();
        click(digitalizar, R.id.btnBuscar);
        // Asserted right after the click with no wait, because click has already idled the main
        // looper.
        assertEquals("Ingrese el numero de documento", ((EditText) digitalizar.findViewById(R.id.buscar)).getError().toString());

        escribir(digitalizar, R.id.buscar, "9999999");
        click(digitalizar, R.id.btnBuscar);
        // A number absent from the store gives this toast and leaves the result card GONE;
        // esperarToast polls for up to 20 s.
        esperarToast("No hay resultados para ese número de documento");
        assertEquals(View.GONE, digitalizar.findViewById(R.id.resultado).getVisibility());

        buscar(digitalizar, "1234567");
        assertEquals("Fernández Ruiz", texto(digitalizar, R.id.apellido));
        assertEquals("20/04/1985", texto(digitalizar, R.id.fechanac));
        assertEquals(View.VISIBLE, digitalizar.findViewById(R.id.cardAdjuntos).getVisibility());
        // documento1 is awaited because it turns visible only after the person's document list
        // loads; for 1234567 only one document is expected, so documento2 stays GONE.
        esperarVisible(digitalizar, R.id.documento1);
        assertEquals(View.GONE, digitalizar.findViewById(R.id.documento2).getVisibility());
        click(digitalizar, R.id.documento1);

        // abrirPdf also waits until the viewer's page container holds 2 children, so the stored
        // cedula PDF must render as two pages.
        assertEquals("personas/1234567-cedula.pdf", abrirPdf(digitalizar, 2).getIntent().getStringExtra("filename"));
    }

    // The cedula upload needs two images and the Ande upload one; each success stores a PDF with
    // one page per image and reveals the matching documento slot.
    @Test
    public void subeLaCedulaDeDosFotosYLaFacturaAndeDeUnaComoPdf() throws Exception {
        SubirDocumentoPersonaActivity digitalizar = abrirDigitalizacion();
        buscar(digitalizar, "4567890");
        click(digitalizar, R.id.btnAdjuntarCedula);
        entregarFotos(digitalizar, 1);
        click(digitalizar, R.id.btnSubirCedula);
        esperarToast("CI: Debe adjuntar 2(dos) imagenes");

        // This second pick adds to the first instead of replacing it, so two photos are attached
        // when upload is clicked.
        click(digitalizar, R.id.btnAdjuntarCedula);
        entregarFotos(digitalizar, 1);
        click(digitalizar, R.id.btnSubirCedula);
        MaterialDialog listo = esperarDialogo("Proceso exitoso");
        assertEquals("Documento digitalizado: personas/4567890-cedula.pdf", listo.getContentView().getText().toString());
        assertEquals(2, paginas("personas/4567890-cedula.pdf"));
        esperarVisible(digitalizar, R.id.documento1);
        assertEquals(View.GONE, digitalizar.findViewById(R.id.documento2).getVisibility());
        listo.dismiss();

        // No Ande image has been picked yet, so this upload is refused with the one-image toast.
        click(digitalizar, R.id.btnSubirAnde);
        esperarToast("Ande: Debe adjuntar 1(una) imagen");
        click(digitalizar, R.id.btnAdjuntarAnde);
        entregarFotos(digitalizar, 1);
        click(digitalizar, R.id.btnSubirAnde);
        listo = esperarDialogo("Proceso exitoso");
        assertEquals("Documento digitalizado: personas/4567890-ande.pdf", listo.getContentView().getText().toString());
        assertEquals(1, paginas("personas/4567890-ande.pdf"));
        esperarVisible(digitalizar, R.id.documento2);
        listo.dismiss();

        // La siguiente persona muestra solo sus propios documentos.
        buscar(digitalizar, "1234567");
        // 1234567 has only a cedula, so documento2, visible for 4567890 a moment ago, must be
        // hidden again.
        assertEquals(View.VISIBLE, digitalizar.findViewById(R.id.documento1).getVisibility());
        assertEquals(View.GONE, digitalizar.findViewById(R.id.documento2).getVisibility());
    }

    @Test
    public void lasFotosAdjuntasSiguenAlGirarLaPantalla() throws Exception {
        // The controller is kept so the activity can be rebuilt; recreate plays a screen rotation,
        // and the photo lists must survive it with 2 cedula images and 0 Ande images.
        ActivityController<SubirDocumentoPersonaActivity> control = controlarDigitalizacion();
        buscar(control.get(), "2109876");
        click(control.get(), R.id.btnAdjuntarCedula);
        entregarFotos(control.get(), 2);

        control.recreate();
        SubirDocumentoPersonaActivity digitalizar = control.get();
        assertEquals(2, ((RecyclerView) digitalizar.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        assertEquals(0, ((RecyclerView) digitalizar.findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
        // The person is searched again after recreation; the two kept photos then produce a
        // two-page PDF.
        buscar(digitalizar, "2109876");
        click(digitalizar, R.id.btnSubirCedula);
        esperarDialogo("Proceso exitoso");
        assertEquals(2, paginas("personas/2109876-cedula.pdf"));
    }

    @Test
    public void registraUnClienteConLosCatalogosDescargados() {
        final HomeActivity home = ingresar("aescobar", "clave123");
        descargarCatalogos(home, SINCRONIZAR);
        // descargarCatalogos only waits for two fondo rows, so this checks that producto also
        // arrived, with three rows.
        assertEquals(3, new DatabaseHelper(home).sizeTable("producto"));

        tocarItem(home, R.id.recyclerViewDrawer1, REGISTRAR_CLIENTE);
        click(home, R.id.regGuardar);
        assertEquals("Campo requerido", ((EditText) home.findViewById(R.id.regNombres)).getError().toString());
        assertEquals("Campo Requerido", ((EditText) home.findViewById(R.id.regSexo)).getError().toString());

        // The setSelection and elegir indexes below refer to these lists in this order.
        assertEquals("[ASUNCION, SAN LORENZO, LUQUE, FERNANDO DE LA MORA]", opciones(home, R.id.regCiudad));
        assertEquals("[SAJONIA, RECOLETA, VILLA MORRA, BARCEQUILLO]", opciones(home, R.id.regBarrio));
        assertEquals("[ARGENTINA, BRASIL, PARAGUAY, URUGUAY]", opciones(home, R.id.regNacionalidad));
        escribir(home, R.id.regNombres, "Lidia");
        escribir(home, R.id.regApellidos, "Acosta Vera");
        escribir(home, R.id.regCedula, "1234567");
        escribir(home, R.id.regFechanac, "12051990");
        // elegir opens the field's dropdown and clicks that position; position 1 of tipo persona
        // must arrive as codtipopersona 2 and of estado civil as CASADO.
        elegir(home, R.id.regTipoPersona, 1);
        elegir(home, R.id.regEstadoCivil, 1);
        elegir(home, R.id.regSexo, 1);
        escribir(home, R.id.regDireccion, "Cerro Corá");
        escribir(home, R.id.regNrocasa, "845");
        escribir(home, R.id.regTelefono, "021 555 666");
        escribir(home, R.id.regCelular, "0982 777 888");
        ((Spinner) home.findViewById(R.id.regCiudad)).setSelection(1);
        ((Spinner) home.findViewById(R.id.regBarrio)).setSelection(3);
        ((Spinner) home.findViewById(R.id.regNacionalidad)).setSelection(2);

        // Ese documento ya es de un cliente: el servidor lo rechaza y la app muestra su motivo.
        click(home, R.id.regGuardar);
        MaterialDialog aviso = esperarDialogo("Atencion!");
        assertEquals("Ya existe una persona con el documento 1234567", aviso.getContentView().getText().toString());
        aviso.dismiss();

        escribir(home, R.id.regCedula, "5012345");
        click(home, R.id.regGuardar);
        MaterialDialog listo = esperarDialogo("Proceso Correcto!");
        assertEquals("Se registró a Lidia Acosta Vera", listo.getContentView().getText().toString());
        JsonObject guardada;
        // The store is also used by the server thread, so it is read under its lock, like the
        // other helpers do.
        synchronized (servidor.getStore()) {
            guardada = servidor.getStore().buscar("personas", "nrodoc", "5012345");
        }
        // The date typed as 12051990, day, month, year, must be stored as 1990-05-12.
        assertEquals("1990-05-12", guardada.get("fechanacimiento").getAsString());
        assertEquals("F", guardada.get("sexo").getAsString());
        assertEquals(2, guardada.getAsJsonObject("tipospersona").get("codtipopersona").getAsInt());
        assertEquals("CASADO", guardada.getAsJsonObject("estadociviles").get("descripcion").getAsString());
        // Nationality index 2 is PARAGUAY in the list above and must reach the server as code 586.
        assertEquals(586, guardada.getAsJsonObject("nacionalidad").get("codnacionalidad").getAsInt());
        JsonObject direccion = guardada.getAsJsonArray("direcciones").get(0).getAsJsonObject();
        // Ciudad index 1 is SAN LORENZO and barrio index 3 is BARCEQUILLO in the lists above; the
        // house number typed as text 845 is stored as a number.
        assertEquals("SAN LORENZO", direccion.getAsJsonObject("localidad").get("descripcion").getAsString());
        assertEquals("BARCEQUILLO", direccion.getAsJsonObject("barrio").get("descripcion").getAsString());
        assertEquals(845, direccion.get("numerocasa").getAsInt());
        assertEquals("0,0", guardada.get("coordenadas").getAsString());

        listo.getActionButton(DialogAction.POSITIVE).performClick();
        HomeActivity nueva = abrirSiguiente(home, HomeActivity.class);
        // The new HomeActivity started after accepting the success dialog carries no extras.
        assertNull(nueva.getIntent().getExtras());
    }

    private static SubirDocumentoPersonaActivity abrirDigitalizacion() {
        return controlarDigitalizacion().get();
    }

    // Returns the controller instead of the activity so a test can recreate it; the gallery is
    // installed so the ACTION_PICK image intent has an app to resolve to.
    private static ActivityController<SubirDocumentoPersonaActivity> controlarDigitalizacion() {
        HomeActivity home = ingresar("aescobar", "clave123");
        instalarGaleria();
        tocarItem(home, R.id.recyclerViewDrawer1, DIGITALIZAR);
        return controlarSiguiente(home, SubirDocumentoPersonaActivity.class);
    }

    /** Busca el documento y espera los datos de la persona. */
    private static void buscar(final SubirDocumentoPersonaActivity digitalizar, String nrodoc) {
        escribir(digitalizar, R.id.buscar, nrodoc);
        click(digitalizar, R.id.btnBuscar);
        // The expected name is read from the store first; the wait then passes only once the
        // screen shows this person, not a previous result.
        final String nombres;
        synchronized (servidor.getStore()) {
            nombres = servidor.getStore().buscar("personas", "nrodoc", nrodoc).get("nombres").getAsString();
        }
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texto(digitalizar, R.id.nombre).equals(nombres);
            }
        });
    }

    // Shared with ProformaTest; while the view is missing, the null from findViewById throws
    // inside esperar and is retried until the 20 s limit.
    static void esperarVisible(final Activity activity, final int id) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.findViewById(id).getVisibility() == View.VISIBLE;
            }
        });
    }

    /** Las paginas del PDF que guardo el servidor. */
    static int paginas(String ruta) throws Exception {
        byte[] pdf;
        synchronized (servidor.getStore()) {
            pdf = servidor.getStore().archivo(ruta);
        }
        // ISO-8859-1 maps each byte to one char, so binary PDF bytes survive the conversion; the
        // /MediaBox markers are counted as pages, and two markers split into three pieces, giving
        // 2.
        return new String(pdf, StandardCharsets.ISO_8859_1).split("/MediaBox").length - 1;
    }
}
