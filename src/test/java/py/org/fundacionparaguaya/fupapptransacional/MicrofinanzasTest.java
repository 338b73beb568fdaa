/*
 * Tests for the microfinance screens, opened from the drawer by entry name. A test calls abrir,
 * which passes a user to ingresar and taps the matching drawer entry. It then chooses indicators
 * in the "Seleccione" dialog, changes spinner filters and waits for the figures to change. The
 * esperar helpers poll because the data reaches the views after each action. Each chart card
 * exposes a first amount, a second amount and their difference. olvidarCifras clears static fields
 * before each test, since the screens keep their figures there across the whole process.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.HorizontalBarChart;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.mfaldia.MfAlDiaActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.mfaldia.MfGerenteActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.mfaldia.MfOficialActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static py.org.fundacionparaguaya.fupapptransacional.AnticiposTest.esperarTexto;

/**
 * Microfinanzas al dia (menu lateral de las gerencias): la mora general y la de la region o
 * sucursal, los graficos de cartera por indicador y su filtro, el informe en PDF y el recorrido
 * guiado; los indicadores de un oficial y los de un oficial a cargo de un gerente. Las cifras son
 * las de los prestamos de microfinanzas.json (sucursales 1 y 2 en la region CENTRAL, 3 en ESTE).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {ShadowPdfRenderer.class, ShadowPdfRenderer.ShadowPage.class})
public class MicrofinanzasTest extends PruebaApp {

    // Drawer entry names compared by exact text against the descriptions from
    // CredentialValues.getMenues.
    private static final String AL_DIA = "Microfinanzas al día", OFICIALES = "Microfinanzas Oficiales",
            MIS_INDICADORES = "Mis Indicadores";
    // Indices into the indicator dialog. On the officer and manager screens they are also row
    // positions, where "Mora %" is third.
    private static final int CARTERA = 0, MORA = 2;

    @Before
    public void olvidarCifras() {
        // Las pantallas guardan la mora y las listas en campos estaticos, que duran lo que el proceso.
        for (Class<?> pantalla : Arrays.asList(MfAlDiaActivity.class, MfOficialActivity.class, MfGerenteActivity.class)) {
            // Fields are found by name and set as doubles. With a leftover mora a screen could
            // show the previous test's figure instead of loading its own.
            ReflectionHelpers.setStaticField(pantalla, "mora", 0.0);
        }
        ReflectionHelpers.setStaticField(MfAlDiaActivity.class, "mora1", 0.0);
        // Fresh lists replace the employee and branch lists left by an earlier test.
        LoginData.allEmpleados = new ArrayList<>();
        LoginData.listSucursal = new ArrayList<>();
    }

    @Test
    public void laSegundaMoraDependeDelCargo() {
        // aromero's second mora is that of the branch Casa Matriz; nbaez shows only the general
        // mora, and the second block is hidden.
        MfAlDiaActivity gerente = abrir("aromero", AL_DIA, MfAlDiaActivity.class);
        esperarTexto(gerente, R.id.montoMora1, "30.77");
        assertEquals("Casa Matriz", texto(gerente, R.id.textoMora1));

        // The static mora is cleared again in the middle of the test, because the second user's
        // screen would otherwise start from the first user's value.
        ReflectionHelpers.setStaticField(MfAlDiaActivity.class, "mora", 0.0);
        MfAlDiaActivity director = abrir("nbaez", AL_DIA, MfAlDiaActivity.class);
        esperarTexto(director, R.id.montoMora, "32.14");
        assertEquals(View.GONE, director.findViewById(R.id.wrapMora1).getVisibility());
    }

    @Test
    public void muestraUnGraficoPorIndicadorElegido() {
        MfAlDiaActivity alDia = abrir("nbaez", AL_DIA, MfAlDiaActivity.class);
        MaterialDialog indicadores = pedirGraficos(alDia);
        // Confirming with nothing selected shows a toast and keeps the dialog open.
        indicadores.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Seleccine al menos una opcion");
        assertTrue(indicadores.isShowing());

        // Each chosen indicator gives two rows, by branch then by region, so MORA's first row ends
        // up at position 2.
        indicadores.setSelectedIndices(new Integer[]{CARTERA, MORA});
        indicadores.getActionButton(DialogAction.POSITIVE).performClick();
        RecyclerView graficos = esperarGraficos(alDia, "Cartera - Todas las sucursales", "Cartera - Todas las regiones",
                "Mora % - Todas las sucursales", "Mora % - Todas las regiones");
        // Cartera across all branches: 28.000.000 minus 28.000.000 gives a difference of "0".
        assertEquals(Arrays.asList("28.000.000", "28.000.000", "0"), montos(fila(graficos, 0)));
        // Mora by branch: 32.14 minus 14.29 gives 17.85.
        assertEquals(Arrays.asList("32.14", "14.29", "17.85"), montos(fila(graficos, 2)));
        HorizontalBarChart barras = fila(graficos, 2).findViewById(R.id.chart1);
        assertEquals(32.14f, barras.getData().getDataSets().get(0).getValues().get(0).getY(), 0.001);
        // Sin cargo de jefatura los graficos no se filtran.
        assertEquals(View.GONE, fila(graficos, 0).findViewById(R.id.wrapSpinner).getVisibility());
    }

    @Test
    public void filtraUnGraficoPorSucursalYOtroPorRegion() {
        MfAlDiaActivity alDia = abrir("aromero", AL_DIA, MfAlDiaActivity.class);
        // Only Cartera is chosen, which gives two rows: row 0 by branch and row 1 by region.
        RecyclerView graficos = graficos(alDia, CARTERA);
        Spinner sucursales = esperarOpciones(graficos, 0, R.id.spinnerAreas);
        assertEquals("[1 - Casa Matriz, 2 - San Lorenzo, 3 - Ciudad del Este]", opciones(sucursales));
        // Choosing San Lorenzo gives 11.000.000 minus 12.000.000 = -1.000.000, and the test
        // expects the difference in colorYoutube.
        sucursales.setSelection(1);
        esperarMontos(graficos, 0, "11.000.000", "12.000.000", "-1.000.000");
        assertEquals("Cartera - San Lorenzo", texto(fila(graficos, 0), R.id.titulo));
        assertEquals(alDia.getResources().getColor(R.color.colorYoutube),
                ((TextView) fila(graficos, 0).findViewById(R.id.montoDiferencia)).getCurrentTextColor());

        Spinner zonas = fila(graficos, 1).findViewById(R.id.spinnerZonas);
        assertEquals(View.VISIBLE, zonas.getVisibility());
        // Region index 1 is ESTE: 4.000.000 minus 5.000.000 = -1.000.000.
        zonas.setSelection(1);
        esperarMontos(graficos, 1, "4.000.000", "5.000.000", "-1.000.000");
        assertEquals("Cartera - ESTE", texto(fila(graficos, 1), R.id.titulo));
    }

    @Test
    public void elGerenteRegionalVeLaMoraGeneralYLaDeSuRegionYSusSucursales() {
        MfAlDiaActivity alDia = abrir("sgimenez", AL_DIA, MfAlDiaActivity.class);
        // sgimenez's second mora is the CENTRAL region's 33.33, next to the general 32.14.
        esperarTexto(alDia, R.id.montoMora1, "33.33");
        assertEquals("32.14", texto(alDia, R.id.montoMora));
        assertEquals("CENTRAL", texto(alDia, R.id.textoMora1));
        RecyclerView graficos = graficos(alDia, CARTERA);
        // The branch spinner lists only branches 1 and 2, the two in CENTRAL.
        assertEquals("[1 - Casa Matriz, 2 - San Lorenzo]", opciones(esperarOpciones(graficos, 0, R.id.spinnerAreas)));
        assertEquals("Cartera - CENTRAL", texto(fila(graficos, 1), R.id.titulo));
        assertEquals(Arrays.asList("24.000.000", "23.000.000", "1.000.000"), montos(fila(graficos, 1)));
        // The region row stays on CENTRAL, 24.000.000 minus 23.000.000 = 1.000.000; its spinner is
        // INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, fila(graficos, 1).findViewById(R.id.spinnerZonas).getVisibility());
    }

    @Test
    public void abreElInformeEnPdf() throws Exception {
        MfAlDiaActivity alDia = abrir("nbaez", AL_DIA, MfAlDiaActivity.class);
        esperarTexto(alDia, R.id.montoMora, "32.14");
        click(alDia, R.id.btnInforme);
        // The viewer receives the file name through the "path" extra and lays out one page view,
        // with PdfRenderer replaced by the shadow classes named in @Config.
        PdfWiewActivity visor = abrirSiguiente(alDia, PdfWiewActivity.class);
        assertEquals("microfinanzas-al-dia.pdf", visor.getIntent().getStringExtra("path"));
        assertEquals(1, ((LinearLayout) visor.findViewById(R.id.paginas)).getChildCount());
        // ISO-8859-1 maps each byte to one char, so the whole file can be searched as text. The
        // contains checks hold only where those lines are stored uncompressed.
        String informe = new String(Files.readAllBytes(FileStorage.getFile("microfinanzas-al-dia.pdf").toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(informe.contains("General: cartera Gs. 28.000.000, mora 32.14 %, clientes 6, previsiones Gs. 3.250.000"));
        assertTrue(informe.contains("Ciudad del Este: cartera Gs. 4.000.000, mora 25.00 %"));
    }

    @Test
    public void elRecorridoSeMuestraSoloLaPrimeraVez() {
        MfAlDiaActivity alDia = abrir("nbaez", AL_DIA, MfAlDiaActivity.class);
        // The tour steps must appear in this order, and each btn_next moves to the next one.
        for (String paso : new String[]{"Porcentaje de mora", "Informe Microfinanza al día", "¡Graficos de Cartera!"}) {
            esperarPaso(alDia, paso);
            click(alDia, R.id.btn_next);
        }
        // Advancing the clock 300 ms lets the last step close. After that tvMain is gone and
        // MFALDIA is stored as false.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(alDia.findViewById(R.id.tvMain));
        assertFalse(prefs().getBoolean("MFALDIA", true));

        // The static mora is cleared so the reopened screen loads its figures again. With MFALDIA
        // false the tour does not start, but the "ayuda" menu entry starts it from the first step.
        ReflectionHelpers.setStaticField(MfAlDiaActivity.class, "mora", 0.0);
        MfAlDiaActivity otraVez = abrir("nbaez", AL_DIA, MfAlDiaActivity.class);
        esperarTexto(otraVez, R.id.montoMora, "32.14");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertNull(otraVez.findViewById(R.id.tvMain));
        opcionDeMenu(otraVez, R.id.ayuda);
        esperarPaso(otraVez, "Porcentaje de mora");
    }

    @Test
    public void elOficialVeSusIndicadoresDelMesElegido() {
        MfOficialActivity oficial = abrir("aescobar", MIS_INDICADORES, MfOficialActivity.class);
        // The officer's own mora is 36.36; the officer screen has six fixed rows and no indicator
        // dialog.
        esperarTexto(oficial, R.id.montoMora, "36.36");
        RecyclerView graficos = esperarGraficos(oficial, "Cartera", "Recuperación", "Mora %", "Previsiones", "Clientes", "Desembolsos");
        assertEquals(Arrays.asList("11.000.000", "12.000.000", "-1.000.000"), montos(fila(graficos, CARTERA)));
        assertEquals(Arrays.asList("36.36", "0.00", "36.36"), montos(fila(graficos, MORA)));

        Spinner mes = oficial.findViewById(R.id.filtroMes);
        // Calendar.MONTH counts from 0, and +11 modulo 12 gives the previous month: January (0)
        // gives 11, March (2) gives 1. The spinner's item i is taken to be month i.
        int anterior = (Calendar.getInstance().get(Calendar.MONTH) + 11) % 12;
        mes.setSelection(anterior);
        // The previous month's cartera: 12.000.000 minus 9.000.000 = 3.000.000.
        esperarMontos(graficos, CARTERA, "12.000.000", "9.000.000", "3.000.000");
        assertEquals("Desembolsos", texto(fila(graficos, 5), R.id.titulo));
        assertEquals(Arrays.asList("4.000.000", "0", "4.000.000"), montos(fila(graficos, 5)));
    }

    @Test
    public void elGerenteVeLasCifrasDeUnOficialASuCargoEnElMesElegido() {
        MfGerenteActivity gerente = abrir("sgimenez", OFICIALES, MfGerenteActivity.class);
        // The manager's screen opens on the manager's own figures, where mora is 0.00 and cartera
        // is all zeros.
        esperarTexto(gerente, R.id.montoMora, "0.00");
        RecyclerView graficos = esperarGraficos(gerente, "Cartera", "Recuperación", "Mora %", "Previsiones", "Clientes", "Desembolsos");
        assertEquals(Arrays.asList("0", "0", "0"), montos(fila(graficos, CARTERA)));
        Spinner oficiales = esperarOficiales(gerente);
        assertEquals("[Andrés Romero Villalba, Ana Lucía Escobar Duarte]", opciones(gerente, R.id.filtroEmpleado));

        // Hace dos meses: su propio prestamo (pagado hace dos meses), y luego el oficial en ese mes.
        ((Spinner) gerente.findViewById(R.id.filtroMes)).setSelection((Calendar.getInstance().get(Calendar.MONTH) + 10) % 12);
        esperarMontos(graficos, CARTERA, "0", "5.000.000", "-5.000.000");
        oficiales.setSelection(1);
        // Officer 1 in that month: 9.000.000 minus 10.000.000 = -1.000.000 and mora 36.36.
        // btnVerMisDatos appears only while an officer is selected.
        esperarMontos(graficos, CARTERA, "9.000.000", "10.000.000", "-1.000.000");
        esperarTexto(gerente, R.id.montoMora, "36.36");
        assertEquals(View.VISIBLE, gerente.findViewById(R.id.btnVerMisDatos).getVisibility());

        click(gerente, R.id.btnVerMisDatos);
        // Going back to the manager's own data keeps the chosen month, so the two-months-back
        // figures return and the button hides.
        esperarMontos(graficos, CARTERA, "0", "5.000.000", "-5.000.000");
        esperarTexto(gerente, R.id.montoMora, "0.00");
        assertEquals(View.GONE, gerente.findViewById(R.id.btnVerMisDatos).getVisibility());
    }

    @Test
    public void elGerenteDeSucursalEligeEntreLosDeSuSucursal() {
        MfGerenteActivity gerente = abrir("aromero", OFICIALES, MfGerenteActivity.class);
        esperarOficiales(gerente);
        // A branch manager's list holds only the staff of that branch, here one name.
        assertEquals("[Andrés Romero Villalba]", opciones(gerente, R.id.filtroEmpleado));
    }

    /** Ingresa y abre la entrada del menu lateral con ese nombre (la posicion 0 es el inicio). */
    private static <T extends Activity> T abrir(String usuario, String entrada, Class<T> pantalla) {
        HomeActivity home = ingresar(usuario, "clave123");
        // Drawer position 0 is the home row, so menu entry i sits at position i + 1. An entry name
        // that does not exist runs past the list, and get throws IndexOutOfBoundsException.
        int posicion = 1;
        while (!CredentialValues.getMenues().get(posicion - 1).getDescripcion().equals(entrada)) {
            posicion++;
        }
        tocarItem(home, R.id.recyclerViewDrawer1, posicion);
        return abrirSiguiente(home, pantalla);
    }

    private static MaterialDialog pedirGraficos(MfAlDiaActivity alDia) {
        // This blocks until the general mora reads 32.14, so the screen's data has loaded before
        // the dialog is requested.
        esperarTexto(alDia, R.id.montoMora, "32.14");
        click(alDia, R.id.btnGraficos);
        return esperarDialogo("Seleccione");
    }

    private static RecyclerView graficos(MfAlDiaActivity alDia, Integer... indicadores) {
        MaterialDialog dialogo = pedirGraficos(alDia);
        dialogo.setSelectedIndices(indicadores);
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        // Two rows per chosen indicator, by branch and by region, so one indicator means waiting
        // for 2 rows.
        return esperarFilas(alDia, R.id.container_body, 2 * indicadores.length);
    }

    /** Espera la lista de graficos con esos titulos, en ese orden. */
    private static RecyclerView esperarGraficos(Activity pantalla, String... titulos) {
        return esperarTextos((RecyclerView) pantalla.findViewById(R.id.container_body), R.id.titulo, titulos);
    }

    private static void esperarMontos(final RecyclerView lista, final int posicion, final String... montos) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // List equality compares all three strings in order: first amount, second amount,
                // difference.
                return montos(fila(lista, posicion)).equals(Arrays.asList(montos));
            }
        });
    }

    /** El primer monto, el segundo y la diferencia de la tarjeta. */
    private static List<String> montos(View tarjeta) {
        return Arrays.asList(texto(tarjeta, R.id.montoTextoUno), texto(tarjeta, R.id.montoTextoDos), texto(tarjeta, R.id.montoDiferencia));
    }

    /** El filtro de la tarjeta, cuando ya tiene sus opciones. */
    private static Spinner esperarOpciones(final RecyclerView lista, final int posicion, final int id) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A spinner's count stays 0 until its options are set, so polling on it waits for
                // the branch or region data.
                return ((Spinner) fila(lista, posicion).findViewById(id)).getCount() > 0;
            }
        });
        return fila(lista, posicion).findViewById(id);
    }

    private static Spinner esperarOficiales(Activity gerente) {
        final Spinner oficiales = gerente.findViewById(R.id.filtroEmpleado);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter is null until the officer list has been loaded, so it is checked
                // before its count is read.
                return oficiales.getAdapter() != null && oficiales.getAdapter().getCount() > 0;
            }
        });
        return oficiales;
    }

    private static void esperarPaso(final Activity pantalla, final String titulo) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll moves the main looper's clock 250 ms forward so delayed tour steps get
                // to run. tvMain is null while no step is on screen.
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
                return pantalla.findViewById(R.id.tvMain) != null && texto(pantalla, R.id.tvMain).equals(titulo);
            }
        });
    }
}
