package py.org.fundacionparaguaya.fupapptransacional;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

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
import java.util.List;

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
        // These three titles are the seeded documents, in the store's order.
        esperarTextos(lista, R.id.titulo, "Código de Ética", "Política de Vacaciones", "Manual de Bienvenida");

        synchronized (servidor.getStore()) {
            servidor.getStore().lista("documentos").add(JsonParser.parseString(
                    "{\"numero\":4,\"descripcion\":\"Reglamento Interno\",\"pdf\":\"intranet/politicas/reglamento.pdf\"}"));
        }
        deslizarHaciaAbajo((SwipeRefreshLayout) politicas.findViewById(R.id.refresDashboard));
        // After the pull-down refresh the new document appears last, after the three seeded ones.
        esperarTextos(lista, R.id.titulo, "Código de Ética", "Política de Vacaciones", "Manual de Bienvenida", "Reglamento Interno");
    }

    @Test
    public void buscaDocumentosYAlBorrarVuelveLaLista() {
        PoliticasActivity politicas = abrirPoliticas();
        RecyclerView lista = politicas.findViewById(R.id.container_body);
        EditText busqueda = politicas.findViewById(R.id.search_bar_text);
        esperarTextos(lista, R.id.titulo, todos());

        // "etica" has no accent and no capital, yet it must match "Código de Ética", so the filter
        // ignores both.
        buscar(busqueda, "etica");
        esperarTextos(lista, R.id.titulo, "Código de Ética");
        // An empty query brings back the full list.
        buscar(busqueda, "");
        esperarTextos(lista, R.id.titulo, todos());

        buscar(busqueda, "vacaciones");
        esperarTextos(lista, R.id.titulo, "Política de Vacaciones");
        // The clear button must restore the full list exactly as an empty query does.
        politicas.findViewById(R.id.clear_btn).performClick();
        esperarTextos(lista, R.id.titulo, todos());
    }

    @Test
    public void abreElPdfDeUnaTarjetaYRegistraElUso() {
        final PoliticasActivity politicas = abrirPoliticas();
        final RecyclerView lista = politicas.findViewById(R.id.container_body);
        esperarTextos(lista, R.id.titulo, todos());
        // The click goes to the cvRespuestas card inside the row whose title matches, not to the
        // row itself.
        fila(lista, R.id.titulo, "Política de Vacaciones").findViewById(R.id.cvRespuestas).performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Visualizar?", pregunta.getTitleView().getText().toString());
        assertEquals("Sí", pregunta.getActionButton(DialogAction.POSITIVE).getText().toString());
        // Only the positive "Sí" answer leads on to the viewer activity checked next.
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();

        PdfWiewActivity visor = abrirSiguiente(politicas, PdfWiewActivity.class);
        assertEquals("politica-de-vacaciones.pdf", visor.getIntent().getStringExtra("path"));
        LinearLayout paginas = visor.findViewById(R.id.paginas);
        // Each rendered page is added as one ImageView child; this document yields a single page.
        assertEquals(1, paginas.getChildCount());
        assertNotNull(((BitmapDrawable) ((ImageView) paginas.getChildAt(0)).getDrawable()).getBitmap());

        // Opening the PDF writes a "politicas" log entry whose param3 holds the document's pdf
        // path.
        assertEquals("intranet/politicas/politica-de-vacaciones.pdf", esperarLog("politicas").get("param3").getAsString());
    }

    // All three tests log in as jperez and open the card titled "Políticas y Manuales".
    private static PoliticasActivity abrirPoliticas() {
        return abrirTarjeta(ingresar("jperez", "clave123"), "Políticas y Manuales", PoliticasActivity.class);
    }

    /** Las descripciones de los documentos del servidor. */
    private static String[] todos() {
        // Collected under the store lock so the titles match one consistent state of the list; an
        // empty list gives an empty array.
        List<String> r = new ArrayList<>();
        synchronized (servidor.getStore()) {
            for (JsonElement d : servidor.getStore().lista("documentos")) {
                r.add(d.getAsJsonObject().get("descripcion").getAsString());
            }
        }
        return r.toArray(new String[0]);
    }
}
