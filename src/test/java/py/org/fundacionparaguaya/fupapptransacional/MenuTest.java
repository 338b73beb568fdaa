/*
 * Robolectric tests for the side drawer's two lists: the main list of modules and the settings
 * list. Items are tapped by position with tocarItem, and the outcome is checked through the
 * fragment in container_body, a newly started activity or a toast. Profile switching checks how
 * the main list's size follows the chosen profile's menus.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.franquicia.FranquiciaActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.ContactoFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.SyncFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MenuTest extends PruebaApp {

    /**
     * Positions in recyclerViewDrawer1; position 0 there is the home row.
     */
    private static final int SINCRONIZAR = 2, FRANQUICIA = 1;
    /**
     * Positions in recyclerViewDrawerSettings, so PERFILES and SINCRONIZAR share the value 2 but
     * point at different lists.
     */
    private static final int PERFILES = 2, CONTACTANOS = 3;

    @Test
    public void abreFragmentosYPantallasDesdeElMenuLateral() {
        HomeActivity home = ingresar("jperez", "clave123");
        assertEquals("Sincronizar", textoDelItem(home, R.id.recyclerViewDrawer1, SINCRONIZAR));
        tocarItem(home, R.id.recyclerViewDrawer1, SINCRONIZAR);
        assertTrue(fragmentoActual(home) instanceof SyncFragment);

        tocarItem(home, R.id.recyclerViewDrawer1, FRANQUICIA);
        abrirSiguiente(home, FranquiciaActivity.class);
        // Opening the franchise screen from the drawer also finishes the home activity.
        assertTrue(home.isFinishing());
    }

    @Test
    public void cambiaDePerfilYSinPerfilesAvisa() {
        // cvera's current profile is "SIN PERFIL", so asking to switch profiles only shows a
        // toast.
        HomeActivity home = ingresar("cvera", "clave123");
        assertEquals("SIN PERFIL", CredentialValues.getLoginData().getPerfilactual().getDescripcion());
        tocarItem(home, R.id.recyclerViewDrawerSettings, PERFILES);
        esperarToast("No tiene perfil habilitado para la app");

        HomeActivity asesora = ingresarConPerfil("mgonzalez", "clave123", 0);
        // One home row plus two entries for mgonzalez's first profile.
        assertEquals(1 + 2, ((RecyclerView) asesora.findViewById(R.id.recyclerViewDrawer1)).getAdapter().getItemCount());
        tocarItem(asesora, R.id.recyclerViewDrawerSettings, PERFILES);
        // Picking entry 1 in the profile dialog restarts HomeActivity under "JEFE DE SUCURSAL",
        // whose drawer has one entry after the home row.
        elegir((MaterialDialog) ShadowDialog.getLatestDialog(), 1);
        HomeActivity jefa = abrirSiguiente(asesora, HomeActivity.class);
        assertEquals("JEFE DE SUCURSAL", CredentialValues.getLoginData().getPerfilactual().getDescripcion());
        assertEquals(1 + 1, ((RecyclerView) jefa.findViewById(R.id.recyclerViewDrawer1)).getAdapter().getItemCount());
    }

    @Test
    public void muestraComoContactarnos() {
        HomeActivity home = ingresar("jperez", "clave123");
        tocarItem(home, R.id.recyclerViewDrawerSettings, CONTACTANOS);
        assertTrue(fragmentoActual(home) instanceof ContactoFragment);
        assertTrue(((TextView) home.findViewById(R.id.contactoTexto)).getText().toString().contains("soporte@"));
    }

    /**
     * Returns whatever fragment currently occupies container_body, or null if there is none.
     */
    private static Fragment fragmentoActual(HomeActivity home) {
        return home.getSupportFragmentManager().findFragmentById(R.id.container_body);
    }

    private static String textoDelItem(HomeActivity home, int lista, int posicion) {
        RecyclerView rv = home.findViewById(lista);
        // getChildAt indexes laid-out child views, not adapter positions, so this matches only
        // while the item is on screen and no earlier rows have scrolled off.
        return ((TextView) rv.getChildAt(posicion).findViewById(R.id.textViewDrawerItemTitle)).getText().toString();
    }

}
