/*
 * Runs the client club contest flows end to end under Robolectric: each test logs in, opens the
 * contest card's submenu through abrirConcurso and picks either the registration form or the
 * results screen. The @Before step puts back the seeded "concurso" data in the server store and
 * empties the static photo list, so every test starts from the same requests and attachments. The
 * registration test walks from the missing-attachment error through two photos, the confirmation
 * dialog, the sent mail and the stored request. The results test checks the per-branch totals tab
 * and then the user's own registrations tab.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.SubMenuActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.concurso.ConcursoActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.concurso.RegistroSolicitudConcursoActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;

/**
 * Concurso del club de clientes, desde su tarjeta del inicio: registrar un cliente con fotos y
 * ver los resultados.
 */
@RunWith(RobolectricTestRunner.class)
public class ConcursoTest extends PruebaApp {

    /**
     * Row positions in the contest submenu passed to abrirConcurso: 0 leads to
     * RegistroSolicitudConcursoActivity, 1 to ConcursoActivity.
     */
    private static final int NUEVO_REGISTRO = 0, RESULTADOS = 1;

    @Before
    public void sembrarConcurso() throws Exception {
        // The store is locked here, as in every other read or write of it in these tests, while
        // its contest entry is swapped.
        synchronized (servidor.getStore()) {
            servidor.getStore().set("concurso", Store.cargar(Store.directorioDatos()).get("concurso"));
        }
        // Lo que un proceso nuevo de la app tiene al empezar.
        RegistroSolicitudConcursoActivity.fotos = new ArrayList<>();
        instalarGaleria();
    }

    @Test
    public void registraUnClienteConSusFotosYLasEnviaPorCorreo() throws Exception {
        RegistroSolicitudConcursoActivity registro = abrirConcurso("lramirez", NUEVO_REGISTRO, RegistroSolicitudConcursoActivity.class);
        escribir(registro, R.id.nrodoc, "6123456");
        assertEquals("6.123.456", texto(registro, R.id.nrodoc));
        escribir(registro, R.id.nombre, "Ana Ruiz");
        escribir(registro, R.id.telefono, "0981 000 111");
        escribir(registro, R.id.direccion, "Luque");
        // The photo list was emptied in @Before, so this first submit has zero attachments and
        // only raises the snackbar.
        click(registro, R.id.btnSolicitar);
        assertEquals("El mínimo de adjuntos es 1 (uno)", texto(registro, android.support.design.R.id.snackbar_text));

        click(registro, R.id.btnAdjuntarFotos);
        entregarFotos(registro, 2);
        click(registro, R.id.btnSolicitar);
        // The result dialog shows up only after the submission completes, so its appearance is the
        // condition handed to esperar rather than read at once.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog;
            }
        });
        // The typed name "Ana Ruiz" comes back uppercased as "ANA RUIZ" in the confirmation.
        assertEquals("Cliente ANA RUIZ registrado en el concurso",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // A successful registration clears the form, so the document field reads empty.
        assertEquals("", texto(registro, R.id.nrodoc));
        // The mail is looked up by the unformatted number followed by the uppercased name.
        MimeMessage correoEnviado = esperarCorreo("6123456 ANA RUIZ");
        assertEquals("concurso@organizacion.example", correoEnviado.getAllRecipients()[0].toString());
        // Con copia a la oficina de la sucursal de lramirez, la 2.
        assertEquals("usuario02@correo.example", correoEnviado.getRecipients(Message.RecipientType.CC)[0].toString());
        assertEquals(1 + 2, ((MimeMultipart) correoEnviado.getContent()).getCount());

        JsonArray solicitudes = servidor.getStore().objeto("concurso").getAsJsonArray("solicitudes");
        // The newest request is the last array element; this holds because the seed is restored
        // before each test.
        JsonObject guardada = solicitudes.get(solicitudes.size() - 1).getAsJsonObject();
        assertEquals("6123456", guardada.get("nrodoc").getAsString());
        // The request is saved under employee 1926, the logged-in user lramirez, with estado
        // false.
        assertEquals(1926, guardada.get("idempleado").getAsInt());
        assertEquals(false, guardada.get("estado").getAsBoolean());
    }

    @Test
    public void muestraLosTotalesPorSucursalYMisRegistros() {
        ConcursoActivity resultados = abrirConcurso("jperez", RESULTADOS, ConcursoActivity.class);
        // The first tab lists one row per branch with its count, here three rows.
        RecyclerView lista = esperarFilas(resultados, R.id.rvConcurso, 3);
        assertEquals("San Lorenzo", texto(fila(lista, 0), R.id.nombre));
        assertEquals("3", texto(fila(lista, 0), R.id.cantidad));
        assertEquals("2", texto(fila(lista, 1), R.id.cantidad));

        ((TabLayout) resultados.findViewById(R.id.tabLayout)).getTabAt(1).select();
        // The tab switch reuses the same RecyclerView, which now holds the user's own two
        // registrations.
        lista = esperarFilas(resultados, R.id.rvConcurso, 2);
        assertEquals("CARLOS BENÍTEZ", texto(fila(lista, 0), R.id.nombre));
        // The check icon is shown on the first registration and removed from layout (GONE) on the
        // second.
        assertEquals(View.VISIBLE, fila(lista, 0).findViewById(R.id.imgCheck).getVisibility());
        assertEquals(View.GONE, fila(lista, 1).findViewById(R.id.imgCheck).getVisibility());
    }

    /**
     * Logs in with the shared test password, opens the contest card, clicks the submenu row at
     * opcion and returns the activity started next; clase must match what that row opens, or the
     * cast fails.
     */
    private static <T extends android.app.Activity> T abrirConcurso(String usuario, int opcion, Class<T> clase) {
        HomeActivity home = ingresar(usuario, "clave123");
        SubMenuActivity concurso = abrirTarjeta(home, "Concurso Club de Clientes", SubMenuActivity.class);
        fila((RecyclerView) concurso.findViewById(R.id.rvSubMenu), opcion).findViewById(R.id.llContenidoHome).performClick();
        return abrirSiguiente(concurso, clase);
    }
}
