/*
 * Robolectric tests for the home screen. One test types queries into the search field inside
 * floating_search_view and checks how many cards the rvListInicio adapter reports. The other test
 * taps the first card, which opens FranquiciaActivity, and runs a document-number lookup there.
 * buscarEditText finds the text field that the search widget nests inside its own layout.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.franquicia.FranquiciaActivity;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class InicioTest extends PruebaApp {

    @Test
    public void laBusquedaFiltraLasTarjetasYVaciaLasRestaura() {
        HomeActivity home = ingresar("jperez", "clave123");
        RecyclerView tarjetas = home.findViewById(R.id.rvListInicio);
        EditText busqueda = buscarEditText((ViewGroup) home.findViewById(R.id.floating_search_view));
        // The full count is taken before any query so that clearing the field can later be checked
        // against it.
        int todas = tarjetas.getAdapter().getItemCount();

        // A query that matches no card must leave the adapter with zero items, not fall back to
        // the full list.
        buscar(busqueda, "zzz");
        assertEquals(0, tarjetas.getAdapter().getItemCount());
        buscar(busqueda, "vacaciones");
        assertEquals(1, tarjetas.getAdapter().getItemCount());
        // The field is cleared directly rather than through buscar, so the empty-query case is
        // checked on its own and must restore exactly the count saved in todas.
        busqueda.requestFocus();
        busqueda.setText("");
        assertEquals(todas, tarjetas.getAdapter().getItemCount());
        buscar(busqueda, "franquicia");
        assertEquals(1, tarjetas.getAdapter().getItemCount());
    }

    @Test
    public void consultaElCodigoDeFranquiciaDesdeSuTarjeta() {
        HomeActivity home = ingresar("jperez", "clave123");
        RecyclerView tarjetas = home.findViewById(R.id.rvListInicio);
        // This clicks the first laid-out child, not adapter position 0; the next line only passes
        // if that card opens FranquiciaActivity.
        tarjetas.getChildAt(0).findViewById(R.id.llContenidoHome).performClick();
        final FranquiciaActivity franquicia = abrirSiguiente(home, FranquiciaActivity.class);

        // The dialog count is saved so that tapping search with an empty document field can be
        // shown to open no new dialog.
        int dialogos = ShadowDialog.getShownDialogs().size();
        click(franquicia, R.id.btnBuscar);
        assertEquals(dialogos, ShadowDialog.getShownDialogs().size());

        escribir(franquicia, R.id.buscar, "3876543");
        click(franquicia, R.id.btnBuscar);
        // esperar polls this condition; the fields below are read only after the result card is
        // visible.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return franquicia.findViewById(R.id.cvResultado).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("Ramona Giménez de Villalba", texto(franquicia, R.id.tvNombres));
        assertEquals("0981 700 100", texto(franquicia, R.id.tvTelefono));
        assertEquals("FR-0012", texto(franquicia, R.id.tvCodigo));

        // The card is still visible from the previous hit, so the GONE check shows that a miss
        // hides it again and does not leave old data on screen.
        escribir(franquicia, R.id.buscar, "999");
        click(franquicia, R.id.btnBuscar);
        esperarToast("No hay resultados para ese número de documento");
        assertEquals(View.GONE, franquicia.findViewById(R.id.cvResultado).getVisibility());
    }

    /**
     * Depth-first search in child order that returns the first EditText, or null if the tree has
     * none; the caller at the top of the first test assumes one exists.
     */
    private static EditText buscarEditText(ViewGroup grupo) {
        for (int i = 0; i < grupo.getChildCount(); i++) {
            View hijo = grupo.getChildAt(i);
            if (hijo instanceof EditText) {
                return (EditText) hijo;
            }
            // A nested group is searched only to test for a match, then searched again to return
            // it, so the first EditText in document order wins.
            if (hijo instanceof ViewGroup && buscarEditText((ViewGroup) hijo) != null) {
                return buscarEditText((ViewGroup) hijo);
            }
        }
        return null;
    }
}
