package py.org.fundacionparaguaya.fupapptransacional;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.Spinner;

import java.util.Calendar;
import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/**
 * Pasos comunes de vacaciones y permisos: elegir fechas en el selector y leer las tarjetas.
 */
public abstract class PruebaVacaciones extends PruebaApp {

    /** El proximo lunes, a partir de mañana, mas los dias dados. */
    protected static Calendar lunes(int dias) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        while (c.get(Calendar.DAY_OF_WEEK) != Calendar.MONDAY) {
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        c.add(Calendar.DAY_OF_MONTH, dias);
        return c;
    }

    /** En el selector de fechas abierto, elige el primer y el ultimo dia y acepta. */
    protected static void elegirFechas(final AppCompatActivity pantalla, Calendar desde, Calendar hasta) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pantalla.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER") != null;
            }
        });
        ViewGroup picker = (ViewGroup) ((DialogFragment) pantalla.getSupportFragmentManager().findFragmentByTag("SUBLIME_PICKER")).getView();
        ((DatePicker) picker.getChildAt(0)).updateDate(desde.get(Calendar.YEAR), desde.get(Calendar.MONTH), desde.get(Calendar.DAY_OF_MONTH));
        ((DatePicker) picker.getChildAt(1)).updateDate(hasta.get(Calendar.YEAR), hasta.get(Calendar.MONTH), hasta.get(Calendar.DAY_OF_MONTH));
        ((ViewGroup) picker.getChildAt(2)).getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Elige en el spinner el item cuyo texto es ese. */
    protected static void elegirItem(Spinner spinner, String texto) {
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (spinner.getAdapter().getItem(i).toString().equals(texto)) {
                spinner.setSelection(i);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
