/*
 * Drives the vehicle screens under Robolectric against the shared test server, checking what the
 * lists, dialogs and the server's store show after each user action. The @Before method reseeds
 * the store's "vehiculos" entry and empties VehiculosActivity's static lists, so changes made by
 * one test don't carry into the next. Most tests log in through abrirVehiculos, pick a ViewPager
 * tab with pestaña or refrescar, and wait for that tab's RecyclerView to reach an exact row count.
 * They then find a row by position or by driver with solicitudDe. Every read or write of the store
 * happens inside a block synchronized on the store object.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.SolicitudVehiculoActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.vehiculos.VehiculosActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.CombustibleFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.SolicitudesVehiculoFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.VehiculoDisponibleFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.VehiculoPedidoFragment;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * Vehiculos (tarjeta del inicio de quien tiene vehiculos habilitados): los del area, pedir uno,
 * mis solicitudes, cancelar, devolver y el combustible; y la aprobacion y verificacion del
 * responsable (menu lateral del perfil GERENTE REGIONAL).
 */
@RunWith(RobolectricTestRunner.class)
public class VehiculosTest extends PruebaVacaciones {

    /**
     * Position in the regional manager's drawer list that tocarItem taps to open the vehicle
     * requests screen.
     */
    private static final int SOLICITUDES_DE_VEHICULOS = 2;
    /**
     * ViewPager positions of the three tabs. They also index PESTAÑAS, so that array must list the
     * fragment classes in the pager's tab order.
     */
    private static final int DISPONIBLES = 0;
    private static final int SOLICITUDES = 1;
    private static final int COMBUSTIBLE = 2;
    /**
     * Used by elegirPestaña to recognise which live fragment belongs to the selected tab.
     */
    private static final Class<?>[] PESTAÑAS = {VehiculoDisponibleFragment.class, VehiculoPedidoFragment.class, CombustibleFragment.class};

    /** Cada prueba con los vehiculos sembrados y sin las listas que la app guarda en memoria. */
    @Before
    public void sembrarVehiculos() throws Exception {
        // The store is locked while its "vehiculos" entry is replaced with a fresh copy loaded
        // from the data directory. This undoes the requests, returns, approvals and fuel edits
        // made by earlier tests.
        synchronized (servidor.getStore()) {
            servidor.getStore().set("vehiculos", Store.cargar(Store.directorioDatos()).get("vehiculos"));
        }
        // These lists are static fields on the activity. If they kept earlier rows, the exact
        // row-count waits in pestaña could be met by stale data.
        VehiculosActivity.listDisponibles.clear();
        VehiculosActivity.listPedidos.clear();
        VehiculosActivity.listCombustible.clear();
    }

    /**
     * The two vehicles appear in a fixed order. Each row shows its availability, and its date
     * field shows either the queue count or the date the vehicle is busy until.
     */
    @Test
    public void muestraLosVehiculosDeMiAreaYAbreSuImagen() {
        VehiculosActivity vehiculos = abrirVehiculos();
        RecyclerView lista = pestaña(vehiculos, DISPONIBLES, 2);
        assertEquals(Arrays.asList("Toyota Hilux 2019", "Nissan Frontier 2021"), textos(lista, R.id.ca_vehiculo));
        assertEquals(Arrays.asList("Disponible", "Ocupado"), textos(lista, R.id.ca_disponible));
        assertEquals(Arrays.asList("Pedidos en cola (1)", "HASTA: 22/11/2026"), textos(lista, R.id.ca_fecha_disponible));

        // Tapping the first row's image must start FullScreenImageActivity with a "url" extra
        // ending in the Hilux image path.
        fila(lista, 0).findViewById(R.id.ca_image).performClick();
        FullScreenImageActivity imagen = abrirSiguiente(vehiculos, FullScreenImageActivity.class);
        assertTrue(imagen.getIntent().getStringExtra("url").endsWith("public/image/public/hilux.jpg"));
    }

    @Test
    public void sinVehiculosHabilitadosNoHayTarjeta() {
        // jperez has no enabled vehicles, so no home row may have the title "Vehículos".
        HomeActivity home = ingresar("jperez", "clave123");
        assertFalse(textos((RecyclerView) home.findViewById(R.id.rvListInicio), R.id.tvTituloHome).contains("Vehículos"));
    }

