package py.org.fundacionparaguaya.fupapptransacional;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.politicas.PoliticasActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * Politicas y manuales (tarjeta del inicio): la lista, la busqueda y abrir un PDF.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class DocumentosTest extends PruebaApp {

    @Test
    public void listaLosDocumentosYAlDeslizarTraeLosNuevos() throws Exception {
        PoliticasActivity politicas = abrirPoliticas();
        RecyclerView lista = politicas.findViewById(R.id.container_body);
        esperarTitulos(lista, "Código de Ética", "Política de Vacaciones", "Manual de Bienvenida");

        synchronized (servidor.getStore()) {
            servidor.getStore().lista("documentos").add(JsonParser.parseString(
                    "{\"numero\":4,\"descripcion\":\"Reglamento Interno\",\"pdf\":\"intranet/politicas/reglamento.pdf\"}"));
        }
        deslizarHaciaAbajo((SwipeRefreshLayout) politicas.findViewById(R.id.refresDashboard));
        esperarTitulos(lista, "Código de Ética", "Política de Vacaciones", "Manual de Bienvenida", "Reglamento Interno");
    }

    @Test
    public void buscaDocumentosYAlBorrarVuelveLaLista() {
        PoliticasActivity politicas = abrirPoliticas();
        RecyclerView lista = politicas.findViewById(R.id.container_body);
        EditText busqueda = politicas.findViewById(R.id.search_bar_text);
        esperarTitulos(lista, todos());

        buscar(busqueda, "etica");
        esperarTitulos(lista, "Código de Ética");
        buscar(busqueda, "");
        esperarTitulos(lista, todos());

        buscar(busqueda, "vacaciones");
        esperarTitulos(lista, "Política de Vacaciones");
        politicas.findViewById(R.id.clear_btn).performClick();
        esperarTitulos(lista, todos());
    }

    @Test
    public void abreElPdfDeUnaTarjetaYRegistraElUso() {
        final PoliticasActivity politicas = abrirPoliticas();
        final RecyclerView lista = politicas.findViewById(R.id.container_body);
        esperarTitulos(lista, todos());
        tarjeta(lista, "Política de Vacaciones").performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Visualizar?", pregunta.getTitleView().getText().toString());
        assertEquals("Sí", pregunta.getActionButton(DialogAction.POSITIVE).getText().toString());
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();

        PdfWiewActivity visor = abrirSiguiente(politicas, PdfWiewActivity.class);
        assertEquals("politica-de-vacaciones.pdf", visor.getIntent().getStringExtra("path"));
        LinearLayout paginas = visor.findViewById(R.id.paginas);
        assertEquals(1, paginas.getChildCount());
        assertNotNull(((BitmapDrawable) ((ImageView) paginas.getChildAt(0)).getDrawable()).getBitmap());

        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (servidor.getStore()) {
                    for (JsonElement log : servidor.getStore().lista("apilog")) {
                        if (log.getAsJsonObject().get("api").getAsString().equals("politicas")
                                && log.getAsJsonObject().get("param3").getAsString().equals("intranet/politicas/politica-de-vacaciones.pdf")) {
                            return true;
                        }
                    }
                    return false;
                }
            }
        });
    }

    private static PoliticasActivity abrirPoliticas() {
        return abrirTarjeta(ingresar("jperez", "clave123"), "Políticas y Manuales", PoliticasActivity.class);
    }

    /** Las descripciones de los documentos del servidor. */
    private static String[] todos() {
        List<String> r = new ArrayList<>();
        synchronized (servidor.getStore()) {
            for (JsonElement d : servidor.getStore().lista("documentos")) {
                r.add(d.getAsJsonObject().get("descripcion").getAsString());
            }
        }
        return r.toArray(new String[0]);
    }

    private static void esperarTitulos(final RecyclerView lista, final String... titulos) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return titulos(lista).equals(Arrays.asList(titulos));
            }
        });
    }

    private static List<String> titulos(RecyclerView lista) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            r.add(((TextView) lista.getChildAt(i).findViewById(R.id.titulo)).getText().toString());
        }
        return r;
    }

    private static View tarjeta(RecyclerView lista, String titulo) {
        return lista.getChildAt(titulos(lista).indexOf(titulo)).findViewById(R.id.cvRespuestas);
    }
}
