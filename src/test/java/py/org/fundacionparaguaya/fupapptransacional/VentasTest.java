/*
 * Runs the branch-sale stepper and the invoice reprint screen under Robolectric as the cashier
 * sroman, checking the UI and the shared server store. The sale being built lives in static fields
 * of VentaUtils: venta, tipoCliente, sucursal and deposito. @Before resets the sale and the buyer
 * type so each test starts empty. Sale tests move through the four steps with siguiente. Helper
 * methods search for a customer or article, choose from the result dialog, set a quantity, and
 * press the FINALIZAR button. Reprint tests fake a bonded Bluetooth printer, answer
 * DeviceListActivity's result by hand, and read the bytes the app writes to the socket's output
 * sink until the expected number of receipts has arrived.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.andremion.counterfab.CounterFab;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ClienteDTO;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDTO;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.DeviceListActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.ReimpresionFacturaActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaSucursalStepper;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.VentaUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Venta en sucursal (la cajera, desde el menu): el tipo de comprador, el cliente o el
 * colaborador, el carrito y la factura; y la reimpresion de facturas en la impresora Bluetooth.
 */
@RunWith(RobolectricTestRunner.class)
public class VentasTest extends PruebaApp {

    /**
     * VENTA and REIMPRESION are drawer positions passed to tocarItem. ACEITE and CUADERNO are
     * idarticulo values that stock() looks up in the store.
     */
    private static final int VENTA = 1, REIMPRESION = 2;
    private static final int ACEITE = 2, CUADERNO = 4;

    @Before
    public void ventaNueva() {
        // La venta compartida vive lo que vive el proceso: cada prueba es un proceso nuevo.
        VentaUtils.venta = new VentaDTO();
        // eligeElTipoDeComprador asserts the value 1 after the client card is chosen. Each test
        // therefore starts with that buyer type.
        VentaUtils.tipoCliente = 1;
    }

    @Test
    public void eligeElTipoDeComprador() {
        VentaSucursalStepper venta = abrirVenta();
        // Pressing next before choosing a buyer type must only show the warning and stay on step
        // 1.
        siguiente(venta);
        assertNotNull(conTexto(venta, "Favor, Seleccione el tipo de Cliente"));

        // Choosing a collaborator leads to the employee list, and going back and choosing a client
        // must bring back the client form with the employee list hidden.
        click(venta, R.id.cardColaborador);
        siguiente(venta);
        assertEquals("Seleccione al colaborador", texto(venta, R.id.stepTitulo));
        assertTrue(venta.findViewById(R.id.rvEmpleados).isShown());
        // De vuelta al primer paso, el cliente vuelve a tener su formulario.
        conTexto(venta, "ANTERIOR").performClick();
        click(venta, R.id.cardCliente);
        siguiente(venta);
        assertEquals(Integer.valueOf(1), VentaUtils.tipoCliente);
        assertEquals("Seleccione al cliente", texto(venta, R.id.stepTitulo));
        assertTrue(venta.findViewById(R.id.llCliente).isShown());
        assertTrue(!venta.findViewById(R.id.rvEmpleados).isShown());
    }

    @Test
    public void buscaYEligeUnCliente() {
        VentaSucursalStepper venta = clienteComoComprador();
        // An empty search marks text_busqueda as required. Pressing next without a customer keeps
        // the stepper on this step with a warning.
        click(venta, R.id.cliente_buscar);
        assertEquals("Campo requerido", error(venta, R.id.text_busqueda));
        siguiente(venta);
        assertNotNull(conTexto(venta, "Favor, Seleccione el Cliente"));

        buscarCliente(venta, "rosa");
        MaterialDialog encontrados = esperarDialogo("Resultado de la Busqueda");
        // The search dialog lists "cedula - NAMES" in the server's order. Choosing index 1 fills
        // the form fields and sets idcliente 2 on the sale.
        assertEquals("[1234567 - ROSA MARIA FERNANDEZ RUIZ, 2233445 - ROSA GIMENEZ]", encontrados.getItems().toString());
        elegir(encontrados, 1);
        assertEquals("2233445", texto(venta, R.id.regCedula));
        assertEquals("GIMENEZ", texto(venta, R.id.regApellidos));
        siguiente(venta);
        assertNotNull(conTexto(venta, "Paso 3 de 4"));
        assertEquals(Integer.valueOf(2), VentaUtils.venta.getIdcliente());
    }

