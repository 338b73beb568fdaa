/*
 * Robolectric tests for credit approval by level. Each test signs in as a user of one level, opens
 * the drawer entry, and moves a request through its detail dialog. Sending, approving or returning
 * a request takes a button in the detail, a yes in the question dialog and a comment the dialog
 * accepts; rejecting takes a reason picked from a list. The result is read from the next dialog
 * and checked against the aprobacioncredito section of the shared store, which is reseeded before
 * every test. PDF views run on ShadowPdfRenderer, so the viewer's page count can be asserted.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;


import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;

/**
 * Aprobacion de solicitudes de credito (menu lateral de cada instancia): la lista de la
 * instancia, aprobar, devolver, enviar a la siguiente o rechazar, y los PDF de la solicitud.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class AprobacionCreditoTest extends PruebaApp {

    // Position of the credit-approval list in recyclerViewDrawer1.
    private static final int APROBACION_DE_CREDITOS = 1;

    @Before
    public void sembrarSolicitudes() throws Exception {
        synchronized (servidor.getStore()) {
            servidor.getStore().set("aprobacioncredito", Store.cargar(Store.directorioDatos()).get("aprobacioncredito"));
        }
    }

    @Test
    public void enviaUnaSolicitudConComentarioALaSiguienteInstancia() {
        HomeActivity home = abrirAprobacion("aromero");
        assertEquals("Gerente Sucursal", texto(home, R.id.instancia));
        // At this level the list shows 301 and 302 in that order, so row 0 is 301.
        RecyclerView lista = esperarSolicitudes(home, "301", "302");
        assertEquals("Ramona Giménez de Villalba", texto(fila(lista, 0), R.id.nombreapellido));
        assertEquals("Gs. 5.000.000", texto(fila(lista, 0), R.id.monto));
        assertEquals("3.876.543", texto(fila(lista, 0), R.id.cedula));

        MaterialDialog detalle = abrirDetalle(home, 0);
        // The button for the next level is labeled with a short form of that level's name, while
        // the result message uses the full name.
        assertEquals("Gte. Regional", ((TextView) detalle.getCustomView().findViewById(R.id.BtnSiguiente)).getText().toString());
        MaterialDialog comentario = pedirComentario(detalle, R.id.BtnSiguiente);
        // Empty and too-short comments are each rejected with their own toast, and the comment
        // dialog stays open, so the same dialog takes the valid attempt.
        comentar(comentario, "");
        esperarToast("Agregue el comentario");
        comentar(comentario, "abc");
        esperarToast("Agregue un comentario valido");
        assertEquals(true, comentario.isShowing());
        comentar(comentario, "Cliente con buen historial de pagos");
        assertEquals("La solicitud 301 fue enviada a Gerente Regional", resultado(comentario));

        // A user of the next level now sees 301, and the first history entry of that request holds
        // the comment.
        esperarSolicitudes(abrirAprobacion("sgimenez"), "301");
        assertEquals("Cliente con buen historial de pagos",
                solicitud(301).getAsJsonArray("historial").get(0).getAsJsonObject().get("comentario").getAsString());
    }

    @Test
    public void apruebaYDevuelveConComentario() {
        HomeActivity home = abrirAprobacion("aromero");
        esperarSolicitudes(home, "301", "302");
        // Row 1 is 302; once approved, its stored estado is APROBADA.
        MaterialDialog comentario = pedirComentario(abrirDetalle(home, 1), R.id.BtnAprobar);
        comentar(comentario, "Aprobado en comité");
        assertEquals("La solicitud 302 fue aprobada", resultado(comentario));
        assertEquals("APROBADA", solicitud(302).get("estado").getAsString());

        // BtnAnterior sends 301 back to the officer.
        comentario = pedirComentario(abrirDetalle(home, 0), R.id.BtnAnterior);
        comentar(comentario, "Falta el balance del negocio");
        assertEquals("La solicitud 301 fue devuelta al oficial", resultado(comentario));
        // With an empty id list the wait expects no rows after reopening, since both requests have
        // left this level.
        esperarSolicitudes(abrirAprobacion("aromero"));
    }

    @Test
    public void rechazaConElMotivoElegido() {
        HomeActivity home = abrirAprobacion("aromero");
        esperarSolicitudes(home, "301", "302");
        MaterialDialog detalle = abrirDetalle(home, 1);
        // Rejecting asks for no comment; it opens a list of reasons, each labeled with its number
        // and text.
        detalle.getCustomView().findViewById(R.id.BtnRechazar).performClick();
        MaterialDialog motivos = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("3-Documentación incompleta", motivos.getItems().get(2).toString());
        // Index 2 picks the third reason, so the stored idmotivorechazosolicitud is 3, the label's
        // leading number and not the list index.
        elegir(motivos, 2);
        esperarOtroDialogo(motivos);
        assertEquals("La solicitud 302 fue rechazada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        assertEquals(3, solicitud(302).get("idmotivorechazosolicitud").getAsInt());
    }

    @Test
    public void elDirectorDeMicrofinanzasEnviaAlGerenteGeneralYElGerenteComercialVeLaSuya() {
        HomeActivity home = abrirAprobacion("nbaez");
        assertEquals("Director Microfinanza", texto(home, R.id.instancia));
        esperarSolicitudes(home, "303");
        MaterialDialog comentario = pedirComentario(abrirDetalle(home, 0), R.id.BtnSiguiente);
        comentar(comentario, "Cumple la política de créditos");
        assertEquals("La solicitud 303 fue enviada a Gerente General", resultado(comentario));
        // The user of the next level now sees 303; a user of a third level sees only 304.
        esperarSolicitudes(abrirAprobacion("vmartinez"), "303");

        home = abrirAprobacion("pacosta");
        assertEquals("Gerente Comercial", texto(home, R.id.instancia));
        esperarSolicitudes(home, "304");
    }

    @Test
    public void abreElPdfDeLaSolicitudYElDelActa() {
        HomeActivity home = abrirAprobacion("aromero");
        esperarSolicitudes(home, "301", "302");
        // Each PDF icon opens the viewer with the file name as the path extra; the detail is
        // opened again before the acta icon.
        abrirDetalle(home, 0).getCustomView().findViewById(R.id.icon_pdf).performClick();
        assertEquals(1, paginasDe(home, "solicitud-301.pdf"));
        abrirDetalle(home, 0).getCustomView().findViewById(R.id.icon_pdf_acta).performClick();
        assertEquals(1, paginasDe(home, "acta-301.pdf"));

        // For row 1 a toast appears instead of a viewer.
        abrirDetalle(home, 1).getCustomView().findViewById(R.id.icon_pdf).performClick();
        esperarToast("No se puede visualizar el reporte");
    }

    // Signs in again on every call, so a test switches users through this helper.
    private static HomeActivity abrirAprobacion(String usuario) {
        HomeActivity home = ingresar(usuario, "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, APROBACION_DE_CREDITOS);
        return home;
    }

    /** Espera que la lista muestre esas solicitudes, en ese orden. */
    private static RecyclerView esperarSolicitudes(HomeActivity home, String... ids) {
        // Matches by the text of each row's id view.
        return esperarTextos((RecyclerView) home.findViewById(R.id.rvList), R.id.id, ids);
    }

    // Tapping a row opens its detail dialog, read back as the latest dialog.
    private static MaterialDialog abrirDetalle(HomeActivity home, int posicion) {
        tocarItem(home, R.id.rvList, posicion);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Toca el boton del detalle, acepta la pregunta y devuelve el dialogo del comentario. */
    private static MaterialDialog pedirComentario(MaterialDialog detalle, int boton) {
        // Each detail button asks for confirmation first, and the dialog shown after the yes is
        // the comment input.
        detalle.getCustomView().findViewById(boton).performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void comentar(MaterialDialog comentario, String texto) {
        // Sets the input text and presses positive; a rejected comment leaves this dialog showing,
        // so it can be called again.
        comentario.getInputEditText().setText(texto);
        comentario.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static String resultado(MaterialDialog comentario) {
        // Waits past the comment dialog so the message read is the server's result.
        esperarOtroDialogo(comentario);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    // Scans the stored requests for a matching idsolicitud under the lock and returns a deep copy;
    // with no match it returns null, so a caller that chains get would throw.
    private static JsonObject solicitud(int id) {
        synchronized (servidor.getStore()) {
            for (JsonElement e : servidor.getStore().objeto("aprobacioncredito").getAsJsonArray("solicitudes")) {
                if (e.getAsJsonObject().get("idsolicitud").getAsInt() == id) {
                    return e.getAsJsonObject().deepCopy();
                }
            }
        }
        return null;
    }

    /** Abre el visor que pidio la pantalla y devuelve cuantas paginas muestra del PDF. */
    private static int paginasDe(HomeActivity home, String pdf) {
        PdfWiewActivity visor = abrirSiguiente(home, PdfWiewActivity.class);
        // The path extra is asserted first, so a wrong file fails before the pages are counted.
        assertEquals(pdf, visor.getIntent().getStringExtra("path"));
        return ((LinearLayout) visor.findViewById(R.id.paginas)).getChildCount();
    }
}
