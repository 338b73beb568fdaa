/*
 * Drives the uniform and franchise product screens under Robolectric, starting from the home
 * screen's "Uniformes y Productos" card, and checks what they show against the JSON the test
 * server keeps in its store. Before each test the store's "uniformes" section is replaced with a
 * fresh copy from the data directory, so stock lowered and orders added by one test do not reach
 * the next. Tests reach a screen with abrir and a loaded tab with pestana. Orders go through
 * abrirFormulario, enviar and confirmar, and the store is then read back with articulo and
 * ultimoPedido. Each store access in this class holds the store object's lock.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.UniformeAdapter;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Uniforme;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.SubMenuActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.franquicia.FranquiciaProductosActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.uniformes.UniformesActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;

/**
 * Uniformes y productos de franquicia (items de la tarjeta Uniformes y Productos del inicio): los catalogos con su busqueda, las
 * solicitudes y mis pedidos.
 */
@RunWith(RobolectricTestRunner.class)
public class UniformesTest extends PruebaApp {

    /**
     * Computed once, when the class loads, from the device clock. On days 27 to 31 a tap on a
     * uniform card shows only a notice instead of the order form, so abrirFormulario and one test
     * branch on this flag. For example, on day 26 it is false and on day 27 it is true.
     */
    private static final boolean PASADO_EL_26 = Calendar.getInstance().get(Calendar.DAY_OF_MONTH) > 26;

    @Before
    public void sembrarUniformes() throws Exception {
        synchronized (servidor.getStore()) {
            // Reloads the whole data set and keeps only its "uniformes" entry. This undoes the
            // stock decrease and the orders left by earlier tests, which the stock of 12 checked
            // below relies on.
            servidor.getStore().set("uniformes", Store.cargar(Store.directorioDatos()).get("uniformes"));
        }
    }

    @Test
    public void buscaUniformesPorTextoYAbreSuImagen() {
        // Submenu item 0 is the uniform catalogue, and tab 0 is its list.
        UniformesActivity uniformes = abrir(ingresar("jperez", "clave123"), 0, UniformesActivity.class);
        RecyclerView lista = pestana(uniformes, 0);
        assertEquals(Arrays.asList("Camisa celeste manga larga", "Pantalón de vestir azul marino", "Chaleco institucional"),
                textos(lista, R.id.ca_descripion));
        View camisa = fila(lista, 0);
        assertEquals("Cod. 7840001000011", texto(camisa, R.id.ca_codigobarra));
        // The price uses a dot to group thousands, and the stock has two decimals after a comma.
        assertEquals("95.000", texto(camisa, R.id.ca_precio));
        assertEquals("En stock: 12,00", texto(camisa, R.id.stock));

        // The search box belongs to the catalogue page's fragment, so it is reached through the
        // pager's PageAdapter rather than through the activity layout.
        EditText busqueda = ((PageAdapter) ((ViewPager) uniformes.findViewById(R.id.viewPager)).getAdapter())
                .getItem(0).getView().findViewById(R.id.search_bar_text);
        // The match ignores case: "Azul" finds the one description that contains "azul".
        buscar(busqueda, "Azul");
        assertEquals(Arrays.asList("Pantalón de vestir azul marino"), textos(lista, R.id.ca_descripion));
        // Por la referencia, y cada busqueda parte del catalogo entero.
        buscar(busqueda, "cha-in");
        assertEquals(Arrays.asList("Chaleco institucional"), textos(lista, R.id.ca_descripion));
        buscar(busqueda, "");
        assertEquals(3, lista.getAdapter().getItemCount());

        // The tap goes to the card's image, not the card. The viewer gets the server root followed
        // by the image's public path.
        fila(lista, 0).findViewById(R.id.ca_image).performClick();
        FullScreenImageActivity imagen = abrirSiguiente(uniformes, FullScreenImageActivity.class);
        assertEquals(ConstantesRestApi.ROOT_URL + "public/image/public/camisa-celeste.jpg", imagen.getIntent().getStringExtra("url"));
    }

