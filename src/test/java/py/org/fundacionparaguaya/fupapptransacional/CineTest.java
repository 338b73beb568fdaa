/*
 * Covers the cinema features. The Cine card lists the user's reservations and cancels one, the
 * Reservar Cine card books seats up to the number still free, and the drawer's Control de Cine
 * entry registers attendance by ID number. LoginData.listeventos is a static list shared between
 * screens, so @Before empties it to make each test load it from the server again. Results are read
 * through contenido after esperarOtroDialogo has seen a new dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.cine.CineActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.cine.ControlCineActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.cine.ReservaCineActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.ListEventosFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Cine: mis reservas y anularlas (tarjeta Cine), reservar lugares (tarjeta Reservar Cine) y el
 * control de asistencia (menu lateral Control de Cine).
 */
@RunWith(RobolectricTestRunner.class)
public class CineTest extends PruebaApp {

    /**
     * Position of the Control de Cine entry in the first drawer list, passed to tocarItem.
     */
    private static final int CONTROL_DE_CINE = 1;

    @Before
    public void sinReservasGuardadas() {
        // La lista queda guardada entre pantallas y solo se pide al servidor si esta vacia.
        LoginData.listeventos = new ArrayList<>();
    }

    @Test
    public void muestraMisReservas() {
        CineActivity cine = abrirTarjeta(ingresar("jperez", "clave123"), "Cine", CineActivity.class);
        RecyclerView lista = esperarFilas(cine, R.id.rvCines, 2);
        assertEquals("14/06/2030 19:30hs.", texto(fila(lista, 0), R.id.cineFecha));
        assertEquals("Cinemark Shopping del Sol", texto(fila(lista, 0), R.id.cineLugar));
        assertEquals("Cinemark Shopping Mariscal", texto(fila(lista, 1), R.id.cineLugar));
    }

    @Test
    public void anulaUnaReservaYLiberaSusLugares() {
        HomeActivity home = ingresarConPerfil("mgonzalez", "clave123", 0);
        CineActivity cine = abrirTarjeta(home, "Cine", CineActivity.class);
        RecyclerView lista = esperarFilas(cine, R.id.rvCines, 2);
        // The first row must be reservation 1, the one this test cancels.
        assertEquals("1", texto(fila(lista, 0), R.id.idCine));
        fila(lista, 0).findViewById(R.id.cineReservar).performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(pregunta);
        assertEquals("Se anuló su reserva", contenido());
        // The cancelled row is removed from the list, so two rows become one.
        assertEquals(1, lista.getAdapter().getItemCount());

        ReservaCineActivity reserva = abrirTarjeta(home, "Reservar Cine", ReservaCineActivity.class);
        RecyclerView funciones = esperarFilas(reserva, R.id.rvCines, 4);
        // On the booking card the first showing's remaining seat count is checked after the
        // cancellation.
        assertEquals("Quedan 38 lugares", texto(fila(funciones, 0), R.id.cineCupos));
    }

    @Test
    public void reservaLugaresDentroDelLimite() {
        ReservaCineActivity reserva = abrirTarjeta(ingresar("cvera", "clave123"), "Reservar Cine", ReservaCineActivity.class);
        RecyclerView lista = esperarFilas(reserva, R.id.rvCines, 4);
        // Row 3 has only 3 seats left, so it is the one used to test the limit.
        View panda = fila(lista, 3);
        assertEquals("Sólo quedan 3 lugares.", texto(panda, R.id.cineCupos));
        panda.findViewById(R.id.cineReservar).performClick();
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText cantidad = dialogo.getCustomView().findViewById(R.id.reservaCantidad);

        // Mas lugares de los que quedan: el campo no lo acepta y queda vacio.
        cantidad.setText("4");
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Campo requerido", cantidad.getError().toString());
        assertTrue(dialogo.isShowing());

        // 2 is within the 3 seats left; the success dialog and the row's own label both report it,
        // and the row's button then offers to change or cancel the booking.
        cantidad.setText("2");
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(dialogo);
        assertEquals("Se reservaron 2 lugar(es)", contenido());
        assertEquals("Se reservaron 2 lugar(es)", texto(panda, R.id.cineCupos));
        assertEquals("Cambiar o Anular Reservación", texto(panda, R.id.cineReservar));
    }

    @Test
    public void registraLaAsistenciaPorCedula() {
        ControlCineActivity control = abrirControl();
        assertEquals("Intensamente 2", texto(control, R.id.descripcion));
        escribir(control, R.id.cedula, "1234567");
        click(control, R.id.buscar);
        // An ID number with no reservation only produces a toast.
        esperarToast("No se encontro resultados");

        buscarPersona(control, "3456789");
        // The person found has 2 seats reserved, so registering 2 attendees needs no observation
        // and the attended count becomes 2.
        assertEquals("2", texto(control, R.id.reserva));
        escribir(control, R.id.asistencia, "2");
        Dialog antes = ShadowDialog.getLatestDialog();
        click(control, R.id.registrar);
        esperarOtroDialogo(antes);
        assertEquals("Se registro 2 lugar(es)", contenido());
        assertEquals("2", texto(control, R.id.evalua));
    }

    @Test
    public void masAsistentesQueReservadosPideUnaObservacion() {
        ControlCineActivity control = abrirControl();
        buscarPersona(control, "3456789");
        escribir(control, R.id.asistencia, "3");
        click(control, R.id.registrar);
        assertEquals("Campo requerido", ((EditText) control.findViewById(R.id.observacion)).getError().toString());

        escribir(control, R.id.observacion, "Vino con un invitado");
        Dialog antes = ShadowDialog.getLatestDialog();
        click(control, R.id.registrar);
        esperarOtroDialogo(antes);
        assertEquals("Se registro 3 lugar(es)", contenido());
    }

    /** Las funciones para el control, desde el menu lateral, y el control de la primera. */
    private static ControlCineActivity abrirControl() {
        HomeActivity home = ingresar("dcaballero", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, CONTROL_DE_CINE);
        // The drawer item puts ListEventosFragment into the home activity's container_body instead
        // of starting an activity, so its list is read from the home view.
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.container_body) instanceof ListEventosFragment);
        RecyclerView lista = esperarFilas(home, R.id.rvList, 4);
        assertEquals("Garfield: Fuera de casa", texto(fila(lista, 1), R.id.descripcion));
        assertEquals("1/30", texto(fila(lista, 1), R.id.evalua));
        // Row 0 is the showing the control tests use; its description is checked once
        // ControlCineActivity is open.
        fila(lista, 0).performClick();
        return abrirSiguiente(home, ControlCineActivity.class);
    }

    private static void buscarPersona(final ControlCineActivity control, String cedula) {
        escribir(control, R.id.cedula, cedula);
        click(control, R.id.buscar);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The search counts as done once the name field shows the person who holds that ID
                // number.
                return texto(control, R.id.nombre).equals("Juan Carlos Pérez Benítez");
            }
        });
    }

}
