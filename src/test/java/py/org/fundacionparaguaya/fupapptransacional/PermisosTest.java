/*
 * Tests the Permisos card and the approval of permit requests in Robolectric, against the stub
 * `servidor`, whose store is locked whenever the tests edit or read it. Each test logs in with
 * `ingresar` or `ingresarConPerfil` and reaches the screen through `abrirPermisos`.
 * `abrirPermisos` waits until both tabs have loaded, so later lookups find their rows. Rows are
 * then found by the text they show. `lista` finds a tab's list inside its own fragment.
 * `solicitud` and `refrescar` build on it to find a request by its start date and to wait for a
 * reloaded list. PDF pages are rendered through `ShadowPdfRenderer`.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.permiso.PermisoActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.PermisosFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.SolicitudPermisoFragment;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * Permisos (tarjeta del inicio): los tipos con sus reglas, mis solicitudes, pedir uno con su PDF,
 * ver el PDF y anular; y la aprobacion (menu lateral del perfil TALENTO HUMANO).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class PermisosTest extends PruebaVacaciones {

    // Position of the permit approval entry in the drawer list `recyclerViewDrawer1`, passed to
    // `tocarItem`.
    private static final int APROBACION_PERMISOS = 2;
    // Attachment picked when making a request; the test compares it byte for byte with what the
    // server stores.
    private static final File PDF = new File("stubs/server/data/files/permisos/examen-101.pdf");

    @Test
    public void muestraLosTiposDePermisoConSusReglas() {
        RecyclerView tipos = lista(abrirPermisos(ingresar("jperez", "clave123")), PermisosFragment.class);
        View fallecimiento = fila(tipos, R.id.descripcion, "Fallecimiento de familiar");
        assertEquals("5", texto(fallecimiento, R.id.dias));
        assertEquals("Según eventualidad", texto(fallecimiento, R.id.periodo));
        assertEquals("Sí", texto(fallecimiento, R.id.goceSueldo));
        View particulares = fila(tipos, R.id.descripcion, "Asuntos particulares");
        assertEquals("2", texto(particulares, R.id.dias));
        assertEquals("Por mes", texto(particulares, R.id.periodo));
        View mudanza = fila(tipos, R.id.descripcion, "Mudanza");
        assertEquals("Por año", texto(mudanza, R.id.periodo));
        assertEquals("No", texto(mudanza, R.id.goceSueldo));
        assertEquals("Previa evaluación", texto(fila(tipos, R.id.descripcion, "Otros motivos"), R.id.goceSueldo));
    }

    @Test
    public void losDiasPorFallecimientoSiguenLaAntiguedad() {
        // Each case is {full years of seniority, expected days for a death in the family}; for
        // example {"2", "3"} sets the hire date two years and one month back and expects 3 days.
        String[][] casos = {{"2", "3"}, {"4", "4"}, {"0", "2"}};
        for (String[] caso : casos) {
            // The store is edited under its own lock, the same lock every other access in these
            // tests takes.
            synchronized (servidor.getStore()) {
                servidor.getStore().buscar("usuarios", "empleados.login", "cvera").getAsJsonObject("empleados")
                        .addProperty("fechaingreso", LocalDate.now().minusYears(Integer.parseInt(caso[0])).minusMonths(1).toString());
            }
            // Logging in again on each pass fetches the types after the hire date has changed.
            RecyclerView tipos = lista(abrirPermisos(ingresar("cvera", "clave123")), PermisosFragment.class);
            assertEquals(caso[1], texto(fila(tipos, R.id.descripcion, "Fallecimiento de familiar"), R.id.dias));
        }
    }

    @Test
    public void listaMisSolicitudesYAbreElPdfDeUna() {
        PermisoActivity permisos = abrirPermisos(ingresar("jperez", "clave123"));
        RecyclerView solicitudes = lista(permisos, SolicitudPermisoFragment.class);
        View examen = solicitud(solicitudes, "2025-03-10");
        assertEquals("Examen académico", texto(examen, R.id.descripcion));
        assertEquals("APROBADO", texto(examen, R.id.estado));
        opcion(examen, R.id.itemDescargar);
        PdfWiewActivity visor = abrirSiguiente(permisos, PdfWiewActivity.class);
        assertEquals("examen-101.pdf", visor.getIntent().getStringExtra("path"));

        // The request starting 2026-10-01 has no attachment, so asking for its PDF only shows a
        // toast.
        opcion(solicitud(solicitudes, "2026-10-01"), R.id.itemDescargar);
        esperarToast("No se encontró un archivo PDF");
    }

    @Test
    public void pideUnPermisoConSuPdfYApareceEnLaLista() throws Exception {
        PermisoActivity permisos = abrirPermisos(ingresar("jperez", "clave123"));
        click(permisos, R.id.fab1);
        MaterialDialog pedido = (MaterialDialog) ShadowDialog.getLatestDialog();
        elegirItem((Spinner) pedido.findViewById(R.id.tipoPermiso), "Asuntos particulares");
        pedido.findViewById(R.id.layoutFecha).performClick();
        // The request covers the range from `lunes(0)` to `lunes(1)`; `lunes(0)` is also the start
        // date that is looked up after the refresh.
        elegirFechas(permisos, lunes(0), lunes(1));
        elegirItem((Spinner) pedido.findViewById(R.id.aprobador), "María Fernanda González Ayala");
        pedido.findViewById(R.id.archivo).performClick();
        // The file chooser is answered directly: the pending request for a result gets `RESULT_OK`
        // with a `file:` Uri of `PDF`, and the dialog then shows that file's name.
        ShadowActivity.IntentForResult eleccion = shadowOf(permisos).getNextStartedActivityForResult();
        shadowOf(permisos).receiveResult(eleccion.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(PDF)));
        assertEquals("examen-101.pdf", texto(pedido.getCustomView(), R.id.archivo));

        // Sending the request opens a second dialog with the server's reply, so the test waits for
        // a dialog other than the form.
        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(pedido);
        MaterialDialog respuesta = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Solicitud de permiso registrada, pendiente de aprobación", respuesta.getContentView().getText().toString());
        respuesta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Refrescar el listado para obtener los cambios");

        // The app only tells the user to refresh, so the list is reloaded until the new start date
        // appears.
        RecyclerView solicitudes = refrescar(permisos, new SimpleDateFormat("yyyy-MM-dd").format(lunes(0).getTime()));
        View nueva = solicitud(solicitudes, new SimpleDateFormat("yyyy-MM-dd").format(lunes(0).getTime()));
        assertEquals("PENDIENTE", texto(nueva, R.id.estado));
        opcion(nueva, R.id.itemDescargar);
        // The path handed to the viewer is the name the server saved the upload under in
        // `permisos/`, so it locates the stored bytes.
        String guardado = abrirSiguiente(permisos, PdfWiewActivity.class).getIntent().getStringExtra("path");
        synchronized (servidor.getStore()) {
            assertArrayEquals(Files.readAllBytes(PDF.toPath()), servidor.getStore().archivo("permisos/" + guardado));
        }
    }

    @Test
    public void anulaUnaPendienteYNoUnaYaAprobada() throws Exception {
        PermisoActivity permisos = abrirPermisos(ingresar("jperez", "clave123"));
        RecyclerView solicitudes = lista(permisos, SolicitudPermisoFragment.class);
        // 2025-03-10 is already APROBADO, so cancelling it is refused with a toast and no dialog.
        opcion(solicitud(solicitudes, "2025-03-10"), R.id.itemAnular);
        esperarToast("Solo puedes ANULAR una solicitud con estado PENDIENTE");

        // 2026-11-02 is pending; confirming the question sends the cancellation and the state
        // becomes ANULADO after a refresh.
        opcion(solicitud(solicitudes, "2026-11-02"), R.id.itemAnular);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(pregunta);
        MaterialDialog respuesta = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Solicitud de permiso anulada", respuesta.getContentView().getText().toString());
        respuesta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Refrescar el listado para obtener los cambios");
        refrescar(permisos, "2026-11-02");
        assertEquals("ANULADO", texto(solicitud(lista(permisos, SolicitudPermisoFragment.class), "2026-11-02"), R.id.estado));
    }

    @Test
    public void elAprobadorApruebaSinGoceRechazaYAbreElAdjunto() throws Exception {
        // The third argument selects the login profile; with profile 2 the drawer holds the
        // approval entry used below.
        HomeActivity jefa = ingresarConPerfil("mgonzalez", "clave123", 2);
        tocarItem(jefa, R.id.recyclerViewDrawer1, APROBACION_PERMISOS);
        RecyclerView pendientes = jefa.findViewById(R.id.rvList);
        // Request 2 has a PDF attachment; tapping `rlAdjunto` opens it in the viewer without
        // deciding the request.
        View particulares = fila(pendientes, R.id.id, "2");
        assertEquals("Asuntos particulares", texto(particulares, R.id.retorno));
        assertEquals("03/08/2026 a 04/08/2026", texto(particulares, R.id.periodo));
        particulares.findViewById(R.id.rlAdjunto).performClick();
        assertEquals("examen-101.pdf", abrirSiguiente(jefa, PdfWiewActivity.class).getIntent().getStringExtra("path"));

        particulares.performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog goce = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Aceptar la siguiente solicitud CON o SIN goce de salario?", goce.getContentView().getText().toString());
        // On the pay dialog, NEGATIVE approves without pay, which the notification mail reports as
        // GOCE DE SUELDO: NO.
        goce.getActionButton(DialogAction.NEGATIVE).performClick();
        esperarOtroDialogo(goce);
        assertEquals("Solicitud de permiso aprobada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        esperarCorreo("ha aprobado tu <b>solicitud de permiso:</b>");
        String aviso = cuerpo(esperarCorreo("<b>GOCE DE SUELDO: </b>NO"));
        // El enlace del correo descarga el PDF de la solicitud.
        String enlace = aviso.substring(aviso.indexOf("href=\"") + 6, aviso.indexOf("\">Presione"));
        assertEquals(servidor.getBaseUrl() + "public/documento/permisos/examen-101.pdf", enlace);
        // The link must be reachable on the stub server, not just well formed.
        assertEquals(200, ((HttpURLConnection) new URL(enlace).openConnection()).getResponseCode());

        // For request 3, NEGATIVE on the first question rejects it outright, with no question
        // about pay.
        fila(pendientes, R.id.id, "3").performClick();
        pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.NEGATIVE).performClick();
        esperarOtroDialogo(pregunta);
        assertEquals("Solicitud de permiso rechazada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // After the swipe, the pending list is reloaded until neither decided request is in it.
        deslizarHaciaAbajo((SwipeRefreshLayout) jefa.findViewById(R.id.refresh));
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !textos(pendientes, R.id.id).contains("2") && !textos(pendientes, R.id.id).contains("3");
            }
        });

        // The requester sees both decisions: 2026-08-03 was request 2 and 2026-10-01 was request
        // 3.
        RecyclerView solicitudes = lista(abrirPermisos(ingresar("jperez", "clave123")), SolicitudPermisoFragment.class);
        assertEquals("APROBADO", texto(solicitud(solicitudes, "2026-08-03"), R.id.estado));
        assertEquals("RECHAZADO", texto(solicitud(solicitudes, "2026-10-01"), R.id.estado));
    }

    // Opens the Permisos card from `home` and returns once the screen can be used.
    private static PermisoActivity abrirPermisos(HomeActivity home) {
        // The card is picked by the title shown on the home screen.
        final PermisoActivity permisos = abrirTarjeta(home, "Permisos", PermisoActivity.class);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both tabs are read on every check because their fragments may still be building
                // their views, in which case `lista` returns null.
                RecyclerView tipos = lista(permisos, PermisosFragment.class);
                RecyclerView solicitudes = lista(permisos, SolicitudPermisoFragment.class);
                // Mis solicitudes quedan cargadas con su lista, o con el aviso de que no hay.
                return permisos.findViewById(R.id.fab1).getVisibility() == View.VISIBLE
                        && tipos != null && tipos.getAdapter() != null && solicitudes != null
                        && (solicitudes.getAdapter() != null || permisos.findViewById(R.id.sinDatos).getVisibility() == View.VISIBLE);
            }
        });
        return permisos;
    }

    /** La lista de la pestaña de ese fragmento, o null si aun no esta. */
    private static RecyclerView lista(PermisoActivity permisos, Class<? extends Fragment> pestaña) {
        for (Fragment f : permisos.getSupportFragmentManager().getFragments()) {
            if (pestaña.isInstance(f) && f.getView() != null) {
                return f.getView().findViewById(R.id.rvResultados);
            }
        }
        return null;
    }

    /** La fila de la solicitud que empieza ese dia (yyyy-MM-dd). */
    private static View solicitud(RecyclerView solicitudes, String desde) {
        // Rows are matched on `fecha1`, the start date in yyyy-MM-dd form.
        return fila(solicitudes, R.id.fecha1, desde);
    }

    /**
     * Desliza la lista de solicitudes desde su comienzo y espera la lista que trae la recarga (otro
     * adaptador) con la que empieza ese dia.
     */
    private static RecyclerView refrescar(final PermisoActivity permisos, final String desde) throws Exception {
        RecyclerView solicitudes = lista(permisos, SolicitudPermisoFragment.class);
        // The current adapter is kept so that a reload can be recognised by the arrival of a
        // different adapter instance.
        final RecyclerView.Adapter anterior = solicitudes.getAdapter();
        // `fila` is called for row 0 before the swipe, putting the list at its start.
        fila(solicitudes, 0);
        // The `SwipeRefreshLayout` sits two levels above the RecyclerView in the tab's layout.
        deslizarHaciaAbajo((SwipeRefreshLayout) solicitudes.getParent().getParent());
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                RecyclerView recargada = lista(permisos, SolicitudPermisoFragment.class);
                // A new adapter alone is not enough: the reloaded list must also contain `desde`,
                // so an early reload without the change does not pass.
                return recargada.getAdapter() != anterior && textos(recargada, R.id.fecha1).contains(desde);
            }
        });
        // The list is looked up again rather than reusing `solicitudes`, returning the same view
        // the condition last checked.
        return lista(permisos, SolicitudPermisoFragment.class);
    }
}
