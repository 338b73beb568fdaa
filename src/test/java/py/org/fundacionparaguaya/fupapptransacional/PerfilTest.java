/*
 * Each test logs in, opens the profile screen, and checks the result against the user records in
 * the store behind servidor. The tests cover the RUC digit, emergency contacts, the mailed change
 * request, and the profile photo upload. Two map tests set the device position first: one picks
 * the home coordinates on MapsActivity, the other checks what login saves in MiUbicacion. The
 * abrirMiFicha helper does the login and drawer tap. The empleado helper and the photo check read
 * the store only while holding its lock. The ubicarEquipo helper sets Robolectric's GPS state
 * before the code under test reads it, and mapaDe hands back the GoogleMap of a MapsActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.JsonObject;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.MapsActivity;
import py.org.fundacionparaguaya.fupapptransacional.pojo.MiUbicacion;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * "Mi Ficha" (drawer settings), the map of the home coordinates and the home's location capture.
 */
@RunWith(RobolectricTestRunner.class)
public class PerfilTest extends PruebaApp {

    /**
     * Position of "Mi Ficha" in recyclerViewDrawerSettings, as passed to tocarItem.
     */
    private static final int MI_FICHA = 1;
    /**
     * The editable fields of the change-request form; sinNingunDatoNoEnviaElPedido empties every
     * one of them.
     */
    private static final int[] CAMPOS = {R.id.tvFechaNacimiento, R.id.tvCalle1, R.id.tvCalle2, R.id.tvNroCasa,
            R.id.tvLocalidad, R.id.tvBarrio, R.id.tvTelefono, R.id.tvCelular1, R.id.tvCelular2, R.id.tvCorreoP,
            R.id.tvEstadoCivil, R.id.tvVehiculo};

    @Test
    public void muestraLaFichaDelEmpleado() {
        HomeActivity home = abrirMiFicha("jperez");
        assertEquals("Juan Carlos Pérez Benítez", texto(home, R.id.tvPerfilNombre));
        assertEquals("14/07/1988", texto(home, R.id.tvFechaNacimiento));
        // jperez's RUC "3456789-0" is shown split in two: the number followed by " -" in textRuc,
        // and the check digit "0" in its own field.
        assertEquals("3456789 -", texto(home, R.id.textRuc));
        assertEquals("0", texto(home, R.id.digito));
        assertEquals("1248", texto(home, R.id.tvNroCasa));
        assertEquals("Sajonia", texto(home, R.id.tvBarrio));
        assertEquals(R.id.radio1, ((RadioGroup) home.findViewById(R.id.radioGroup)).getCheckedRadioButtonId());
        assertEquals("0971 333 444", texto(home, R.id.tvContacto2Telefono));
        // Sin numero de casa la ficha abre igual, con ese campo vacio.
        assertEquals("", texto(abrirMiFicha("aromero"), R.id.tvNroCasa));
    }

    @Test
    public void actualizaElDigitoDelRuc() {
        HomeActivity home = abrirMiFicha("cvera");
        escribir(home, R.id.digito, "7");
        click(home, R.id.btnActualizarRuc);
        esperarToast("RUC Actualizado");
        // The stored RUC becomes cvera's number, then "-", then the typed digit: "4123456" plus
        // "7" gives "4123456-7".
        assertEquals("4123456-7", empleado("cvera").get("nroruc").getAsString());

        // Opening Mi Ficha again shows "7", so the screen reads the updated value.
        tocarItem(home, R.id.recyclerViewDrawerSettings, MI_FICHA);
        assertEquals("7", texto(home, R.id.digito));
    }

    @Test
    public void sinDigitoElRucNoSeActualiza() {
        HomeActivity home = abrirMiFicha("jperez");
        escribir(home, R.id.digito, "");
        click(home, R.id.btnActualizarRuc);
        esperarToast("No se puedo actualizar el RUC");
        // With no digit, the RUC in the login data keeps its old value.
        assertEquals("3456789-0", CredentialValues.getLoginData().getEmpleados().getNroruc());
    }

