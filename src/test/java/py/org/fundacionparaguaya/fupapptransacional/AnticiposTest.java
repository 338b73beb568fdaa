/*
 * Robolectric tests for salary advances, expense advances and the approval of payment orders. Each
 * test signs in, opens a home card or the approver's drawer entry, fills fields and confirms
 * dialogs, then checks both the messages on screen and what the server saved in the anticipos
 * section of the shared store. That section is reseeded from the data directory before every test,
 * so amounts, order numbers and list sizes start from the same seed each time. Reads of the store
 * go through anticipos(), which copies the section under the store's lock.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.SubMenuActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.liquidacion.AnticipoActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.liquidacion.AnticipoGastoActivity;
import standin.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Anticipos: de salario y para gastos (tarjetas del inicio) y la aprobacion de ordenes de pago
 * (menu lateral del aprobador).
 */
@RunWith(RobolectricTestRunner.class)
public class AnticiposTest extends PruebaApp {

    /**
     * Position of the approver's payment-order list in recyclerViewDrawer1.
     */
    private static final int APROBACION_DE_ANTICIPOS = 2;

    @Before
    public void sembrarAnticipos() throws Exception {
        // Replaces the anticipos section under the store's lock so each test starts from the
        // seeded amounts and orders.
        synchronized (servidor.getStore()) {
            servidor.getStore().set("anticipos", Store.cargar(Store.directorioDatos()).get("anticipos"));
        }
    }

    @Test
    public void muestraElDisponibleSolicitaUnAnticipoYElDisponibleBaja() {
        AnticipoActivity anticipo = abrirTarjeta(ingresar("jperez", "clave123"), "Anticipo de Salario", AnticipoActivity.class);
        // Waits for the available amount to load; the seed gives 1.500.000 for this employee.
        esperarTexto(anticipo, R.id.monto, "1.500.000");
        // Despues del dia 10 y en diciembre la pantalla deshabilita el boton (se prueba aparte).
        anticipo.findViewById(R.id.btnGrabar).setEnabled(true);

        // Validation on importe runs in steps: empty gives the required error, 0 gives the
        // greater-than-zero error, and 3000000000 gives the invalid-value error.
        click(anticipo, R.id.btnGrabar);
        assertEquals("Campo requerido", ((EditText) anticipo.findViewById(R.id.importe)).getError().toString());
        escribir(anticipo, R.id.importe, "0");
        click(anticipo, R.id.btnGrabar);
        assertEquals("El valor debe ser mayor a cero", ((EditText) anticipo.findViewById(R.id.importe)).getError().toString());
        escribir(anticipo, R.id.importe, "3000000000");
        click(anticipo, R.id.btnGrabar);
        assertEquals("Valor inválido", ((EditText) anticipo.findViewById(R.id.importe)).getError().toString());

        escribir(anticipo, R.id.importe, "500000");
        // The field formats what is typed with dot thousands separators, so 500000 reads back as
        // 500.000.
        assertEquals("500.000", texto(anticipo, R.id.importe));
        click(anticipo, R.id.btnGrabar);
        // The success text shows the raw amount without separators, unlike the field.
        MaterialDialog exito = confirmar();
        assertEquals("Su anticipo de Gs. 500000 fue solicitado correctamente", exito.getContentView().getText().toString());
        exito.getActionButton(DialogAction.POSITIVE).performClick();
        // After dismissal the available amount is reloaded: 1.500.000 minus 500.000 leaves
        // 1.000.000.
        esperarTexto(anticipo, R.id.monto, "1.000.000");

        // 2000000 is above the remaining 1000000, so after the confirmation the reply is the
        // over-limit message instead of success.
        escribir(anticipo, R.id.importe, "2000000");
        click(anticipo, R.id.btnGrabar);
        assertEquals("El importe supera el monto disponible de Gs. 1000000", confirmar().getContentView().getText().toString());
    }

