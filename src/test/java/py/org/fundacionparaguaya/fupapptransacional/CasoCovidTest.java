package py.org.fundacionparaguaya.fupapptransacional;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.covid.CasoCovidActivity;

import static org.junit.Assert.assertEquals;
import static py.org.fundacionparaguaya.fupapptransacional.AnticiposTest.texto;

/**
 * El caso COVID-19 del empleado, desde su tarjeta del inicio.
 */
@RunWith(RobolectricTestRunner.class)
public class CasoCovidTest extends PruebaApp {

    @Test
    public void reportaSuCasoYLoSigueHastaElTest() {
        CasoCovidActivity covid = abrirTarjeta(ingresar("jperez", "clave123"), "Mi caso COVID-19", CasoCovidActivity.class);
        esperarEstado(covid, "Sin caso reportado");
        assertEquals(View.GONE, covid.findViewById(R.id.tfechaTest).getVisibility());
        click(covid, R.id.fab1);
        assertEquals("Campo requerido", ((EditText) covid.findViewById(R.id.fechaSospecha)).getError().toString());

        escribir(covid, R.id.fechaSospecha, "01/04/2025");
        click(covid, R.id.sintomas);
        AlertDialog sintomas = (AlertDialog) ShadowDialog.getLatestDialog();
        sintomas.getListView().performItemClick(null, 0, 0);
        sintomas.getListView().performItemClick(null, 1, 1);
        sintomas.dismiss();
        grabar(covid, "Caso reportado. Talento Humano hará el seguimiento");
        esperarEstado(covid, "Sospechoso");
        assertEquals("Caso N° 2, reportado el 01/04/2025", texto(covid, R.id.seguimiento));
        assertEquals(View.VISIBLE, covid.findViewById(R.id.tfechaTest).getVisibility());

        escribir(covid, R.id.fechaTest, "03/04/2025");
        grabar(covid, "Ingrese el código del test");
        escribir(covid, R.id.codigo, "PCR-77120");
        grabar(covid, "Caso actualizado");
        esperarEstado(covid, "Testeado");
        assertEquals(View.VISIBLE, covid.findViewById(R.id.llResultado).getVisibility());
        JsonObject caso = servidor.getStore().buscar("covid", "idempleado", 101);
        assertEquals("Fiebre,Tos", caso.get("sintomas").getAsString());
        assertEquals("2025-04-03", caso.get("fechatest").getAsString());
    }

    /** Graba con fab1, confirma y comprueba el mensaje del servidor. */
    private static void grabar(CasoCovidActivity covid, String mensaje) {
        click(covid, R.id.fab1);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(pregunta);
        assertEquals(mensaje, ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
    }

    private static void esperarEstado(final CasoCovidActivity covid, final String estado) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texto(covid, R.id.estado).equals(estado) && covid.findViewById(R.id.llContenedorDatos).getVisibility() == View.VISIBLE;
            }
        });
    }
}