    @Test
    public void agregaUnClienteNuevo() {
        VentaSucursalStepper venta = clienteComoComprador();
        // An unknown document number opens the "Atencion!" dialog. Its negative button ("Agregar
        // Nuevo") copies the search text into regCedula.
        buscarCliente(venta, "80099999-1");
        agregarNuevo();
        assertEquals("80099999-1", texto(venta, R.id.regCedula));
        siguiente(venta);
        // Next with an empty regNombres flags the field and does not advance.
        assertEquals("Campo requerido", error(venta, R.id.regNombres));
        assertNotNull(conTexto(venta, "Favor, Seleccione el Cliente"));

        // Otra busqueda sin resultado y "Volver a buscar": aun con el formulario lleno, la venta queda sin cliente.
        click(venta, R.id.cliente_buscar);
        // The positive button ("Volver a buscar") closes the dialog without linking a customer, so
        // the filled form alone does not let the sale advance.
        esperarDialogo("Atencion!").getActionButton(DialogAction.POSITIVE).performClick();
        venta.findViewById(R.id.regCedula).requestFocus();
        escribir(venta, R.id.regCedula, "3456789");
        venta.findViewById(R.id.regNombres).requestFocus();
        escribir(venta, R.id.regNombres, "luis");
        escribir(venta, R.id.regApellidos, "benitez");
        siguiente(venta);
        assertNull(conTexto(venta, "Paso 3 de 4"));
        assertNull(VentaUtils.venta.getIdcliente());

        // Otra busqueda sin resultado con la cedula en foco: "Agregar Nuevo" la deja sin foco.
        venta.findViewById(R.id.regCedula).requestFocus();
        click(venta, R.id.cliente_buscar);
        agregarNuevo();
        // After "Agregar Nuevo" the focus has moved to regNombres, so the names typed next go to
        // that field.
        assertTrue(venta.findViewById(R.id.regNombres).hasFocus());
        escribir(venta, R.id.regNombres, "ana maría");
        escribir(venta, R.id.regApellidos, "rojas");
        siguiente(venta);
        assertNotNull(conTexto(venta, "Paso 3 de 4"));
        ClienteDTO nuevo = VentaUtils.venta.getClienteDTO();
        // The unsaved customer has idCliente 0, and toString joins cedula and upper-cased names,
        // for example "80099999-1 - ANA MARÍA ROJAS".
        assertEquals(Integer.valueOf(0), nuevo.getIdCliente());
        assertEquals("80099999-1 - ANA MARÍA ROJAS", nuevo.toString());

        // Con la venta, el servidor registra al cliente nuevo con el tipo de documento de su cedula.
        agregarArticulo(venta, "aceite", "2");
        siguiente(venta);
        finalizar(venta);
        MaterialDialog pedido = esperarDialogo("¿Realizar venta?");
        pedido.getInputEditText().setText("ana@correo.example");
        pedido.getActionButton(DialogAction.POSITIVE).performClick();
        esperarDialogo("¡Venta realizada!");
        synchronized (servidor.getStore()) {
            JsonArray clientes = ventas().getAsJsonArray("clientes");
            JsonObject registrado = clientes.get(clientes.size() - 1).getAsJsonObject();
            // nroDoc and idTipoDocumento are joined with a space, so the stored customer must read
            // "80099999-1 RUC".
            assertEquals("80099999-1 RUC", registrado.get("nroDoc").getAsString() + " " + registrado.get("idTipoDocumento").getAsString());
        }
    }