    @Test
    public void pideUnVehiculoYQuedaPendiente() throws Exception {
        VehiculosActivity vehiculos = abrirVehiculos();
        // The request form fills its driver spinner from this static list, so the test waits for
        // it to be loaded before choosing a name.
        esperar(() -> !VehiculosActivity.empleadosList.isEmpty());
        opcion(fila(pestaña(vehiculos, DISPONIBLES, 2), 0), R.id.itemSolicitar);
        SolicitudVehiculoActivity solicitud = abrirSiguiente(vehiculos, SolicitudVehiculoActivity.class);
        assertEquals("Toyota Hilux 2019", texto(solicitud.getWindow().getDecorView(), R.id.ca_vehiculo));
        click(solicitud, R.id.layoutFecha);
        elegirFechas(solicitud, lunes(0), lunes(1));
        escribir(solicitud, R.id.editMotivo, "Visita a clientes de Itauguá");
        elegirItem((Spinner) solicitud.findViewById(R.id.empleados), "Sofía Román Ayala");
        click(solicitud, R.id.btnSolicitar);
        // After the success dialog is accepted, the form activity must be finishing.
        aceptar(esperarDialogo("Proceso exitoso"), "Tu solicitud del Toyota Hilux (AAJ 245) fue registrada");
        assertTrue(solicitud.isFinishing());

        // The new request makes the requests tab grow from 5 to 6 rows after a refresh, and it
        // shows as Pendiente under its driver.
        RecyclerView mias = refrescar(vehiculos, SOLICITUDES, 6);
        assertEquals("Pendiente", texto(solicitudDe(mias, "Sofía Román Ayala"), R.id.ca_disponible));
    }

    @Test
    public void muestraMisSolicitudesConSuEstadoYElDetalleDeUna() {
        VehiculosActivity vehiculos = abrirVehiculos();
        RecyclerView mias = pestaña(vehiculos, SOLICITUDES, 5);
        // These are the states of the five seeded requests, in the order the tab lists them.
        assertEquals(Arrays.asList("Aprobado", "Verificado - Disponible", "Pendiente", "Pendiente", "Devuelto - A verificar"),
                textos(mias, R.id.ca_disponible));
        assertEquals("CHOFER: Ramón Aquino", texto(fila(mias, 2), R.id.ca_responsables));
        assertEquals("Nissan Frontier CHAPA NRO. BCD 718", texto(fila(mias, 0), R.id.ca_vehiculo));

        // In the requests tab, itemSolicitar opens the detail of an existing request rather than a
        // new form. The detail is read-only, which is why btnSolicitar must be GONE.
        opcion(solicitudDe(mias, "María Fernanda González Ayala"), R.id.itemSolicitar);
        View detalle = abrirSiguiente(vehiculos, SolicitudVehiculoActivity.class).getWindow().getDecorView();
        assertEquals("02/10/2026", texto(detalle, R.id.inicio));
        assertEquals("03/10/2026", texto(detalle, R.id.termino));
        assertEquals("Capacitación en la sede central", texto(detalle, R.id.editMotivo));
        assertEquals("CHOFER: María Fernanda González Ayala\nKM ENTREGADO: 84000 - KM DEVUELTO: 84250\nCOMENTARIOS: SIN NOVEDADES",
                texto(detalle, R.id.textChofer));
        assertEquals(View.GONE, detalle.findViewById(R.id.btnSolicitar).getVisibility());
    }

