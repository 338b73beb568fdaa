/*
 * Drives the personal finance screens end to end under Robolectric, against the in-process server
 * store inherited from the base test class. Each test logs in, reaches the finance activity
 * through the home card and the submenu, and then accepts or cancels the import prompt; with it
 * cancelled, the balance figures come only from the four payroll entries loaded for the month.
 * Helpers seed the server's transaction and budget collections as JSON, read them back under the
 * store's lock, and poll with esperar until background saves arrive. Scheduled work runs by firing
 * shadowed alarms and starting the job library's service by hand, which is why the job manager is
 * reset before each test.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.AlarmManager;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SearchView;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.v14.PlatformAlarmServiceExact;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Liquidacion;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.SubMenuActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyBudget;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.model.MyTransaction;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.EditCategoryActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.EditTransactionActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.HistoricoGastosActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.ListCategoryActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.MainMiFinanzaActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.NewBudgetActivity;
import py.org.fundacionparaguaya.fupapptransacional.misfinanzas.view.NewTransactionActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Mis Finanzas (tarjeta Finanzas Personales, item Mis Finanzas): la carga del mes desde la
 * liquidacion, el aviso de privacidad y la copia del servidor, el resumen, los movimientos, el
 * historico y su PDF, las categorias, los presupuestos y los trabajos periodicos. jperez cobra 4.850.000 de sueldo (el concepto 17 no cuenta), 450.000 de
 * comision promedio, y le retienen 405.000 y 200.000 de ahorro: el mes abre en 4.695.000.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h1500dp", shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class MisFinanzasTest extends PruebaApp {

    // Month name in the default locale's long form, the same form the load labels and the history
    // row use; it is computed once when the class loads.
    private static final String MES = Calendar.getInstance().getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.getDefault());
    // The four descriptions of the month load, in the order the list and the history detail show
    // them: salary, commission average, retentions and savings.
    private static final String[] CARGA_DEL_MES = {"Salario " + MES, "Promedio últimos 3 meses", "Retenciones " + MES, "Ahorros " + MES};

    // Set by abrir and driven by reanudar, so a test must open the screen through abrir before it
    // calls reanudar.
    private ActivityController<MainMiFinanzaActivity> control;

    @Before
    public void sinLiquidacionNiRespaldos() throws Exception {
        // Payroll data is static and outlives a single test in the same process, so it is replaced
        // with an empty list before each test logs in again.
        LoginData.setListLiquidacion(new ArrayList<List<Liquidacion>>());
        // android-job se crea una vez por proceso, con la aplicacion de la primera prueba.
        Field trabajos = JobManager.class.getDeclaredField("instance");
        // The singleton field is private, hence the reflection; destroy runs only when an instance
        // already exists, so a new one can be built for this test's application.
        trabajos.setAccessible(true);
        if (trabajos.get(null) != null) {
            Method destruir = JobManager.class.getDeclaredMethod("destroy");
            destruir.setAccessible(true);
            destruir.invoke(trabajos.get(null));
        }
        // Both collections are emptied under the store's lock, the same lock that respaldo,
        // enServidor and presupuestosEnServidor take, so no reader sees a half-reset store.
        synchronized (servidor.getStore()) {
            JsonObject misFinanzas = servidor.getStore().objeto("misfinanzas");
            misFinanzas.add("transacciones", new JsonArray());
            misFinanzas.add("presupuestos", new JsonArray());
        }
    }

    @Test
    public void laPrimeraVezCargaElMesDesdeLaLiquidacionYCancelarElAvisoNoTraeNada() throws Exception {
        // A backed-up income dated this month exists only on the server. Cancelling the prompt
        // must leave it out, and the balance proves it: with it, the balance would be 4.695.000 +
        // 300.000 = 4.995.000.
        respaldo("transacciones", movimiento(55, 1, 300000, fecha(0, 1), "Venta de ropa", false));
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        assertFalse(aviso().isShowing());
        assertEquals("Esta es tu disponibilidad ", texto(finanzas, R.id.titleBilletera));
        assertEquals("Gs. 4.695.000", texto(finanzas, R.id.total_balance));
        // Three tabs: summary, movements and budgets, the order that nuevoPresupuesto relies on
        // when it selects page 2.
        assertEquals(3, ((TabLayout) finanzas.findViewById(R.id.tabs)).getTabCount());
        // Only the day-1 header and the four load rows appear, in that exact order, because the
        // load is dated on the first of the month.
        esperarFilas(finanzas, encabezado(1), CARGA_DEL_MES[0], CARGA_DEL_MES[1], CARGA_DEL_MES[2], CARGA_DEL_MES[3]);
        // Drains every activity started so far. Cancelling must not relaunch the finance screen,
        // which accepting does in the tests below.
        for (Intent abierta; (abierta = shadowOf(finanzas).getNextStartedActivity()) != null; ) {
            assertFalse(abierta.getComponent() != null && abierta.getComponent().getClassName().equals(MainMiFinanzaActivity.class.getName()));
        }
    }

    @Test
    public void losMovimientosPeriodicosDelMesPasadoPasanAEsteMes() throws Exception {
        // A periodic expense on the 10th of last month and a one-off on the 12th; only the
        // periodic one should be carried into this month.
        respaldo("transacciones", movimiento(40, 2, 250000, fecha(-1, 10), "Alquiler", true));
        respaldo("transacciones", movimiento(41, 2, 90000, fecha(-1, 12), "Cine", false));
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        // The carried copy is saved in the background, so the test polls the server for an entry
        // with the same day in the current month.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return enServidor(fecha(0, 10), "Alquiler") != null;
            }
        });
        assertEquals("Alquiler", enServidor(fecha(0, 10), "Alquiler").get("category").getAsString());
        // Pause and resume reload the list from the local database after the copy has been made.
        reanudar();
        assertTrue(filas(finanzas).contains("Alquiler"));
        // The one-off expense stays in last month, so it is not listed among this month's
        // movements.
        assertFalse(filas(finanzas).contains("Cine"));
    }

    @Test
    public void aceptarElAvisoTraeLosMovimientosYPresupuestosRespaldados() throws Exception {
        respaldo("transacciones", movimiento(55, 1, 300000, fecha(0, 1), "Venta de ropa", false));
        respaldo("transacciones", movimiento(56, 2, 80000, fecha(-1, 3), "Almuerzo", false));
        // El del mes pasado de la misma categoria no suma al de este mes.
        respaldo("presupuestos", presupuesto(6, 300000, fecha(-1, 1)));
        respaldo("presupuestos", presupuesto(7, 500000, fecha(0, 1)));
        // Uses abrir rather than abrirSinImportar so the prompt stays open and the positive button
        // can be pressed.
        MainMiFinanzaActivity finanzas = abrir();
        aviso().getActionButton(DialogAction.POSITIVE).performClick();

        // Accepting relaunches the screen; the new instance, not the old one, holds the imported
        // figures.
        MainMiFinanzaActivity reabierta = abrirSiguiente(finanzas, MainMiFinanzaActivity.class);
        // 4.695.000 plus the 300.000 income dated this month; last month's 80.000 expense does not
        // count toward this month's balance.
        assertEquals("Gs. 4.995.000", texto(reabierta, R.id.total_balance));
        // Only the budget dated this month counts, so the total is 500.000 and last month's
        // 300.000 is not added to it.
        assertEquals("Gs. 500.000", texto(reabierta, R.id.total_presupuestado));
        // After the relaunch no import prompt is left on screen.
        assertFalse(ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void traerLosRespaldadosDejaElPeriodicoDelMesPasadoEnSuMes() throws Exception {
        respaldo("transacciones", movimiento(40, 2, 250000, fecha(-1, 10), "Alquiler", true));
        MainMiFinanzaActivity finanzas = abrir();
        aviso().getActionButton(DialogAction.POSITIVE).performClick();
        abrirSiguiente(finanzas, MainMiFinanzaActivity.class);
        // Midnight on the first of the current month, the bound below which a row still belongs to
        // last month.
        Calendar mes = Calendar.getInstance();
        mes.set(mes.get(Calendar.YEAR), mes.get(Calendar.MONTH), 1, 0, 0, 0);
        // Exactly one Alquiler row is dated before this month: importing keeps the periodic entry
        // in its own month instead of moving its date forward.
        assertEquals(1, MyTransaction.count(MyTransaction.class, "description = ? and time_stamp < ?",
                new String[]{"Alquiler", String.valueOf(mes.getTimeInMillis())}));
    }

    @Test
    public void elResumenComparaIngresosYGastosPorCategoriaYPresupuesto() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        // Income 4.850.000 + 450.000 = 5.300.000; expenses 405.000 + 200.000 = 605.000; balance
        // 5.300.000 − 605.000 = 4.695.000.
        assertEquals("Gs. 5.300.000", texto(finanzas, R.id.income_value));
        assertEquals("Gs. 605.000", texto(finanzas, R.id.expenses_value));
        assertEquals("Gs. 4.695.000", texto(finanzas, R.id.balance_total));
        // El saldo repartido entre los dias que quedan del mes, hoy incluido.
        LocalDate hoy = LocalDate.now();
        // For example, on day 21 of a 30-day month, 30 − 21 + 1 = 10 days remain, so 4.695.000 /
        // 10 = 469.500 per day.
        long porDia = Math.round(4695000.0 / (hoy.lengthOfMonth() - hoy.getDayOfMonth() + 1));
        // Locale.GERMANY gives the dot as the thousands separator, which is how the screen writes
        // its amounts.
        assertEquals(String.format(Locale.GERMANY, "Gs. %,d", porDia), texto(finanzas, R.id.expenses_por_dia));
        // 605.000 / 5.300.000 is about 11.4 percent of income spent, shown as 11 with a space
        // before the sign.
        assertEquals("11 %", texto(finanzas, R.id.porciento));
        // Las retenciones (la primera categoria) quedan fuera del resumen por categoria.
        assertEquals("Ahorro Programado", texto(finanzas, R.id.expense_category_a));
        assertEquals("Gs. 200.000", texto(finanzas, R.id.expense_category_a_value));
        // With retentions left out, only one expense category remains, so the second category slot
        // is hidden.
        assertEquals(View.GONE, finanzas.findViewById(R.id.expense_category_b_wrapper).getVisibility());
        assertEquals("Gs. 200.000", texto(finanzas, R.id.total_gastado));
        // No budgets exist yet in this test.
        assertEquals("Gs. 0", texto(finanzas, R.id.total_presupuestado));

        // Cada categoria de gasto, con lo presupuestado frente a lo gastado.
        NewBudgetActivity form = nuevoPresupuesto(finanzas);
        // No category is picked, so the first one in the list, Ahorro Programado, is used, as the
        // budget test below shows.
        escribir(form, R.id.value, "500000");
        click(form, R.id.save_action);
        reanudar();
        RecyclerView porCategoria = finanzas.findViewById(R.id.recycler_budget);
        // One row for the one budgeted category.
        assertEquals(1, porCategoria.getAdapter().getItemCount());
        View fila = fila(porCategoria, 0);
        // The row shows 500.000 budgeted against the 200.000 already spent on savings.
        assertEquals(Arrays.asList("Ahorro Programado", "500.000", "200.000"),
                Arrays.asList(texto(fila, R.id.item), texto(fila, R.id.ingreso), texto(fila, R.id.egreso)));
    }

    @Test
    public void elPresupuestoDiarioVacioSeIgnoraYElMontoSeGuarda() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        // Opens the daily budget dialog with its text input.
        click(finanzas, R.id.btn_establecer);
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Pressing positive with the input still empty is ignored, and the dialog stays open.
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        assertTrue(dialogo.isShowing());

        dialogo.getInputEditText().setText("50000");
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        assertFalse(dialogo.isShowing());
        // The saved amount is shown with the thousands separator.
        assertEquals("Gs. 50.000", texto(finanzas, R.id.presuesto_por_dia));
    }

    @Test
    public void losMovimientosDelMesVanPorDiaDelMasNuevoYSeRefrescan() throws Exception {
        // A backed-up expense dated the 2nd of this month, one day after the load.
        respaldo("transacciones", movimiento(60, 2, 20000, fecha(0, 2), "Farmacia", false));
        MainMiFinanzaActivity finanzas = abrir();
        aviso().getActionButton(DialogAction.POSITIVE).performClick();
        finanzas = abrirSiguiente(finanzas, MainMiFinanzaActivity.class);
        // Newest day first: the day-2 header and its row come before the day-1 header and the four
        // load rows.
        esperarFilas(finanzas, encabezado(2), "Farmacia", encabezado(1), CARGA_DEL_MES[0], CARGA_DEL_MES[1], CARGA_DEL_MES[2], CARGA_DEL_MES[3]);

        ((ViewPager) finanzas.findViewById(R.id.container)).setCurrentItem(1);
        // Page 1 holds the movement list inside the swipe-to-refresh layout.
        SwipeRefreshLayout refresco = finanzas.findViewById(R.id.refresh);
        deslizarHaciaAbajo(refresco);
        // The indicator is cleared once reloading finishes, and the list keeps the same rows in
        // the same order.
        assertFalse(refresco.isRefreshing());
        esperarFilas(finanzas, encabezado(2), "Farmacia", encabezado(1), CARGA_DEL_MES[0], CARGA_DEL_MES[1], CARGA_DEL_MES[2], CARGA_DEL_MES[3]);
    }

    @Test
    public void agregaUnIngresoPeriodicoYUnGastoQueSeRespaldanEnElServidor() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        finanzas.findViewById(R.id.fabIngreso).performClick();
        // abrirSiguiente builds the next activity that the finance screen started.
        NewTransactionActivity ingreso = abrirSiguiente(finanzas, NewTransactionActivity.class);
        // Saving with no amount sets the required-field error and keeps the form open.
        click(ingreso, R.id.save);
        assertEquals("Campo requerido", ((EditText) ingreso.findViewById(R.id.value)).getError().toString());
        assertFalse(ingreso.isFinishing());

        escribir(ingreso, R.id.value, "150000");
        Calendar dia1 = Calendar.getInstance();
        dia1.set(Calendar.DAY_OF_MONTH, 1);
        // Dated the 1st so the server copy can be found with fecha(0, 1).
        elegirFecha(ingreso, dia1);
        RecyclerView categorias = selector(ingreso);
        // The income form's selector offers only the two income categories.
        assertEquals(Arrays.asList("Salario", "Comisiones"), titulos(categorias));
        tocarCategoria(categorias, "Comisiones");
        escribir(ingreso, R.id.description, "Clases de guitarra");
        // Ticking periodicity reveals the repeat form.
        click(ingreso, R.id.periodicity);
        assertEquals(View.VISIBLE, ingreso.findViewById(R.id.periodicity_form).getVisibility());
        // Every 1 unit, with spinner position 2, which the server copy later reports as Monthly.
        escribir(ingreso, R.id.quantityDateRange, "1");
        ((Spinner) ingreso.findViewById(R.id.dateRange)).setSelection(2);
        click(ingreso, R.id.duration);
        click(ingreso, R.id.save);
        assertTrue(ingreso.isFinishing());

        // The expense form is reached from the second floating button.
        finanzas.findViewById(R.id.fabEgreso).performClick();
        NewTransactionActivity gasto = abrirSiguiente(finanzas, NewTransactionActivity.class);
        escribir(gasto, R.id.value, "50000");
        escribir(gasto, R.id.description, "Supermercado");
        click(gasto, R.id.save);

        // Both saves reach the server in the background. The expense is matched on its description
        // alone because its date was left at the form's default.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return enServidor(fecha(0, 1), "Clases de guitarra") != null && enServidor(null, "Supermercado") != null;
            }
        });
        JsonObject respaldo = enServidor(fecha(0, 1), "Clases de guitarra");
        assertEquals("Comisiones", respaldo.get("category").getAsString());
        assertTrue(respaldo.get("periodic").getAsBoolean());
        assertEquals("Monthly", respaldo.get("range").getAsString());
        // 101 is the employee id behind this login, the same id that movimiento writes into seeded
        // rows.
        assertEquals(101, respaldo.get("idempleado").getAsInt());
        // Type 2 marks an expense, as it does in the seeded movements.
        assertEquals(2, enServidor(null, "Supermercado").get("transactionType").getAsInt());

        reanudar();
        // 4.695.000 + 150.000 income − 50.000 expense = 4.795.000.
        assertEquals("Gs. 4.795.000", texto(finanzas, R.id.total_balance));
        assertTrue(filas(finanzas).containsAll(Arrays.asList("Clases de guitarra", "Supermercado")));
    }

    @Test
    public void editaYBorraUnMovimientoDesdeLaListaYElServidorLoSigue() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        // Opens the retentions row from the load.
        tocarFila(finanzas, CARGA_DEL_MES[2]);
        EditTransactionActivity edicion = abrirSiguiente(finanzas, EditTransactionActivity.class);
        // The edit form shows the raw amount with no separators.
        assertEquals("405000", ((EditText) edicion.findViewById(R.id.value)).getText().toString());
        escribir(edicion, R.id.value, "450000");
        click(edicion, R.id.save);
        // Polls until the server copy carries the new value.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                JsonObject r = enServidor(null, CARGA_DEL_MES[2]);
                return r != null && r.get("value").getAsInt() == 450000;
            }
        });
        reanudar();
        // The retention grows by 45.000: 4.695.000 − 45.000 = 4.650.000.
        assertEquals("Gs. 4.650.000", texto(finanzas, R.id.total_balance));

        tocarFila(finanzas, CARGA_DEL_MES[2]);
        EditTransactionActivity borrado = abrirSiguiente(finanzas, EditTransactionActivity.class);
        // Deleting removes the row locally and, in the background, from the server.
        click(borrado, R.id.delete);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return enServidor(null, CARGA_DEL_MES[2]) == null;
            }
        });
        reanudar();
        // Without the retention the balance is 5.300.000 − 200.000 savings = 5.100.000.
        assertEquals("Gs. 5.100.000", texto(finanzas, R.id.total_balance));
        assertFalse(filas(finanzas).contains(CARGA_DEL_MES[2]));
    }

    @Test
    public void elHistoricoMuestraElMesYSusMovimientos() throws Exception {
        HistoricoGastosActivity historico = abrirHistorico();
        // The first row of the history is the current month.
        View fila = ((RecyclerView) historico.findViewById(R.id.list)).getChildAt(0);
        assertEquals(MES.toUpperCase(), ((TextView) fila.findViewById(R.id.category)).getText().toString());
        assertEquals("Gs. 5.300.000", ((TextView) fila.findViewById(R.id.budget_value)).getText().toString());
        assertEquals("Gs. 605.000", ((TextView) fila.findViewById(R.id.budget_spent)).getText().toString());
        assertEquals("Gs. 4.695.000", ((TextView) fila.findViewById(R.id.budget_remaining)).getText().toString());
        // The same 11 percent as the summary, written here without the space.
        assertEquals("11%", ((TextView) fila.findViewById(R.id.percentage)).getText().toString());

        fila.findViewById(R.id.ver).performClick();
        // Idling lets the detail dialog show before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        MaterialDialog detalles = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Detalles", detalles.getTitleView().getText().toString());
        RecyclerView movimientos = detalles.getRecyclerView();
        List<String> descripciones = new ArrayList<>();
        for (int i = 0; i < movimientos.getChildCount(); i++) {
            descripciones.add(((TextView) movimientos.getChildAt(i).findViewById(R.id.transaction_category)).getText().toString());
        }
        // The dialog lists the four load rows in load order.
        assertEquals(Arrays.asList(CARGA_DEL_MES), descripciones);
    }

    @Test
    public void elHistoricoDeUnMesSeExportaEnPdfYSeAbre() throws Exception {
        HistoricoGastosActivity historico = abrirHistorico();
        ((RecyclerView) historico.findViewById(R.id.list)).getChildAt(0).findViewById(R.id.pdf).performClick();
        // Exporting opens the PDF viewer with the file name in the path extra.
        PdfWiewActivity visor = abrirSiguiente(historico, PdfWiewActivity.class);
        // The file name is built from the month in lowercase.
        String archivo = "historico-mes-de-" + MES.toLowerCase() + ".pdf";
        assertEquals(archivo, visor.getIntent().getStringExtra("path"));
        // The viewer adds one page view for the one-page document.
        assertEquals(1, ((LinearLayout) visor.findViewById(R.id.paginas)).getChildCount());
        // ISO-8859-1 maps each byte to one char, so the text strings in the raw file can be
        // searched literally, parentheses included.
        String pdf = new String(Files.readAllBytes(FileStorage.getFile(archivo).toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(pdf.contains("(Nombres: Juan Carlos.)"));
        assertTrue(pdf.contains("(Total Ingresos: Gs. 5.300.000.)"));
        // The salary line carries its category, the load label and the amount.
        assertTrue(pdf.contains("(Salario - " + CARGA_DEL_MES[0] + ": 4.850.000.)"));
    }

    @Test
    public void lasCategoriasSeBuscanSeCreanYSeEditanYUnGastoLasUsa() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        opcionDeMenu(finanzas, R.id.add_category);
        // The controller is kept so the list can be paused and resumed to reload it.
        ActivityController<ListCategoryActivity> control = controlarSiguiente(finanzas, ListCategoryActivity.class);
        ListCategoryActivity lista = control.get();
        RecyclerView categorias = lista.findViewById(R.id.category_list);
        // The four default categories, in their order.
        assertEquals(Arrays.asList("Salario", "Comisiones", "Retenciones", "Ahorro Programado"), titulos(categorias));
        // The search ignores case: AHO matches only Ahorro Programado.
        buscarCategoria(lista.getWindow(), "AHO");
        assertEquals(Arrays.asList("Ahorro Programado"), titulos(categorias));

        click(lista, R.id.launch_new_category);
        EditCategoryActivity nueva = abrirSiguiente(lista, EditCategoryActivity.class);
        // Accepting with an empty title sets the required-field error and keeps the form open.
        click(nueva, R.id.accept);
        assertEquals("Campo requerido", ((EditText) nueva.findViewById(R.id.title_category)).getError().toString());
        assertFalse(nueva.isFinishing());
        escribir(nueva, R.id.title_category, "Transporte");
        click(nueva, R.id.accept);
        assertTrue(nueva.isFinishing());
        // The filter is cleared before the reload, or only titles matching the old search would be
        // listed.
        buscarCategoria(lista.getWindow(), "");
        control.pause().resume();
        // The new category is appended after the four defaults.
        assertEquals(Arrays.asList("Salario", "Comisiones", "Retenciones", "Ahorro Programado", "Transporte"), titulos(categorias));

        tocarCategoria(categorias, "Transporte");
        EditCategoryActivity edicion = abrirSiguiente(lista, EditCategoryActivity.class);
        assertEquals("Transporte", ((EditText) edicion.findViewById(R.id.title_category)).getText().toString());
        escribir(edicion, R.id.title_category, "Colectivo");
        // Opens the colour dialog, and the item at adapter position 1 is picked.
        click(edicion, R.id.caret_more);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getRecyclerView().findViewHolderForAdapterPosition(1).itemView.performClick();
        click(edicion, R.id.accept);
        control.pause().resume();
        assertEquals("Colectivo", titulos(categorias).get(4));
        // The renamed fifth row shows the colour picked at position 1.
        assertEquals(Color.parseColor("#43A047"), ((ColorDrawable) categorias.getChildAt(4).findViewById(R.id.category_color).getBackground()).getColor());

        finanzas.findViewById(R.id.fabEgreso).performClick();
        NewTransactionActivity gasto = abrirSiguiente(finanzas, NewTransactionActivity.class);
        RecyclerView selector = selector(gasto);
        // The selector dialog has its own search header; cole matches Colectivo.
        buscarCategoria(ShadowDialog.getLatestDialog().getWindow(), "cole");
        assertEquals(Arrays.asList("Colectivo"), titulos(selector));
        tocarCategoria(selector, "Colectivo");
        // The chosen title appears in the form's category field.
        assertEquals("Colectivo", ((TextView) gasto.findViewById(R.id.category)).getText().toString());
        escribir(gasto, R.id.value, "8000");
        escribir(gasto, R.id.description, "Pasajes");
        click(gasto, R.id.save);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return enServidor(null, "Pasajes") != null;
            }
        });
        // The server copy of the expense names the renamed category.
        assertEquals("Colectivo", enServidor(null, "Pasajes").get("category").getAsString());
    }

    @Test
    public void creaUnPresupuestoDeCategoriaYUnoGlobalQueSeRespaldan() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        NewBudgetActivity form = nuevoPresupuesto(finanzas);
        click(form, R.id.save_action);
        // Saving with no amount sets the required-field error and keeps the form open.
        assertEquals("Campo requerido", ((EditText) form.findViewById(R.id.value)).getError().toString());
        assertFalse(form.isFinishing());
        escribir(form, R.id.value, "500000");
        // The amount is reformatted with dot separators as it is typed.
        assertEquals("500.000", ((EditText) form.findViewById(R.id.value)).getText().toString());
        click(form, R.id.save_action);
        // La primera categoria de la lista da el aviso, pero se guarda igual.
        esperarToast("Seleccione la categoria");
        // The form still closes after the toast.
        assertTrue(form.isFinishing());

        form = nuevoPresupuesto(finanzas);
        escribir(form, R.id.value, "1000000");
        // Global hides the category selector.
        click(form, R.id.is_global);
        assertEquals(View.GONE, form.findViewById(R.id.select_category).getVisibility());
        click(form, R.id.receive_alerts);
        click(form, R.id.set_periodic);
        click(form, R.id.save_action);
        assertTrue(form.isFinishing());
        // Both budgets reach the server in save order, category budget first.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return presupuestosEnServidor().size() == 2;
            }
        });
        JsonObject deCategoria = presupuestosEnServidor().get(0).getAsJsonObject();
        assertEquals(500000, deCategoria.get("amount").getAsInt());
        // The category is sent as an object that carries its title.
        assertEquals("Ahorro Programado", deCategoria.getAsJsonObject("category").get("title").getAsString());
        JsonObject global = presupuestosEnServidor().get(1).getAsJsonObject();
        assertEquals(1000000, global.get("amount").getAsInt());
        assertTrue(global.get("global").getAsBoolean() && global.get("periodic").getAsBoolean() && global.get("notifyMe").getAsBoolean());
        // Only the periodic, alert-enabled global budget is set up with a BudgetJob request.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("BudgetJob").size());

        reanudar();
        // 500.000 + 1.000.000 = 1.500.000 budgeted this month.
        assertEquals("Gs. 1.500.000", texto(finanzas, R.id.total_presupuestado));
        assertEquals("Ahorro Programado", ((TextView) filaDePresupuesto(finanzas, 0).findViewById(R.id.category)).getText().toString());
        // The global budget's row is labelled Global.
        assertEquals("Global", ((TextView) filaDePresupuesto(finanzas, 1).findViewById(R.id.category)).getText().toString());
    }

    @Test
    public void losPresupuestosMuestranLoGastadoYSeEditanCompartenYBorran() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        NewBudgetActivity form = nuevoPresupuesto(finanzas);
        escribir(form, R.id.value, "500000");
        click(form, R.id.save_action);
        reanudar();
        View fila = filaDePresupuesto(finanzas, 0);
        // 500.000 budgeted, 200.000 spent on savings, 300.000 left, and 200.000 / 500.000 = 40
        // percent.
        assertEquals("Gs. 500.000", ((TextView) fila.findViewById(R.id.budget_value)).getText().toString());
        assertEquals("Gs. 200.000", ((TextView) fila.findViewById(R.id.budget_spent)).getText().toString());
        assertEquals("Gs. 300.000", ((TextView) fila.findViewById(R.id.budget_remaining)).getText().toString());
        assertEquals("40%", ((TextView) fila.findViewById(R.id.percentage)).getText().toString());

        fila.findViewById(R.id.edit).performClick();
        NewBudgetActivity edicion = abrirSiguiente(finanzas, NewBudgetActivity.class);
        // The edit form reopens with the formatted amount.
        assertEquals("500.000", ((EditText) edicion.findViewById(R.id.value)).getText().toString());
        escribir(edicion, R.id.value, "250000");
        click(edicion, R.id.save_action);
        reanudar();
        // Editing replaces the budget instead of adding a second one.
        assertEquals(1, listaDePresupuestos(finanzas).getAdapter().getItemCount());
        fila = filaDePresupuesto(finanzas, 0);
        // 200.000 / 250.000 = 80 percent.
        assertEquals("80%", ((TextView) fila.findViewById(R.id.percentage)).getText().toString());

        fila.findViewById(R.id.share).performClick();
        // Sharing goes through a chooser, whose target intent sits in EXTRA_INTENT.
        Intent compartir = shadowOf(finanzas).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("Ahorro Programado: Gs. 250.000 presupuestados, Gs. 200.000 gastados (80%).", compartir.getStringExtra(Intent.EXTRA_TEXT));

        fila.findViewById(R.id.delete).performClick();
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return presupuestosEnServidor().size() == 0;
            }
        });
        // The row disappears locally once the server copy is gone.
        assertEquals(0, listaDePresupuestos(finanzas).getAdapter().getItemCount());
    }

    @Test
    public void elTrabajoDelPresupuestoPeriodicoLoPasaAlMesNuevoSoloCuandoEmpieza() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        NewBudgetActivity form = nuevoPresupuesto(finanzas);
        escribir(form, R.id.value, "1000000");
        click(form, R.id.is_global);
        click(form, R.id.set_periodic);
        click(form, R.id.save_action);
        // The creation timestamp, kept to show the job leaves it alone.
        Date creado = MyBudget.first(MyBudget.class).getTimeStamp();

        // While the budget is still in its creation month, running the job leaves its timestamp
        // untouched.
        correrTrabajos();
        assertEquals(creado, MyBudget.first(MyBudget.class).getTimeStamp());
        MyBudget presupuesto = MyBudget.first(MyBudget.class);
        Calendar mesPasado = Calendar.getInstance();
        mesPasado.add(Calendar.MONTH, -1);
        // Backdated by a month, the budget drops out of this month's total.
        presupuesto.setTimeStamp(mesPasado.getTime());
        presupuesto.save();
        reanudar();
        assertEquals("Gs. 0", texto(finanzas, R.id.total_presupuestado));

        // Now the job brings it into the current month: the total is 1.000.000 again and there is
        // still only one row, so it is moved, not copied.
        correrTrabajos();
        reanudar();
        assertEquals("Gs. 1.000.000", texto(finanzas, R.id.total_presupuestado));
        assertEquals(1, MyBudget.count(MyBudget.class));
        Calendar proximoMes = Calendar.getInstance();
        // Midnight on the first of next month; month + 1 past December rolls the year over because
        // Calendar is lenient by default.
        proximoMes.set(proximoMes.get(Calendar.YEAR), proximoMes.get(Calendar.MONTH) + 1, 1, 0, 0, 0);
        // One alarm stays scheduled for the next renewal.
        assertEquals(1, alarmas().getScheduledAlarms().size());
        JobRequest renovacion = JobManager.instance().getAllJobRequestsForTag("BudgetJob").iterator().next();
        // The next run is scheduledAt + startMs, and it must fall within a minute of that
        // midnight.
        assertTrue(Math.abs(renovacion.getScheduledAt() + renovacion.getStartMs() - proximoMes.getTimeInMillis()) < 60000);
    }

    @Test
    public void elTrabajoDelGastoPeriodicoCreaLaVezSiguienteYLaRespalda() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        // A daily 30.000 expense dated yesterday.
        gasto(finanzas, "Gimnasio", -1, true);
        // The job creates today's occurrence and backs it up on the server.
        correrTrabajos();
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return enServidor(fecha(0, Calendar.getInstance().get(Calendar.DAY_OF_MONTH)), "Gimnasio") != null;
            }
        });
        List<MyTransaction> veces = MyTransaction.find(MyTransaction.class, "description = ?", "Gimnasio");
        // The original plus today's copy; the copy is periodic too, so the chain can go on.
        assertEquals(2, veces.size());
        assertTrue(veces.get(1).isPeriodic());
        reanudar();
        assertTrue(filas(finanzas).contains("Gimnasio"));

        // La vez siguiente, la de mañana, todavia no.
        correrTrabajos();
        // Still two rows after running the jobs again.
        assertEquals(2, MyTransaction.count(MyTransaction.class, "description = ?", new String[]{"Gimnasio"}));
        // One alarm stays scheduled for the next day's occurrence.
        assertEquals(1, alarmas().getScheduledAlarms().size());
    }

    @Test
    public void elTrabajoDelGastoPeriodicoNoRepiteLaVezQueYaEsta() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        gasto(finanzas, "Gimnasio", -1, true);
        // A non-periodic Gimnasio is already dated today.
        gasto(finanzas, "Gimnasio", 0, false);
        correrTrabajos();
        // The job sees today's row and adds no copy.
        assertEquals(2, MyTransaction.count(MyTransaction.class, "description = ?", new String[]{"Gimnasio"}));
        // Exactly one TransactionJob request is still pending.
        assertEquals(1, JobManager.instance().getAllJobRequestsForTag("TransactionJob").size());
    }

    @Test
    public void salirVuelveAlInicio() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        // The menu exit closes the screen and opens the home screen.
        opcionDeMenu(finanzas, R.id.salir);
        assertTrue(finanzas.isFinishing());
        HomeActivity home = abrirSiguiente(finanzas, HomeActivity.class);
        // The home screen is built with its card list.
        assertTrue(home.findViewById(R.id.rvListInicio) != null);
    }

    /** Los titulos de la lista de categorias, la del selector o la de la pantalla. */
    private static List<String> titulos(RecyclerView lista) {
        // Idling first lets pending adapter updates bind; only children that are laid out are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        List<String> r = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            r.add(((TextView) lista.getChildAt(i).findViewById(R.id.category_title)).getText().toString());
        }
        return r;
    }

    private static void tocarCategoria(RecyclerView lista, String titulo) {
        // A title that is not shown gives index -1 and a null child, so the click fails the test.
        lista.getChildAt(titulos(lista).indexOf(titulo)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Escribe en el buscador de categorias de la ventana. */
    private static void buscarCategoria(Window ventana, String texto) {
        SearchView buscador = ventana.findViewById(R.id.search_header);
        // The SearchView's inner text field is found by its platform id, not an app id.
        buscar((EditText) buscador.findViewById(buscador.getResources().getIdentifier("search_src_text", "id", "android")), texto);
    }

    /** Abre el selector de categorias del formulario y devuelve su lista. */
    private static RecyclerView selector(NewTransactionActivity form) {
        click(form, R.id.category);
        // The latest dialog is the selector that was just opened.
        return ShadowDialog.getLatestDialog().findViewById(R.id.category_list);
    }

    private static void elegirFecha(NewTransactionActivity form, Calendar dia) {
        click(form, R.id.date);
        DatePickerDialog calendario = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog takes a 0-based month, the same form Calendar.MONTH gives.
        calendario.updateDate(dia.get(Calendar.YEAR), dia.get(Calendar.MONTH), dia.get(Calendar.DAY_OF_MONTH));
        calendario.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Un gasto de 30.000 de hace tantos dias (0 es hoy); si se repite, es cada dia. */
    private static void gasto(MainMiFinanzaActivity finanzas, String descripcion, int dias, boolean diario) {
        finanzas.findViewById(R.id.fabEgreso).performClick();
        NewTransactionActivity gasto = abrirSiguiente(finanzas, NewTransactionActivity.class);
        escribir(gasto, R.id.value, "30000");
        escribir(gasto, R.id.description, descripcion);
        Calendar dia = Calendar.getInstance();
        // dias = -1 gives yesterday and 0 gives today; months and years roll over as Calendar
        // adds.
        dia.add(Calendar.DAY_OF_MONTH, dias);
        elegirFecha(gasto, dia);
        if (diario) {
            click(gasto, R.id.periodicity);
            // Every 1 unit, with spinner position 0.
            escribir(gasto, R.id.quantityDateRange, "1");
            ((Spinner) gasto.findViewById(R.id.dateRange)).setSelection(0);
        }
        click(gasto, R.id.save);
    }

    /** Desde la pestaña de presupuestos, el formulario de uno nuevo. */
    private static NewBudgetActivity nuevoPresupuesto(MainMiFinanzaActivity finanzas) {
        ((ViewPager) finanzas.findViewById(R.id.container)).setCurrentItem(2);
        // Idling builds the budget page before addBudge is clicked.
        shadowOf(Looper.getMainLooper()).idle();
        click(finanzas, R.id.addBudge);
        return abrirSiguiente(finanzas, NewBudgetActivity.class);
    }

    private static RecyclerView listaDePresupuestos(MainMiFinanzaActivity finanzas) {
        // Searching from addBudge's parent keeps to the budget page, since the movement list uses
        // the same R.id.list id.
        return ((View) finanzas.findViewById(R.id.addBudge).getParent()).findViewById(R.id.list);
    }

    private static View filaDePresupuesto(MainMiFinanzaActivity finanzas, int posicion) {
        return fila(listaDePresupuestos(finanzas), posicion);
    }

    private static JsonArray presupuestosEnServidor() {
        synchronized (servidor.getStore()) {
            // A deep copy taken under the lock, so callers read a snapshot while background saves
            // go on.
            return servidor.getStore().objeto("misfinanzas").getAsJsonArray("presupuestos").deepCopy();
        }
    }

    private static ShadowAlarmManager alarmas() {
        // The shadow records alarms set through the platform alarm service.
        return shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * Llega la hora de los trabajos programados: cada alarma de android-job llama a su receptor,
     * que corre el trabajo en el servicio de la biblioteca. Espera a que terminen.
     */
    private static void correrTrabajos() {
        // Baseline: results already recorded plus one per alarm about to fire; for example, 1
        // earlier result and 1 alarm means waiting until there are 2.
        final int total = JobManager.instance().getAllJobResults().size() + alarmas().getScheduledAlarms().size();
        // Iterates over a copy, since firing alarms can change the scheduled list.
        for (ShadowAlarmManager.ScheduledAlarm alarma : new ArrayList<>(alarmas().getScheduledAlarms())) {
            alarmas().fireAlarm(alarma);
        }
        // Idling runs the receivers, which start the library's service.
        shadowOf(Looper.getMainLooper()).idle();
        for (Intent servicio; (servicio = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; ) {
            // Each started service is built and given one start command, which runs its job.
            Robolectric.buildService(PlatformAlarmServiceExact.class, servicio).create().startCommand(0, 1);
        }
        // Polls until every fired job has recorded a result.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return JobManager.instance().getAllJobResults().size() >= total;
            }
        });
    }

    /**
     * Del inicio a Finanzas Personales y Mis Finanzas. La carga del mes pide la liquidacion y el
     * promedio de comisiones a la vez, y usa el promedio que haya llegado: se espera a los dos.
     */
    private MainMiFinanzaActivity abrir() throws Exception {
        // Logs in with the base class helper, then opens the personal finance card.
        HomeActivity home = ingresar("jperez", "clave123");
        SubMenuActivity submenu = abrirTarjeta(home, "Finanzas Personales", SubMenuActivity.class);
        // The first submenu row leads to the finance screen.
        fila((RecyclerView) submenu.findViewById(R.id.rvSubMenu), 0).findViewById(R.id.llContenidoHome).performClick();
        // A fixed one-second pause, not a polled condition.
        Thread.sleep(1000);
        control = controlarSiguiente(submenu, MainMiFinanzaActivity.class);
        return control.get();
    }

    /** Vuelve a la pantalla, como al cerrar la que se abrio encima. */
    private void reanudar() {
        // Pause and resume rerun the screen's reload, then the idle applies its UI updates.
        control.pause().resume();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private MainMiFinanzaActivity abrirSinImportar() throws Exception {
        MainMiFinanzaActivity finanzas = abrir();
        // Negative cancels the import, so only the month load remains.
        aviso().getActionButton(DialogAction.NEGATIVE).performClick();
        return finanzas;
    }

    private HistoricoGastosActivity abrirHistorico() throws Exception {
        MainMiFinanzaActivity finanzas = abrirSinImportar();
        click(finanzas, R.id.fab_historico);
        return abrirSiguiente(finanzas, HistoricoGastosActivity.class);
    }

    private static MaterialDialog aviso() {
        MaterialDialog aviso = (MaterialDialog) ShadowDialog.getLatestDialog();
        // Checking the title fails early if another dialog is the latest one.
        assertEquals("Atención", aviso.getTitleView().getText().toString());
        return aviso;
    }

    /** Los encabezados de dia y las descripciones de la lista de movimientos, en orden. */
    private static List<String> filas(MainMiFinanzaActivity finanzas) {
        RecyclerView lista = finanzas.findViewById(R.id.list);
        List<String> r = new ArrayList<>();
        for (int i = 0; i < lista.getChildCount(); i++) {
            View fila = lista.getChildAt(i);
            TextView descripcion = fila.findViewById(R.id.transaction_category);
            // Header rows have no description view, since the row itself is the text view.
            r.add((descripcion != null ? descripcion : (TextView) fila).getText().toString());
        }
        return r;
    }

    private static void esperarFilas(final MainMiFinanzaActivity finanzas, final String... filas) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits for exact equality, so the order and the count of rows both matter.
                return filas(finanzas).equals(Arrays.asList(filas));
            }
        });
    }

    private static void tocarFila(MainMiFinanzaActivity finanzas, String descripcion) {
        RecyclerView lista = finanzas.findViewById(R.id.list);
        // A description that is not listed gives index -1 and a null child, which fails the test.
        lista.getChildAt(filas(finanzas).indexOf(descripcion)).performClick();
    }

    /** El encabezado del dia de este mes, como lo escribe la lista. */
    private static String encabezado(int dia) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, dia);
        // Weekday, day and month in the default locale, matching the list's header.
        return new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(c.getTime());
    }

    /** "yyyy-MM-dd" del dia dado, meses desde este. */
    private static String fecha(int meses, int dia) {
        Calendar c = Calendar.getInstance();
        // Day 1 is set before the month shift to avoid clamping; on 31 March, meses -1 and dia 10
        // give 1 March, then 1 February, then 10 February.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, meses);
        c.set(Calendar.DAY_OF_MONTH, dia);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    /** Un movimiento de jperez como lo guarda el servidor; la categoria es la descripcion. */
    private static String movimiento(int id, int tipo, int valor, String fecha, String descripcion, boolean periodico) {
        // The id fills both id fields, and the description doubles as the category.
        return "{\"id\":" + id + ",\"idtransaction\":" + id + ",\"idempleado\":101,\"transactionType\":" + tipo
                + ",\"value\":" + valor + ",\"timeStamp\":\"" + fecha + "\",\"description\":\"" + descripcion
                + "\",\"category\":\"" + descripcion + "\",\"periodic\":" + periodico + "}";
    }

    /** Un presupuesto de Comida de jperez como lo guarda el servidor. */
    private static String presupuesto(int id, int monto, String fecha) {
        // A non-global budget for the expense category Comida.
        return "{\"id\":" + id + ",\"idBudget\":" + id + ",\"idempleado\":101,\"amount\":" + monto + ",\"timeStamp\":\""
                + fecha + "\",\"category\":{\"title\":\"Comida\",\"income\":false},\"global\":false}";
    }

    private static void respaldo(String coleccion, String json) {
        synchronized (servidor.getStore()) {
            // Parses the JSON and appends it to the named collection under the store's lock.
            servidor.getStore().objeto("misfinanzas").getAsJsonArray(coleccion).add(JsonParser.parseString(json));
        }
    }

    /** El movimiento respaldado con esa descripcion (y fecha, si se da), o null. */
    private static JsonObject enServidor(String fecha, String descripcion) {
        synchronized (servidor.getStore()) {
            // Returns the first match; a null date matches an entry of any date.
            for (JsonElement e : servidor.getStore().objeto("misfinanzas").getAsJsonArray("transacciones")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("description").getAsString().equals(descripcion)
                        && (fecha == null || t.get("timeStamp").getAsString().equals(fecha))) {
                    return t;
                }
            }
            return null;
        }
    }
}
