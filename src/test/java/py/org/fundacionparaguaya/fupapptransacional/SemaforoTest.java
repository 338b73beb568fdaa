/*
 * Drives the Héroes area through the shared harness: most tests log in, open the Héroes card, pick
 * a row of its submenu by position and work in the screen that opens, while two tests call the
 * credit rate and amortization code directly. Before each test the static photo list is emptied
 * and the gallery installed, so photo flows start the same way. Results are read from views, from
 * dialogs, from mail and log entries captured by the harness, and from PDF screens rendered
 * through the ShadowPdfRenderer shadows registered on the class. One test edits a user in the
 * server's store, under its lock, before logging in.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.sql.Date;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuota;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.SubMenuActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.semaforo.CalculoAhorroActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.semaforo.HeroesActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.semaforo.OldSolicitudPrestamoActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.semaforo.SemaforoActivity;
import py.org.fundacionparaguaya.fupapptransacional.constructores.ConstructorDestinoCredito;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.SemaforoFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.CalculoAmortizacionFrances;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Desde la tarjeta Héroes del inicio: mi semáforo y el mapa de vida, el reporte de avance, las
 * historias, la galería de héroes, el ahorro programado, la solicitud de préstamo con su política
 * y mis préstamos; la solicitud anterior, desde el menú lateral.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class SemaforoTest extends PruebaApp {

    // Positions of the rows in the Héroes submenu, as abrir clicks them.
    private static final int SEMAFORO = 0, HEROES = 1, AHORRO = 2, PRESTAMO = 3, MIS_PRESTAMOS = 4;
    // A profile index for ingresarConPerfil and a position in the side menu list, both used by the
    // last test.
    private static final int TALENTO_HUMANO = 2, SOLICITUD_DE_PRESTAMO = 4;

    @Before
    public void sinFotos() {
        // Lo que un proceso nuevo de la app tiene al empezar.
        SemaforoFragment.fotos = new ArrayList<>();
        // Runs before every test so photo attaching can be answered with entregarFotos.
        instalarGaleria();
    }

    @Test
    public void muestraMisIndicadoresContraLosAnterioresYElMapaDeVida() {
        SemaforoActivity semaforo = abrirSemaforo(ingresar("jperez", "clave123"));
        // With a previous evaluation the single panel is hidden and two panels show; each string
        // is the date then the red, yellow and green counts.
        assertEquals(View.GONE, semaforo.findViewById(R.id.unSemaforo).getVisibility());
        assertEquals("2024-06-10 1 1 2", panel(semaforo, R.id.tvFechaSemaforoUno, R.id.tvNumeroRojoUno, R.id.tvNumeroAmarilloUno, R.id.tvNumeroVerdeUno));
        assertEquals("2023-05-22 2 1 1", panel(semaforo, R.id.tvFechaSemaforoDos, R.id.tvNumeroRojoDos, R.id.tvNumeroAmarilloDos, R.id.tvNumeroVerdeDos));
        // Cada fila muestra el indicador actual, aunque la evaluación anterior lo numeraba distinto.
        assertEquals("[1- Ingresos por encima de la línea de pobreza, 2- Ahorro familiar, 3- Vivienda segura, 4- Acceso a la salud]",
                textos((RecyclerView) semaforo.findViewById(R.id.rvResultados), R.id.titulo).toString());

        ((TabLayout) semaforo.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // After the second tab is selected the life map lists two of the four indicators; row 1
        // shows its goal text and date.
        RecyclerView mapa = semaforo.findViewById(R.id.rvMapaVida);
        assertEquals("[Ahorro familiar, Vivienda segura]", textos(mapa, R.id.titulo).toString());
        assertEquals("Cambiar el techo de la casa", texto(fila(mapa, 1), R.id.quiestion1));
        assertEquals("2025-03-31", texto(fila(mapa, 1), R.id.fecha));
    }

    @Test
    public void sinEvaluacionAnteriorMuestraUnSoloSemaforoYElMapaVacio() {
        // Logs in with profile index 0 as a user with one evaluation, so only the single panel
        // shows and the map is empty.
        SemaforoActivity semaforo = abrirSemaforo(ingresarConPerfil("mgonzalez", "clave123", 0));
        assertEquals(View.VISIBLE, semaforo.findViewById(R.id.unSemaforo).getVisibility());
        assertEquals(View.GONE, semaforo.findViewById(R.id.dosSemaforo).getVisibility());
        assertEquals("2024-07-01 0 1 1", panel(semaforo, R.id.tvFechaSemaforo, R.id.tvNumeroRojo, R.id.tvNumeroAmarillo, R.id.tvNumeroVerde));
        ((TabLayout) semaforo.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The empty-map notice sits beside the map list, so it is looked up from the list's
        // parent.
        assertEquals(View.VISIBLE, ((View) semaforo.findViewById(R.id.rvMapaVida).getParent()).findViewById(R.id.sinDatos).getVisibility());
    }

    @Test
    public void reportaElAvanceDeUnIndicadorRojoConFotos() throws Exception {
        SemaforoActivity semaforo = abrirSemaforo(ingresar("jperez", "clave123"));
        RecyclerView lista = semaforo.findViewById(R.id.rvResultados);
        // Remembering the latest dialog lets the test prove that tapping a green row opens none.
        Dialog antes = ShadowDialog.getLatestDialog();
        fila(lista, 0).performClick();
        assertSame("un indicador verde no se reporta", antes, ShadowDialog.getLatestDialog());

        fila(lista, 1).performClick();
        // Row 1 is red, so a report dialog opens.
        MaterialDialog reporte = esperarDialogo("Reportar progreso");
        reporte.getActionButton(DialogAction.POSITIVE).performClick();
        // Confirming with no text keeps the dialog open.
        assertTrue(reporte.isShowing());
        ((EditText) reporte.getCustomView().findViewById(R.id.texto)).setText("Abrí una caja de ahorro");
        reporte.getCustomView().findViewById(R.id.btnAdjuntarFotos).performClick();
        entregarFotos(semaforo, 2);
        // The toast reports how many files are attached.
        esperarToast("Archivos adjuntos (2)");
        reporte.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Se envió su reporte con éxito");
        // A successful send closes the dialog.
        assertFalse(reporte.isShowing());

        MimeMessage enviado = esperarCorreo("Abrí una caja de ahorro");
        assertEquals("remitente@mail.example", enviado.getAllRecipients()[0].toString());
        String cuerpo = cuerpo(enviado);
        // The body names the indicator with its number and the answer color.
        assertTrue(cuerpo, cuerpo.contains("<b>Indicador:</b> 2 - Ahorro familiar<br><b>Respuesta:</b> Rojo"));
        // One body part plus the two photos.
        assertEquals(1 + 2, ((MimeMultipart) enviado.getContent()).getCount());
    }

    @Test
    public void enviaUnaHistoriaDeHeroeYUnaVaciaNoSeEnvia() throws Exception {
        SemaforoActivity semaforo = abrirSemaforo(ingresar("jperez", "clave123"));
        click(semaforo, R.id.btnNuevo);
        MaterialDialog historia = esperarDialogo("Cuentanos tu historia");
        historia.getActionButton(DialogAction.POSITIVE).performClick();
        // An empty story keeps the dialog open and nothing is sent.
        assertTrue(historia.isShowing());
        ((EditText) historia.getCustomView().findViewById(R.id.texto)).setText("Mi compañera Rosa organizó la olla popular");
        historia.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(historia.isShowing());
        esperarToast("Solicitud Enviada!, en breve recibiras una respuesta");
        MimeMessage enviado = esperarCorreo("Mi compañera Rosa organizó la olla popular");
        assertEquals("Heroes App - Nueva Historia de Heroe", enviado.getSubject());
        // The body names the logged-in employee and their branch.
        assertTrue(cuerpo(enviado).contains("<b>Juan Carlos Pérez Benítez</b> de la sucursal Casa Matriz"));
        // Sending also writes a log entry of this kind; the entry is only waited for, not
        // inspected.
        esperarLog("historia_heroes");
    }

    @Test
    public void abreLaPaginaDeLaAppDelSemaforoEnLaTienda() {
        SemaforoActivity semaforo = abrirSemaforo(ingresar("jperez", "clave123"));
        click(semaforo, R.id.fab1);
        // Confirming opens the store page of the separate semaphore app with a VIEW intent.
        esperarDialogo("Actualizar mi semaforo").getActionButton(DialogAction.POSITIVE).performClick();
        Intent tienda = shadowOf(semaforo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, tienda.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=py.org.fundacionparaguaya.appdynamicsemaforo", tienda.getDataString());
    }

    @Test
    public void muestraLaGaleriaDeHeroesYAbreUnaImagenYUnaHistoria() throws Exception {
        HeroesActivity heroes = abrir(ingresar("jperez", "clave123"), HEROES, HeroesActivity.class);
        // Waits until the gallery has three rows before clicking the second.
        RecyclerView galeria = esperarFilas(heroes, R.id.rvWallpapers, 3);
        fila(galeria, 1).findViewById(R.id.cv_img).performClick();
        FullScreenImageActivity imagen = abrirSiguiente(heroes, FullScreenImageActivity.class);
        // Only the tail of the URL is checked, so the server root is not part of the assertion.
        assertTrue(imagen.getIntent().getStringExtra("url").endsWith("public/image/public//heroes/carlos-ayala.jpg"));

        click(heroes, R.id.btnNuevo);
        MaterialDialog historia = esperarDialogo("Cuentanos tu historia");
        ((EditText) historia.getCustomView().findViewById(R.id.texto)).setText("Carlos donó sangre todos los meses");
        historia.getActionButton(DialogAction.POSITIVE).performClick();
        // A story sent from the gallery screen is found by its text and checked by its recipient.
        assertEquals("heroes@app.example", esperarCorreo("Carlos donó sangre todos los meses").getAllRecipients()[0].toString());
    }

    @Test
    public void simulaElAhorroProgramadoYLoSolicita() throws Exception {
        CalculoAhorroActivity ahorro = abrir(ingresar("jperez", "clave123"), AHORRO, CalculoAhorroActivity.class);
        click(ahorro, R.id.btnCalcular);
        // An empty amount is flagged on the field and no result panel appears.
        assertEquals("Campo requerido", ((EditText) ahorro.findViewById(R.id.editMonto)).getError().toString());
        assertEquals(View.GONE, ahorro.findViewById(R.id.layoutResultado).getVisibility());

        escribir(ahorro, R.id.editMonto, "1000000");
        click(ahorro, R.id.btnCalcular);
        // The entered amount is echoed with thousands separated by dots.
        assertEquals("Gs. 1.000.000", texto(ahorro, R.id.monto));
        // Cada mes suma el monto y el interés acumulado (4,5 % anual por 30 días): 12 × 1.000.000 + 78 × 3.698,63.
        assertEquals("Gs. 12.288.493,15", texto(ahorro, R.id.vision));
        // The second plan shows a larger total for the same monthly amount.
        assertEquals("Gs. 13.673.150,68", texto(ahorro, R.id.solar));
        Calendar fin = Calendar.getInstance();
        // The end month is counted from the date in the login data, not the device clock, 13
        // months on, with the default locale's month name.
        fin.setTime(CredentialValues.getLoginData().getToday());
        fin.add(Calendar.MONTH, 13);
        assertEquals(new SimpleDateFormat("MMMM yyyy").format(fin.getTime()), texto(ahorro, R.id.termino2));

        click(ahorro, R.id.btnSolicitarSolar);
        // Requesting the second plan asks for confirmation first.
        esperarDialogo("Enviar Solicitud de ahorro para Solar?").getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Solictud Enviada! En breve nos comunicaremos con Ud.");
        // The mail names the chosen plan in bold and underline.
        MimeMessage enviado = esperarCorreo("esta solicitando ahorro programado para <b><u>Solar</u></b>");
        assertEquals("contacto@correo.example", enviado.getAllRecipients()[0].toString());
        esperarLog("solicitud_ahorro");
    }

    @Test
    public void simulaUnPrestamoYLoSolicitaPorCorreo() throws Exception {
        SubMenuActivity prestamo = abrir(ingresar("jperez", "clave123"), PRESTAMO, SubMenuActivity.class);
        click(prestamo, R.id.btnCalcular);
        // Amount, term and destination are all required.
        assertEquals("Campo requerido", ((EditText) prestamo.findViewById(R.id.editMonto)).getError().toString());
        assertEquals("Campo requerido", ((EditText) prestamo.findViewById(R.id.msPlazo)).getError().toString());
        assertEquals("Campo requerido", ((EditText) prestamo.findViewById(R.id.msDestino)).getError().toString());
        assertEquals(View.GONE, prestamo.findViewById(R.id.layoutResultado).getVisibility());

        simular(prestamo);
        // Más de 4 años de antigüedad: 14 % anual; cuota francesa de 5.000.000 a 24 meses.
        assertEquals("14 %", texto(prestamo, R.id.tasa));
        // At 14 % the monthly rate r is 14/12 %, and 5.000.000 × r / (1 − (1 + r)^−24) comes to
        // about 240.064 after rounding.
        assertEquals("Gs. 240.064", texto(prestamo, R.id.montoMensual));

        click(prestamo, R.id.btnSolicitar);
        esperarDialogo("Está seguro/a?").getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Enviado con exito! En breve nos comunicaremos con Ud.");
        // Two mails go out: the request to the loans address and a second one addressed to the
        // employee.
        MimeMessage pedido = esperarCorreo("recibida desde la App de Heroes");
        assertEquals("solicitudes@empresa.example", pedido.getAllRecipients()[0].toString());
        // Term index 3 and destination 0 from simular appear here as 24 months and this
        // destination.
        assertTrue(cuerpo(pedido).contains("<li> <b>Monto:</b> Gs. 5.000.000</li><li> <b>Plazo:</b> 24 meses</li><li> <b>Destino:</b> Inversión en negocios</li>"));
        assertEquals("jperez@fundacion.example", esperarCorreo("<b>Colaborador:</b> 101 - Juan Carlos").getAllRecipients()[0].toString());
        esperarLog("solicitud_prestamo");

        // Otro ingreso, con menos de 4 años de antigüedad: la tasa sube a 15 %.
        Calendar ingreso = Calendar.getInstance();
        // The date is relative to now, so this employee has two years of service whatever day the
        // test runs.
        ingreso.add(Calendar.YEAR, -2);
        // The store is edited under its lock before this user logs in, so the login reads the new
        // date.
        synchronized (servidor.getStore()) {
            servidor.getStore().buscar("usuarios", "empleados.login", "lramirez").getAsJsonObject("empleados")
                    .addProperty("fechaingreso", new SimpleDateFormat("yyyy-MM-dd").format(ingreso.getTime()));
        }
        prestamo = abrir(ingresar("lramirez", "clave123"), PRESTAMO, SubMenuActivity.class);
        simular(prestamo);
        assertEquals("15 %", texto(prestamo, R.id.tasa));
        // At 15 %, r is 1,25 % a month and the same formula gives 242.433.
        assertEquals("Gs. 242.433", texto(prestamo, R.id.montoMensual));
    }

    /** Calcula 5.000.000 a 24 meses para "Inversión en negocios". */
    private static void simular(SubMenuActivity prestamo) {
        // Term index 3 shows as 24 months and destination 0 as the one named in the Javadoc, per
        // the mail body checked above.
        escribir(prestamo, R.id.editMonto, "5000000");
        elegir(prestamo, R.id.msPlazo, 3);
        elegir(prestamo, R.id.msDestino, 0);
        click(prestamo, R.id.btnCalcular);
    }

    @Test
    public void losPlazosDependenDelDestino() {
        SubMenuActivity prestamo = abrir(ingresar("jperez", "clave123"), PRESTAMO, SubMenuActivity.class);
        // Choosing a destination replaces the term shown: 48 picked first becomes 36 for one
        // destination and 12 for another.
        elegir(prestamo, R.id.msPlazo, 5);
        assertEquals("48", texto(prestamo, R.id.msPlazo));
        elegir(prestamo, R.id.msDestino, 9);
        assertEquals("Financiación de notebooks", texto(prestamo, R.id.msDestino));
        assertEquals("36", texto(prestamo, R.id.msPlazo));
        elegir(prestamo, R.id.msDestino, 11);
        assertEquals("Vuelta a clases", texto(prestamo, R.id.msDestino));
        assertEquals("12", texto(prestamo, R.id.msPlazo));
    }

    @Test
    public void laTasaBajaUnPuntoDesdeLosCuatroAnosDeAntiguedad() {
        // The first two calls differ only in the second argument, 3 versus 4, and the rate drops
        // from 15 to 14; other first arguments carry their own rates, and 10 gives 0.
        assertEquals(15.0, ConstructorDestinoCredito.getTasa(1, 3), 0);
        assertEquals(14.0, ConstructorDestinoCredito.getTasa(1, 4), 0);
        assertEquals(14.0, ConstructorDestinoCredito.getTasa(3, 0), 0);
        assertEquals(20.0, ConstructorDestinoCredito.getTasa(8, 0), 0);
        assertEquals(0.0, ConstructorDestinoCredito.getTasa(10, 0), 0);
    }

    @Test
    public void laTablaFrancesaTieneCuotasIgualesYDevuelveElCapital() throws Exception {
        Date hoy = Date.valueOf("2024-01-31");
        // A 12 % yearly rate over 12 installments on 1.000.000, with 10 % as the tax rate.
        List<Cuota> cuotas = new CalculoAmortizacionFrances().calcular(12.0, 12, 1000000.0, 30, hoy, 10.0, hoy);
        assertEquals(12, cuotas.size());
        double capital = 0;
        for (Cuota c : cuotas) {
            capital += c.getCapital();
            // Each installment must equal its capital, interest and tax within a thousandth.
            assertEquals(c.getMonto(), c.getCapital() + c.getInteres() + c.getIva(), 0.001);
        }
        // Capital across all installments adds back to the full loan.
        assertEquals(1000000.0, capital, 0.001);
        // At 1 % a month, 1.000.000 × 0,01 / (1 − 1,01^−12) ≈ 88.848,79, rounded to 88.849.
        assertEquals(88849.0, cuotas.get(0).getMonto(), 0);
        // Interés con IVA del 10 %: el primer mes 10.000, de los que 909 son IVA.
        assertEquals(9091.0, cuotas.get(0).getInteres(), 0);
        // The first due date is the start date itself; the second falls on the last day of the
        // following, shorter month, and the third keeps that day rather than going back to the
        // start day.
        assertEquals("2024-01-31 2024-02-29 2024-03-29", cuotas.get(0).getFecvencimiento() + " "
                + cuotas.get(1).getFecvencimiento() + " " + cuotas.get(2).getFecvencimiento());
    }

    @Test
    public void abreLaPoliticaDePrestamos() {
        SubMenuActivity prestamo = abrir(ingresar("jperez", "clave123"), PRESTAMO, SubMenuActivity.class);
        click(prestamo, R.id.verPolitica);
        esperarDialogo("Visualizar?").getActionButton(DialogAction.POSITIVE).performClick();
        PdfWiewActivity visor = abrirSiguiente(prestamo, PdfWiewActivity.class);
        // The expected name writes the accent as a separate combining mark, so it must match that
        // exact sequence, not the precomposed letter.
        assertEquals("Pre\u0301stamos Colaboradores.pdf", visor.getIntent().getStringExtra("path"));
        // The one-page result comes from the shadow renderer registered on the class.
        assertEquals(1, ((LinearLayout) visor.findViewById(R.id.paginas)).getChildCount());
    }

    @Test
    public void muestraMisPrestamosSusCuotasYElReciboDeUnaPagada() {
        SubMenuActivity prestamos = abrir(ingresar("jperez", "clave123"), MIS_PRESTAMOS, SubMenuActivity.class);
        // Waits for both loans before reading rows.
        RecyclerView lista = esperarFilas(prestamos, R.id.frListPrestamos, 2);
        // A pending loan shows operation number, state, paid over total installments, amount and
        // date.
        assertEquals("1-2024-3541 PENDIENTE 2/6 Gs. 3.000.000 15/02/2024",
                texto(fila(lista, 0), R.id.prestamoNrooperacion) + " " + texto(fila(lista, 0), R.id.prestamoEstado) + " "
                        + texto(fila(lista, 0), R.id.prestamoCuotas) + " " + texto(fila(lista, 0), R.id.prestamoMonto) + " "
                        + texto(fila(lista, 0), R.id.prestamoFecha));
        // A finished loan swaps the date label for the cancellation date.
        assertEquals("6/6 Fecha de cancelación: 01/12/2021", texto(fila(lista, 1), R.id.prestamoCuotas) + " "
                + texto(fila(lista, 1), R.id.fechaTitle) + " " + texto(fila(lista, 1), R.id.prestamoFecha));

        fila(lista, 0).performClick();
        RecyclerView cuotas = esperarDialogo("Cuotas Pendientes").getRecyclerView();
        // The dialog lists every installment of the loan.
        assertEquals(6, cuotas.getAdapter().getItemCount());
        assertEquals("Vencimiento: 15/05/2024", texto(fila(cuotas, 2), R.id.textVto) + " " + texto(fila(cuotas, 2), R.id.prestamoActivoFecha));
        // An unpaid installment shows its due date and hides the receipt button.
        assertEquals(View.GONE, fila(cuotas, 2).findViewById(R.id.pdf).getVisibility());
        // A paid installment shows the amount paid instead.
        assertEquals("Monto Pagado: 541.000", texto(fila(cuotas, 0), R.id.textVto) + " " + texto(fila(cuotas, 0), R.id.prestamoActivoFecha));

        fila(cuotas, 0).findViewById(R.id.pdf).performClick();
        // The receipt opens only after confirming.
        esperarDialogo("Visualizar el recibo de pago?").getActionButton(DialogAction.POSITIVE).performClick();
        PdfWiewActivity visor = abrirSiguiente(prestamos, PdfWiewActivity.class);
        assertEquals("recibo-90101.pdf", visor.getIntent().getStringExtra("path"));
        assertEquals(1, ((LinearLayout) visor.findViewById(R.id.paginas)).getChildCount());
        // Opening the receipt also saves the PDF, reported by a toast.
        esperarToast("PDF guardado en Descargas");
    }

    @Test
    public void laSolicitudAnteriorDelMenuLateralTambienSimulaYEnvia() throws Exception {
        // The old request form is reached from the side menu of a user logged in with the
        // TALENTO_HUMANO profile index, not from the Héroes card.
        HomeActivity home = ingresarConPerfil("mgonzalez", "clave123", TALENTO_HUMANO);
        tocarItem(home, R.id.recyclerViewDrawer1, SOLICITUD_DE_PRESTAMO);
        OldSolicitudPrestamoActivity prestamo = abrirSiguiente(home, OldSolicitudPrestamoActivity.class);
        escribir(prestamo, R.id.editMonto, "2000000");
        elegir(prestamo, R.id.msPlazo, 1);
        elegir(prestamo, R.id.msDestino, 2);
        click(prestamo, R.id.btnCalcular);
        // Term index 1, 12 months as the mail shows, with destination 2 gives 13 %.
        assertEquals("13 %", texto(prestamo, R.id.tasa));
        click(prestamo, R.id.btnSolicitar);
        esperarDialogo("Está seguro/a?").getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Enviado con exito! En breve nos comunicaremos con Ud.");
        MimeMessage pedido = esperarCorreo("<li> <b>Monto:</b> Gs. 2.000.000</li><li> <b>Plazo:</b> 12 meses</li>");
        assertEquals("FupApp Colaboradores - Solicitud de Prestamo", pedido.getSubject());
        // This form uses its own subject and recipient, distinct from the newer request.
        assertEquals("creditos@app.example", pedido.getAllRecipients()[0].toString());
    }

    // Waits until the results list has rows, since the screen fills them after opening and the
    // semaphore tests read them.
    private static SemaforoActivity abrirSemaforo(HomeActivity home) {
        final SemaforoActivity semaforo = abrir(home, SEMAFORO, SemaforoActivity.class);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) semaforo.findViewById(R.id.rvResultados)).getAdapter().getItemCount() > 0;
            }
        });
        return semaforo;
    }

    // Opens the Héroes card, clicks the content view inside the submenu row at opcion and returns
    // the screen of the given class started from the submenu.
    private static <T extends Activity> T abrir(HomeActivity home, int opcion, Class<T> clase) {
        SubMenuActivity heroes = abrirTarjeta(home, "Héroes", SubMenuActivity.class);
        fila((RecyclerView) heroes.findViewById(R.id.rvSubMenu), opcion).findViewById(R.id.llContenidoHome).performClick();
        return abrirSiguiente(heroes, clase);
    }

    // Joins a date and three counts with spaces so a whole panel is checked in one assertion.
    private static String panel(Activity activity, int fecha, int rojo, int amarillo, int verde) {
        return texto(activity, fecha) + " " + texto(activity, rojo) + " " + texto(activity, amarillo) + " " + texto(activity, verde);
    }
}