    @Test
    public void cancelaMiSolicitudPendienteYNoUnaQueYaFueAprobada() throws Exception {
        VehiculosActivity vehiculos = abrirVehiculos();
        // The row is found once, before the server-side state changes, so both cancel attempts act
        // on the same row view.
        View pendiente = solicitudDe(pestaña(vehiculos, SOLICITUDES, 5), "Ramón Aquino");
        // With the request's server state set to 2, the cancel must fail with the server's "no
        // longer in state 1" message. Setting it back to 1 lets the second attempt succeed.
        estadoDeRamon(2);
        opcion(pendiente, R.id.itemCancelar);
        esperarDialogo("¿Está seguro?").getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog error = esperarDialogo("Error");
        assertEquals("La solicitud ya no está en estado 1", error.getContentView().getText().toString());
        error.dismiss();

        estadoDeRamon(1);
        opcion(pendiente, R.id.itemCancelar);
        esperarDialogo("¿Está seguro?").getActionButton(DialogAction.POSITIVE).performClick();
        aceptar(esperarDialogo("Proceso exitoso"), "La solicitud fue cancelada");
        // The list does not update itself after the cancel. The toast asks for a refresh, and only
        // after refrescar does the row read Cancelado.
        esperarToast("Favor, actualice la lista");

        assertEquals("Cancelado", texto(solicitudDe(refrescar(vehiculos, SOLICITUDES, 5), "Ramón Aquino"), R.id.ca_disponible));
    }

    @Test
    public void devuelveElVehiculoYSinKmNoSeEnvia() throws Exception {
        VehiculosActivity vehiculos = abrirVehiculos();
        // The return dialog has its own driver spinner filled from the same static list.
        esperar(() -> !VehiculosActivity.empleadosList.isEmpty());
        opcion(solicitudDe(pestaña(vehiculos, SOLICITUDES, 5), "Ana Lucía Escobar Duarte"), R.id.itemEntregar);
        MaterialDialog devolver = esperarDialogo("Entregar vehiculo");
        EditText entregado = (EditText) devolver.findViewById(R.id.editKmEntregado);
        // With the delivered-km field empty, the positive button only sets "Campo requerido" on it
        // and keeps the dialog open, so nothing is sent.
        devolver.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Campo requerido", entregado.getError().toString());
        assertTrue(devolver.isShowing());

        entregado.setText("12100");
        ((EditText) devolver.findViewById(R.id.editKmDevuelto)).setText("12250");
        ((EditText) devolver.findViewById(R.id.editComentarios)).setText("sin novedades");
        elegirItem((Spinner) devolver.findViewById(R.id.empleados), "Juan Carlos Pérez Benítez");
        devolver.getActionButton(DialogAction.POSITIVE).performClick();
        aceptar(esperarDialogo("Proceso exitoso"), "El vehículo fue devuelto, queda a verificar");

        // After the return, the row is looked up by its new driver and state, because the driver
        // chosen in the dialog replaces the old one.
        View devuelto = solicitudDe(refrescar(vehiculos, SOLICITUDES, 5), "Juan Carlos Pérez Benítez", "Devuelto - A verificar");
        assertEquals("Nissan Frontier CHAPA NRO. BCD 718", texto(devuelto, R.id.ca_vehiculo));
        synchronized (servidor.getStore()) {
            // The returned km (12250) becomes kmActual of the second stored vehicle. The comment
            // "sin novedades" is stored in upper case on the first movement.
            assertEquals(12250, servidor.getStore().objeto("vehiculos").getAsJsonArray("vehiculos").get(1).getAsJsonObject().get("kmActual").getAsInt());
            assertEquals("SIN NOVEDADES", servidor.getStore().objeto("vehiculos").getAsJsonArray("movimientos").get(0).getAsJsonObject().get("incidencias").getAsString());
        }
    }

