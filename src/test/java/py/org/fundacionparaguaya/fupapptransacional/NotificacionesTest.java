/*
 * Robolectric tests of the notifications reached from HomeActivity's toolbar: the badge count, the
 * popup list, the detail screen, dismissing an entry, and saving a notification's image to
 * Downloads. The notificaciones helper finds the toolbar menu item. The contador helper reads the
 * count from that item's action view. The abrirNotificaciones helper clicks that same action view
 * and returns the popup's RecyclerView once it has rows. Each test starts from a fresh login of
 * jperez. The last step of the first test logs in again to check that a dismissal outlives the
 * screen it was made on.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.NotificationActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificacionesTest extends PruebaApp {

    @Test
    public void muestraAbreYDescartaNotificaciones() {
        HomeActivity home = ingresar("jperez", "clave123");
        // jperez starts with two notifications shown on the badge.
        assertEquals("2", contador(home));

        RecyclerView lista = abrirNotificaciones(home);
        assertEquals("Bienvenidos a la nueva FUPAPP", texto(lista.getChildAt(0), R.id.texto));
        // The click goes to the row's R.id.relative view, not to the row itself; that click is
        // what starts NotificationActivity from home.
        lista.getChildAt(0).findViewById(R.id.relative).performClick();
        NotificationActivity detalle = abrirSiguiente(home, NotificationActivity.class);
        assertEquals("Bienvenidos a la nueva FUPAPP", ((TextView) detalle.findViewById(R.id.notifTitle)).getText().toString());
        assertTrue(((TextView) detalle.findViewById(R.id.notifBody)).getText().toString().contains("vacaciones"));

        // The close button on the second row dismisses it, so the badge drops from "2" to "1".
        lista.getChildAt(1).findViewById(R.id.close).performClick();
        assertEquals("1", contador(home));

        // A new login still shows "1", so the dismissal is kept beyond the HomeActivity that made
        // it.
        assertEquals("1", contador(ingresar("jperez", "clave123")));
    }

    @Test
    public void muestraLaImagenCompletaYLaGuarda() {
        HomeActivity home = ingresar("jperez", "clave123");
        abrirNotificaciones(home).getChildAt(0).findViewById(R.id.relative).performClick();
        NotificationActivity detalle = abrirSiguiente(home, NotificationActivity.class);
        detalle.findViewById(R.id.imagen).performClick();
        final FullScreenImageActivity imagen = abrirSiguiente(detalle, FullScreenImageActivity.class);
        // The download is only tried once the full-screen ImageView holds a BitmapDrawable; before
        // that the image may not have loaded yet.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ImageView) imagen.findViewById(R.id.imgFullscreen)).getDrawable() instanceof BitmapDrawable;
            }
        });

        click(imagen, R.id.llDownloadWallpaper);
        File[] descargas = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).listFiles();
        // The assertion expects the public Downloads directory to hold just the one file saved by
        // the click above.
        assertEquals(1, descargas.length);
        assertTrue(descargas[0].getName().startsWith("bienvenida"));
    }

    /**
     * The menu item whose action view carries the badge and opens the popup.
     */
    private static MenuItem notificaciones(HomeActivity home) {
        return ((Toolbar) home.findViewById(R.id.toolbar)).getMenu().findItem(R.id.notification);
    }

    /**
     * Returns the text of the first TextView child of the action view when it is visible, and "0"
     * when it is hidden. For example, a visible badge reading "2" gives "2". An action view with
     * no TextView child gives null.
     */
    private static String contador(HomeActivity home) {
        ViewGroup badge = (ViewGroup) notificaciones(home).getActionView();
        for (int i = 0; i < badge.getChildCount(); i++) {
            if (badge.getChildAt(i) instanceof TextView) {
                TextView texto = (TextView) badge.getChildAt(i);
                return texto.getVisibility() == View.VISIBLE ? texto.getText().toString() : "0";
            }
        }
        return null;
    }

    private static RecyclerView abrirNotificaciones(HomeActivity home) {
        // The click goes to the action view rather than the MenuItem, because that view is what
        // opens the PopupWindow.
        notificaciones(home).getActionView().performClick();
        // The condition holds only once the latest popup is showing and its list has laid out at
        // least one child, so callers can use getChildAt(0) without getting null.
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
                return popup != null && popup.isShowing()
                        && ((RecyclerView) popup.getContentView().findViewById(R.id.rvNotif)).getChildCount() > 0;
            }
        });
        // The latest popup is looked up again after the wait, since the one seen inside the
        // condition is not kept.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.rvNotif);
    }
}