    @Test
    public void grabaLosContactosDeEmergencia() {
        HomeActivity home = abrirMiFicha("cvera");
        escribir(home, R.id.tvContacto1, "Rosa Ayala");
        escribir(home, R.id.tvContacto1Telefono, "0983 555 666");
        click(home, R.id.btnEmergencia);
        esperarToast("Contactos grabados");
        // The two fields land in the store as contactoemergencia and telefonocontactoemergencia.
        assertEquals("Rosa Ayala", empleado("cvera").get("contactoemergencia").getAsString());
        assertEquals("0983 555 666", empleado("cvera").get("telefonocontactoemergencia").getAsString());
    }

    @Test
    public void contactosIncompletosOTelefonoCortoNoSeGraban() {
        HomeActivity home = abrirMiFicha("jperez");
        // The first attempt has a name and a phone emptied and gets the toast. The second has a
        // four-character phone and gets an error on that field.
        escribir(home, R.id.tvContacto1, "");
        escribir(home, R.id.tvContacto2Telefono, "");
        click(home, R.id.btnEmergencia);
        esperarToast("Complete los datos del contacto");

        escribir(home, R.id.tvContacto2Telefono, "0971");
        click(home, R.id.btnEmergencia);
        assertEquals("Telefono no valido", ((EditText) home.findViewById(R.id.tvContacto2Telefono)).getError());
        // The store still holds the earlier contact, so neither attempt saved anything.
        assertEquals("Ana Benítez", empleado("jperez").get("contactoemergencia").getAsString());
    }

    @Test
    public void pideLosCambiosDeLaFichaPorCorreo() {
        HomeActivity home = abrirMiFicha("jperez");
        escribir(home, R.id.tvCalle1, "Avda. España");
        click(home, R.id.btnPerfilActualizar);
        esperarToast("Enviado con exito");
        // Each changed field appears in the mail as "label: value".
        esperarCorreo("Calle 1: Avda. España");
    }

    @Test
    public void sinNingunDatoNoEnviaElPedido() {
        HomeActivity home = abrirMiFicha("jperez");
        // checkRuc is clicked along with emptying each field in CAMPOS, and the toast shows the
        // request then has nothing to send.
        click(home, R.id.checkRuc);
        for (int campo : CAMPOS) {
            escribir(home, campo, "");
        }
        click(home, R.id.btnPerfilActualizar);
        esperarToast("Mensaje no enviado! Complete por lo menos un campo.");
    }

    @Test
    @Config(shadows = ShadowImagenDeArchivo.class)
    public void cambiaLaFotoDePerfil() throws Exception {
        // Storage and camera are granted up front, so the photo source dialog opens without a
        // permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        HomeActivity home = abrirMiFicha("jperez");
        click(home, R.id.layoutFoto);
        // The item at index 1 of the chooser starts an activity for result. Its intent is kept so
        // the reply below is matched to it.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent galeria = shadowOf(home).getNextStartedActivityForResult().intent;
        File foto = new File(RuntimeEnvironment.getApplication().getCacheDir(), "elegida.jpg");
        // placeholder.png from the store's directory is copied into the cache to act as the picked
        // photo.
        Files.copy(new File(servidor.getStore().getDirectorio(), "placeholder.png").toPath(), foto.toPath());
        // Answers the captured request with RESULT_OK and the file's Uri, as a gallery would.
        shadowOf(home).receiveResult(galeria, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(foto)));
        esperarToast("Foto actualizada correctamente");