    @Test
    public void solicitaUnUniformeEnCuotasYElStockBaja() {
        HomeActivity home = ingresar("jperez", "clave123");
        RecyclerView lista = pestana(abrir(home, 0, UniformesActivity.class), 0);
        // On days past 26 this helper still returns the form, so the rest of the test runs on any
        // day.
        MaterialDialog formulario = abrirFormulario(lista, 0);
        assertEquals("Solicitar uniforme", formulario.getTitleView().getText().toString());
        assertEquals("Camisa celeste manga larga", texto(formulario.getCustomView(), R.id.tvTitulo));
        EditText cantidad = formulario.getCustomView().findViewById(R.id.editCantidad);
        MaterialBetterSpinner plazo = formulario.getCustomView().findViewById(R.id.msPlazo);
        // Sending an empty form flags the quantity first. The term spinner is flagged only once a
        // quantity is set.
        enviar(formulario);
        assertEquals("Campo requerido", cantidad.getError().toString());
        // The field refuses 100 and is left empty, but it accepts 2 right after.
        cantidad.setText("100");
        assertEquals("", cantidad.getText().toString());
        cantidad.setText("2");
        enviar(formulario);
        assertEquals("Campo requerido", plazo.getError().toString());
        // Spinner position 1 means two instalments, as the stored order's cuotas value of 2 shows
        // below.
        elegir(plazo, 1);
        enviar(formulario);

        assertEquals("Tu pedido de 2 Camisa celeste manga larga fue registrado",
                confirmar("¿Está seguro/a de continuar? Al aceptar se generará la factura por el artículo seleccionado."));
        // Item 1 drops from 12 to 10 in stock, because the server subtracts the ordered quantity.
        assertEquals(10.0, articulo(1).get("stock").getAsDouble(), 0);
        JsonObject pedido = ultimoPedido();
        assertEquals(2, pedido.get("cantidad").getAsInt());
        assertEquals(2, pedido.get("cuotas").getAsInt());
        // The order is stored with 101, the logged-in user's employee id, under "idempelado".
        assertEquals(101, pedido.get("idempelado").getAsInt());
        // Reopening the screen fetches the catalogue again, so the card now shows the lowered
        // stock.
        lista = pestana(abrir(home, 0, UniformesActivity.class), 0);
        assertEquals("En stock: 10,00", texto(fila(lista, 0), R.id.stock));
    }

    @Test
    public void unUniformeSinStockOPasadoElDia26NoSePide() {
        RecyclerView lista = pestana(abrir(ingresar("jperez", "clave123"), 0, UniformesActivity.class), 0);
        // Row 2 has zero stock, so the tap shows only a toast and no form.
        fila(lista, 2).performClick();
        esperarToast("No puedes solicitar un articulo con stock 0");
        fila(lista, 0).performClick();
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        // On days past 26 the dialog is a notice, read from its content view. Otherwise it is the
        // form, recognised by its title.
        String visto = PASADO_EL_26 ? dialogo.getContentView().getText().toString() : dialogo.getTitleView().getText().toString();
        assertEquals(PASADO_EL_26 ? "Solo puedes solicitar los primeros 26 días de cada mes" : "Solicitar uniforme", visto);
    }

    @Test
    public void solicitaUnArticuloDeFranquiciaCualquierDiaDelMes() {
        // Submenu item 1 is the franchise catalogue.
        FranquiciaProductosActivity franquicia = abrir(ingresar("jperez", "clave123"), 1, FranquiciaProductosActivity.class);
        RecyclerView lista = pestana(franquicia, 0);
        assertEquals(Arrays.asList("Remera Fundación talle M", "Taza institucional"), textos(lista, R.id.ca_descripion));
        fila(lista, 1).performClick();
        // The title ends with a space, and the match is exact.
        MaterialDialog formulario = esperarDialogo("Solicitar articulo ");
        EditText cantidad = formulario.getCustomView().findViewById(R.id.editCantidad);
        // The field refuses 3 for this item and is left empty.
        cantidad.setText("3");
        assertEquals("", cantidad.getText().toString());
        // Se marca el 1 y se escribe un 2 encima: queda 2, no se mira un 12.
        cantidad.setText("1");
        cantidad.getText().replace(0, 1, "2");
        assertEquals("2", cantidad.getText().toString());
        // Spinner position 0 is a single instalment, as the stored cuotas value of 1 confirms
        // below.
        elegir((MaterialBetterSpinner) formulario.getCustomView().findViewById(R.id.msPlazo), 0);
        enviar(formulario);

        assertEquals("Tu pedido de 2 Taza institucional fue registrado", confirmar("¿Está seguro/a de continuar? "));
        // Item 12 is the cup. Its stock ends at 13 after 2 were ordered, so it started at 15.
        assertEquals(13.0, articulo(12).get("stock").getAsDouble(), 0);
        assertEquals(1, ultimoPedido().get("cuotas").getAsInt());
    }

