/*
 * Robolectric tests that drive the branch manager's screen of loan requests from agents, from
 * sign-in to server data. Each test signs in, opens the drawer entry at SOLICITUDES_DE_AGENTES,
 * and works the pending and confirmed tabs. Before every test the agente section of the shared
 * store is replaced with a fresh load from the data directory, so approvals made in one test do
 * not carry into the next. The helpers chain dialogs: a row opens a detail dialog, whose action
 * opens a comment dialog, whose button sends the decision. Waits key off the swipe-refresh spinner
 * stopping and the row count matching.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.agente.AgenteSolicitudesActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Solicitudes de prestamo de los agentes, desde el menu lateral del gerente de sucursal.
 */
@RunWith(RobolectricTestRunner.class)
public class AgenteTest extends PruebaApp {

    /**
     * Position passed to tocarItem; it depends on the order of items in recyclerViewDrawer1.
     */
    private static final int SOLICITUDES_DE_AGENTES = 3;

    @Before
    public void sembrarAgentes() throws Exception {
        // Locks the shared store while the whole agente section is swapped, so other code holding
        // the same lock cannot read it halfway through.
        synchronized (servidor.getStore()) {
            servidor.getStore().set("agente", Store.cargar(Store.directorioDatos()).get("agente"));
        }
    }

    @Test
    public void apruebaUnaPendienteConComentarioYRechazaOtra() throws Exception {
        AgenteSolicitudesActivity agentes = abrirSolicitudes();
        // The seed gives two pending rows, and row 0 is the one approved below.
        RecyclerView lista = esperarFilas(agentes, 2);
        assertEquals("4321987 - Rosa Villalba", texto(fila(lista, 0), R.id.nombre));
        assertEquals("PENDIENTE", texto(fila(lista, 0), R.id.estado));

        fila(lista, 0).findViewById(R.id.cvResultado).performClick();
        MaterialDialog detalle = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) detalle.getCustomView().findViewById(R.id.content)).getText().toString().contains("Lugar de trabajo: Almacén Don Pedro"));
        assertEquals(2, ((RecyclerView) detalle.getCustomView().findViewById(R.id.rvWallpapers)).getAdapter().getItemCount());
        // Approving opens a comment dialog; decidir fills it, sends it and waits for the result
        // dialog that the next line reads.
        decidir(detalle, DialogAction.POSITIVE, "Cliente con buen historial");
        assertEquals("Solicitud aprobada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // Row 0 is clicked again; the stored data checked at the end shows that this second
        // decision lands on the second request, index 1.
        fila(lista, 0).findViewById(R.id.cvResultado).performClick();
        decidir((MaterialDialog) ShadowDialog.getLatestDialog(), DialogAction.NEGATIVE, "Sin ingresos demostrables");
        assertEquals("Solicitud rechazada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        // Swiping reloads the list, and esperarFilas waits for the refresh to end before expecting
        // one row whose status is APROBADO.
        deslizarHaciaAbajo((SwipeRefreshLayout) agentes.findViewById(R.id.refresh));
        lista = esperarFilas(agentes, 1);
        assertEquals("APROBADO", texto(fila(lista, 0), R.id.estado));
        // Checks the server side: the comment typed when approving is stored as observaciones on
        // the first request, and the second request's estado description is RECHAZADO.
        JsonObject aprobada = servidor.getStore().objeto("agente").getAsJsonArray("solicitudes").get(0).getAsJsonObject();
        assertEquals("Cliente con buen historial", aprobada.get("observaciones").getAsString());
        assertEquals("RECHAZADO", servidor.getStore().objeto("agente").getAsJsonArray("solicitudes").get(1).getAsJsonObject()
                .getAsJsonObject("estadosolicitudagente").get("descripcion").getAsString());
    }

    @Test
    public void muestraLasConfirmadasTodasYPorMesYAnio() {
        AgenteSolicitudesActivity agentes = abrirSolicitudes();
        // The first tab must finish loading before the test switches to tab 1, the confirmed
        // requests.
        esperarFilas(agentes, 2);
        ((TabLayout) agentes.findViewById(R.id.tabLayout)).getTabAt(1).select();
        RecyclerView lista = esperarFilas(agentes, 2);
        assertEquals("2765432", texto(fila(lista, 0), R.id.documento));
        assertEquals("5.000.000", texto(fila(lista, 0), R.id.monto));

        ((Spinner) agentes.findViewById(R.id.mes)).setSelection(1);
        // With a month chosen and an empty year, filtering is blocked by the required-field error
        // on anio.
        escribir(agentes, R.id.anio, "");
        click(agentes, R.id.btnFiltrar);
        assertEquals("Campo requerido", ((EditText) agentes.findViewById(R.id.anio)).getError().toString());

        // Once a year is given, filtering by the chosen month and year leaves a single row.
        escribir(agentes, R.id.anio, "2025");
        click(agentes, R.id.btnFiltrar);
        lista = esperarFilas(agentes, 1);
        assertEquals("Julio Sosa", texto(fila(lista, 0), R.id.nombre));
    }

    /**
     * Signs in again on every call, opens the drawer item and returns the activity that the tap
     * started.
     */
    private static AgenteSolicitudesActivity abrirSolicitudes() {
        HomeActivity home = ingresar("aromero", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, SOLICITUDES_DE_AGENTES);
        return abrirSiguiente(home, AgenteSolicitudesActivity.class);
    }

    /** Aprueba (POSITIVE) o rechaza (NEGATIVE) desde el detalle con ese comentario y espera la respuesta. */
    private static void decidir(MaterialDialog detalle, DialogAction accion, String comentario) {
        // The action button opens a second dialog for the comment, and it is read as the latest
        // dialog right after the click.
        detalle.getActionButton(accion).performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) pregunta.getCustomView().findViewById(R.id.etObs)).setText(comentario);
        // btnAccion is a button in the custom view, not a MaterialDialog action; the wait
        // afterwards lets callers read the next latest dialog as the server's answer.
        pregunta.getCustomView().findViewById(R.id.btnAccion).performClick();
        esperarOtroDialogo(pregunta);
    }

    /** Espera que termine la carga (que empieza al tocar) y que la lista tenga esa cantidad de filas. */
    private static RecyclerView esperarFilas(AgenteSolicitudesActivity agentes, int filas) {
        // The refreshing state is the load signal: the condition holds once the SwipeRefreshLayout
        // stops refreshing, and only then are rows in rvSolicitudes counted through the base-class
        // overload.
        final SwipeRefreshLayout refresco = agentes.findViewById(R.id.refresh);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresco.isRefreshing();
            }
        });
        return esperarFilas(agentes, R.id.rvSolicitudes, filas);
    }
}