        String nombre = CredentialValues.getLoginData().getEmpleadosapp().getImagen();
        // The new image name is "PROFILE_", then the login, then "_1.jpg".
        assertEquals("PROFILE_jperez_1.jpg", nombre);
        synchronized (servidor.getStore()) {
            // The store keeps images under "imagenes" as Base64. Decoding must give back the
            // picked file byte for byte.
            byte[] guardada = Base64.getDecoder().decode(servidor.getStore().objeto("imagenes").get(nombre).getAsString());
            assertArrayEquals(Files.readAllBytes(foto.toPath()), guardada);
        }
    }

    @Test
    public void eligeLasCoordenadasDeLaCasaEnElMapa() {
        ubicarEquipo(-25.2966, -57.6311);
        HomeActivity home = abrirMiFicha("jperez");
        click(home, R.id.ivMarcador);
        MapsActivity pantalla = abrirSiguiente(home, MapsActivity.class);
        GoogleMap mapa = mapaDe(pantalla);
        // With the device at -25.2966, -57.6311, the screen shows that latitude and puts its first
        // marker there.
        assertEquals("-25.2966", texto(pantalla, R.id.mapCoordenadas));
        assertEquals(-25.2966, mapa.getMarkers().get(0).getPosition().latitude, 0);

        View vista = pantalla.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        // An ACTION_UP one third across and one third down the map view moves the marker.
        vista.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, vista.getWidth() / 3f, vista.getHeight() / 3f, 0));
        LatLng punto = mapa.getMarkers().get(0).getPosition();
        // The tap is up and to the left of the starting position, so the new latitude is higher
        // and the new longitude is lower.
        assertTrue(punto.latitude > -25.2966 && punto.longitude < -57.6311);
        // tvLatLng is expected to show the first 15 characters of each value. For example,
        // "-25.12345678901234" becomes "-25.12345678901". Each value's text needs at least 15
        // characters, or substring throws.
        String coordenadas = String.valueOf(punto.latitude).substring(0, 15) + "," + String.valueOf(punto.longitude).substring(0, 15);
        click(pantalla, R.id.mapAceptar);
        // Aceptar closes the map screen.
        assertTrue(pantalla.isFinishing());

        // home only shows the new coordinates after it is paused and resumed and the main looper
        // is drained.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(home);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(home);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(coordenadas, texto(home, R.id.tvLatLng));
    }

    @Test
    public void elInicioGuardaLaUbicacionDelEquipo() {
        ubicarEquipo(-25.2867, -57.647);
        ingresar("jperez", "clave123");
        // Login copies the device's last GPS position into MiUbicacion.
        assertEquals(-25.2867, MiUbicacion.getLatitud(), 0);
        assertEquals(-57.647, MiUbicacion.getLongitud(), 0);
    }

    /**
     * Always logs in with the password "clave123".
     */
    private static HomeActivity abrirMiFicha(String usuario) {
        HomeActivity home = ingresar(usuario, "clave123");
        tocarItem(home, R.id.recyclerViewDrawerSettings, MI_FICHA);
        return home;
    }

    /** The device's GPS as Robolectric's shadows give it, with the location permission granted. */
    private static void ubicarEquipo(double latitud, double longitud) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager gps = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location ubicacion = new Location(LocationManager.GPS_PROVIDER);
        ubicacion.setLatitude(latitud);
        ubicacion.setLongitude(longitud);
        // The GPS provider is enabled and given a last known location, so code asking that
        // provider for its last position gets this one.
        shadowOf(gps).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(gps).setLastKnownLocation(LocationManager.GPS_PROVIDER, ubicacion);
    }

    /** The map the screen was handed, as a second caller of getMapAsync gets it. */
    static GoogleMap mapaDe(MapsActivity pantalla) {
        // A one-element array lets the anonymous callback hand the map back out.
        final GoogleMap[] mapa = new GoogleMap[1];
        ((SupportMapFragment) pantalla.getSupportFragmentManager().findFragmentById(R.id.map)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mapa[0] = googleMap;
            }
        });
        // Draining the main looper runs the posted callback. If it was not delivered, null is
        // returned.
        shadowOf(Looper.getMainLooper()).idle();
        return mapa[0];
    }

    private static JsonObject empleado(String login) {
        // Finds the "usuarios" record whose "empleados.login" matches, and returns its nested
        // "empleados" object.
        synchronized (servidor.getStore()) {
            return servidor.getStore().buscar("usuarios", "empleados.login", login).getAsJsonObject("empleados");
        }
    }
}