    @Test
    public void muestraMisPedidosDeUniformesYDeFranquiciaConSuEstado() {
        HomeActivity home = ingresar("jperez", "clave123");
        // Tab 1 of each catalogue screen lists the user's own orders.
        RecyclerView pedidos = pestana(abrir(home, 0, UniformesActivity.class), 1);
        assertEquals(Arrays.asList("Camisa celeste manga larga", "Pantalón de vestir azul marino"), textos(pedidos, R.id.descripcion));
        View camisa = fila(pedidos, 0);
        assertEquals("05/10/2026", texto(camisa, R.id.fecha));
        assertEquals("95.000", texto(camisa, R.id.monto));
        assertEquals("2", texto(camisa, R.id.cantidad));
        // The term reads "PAGO" for one instalment and "PAGOS" for two or more.
        assertEquals(Arrays.asList("PLAZO: 2 PAGOS", "PLAZO: 3 PAGOS"), textos(pedidos, R.id.tipo));
        // Only a delivered order shows its delivery line. The undelivered one shows an empty
        // string.
        assertEquals(Arrays.asList("Entregado el 20/10/2026", ""), textos(pedidos, R.id.estado));

        pedidos = pestana(abrir(home, 1, FranquiciaProductosActivity.class), 1);
        assertEquals(Arrays.asList("Remera Fundación talle M"), textos(pedidos, R.id.descripcion));
        assertEquals("PLAZO: 1 PAGO", texto(fila(pedidos, 0), R.id.tipo));
        // Los de franquicia no muestran la entrega.
        assertEquals("", texto(fila(pedidos, 0), R.id.estado));
    }

    /** Del inicio a la tarjeta Uniformes y Productos y su item (0 uniformes, 1 franquicia). */
    private static <T extends Activity> T abrir(HomeActivity home, int item, Class<T> clase) {
        // The row is clicked through its llContenidoHome view rather than the row root.
        // abrirSiguiente then returns the activity the submenu started, as the requested class.
        SubMenuActivity submenu = abrirTarjeta(home, "Uniformes y Productos", SubMenuActivity.class);
        fila((RecyclerView) submenu.findViewById(R.id.rvSubMenu), item).findViewById(R.id.llContenidoHome).performClick();
        return abrirSiguiente(submenu, clase);
    }

    /** La lista de la pestaña (0 el catalogo, 1 mis pedidos), una vez cargada. */
    private static RecyclerView pestana(Activity activity, int posicion) {
        ViewPager paginas = activity.findViewById(R.id.viewPager);
        // The list lives in the pager page's fragment view, so that page must already have its
        // view.
        final RecyclerView lista = ((PageAdapter) paginas.getAdapter()).getItem(posicion).getView().findViewById(R.id.rvResultados);
        // The adapter stays null until the list is loaded, so the wait lets callers read rows
        // right away.
        esperar(() -> lista.getAdapter() != null);
        return lista;
    }

    /**
     * Toca la tarjeta del uniforme. Pasado el dia 26 la tarjeta solo avisa (se prueba aparte), y
     * el formulario se abre como lo abre la tarjeta dentro de fecha.
     */
    private static MaterialDialog abrirFormulario(RecyclerView lista, int posicion) {
        View tarjeta = fila(lista, posicion);
        tarjeta.performClick();
        // Past day 26 the notice titled "Atención" is dismissed, and the adapter's modal is called
        // with the same card and its item. The item is read from the adapter's "lista" field at
        // the same position.
        if (PASADO_EL_26) {
            esperarDialogo("Atención").dismiss();
            UniformeAdapter adaptador = (UniformeAdapter) lista.getAdapter();
            adaptador.modal(tarjeta, ReflectionHelpers.<List<Uniforme>>getField(adaptador, "lista").get(posicion));
        }
        // In either branch the newest dialog is now the order form.
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    private static void enviar(MaterialDialog formulario) {
        // Validation runs on this press, so the field errors the tests check exist only after it.
        formulario.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Acepta la confirmacion, que hace esa pregunta, y devuelve el mensaje del exito. */
    private static String confirmar(String pregunta) {
        MaterialDialog confirmacion = esperarDialogo("Atención");
        // The whole question is compared, because the uniform and franchise wordings differ.
        assertEquals(pregunta, confirmacion.getContentView().getText().toString());
        confirmacion.getActionButton(DialogAction.POSITIVE).performClick();
        // The success dialog appears only after the server answers, hence the wait on its title.
        return esperarDialogo("Proceso exitoso").getContentView().getText().toString();
    }

    /**
     * Walks uniformes.articulos for the entry whose iduniforme matches and returns its nested
     * "articulo" object. It returns null when no entry matches.
     */
    private static JsonObject articulo(int iduniforme) {
        synchronized (servidor.getStore()) {
            for (JsonElement u : servidor.getStore().objeto("uniformes").getAsJsonArray("articulos")) {
                if (u.getAsJsonObject().get("iduniforme").getAsInt() == iduniforme) {
                    return u.getAsJsonObject().getAsJsonObject("articulo");
                }
            }
            return null;
        }
    }

    private static JsonObject ultimoPedido() {
        synchronized (servidor.getStore()) {
            JsonArray pedidos = servidor.getStore().objeto("uniformes").getAsJsonArray("pedidos");
            // New orders end up last in the array, so this is the order just placed. An empty
            // array makes get(-1) throw.
            return pedidos.get(pedidos.size() - 1).getAsJsonObject();
        }
    }
}
