package py.org.fundacionparaguaya.fupapptransacional;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.gson.JsonObject;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLStreamHandler;
import java.net.URLStreamHandlerFactory;
import java.security.Provider;
import java.security.Security;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import jakarta.mail.internet.MimeMessage;
import jakarta.mail.internet.MimeMultipart;

import okhttp3.HttpUrl;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.config.Config;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import standin.CorreoStandIn;
import standin.StandInServer;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base de las pruebas: el servidor sustituto en este equipo, la espera de los hilos de fondo y
 * el ingreso por la pantalla de login.
 */
public abstract class PruebaApp {

    protected static StandInServer servidor;
    /** Uno solo para todas las pruebas: la sesion de correo de la app guarda el puerto. */
    protected static CorreoStandIn correo;

    @BeforeClass
    public static void iniciarServidor() throws Exception {
        urlsComoEnAndroid();
        servidor = StandInServer.start(0);
        ConstantesRestApi.ROOT_URL = servidor.getBaseUrl();
        if (correo == null) {
            correo = CorreoStandIn.start();
            Config.SMTP_PORT = String.valueOf(correo.getPuerto());
        }
    }

    /**
     * En Android el HttpURLConnection es OkHttp, que normaliza la URL antes de conectar (un
     * espacio o un acento del camino van codificados); el de Java la manda tal cual. Se pone una
     * sola vez por proceso.
     */
    private static void urlsComoEnAndroid() throws IOException {
        final URL deJava = new URL("http://127.0.0.1/");
        try {
            URL.setURLStreamHandlerFactory(new URLStreamHandlerFactory() {
                @Override
                public URLStreamHandler createURLStreamHandler(String protocolo) {
                    return !protocolo.equals("http") ? null : new URLStreamHandler() {
                        @Override
                        protected URLConnection openConnection(URL url) throws IOException {
                            return new URL(deJava, HttpUrl.get(url.toString()).toString()).openConnection();
                        }
                    };
                }
            });
        } catch (Error yaPuesta) {
            // Otra clase de pruebas ya la puso.
        }
    }

    @AfterClass
    public static void detenerServidor() {
        servidor.stop();
    }

    @Before
    public void limpiarSesion() {
        Utilities.deleteLoginData();
        // Sin las diapositivas de bienvenida, salvo en la prueba que las mira.
        prefs().edit().clear().putBoolean("isFirstRun", false).commit();
    }

