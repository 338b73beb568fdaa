/*
 * Covers the internal marketplace between coworkers: searching offers, viewing and publishing
 * them, ordering, changes of order state, hiding orders, the Human Resources claims list and the
 * help PDF. Before each test a new server is started and ROOT_URL is pointed at it, so changes to
 * the store never carry over between tests, and the static fields of InfoEmpleadoCompraActivity
 * are reset. The UI is driven through abrirRedInterna, pestana and lista down to rows and their
 * menu options, and each dialog is handled with dialogo and aceptar. Results are then checked on
 * screen and in the store through oferta and pedido, which copy entries under the store lock. In
 * the store an order's estado 2 shows as "Entregado", 3 as "En Reclamo" and 4 as "Cancelado".
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds.Email;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.provider.ContactsContract.CommonDataKinds.StructuredName;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.WebViewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.EmpleadosCompraReclamosActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.EmpleadosComprasActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras.InfoEmpleadoCompraActivity;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Red Interna (tarjeta del inicio): las ofertas entre compañeros, los pedidos y sus estados, los
 * reclamos (menu lateral de Talento Humano) y la ayuda. Cada prueba empieza con el servidor
 * recien cargado. Vendedores: jperez y lramirez (1926); compradora: cvera.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1200dp", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class EmpleadosComprasTest extends PruebaApp {

    // ViewPager positions of the three tabs, used by pestana and lista.
    private static final int DISPONIBLES = 0, MIS_COMPRAS = 1, RECIBIDOS = 2;
    // Full seller and buyer names as they appear in a row's R.id.empleado field.
    private static final String JUAN = "Juan Carlos Pérez Benítez", LIZ = "Liz Ramírez Giménez", CARLOS = "Carlos Vera Rojas";
    // Concepts of the seeded orders as they appear in R.id.concepto.
    private static final String TORTA = "Torta de chocolate para el viernes", BOCADITOS = "Bocaditos para un cumpleaños",
            REMERAS = "Dos remeras talle 8", REMERA = "Remera talle 10";

    @Before
    public void servidorRecienCargadoYGaleria() throws Exception {
        // The old server is stopped and replaced by a new one with a freshly loaded store.
        // ROOT_URL is static, so it must point at the new base URL before any activity makes a
        // request.
        servidor.stop();
        servidor = StandInServer.start(0);
        ConstantesRestApi.ROOT_URL = servidor.getBaseUrl();
        // Lo que un proceso nuevo de la app tiene al empezar.
        InfoEmpleadoCompraActivity.editar = false;
        // The static photo list would otherwise keep photos from an earlier test and break the
        // count of 1 checked in adjuntarFoto.
        InfoEmpleadoCompraActivity.imagenes.clear();
        instalarGaleria();
    }

    @Test
    public void buscaOfertasPorNombreApellidoOCategoria() {
        View disponibles = pestana(abrirRedInterna("cvera").get(), DISPONIBLES);
        RecyclerView ofertas = disponibles.findViewById(R.id.recycler_view);
        esperarTextos(ofertas, R.id.empleado, JUAN, LIZ);
        EditText busqueda = disponibles.findViewById(R.id.search_bar_text);
        // "postres" is in Juan's offer text, "ramirez" matches Liz's surname without its accent,
        // "muebles" matches nothing and so expects no rows, and "" restores both.
        buscar(busqueda, "postres");
        esperarTextos(ofertas, R.id.empleado, JUAN);
        buscar(busqueda, "ramirez");
        esperarTextos(ofertas, R.id.empleado, LIZ);
        buscar(busqueda, "muebles");
        esperarTextos(ofertas, R.id.empleado);
        buscar(busqueda, "");
        esperarTextos(ofertas, R.id.empleado, JUAN, LIZ);
    }

    @Test
    public void muestraLaOfertaConPreciosYFotosYAbreSuPagina() {
        InfoEmpleadoCompraActivity info = detalles(abrirRedInterna("cvera").get(), LIZ);
        assertEquals("Ropa y calzados para niños", texto(info, R.id.descripcion));
        assertEquals("94321098", texto(info, R.id.nro_contacto));
        // Categories come joined by commas with no spaces.
        assertEquals("Ropa,Calzados", texto(info, R.id.help_categoria));
        TableLayout precios = info.findViewById(R.id.lista_precio);
        // The price table has two children, and the price checked is in child 1, formatted as
        // "150.000".
        assertEquals(2, precios.getChildCount());
        assertEquals("150.000", ((TextView) precios.getChildAt(1).findViewById(R.id.precio)).getText().toString());
        assertEquals(3, ((RecyclerView) info.findViewById(R.id.recycler_view2)).getAdapter().getItemCount());
        // cvera is not the seller, so the buttons container stays GONE and only the order button
        // is shown.
        assertEquals(View.GONE, info.findViewById(R.id.btnContainer).getVisibility());
        assertEquals(View.VISIBLE, info.findViewById(R.id.btnSolicitar).getVisibility());

        // The fan-page icon opens a WebViewActivity that loads the offer's stored page URL.
        click(info, R.id.icon_fan_page);
        WebViewActivity web = abrirSiguiente(info, WebViewActivity.class);
        assertEquals("https://pequenos.example/catalogo",
                shadowOf((WebView) web.findViewById(R.id.activity_main_webview)).getLastLoadedUrl());
    }

    @Test
    public void muestraLlamaYGuardaElContactoDelVendedor() {
        // Registers Agenda under the contacts authority, so contact inserts from the app land in
        // Agenda.filas.
        Robolectric.setupContentProvider(Agenda.class, ContactsContract.AUTHORITY);
        EmpleadosComprasActivity compras = abrirRedInterna("cvera").get();
        View liz = fila(lista(compras, DISPONIBLES), R.id.empleado, LIZ);
        opcion(liz, R.id.itemVer);
        assertTrue(contenido().contains("Numero de contacto: +595994321098"));

        opcion(liz, R.id.itemLlamar);
        // Without the CALL_PHONE permission the call option only shows this toast and starts
        // nothing.
        esperarToast("No autorizo a la aplicacion para hacer esta accion");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // After the grant, the same option starts an ACTION_CALL intent with the same formatted
        // number.
        opcion(liz, R.id.itemLlamar);
        Intent llamada = shadowOf(compras).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        assertEquals("tel:+595994321098", llamada.getDataString());

        opcion(liz, R.id.itemGuardar);
        // After confirmation the inserts land in filas: index 1 holds the given name, 2 the phone,
        // 3 the e-mail; index 0 is not checked.
        aceptar(dialogo());
        assertEquals("Liz", Agenda.filas.get(1).getAsString(StructuredName.GIVEN_NAME));
        assertEquals("+595994321098", Agenda.filas.get(2).getAsString(Phone.NUMBER));
        assertEquals("lramirez@fundacion.example", Agenda.filas.get(3).getAsString(Email.DATA));
    }

    @Test
    public void guardaElContactoDeUnVendedorSinCorreo() {
        synchronized (servidor.getStore()) {
            // Removes lramirez's correofundacion from the store, so the saved contact has no
            // e-mail and the phone must still be inserted at index 2.
            servidor.getStore().buscar("usuarios", "empleados.login", "lramirez").getAsJsonObject("empleados").remove("correofundacion");
        }
        Robolectric.setupContentProvider(Agenda.class, ContactsContract.AUTHORITY);
        View liz = fila(lista(abrirRedInterna("cvera").get(), DISPONIBLES), R.id.empleado, LIZ);
        opcion(liz, R.id.itemGuardar);
        aceptar(dialogo());
        esperarToast("Agregado a mis contactos");
        assertEquals("+595994321098", Agenda.filas.get(2).getAsString(Phone.NUMBER));
    }

    @Test
    public void publicaUnaOfertaConFoto() throws Exception {
        // The controller is kept so the list can be reloaded later with pause().resume().
        ActivityController<EmpleadosComprasActivity> control = abrirRedInterna("jperez");
        View disponibles = pestana(control.get(), DISPONIBLES);
        RecyclerView ofertas = disponibles.findViewById(R.id.recycler_view);
        esperarTextos(ofertas, R.id.descripcion, "Tortas, bocaditos y postres por encargo", "Ropa y calzados para niños");
        disponibles.findViewById(R.id.nuevo).performClick();
        InfoEmpleadoCompraActivity nueva = abrirSiguiente(control.get(), InfoEmpleadoCompraActivity.class);
        escribir(nueva, R.id.descripcion, "Empanadas de carne y de pollo");
        escribir(nueva, R.id.nro_contacto, "81234567");
        escribir(nueva, R.id.redes, "https://www.instagram.com/empanadasjp");
        nueva.findViewById(R.id.categoria).performClick();
        AlertDialog categorias = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(categorias).clickOnItem(0);
        categorias.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        click(nueva, R.id.item);
        MaterialDialog precio = dialogo();
        ((EditText) precio.findViewById(R.id.editDescripcion)).setText("Docena");
        ((EditText) precio.findViewById(R.id.editPrecio)).setText("60000");
        aceptar(precio);
        adjuntarFoto(nueva);
        grabar(nueva);

        // Pausing and resuming reloads the list, and the new offer appears last.
        control.pause().resume();
        esperarTextos(ofertas, R.id.descripcion, "Tortas, bocaditos y postres por encargo", "Ropa y calzados para niños",
                "Empanadas de carne y de pollo");
        JsonObject guardada = esperarFotos(3, 1);
        assertEquals("+595981234567", guardada.get("contacto").getAsString());
        // The key is spelled "caterigorias" in the stored offer.
        assertEquals("Comidas", guardada.get("caterigorias").getAsString());
        assertEquals("[{\"descripcion\":\"Docena\",\"precio\":\"60.000\"}]", guardada.get("listaprecios").getAsString());
        assertTrue(guardada.getAsJsonArray("fotos").get(0).getAsJsonObject().get("imagen").getAsString().endsWith(".jpg"));
    }

    @Test
    public void lasFotosAdjuntasSiguenAlGirarLaPantalla() throws Exception {
        EmpleadosComprasActivity compras = abrirRedInterna("jperez").get();
        pestana(compras, DISPONIBLES).findViewById(R.id.nuevo).performClick();
        ActivityController<InfoEmpleadoCompraActivity> nueva = controlarSiguiente(compras, InfoEmpleadoCompraActivity.class);
        adjuntarFoto(nueva.get());
        // recreate builds a new activity instance, so the count read next is what the new instance
        // shows.
        nueva.recreate();
        assertEquals(1, ((RecyclerView) nueva.get().findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void editaSuOfertaPeroNoLaDeOtro() {
        ActivityController<EmpleadosComprasActivity> control = abrirRedInterna("jperez");
        RecyclerView ofertas = lista(control.get(), DISPONIBLES);
        opcion(fila(ofertas, R.id.empleado, LIZ), R.id.itemEditar);
        // Editing another seller's offer is refused with this toast and opens no form.
        esperarToast("No puedes editar esta informacion");

        opcion(fila(ofertas, R.id.empleado, JUAN), R.id.itemEditar);
        InfoEmpleadoCompraActivity edicion = abrirSiguiente(control.get(), InfoEmpleadoCompraActivity.class);
        assertEquals("81234567", texto(edicion, R.id.nro_contacto));
        TableLayout precios = edicion.findViewById(R.id.lista_precio);
        // The image on price row 1 removes that price once the dialog is accepted; of the seeded
        // prices only "Torta mediana" at "85.000" remains.
        precios.getChildAt(1).findViewById(R.id.imagen).performClick();
        aceptar(dialogo());
        escribir(edicion, R.id.descripcion, "Tortas y postres por encargo");
        // Tapping estado makes the offer save with estado false.
        click(edicion, R.id.estado);
        grabar(edicion);

        control.pause().resume();
        esperarTextos(ofertas, R.id.descripcion, "Tortas y postres por encargo", "Ropa y calzados para niños");
        // Juan's offer is id 1.
        JsonObject oferta = oferta(1);
        assertEquals(false, oferta.get("estado").getAsBoolean());
        assertEquals("[{\"descripcion\":\"Torta mediana\",\"precio\":\"85.000\"}]", oferta.get("listaprecios").getAsString());
    }

    @Test
    public void alPublicarPideLosDatosYUnaPaginaConHttp() {
        EmpleadosComprasActivity compras = abrirRedInterna("jperez").get();
        pestana(compras, DISPONIBLES).findViewById(R.id.nuevo).performClick();
        InfoEmpleadoCompraActivity nueva = abrirSiguiente(compras, InfoEmpleadoCompraActivity.class);
        // Saving the empty form marks description and contact as required, and nothing is stored.
        click(nueva, R.id.btnGrabar);
        assertEquals("Campo requerido", error(nueva, R.id.descripcion));
        assertEquals("Campo requerido", error(nueva, R.id.nro_contacto));

        escribir(nueva, R.id.descripcion, "Empanadas");
        escribir(nueva, R.id.nro_contacto, "8123");
        // Recorded toasts are cleared so the check below only sees toasts raised by this click.
        ShadowToast.reset();
        click(nueva, R.id.btnGrabar);
        // A contact of four digits is rejected; the minimum is 8 characters.
        esperarToast("Debe tener al menos 8 caracteres");

        escribir(nueva, R.id.nro_contacto, "81234567");
        // A page address without http or https is rejected on the redes field.
        escribir(nueva, R.id.redes, "www.instagram.com/empanadas");
        click(nueva, R.id.btnGrabar);
        assertEquals("Debe contener http o https", error(nueva, R.id.redes));

        click(nueva, R.id.item);
        MaterialDialog precio = dialogo();
        // Accepting an empty price dialog marks its description as required.
        aceptar(precio);
        assertEquals("Campo requerido", ((EditText) precio.findViewById(R.id.editDescripcion)).getError().toString());
        synchronized (servidor.getStore()) {
            // None of the failed attempts stored an offer; the two seeded ones remain.
            assertEquals(2, servidor.getStore().lista("empleadoscompras").size());
        }
    }

    @Test
    public void pideAUnCompaneroYElVendedorLoRecibe() {
        InfoEmpleadoCompraActivity info = detalles(abrirRedInterna("cvera").get(), JUAN);
        MaterialDialog pedido = abrirPedido(info);
        // Accepting the order dialog with no contact shows the required error and sends nothing.
        aceptar(pedido);
        assertEquals("Campo requerido", ((EditText) pedido.findViewById(R.id.contacto)).getError().toString());
        ((EditText) pedido.findViewById(R.id.comentario)).setText("Torta de frutilla");
        ((EditText) pedido.findViewById(R.id.monto)).setText("60000");
        ((EditText) pedido.findViewById(R.id.contacto)).setText("83555444");
        aceptar(pedido);
        // The second dialog confirms the order; the result message names the seller by first
        // names.
        aceptar(dialogo());
        esperarContenido("Pedido enviado a Juan Carlos");

        RecyclerView recibidos = lista(abrirRedInterna("jperez").get(), RECIBIDOS);
        // The seller jperez sees the new order as the third received one.
        esperarTextos(recibidos, R.id.concepto, TORTA, BOCADITOS, "Torta de frutilla");
        View nuevo = fila(recibidos, 2);
        assertEquals(CARLOS, texto(nuevo, R.id.empleado));
        assertEquals("60.000", texto(nuevo, R.id.monto));
        assertEquals("Pendiente", texto(nuevo, R.id.estado));
        // The buyer's "83555444" is shown as "+595983555444", with estado "Pendiente".
        assertEquals("Nro. Contacto: +595983555444", texto(nuevo, R.id.contacto));
    }

    @Test
    public void aLaVendedora1926SeLeEligeLaFormaDePago() {
        // For seller Liz (employee 1926) a payment method dialog follows the confirmation; item 1
        // is saved as "Contado" with esdescuento false, in the new order with id 5.
        MaterialDialog pedido = abrirPedido(detalles(abrirRedInterna("cvera").get(), LIZ));
        ((EditText) pedido.findViewById(R.id.monto)).setText("45000");
        ((EditText) pedido.findViewById(R.id.contacto)).setText("83555444");
        aceptar(pedido);
        aceptar(dialogo());
        MaterialDialog formas = dialogo();
        assertEquals("Seleccione su forma de pago", formas.getTitleView().getText().toString());
        elegir(formas, 1);
        esperarContenido("Pedido enviado a Liz");
        JsonObject guardado = pedido(5);
        assertEquals("Contado", guardado.get("formaPago").getAsString());
        assertEquals(false, guardado.get("esdescuento").getAsBoolean());
    }

    @Test
    public void listaMisComprasConElVendedorYElEstado() {
        RecyclerView compras = lista(abrirRedInterna("cvera").get(), MIS_COMPRAS);
        esperarTextos(compras, R.id.concepto, TORTA, REMERAS, BOCADITOS);
        // Rows keep the store's order; each shows its seller and state.
        assertEquals(Arrays.asList(JUAN, LIZ, JUAN), textos(compras, R.id.empleado));
        assertEquals(Arrays.asList("Pendiente", "Entregado", "Cancelado"), textos(compras, R.id.estado));
        // Row 1 is Liz's order, so its contact is her number in international form.
        assertEquals("Nro. Contacto: +595994321098", texto(fila(compras, 1), R.id.contacto));
    }

    @Test
    public void listaLosPedidosRecibidosConElCompradorYMuestraLosDetallesDeUno() {
        RecyclerView recibidos = lista(abrirRedInterna("lramirez").get(), RECIBIDOS);
        esperarTextos(recibidos, R.id.concepto, REMERAS, REMERA);
        assertEquals(Arrays.asList(CARLOS, JUAN), textos(recibidos, R.id.empleado));
        assertEquals(Arrays.asList("Entregado", "En Reclamo"), textos(recibidos, R.id.estado));
        assertEquals("90.000", texto(fila(recibidos, 0), R.id.monto));

        opcion(fila(recibidos, R.id.concepto, REMERA), R.id.itemVerPedido);
        String detalle = contenido();
        // The detail text starts with the buyer's name, then the date, phone and agreed amount,
        // and ends with the comments.
        assertTrue(detalle, detalle.startsWith(JUAN + "\nFecha: 09/05/2024\nTeléfono: +595981234567\nMonto acordado: 45.000"));
        assertTrue(detalle, detalle.endsWith("Comentarios: " + REMERA));
    }

    @Test
    public void elPedidoSeEntregaSeReclamaYElReclamoSeResuelve() throws Exception {
        RecyclerView recibidos = lista(abrirRedInterna("jperez").get(), RECIBIDOS);
        // Marking the torta delivered takes it out of the received list and sets store estado to
        // 2.
        opcion(fila(recibidos, R.id.concepto, TORTA), R.id.itemMarcarEntragdo);
        cambiarEstado("Entregada en caja");
        esperarTextos(recibidos, R.id.concepto, BOCADITOS);
        assertEquals(2, pedido(1).get("estado").getAsInt());

        View misCompras = pestana(abrirRedInterna("cvera").get(), MIS_COMPRAS);
        RecyclerView compras = misCompras.findViewById(R.id.recycler_view);
        esperarTextos(compras, R.id.estado, "Entregado", "Entregado", "Cancelado");
        // cvera opens a dispute on the delivered torta, setting estado 3.
        opcion(fila(compras, R.id.concepto, TORTA), R.id.itemDisputa);
        cambiarEstado("Le faltaba la vela");
        assertEquals(3, pedido(1).get("estado").getAsInt());

        // The row only shows "En Reclamo" after the pull-down refresh.
        deslizarHaciaAbajo((SwipeRefreshLayout) misCompras.findViewById(R.id.refresh));
        esperarTextos(compras, R.id.estado, "En Reclamo", "Entregado", "Cancelado");
        opcion(fila(compras, 0), R.id.itemVerDisputa);
        MaterialDialog reclamo = dialogo();
        assertTrue(contenido().contains("Le faltaba la vela"));
        // The negative answer in the dispute dialog, once confirmed, leaves the order at estado 5.
        reclamo.getActionButton(DialogAction.NEGATIVE).performClick();
        aceptar(dialogo());
        esperarContenido("Pedido actualizado correctamente");
        aceptar(dialogo());
        esperarToast("Favor, actualice la lista");
        assertEquals(5, pedido(1).get("estado").getAsInt());
    }

    @Test
    public void elCompradorCancelaUnPedidoPendiente() {
        ActivityController<EmpleadosComprasActivity> control = abrirRedInterna("cvera");
        RecyclerView compras = lista(control.get(), MIS_COMPRAS);
        opcion(fila(compras, R.id.concepto, TORTA), R.id.itemCancelar);
        // Cancelling removes the torta from the buyer's list and sets estado 4.
        cambiarEstado("Ya no la necesito");
        esperarTextos(compras, R.id.concepto, REMERAS, BOCADITOS);
        assertEquals(4, pedido(1).get("estado").getAsInt());

        // After reloading, the buyer sees it as "Cancelado", and the seller's received list shows
        // both his orders as cancelled.
        control.pause().resume();
        esperarTextos(compras, R.id.estado, "Cancelado", "Entregado", "Cancelado");
        esperarTextos(lista(abrirRedInterna("jperez").get(), RECIBIDOS), R.id.estado, "Cancelado", "Cancelado");
    }

    @Test
    public void siNoConfirmaLaCancelacionElPedidoSiguePendiente() {
        RecyclerView compras = lista(abrirRedInterna("cvera").get(), MIS_COMPRAS);
        opcion(fila(compras, R.id.concepto, TORTA), R.id.itemCancelar);
        // Declining the confirmation must change nothing; rows are rebound so the check reads what
        // the adapter holds.
        dialogo().getActionButton(DialogAction.NEGATIVE).performClick();
        compras.getAdapter().notifyDataSetChanged();
        assertEquals(Arrays.asList("Pendiente", "Entregado", "Cancelado"), textos(compras, R.id.estado));
    }

    @Test
    public void ocultaUnPedidoSoloDeSuLista() throws Exception {
        View misCompras = pestana(abrirRedInterna("cvera").get(), MIS_COMPRAS);
        RecyclerView compras = misCompras.findViewById(R.id.recycler_view);
        opcion(fila(compras, R.id.concepto, BOCADITOS), R.id.itemOcultarPedido);
        aceptar(dialogo());
        esperarContenido("Pedido ocultado correctamente");
        aceptar(dialogo());
        deslizarHaciaAbajo((SwipeRefreshLayout) misCompras.findViewById(R.id.refresh));
        esperarTextos(compras, R.id.concepto, TORTA, REMERAS);

        esperarTextos(lista(abrirRedInterna("jperez").get(), RECIBIDOS), R.id.concepto, TORTA, BOCADITOS);
    }

    @Test
    public void listaLosReclamosBuscaYActualiza() throws Exception {
        HomeActivity home = ingresar("aduarte", "clave123");
        RecyclerView menu = home.findViewById(R.id.recyclerViewDrawer1);
        // The drawer item is found by its title, so the test does not depend on its position in
        // the menu.
        tocarItem(home, R.id.recyclerViewDrawer1, textos(menu, R.id.textViewDrawerItemTitle).indexOf("Reclamos de Compras"));
        EmpleadosCompraReclamosActivity reclamos = abrirSiguiente(home, EmpleadosCompraReclamosActivity.class);
        RecyclerView lista = reclamos.findViewById(R.id.recycler_view);
        // Only orders in estado 3 are listed; at first only the remera order.
        esperarTextos(lista, R.id.concepto, REMERA);
        assertEquals(JUAN, texto(fila(lista, 0), R.id.empleado));

        synchronized (servidor.getStore()) {
            // Order 1 is moved to estado 3 in the store, so the torta joins the list after the
            // refresh.
            servidor.getStore().buscar("solicitudesempleadoscompras", "idsolicitudempleadoscompras", 1).addProperty("estado", 3);
        }
        deslizarHaciaAbajo((SwipeRefreshLayout) reclamos.findViewById(R.id.refresh));
        esperarTextos(lista, R.id.concepto, TORTA, REMERA);
        EditText busqueda = reclamos.findViewById(R.id.search_bar_text);
        // Neither "postres" nor "ropa" appears in the order concepts, so the filter must match
        // other text tied to each claim.
        buscar(busqueda, "postres");
        esperarTextos(lista, R.id.concepto, TORTA);
        buscar(busqueda, "ropa");
        esperarTextos(lista, R.id.concepto, REMERA);
        buscar(busqueda, "");
        esperarTextos(lista, R.id.concepto, TORTA, REMERA);
    }

    @Test
    public void abreLaAyudaEnPdf() {
        EmpleadosComprasActivity compras = abrirRedInterna("cvera").get();
        // The help option in the options menu opens a one-page PDF.
        opcionDeMenu(compras, R.id.ayuda);
        abrirPdf(compras, 1);
    }

    /** Ingresa y abre la Red Interna desde su tarjeta del inicio. */
    private static ActivityController<EmpleadosComprasActivity> abrirRedInterna(String usuario) {
        // Logs in with the shared password, clicks the "Red Interna" card in the home list and
        // returns a controller for the started activity, so callers can pause and resume it.
        HomeActivity home = ingresar(usuario, "clave123");
        RecyclerView tarjetas = home.findViewById(R.id.rvListInicio);
        fila(tarjetas, R.id.tvTituloHome, "Red Interna").findViewById(R.id.llContenidoHome).performClick();
        return controlarSiguiente(home, EmpleadosComprasActivity.class);
    }

    private static View pestana(EmpleadosComprasActivity compras, int posicion) {
        ViewPager paginas = compras.findViewById(R.id.viewPager);
        // Idling the main looper lets the selected page create its fragment view before getView is
        // read.
        paginas.setCurrentItem(posicion);
        shadowOf(Looper.getMainLooper()).idle();
        return ((PageAdapter) paginas.getAdapter()).getItem(posicion).getView();
    }

    private static RecyclerView lista(EmpleadosComprasActivity compras, int posicion) {
        return pestana(compras, posicion).findViewById(R.id.recycler_view);
    }

    private static InfoEmpleadoCompraActivity detalles(EmpleadosComprasActivity compras, String vendedor) {
        // Opens "details" from the menu of the seller's row in the available offers tab.
        opcion(fila(lista(compras, DISPONIBLES), R.id.empleado, vendedor), R.id.itemDetalles);
        return abrirSiguiente(compras, InfoEmpleadoCompraActivity.class);
    }

    private static MaterialDialog abrirPedido(InfoEmpleadoCompraActivity info) {
        click(info, R.id.btnSolicitar);
        return dialogo();
    }

    /** La observacion, la confirmacion y el aviso de exito de un cambio de estado. */
    private static void cambiarEstado(String observacion) {
        MaterialDialog obs = dialogo();
        obs.getInputEditText().setText(observacion);
        aceptar(obs);
        aceptar(dialogo());
        esperarContenido("Pedido actualizado correctamente");
        aceptar(dialogo());
        esperarToast("Favor, actualice la lista");
        assertEquals(observacion, pedido(1).get("obs").getAsString());
    }

    private static void adjuntarFoto(InfoEmpleadoCompraActivity info) throws Exception {
        click(info, R.id.btnAdjuntar);
        entregarFotos(info, 1);
        assertEquals(1, ((RecyclerView) info.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    private static void grabar(InfoEmpleadoCompraActivity info) {
        click(info, R.id.btnGrabar);
        // Saving asks for confirmation, then shows the success message, and the form must finish
        // after that message is accepted.
        aceptar(dialogo());
        esperarContenido("Grabado correctamente");
        aceptar(dialogo());
        assertTrue(info.isFinishing());
    }

    private static MaterialDialog dialogo() {
        // Fails with a ClassCastException if the latest dialog is not a MaterialDialog.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void aceptar(MaterialDialog dialogo) {
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        // Idling runs the work the click posted to the main thread before the caller checks
        // anything.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void esperarContenido(final String texto) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // While waiting, the latest dialog may be another type or have no content view
                // yet, so both are checked before comparing the text.
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog && dialogo().getContentView() != null
                        && contenido().equals(texto);
            }
        });
    }

    private static JsonObject oferta(int id) {
        synchronized (servidor.getStore()) {
            // A deep copy taken under the lock gives the caller a snapshot that later server
            // writes cannot change.
            return servidor.getStore().buscar("empleadoscompras", "idempleadocompras", id).deepCopy();
        }
    }

    private static JsonObject pedido(int id) {
        synchronized (servidor.getStore()) {
            return servidor.getStore().buscar("solicitudesempleadoscompras", "idsolicitudempleadoscompras", id).deepCopy();
        }
    }

    /** La oferta, cuando el servidor ya tiene sus fotos (se suben en hilos aparte). */
    private static JsonObject esperarFotos(final int id, final int fotos) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonElement o = oferta(id).get("fotos");
                // Photos are uploaded on their own threads, so the offer counts as ready only once
                // the stored array reaches the expected size.
                return o.getAsJsonArray().size() == fotos;
            }
        });
        return oferta(id);
    }

    /** La agenda de contactos del telefono: guarda lo que la app le inserta. */
    public static class Agenda extends ContentProvider {
        /**
         * Static so tests can read the inserts without holding the provider instance; onCreate
         * empties it at each setup.
         */
        static final List<ContentValues> filas = new ArrayList<>();

        @Override
        public boolean onCreate() {
            filas.clear();
            return true;
        }

        @Override
        public Uri insert(Uri uri, ContentValues valores) {
            filas.add(valores);
            // The returned id is the new list size, so the first insert gets id 1 and sits at
            // index 0.
            return ContentUris.withAppendedId(uri, filas.size());
        }

        @Override
        public Cursor query(Uri uri, String[] proyeccion, String seleccion, String[] argumentos, String orden) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String seleccion, String[] argumentos) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues valores, String seleccion, String[] argumentos) {
            return 0;
        }
    }
}
