package py.org.fundacionparaguaya.fupapptransacional;

import android.os.Looper;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Spinner;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.Callable;

import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Personas (oficial de credito): los catalogos locales que baja Sincronizar y el registro de un
 * cliente con ellos.
 */
@RunWith(RobolectricTestRunner.class)
public class PersonasTest extends PruebaApp {

    private static final int SINCRONIZAR = 1, REGISTRAR_CLIENTE = 2;

    @Test
    public void registraUnClienteConLosCatalogosDescargados() {
        final HomeActivity home = ingresar("aescobar", "clave123");
        tocarItem(home, R.id.recyclerViewDrawer1, SINCRONIZAR);
        click(home, R.id.sync_descargar);
        click(home, R.id.btnSync);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new DatabaseHelper(home).sizeTable("fondo") == 2;
            }
        });
        assertEquals(3, new DatabaseHelper(home).sizeTable("producto"));

        tocarItem(home, R.id.recyclerViewDrawer1, REGISTRAR_CLIENTE);
        click(home, R.id.regGuardar);
        assertEquals("Campo requerido", ((EditText) home.findViewById(R.id.regNombres)).getError().toString());
        assertEquals("Campo Requerido", ((EditText) home.findViewById(R.id.regSexo)).getError().toString());

        assertEquals("[ASUNCION, SAN LORENZO, LUQUE, FERNANDO DE LA MORA]", opciones(home, R.id.regCiudad));
        assertEquals("[SAJONIA, RECOLETA, VILLA MORRA, BARCEQUILLO]", opciones(home, R.id.regBarrio));
        assertEquals("[ARGENTINA, BRASIL, PARAGUAY, URUGUAY]", opciones(home, R.id.regNacionalidad));
        escribir(home, R.id.regNombres, "Lidia");
        escribir(home, R.id.regApellidos, "Acosta Vera");
        escribir(home, R.id.regCedula, "1234567");
        escribir(home, R.id.regFechanac, "12051990");
        elegir(home, R.id.regTipoPersona, 1);
        elegir(home, R.id.regEstadoCivil, 1);
        elegir(home, R.id.regSexo, 1);
        escribir(home, R.id.regDireccion, "Cerro Corá");
        escribir(home, R.id.regNrocasa, "845");
        escribir(home, R.id.regTelefono, "021 555 666");
        escribir(home, R.id.regCelular, "0982 777 888");
        ((Spinner) home.findViewById(R.id.regCiudad)).setSelection(1);
        ((Spinner) home.findViewById(R.id.regBarrio)).setSelection(3);
        ((Spinner) home.findViewById(R.id.regNacionalidad)).setSelection(2);

        // Ese documento ya es de un cliente: el servidor lo rechaza y la app muestra su motivo.
        click(home, R.id.regGuardar);
        MaterialDialog aviso = esperarDialogo("Atencion!");
        assertEquals("Ya existe una persona con el documento 1234567", aviso.getContentView().getText().toString());
        aviso.dismiss();

        escribir(home, R.id.regCedula, "5012345");
        click(home, R.id.regGuardar);
        MaterialDialog listo = esperarDialogo("Proceso Correcto!");
        assertEquals("Se registró a Lidia Acosta Vera", listo.getContentView().getText().toString());
        JsonObject guardada;
        synchronized (servidor.getStore()) {
            guardada = servidor.getStore().buscar("personas", "nrodoc", "5012345");
        }
        assertEquals("1990-05-12", guardada.get("fechanacimiento").getAsString());
        assertEquals("F", guardada.get("sexo").getAsString());
        assertEquals(2, guardada.getAsJsonObject("tipospersona").get("codtipopersona").getAsInt());
        assertEquals("CASADO", guardada.getAsJsonObject("estadociviles").get("descripcion").getAsString());
        assertEquals(586, guardada.getAsJsonObject("nacionalidad").get("codnacionalidad").getAsInt());
        JsonObject direccion = guardada.getAsJsonArray("direcciones").get(0).getAsJsonObject();
        assertEquals("SAN LORENZO", direccion.getAsJsonObject("localidad").get("descripcion").getAsString());
        assertEquals("BARCEQUILLO", direccion.getAsJsonObject("barrio").get("descripcion").getAsString());
        assertEquals(845, direccion.get("numerocasa").getAsInt());
        assertEquals("0,0", guardada.get("coordenadas").getAsString());

        listo.getActionButton(DialogAction.POSITIVE).performClick();
        HomeActivity nueva = abrirSiguiente(home, HomeActivity.class);
        assertNull(nueva.getIntent().getExtras());
    }

    /** Las opciones de un desplegable, como las muestra. */
    private static String opciones(HomeActivity home, int id) {
        Spinner spinner = home.findViewById(id);
        StringBuilder r = new StringBuilder();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            r.append(i == 0 ? "[" : ", ").append(spinner.getAdapter().getItem(i));
        }
        return r.append("]").toString();
    }

    /** Abre la lista del campo y toca la opcion de esa posicion. */
    private static void elegir(HomeActivity home, int id, int posicion) {
        AutoCompleteTextView campo = home.findViewById(id);
        campo.showDropDown();
        ListView lista = ((ListPopupWindow) ReflectionHelpers.getField(campo, "mPopup")).getListView();
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MaterialDialog esperarDialogo(final String titulo) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                        && ShadowDialog.getLatestDialog().isShowing()
                        && ((MaterialDialog) ShadowDialog.getLatestDialog()).getTitleView().getText().toString().equals(titulo);
            }
        });
        return (MaterialDialog) ShadowDialog.getLatestDialog();
    }
}