    @Test
    public void muestraMisCargasDeCombustibleYCorrigeUna() throws Exception {
        VehiculosActivity vehiculos = abrirVehiculos();
        // The fuel tab shows each load's vehicle, its km and date, and its amount in guaraníes
        // with dot thousand separators.
        RecyclerView cargas = pestaña(vehiculos, COMBUSTIBLE, 2);
        assertEquals(Arrays.asList("Nissan Frontier CHAPA NRO. BCD 718", "Toyota Hilux CHAPA NRO. AAJ 245"), textos(cargas, R.id.ca_vehiculo));
        assertEquals(Arrays.asList("KM: 12040. FECHA: 20/11/2026", "KM: 84010. FECHA: 02/10/2026"), textos(cargas, R.id.ca_responsables));
        assertEquals(Arrays.asList("Gs. 250.000", "Gs. 180.000"), textos(cargas, R.id.ca_disponible));

        // The options button opens the edit dialog, prefilled with the load's km (12040).
        fila(cargas, 0).findViewById(R.id.buttonOptions).performClick();
        MaterialDialog carga = esperarDialogo("Carga de combustible");
        EditText kilometros = (EditText) carga.findViewById(R.id.editKilometros);
        assertEquals("12040", kilometros.getText().toString());
        kilometros.setText("12100");
        ((EditText) carga.findViewById(R.id.editTotal)).setText("300000");
        carga.getActionButton(DialogAction.POSITIVE).performClick();
        aceptar(esperarDialogo("Proceso exitoso"), "La carga de combustible fue guardada");

        cargas = refrescar(vehiculos, COMBUSTIBLE, 2);
        // After a refresh, the first row shows the edited values; for example, a total of 300000
        // is formatted as "Gs. 300.000".
        assertEquals("KM: 12100. FECHA: 20/11/2026", texto(fila(cargas, 0), R.id.ca_responsables));
        assertEquals("Gs. 300.000", texto(fila(cargas, 0), R.id.ca_disponible));
    }

    @Test
    public void elResponsableApruebaConObservacionYElSolicitanteLoVe() throws Exception {
        RecyclerView solicitudes = solicitudesDelResponsable();
        // The manager's row is picked by the position of its fecha1 text, "desde 05/12/2026".
        // Approving goes through three dialogs: the observation text, a confirmation, and the
        // success message.
        opcion(fila(solicitudes, textos(solicitudes, R.id.fecha1).indexOf("desde 05/12/2026")), R.id.itemAprobar);
        MaterialDialog observacion = esperarDialogo("Aprobar solicitud");
        observacion.getInputEditText().setText("Llevar los folletos de la feria");
        observacion.getActionButton(DialogAction.POSITIVE).performClick();
        esperarDialogo("¿Estás seguro?").getActionButton(DialogAction.POSITIVE).performClick();
        aceptar(esperarDialogo("Proceso exitoso"), "La solicitud fue aprobada");
        // An approved request leaves the manager's list, so it drops from 5 to 4 rows.
        esperar(() -> solicitudes.getAdapter().getItemCount() == 4);

        VehiculosActivity vehiculos = abrirVehiculos();
        // The requester then sees that request as Aprobado, and its detail adds the observation
        // line under the driver.
        opcion(solicitudDe(pestaña(vehiculos, SOLICITUDES, 5), "Pedro Villalba", "Aprobado"), R.id.itemSolicitar);
        View detalle = abrirSiguiente(vehiculos, SolicitudVehiculoActivity.class).getWindow().getDecorView();
        assertEquals("CHOFER: Pedro Villalba\nOBSERVACIÓN: Llevar los folletos de la feria", texto(detalle, R.id.textChofer));
    }

    @Test
    public void elResponsableVerificaUnVehiculoDevuelto() throws Exception {
        RecyclerView solicitudes = solicitudesDelResponsable();
        // Verifying asks for one confirmation only, then removes the returned request from the
        // manager's list.
        opcion(fila(solicitudes, textos(solicitudes, R.id.fecha1).indexOf("desde 10/11/2026")), R.id.itemVerificar);
        esperarDialogo("¿Está seguro?").getActionButton(DialogAction.POSITIVE).performClick();
        aceptar(esperarDialogo("Proceso exitoso"), "El vehículo fue verificado y está disponible");
        esperar(() -> solicitudes.getAdapter().getItemCount() == 4);

        // For the requester, the same request now reads "Verificado - Disponible".
        View verificado = solicitudDe(pestaña(abrirVehiculos(), SOLICITUDES, 5), "Juan Carlos Pérez Benítez", "Verificado - Disponible");
        assertEquals("Nissan Frontier CHAPA NRO. BCD 718", texto(verificado, R.id.ca_vehiculo));
    }

    private static VehiculosActivity abrirVehiculos() {
        // mgonzalez logs in with profile index 0 and opens the "Vehículos" card from home.
        return abrirTarjeta(ingresarConPerfil("mgonzalez", "clave123", 0), "Vehículos", VehiculosActivity.class);
    }

