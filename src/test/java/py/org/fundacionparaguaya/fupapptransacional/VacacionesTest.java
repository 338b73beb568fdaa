/*
 * Exercises the "Mis Vacaciones" screen and the leave approval screen under Robolectric, checking
 * them against the test server's store. PDF rendering is replaced by the ShadowPdfRenderer shadows
 * so the report viewer can show pages. abrirVacaciones opens the screen and waits until it is
 * usable, and listas then takes the balance and request lists out of its two fragments. A request
 * goes through abrirPedido, the date picker reached through elegirFechas, and confirmar. Approvals
 * go through decidir on the approver's pending list, and a later login as the employee reads the
 * resulting states.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.IntroVacacionesActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.VacacionesActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.vacaciones.SaldosVacacionesFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mis Vacaciones (tarjeta del inicio): dias, saldos y solicitudes, pedir vacaciones, el reporte y
 * la guia; y la aprobacion (menu lateral del perfil TALENTO HUMANO).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class VacacionesTest extends PruebaVacaciones {

    // This is the position of the leave approval entry in the side drawer that the approver
    // profile shows.
    private static final int APROBACION_VACACIONES = 3;
    // This is the approver's display name, matched exactly against the spinner items.
    private static final String APROBADORA = "María Fernanda González Ayala";

    @Test
    public void muestraLosDiasLosSaldosYLasSolicitudes() {
        VacacionesActivity vacaciones = abrirVacaciones(ingresar("jperez", "clave123"));
        // The expected count is the sum of every "saldo" entry for employee 101 in the store, so
        // it follows whatever data is seeded. For example, balances of 5 and 7 would have to show
        // as "12".
        int saldo = 0;
        synchronized (servidor.getStore()) {
            for (JsonElement s : servidor.getStore().lista("saldosvacaciones")) {
                if (s.getAsJsonObject().get("idempleado").getAsInt() == 101) {
                    saldo += s.getAsJsonObject().get("saldo").getAsInt();
                }
            }
        }
        assertEquals(String.valueOf(saldo), texto(vacaciones.findViewById(R.id.diasDisponibles), R.id.diasDisponibles));
        RecyclerView[] listas = listas(vacaciones);
        // The periods are listed oldest first.
        assertEquals(Arrays.asList("2023", "2024", "2025"), textos(listas[0], R.id.periodo));
        assertEquals("CUMPLIDO", texto(fila(listas[0], 0), R.id.estado));
        assertEquals("23/12/2024", texto(fila(listas[1], 0), R.id.inicio));
        assertEquals("10/12/2024", texto(fila(listas[1], 0), R.id.fechaAprob));
        assertEquals("APROBADO", texto(fila(listas[1], 0), R.id.estado));
    }

    @Test
    public void pideVacacionesYLaSolicitudApareceEnLaLista() {
        HomeActivity home = ingresar("jperez", "clave123");
        VacacionesActivity vacaciones = abrirVacaciones(home);
        MaterialDialog pedido = abrirPedido(vacaciones);
        // The date area starts the picker activity, and the test checks that it was started before
        // handing over the dates.
        pedido.getCustomView().findViewById(R.id.layoutFecha).performClick();
        abrirSiguiente(vacaciones, IntroVacacionesActivity.class);
        elegirFechas(vacaciones, lunes(0), lunes(11));
        // For a range from lunes(0) to lunes(11), the form counts 11 days and gives lunes(14) as
        // the return day, in dd/MM/yyyy.
        assertEquals("11", texto(pedido.getCustomView(), R.id.dias));
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(lunes(14).getTime()), texto(pedido.getCustomView(), R.id.retorno));
        elegirItem((Spinner) pedido.findViewById(R.id.aprobador), APROBADORA);
        // Choosing the approver writes their employee number, 102, before the name.
        assertEquals("102 - " + APROBADORA, texto(pedido.getCustomView(), R.id.textAprobador));

        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        confirmar(pedido);
        assertEquals("Solicitud de vacaciones registrada, pendiente de aprobación",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // Reopening reloads the requests. The new row is found by its start date because its
        // position in the list is not fixed.
        RecyclerView solicitudes = listas(abrirVacaciones(home))[1];
        int fila = textos(solicitudes, R.id.inicio).indexOf(new SimpleDateFormat("dd/MM/yyyy").format(lunes(0).getTime()));
        assertEquals("PENDIENTE", texto(fila(solicitudes, fila), R.id.estado));
        // The evalua column holds the request's day count.
        assertEquals("11", texto(fila(solicitudes, fila), R.id.evalua));
    }

    @Test
    public void sinFechasConFechasAlRevesOConDemasiadosDiasNoSePide() {
        VacacionesActivity vacaciones = abrirVacaciones(ingresar("jperez", "clave123"));
        MaterialDialog pedido = abrirPedido(vacaciones);
        // With no dates chosen, sending shows only a toast.
        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Favor, completa las fechas de vacaciones");

        pedido.getCustomView().findViewById(R.id.layoutFecha).performClick();
        // An end before the start is refused as soon as it is picked, and the dates stay empty, so
        // the next send gives the same toast again.
        elegirFechas(vacaciones, lunes(7), lunes(0));
        esperarToast("Fecha incorrecta");
        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Favor, completa las fechas de vacaciones");

        pedido.getCustomView().findViewById(R.id.layoutFecha).performClick();
        // A range longer than the balance is refused on sending, and the form stays open.
        elegirFechas(vacaciones, lunes(0), lunes(60));
        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("No tienes dias suficientes. Favor, verifique.");
        assertTrue(pedido.isShowing());
    }

    @Test
    public void sinSaldoOSiendoElMismoAprobadorNoSePide() {
        // This user has no balance, so the request button shows only a toast and no form.
        VacacionesActivity sinSaldo = abrirVacaciones(ingresar("cvera", "clave123"));
        click(sinSaldo, R.id.fab1);
        esperarToast("No tienes vacaciones disponibles");

        // This user names themself as approver, and the form refuses to send.
        VacacionesActivity aprobador = abrirVacaciones(ingresar("aromero", "clave123"));
        MaterialDialog pedido = abrirPedido(aprobador);
        pedido.getCustomView().findViewById(R.id.layoutFecha).performClick();
        elegirFechas(aprobador, lunes(0), lunes(4));
        elegirItem((Spinner) pedido.findViewById(R.id.aprobador), "Andrés Romero Villalba");
        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("No puede gestionar las vacaciones donde usted mismo es el aprobador.");
    }

    @Test
    public void abreElReporteDeVacaciones() {
        VacacionesActivity vacaciones = abrirVacaciones(ingresar("jperez", "clave123"));
        // fab2 asks first. Accepting opens the PDF viewer with a file name tied to the user, and
        // the shadow renderer yields one page.
        click(vacaciones, R.id.fab2);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Visualizar reporte de Vacaciones?", pregunta.getTitleView().getText().toString());
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        PdfWiewActivity visor = abrirSiguiente(vacaciones, PdfWiewActivity.class);
        assertEquals("vacaciones-jperez.pdf", visor.getIntent().getStringExtra("path"));
        assertEquals(1, ((android.widget.LinearLayout) visor.findViewById(R.id.paginas)).getChildCount());
    }

    @Test
    public void recorreLaGuiaDeLaPantalla() {
        VacacionesActivity vacaciones = abrirVacaciones(ingresar("jperez", "clave123"));
        // The help item starts a step-by-step guide drawn over the window's decor view. Its views
        // are therefore searched there and not in the activity content.
        opcionDeMenu(vacaciones, R.id.ayuda);
        View decor = vacaciones.getWindow().getDecorView();
        // Each step is given 300 ms of main looper time before its text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Días dispobibles", texto(decor, R.id.tvMain));
        decor.findViewById(R.id.btn_next).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals("Solicitar ahora", texto(decor, R.id.tvMain));
        decor.findViewById(R.id.btn_dismiss).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After dismissal, the guide's title view is no longer in the decor view.
        assertNull(decor.findViewById(R.id.tvMain));
    }

    @Test
    public void elAprobadorApruebaYRechazaYElEmpleadoVeElEstado() {
        // Index 2 selects the profile whose drawer has the approval entry.
        HomeActivity jefa = ingresarConPerfil("mgonzalez", "clave123", 2);
        tocarItem(jefa, R.id.recyclerViewDrawer1, APROBACION_VACACIONES);
        RecyclerView pendientes = jefa.findViewById(R.id.rvList);
        // Pending rows are found by the request id shown in R.id.id, not by position.
        assertEquals("Juan Carlos Pérez Benítez", texto(fila(pendientes, R.id.id, "2"), R.id.nombreapellido));
        assertEquals("06/07/2026 a 10/07/2026", texto(fila(pendientes, R.id.id, "2"), R.id.periodo));
        decidir(pendientes, "2", DialogAction.POSITIVE, "Solicitud de vacaciones aprobada");
        decidir(pendientes, "3", DialogAction.NEGATIVE, "Solicitud de vacaciones rechazada");
        // Once decided, a request leaves the pending list.
        assertEquals(-1, textos(pendientes, R.id.id).indexOf("2"));

        // A new login as the employee shows both outcomes, found by start date.
        RecyclerView solicitudes = listas(abrirVacaciones(ingresar("jperez", "clave123")))[1];
        assertEquals("APROBADO", texto(fila(solicitudes, R.id.inicio, "06/07/2026"), R.id.estado));
        assertEquals("RECHAZADO", texto(fila(solicitudes, R.id.inicio, "14/09/2026"), R.id.estado));
    }

    private static void decidir(RecyclerView pendientes, String id, DialogAction accion, String respuesta) {
        // The answer card opens a question dialog. Positive approves and negative rejects.
        fila(pendientes, R.id.id, id).findViewById(R.id.cvRespuestas).performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(accion).performClick();
        // The reply dialog replaces the question only after the request returns, so the message is
        // read after this wait.
        esperarOtroDialogo(pregunta);
        assertEquals(respuesta, ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static VacacionesActivity abrirVacaciones(HomeActivity home) {
        final VacacionesActivity vacaciones = abrirTarjeta(home, "Mis Vacaciones", VacacionesActivity.class);
        // The screen is ready once the request button is visible and the pager has an adapter.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return vacaciones.findViewById(R.id.fab1).getVisibility() == View.VISIBLE
                        && ((android.support.v4.view.ViewPager) vacaciones.findViewById(R.id.viewPager)).getAdapter() != null;
            }
        });
        // Runs the pending main looper tasks so that later view lookups see the settled screen.
        shadowOf(Looper.getMainLooper()).idle();
        return vacaciones;
    }

    /** Las listas de las dos pestañas: saldos y solicitudes. */
    private static RecyclerView[] listas(VacacionesActivity vacaciones) {
        RecyclerView[] r = new RecyclerView[2];
        // Each fragment is placed by type: the balance fragment goes to slot 0 and any other
        // fragment to slot 1. With exactly two fragments, the order of getFragments therefore does
        // not matter.
        for (android.support.v4.app.Fragment f : vacaciones.getSupportFragmentManager().getFragments()) {
            r[f instanceof SaldosVacacionesFragment ? 0 : 1] = f.getView().findViewById(R.id.rvResultados);
        }
        return r;
    }

    private static MaterialDialog abrirPedido(VacacionesActivity vacaciones) {
        // For a user with a balance, fab1 opens the request form as the newest dialog.
        click(vacaciones, R.id.fab1);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void confirmar(MaterialDialog pedido) {
        // Waits until the confirmation has replaced the form as the newest dialog. The second wait
        // leaves the result dialog as the newest one for callers.
        esperarOtroDialogo(pedido);
        MaterialDialog confirmacion = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Estas seguro?", confirmacion.getTitleView().getText().toString());
        confirmacion.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(confirmacion);
    }
}