    @Test
    public void unColaboradorComprueConDescuentoYSinStockVeElError() {
        // The stock is read before the sale so it can be compared after the server rejects it.
        double stock = stock(CUADERNO);
        VentaSucursalStepper venta = abrirVenta();
        click(venta, R.id.cardColaborador);
        siguiente(venta);
        // A collaborator search with no match only shows a toast. A match fills rvEmpleados, and
        // next sets idempleado 105 on the sale.
        buscarCliente(venta, "9999999");
        esperarToast("No se encontraron resultados");
        buscarCliente(venta, "4123456");
        RecyclerView colaboradores = esperarFilas(venta, R.id.rvEmpleados, 1);
        assertEquals(Collections.singletonList("Vera Rojas, Carlos"), textos(colaboradores, R.id.tvNombres));
        siguiente(venta);
        assertEquals(Integer.valueOf(105), VentaUtils.venta.getIdempleado());

        agregarArticulo(venta, "cuaderno", "2");
        siguiente(venta);
        finalizar(venta);
        esperarDialogo("¿Realizar venta?").getActionButton(DialogAction.POSITIVE).performClick();
        MaterialDialog error = esperarDialogo("¡Ocurrió un error!");
        // The server rejects the sale for insufficient stock. The sale still carries CREDITO and
        // concept 11, and the stock must be unchanged, compared with delta 0.
        assertEquals("Stock insuficiente de CUADERNO UNIVERSITARIO 100 HOJAS", error.getContentView().getText().toString());
        assertEquals("CREDITO", VentaUtils.venta.getTipoventa());
        assertEquals(Integer.valueOf(11), VentaUtils.venta.getIdconceptosueldo());
        assertEquals(stock, stock(CUADERNO), 0);
    }

