/*
 * Drives the training screens under Robolectric. Each test logs in, opens the Capacitaciones card
 * and walks its rows into the induction manuals, the financial education PDFs, the podcast player
 * or the induction questionnaire. The fake server comes from the parent class and is shared by
 * every test, so the @Before method empties the two questionnaire lists in its store, and the
 * tests read those lists back to check what the app wrote. Dialogs are checked and accepted
 * through aceptar, and server writes are compared by esperarRegistros with their date fields
 * removed.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.media.MediaPlayer;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.CapacitacionesActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.CuestionarioInduccionActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.InduccionActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.ManualActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.PodcastActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Capacitaciones (tarjeta del inicio): induccion al cargo con sus manuales y su cuestionario,
 * los manuales de Educacion Financiera y los podcasts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class CapacitacionesTest extends PruebaApp {

    /** El servidor es uno para toda la clase: cada prueba empieza sin cuestionarios hechos. */
    @Before
    public void sinCuestionariosHechos() {
        // Every access to the store in this class is done while holding the store object's lock,
        // and the reset keeps that rule so both lists are replaced under one lock.
        synchronized (servidor.getStore()) {
            // esperarRegistros compares a whole list, so any record left by an earlier test would
            // make the later comparisons fail.
            servidor.getStore().set("cuestionariolog", new JsonArray());
            servidor.getStore().set("cuestionariocab", new JsonArray());
        }
    }

    @Test
    public void laTarjetaAbreLasTresCapacitacionesYLaInduccionLosManualesDelCargo() {
        CapacitacionesActivity capacitaciones = abrirCapacitaciones(ingresar("jperez", "clave123"));
        RecyclerView entradas = capacitaciones.findViewById(R.id.container_body);
        // The three entries appear in this order, which is why the tests reach induction,
        // financial education and podcasts as rows 0, 1 and 2.
        assertEquals(Arrays.asList("Inducción al cargo", "Educación Financiera", "Podcasts"), textos(entradas, R.id.tvTituloDefault));

        fila(entradas, 0).performClick();
        InduccionActivity induccion = abrirSiguiente(capacitaciones, InduccionActivity.class);
        click(induccion, R.id.btnManuales);
        ManualActivity manuales = abrirSiguiente(induccion, ManualActivity.class);
        assertEquals("Manuales del cargo", titulo(manuales));
        // The manuals are read from the titulo view of each row in the ManualActivity's own
        // container_body list, and the toolbar title identifies which manual set was opened.
        assertEquals(Arrays.asList("Manual de Bienvenida", "Manual del Asesor de Crédito"),
                textos((RecyclerView) manuales.findViewById(R.id.container_body), R.id.titulo));
    }

    @Test
    public void educacionFinancieraAbreUnManualComunComoPdf() {
        CapacitacionesActivity capacitaciones = abrirCapacitaciones(ingresar("jperez", "clave123"));
        fila((RecyclerView) capacitaciones.findViewById(R.id.container_body), 1).performClick();
        ManualActivity manuales = abrirSiguiente(capacitaciones, ManualActivity.class);
        assertEquals("Educación Financiera", titulo(manuales));
        RecyclerView lista = manuales.findViewById(R.id.container_body);
        assertEquals(Arrays.asList("Presupuesto familiar", "Ahorro"), textos(lista, R.id.titulo));

        // Manual lists nest: tapping a row that has children opens another ManualActivity with a
        // sub-list, and only a leaf row opens the PDF viewer.
        fila(lista, 1).performClick();
        ManualActivity ahorro = abrirSiguiente(manuales, ManualActivity.class);
        RecyclerView sublista = ahorro.findViewById(R.id.container_body);
        assertEquals(Arrays.asList("Cómo empezar a ahorrar"), textos(sublista, R.id.titulo));
        fila(sublista, 0).performClick();
        PdfWiewActivity visor = abrirPdf(ahorro, 1);
        // The viewer's action bar shows the PDF file name, not the display title of the row that
        // was tapped.
        assertEquals("como-empezar-a-ahorrar.pdf", visor.getSupportActionBar().getTitle());
    }

    @Test
    public void losPodcastsSeReproducenPausanYDetienen() {
        // The URL is built from the app's REST root so it equals the data source the activity sets
        // on its player.
        String audio = ConstantesRestApi.ROOT_URL + "public/audio/finanzas-en-5-minutos.wav";
        // ShadowMediaPlayer only plays sources it has media info for; this registers a 60000 ms
        // duration with no preparation delay for the podcast's audio.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(60000, 0));
        CapacitacionesActivity capacitaciones = abrirCapacitaciones(ingresar("jperez", "clave123"));
        fila((RecyclerView) capacitaciones.findViewById(R.id.container_body), 2).performClick();
        PodcastActivity podcasts = abrirSiguiente(capacitaciones, PodcastActivity.class);
        final RecyclerView lista = podcasts.findViewById(R.id.container_body);
        // The adapter is not in place when the activity opens, so the rows are read only after
        // this condition sees one attached.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lista.getAdapter() != null;
            }
        });
        assertEquals(Arrays.asList("Finanzas en 5 minutos", "Atención al cliente"), textos(lista, R.id.titulo));

        click(fila(lista, 0), R.id.btnPlay);
        // The player lives in a static field of PodcastActivity and is read by reflection; playing
        // sets its data source to the registered URL and starts it.
        MediaPlayer reproductor = ReflectionHelpers.getStaticField(PodcastActivity.class, "mediaPlayer");
        assertEquals(DataSource.toDataSource(audio), shadowOf(reproductor).getDataSource());
        assertTrue(reproductor.isPlaying());
        click(fila(lista, 0), R.id.btnPause);
        assertEquals(ShadowMediaPlayer.State.PAUSED, shadowOf(reproductor).getState());
        // Play after pause must resume the same instance rather than create a new player, which
        // the assertSame on the static field checks.
        click(fila(lista, 0), R.id.btnPlay);
        assertSame(reproductor, ReflectionHelpers.getStaticField(PodcastActivity.class, "mediaPlayer"));
        assertTrue(reproductor.isPlaying());
        // Stop leaves the shadow player in the END state and clears the static field to null, so
        // the next play has to build a new player.
        click(fila(lista, 0), R.id.btnStop);
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(reproductor).getState());
        assertNull(ReflectionHelpers.getStaticField(PodcastActivity.class, "mediaPlayer"));
    }

    @Test
    public void elCuestionarioDeInduccionPideTodasLasRespuestasYSeHaceUnaSolaVez() {
        InduccionActivity induccion = abrirInduccion(ingresar("jperez", "clave123"));
        click(induccion, R.id.btnCuestionario);
        CuestionarioInduccionActivity cuestionario = abrirSiguiente(induccion, CuestionarioInduccionActivity.class);
        // Accepting the opening notice is what leads to the log record for employee 101 and
        // question 71.
        aceptar("Atención", cuestionario.getString(R.string.cuestionario_induccion_aviso));
        esperarRegistros("cuestionariolog", "{\"idcuestionario\":71,\"idcuestionariolog\":1,\"idempleado\":101}");

        RecyclerView preguntas = cuestionario.findViewById(R.id.container_body);
        assertEquals(Arrays.asList("¿Leíste el Manual del Asesor de Crédito?", "¿Conocés los requisitos de una solicitud de crédito?",
                "¿Qué hacés si un cliente se atrasa en su primera cuota?"), textos(preguntas, R.id.pregunta));
        // Row 0 is answered yes and row 1 no, while row 2 is an open question left empty, so the
        // first send is refused with a toast.
        click(fila(preguntas, 0), R.id.si);
        click(fila(preguntas, 1), R.id.no);
        click(cuestionario, R.id.btnEnviar);
        esperarToast("Complete los campos requeridos para continuar");

        ((EditText) fila(preguntas, 1).findViewById(R.id.observacion)).setText("Me falta el de garantías");
        ((EditText) fila(preguntas, 2).findViewById(R.id.texto)).setText("Lo llamo y acordamos la fecha");
        click(cuestionario, R.id.btnEnviar);
        // After the observation for the "No" row and the text for the open row are filled, the
        // send succeeds and the activity finishes once the success dialog is accepted.
        aceptar("Proceso exitoso", "Gracias por realizar el cuestionario de inducción al puesto");
        assertTrue(cuestionario.isFinishing());
        // The header holds the employee and cuestionariocargo 7; each detail row carries "Si",
        // "No" or the typed text as its answer, and only the row that has an observation stores
        // one.
        esperarRegistros("cuestionariocab", "{\"idempleado\":101,\"idcuestionariocargo\":7,\"cuestionariodetalle\":["
                + "{\"idcuestionario\":71,\"respuesta\":\"Si\",\"idcuestionariocab\":1},"
                + "{\"idcuestionario\":72,\"respuesta\":\"No\",\"observacion\":\"Me falta el de garantías\",\"idcuestionariocab\":1},"
                + "{\"idcuestionario\":73,\"respuesta\":\"Lo llamo y acordamos la fecha\",\"idcuestionariocab\":1}],\"idcuestionariocab\":1}");

        // With a header stored for this employee, opening the questionnaire again shows a refusal
        // notice and the activity finishes.
        click(induccion, R.id.btnCuestionario);
        CuestionarioInduccionActivity otraVez = abrirSiguiente(induccion, CuestionarioInduccionActivity.class);
        aceptar("Atención", "Ya no puedes realizar este cuestionario");
        assertTrue(otraVez.isFinishing());
    }

    @Test
    public void elExamenDeExperienciaPideAntesUnCuestionarioRespondido() {
        // This user is logged in with profile index 0, and the opened questionnaire is the
        // experience exam, which shows a second notice.
        InduccionActivity induccion = abrirInduccion(ingresarConPerfil("mgonzalez", "clave123", 0));
        click(induccion, R.id.btnCuestionario);
        CuestionarioInduccionActivity examen = abrirSiguiente(induccion, CuestionarioInduccionActivity.class);
        aceptar("Atención", examen.getString(R.string.cuestionario_induccion_aviso));
        aceptar("Atención", examen.getString(R.string.aviso_examen_experiencia));
        assertTrue(examen.isFinishing());
        // With no varargs the expected list is empty: the refused exam must leave no log record.
        esperarRegistros("cuestionariolog");

        // A header for employee 102 is put straight into the store, under the same lock, to stand
        // for a questionnaire already answered.
        synchronized (servidor.getStore()) {
            servidor.getStore().lista("cuestionariocab").add(JsonParser.parseString(
                    "{\"idcuestionariocab\":1,\"idempleado\":102,\"idcuestionariocargo\":5,\"cuestionariodetalle\":[]}"));
        }
        click(induccion, R.id.btnCuestionario);
        examen = abrirSiguiente(induccion, CuestionarioInduccionActivity.class);
        aceptar("Atención", examen.getString(R.string.cuestionario_induccion_aviso));
        esperarRegistros("cuestionariolog", "{\"idcuestionario\":181,\"idcuestionariolog\":1,\"idempleado\":102}");
        // Once the header exists the exam logs question 181 for employee 102 and stays open
        // instead of finishing.
        assertFalse(examen.isFinishing());
    }

    private static CapacitacionesActivity abrirCapacitaciones(HomeActivity home) {
        return abrirTarjeta(home, "Capacitaciones", CapacitacionesActivity.class);
    }

    // Row 0 of the card's list is the induction entry.
    private static InduccionActivity abrirInduccion(HomeActivity home) {
        CapacitacionesActivity capacitaciones = abrirCapacitaciones(home);
        fila((RecyclerView) capacitaciones.findViewById(R.id.container_body), 0).performClick();
        return abrirSiguiente(capacitaciones, InduccionActivity.class);
    }

    // Reads the custom TextView inside the toolbar, not the action bar title.
    private static String titulo(android.app.Activity activity) {
        return ((TextView) ((Toolbar) activity.findViewById(R.id.toolbar)).findViewById(R.id.toolbar_title)).getText().toString();
    }

    /** Espera el dialogo con ese titulo, comprueba su texto y lo acepta. */
    private static void aceptar(String titulo, String contenido) {
        MaterialDialog dialogo = esperarDialogo(titulo);
        assertEquals(contenido, dialogo.getContentView().getText().toString());
        // The positive button is clicked only after the content matches, so a wrong dialog fails
        // the test before it is dismissed.
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Espera que la lista del servidor tenga exactamente esos registros (sin sus fechas). */
    private static void esperarRegistros(final String lista, final String... registros) {
        // Both sides are rebuilt each time the condition is checked: the expected JSON is parsed
        // again, and every stored record is deep-copied before fecha and fechalog are removed, so
        // the store is not modified.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonArray esperados = new JsonArray();
                for (String r : registros) {
                    esperados.add(JsonParser.parseString(r));
                }
                JsonArray guardados = new JsonArray();
                synchronized (servidor.getStore()) {
                    for (JsonElement e : servidor.getStore().lista(lista)) {
                        JsonObject copia = e.getAsJsonObject().deepCopy();
                        copia.remove("fecha");
                        copia.remove("fechalog");
                        guardados.add(copia);
                    }
                }
                // JsonArray.equals compares the arrays element by element in order, so the count,
                // the order and every field except the dates must match exactly.
                return guardados.equals(esperados);
            }
        });
    }
}
