/*
 * Tests the Personal cards on the home screen against the stub `servidor`. The cards covered are
 * the staff guide, birthdays, job openings, evaluations, payroll queries and phone plans. Before a
 * test logs in, it edits user records in the store through `usuario` to set up the case. It then
 * opens the card with `abrirTarjeta` and waits for lists to fill through `esperar`-based helpers.
 * The `@Before` method empties static lists that the app fills when data is loaded, so each test
 * starts as after a fresh launch. `abrirGuia`, `opcionDelCompanhero`, `esperarTarjetas` and
 * `lista` locate the guide, card menus and the lists inside screens or fragments.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProviderOperation;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieEntry;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.colaborador.CumpleanhoActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.colaborador.GuiaActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.evaluaciones.EvaluacionesActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.evaluaciones.ResultadoEvaluacionActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.nomina.ConsultasNominaActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.oportunidadlaboral.OportunidadLaboralActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.oportunidadlaboral.OpotunidadLaboralDetalleActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.telefonia.TelefoniaActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personal: guia de colaboradores (buscar, llamar, guardar el contacto), cumpleaños, oportunidades
 * laborales, evaluaciones, consultas a nomina y telefonia, cada una desde su tarjeta del inicio.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalTest extends PruebaApp {

    /** Los empleados y los cumpleaños quedan en listas estaticas: cada prueba empieza con la app recien abierta. */
    @Before
    public void appRecienAbierta() {
        // These lists live in static fields, so a list from an earlier test in the same process
        // would still be filled when the next test starts.
        LoginData.allEmpleados.clear();
        CumpleanhoActivity.listMesAnterior.clear();
        CumpleanhoActivity.listMesActual.clear();
        CumpleanhoActivity.listMesProximo.clear();
    }

    @Test
    public void laGuiaBuscaSinAcentosYMuestraQuienEstaDeVacaciones() {
        // The return date is ten days ahead, in ISO form yyyy-MM-dd, so rbenitez is on holiday
        // today.
        String retorno = LocalDate.now().plusDays(10).toString();
        usuario("rbenitez").addProperty("retorno", retorno);
        GuiaActivity guia = abrirGuia();
        RecyclerView lista = guia.findViewById(R.id.rvResultados);
        // Los 16 empleados sembrados menos lortiz, que no esta habilitado.
        assertEquals(15, lista.getAdapter().getItemCount());

        EditText busqueda = guia.findViewById(R.id.search_bar_text);
        // The query has no accent but matches "Benítez" in both names, so matching ignores
        // accents; the expected order places Juan Carlos first.
        buscar(busqueda, "benitez");
        esperarTextos(lista, R.id.tvNombres, "Pérez Benítez, Juan Carlos", "Benítez Duarte, Rodrigo");
        // Child 1 is Rodrigo, following the order asserted just above.
        View rodrigo = lista.getChildAt(1);
        // The ISO date splits into {year, month, day} and is rebuilt as day/month/year; for
        // example, 2026-05-20 gives "Vuelve el 20/05/2026".
        String[] fecha = retorno.split("-");
        assertEquals("¡De vacaciones! \n Vuelve el " + fecha[2] + "/" + fecha[1] + "/" + fecha[0],
                ((TextView) rodrigo.findViewById(R.id.tvVacaciones)).getText().toString());
        // A colleague on holiday has no options menu, so no call or save is offered.
        assertEquals(View.GONE, rodrigo.findViewById(R.id.buttonOptions).getVisibility());
        // The accented query must give the same two results.
        buscar(busqueda, "Benítez");
        esperarTextos(lista, R.id.tvNombres, "Pérez Benítez, Juan Carlos", "Benítez Duarte, Rodrigo");

        // Clearing the search brings back the full list of 15.
        guia.findViewById(R.id.clear_btn).performClick();
        assertEquals(15, lista.getAdapter().getItemCount());
    }

    @Test
    public void llamaAUnCompanheroSoloConPermisoYLoGuardaEnLosContactos() {
        GuiaActivity guia = abrirGuia();
        // Child 1 in the unfiltered guide is María Fernanda, as the contact question below
        // confirms.
        opcionDelCompanhero(guia, 1, R.id.itemLlamar);
        esperarToast("No autorizo a la aplicacion para hacer esta accion");

        // The call is placed only once `CALL_PHONE` is granted; the first attempt without it only
        // shows a toast.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        opcionDelCompanhero(guia, 1, R.id.itemLlamar);
        Intent llamada = shadowOf(guia).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, llamada.getAction());
        // The number goes into the `tel:` Uri with its spaces, as stored.
        assertEquals("tel:0991 456 789", llamada.getData().toString());

        opcionDelCompanhero(guia, 1, R.id.itemGuardar);
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("¿Desea agregar a María Fernanda en sus contactos?", pregunta.getContentView().getText().toString());
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Agregado a mis contactos");

        // The contact is saved as one batch of 4 operations on the contacts provider; entries 1 to
        // 3 carry the name, phone and e-mail, and entry 0 is not checked.
        List<ContentProviderOperation> lote = shadowOf(guia.getContentResolver()).getContentProviderOperations(ContactsContract.AUTHORITY);
        assertEquals(4, lote.size());
        assertTrue(lote.get(1).toString().contains("María Fernanda"));
        assertTrue(lote.get(2).toString().contains("0991 456 789"));
        assertTrue(lote.get(3).toString().contains("mgonzalez@fundacion.example"));
    }

    @Test
    public void losCumpleanhosVanEnTresMesesYResaltanLosDeHoy() {
        LocalDate hoy = LocalDate.now();
        // `otroDia` is a day of this month other than today: 2 when today is the 1st, otherwise 1.
        int otroDia = hoy.getDayOfMonth() == 1 ? 2 : 1;
        synchronized (servidor.getStore()) {
            // Every user's birthday is first moved six months ahead, outside the window of three
            // tabs, so only the four users set below appear.
            for (JsonElement u : servidor.getStore().lista("usuarios")) {
                u.getAsJsonObject().getAsJsonObject("empleados").addProperty("fechanacimiento", hoy.plusMonths(6).withYear(1980).toString());
            }
        }
        // rbenitez has his birthday today, cvera on `otroDia` this month, mgonzalez on the 3rd of
        // last month and jperez on the 14th of next month.
        usuario("rbenitez").getAsJsonObject("empleados").addProperty("fechanacimiento", hoy.withYear(1996).toString());
        usuario("cvera").getAsJsonObject("empleados").addProperty("fechanacimiento", hoy.withYear(1988).withDayOfMonth(otroDia).toString());
        usuario("mgonzalez").getAsJsonObject("empleados").addProperty("fechanacimiento", hoy.minusMonths(1).withDayOfMonth(3).withYear(1982).toString());
        usuario("jperez").getAsJsonObject("empleados").addProperty("fechanacimiento", hoy.plusMonths(1).withDayOfMonth(14).withYear(1988).toString());

        HomeActivity home = ingresar("jperez", "clave123");
        CumpleanhoActivity cumpleanhos = abrirTarjeta(home, "Cumpleaños", CumpleanhoActivity.class);
        // The tabs are built only after the data arrives, so the test waits for all three.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((TabLayout) cumpleanhos.findViewById(R.id.tabLayout)).getTabCount() == 3;
            }
        });
        TabLayout pestanhas = cumpleanhos.findViewById(R.id.tabLayout);
        // Spanish month names indexed by `getMonthValue() - 1`; for example, in January tab 0 must
        // read "Diciembre".
        String[] meses = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre",
                "Octubre", "Noviembre", "Diciembre"};
        assertEquals(meses[hoy.minusMonths(1).getMonthValue() - 1], pestanhas.getTabAt(0).getText());
        assertEquals(meses[hoy.getMonthValue() - 1], pestanhas.getTabAt(1).getText());
        assertEquals(meses[hoy.plusMonths(1).getMonthValue() - 1], pestanhas.getTabAt(2).getText());
        // The current month, tab 1, is the one selected when the screen opens.
        assertEquals(1, pestanhas.getSelectedTabPosition());

        // The fragments are taken in tab order: index 0 last month, 1 this month, 2 next month.
        List<Fragment> meses3 = cumpleanhos.getSupportFragmentManager().getFragments();
        assertEquals(Arrays.asList("María Fernanda"), textos(lista(meses3.get(0)), R.id.tvNombres));
        RecyclerView actual = lista(meses3.get(1));
        List<String> esteMes = textos(actual, R.id.tvNombres);
        // The month's list is sorted by day, so Rodrigo (today) is second exactly when `otroDia`
        // comes first; for example, on the 15th `otroDia` is 1, which gives `deHoy` = 1.
        int deHoy = otroDia < hoy.getDayOfMonth() ? 1 : 0;
        assertEquals("Rodrigo", esteMes.get(deHoy));
        assertEquals("Carlos", esteMes.get(1 - deHoy));
        assertEquals(String.valueOf(hoy.getDayOfMonth()), texto(actual.getChildAt(deHoy), R.id.tvFecha));
        // Only today's birthday card gets the accent colour as its background; the other card in
        // the month must differ.
        int resaltado = cumpleanhos.getResources().getColor(R.color.colorAccentLigth);
        assertEquals(resaltado, ((ColorDrawable) actual.getChildAt(deHoy).findViewById(R.id.cvCumple).getBackground()).getColor());
        assertTrue(resaltado != ((ColorDrawable) actual.getChildAt(1 - deHoy).findViewById(R.id.cvCumple).getBackground()).getColor());
        assertEquals(Arrays.asList("Juan Carlos"), textos(lista(meses3.get(2)), R.id.tvNombres));
    }

    @Test
    public void seAbreUnaOportunidadLaboralYAlPostularseSeAvisaATalentoYAlColaborador() {
        HomeActivity home = ingresar("jperez", "clave123");
        OportunidadLaboralActivity oportunidades = abrirTarjeta(home, "Oportunidad Laboral", OportunidadLaboralActivity.class);
        // The list holds two openings; the first card leads to the detail screen.
        RecyclerView lista = esperarTarjetas(oportunidades, 2);
        assertEquals("Analista de Talento Humano", texto(lista.getChildAt(1), R.id.tvTituloDefault));
        lista.getChildAt(0).findViewById(R.id.cvDefault).performClick();

        OpotunidadLaboralDetalleActivity detalle = abrirSiguiente(oportunidades, OpotunidadLaboralDetalleActivity.class);
        assertEquals("Oficial de Crédito", texto(detalle.getWindow().getDecorView(), R.id.tvTituloDDefault));
        assertEquals("Microfinanzas - Sucursal San Lorenzo", texto(detalle.getWindow().getDecorView(), R.id.tvSubtituloDDefault));
        assertTrue(texto(detalle.getWindow().getDecorView(), R.id.tvTextoDDefault).contains("Dos años en la Fundación"));
        // Applying asks for confirmation. Once accepted, two mails are expected: one about the
        // applicant and one to the applicant confirming the position.
        click(detalle, R.id.botonPostular);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Enviado con exito! En breve nos comunicaremos con Ud.");
        esperarCorreo("El colaborador <b>Juan Carlos Pérez Benítez</b> de la sucural de Casa Matriz");
        esperarCorreo("Ud. ha enviado su postulacion para <b>Oficial de Crédito , Microfinanzas - Sucursal San Lorenzo</b>");
    }

    @Test
    public void muestraMisEvaluacionesYElResultadoDeUnaConSuGrafico() {
        HomeActivity home = ingresar("jperez", "clave123");
        EvaluacionesActivity evaluaciones = abrirTarjeta(home, "Mis Evaluaciones", EvaluacionesActivity.class);
        // The first card is the most recent evaluation; tapping its `cvRespuestas` opens the
        // result screen.
        RecyclerView lista = esperarTarjetas(evaluaciones, 2);
        View ultima = lista.getChildAt(0);
        assertEquals("01/01/2025 hasta 31/12/2025", texto(ultima, R.id.periodo));
        assertEquals("15/12/2025", texto(ultima, R.id.fecha));
        assertEquals("María Fernanda González Ayala", texto(ultima, R.id.evalua));
        ultima.findViewById(R.id.cvRespuestas).performClick();

        ResultadoEvaluacionActivity resultado = abrirSiguiente(evaluaciones, ResultadoEvaluacionActivity.class);
        View pantalla = resultado.getWindow().getDecorView();
        assertEquals("01/01/2025 hasta 31/12/2025", texto(pantalla, R.id.periodo));
        TableLayout tabla = resultado.findViewById(R.id.tablaUno);
        // The table has one row per group of scores, and cell 1 of a row holds its points.
        assertEquals(2, tabla.getChildCount());
        assertEquals("Competencias", ((TextView) ((TableRow) tabla.getChildAt(0)).getChildAt(0)).getText().toString());
        assertEquals("45", ((TextView) ((TableRow) tabla.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("100", texto(pantalla, R.id.totalPuntos));
        // The asserted figures agree: 45 for Competencias plus 40 for Objetivos make 85 of 100,
        // shown as 85%.
        assertEquals("85", texto(pantalla, R.id.puntajeTotal));
        assertEquals("85%", texto(pantalla, R.id.porcentajeTotal));
        // Slices come from the chart's first data set; slice 1 is Objetivos with value 40.
        List<PieEntry> porciones = ((PieChart) resultado.findViewById(R.id.chart1)).getData().getDataSets().get(0).getValues();
        assertEquals(2, porciones.size());
        assertEquals("Objetivos", porciones.get(1).getLabel());
        assertEquals(40f, porciones.get(1).getValue(), 0f);
    }

    @Test
    public void laConsultaANominaSeEnviaYVaciaNoSale() {
        HomeActivity home = ingresar("jperez", "clave123");
        ConsultasNominaActivity nomina = abrirTarjeta(home, "Consultas a Nómina", ConsultasNominaActivity.class);
        // The number of dialogs shown so far is kept to prove that an empty query opens no dialog.
        int dialogos = ShadowDialog.getShownDialogs().size();
        click(nomina, R.id.btnGrabar);
        // An empty query is stopped on the field with an error and nothing is sent.
        assertEquals("Escriba su consulta", ((EditText) nomina.findViewById(R.id.descripcion)).getError().toString());
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());

        escribir(nomina, R.id.descripcion, "¿Cuándo se paga el aguinaldo?");
        click(nomina, R.id.btnGrabar);
        // After the query is sent, the reply dialog is recognised as a dialog newer than the one
        // that was latest when the button was pressed.
        esperarOtroDialogo(ShadowDialog.getLatestDialog());
        assertEquals("Su consulta fue enviada a Nómina. Le responderemos a jperez@fundacion.example",
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        // The field is emptied once the query has gone.
        assertEquals("", ((EditText) nomina.findViewById(R.id.descripcion)).getText().toString());
        synchronized (servidor.getStore()) {
            // The query is stored in the `consultasnomina` array of the `personal` object; 101 is
            // the employee id expected for jperez.
            JsonObject consulta = servidor.getStore().objeto("personal").getAsJsonArray("consultasnomina").get(0).getAsJsonObject();
            assertEquals("¿Cuándo se paga el aguinaldo?", consulta.get("texto").getAsString());
            assertEquals(101, consulta.get("idempleado").getAsInt());
        }
    }

    @Test
    public void muestraMisPlanesDeTelefoniaYPideLaRenovacionPorCorreo() {
        HomeActivity home = ingresar("jperez", "clave123");
        TelefoniaActivity telefonia = abrirTarjeta(home, "Telefonía", TelefoniaActivity.class);
        RecyclerView lista = esperarTarjetas(telefonia, 2);
        // El segundo plan corre hasta 2029: no se renueva ni se cancela.
        opcion(lista.getChildAt(1), R.id.itemRenovar);
        esperarToast("No puede renovar un plan vigente");
        opcion(lista.getChildAt(1), R.id.itemCancelar);
        esperarToast("No puede cancelar un plan vigente");

        // The first plan ended on 01/03/2026, 24 months after it began, so it can be renewed.
        View plan = lista.getChildAt(0);
        assertEquals("Samsung Galaxy A14", texto(plan, R.id.modelo));
        assertEquals("24 meses", texto(plan, R.id.plan));
        assertEquals("01/03/2024", texto(plan, R.id.fecha1));
        assertEquals("01/03/2026", texto(plan, R.id.fecha2));

        // Renewal goes through the card's menu and a confirmation. It must show a toast, send a
        // mail naming the phone and IMEI, and write a log entry for `telefonia`.
        plan.findViewById(R.id.buttonOptions).performClick();
        elegirDelMenu(R.id.itemRenovar);
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast("Solicitud enviada. En breve nos comunicaremos con usted");
        esperarCorreo("El colaborador está solicitando la renovación de su plan de telefonía:<br><br><b>Teléfono: </b>Samsung Galaxy A14<br><b>IMEI: </b>356789104512345");
        esperarLog("telefonia");
    }

    /**
     * Finds the user whose `empleados.login` equals `login` in the `usuarios` collection, with the
     * store locked during the search.
     */
    private static JsonObject usuario(String login) {
        synchronized (servidor.getStore()) {
            return servidor.getStore().buscar("usuarios", "empleados.login", login);
        }
    }

    /**
     * Logs in as jperez, opens the guide and waits until the list has an adapter and at least one
     * row laid out.
     */
    private static GuiaActivity abrirGuia() {
        HomeActivity home = ingresar("jperez", "clave123");
        GuiaActivity guia = abrirTarjeta(home, "Guía de Colaboradores", GuiaActivity.class);
        final RecyclerView lista = guia.findViewById(R.id.rvResultados);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lista.getAdapter() != null && lista.getChildCount() > 0;
            }
        });
        return guia;
    }

    /** Abre el menu de la tarjeta del compañero en esa posicion y elige la opcion. */
    private static void opcionDelCompanhero(GuiaActivity guia, int posicion, int opcion) {
        RecyclerView lista = guia.findViewById(R.id.rvResultados);
        lista.getChildAt(posicion).findViewById(R.id.buttonOptions).performClick();
        elegirDelMenu(opcion);
    }

    /** La lista de la pantalla, una vez que muestra esa cantidad de tarjetas. */
    private static RecyclerView esperarTarjetas(Activity pantalla, final int cantidad) {
        // The screens checked with this helper show their cards in `container_body`.
        final RecyclerView lista = pantalla.findViewById(R.id.container_body);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The count must be exact, so a list that is still filling, or one with extra
                // cards, keeps the wait going.
                return lista.getChildCount() == cantidad;
            }
        });
        return lista;
    }

    private static RecyclerView lista(Fragment mes) {
        // Expects the fragment's view to exist already; the birthday test calls it only after the
        // three tabs are present.
        return mes.getView().findViewById(R.id.rvResultados);
    }
}