    @Test
    public void armaElCarritoYElTotalSigueLosCambios() {
        VentaSucursalStepper venta = conCliente();
        siguiente(venta);
        // Next with an empty cart only warns, and a search with no match only toasts.
        assertNotNull(conTexto(venta, "Favor, Agregue al menos un articulo"));
        escribir(venta, R.id.step2Busqueda, "yerba");
        click(venta, R.id.step2Buscar);
        esperarToast("No se encontraron resultados");

        agregarArticulo(venta, "arroz", "0.5");
        // A null quantity keeps whatever quantity the dialog proposes for this article.
        agregarArticulo(venta, "7840002", null);
        // Sin cantidad, las flechas no la cambian y Aceptar no agrega.
        agregarArticulo(venta, "azucar", "");
        // The quantity dialog that agregarArticulo left open is still the latest one, because
        // Accept with an empty quantity did not close it.
        MaterialDialog alta = (MaterialDialog) ShadowDialog.getLatestDialog();
        click(alta.getCustomView(), R.id.aa_up);
        click(alta.getCustomView(), R.id.aa_down);
        assertTrue(alta.isShowing());
        assertEquals("", texto(alta.getCustomView(), R.id.aa_cantidad));
        ((EditText) alta.getCustomView().findViewById(R.id.aa_cantidad)).setText("1");
        alta.getActionButton(DialogAction.POSITIVE).performClick();
        CounterFab carrito = venta.findViewById(R.id.step2Carrito);
        // The three lines are arroz 0.5, the article found by code, and azucar 1.
        assertEquals(3, carrito.getCount());

        // En el carrito: medio kilo de arroz mas, y el azucar fuera.
        click(venta, R.id.step2Carrito);
        ListView lineas = (ListView) esperarDialogo("Detalle de la venta").getCustomView();
        cambiarCantidad(lineas.getAdapter().getView(0, null, lineas));
        esperarToast("Editado. Se actualizara al cerrar esta ventana");
        lineas.getAdapter().getView(2, null, lineas).findViewById(R.id.delete_layout).performClick();
        esperarDialogo("Eliminar item?").getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Eliminado. Se actualizara al cerrar esta ventana");
        assertEquals(2, carrito.getCount());

        siguiente(venta);
        RecyclerView resumen = venta.findViewById(R.id.step3Detalles);
        assertEquals(Arrays.asList("1,5", "1"), textos(resumen, R.id.cdp_cantidad));
        assertEquals("Total: 27.750", texto(venta, R.id.step3Total));
        cambiarCantidad(fila(resumen, 1));
        assertEquals(Double.valueOf(2), VentaUtils.venta.getDetalles().get(1).getCantidad());
        assertEquals("Total: 42.750", texto(venta, R.id.step3Total));
        // Sin cantidad, la linea vuelve a 1.
        fila(resumen, 1).findViewById(R.id.edit_layout).performClick();
        MaterialDialog edicion = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) edicion.getCustomView().findViewById(R.id.aa_cantidad)).setText("");
        click(edicion.getCustomView(), R.id.aa_up);
        click(edicion.getCustomView(), R.id.aa_down);
        assertTrue(edicion.isShowing());
        // Accepting an empty quantity in the edit dialog resets the line to 1, so the total is
        // back to 27.750.
        edicion.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Total: 27.750", texto(venta, R.id.step3Total));
        cambiarCantidad(fila(resumen, 1));
        fila(resumen, 0).findViewById(R.id.delete_layout).performClick();
        esperarDialogo("Eliminar item?").getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Total: 30.000", texto(venta, R.id.step3Total));
    }

    @Test
    public void facturaLaVentaYElStockBaja() {
        double stock = stock(ACEITE);
        int numero;
        synchronized (servidor.getStore()) {
            // The next invoice number is read under the lock before the sale, because the stored
            // invoice must carry it.
            numero = ventas().getAsJsonObject("timbrado").get("siguiente").getAsInt();
        }
        VentaSucursalStepper venta = conCliente();
        agregarArticulo(venta, "aceite", "2");
        siguiente(venta);
        finalizar(venta);
        MaterialDialog correo = esperarDialogo("¿Realizar venta?");
        // An address without "@" is rejected with a toast, and the dialog stays open for
        // correction.
        correo.getInputEditText().setText("rosa.correo.example");
        correo.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("El correo no es valido");
        assertTrue(correo.isShowing());
        correo.getInputEditText().setText("rosa@correo.example");
        correo.getActionButton(DialogAction.POSITIVE).performClick();

        MaterialDialog hecha = esperarDialogo("¡Venta realizada!");
        assertEquals("La factura será enviada al correo", hecha.getContentView().getText().toString());
        // The server takes 2 units from the stock of the cashier's branch and deposit.
        assertEquals(stock - 2, stock(ACEITE), 0);
        JsonObject factura;
        synchronized (servidor.getStore()) {
            JsonArray ventas = ventas().getAsJsonArray("ventas");
            JsonObject ultima = ventas.get(ventas.size() - 1).getAsJsonObject();
            assertEquals("rosa@correo.example", ultima.getAsJsonObject("clienteDTO").get("correo").getAsString());
            assertEquals("CONTADO", ultima.get("tipoventa").getAsString());
            factura = ultima.getAsJsonObject("factura");
        }
        // The number is zero-padded to seven digits after the "001-003-" prefix; for example, 1041
        // becomes "001-003-0001041". The taxed amount for the two units is 30000.
        assertEquals(String.format("001-003-%07d", numero), factura.get("nrofacturacompleto").getAsString());
        assertEquals(30000, factura.get("gravada").getAsInt());

        // Accepting the success dialog finishes this stepper and opens a fresh one on step 1 with
        // an empty cart.
        hecha.getActionButton(DialogAction.POSITIVE).performClick();
        VentaSucursalStepper otra = abrirSiguiente(venta, VentaSucursalStepper.class);
        assertTrue(venta.isFinishing());
        assertNotNull(conTexto(otra, "Paso 1 de 4"));
        assertTrue(VentaUtils.venta.getDetalles().isEmpty());
    }

    @Test
    public void buscaLasFacturasDeUnRangoDeFechas() {
        ReimpresionFacturaActivity reimpresion = abrirReimpresion();
        // The end date defaults to today in dd/MM/yyyy, and an empty start date only gives a
        // "Fechas requeridas" toast.
        assertEquals(new SimpleDateFormat("dd/MM/yyyy").format(new Date()), texto(reimpresion, R.id.fecha22));
        escribir(reimpresion, R.id.fecha11, "");
        click(reimpresion, R.id.btnBuscar);
        esperarToast("Fechas requeridas");

        // Dates are typed as eight digits, and the field shows them with slashes, as "01/03/2025".
        RecyclerView facturas = buscarFacturas(reimpresion, "01032025", "31032025", 2);
        assertEquals("01/03/2025", texto(reimpresion, R.id.fecha11));
        assertEquals(Arrays.asList("ROSA MARIA FERNANDEZ RUIZ", "COMERCIAL SAN JOSE SA"), textos(facturas, R.id.tvNombres));
        assertEquals(Arrays.asList("1234567", "80034567-1"), textos(facturas, R.id.tvNroDoc));
        assertEquals(Arrays.asList("14/03/2025", "20/03/2025"), textos(facturas, R.id.tvFecha));
        assertEquals(Arrays.asList("38.500", "24.000"), textos(facturas, R.id.tvMonto));
    }

    @Test
    public void reimprimeUnaFacturaEnLaImpresoraElegida() throws Exception {
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // The default adapter is enabled and has exactly one bonded device with this name and
        // address. This is the only entry DeviceListActivity is expected to list.
        shadowOf(bluetooth).setEnabled(true);
        BluetoothDevice impresora = bluetooth.getRemoteDevice("00:11:22:33:44:55");
        shadowOf(impresora).setName("Impresora PT-210");
        shadowOf(bluetooth).setBondedDevices(new HashSet<>(Collections.singletonList(impresora)));
        ReimpresionFacturaActivity reimpresion = abrirReimpresion();
        RecyclerView facturas = buscarFacturas(reimpresion, "14032025", "14032025", 1);
        fila(facturas, 0).findViewById(R.id.buttonOptions).performClick();
        elegirDelMenu(R.id.itemImprimir);

        // Clearing the static socket makes elegirImpresora wait for the socket opened by this
        // print, not an old one.
        ReimpresionFacturaActivity.mBluetoothSocket = null;
        elegirImpresora(reimpresion);
        BluetoothSocket socket = ReimpresionFacturaActivity.mBluetoothSocket;
        // One print sends two receipts: the customer original first, then the cash-desk duplicate.
        // The original heading appears only once.
        String impreso = leer(socket, 2);
        int original = impreso.indexOf("ORIGINAL: CLIENTE");
        assertTrue(original > -1 && original < impreso.indexOf("DUPLICADO: CAJA"));
        assertEquals(original, impreso.lastIndexOf("ORIGINAL: CLIENTE"));
        for (String linea : new String[]{"Factura.: 001-003-0001040", "Condicion: CONTADO", "Usuario.: SROMAN",
                "CLIENTE: ROSA MARIA FERNANDEZ RUIZ", "RUC/CI: 1234567", "2,00  ACEITE DE SOJA 900 ML",
                "TOTAL GRAL:        38.500 Gs.", "Total 10%:          30.000 Gs."}) {
            assertTrue(linea, impreso.contains(linea));
        }

        // "No, reimprimir" vuelve a pedir la impresora y no imprime antes de elegirla.
        esperarDialogo("Imprimio el comprobante?").getActionButton(DialogAction.NEGATIVE).performClick();
        // The main looper is advanced and real time passes too, so any delayed or background write
        // would already be in the sink. The sink must still be empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Thread.sleep(500);
        assertEquals(0, disponible(shadowOf(socket).getOutputStreamSink()));
        // Como en un equipo real, la nueva conexion abre otro socket y la anterior se cierra.
        ShadowBluetoothDevice.reset();
        elegirImpresora(reimpresion);
        // After the printer is chosen again, a new socket receives one more receipt starting with
        // the original, and the first socket is no longer connected.
        assertTrue(leer(ReimpresionFacturaActivity.mBluetoothSocket, 1).startsWith("ORIGINAL: CLIENTE"));
        assertFalse(socket.isConnected());
    }

    /** Entra como cajera y abre la venta desde el menu. */
    private static VentaSucursalStepper abrirVenta() {
        // VENTA is the sale position in the cashier's drawer list.
        HomeActivity home = ingresar("sroman", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, VENTA);
        return abrirSiguiente(home, VentaSucursalStepper.class);
    }

    private static VentaSucursalStepper clienteComoComprador() {
        VentaSucursalStepper venta = abrirVenta();
        // Chooses the client card and moves to the customer step.
        click(venta, R.id.cardCliente);
        siguiente(venta);
        return venta;
    }

    /** La venta en el paso de los articulos, con una clienta ya registrada. */
    private static VentaSucursalStepper conCliente() {
        VentaSucursalStepper venta = clienteComoComprador();
        // Searches the seeded customer by document number and takes the first result.
        buscarCliente(venta, "1234567");
        elegir(esperarDialogo("Resultado de la Busqueda"), 0);
        siguiente(venta);
        return venta;
    }

    /** Pulsa FINALIZAR en el ultimo paso (el titulo tambien dice "Finalizar venta"). */
    private static void finalizar(VentaSucursalStepper venta) {
        ArrayList<View> vistas = new ArrayList<>();
        // findViewsWithText with FIND_VIEWS_WITH_TEXT matches any view whose text contains
        // "FINALIZAR", ignoring case, so only the Button matches are clicked.
        venta.getWindow().getDecorView().findViewsWithText(vistas, "FINALIZAR", View.FIND_VIEWS_WITH_TEXT);
        for (View vista : vistas) {
            if (vista instanceof Button) {
                vista.performClick();
            }
        }
    }

    private static void buscarCliente(VentaSucursalStepper venta, String texto) {
        escribir(venta, R.id.text_busqueda, texto);
        click(venta, R.id.cliente_buscar);
    }

    private static void agregarNuevo() {
        // Asserts the not-found message, then presses the negative button, which the tests use as
        // "Agregar Nuevo".
        MaterialDialog noEsta = esperarDialogo("Atencion!");
        assertEquals("No se encontro el cliente.", noEsta.getContentView().getText().toString());
        noEsta.getActionButton(DialogAction.NEGATIVE).performClick();
    }

    /** Busca el articulo, elige el primero y lo agrega con esa cantidad (null: la que propone). */
    private static void agregarArticulo(VentaSucursalStepper venta, String buscado, String cantidad) {
        escribir(venta, R.id.step2Busqueda, buscado);
        click(venta, R.id.step2Buscar);
        // Choosing the first search result opens the quantity dialog, which is then the latest
        // dialog.
        elegir(esperarDialogo("Resultado de la Busqueda"), 0);
        MaterialDialog alta = (MaterialDialog) ShadowDialog.getLatestDialog();
        // An empty string leaves the field empty, and Accept then keeps the dialog open instead of
        // adding the article.
        if (cantidad != null) {
            ((EditText) alta.getCustomView().findViewById(R.id.aa_cantidad)).setText(cantidad);
        }
        alta.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Edita la linea: una unidad mas con la flecha y Aceptar. */
    private static void cambiarCantidad(View linea) {
        linea.findViewById(R.id.edit_layout).performClick();
        // The edit dialog is the one just opened by edit_layout. aa_up adds one unit before
        // Accept.
        MaterialDialog edicion = (MaterialDialog) ShadowDialog.getLatestDialog();
        edicion.getCustomView().findViewById(R.id.aa_up).performClick();
        edicion.getActionButton(DialogAction.POSITIVE).performClick();
    }

    private static ReimpresionFacturaActivity abrirReimpresion() {
        HomeActivity home = ingresar("sroman", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, REIMPRESION);
        return abrirSiguiente(home, ReimpresionFacturaActivity.class);
    }

    private static RecyclerView buscarFacturas(ReimpresionFacturaActivity reimpresion, String desde, String hasta, int cantidad) {
        // Dates are typed as ddMMyyyy digits. The wait ends once rvGrilla shows exactly cantidad
        // rows.
        escribir(reimpresion, R.id.fecha11, desde);
        escribir(reimpresion, R.id.fecha22, hasta);
        click(reimpresion, R.id.btnBuscar);
        return esperarFilas(reimpresion, R.id.rvGrilla, cantidad);
    }

    /** Elige la impresora en la lista que abrio la pantalla, como lo haria el usuario. */
    private static void elegirImpresora(ReimpresionFacturaActivity reimpresion) {
        // The screen must have started DeviceListActivity for a result. That activity is built
        // with the same intent so the result can be sent back by hand.
        ShadowActivity.IntentForResult pedido = shadowOf(reimpresion).getNextStartedActivityForResult();
        assertEquals(DeviceListActivity.class.getName(), pedido.intent.getComponent().getClassName());
        DeviceListActivity lista = Robolectric.buildActivity(DeviceListActivity.class, pedido.intent).setup().get();
        ListView dispositivos = lista.findViewById(R.id.lvDispositivos);
        // Each entry shows the device name and address on two lines. Clicking it must finish the
        // list activity.
        assertEquals("Impresora PT-210\n00:11:22:33:44:55", dispositivos.getAdapter().getItem(0));
        dispositivos.performItemClick(dispositivos.getAdapter().getView(0, null, dispositivos), 0, 0);
        assertTrue(lista.isFinishing());
        // The current socket is kept so the wait ends only when a different, non-null socket has
        // been opened.
        final BluetoothSocket anterior = ReimpresionFacturaActivity.mBluetoothSocket;
        shadowOf(reimpresion).receiveResult(pedido.intent, shadowOf(lista).getResultCode(), shadowOf(lista).getResultIntent());
        esperar(() -> ReimpresionFacturaActivity.mBluetoothSocket != null && ReimpresionFacturaActivity.mBluetoothSocket != anterior);
    }

    /** Lo que la impresora recibe hasta el final de tantos comprobantes, con los bytes de control que cierran el ultimo. */
    private static String leer(BluetoothSocket socket, final int comprobantes) {
        final InputStream sink = shadowOf(socket).getOutputStreamSink();
        final ByteArrayOutputStream recibido = new ByteArrayOutputStream();
        // Each pass reads every byte the sink has available. Reading stops early while the app is
        // between receipts.
        esperar(() -> {
            for (int n = disponible(sink); n > 0; n = disponible(sink)) {
                byte[] buf = new byte[n];
                recibido.write(buf, 0, sink.read(buf));
            }
            byte[] bytes = recibido.toByteArray();
            String texto = new String(bytes, StandardCharsets.UTF_8);
            // With limit -1, split keeps the trailing piece, so n receipts give n + 1 pieces (two
            // receipts give three). The last byte read must also be 2.
            return texto.split("Gracias por su preferencia", -1).length == comprobantes + 1 && bytes[bytes.length - 1] == 2;
        });
        return new String(recibido.toByteArray(), StandardCharsets.UTF_8);
    }

    /** Los bytes por leer; entre dos comprobantes, cuando el que escribia ya termino, ninguno. */
    private static int disponible(InputStream sink) {
        try {
            // A failing available() counts as no bytes, so the wait retries instead of throwing.
            return sink.available();
        } catch (IOException e) {
            return 0;
        }
    }

    private static JsonObject ventas() {
        // Doesn't lock the store, so callers wrap it in a block synchronized on the store.
        return servidor.getStore().objeto("ventas");
    }

    /** El stock del articulo en la sucursal y el deposito de la venta. */
    private static double stock(int idarticulo) {
        synchronized (servidor.getStore()) {
            // The article is found by idarticulo, then the stock entry whose branch and deposit
            // equal VentaUtils.sucursal and deposito. If there is no such entry, an AssertionError
            // is thrown.
            for (JsonElement a : ventas().getAsJsonArray("articulos")) {
                if (a.getAsJsonObject().get("idarticulo").getAsInt() == idarticulo) {
                    for (JsonElement x : a.getAsJsonObject().getAsJsonArray("existencias")) {
                        if (x.getAsJsonObject().get("nrosucursal").getAsInt() == VentaUtils.sucursal
                                && x.getAsJsonObject().get("iddeposito").getAsInt() == VentaUtils.deposito) {
                            return x.getAsJsonObject().get("stock").getAsDouble();
                        }
                    }
                }
            }
        }
        throw new AssertionError("Sin stock del articulo " + idarticulo);
    }
}