    /** El fragmento de la pestaña, despues de elegirla. */
    private static Fragment elegirPestaña(VehiculosActivity vehiculos, int posicion) {
        ((ViewPager) vehiculos.findViewById(R.id.viewPager)).setCurrentItem(posicion);
        // A one-element array lets the lambda store the fragment it finds, because locals captured
        // by a lambda must be effectively final.
        Fragment[] pestaña = new Fragment[1];
        esperar(() -> {
            for (Fragment f : vehiculos.getSupportFragmentManager().getFragments()) {
                // A fragment is taken only if it is an instance of the tab's class and already has
                // a view, since callers call getView() on the result.
                pestaña[0] = PESTAÑAS[posicion].isInstance(f) && f.getView() != null ? f : pestaña[0];
            }
            return pestaña[0] != null;
        });
        return pestaña[0];
    }

    /** La lista de la pestaña, una vez que muestra esa cantidad de filas. */
    private static RecyclerView pestaña(VehiculosActivity vehiculos, int posicion, int filas) {
        // The wait ends only when the adapter count equals filas exactly. Too many or too few rows
        // both keep it waiting.
        RecyclerView lista = elegirPestaña(vehiculos, posicion).getView().findViewById(R.id.rvList);
        esperar(() -> lista.getAdapter().getItemCount() == filas);
        return lista;
    }

    /** Desliza la pestaña para actualizarla y la espera con esa cantidad de filas. */
    private static RecyclerView refrescar(VehiculosActivity vehiculos, int posicion, int filas) throws Exception {
        // The pull-to-refresh gesture goes to the selected tab's SwipeRefreshLayout, and then the
        // tab's list is awaited with the new count.
        deslizarHaciaAbajo((SwipeRefreshLayout) elegirPestaña(vehiculos, posicion).getView().findViewById(R.id.refresh));
        return pestaña(vehiculos, posicion, filas);
    }

    /** La fila de la solicitud con ese chofer (y ese estado, si se da). */
    private static View solicitudDe(RecyclerView lista, String chofer, String... estado) {
        // Rows are scanned in adapter order and the first match is returned.
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            View fila = fila(lista, i);
            // A row matches when ca_responsables reads "CHOFER: " plus the name and, if states are
            // passed, ca_disponible equals the first of them; any further states are ignored.
            if (texto(fila, R.id.ca_responsables).equals("CHOFER: " + chofer)
                    && (estado.length == 0 || texto(fila, R.id.ca_disponible).equals(estado[0]))) {
                return fila;
            }
        }
        throw new AssertionError("No hay solicitud con el chofer " + chofer);
    }

    private static void estadoDeRamon(int estado) {
        synchronized (servidor.getStore()) {
            // Changes the state of the third stored movement (index 2), which the cancel test uses
            // as Ramón Aquino's request. The change is made under the store lock.
            servidor.getStore().objeto("vehiculos").getAsJsonArray("movimientos").get(2).getAsJsonObject().addProperty("estado", estado);
        }
    }

    /** Mira el mensaje del dialogo y lo acepta. */
    private static void aceptar(MaterialDialog dialogo, String mensaje) {
        // The content must match exactly before the positive button is pressed.
        assertEquals(mensaje, dialogo.getContentView().getText().toString());
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Las solicitudes de los vehiculos a cargo de la gerente regional, desde su menu lateral. */
    private static RecyclerView solicitudesDelResponsable() {
        // sgimenez opens the vehicle requests from the side menu.
        HomeActivity home = ingresar("sgimenez", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, SOLICITUDES_DE_VEHICULOS);
        RecyclerView[] lista = new RecyclerView[1];
        // The wait ends only when container_body holds a SolicitudesVehiculoFragment whose list
        // shows the 5 seeded requests.
        esperar(() -> {
            Fragment f = home.getSupportFragmentManager().findFragmentById(R.id.container_body);
            lista[0] = f.getView().findViewById(R.id.rvList);
            return f instanceof SolicitudesVehiculoFragment && lista[0].getAdapter().getItemCount() == 5;
        });
        return lista[0];
    }
}
