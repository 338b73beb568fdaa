/*
 * Drives the mental-health screens through the shared harness, each test logging in and opening
 * the card before walking into a topic, its detail or the resource list. The private helpers chain
 * those steps: abrirSaludMental waits for the data to load, abrirTema and abrirDetalle click down
 * from it, and abrirHistorial and abrirAnimo add a wait of their own before returning. Results are
 * checked on the views, on dialogs taken from ShadowDialog, on captured mail and log entries, and
 * on the server's store, read while holding its lock.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonElement;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.AnimoActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.DetalleSaludMentalActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.EjercicioRespiracionSaludMentalActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.EstadisticasActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.MenuSaludMentalActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental.VideoSaludMentalActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Salud mental desde su tarjeta del inicio: los temas y el menu de cada uno, el animo de hoy y
 * su historial, el detalle de un tema, el pedido de acompañamiento, el ejercicio de respiracion
 * y los recursos.
 */
@RunWith(RobolectricTestRunner.class)
public class SaludMentalTest extends PruebaApp {

    @Test
    public void laTarjetaMuestraLosTemasYUnoAbreSuMenu() {
        // The five topics come in this order, so positions 0, 1 and 4 used by later tests mean
        // Ansiedad, Estrés and the breathing exercise.
        MenuSaludMentalActivity salud = abrirSaludMental("jperez");
        assertEquals(Arrays.asList("Ansiedad", "Estrés", "Inteligencia emocional", "Ayuda profesional", "Respiración consciente"),
                textos(salud.findViewById(R.id.rvTemas), R.id.tvTituloDefault));

        MenuSaludMentalActivity tema = abrirTema(salud, 1);
        assertEquals("Estrés", texto(tema, R.id.toolbar_title));
        // The topic screen is the same activity class as the list; for a topic it hides the topic
        // list and shows the options instead.
        assertEquals(View.GONE, tema.findViewById(R.id.llTemas).getVisibility());
        assertEquals(View.VISIBLE, tema.findViewById(R.id.llOpciones).getVisibility());
    }

    @Test
    public void registraElAnimoDeHoyYAlVolverLoMuestra() {
        MenuSaludMentalActivity tema = abrirTema(abrirSaludMental("jperez"), 0);
        AnimoActivity animo = abrirAnimo(tema);
        // Saving before any face is tapped is refused with a toast.
        click(animo, R.id.fab1);
        esperarToast("Seleccione un estado para continuar");

        click(animo, R.id.contFace2);
        escribir(animo, R.id.descripcion, "Un buen día");
        // The returned text is the success dialog's message: a first save says the mood was
        // registered, a later save on the same day says it was updated.
        assertEquals("Registramos tu estado de ánimo de hoy", grabar(animo));
        // A successful save finishes the mood screen.
        assertTrue(animo.isFinishing());

        animo = abrirAnimo(tema);
        // Reopening loads today's saved entry, so the note and the chosen face's green icon come
        // back.
        assertEquals("Un buen día", texto(animo, R.id.descripcion));
        assertEquals(R.drawable.ic_sentiment_satisfied_green_24dp, imagen(animo.findViewById(R.id.face2)));
        // El de hoy se cambia, no se agrega otro.
        click(animo, R.id.contFace4);
        assertEquals("Actualizamos tu estado de ánimo de hoy", grabar(animo));
        // Collects every option stored for this employee so the check sees both the value and how
        // many entries exist.
        List<Integer> opciones = new ArrayList<>();
        // Holds the store's monitor while reading so the iteration does not interleave with writes
        // made under the same lock.
        synchronized (servidor.getStore()) {
            for (JsonElement a : servidor.getStore().objeto("saludmental").getAsJsonArray("animos")) {
                if (a.getAsJsonObject().get("idempleado").getAsInt() == 101) {
                    opciones.add(a.getAsJsonObject().get("nroopcion").getAsInt());
                }
            }
        }
        assertEquals(Arrays.asList(4), opciones);
    }

