/*
 * Drives the medical-leave screen through the shared harness, from login and card to sending, and
 * checks the mail the harness captured. The first test fills dates, a note and gallery photos. The
 * second checks that photos picked and then left behind with Back are gone when the screen is
 * opened again from the same home.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.reposomedico.ReposoMedicoActivity;

import static org.junit.Assert.assertEquals;

/**
 * Reposo medico (tarjeta del inicio): las fechas, una nota y sus fotos, enviados por correo a
 * Talento Humano.
 */
@RunWith(RobolectricTestRunner.class)
public class ReposoMedicoTest extends PruebaApp {

    @Test
    public void enviaElReposoConSusFotosPorCorreo() throws Exception {
        // fotos is static, so it outlives any one screen; starting from a new list keeps photos
        // from another test out of this one's count of 2.
        ReposoMedicoActivity.fotos = new ArrayList<>();
        ReposoMedicoActivity reposo = abrirTarjeta(ingresar("jperez", "clave123"), "Reposo Médico", ReposoMedicoActivity.class);
        instalarGaleria();
        escribir(reposo, R.id.etFechaDesde, "02032026");
        escribir(reposo, R.id.etFechaHasta, "06032026");
        escribir(reposo, R.id.etObs, "Gripe");
        click(reposo, R.id.btnEnviarReposoM);
        // With dates and note filled but no photos the send is refused, so photos are required
        // along with the dates.
        esperarToast("Fechas e imágenes son campos requeridos");

        click(reposo, R.id.btnAdjuntarFotos);
        entregarFotos(reposo, 2);
        assertEquals(2, ((RecyclerView) reposo.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        click(reposo, R.id.btnEnviarReposoM);
        esperarToast("Enviando reposo");
        // The cleared start date shows the form resets once sending begins.
        assertEquals("", texto(reposo, R.id.etFechaDesde));

        // The dates typed as bare digits come back in the body as day/month/year with slashes.
        esperarCorreo("<li><b>Desde:</b> 02/03/2026</li><li><b>Hasta:</b> 06/03/2026</li><li><b>Observación:</b> Gripe</li>");
        MimeMessage enviado = correo.getMensajes()[correo.getMensajes().length - 1];
        assertEquals("rrhh@org.example", enviado.getAllRecipients()[0].toString());
        assertEquals("Heroes - Reposo Medico", enviado.getSubject());
        // One body part plus one attachment per delivered photo.
        assertEquals(1 + 2, ((MimeMultipart) enviado.getContent()).getCount());
    }

    @Test
    public void unReposoAbandonadoNoDejaSusFotos() throws Exception {
        HomeActivity home = ingresar("jperez", "clave123");
        ReposoMedicoActivity reposo = abrirTarjeta(home, "Reposo Médico", ReposoMedicoActivity.class);
        instalarGaleria();
        click(reposo, R.id.btnAdjuntarFotos);
        entregarFotos(reposo, 2);
        // Back abandons the leave; reopening from the same home must show no photos.
        reposo.onBackPressed();

        reposo = abrirTarjeta(home, "Reposo Médico", ReposoMedicoActivity.class);
        assertEquals(0, ((RecyclerView) reposo.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
