/*
 * Exercises the classifieds card: searching the list by name, bidding on an item, listing the
 * user's own bids and cancelling one, and opening an item's detail. The tests wait for list
 * contents with esperarTextos instead of reading the rows right away. Tab changes go through
 * pestania, which selects the tab and then runs the main looper so the tab's content is in place
 * before the next check.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.clasificados.ClasificadosActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.clasificados.ClasificadosDetalleActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Clasificados (tarjeta del inicio): buscar, ofertar, mis ofertas, anular una y ver el detalle.
 */
@RunWith(RobolectricTestRunner.class)
public class ClasificadosTest extends PruebaApp {

    @Test
    public void buscaLosClasificadosPorNombreYAbreElDetalleDeUno() {
        ClasificadosActivity clasificados = abrir();
        RecyclerView lista = clasificados.findViewById(R.id.rvClasificados);
        esperarTextos(lista, R.id.txtNombre, "Bicicleta Rodado 26", "Notebook Lenovo", "Escritorio de madera");
        // The search ignores case: "NOTEBOOK" keeps one item, a single "e" found in all three
        // names keeps all of them, and clearing the field brings back the full list.
        escribir(clasificados, R.id.buscar, "NOTEBOOK");
        esperarTextos(lista, R.id.txtNombre, "Notebook Lenovo");
        escribir(clasificados, R.id.buscar, "e");
        esperarTextos(lista, R.id.txtNombre, "Bicicleta Rodado 26", "Notebook Lenovo", "Escritorio de madera");
        escribir(clasificados, R.id.buscar, "");
        esperarTextos(lista, R.id.txtNombre, "Bicicleta Rodado 26", "Notebook Lenovo", "Escritorio de madera");

        // Row 1 of the restored list is the notebook, and its detail screen shows the same name
        // with its category and description.
        fila(lista, 1).performClick();
        ClasificadosDetalleActivity detalle = abrirSiguiente(clasificados, ClasificadosDetalleActivity.class);
        assertEquals("Notebook Lenovo", ((TextView) detalle.findViewById(R.id.txtNombre)).getText().toString());
        assertEquals("Informática", ((TextView) detalle.findViewById(R.id.txtCategoria)).getText().toString());
        assertTrue(((TextView) detalle.findViewById(R.id.descripcion)).getText().toString().startsWith("Notebook de 14 pulgadas"));
    }

    @Test
    public void ofertaSoloPorEncimaDelPrecioActual() {
        ClasificadosActivity clasificados = abrirTarjeta(ingresarConPerfil("mgonzalez", "clave123", 0), "Clasificados", ClasificadosActivity.class);
        final RecyclerView lista = clasificados.findViewById(R.id.rvClasificados);
        esperarTextos(lista, R.id.txtNombre, "Bicicleta Rodado 26", "Notebook Lenovo", "Escritorio de madera");
        assertEquals("PRECIO OFERTADO: Gs. 500.000", texto(fila(lista, 0), R.id.txtOferta));
        fila(lista, 0).findViewById(R.id.btnOfertar).performClick();
        MaterialDialog dialogo = (MaterialDialog) ShadowDialog.getLatestDialog();
        EditText oferta = dialogo.getCustomView().findViewById(R.id.oferta);

        // Bid checks run in this order and keep the dialog open on each failure: an empty field is
        // required, and an amount equal to the current 500.000 is refused.
        oferta.setText("");
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("Campo requerido", oferta.getError().toString());
        oferta.setText("500000");
        // The field formats the digits as they are typed, with dots as thousands separators.
        assertEquals("500.000", oferta.getText().toString());
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        assertEquals("El monto ofertado debe ser mayor al precio actual", oferta.getError().toString());
        oferta.setText("510000");
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        // 510.000 is above the current price but below the minimum of 525.000 that the message
        // reports, so it is refused too.
        assertEquals("El monto mínimo para ofertar es de 525.000", oferta.getError().toString());
        assertTrue(dialogo.isShowing());

        // 600.000 passes; after the success dialog a toast asks for a refresh, and selecting tab 0
        // again reloads the list.
        oferta.setText("600000");
        dialogo.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(dialogo);
        MaterialDialog exito = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Su oferta por Bicicleta Rodado 26 fue registrada", exito.getContentView().getText().toString());
        exito.getActionButton(DialogAction.POSITIVE).performClick();
        esperarToast(" Refresque la lista para ver su oferta ");

        pestania(clasificados, 0);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texto(fila(lista, 0), R.id.txtOferta).equals("PRECIO OFERTADO: Gs. 600.000");
            }
        });
        // Once the user holds a bid, the row's button offers to change it.
        assertEquals("Cambiar mi oferta", texto(fila(lista, 0), R.id.btnOfertar));
    }

    @Test
    public void muestraMisOfertasYAnulaUna() {
        ClasificadosActivity clasificados = abrir();
        pestania(clasificados, 1);
        // My bids are shown in a fragment inside the contenedor view, so the list is looked up
        // under it and not at the activity root.
        RecyclerView ofertas = clasificados.findViewById(R.id.contenedor).findViewById(R.id.container_body);
        esperarTextos(ofertas, R.id.txtNombre, "Notebook Lenovo", "Impresora láser", "Escritorio de madera");
        // Row labels depend on the bid's state: an outbid row shows the higher amount, a won row
        // shows a fixed label and hides its bid button as INVISIBLE, and an active bid hides the
        // outbid label as GONE.
        assertEquals("HAN SUPERADO TU OFERTA: Gs.2.000.000", texto(fila(ofertas, 0), R.id.txtOfertaSuperada));
        assertEquals("OFERTA GANADA", texto(fila(ofertas, 1), R.id.txtOfertaSuperada));
        assertEquals(View.INVISIBLE, fila(ofertas, 1).findViewById(R.id.btnOfertar).getVisibility());

        View escritorio = fila(ofertas, 2);
        assertEquals("MONTO OFERTADO: Gs. 400.000", texto(escritorio, R.id.txtOferta));
        assertEquals(View.GONE, escritorio.findViewById(R.id.txtOfertaSuperada).getVisibility());
        escritorio.findViewById(R.id.btnOfertar).performClick();
        MaterialDialog pregunta = (MaterialDialog) ShadowDialog.getLatestDialog();
        pregunta.getActionButton(DialogAction.POSITIVE).performClick();
        esperarOtroDialogo(pregunta);
        assertEquals("Su oferta fue anulada", ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());

        pestania(clasificados, 1);
        // The list reference is looked up again after the tab is reselected, since it may no
        // longer be the same view.
        ofertas = clasificados.findViewById(R.id.contenedor).findViewById(R.id.container_body);
        esperarTextos(ofertas, R.id.txtNombre, "Notebook Lenovo", "Impresora láser");
    }

    private static ClasificadosActivity abrir() {
        return abrirTarjeta(ingresar("jperez", "clave123"), "Clasificados", ClasificadosActivity.class);
    }

    private static void pestania(ClasificadosActivity clasificados, int posicion) {
        ((TabLayout) clasificados.findViewById(R.id.tabLayout)).getTabAt(posicion).select();
        // Running the main looper until idle lets the work queued by the tab selection finish
        // before the test goes on.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
    }
}