    @Test
    public void elHistorialListaLosAnimosYSinNingunoAvisa() {
        EstadisticasActivity historial = abrirHistorial("aescobar");
        RecyclerView lista = historial.findViewById(R.id.recycler_view);
        // Rows come newest first, the later date above the earlier one.
        assertEquals(Arrays.asList("Mal", "Bien"), textos(lista, R.id.titulo));
        assertEquals(Arrays.asList("20/11/2026", "03/11/2026"), textos(lista, R.id.fecha));
        // Each row shows the icon of its mood, compared by the resource id the drawable was
        // created from.
        assertEquals(R.drawable.ic_sentiment_dissatisfied_orange_24dp, imagen(fila(lista, 0).findViewById(R.id.opcion)));
        assertEquals(View.GONE, historial.findViewById(R.id.vacio).getVisibility());
        fila(lista, 0).performClick();
        // Tapping a row opens a dialog whose content is the note saved with that mood.
        assertEquals("Mucho trabajo", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        historial = abrirHistorial("sgimenez");
        // A user with no moods gets the empty view and an empty adapter instead of rows.
        assertEquals(View.VISIBLE, historial.findViewById(R.id.vacio).getVisibility());
        assertEquals(0, ((RecyclerView) historial.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }

    @Test
    public void elDetalleDeUnTemaAbreSusImagenesAPantallaCompleta() {
        DetalleSaludMentalActivity detalle = abrirDetalle("jperez", 0);
        assertEquals("Ansiedad", texto(detalle, R.id.toolbar_title));
        assertEquals("¿Qué es la ansiedad?", texto(detalle, R.id.tvTituloDDefault));
        assertEquals("La ansiedad es una respuesta normal ante el peligro, pero a veces aparece sin motivo.\n\nDormí bien\n\nHablá con alguien de confianza\n\n",
                texto(detalle, R.id.tvSubtituloDDefault));
        // This topic has no link, so the link button stays hidden.
        assertEquals(View.GONE, detalle.findViewById(R.id.btnLink).getVisibility());

        click(detalle, R.id.ivFondoDDefault);
        // The cover opens full screen from the detail activity itself, unlike the gallery images
        // checked below.
        FullScreenImageActivity portada = abrirSiguiente(detalle, FullScreenImageActivity.class);
        assertEquals(ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/ansiedad-portada.png", portada.getIntent().getStringExtra("url"));

        RecyclerView galeria = detalle.findViewById(R.id.recycler_view);
        assertEquals(2, galeria.getAdapter().getItemCount());
        fila(galeria, 1).findViewById(R.id.image_view).performClick();
        // Gallery images start the full-screen screen from the application context, so
        // pantallaCompleta reads it there.
        assertEquals(ConstantesRestApi.ROOT_URL + "public/image/saludmental/ansiedad-2.png", pantallaCompleta().getStringExtra("url"));
    }

    @Test
    public void elEnlaceDeUnTemaAbreSuVideo() {
        DetalleSaludMentalActivity detalle = abrirDetalle("jperez", 1);
        // Topic 1 carries a link, so the button shows and a tap hands its address to an outside
        // viewer with a VIEW intent.
        assertEquals("Ver video", texto(detalle, R.id.btnLink));
        click(detalle, R.id.btnLink);
        Intent video = shadowOf(detalle).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, video.getAction());
        assertEquals("https://www.youtube.com/watch?v=vdSnTRTnIzk", video.getDataString());
    }

    @Test
    public void pideAcompanamientoPorCorreoYQuedaRegistrado() throws Exception {
        DetalleSaludMentalActivity detalle = abrirDetalle("jperez", 0);
        click(detalle, R.id.btnAyuda);
        // The help button first lists professionals; choosing item 1 opens a confirmation whose
        // positive button sends the request and shows a success dialog.
        MaterialDialog psicologos = (MaterialDialog) ShadowDialog.getLatestDialog();
        elegir(psicologos, 1);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Proceso exitoso", ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString());

        MimeMessage pedido = esperarCorreo("El empleado está solicitado acompañamiento.");
        // The mail goes to the chosen professional and carries the employee's address and the
        // contact for questions.
        assertEquals("laboral1@institucion.example", pedido.getRecipients(Message.RecipientType.TO)[0].toString());
        assertTrue(cuerpo(pedido).contains("Correo: jperez@fundacion.example"));
        assertTrue(cuerpo(pedido).contains("Consultas: asistencia@institucion.example"));
        // The request is also logged under the requesting user's id.
        assertEquals(101, esperarLog("salud_mental").get("usuariolog").getAsInt());
    }

    @Test
    public void elEjercicioDeRespiracionAnimaElCirculo() throws Exception {
        DetalleSaludMentalActivity detalle = abrirDetalle("jperez", 4);
        // Topic 4's link button starts the breathing exercise instead of opening a link.
        assertEquals("¡Empezar ejercicio!", texto(detalle, R.id.btnLink));
        click(detalle, R.id.btnLink);
        EjercicioRespiracionSaludMentalActivity ejercicio = abrirSiguiente(detalle, EjercicioRespiracionSaludMentalActivity.class);
        Animation respiracion = ejercicio.findViewById(R.id.cvRoundedCard).getAnimation();
        assertTrue(respiracion instanceof ScaleAnimation);
        View pantalla = ejercicio.getWindow().getDecorView();
        // Drawing the window once runs a frame; a view animation is only marked as started when it
        // is drawn, which hasStarted then confirms.
        pantalla.draw(new Canvas(Bitmap.createBitmap(pantalla.getWidth(), pantalla.getHeight(), Bitmap.Config.ARGB_8888)));
        assertTrue(respiracion.hasStarted());

        click(ejercicio, R.id.fab1);
        // The floating button closes the exercise.
        assertTrue(ejercicio.isFinishing());
    }

    @Test
    public void unRecursoMuestraSuVideoYSusImagenes() {
        MenuSaludMentalActivity salud = abrirSaludMental("jperez");
        RecyclerView recursos = salud.findViewById(R.id.rvRecursos);
        // Resources come from the menu's second list, in this order.
        assertEquals(Arrays.asList("Pausa activa de 5 minutos", "Dormir mejor"), textos(recursos, R.id.titulo));
        fila(recursos, 0).performClick();
        VideoSaludMentalActivity recurso = abrirSiguiente(salud, VideoSaludMentalActivity.class);

        ViewGroup reproductor = recurso.findViewById(R.id.mpw_video_player);
        // The player view holds the VideoView as its first child and the title as its second.
        VideoView video = (VideoView) reproductor.getChildAt(0);
        assertEquals(ConstantesRestApi.ROOT_URL + "public/video/pausa-activa.mp4", shadowOf(video).getVideoURIString());
        // Playback starts on its own once the screen opens.
        assertTrue(video.isPlaying());
        assertEquals("Pausa activa de 5 minutos", ((TextView) reproductor.getChildAt(1)).getText().toString());

        RecyclerView imagenes = recurso.findViewById(R.id.recycler_view);
        assertEquals(3, imagenes.getAdapter().getItemCount());
        fila(imagenes, 2).findViewById(R.id.image_view).performClick();
        // The third image also opens full screen through the application context.
        assertEquals(ConstantesRestApi.ROOT_URL + "public/image/public/pausa-3.png", pantallaCompleta().getStringExtra("url"));
    }

    /**
     * Logs the user in, opens the Salud Mental card and waits until the resource list has an
     * adapter, which the resource test needs before it reads rows.
     */
    private static MenuSaludMentalActivity abrirSaludMental(String usuario) {
        final MenuSaludMentalActivity salud = abrirTarjeta(ingresar(usuario, "clave123"), "Salud Mental", MenuSaludMentalActivity.class);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) salud.findViewById(R.id.rvRecursos)).getAdapter() != null;
            }
        });
        return salud;
    }

    /**
     * Clicks the topic row at that position and returns the new menu screen opened for it.
     */
    private static MenuSaludMentalActivity abrirTema(MenuSaludMentalActivity salud, int posicion) {
        fila((RecyclerView) salud.findViewById(R.id.rvTemas), posicion).performClick();
        return abrirSiguiente(salud, MenuSaludMentalActivity.class);
    }

    /**
     * Walks from the card into a topic and then through its information button.
     */
    private static DetalleSaludMentalActivity abrirDetalle(String usuario, int tema) {
        MenuSaludMentalActivity menu = abrirTema(abrirSaludMental(usuario), tema);
        click(menu, R.id.btnInformacion);
        return abrirSiguiente(menu, DetalleSaludMentalActivity.class);
    }

    /**
     * Opens the first topic's statistics and waits for the list adapter, so callers can count rows
     * or see the empty view.
     */
    private static EstadisticasActivity abrirHistorial(String usuario) {
        MenuSaludMentalActivity menu = abrirTema(abrirSaludMental(usuario), 0);
        click(menu, R.id.btnEstadisticas);
        final EstadisticasActivity historial = abrirSiguiente(menu, EstadisticasActivity.class);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((RecyclerView) historial.findViewById(R.id.recycler_view)).getAdapter() != null;
            }
        });
        return historial;
    }

    /** Abre el animo de hoy y espera que la pantalla traiga el ya registrado. */
    private static AnimoActivity abrirAnimo(MenuSaludMentalActivity menu) {
        click(menu, R.id.btnAnimo);
        final AnimoActivity animo = abrirSiguiente(menu, AnimoActivity.class);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The private field is read by reflection; if it were renamed the condition would
                // stay false.
                return ReflectionHelpers.getField(animo, "animo") != null;
            }
        });
        return animo;
    }

    /** Graba el animo elegido, confirmando, y devuelve el mensaje del servidor. */
    private static String grabar(AnimoActivity animo) {
        click(animo, R.id.fab1);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        // After the confirmation's positive button, waits for a dialog other than the
        // confirmation, which is the result shown once the server answers.
        esperarOtroDialogo(pregunta);
        MaterialDialog exito = (MaterialDialog) ShadowDialog.getLatestDialog();
        exito.getActionButton(DialogAction.POSITIVE).performClick();
        return exito.getContentView().getText().toString();
    }

    private static int imagen(View vista) {
        // Robolectric's drawable shadow records which resource a drawable was created from, so
        // icons are compared by id.
        return shadowOf(((ImageView) vista).getDrawable()).getCreatedFromResId();
    }

    /** La imagen a pantalla completa que abrio una galeria (la abre con el contexto de la app). */
    private static Intent pantallaCompleta() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FullScreenImageActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