    @Test
    public void elAnticipoDeSalarioSePideHastaElDiaDiezYNuncaEnDiciembre() {
        AnticipoActivity anticipo = abrirTarjeta(ingresar("jperez", "clave123"), "Anticipo de Salario", AnticipoActivity.class);
        // Applies the same rule the screen does, from the device clock: after day 10, or any day
        // of December, counts as out of range. On the 11th the button must be disabled and
        // mensajeDos visible; on the 5th of a month other than December the button is enabled and
        // mensajeDos gone. The test therefore passes on any date without fixing the clock.
        Calendar hoy = Calendar.getInstance();
        boolean fueraDeFecha = hoy.get(Calendar.DAY_OF_MONTH) > 10 || hoy.get(Calendar.MONTH) == Calendar.DECEMBER;
        assertEquals(!fueraDeFecha, anticipo.findViewById(R.id.btnGrabar).isEnabled());
        assertEquals(fueraDeFecha ? View.VISIBLE : View.GONE, anticipo.findViewById(R.id.mensajeDos).getVisibility());
    }

    @Test
    public void solicitaUnAnticipoParaGastosASuAprobador() {
        AnticipoGastoActivity gasto = abrirTarjeta(ingresar("jperez", "clave123"), "Anticipo para Gastos", AnticipoGastoActivity.class);
        // Waits for the approver list to fill and checks that nothing is selected yet.
        Spinner aprobador = esperarAprobadores(gasto);
        // Submitting an empty form reports all three gaps at once: a toast for the approver and
        // required errors on importe and descripcion.
        click(gasto, R.id.btnGrabar);
        esperarToast("Seleccione el aprobador.");
        assertEquals("Campo requerido", ((EditText) gasto.findViewById(R.id.importe)).getError().toString());
        assertEquals("Campo requerido", ((EditText) gasto.findViewById(R.id.descripcion)).getError().toString());

        escribir(gasto, R.id.importe, "350000");
        escribir(gasto, R.id.descripcion, "Combustible para visitas a clientes");
        elegirEmpleado(aprobador, "Andrés Romero Villalba");
        click(gasto, R.id.btnGrabar);
        assertEquals("Su solicitud fue enviada a Andrés Romero Villalba", confirmar().getContentView().getText().toString());
        // Reads the first stored expense request; the approver is stored as a numeric id, checked
        // against 191, the same number the payment-order screen shows before the approver's name.
        JsonObject enviado = anticipos().getAsJsonArray("gastos").get(0).getAsJsonObject();
        assertEquals(350000, enviado.get("importe").getAsInt());
        assertEquals(191, enviado.get("aprobador").getAsInt());
        assertEquals("Combustible para visitas a clientes", enviado.get("concepto").getAsString());
    }

    @Test
    public void nadieEsSuPropioAprobadorSalvoElGerenteGeneral() {
        // Signs in with profile 1 and picks the signed-in employee's own name as approver, which
        // the screen rejects with a toast.
        AnticipoGastoActivity gasto = abrirTarjeta(ingresarConPerfil("mgonzalez", "clave123", 1), "Anticipo para Gastos", AnticipoGastoActivity.class);
        escribir(gasto, R.id.importe, "100000");
        escribir(gasto, R.id.descripcion, "Pasajes");
        elegirEmpleado(esperarAprobadores(gasto), "María Fernanda González Ayala");
        click(gasto, R.id.btnGrabar);
        esperarToast("No puede gestionar un anticipo donde usted mismo es su superior...");

        // A second user, whom the test name identifies as the general manager, picks their own
        // name too, and this time the request is sent.
        gasto = abrirTarjeta(ingresar("vmartinez", "clave123"), "Anticipo para Gastos", AnticipoGastoActivity.class);
        escribir(gasto, R.id.importe, "100000");
        escribir(gasto, R.id.descripcion, "Pasajes");
        elegirEmpleado(esperarAprobadores(gasto), "Verónica Martínez Ortiz");
        click(gasto, R.id.btnGrabar);
        assertEquals("Su solicitud fue enviada a Verónica Martínez Ortiz", confirmar().getContentView().getText().toString());
    }

