/*
 * Covers the health voucher screens and the list of affiliated clinics under Robolectric, checking
 * the views against the test server's "servicios" data. Before each test that section is reloaded
 * from the data directory, one voucher's date is moved relative to today, and two static lists the
 * app keeps are emptied. Voucher tests open the "Vales de Salud" card through abrirVales and wait
 * for three rows. New vouchers are made in RegistrarValeActivity, whose spinners are waited on
 * with esperarOpciones and set with elegirOpcion. The clinic test reaches the list through the
 * medical insurance benefit and checks the dial intent and the map marker.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.MapsActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.beneficio.BeneficioActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.beneficio.DetalleBeneficioActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.sanatorios.RegistrarValeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.sanatorios.SanatoriosActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.sanatorios.ValesServiciosActivity;
import py.org.fundacionparaguaya.fupapptransacional.constructores.ConstructorSanatorios;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static py.org.fundacionparaguaya.fupapptransacional.AnticiposTest.esperarTexto;
import static py.org.fundacionparaguaya.fupapptransacional.PerfilTest.mapaDe;

/**
 * Vales de salud (tarjeta del inicio): mis vales, el PDF de uno vigente, anular uno y generar
 * uno nuevo, tambien para un beneficiario; y los sanatorios adheridos, desde el beneficio del
 * seguro medico: llamar a uno y verlo en el mapa.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class ValesTest extends PruebaApp {

    @Before
    public void sembrarVales() throws Exception {
        synchronized (servidor.getStore()) {
            servidor.getStore().set("servicios", Store.cargar(Store.directorioDatos()).get("servicios"));
            // Voucher 11 gets a date four days before today in ISO form, so its validity text does
            // not depend on when the tests run. A new voucher shows 15 days, and 15 minus 4 leaves
            // the 11 days asserted below.
            servidor.getStore().buscar("servicios", "idagenteclienteservicio", 11)
                    .addProperty("fecha", LocalDate.now().minusDays(4).toString());
        }
        // Lo que un proceso nuevo de la app tiene al empezar.
        ValesServiciosActivity.list = new ArrayList<>();
        // Both lists are static and outlive each test's activities, so without this reset they
        // would keep what an earlier test loaded.
        ConstructorSanatorios.listTipoServicio = new ArrayList<>();
    }

    @Test
    public void listaMisValesYAbreElPdfDeUnoVigente() {
        ValesServiciosActivity vales = abrirVales();
        // The three rows are the valid voucher, the used one and the cancelled one, in that order.
        RecyclerView lista = esperarFilas(vales, R.id.frListPrestamos, 3);
        assertEquals(Arrays.asList("Válido por 11 días", "Utilizado", "Anulado"), textos(lista, R.id.estado));
        assertEquals("V000011", texto(fila(lista, 0), R.id.codigo));
        // The details block is checked only on the valid voucher.
        assertEquals(View.VISIBLE, fila(lista, 0).findViewById(R.id.prestamoDetalles).getVisibility());

        fila(lista, 0).performClick();
        // In this dialog, positive opens the PDF, and negative cancels the voucher, as the next
        // test does.
        esperarDialogo("Consulta - Clínica Médica").getActionButton(DialogAction.POSITIVE).performClick();
        final PdfWiewActivity visor = abrirSiguiente(vales, PdfWiewActivity.class);
        // The file name carries voucher id 11, and the shadow renderer produces one page.
        assertEquals("vale-11.pdf", visor.getIntent().getStringExtra("path"));
        assertEquals(1, ((LinearLayout) visor.findViewById(R.id.paginas)).getChildCount());
    }

    @Test
    public void anulaUnValeYCambiaSuEstado() throws Exception {
        ValesServiciosActivity vales = abrirVales();
        final RecyclerView lista = esperarFilas(vales, R.id.frListPrestamos, 3);
        fila(lista, 0).performClick();
        esperarDialogo("Consulta - Clínica Médica").getActionButton(DialogAction.NEGATIVE).performClick();
        assertEquals("Se anuló el vale", esperarDialogo("Proceso exitoso").getContentView().getText().toString());

        // A pull to refresh reloads the list. The reload finishes later, so the row's state is
        // checked repeatedly.
        deslizarHaciaAbajo((SwipeRefreshLayout) vales.findViewById(R.id.indicadorRefresh));
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texto(fila(lista, 0), R.id.estado).equals("Anulado");
            }
        });
    }

    @Test
    public void generaUnValeParaUnBeneficiario() throws Exception {
        ValesServiciosActivity vales = abrirVales();
        final RecyclerView lista = esperarFilas(vales, R.id.frListPrestamos, 3);
        click(vales, R.id.fab1);
        final RegistrarValeActivity nuevo = abrirSiguiente(vales, RegistrarValeActivity.class);
        assertEquals("JUAN CARLOS PÉREZ BENÍTEZ", texto(nuevo, R.id.titular));
        click(nuevo, R.id.btnGenerar);
        // Generating before a clinic is chosen is refused with a toast.
        esperarToast("Seleccione el sanatorio");

        // The specialty spinner fills with three options, and choosing the first narrows the
        // clinic spinner to two.
        esperarOpciones(nuevo, R.id.especialidad2, 3);
        elegirOpcion(nuevo, R.id.especialidad2, 0);
        esperarOpciones(nuevo, R.id.sanatorio, 2);
        assertEquals("[Sanatorio San Roque, Clínica del Sur]", opciones(nuevo, R.id.sanatorio));
        elegirOpcion(nuevo, R.id.sanatorio, 1);

        click(nuevo, R.id.checkBeneficiario);
        escribir(nuevo, R.id.docBeneficiario, "9999999");
        click(nuevo, R.id.btnGenerar);
        // A document that was typed but not searched is refused with an error on the field.
        assertEquals("Busque la persona", ((EditText) nuevo.findViewById(R.id.docBeneficiario)).getError().toString());
        click(nuevo, R.id.buscar);
        // An unknown document gives a toast, and the field error changes to ask for a new search.
        esperarToast("No se ecnontró a la persona");
        assertEquals("Busque Nuevamente", ((EditText) nuevo.findViewById(R.id.docBeneficiario)).getError().toString());
        escribir(nuevo, R.id.docBeneficiario, "5123456");
        click(nuevo, R.id.buscar);
        esperarTexto(nuevo, R.id.beneficiario, "Lucas Pérez Ramírez");
        // Cambiar el documento despues de buscar obliga a buscar de nuevo: no sale un vale para Lucas.
        escribir(nuevo, R.id.docBeneficiario, "9999999");
        click(nuevo, R.id.btnGenerar);
        // String.valueOf turns a missing error into "null", so the assertion fails instead of
        // throwing.
        assertEquals("Busque la persona", String.valueOf(((EditText) nuevo.findViewById(R.id.docBeneficiario)).getError()));
        escribir(nuevo, R.id.docBeneficiario, "5123456");
        click(nuevo, R.id.buscar);
        esperarTexto(nuevo, R.id.beneficiario, "Lucas Pérez Ramírez");

        click(nuevo, R.id.btnGenerar);
        MaterialDialog listo = esperarDialogo("Proceso exitoso");
        // The text names the new voucher code and the clinic chosen at position 1.
        assertEquals("Vale V000014 generado para Clínica del Sur", listo.getContentView().getText().toString());
        listo.getActionButton(DialogAction.POSITIVE).performClick();
        // Accepting shows a toast and finishes the form activity.
        esperarToast("Tu vale ya se encuestra en esta lista");
        assertTrue(nuevo.isFinishing());
        JsonArray servicios;
        synchronized (servidor.getStore()) {
            // The copy is made under the lock, so the assertions read a snapshot the server cannot
            // change meanwhile.
            servicios = servidor.getStore().lista("servicios").deepCopy();
        }
        JsonObject guardado = servicios.get(servicios.size() - 1).getAsJsonObject();
        // The beneficiary found by document is stored as idpersona2 (7001), and the logged-in
        // employee as idpersona (101).
        assertEquals(7001, guardado.get("idpersona2").getAsInt());
        assertEquals(101, guardado.get("idpersona").getAsInt());

        deslizarHaciaAbajo((SwipeRefreshLayout) vales.findViewById(R.id.indicadorRefresh));
        // After the refresh there are four rows, and the new voucher is last with the full 15-day
        // validity.
        esperarFilas(vales, R.id.frListPrestamos, 4);
        assertEquals("Clínica del Sur", texto(fila(lista, 3), R.id.sanatorio));
        assertEquals("Válido por 15 días", texto(fila(lista, 3), R.id.estado));
    }

    @Test
    public void desmarcarElBeneficiarioGeneraElValeParaElColaborador() throws Exception {
        ValesServiciosActivity vales = abrirVales();
        esperarFilas(vales, R.id.frListPrestamos, 3);
        click(vales, R.id.fab1);
        RegistrarValeActivity nuevo = abrirSiguiente(vales, RegistrarValeActivity.class);
        esperarOpciones(nuevo, R.id.especialidad2, 3);
        elegirOpcion(nuevo, R.id.especialidad2, 0);
        esperarOpciones(nuevo, R.id.sanatorio, 2);
        elegirOpcion(nuevo, R.id.sanatorio, 1);
        click(nuevo, R.id.checkBeneficiario);
        escribir(nuevo, R.id.docBeneficiario, "5123456");
        click(nuevo, R.id.buscar);
        esperarTexto(nuevo, R.id.beneficiario, "Lucas Pérez Ramírez");
        // Unchecking after a successful search must drop the beneficiary, so the voucher is saved
        // for the employee alone.
        click(nuevo, R.id.checkBeneficiario);

        click(nuevo, R.id.btnGenerar);
        esperarDialogo("Proceso exitoso");
        JsonObject guardado;
        synchronized (servidor.getStore()) {
            JsonArray servicios = servidor.getStore().lista("servicios");
            guardado = servicios.get(servicios.size() - 1).getAsJsonObject().deepCopy();
        }
        assertEquals(101, guardado.get("idpersona").getAsInt());
        // Both forms of "no beneficiary" are accepted: the key absent, or set to JSON null.
        assertTrue(!guardado.has("idpersona2") || guardado.get("idpersona2").isJsonNull());
    }

    @Test
    public void llamaAUnSanatorioAdheridoYLoMuestraEnElMapa() {
        BeneficioActivity beneficios = abrirTarjeta(ingresar("jperez", "clave123"), "Beneficios", BeneficioActivity.class);
        // Searching "Seguro" puts the medical insurance benefit in row 0.
        buscar((EditText) beneficios.findViewById(R.id.search_bar_text), "Seguro");
        fila((RecyclerView) beneficios.findViewById(R.id.container_body), 0).performClick();
        DetalleBeneficioActivity detalle = abrirSiguiente(beneficios, DetalleBeneficioActivity.class);
        click(detalle, R.id.tvUrlDDefault);
        SanatoriosActivity sanatorios = abrirSiguiente(detalle, SanatoriosActivity.class);
        RecyclerView lista = esperarFilas(sanatorios, R.id.rvSanatorios, 3);
        assertEquals(Arrays.asList("Sanatorio San Roque", "Clínica del Sur", "Laboratorio Central"), textos(lista, R.id.descripcion));
        // Sin ubicacion o sin telefono, esa accion no se ofrece.
        assertEquals(View.INVISIBLE, fila(lista, 1).findViewById(R.id.ubicacion).getVisibility());
        assertEquals(View.INVISIBLE, fila(lista, 2).findViewById(R.id.llamar).getVisibility());

        fila(lista, 0).findViewById(R.id.llamar).performClick();
        // The call button starts a chooser that wraps an ACTION_DIAL intent with the clinic's
        // phone as a tel: URI.
        Intent elegir = shadowOf(sanatorios).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, elegir.getAction());
        Intent llamada = elegir.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_DIAL, llamada.getAction());
        assertEquals("tel:021 555-100", llamada.getData().toString());

        // The fine location permission is granted before the map is opened.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        fila(lista, 0).findViewById(R.id.ubicacion).performClick();
        // The first marker is the clinic that was tapped, and its coordinates are compared with
        // zero tolerance.
        Marker marcador = mapaDe(abrirSiguiente(sanatorios, MapsActivity.class)).getMarkers().get(0);
        assertEquals("Sanatorio San Roque", marcador.getTitle());
        assertEquals(-25.2865, marcador.getPosition().latitude, 0);
        assertEquals(-57.6470, marcador.getPosition().longitude, 0);
    }

    private static ValesServiciosActivity abrirVales() {
        return abrirTarjeta(ingresar("jperez", "clave123"), "Vales de Salud", ValesServiciosActivity.class);
    }

    /** Elige en el desplegable ya dibujado, como el dedo, que solo toca lo que se ve. */
    private static void elegirOpcion(RegistrarValeActivity nuevo, int id, int posicion) {
        // Idling 100 ms before and after lets the spinner be drawn and its selection listener's
        // work run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // setSelection(int) de Robolectric avisa sin la vista; el toque la tiene.
        ((Spinner) nuevo.findViewById(id)).setSelection(posicion, false);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private static void esperarOpciones(final RegistrarValeActivity nuevo, final int id, final int cantidad) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Spinner spinner = nuevo.findViewById(id);
                // The spinner is looked up on every check because its adapter is set later. An
                // adapter with any other count keeps the wait going.
                return spinner.getAdapter() != null && spinner.getAdapter().getCount() == cantidad;
            }
        });
    }
}