    protected static android.content.SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("HEROES", Context.MODE_PRIVATE);
    }

    /** Procesa el hilo principal hasta que se cumpla la condicion (o falla a los 20 s). */
    protected static void esperar(Callable<Boolean> condicion) {
        long fin = System.currentTimeMillis() + 20000;
        Exception ultimo = null;
        while (System.currentTimeMillis() < fin) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                if (condicion.call()) {
                    return;
                }
                ultimo = null;
            } catch (Exception e) {
                // La pantalla aun no tiene lo que se mira (una fila sin dibujar, un dialogo por abrir).
                ultimo = e;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        if (ultimo != null) {
            throw new AssertionError(ultimo);
        }
        fail("La condicion no se cumplio a tiempo");
    }

    protected static void esperarToast(final String texto) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return texto.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    /** Espera que se muestre un dialogo distinto del dado. */
    protected static void esperarOtroDialogo(final Dialog anterior) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog ultimo = ShadowDialog.getLatestDialog();
                return ultimo != anterior && ultimo instanceof MaterialDialog && ultimo.isShowing();
            }
        });
    }

    /** Espera que se muestre un dialogo con ese titulo y lo devuelve. */
    protected static MaterialDialog esperarDialogo(final String titulo) {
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

    /** El texto del ultimo dialogo. */
    protected static String contenido() {
        return ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString();
    }

    /** Espera que el servidor sustituto registre en su apilog una llamada a ese api, y la devuelve. */
    protected static JsonObject esperarLog(final String api) {
        final JsonObject[] log = new JsonObject[1];
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                synchronized (servidor.getStore()) {
                    log[0] = servidor.getStore().buscar("apilog", "api", api);
                }
                return log[0] != null;
            }
        });
        return log[0];
    }

    /**
     * Da el paso con el servidor de correo detenido, y despues lo levanta en el mismo puerto. Su
     * SSL no admite el proveedor Conscrypt que Robolectric ya instalo: arranca sin el.
     */
    protected static void sinCorreo(Runnable paso) throws Exception {
        int puerto = correo.getPuerto();
        correo.stop();
        try {
            paso.run();
        } finally {
            Provider conscrypt = Security.getProvider("Conscrypt");
            Security.removeProvider("Conscrypt");
            try {
                correo = CorreoStandIn.start(puerto);
            } finally {
                if (conscrypt != null) {
                    Security.insertProviderAt(conscrypt, 1);
                }
            }
        }
    }

    /** Espera el correo recibido que contiene ese texto y lo devuelve. */
    protected static MimeMessage esperarCorreo(final String contenido) {
        final MimeMessage[] hallado = new MimeMessage[1];
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                for (MimeMessage mensaje : correo.getMensajes()) {
                    if (cuerpo(mensaje).contains(contenido)) {
                        hallado[0] = mensaje;
                        return true;
                    }
                }
                return false;
            }
        });
        return hallado[0];
    }

    protected static String cuerpo(MimeMessage mensaje) throws Exception {
        return ((MimeMultipart) mensaje.getContent()).getBodyPart(0).getContent().toString();
    }

    protected static String texto(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String texto(View vista, int id) {
        return ((TextView) vista.findViewById(id)).getText().toString();
    }

    /** El error que marca el campo. */
    protected static String error(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getError().toString();
    }

    protected static void escribir(Activity activity, int id, String texto) {
        ((EditText) activity.findViewById(id)).setText(texto);
    }

    /** Toca el item de la lista en esa posicion. */
    protected static void tocarItem(Activity activity, int lista, int posicion) {
        RecyclerView rv = activity.findViewById(lista);
        rv.getChildAt(posicion).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Escribe en el campo de busqueda y pulsa Enter. */
    protected static void buscar(EditText busqueda, String texto) {
        busqueda.requestFocus();
        busqueda.setText(texto);
        busqueda.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        busqueda.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Elige una opcion del menu de la barra de herramientas. */
    protected static void opcionDeMenu(Activity activity, int id) {
        ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void click(Activity activity, int id) {
        click(activity.getWindow().getDecorView(), id);
    }

    protected static void click(View vista, int id) {
        vista.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Elige la opcion del ultimo menu emergente que se abrio. */
    protected static void elegirDelMenu(int opcion) {
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(opcion));
    }

    /** Elige una opcion del menu (buttonOptions) de una fila o tarjeta. */
    protected static void opcion(View fila, int item) {
        fila.findViewById(R.id.buttonOptions).performClick();
        elegirDelMenu(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Pulsa SIGUIENTE en el asistente de pasos (TextStepper). */
    protected static void siguiente(Activity asistente) {
        conTexto(asistente, "SIGUIENTE").performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Las opciones de un desplegable, como las muestra. */
    protected static String opciones(Activity activity, int id) {
        return opciones((Spinner) activity.findViewById(id));
    }

    protected static String opciones(Spinner spinner) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            r.add(spinner.getAdapter().getItem(i).toString());
        }
        return r.toString();
    }

    /** Abre la activity de la clase dada que la pantalla pidio abrir, como lo haria Android. */
    protected static <T extends Activity> T abrirSiguiente(final Activity desde, final Class<T> clase) {
        return controlarSiguiente(desde, clase).get();
    }

    /** Como abrirSiguiente, con el control del ciclo de vida de la activity abierta. */
    protected static <T extends Activity> ActivityController<T> controlarSiguiente(final Activity desde, final Class<T> clase) {
        final Intent[] intent = new Intent[1];
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Intent siguiente;
                while ((siguiente = shadowOf(desde).getNextStartedActivity()) != null) {
                    if (siguiente.getComponent() != null && siguiente.getComponent().getClassName().equals(clase.getName())) {
                        intent[0] = siguiente;
                        return true;
                    }
                }
                return false;
            }
        });
        ActivityController<T> pantalla = Robolectric.buildActivity(clase, intent[0]).setup();
        if (pantalla.get() instanceof HomeActivity) {
            esperarGooglePlay((HomeActivity) pantalla.get());
        }
        return pantalla;
    }

    /**
     * El inicio conecta Google Play services, que aqui no esta: su aviso de error llega de otro
     * hilo cuando llega. Se lo espera, para que no se abra despues sobre el dialogo que mira la prueba.
     */
    private static void esperarGooglePlay(final HomeActivity inicio) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return inicio.getSupportFragmentManager().findFragmentByTag("GooglePlayServicesErrorDialog") != null;
            }
        });
    }

    /** La fila de la lista en esa posicion, llevandola a la pantalla si hace falta. */
    protected static View fila(RecyclerView lista, int posicion) {
        lista.scrollToPosition(posicion);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return lista.findViewHolderForAdapterPosition(posicion).itemView;
    }

    /** El texto de la vista con ese id en cada tarjeta de la lista. */
    protected static List<String> textos(RecyclerView lista, int id) {
        List<String> r = new ArrayList<>();
        for (int i = 0; i < lista.getAdapter().getItemCount(); i++) {
            r.add(((TextView) fila(lista, i).findViewById(id)).getText().toString());
        }
        return r;
    }

    /** Espera que la columna de la lista muestre esos textos, en ese orden, y devuelve la lista. */
    protected static RecyclerView esperarTextos(final RecyclerView lista, final int id, final String... textos) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return textos(lista, id).equals(Arrays.asList(textos));
            }
        });
        return lista;
    }

    /** La fila de la lista que muestra ese texto en esa columna, cuando aparece. */
    protected static View fila(final RecyclerView lista, final int id, final String texto) {
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return textos(lista, id).contains(texto);
            }
        });
        return fila(lista, textos(lista, id).indexOf(texto));
    }

    /** La lista de la pantalla, una vez que tiene esa cantidad de filas. */
    protected static RecyclerView esperarFilas(Activity pantalla, int id, final int filas) {
        final RecyclerView lista = pantalla.findViewById(id);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lista.getAdapter() != null && lista.getAdapter().getItemCount() == filas;
            }
        });
        return lista;
    }

    /** Abre el visor de PDF que pidio la pantalla, una vez que muestra esa cantidad de paginas. */
    protected static PdfWiewActivity abrirPdf(Activity desde, final int paginas) {
        final PdfWiewActivity visor = abrirSiguiente(desde, PdfWiewActivity.class);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((LinearLayout) visor.findViewById(R.id.paginas)).getChildCount() == paginas;
            }
        });
        return visor;
    }

    /** Toca la tarjeta del inicio con ese titulo y devuelve la pantalla que abre. */
    protected static <T extends Activity> T abrirTarjeta(HomeActivity home, String titulo, Class<T> clase) {
        RecyclerView tarjetas = home.findViewById(R.id.rvListInicio);
        for (int i = 0; i < tarjetas.getAdapter().getItemCount(); i++) {
            View tarjeta = fila(tarjetas, i);
            if (((TextView) tarjeta.findViewById(R.id.tvTituloHome)).getText().toString().equals(titulo)) {
                tarjeta.findViewById(R.id.llContenidoHome).performClick();
                break;
            }
        }
        return abrirSiguiente(home, clase);
    }

    /**
     * Un dedo que baja 600 px desde arriba de la lista. Robolectric no dibuja cuadros, asi que el
     * fin de la animacion del circulo, que es cuando SwipeRefreshLayout avisa, se entrega a mano.
     */
    protected static void deslizarHaciaAbajo(SwipeRefreshLayout refresco) throws Exception {
        long t = SystemClock.uptimeMillis();
        refresco.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int y = 120; y <= 700; y += 20) {
            refresco.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        refresco.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, 700, 0));
        assertTrue(refresco.isRefreshing());
        Method finAnimacion = View.class.getDeclaredMethod("onAnimationEnd");
        finAnimacion.setAccessible(true);
        for (int i = 0; i < refresco.getChildCount(); i++) {
            if (refresco.getChildAt(i) instanceof ImageView) {
                finAnimacion.invoke(refresco.getChildAt(i));
            }
        }
    }

    /** Un telefono con una app de galeria, que la app ofrece al adjuntar imagenes. */
    protected static void instalarGaleria() {
        // FileProvider guarda en un campo estatico las carpetas de la primera prueba que lo usa;
        // cada prueba tiene otras.
        ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<>());
        ResolveInfo galeria = new ResolveInfo();
        galeria.activityInfo = new ActivityInfo();
        galeria.activityInfo.packageName = "com.example.galeria";
        galeria.activityInfo.name = "com.example.galeria.Galeria";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_PICK).setType("image/*"), galeria);
    }

    /** Responde al selector de imagenes que abrio la pantalla con tantas fotos de la galeria. */
    protected static void entregarFotos(Activity activity, int cantidad) throws IOException {
        ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
        ClipData fotos = null;
        for (int i = 0; i < cantidad; i++) {
            File foto = new File(activity.getCacheDir(), "galeria-" + System.nanoTime() + ".jpg");
            escribirFoto(new FileOutputStream(foto));
            ClipData.Item item = new ClipData.Item(Uri.fromFile(foto));
            if (fotos == null) {
                fotos = new ClipData("fotos", new String[]{"image/jpeg"}, item);
            } else {
                fotos.addItem(item);
            }
        }
        Intent respuesta = new Intent();
        respuesta.setClipData(fotos);
        shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK, respuesta);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Responde al selector de imagenes como la camara: escribe la foto donde se le pidio. */
    protected static void tomarFoto(Activity activity) throws IOException {
        ShadowActivity.IntentForResult pedido = shadowOf(activity).getNextStartedActivityForResult();
        Intent camara = (Intent) pedido.intent.getParcelableArrayExtra(Intent.EXTRA_INITIAL_INTENTS)[0];
        escribirFoto(activity.getContentResolver().openOutputStream((Uri) camara.getParcelableExtra(MediaStore.EXTRA_OUTPUT)));
        shadowOf(activity).receiveResult(pedido.intent, Activity.RESULT_OK, null);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void escribirFoto(OutputStream salida) throws IOException {
        Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, salida);
        salida.close();
    }

    /** La vista visible de la pantalla que muestra ese texto (o null); p. ej. un boton por su nombre. */
    protected static View conTexto(Activity activity, String texto) {
        ArrayList<View> vistas = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(vistas, texto, View.FIND_VIEWS_WITH_TEXT);
        return vistas.isEmpty() ? null : vistas.get(0);
    }

    /** Baja los catalogos locales (barrios, localidades, productos, fondos…) desde Sincronizar del menu. */
    protected static void descargarCatalogos(final HomeActivity home, int sincronizar) {
        tocarItem(home, R.id.recyclerViewDrawer1, sincronizar);
        click(home, R.id.sync_descargar);
        click(home, R.id.btnSync);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return new DatabaseHelper(home).sizeTable("fondo") == 2;
            }
        });
    }

    protected static ActivityController<LoginActivity> abrirLogin() {
        return Robolectric.buildActivity(LoginActivity.class).setup();
    }

    /** Escribe el usuario y la clave en el login y toca Acceder. */
    protected static LoginActivity acceder(LoginActivity login, String usuario, String clave) {
        escribir(login, R.id.loginUsuario, usuario);
        escribir(login, R.id.loginPwd, clave);
        click(login, R.id.loginAcceder);
        return login;
    }

    /** Ingresa con un usuario de varios perfiles, elige el de esa posicion y devuelve el inicio. */
    protected static HomeActivity ingresarConPerfil(String usuario, String clave, int perfil) {
        LoginActivity login = acceder(abrirLogin().get(), usuario, clave);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog
                        && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null;
            }
        });
        elegir((MaterialDialog) ShadowDialog.getLatestDialog(), perfil);
        return abrirSiguiente(login, HomeActivity.class);
    }

    /** Elige la opcion de esa posicion en la lista desplegable del campo. */
    protected static void elegir(Activity activity, int id, int posicion) {
        elegir((AutoCompleteTextView) activity.findViewById(id), posicion);
    }

    /** Elige la opcion de esa posicion en la lista desplegable del campo (p. ej. en un dialogo). */
    protected static void elegir(AutoCompleteTextView campo, int posicion) {
        campo.showDropDown();
        ListView lista = ((ListPopupWindow) ReflectionHelpers.getField(campo, "mPopup")).getListView();
        lista.performItemClick(lista.getAdapter().getView(posicion, null, lista), posicion, posicion);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void elegir(MaterialDialog lista, int posicion) {
        lista.setSelectedIndex(posicion);
        lista.getActionButton(DialogAction.POSITIVE).performClick();
    }

    /** Intenta ingresar y espera que el boton quede en su estado de error. */
    protected static void ingresoRechazado(String usuario, String clave) {
        final LoginActivity login = acceder(abrirLogin().get(), usuario, clave);
        esperar(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((ActionProcessButton) login.findViewById(R.id.loginAcceder)).getProgress() == -1;
            }
        });
    }

    /** Ingresa con un usuario de un solo perfil y devuelve el inicio. */
    protected static HomeActivity ingresar(String usuario, String clave) {
        LoginActivity login = acceder(abrirLogin().get(), usuario, clave);
        HomeActivity home = abrirSiguiente(login, HomeActivity.class);
        assertTrue(!CredentialValues.getAccessTokenString().equals("error"));
        return home;
    }

    /** Escribe la clave nueva y su repeticion en el dialogo de cambio de clave y acepta. */
    protected static void confirmarClaves(MaterialDialog cambio, String clave, String repetida) {
        ((EditText) cambio.findViewById(R.id.PwdUno)).setText(clave);
        ((EditText) cambio.findViewById(R.id.PwdDos)).setText(repetida);
        cambio.getActionButton(DialogAction.POSITIVE).performClick();
    }
}