    @Test
    public void pideUnaOrdenDePagoEnDolaresQueLeLlegaAlAprobador() {
        SubMenuActivity orden = abrirTarjeta(ingresar("jperez", "clave123"), "Orden de Pago de Anticipo", SubMenuActivity.class);
        // Submitting an empty order shows a toast for the approver and required errors on concepto
        // and monto.
        Spinner aprobador = esperarAprobadores(orden);
        click(orden, R.id.solicitar);
        esperarToast("Seleccione a tu superior");
        assertEquals("Campo requerido", ((EditText) orden.findViewById(R.id.concepto)).getError().toString());
        assertEquals("Campo requerido", ((EditText) orden.findViewById(R.id.monto)).getError().toString());

        escribir(orden, R.id.concepto, "Compra de repuestos importados");
        escribir(orden, R.id.monto, "150");
        // Focusing the currency field loads its options; the wait requires all four before the
        // dropdown is shown, and idling the main looper runs the pending UI work so that
        // setListSelection(1) and performCompletion pick the second entry, shown as US$.
        final MaterialBetterSpinner moneda = orden.findViewById(R.id.moneda);
        moneda.requestFocus();
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return moneda.getAdapter().getCount() == 4;
            }
        });
        moneda.showDropDown();
        shadowOf(Looper.getMainLooper()).idle();
        moneda.setListSelection(1);
        moneda.performCompletion();
        assertEquals("US$", moneda.getText().toString());
        // procard is chosen before submitting; the stored order shows it as pagoencuenta true.
        click(orden, R.id.procard);
        elegirEmpleado(aprobador, "Andrés Romero Villalba");
        // The approver label joins the numeric id and the name.
        assertEquals("191 - Andrés Romero Villalba", texto(orden, R.id.textAprobador));
        // The seed already holds two orders, so this one is stored at index 2 with number 503, and
        // the next at index 3 with 504.
        assertEquals("Orden de pago 503 enviada a Andrés Romero Villalba para su aprobación", pedirOrden(orden));
        JsonObject enviada = anticipos().getAsJsonArray("ordenes").get(2).getAsJsonObject();
        // The stored order keeps the chosen currency as codmoneda 1, the amount 150 as typed and
        // the procard choice as pagoencuenta.
        assertEquals(1, enviada.get("codmoneda").getAsInt());
        assertEquals(150, enviada.get("importe").getAsInt());
        assertEquals(true, enviada.get("pagoencuenta").getAsBoolean());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // The positive button of the success dialog leads to this toast, and the form stays open
        // for a second order.
        esperarToast("Te informaremos cuando tengamos novedades!");

        // Una segunda orden sale con el mismo aprobador y la misma moneda que siguen elegidos.
        escribir(orden, R.id.concepto, "Flete de los repuestos");
        escribir(orden, R.id.monto, "80");
        // Approver and currency are not picked again, yet the second order is stored with both, so
        // the selections survive a submission.
        assertEquals("Orden de pago 504 enviada a Andrés Romero Villalba para su aprobación", pedirOrden(orden));
        JsonObject segunda = anticipos().getAsJsonArray("ordenes").get(3).getAsJsonObject();
        assertEquals(191, segunda.get("idaprobador").getAsInt());
        assertEquals(1, segunda.get("codmoneda").getAsInt());
        assertEquals(80, segunda.get("importe").getAsInt());

        // The approver then sees the two new orders after the two seeded ones, in rows 2 and 3, in
        // the order they were sent.
        HomeActivity home = ingresar("aromero", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, APROBACION_DE_ANTICIPOS);
        RecyclerView lista = esperarFilas(home, R.id.rvList, 4);
        assertEquals("Compra de repuestos importados", texto(fila(lista, 2), R.id.tvConcepto));
        assertEquals("Flete de los repuestos", texto(fila(lista, 3), R.id.tvConcepto));
    }

    @Test
    public void elAprobadorApruebaYRechazaOrdenesDePago() {
        HomeActivity home = ingresar("aromero", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, APROBACION_DE_ANTICIPOS);
        // The seed lists two pending orders; by the messages that follow, row 0 is 501 and row 1
        // is 502.
        RecyclerView lista = esperarFilas(home, R.id.rvList, 2);
        assertEquals("Viáticos de viaje a Ciudad del Este", texto(fila(lista, 0), R.id.tvConcepto));
        assertEquals("850.000", texto(fila(lista, 0), R.id.tvMonto));
        assertEquals("San Lorenzo", texto(fila(lista, 1), R.id.tvSucursal));

        tocarItem(home, R.id.rvList, 0);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Positive in the question dialog approves; further down, negative rejects.
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(pregunta);
        assertEquals("La orden de pago 501 fue aprobada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Dismissing the result only tells the user to swipe to refresh, so the list is reopened
        // through the drawer, where only 502 is left.
        esperarToast("Deslize hacia abajo para actualizar la lista");

        tocarItem(home, R.id.recyclerViewDrawer1, APROBACION_DE_ANTICIPOS);
        lista = esperarFilas(home, R.id.rvList, 1);
        assertEquals("Inscripción a congreso de microfinanzas", texto(fila(lista, 0), R.id.tvConcepto));
        tocarItem(home, R.id.rvList, 0);
        pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.NEGATIVE).performClick();
        esperarOtroDialogo(pregunta);
        assertEquals("La orden de pago 502 fue rechazada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // Stored states: A for the approved order 501 and R for the rejected 502.
        JsonArray ordenes = anticipos().getAsJsonArray("ordenes");
        assertEquals("A", ordenes.get(0).getAsJsonObject().get("estado").getAsString());
        assertEquals("R", ordenes.get(1).getAsJsonObject().get("estado").getAsString());
    }

    /** Acepta la pregunta "¿Está seguro/a?" y devuelve el dialogo con la respuesta del servidor. */
    private static MaterialDialog confirmar() {
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        // The assertion fails the test when the latest dialog is anything other than the question.
        assertEquals("¿Está seguro/a?", pregunta.getContentView().getText().toString());
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        // Waits for a dialog newer than the question so that the dialog returned is the server's
        // reply, not the question itself.
        esperarOtroDialogo(pregunta);
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }

    /** Pide la orden de pago, acepta "Estas seguro?" y devuelve la respuesta del servidor. */
    private static String pedirOrden(Activity orden) {
        // Unlike confirmar, this helper does not check the question text.
        click(orden, R.id.solicitar);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(pregunta);
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /**
     * The adapter can be null until the approver list arrives, so the condition checks it before
     * counting. The null-selection assertion is the precondition elegirEmpleado relies on: its
     * wait passes only once a match has been selected.
     */
    private static Spinner esperarAprobadores(final Activity activity) {
        final Spinner aprobador = activity.findViewById(R.id.aprobador);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return aprobador.getAdapter() != null && aprobador.getAdapter().getCount() > 0;
            }
        });
        assertNull(aprobador.getSelectedItem());
        return aprobador;
    }

    /**
     * Compares each item's toString with the full name; every match is selected in turn, so with
     * duplicates the last one wins. With no match the selection does not change, and the wait then
     * depends on whatever was selected before.
     */
    static void elegirEmpleado(Spinner spinner, String nombre) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(nombre)) {
                spinner.setSelection(i);
            }
        }
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return spinner.getSelectedItem() != null;
            }
        });
    }

    /**
     * Returns a deep copy made under the store's lock, so assertions read a snapshot that later
     * server writes cannot change.
     */
    private static JsonObject anticipos() {
        synchronized (servidor.getStore()) {
            return servidor.getStore().objeto("anticipos").deepCopy();
        }
    }

    /**
     * Compares the whole text for equality, so the expected value must include the formatting, for
     * example 1.500.000 with dots.
     */
    static void esperarTexto(final Activity activity, final int id, final String texto) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texto(activity, id).equals(texto);
            }
        });
    }
}
