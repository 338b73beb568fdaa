/*
 * Robolectric tests for the benefits list, the Cerrito club membership form with its PDFs, and the
 * hotel booking form, each reached from a home card after signing in. Membership checks read the
 * membresiascerrito list of the shared store under its lock. The hotel form is checked through the
 * sent mail returned by esperarCorreo, and sinCorreo covers the case where no mail goes out. No
 * @Before reseeds a section in this class, so the validation test compares the membership count
 * before and after instead of assuming a fixed number.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.beneficio.BeneficioActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.beneficio.DetalleBeneficioActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.cerrito.CerritoClubActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.hotel.ReservaHotelActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Beneficios, Club Cerrito (membresia y sus PDF) y la reserva de hotel, desde sus tarjetas del
 * inicio.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class BeneficiosTest extends PruebaApp {

    @Test
    public void buscaBeneficiosPorTituloYAbreElDetalle() {
        BeneficioActivity beneficios = abrirTarjeta(ingresar("jperez", "clave123"), "Beneficios", BeneficioActivity.class);
        RecyclerView lista = beneficios.findViewById(R.id.container_body);
        EditText busqueda = beneficios.findViewById(R.id.search_bar_text);
        // The seed shows five benefits before any search.
        assertEquals(5, lista.getAdapter().getItemCount());

        // Matching ignores case and looks anywhere in the title: SE finds Sepelio and Seguro, cine
        // finds Cine, hotel finds Hotel.
        buscar(busqueda, "SE");
        assertEquals(Arrays.asList("Cobertura de Sepelio", "Seguro Médico"), textos(lista, R.id.tvTituloDefault));
        // Cada busqueda parte de todos los beneficios, no de los que quedaron.
        buscar(busqueda, "cine");
        assertEquals(Arrays.asList("Funciones de Cine"), textos(lista, R.id.tvTituloDefault));
        // Clearing the search brings all five back.
        buscar(busqueda, "");
        assertEquals(5, lista.getAdapter().getItemCount());

        buscar(busqueda, "hotel");
        // After the hotel search, row 0 is that benefit, and tapping it opens the detail activity.
        fila(lista, 0).performClick();
        DetalleBeneficioActivity detalle = abrirSiguiente(beneficios, DetalleBeneficioActivity.class);
        assertEquals("Estadias Hotel Cerrito", texto(detalle, R.id.tvTituloDDefault));
        assertTrue(texto(detalle, R.id.tvTextoDDefault).startsWith("Pasar el día o una estadía al mes."));
        assertEquals("http://www.hotelcerrito.com.py/", texto(detalle, R.id.tvUrlDDefault));
    }

    @Test
    public void solicitaLaMembresiaDelClubCerrito() {
        CerritoClubActivity cerrito = abrirCerrito();
        // Picks a plan card, an amount option and cash payment before choosing the term.
        click(cerrito, R.id.cardG);
        click(cerrito, R.id.radioM2);
        click(cerrito, R.id.contado);
        // El plazo al final: la condicion ya elegida tambien se envia.
        elegir(cerrito, R.id.plazo, 2);
        assertEquals("TOTAL: Gs.2.400.000", texto(cerrito, R.id.total));
        click(cerrito, R.id.checkTerminos);
        // Accepting the question submits the request, and the reply dialog follows it.
        click(cerrito, R.id.btnSolicitar);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();

        esperarOtroDialogo(pregunta);
        assertEquals("Recibimos tu solicitud de membresía CERRITO GOURMET. Te contactaremos para completar la afiliación.",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The new request is the last one in membresiascerrito; it carries the employee id, term
        // 12 for index 2, the plan name, the amount and condition CO for the cash choice.
        synchronized (servidor.getStore()) {
            JsonObject solicitud = servidor.getStore().lista("membresiascerrito").get(membresias() - 1).getAsJsonObject();
            assertEquals(101, solicitud.get("idempleado").getAsInt());
            assertEquals(12, solicitud.get("plazo").getAsInt());
            assertEquals("CERRITO GOURMET", solicitud.get("plan").getAsString());
            assertEquals(250000, solicitud.get("monto").getAsInt());
            assertEquals("CO", solicitud.get("condicion").getAsString());
        }
    }

    @Test
    public void laMembresiaPideCadaDatoQueFalta() {
        CerritoClubActivity cerrito = abrirCerrito();
        // Counts the stored requests first, so the end can prove that nothing was sent.
        int solicitudes = membresias();
        // Each click reports only the first missing item, in this order: term, plan, amount,
        // condition, acceptance of the terms; filling one reveals the next.
        click(cerrito, R.id.btnSolicitar);
        assertEquals("Campo requerido", ((EditText) cerrito.findViewById(R.id.plazo)).getError().toString());
        elegir(cerrito, R.id.plazo, 0);
        click(cerrito, R.id.btnSolicitar);
        esperarToast("No se selecciono el plan");
        click(cerrito, R.id.cardL);
        click(cerrito, R.id.btnSolicitar);
        esperarToast("No se selecciono el monto");
        click(cerrito, R.id.radioM1);
        click(cerrito, R.id.btnSolicitar);
        esperarToast("No se selecciono la condicion");
        click(cerrito, R.id.credito);
        assertEquals("TOTAL: Gs.1.050.000", texto(cerrito, R.id.total));
        click(cerrito, R.id.btnSolicitar);
        esperarToast("Acepte los terminos y condiciones");
        // Every attempt failed validation, so the count has not moved.
        assertEquals(solicitudes, membresias());
    }

    @Test
    public void abreElFolletoYLosTerminosDelClubEnPdf() {
        CerritoClubActivity cerrito = abrirCerrito();
        // fab1 opens the brochure and terminos opens the terms; each viewer gets its file name as
        // the path extra and shows one page under the shadow renderer.
        click(cerrito, R.id.fab1);
        PdfWiewActivity folleto = abrirSiguiente(cerrito, PdfWiewActivity.class);
        assertEquals("cerrito-club-gourmet.pdf", folleto.getIntent().getStringExtra("path"));
        assertEquals(1, ((LinearLayout) folleto.findViewById(R.id.paginas)).getChildCount());

        click(cerrito, R.id.terminos);
        PdfWiewActivity terminos = abrirSiguiente(cerrito, PdfWiewActivity.class);
        assertEquals("terminos-y-condiciones-cub.pdf", terminos.getIntent().getStringExtra("path"));
        assertEquals(1, ((LinearLayout) terminos.findViewById(R.id.paginas)).getChildCount());
    }

    @Test
    public void reservaElHotelCerritoYOtroHotelCadaUnoASuCorreo() throws Exception {
        ReservaHotelActivity hotel = abrirTarjeta(ingresar("jperez", "clave123"), "Reserva de Hotel", ReservaHotelActivity.class);
        // Only the contact number is filled, so submitting reports that every field is required.
        escribir(hotel, R.id.etNroContacto, "0981 555 123");
        click(hotel, R.id.btnGrabar);
        esperarToast("Todos los campos son obligatorios");

        // The date is typed as digits only; the mail shows it with slashes, day first.
        escribir(hotel, R.id.etFechaReserva, "15082026");
        ((Spinner) hotel.findViewById(R.id.sNinos)).setSelection(2);
        ((Spinner) hotel.findViewById(R.id.sAdultos)).setSelection(1);
        ((RadioGroup) hotel.findViewById(R.id.rgActividad)).getChildAt(1).performClick();
        // After confirming, the mail found by its date line goes to the first hotel's address and
        // lists each value; children index 2 reads as 2 and adults index 1 also reads as 2, so the
        // adults list starts at one, and radio child 1 reads as the stay activity.
        click(hotel, R.id.btnGrabar);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Enviado correctamente");
        MimeMessage reserva = esperarCorreo("Fecha de reserva: 15/08/2026");
        assertEquals("reservas@mail.example", reserva.getRecipients(Message.RecipientType.TO)[0].toString());
        for (String dato : new String[]{"Nro. de contacto: 0981 555 123", "Cant. Niños: 2", "Cant. Adultos: 2", "Actividad: Estadía"}) {
            assertTrue(dato, cuerpo(reserva).contains(dato));
        }

        ((Spinner) hotel.findViewById(R.id.sHotel)).setSelection(1);
        // Picking the second hotel sends the next booking to a different address; that mail is
        // found by its new date.
        escribir(hotel, R.id.etFechaReserva, "01092026");
        click(hotel, R.id.btnGrabar);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("info@hotel.example", esperarCorreo("Fecha de reserva: 01/09/2026").getRecipients(Message.RecipientType.TO)[0].toString());

        // Si el correo no sale, la reserva no se da por enviada.
        sinCorreo(() -> {
            // Inside sinCorreo the same booking is sent again and must end in the error toast.
            click(hotel, R.id.btnGrabar);
            ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
            esperarToast("Ocurrió un problema. Favor intente más tarde");
        });
    }

    // Size of the stored membership list, read under the store's lock.
    private static int membresias() {
        synchronized (servidor.getStore()) {
            return servidor.getStore().lista("membresiascerrito").size();
        }
    }

    // Signs in again on every call before opening the club card.
    private static CerritoClubActivity abrirCerrito() {
        return abrirTarjeta(ingresar("jperez", "clave123"), "Club Cerrito", CerritoClubActivity.class);
    }
}
