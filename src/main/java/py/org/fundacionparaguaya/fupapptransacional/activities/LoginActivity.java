/*
 * Drives the login screen: it restores a remembered username, offers fingerprint sign-in, blocks
 * outdated app versions and signs the user in against the REST service. A password sign-in and a
 * fingerprint sign-in both go through logueo, which calls the service on a worker thread. On
 * success the chain continues into getPerfiles, then getuserInfo, then profile selection, and each
 * step posts its UI work back with runOnUiThread. Two preference files are shared across the
 * steps: "HEROES" holds the remembered username, the last user and password and the first-run
 * flag, and MY_PREFS_NAME holds the token and the chosen profile. The fingerprint helper callbacks
 * set flags that onPause, onResume and the login retry path read later.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.dd.processbutton.iml.ActionProcessButton;
import com.google.firebase.iid.FirebaseInstanceId;
import com.multidots.fingerprintauth.FingerPrintAuthCallback;
import com.multidots.fingerprintauth.FingerPrintAuthHelper;
import com.scottyab.showhidepasswordedittext.ShowHidePasswordEditText;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.ThreadLoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadosapp;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Token;
import py.org.fundacionparaguaya.fupapptransacional.pojo.IntroItem;
import py.org.fundacionparaguaya.fupapptransacional.utilities.ExceptionHandler;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class LoginActivity extends AppCompatActivity implements FingerPrintAuthCallback {


    /**
     * Window in milliseconds for the double-press-to-exit check in onBackPressed.
     */
    private static final int INTERVALO = 2000 ; //2 seg
    /**
     * Time of the last back press that showed the exit toast; it starts at 0, so the first press
     * never exits.
     */
    private long tiempoPrimerClick;
    /**
     * Fingerprint prompt built by fingerprint(); login failure and getPerfiles dismiss it when it
     * is showing.
     */
    MaterialDialog dialogPrint;
    /**
     * Set by onAuthSuccess and consumed by the failure branch of logueo, so a fingerprint login
     * gets exactly one retry with the "temporal" password.
     */
    boolean fingerSuccess = false;
    /**
     * Cleared by the helper callbacks for missing hardware, no enrolled fingerprints or an API
     * level below Marshmallow; checkVersion only shows the prompt while it is still true.
     */
    boolean fingerPrintAvailability = true;
    /**
     * huellaIniciada records that checkVersion started fingerprint listening; huellaPausada
     * records that onPause stopped it, so onResume restarts listening only in that case.
     */
    private boolean huellaIniciada = false;
    private boolean huellaPausada = false;
    private FingerPrintAuthHelper mFingerPrintAuthHelper;
    private Toolbar mToolbar;
    MaterialDialog dialogVersion;
    private SwitchCompat SwRecordad;

    TextView tvuser;

    ActionProcessButton btnSignIn;

    ShowHidePasswordEditText tvpass;

    EditText pass1,pass2;

    TextView textHuella;
    ImageView imgHuella;

    /**
     * Name of the second preference file, which holds the access token and the selected profile,
     * apart from the "HEROES" file.
     */
    public static final String MY_PREFS_NAME = "heroes_user";

    /**
     * Builds the screen and prefills the remembered username, starts the intro on first run,
     * requests permissions, then runs the version check. The version check in turn decides whether
     * fingerprint login starts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //capturar el error desde dónde se generó
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.activity_login);

        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(false);

        SwRecordad = findViewById(R.id.loginRecordar);

        tvuser = findViewById(R.id.loginUsuario);
        tvpass = findViewById(R.id.loginPwd);

        btnSignIn = findViewById(R.id.loginAcceder);
        btnSignIn.setMode(ActionProcessButton.Mode.ENDLESS);
        btnSignIn.setProgress(0);

        // The return value is discarded; this call only touches the shared login data before the
        // device id is stored on it.
        CredentialValues.getLoginData();

        // The Firebase instance token becomes the device id that getuserInfo later registers for
        // the employee.
        LoginData.setIddevice(FirebaseInstanceId.getInstance().getToken());

        // "no" is the sentinel that UsuarioGuardado returns when nothing is remembered, and that
        // borrarUsuario writes.
        String usuario = UsuarioGuardado();
        // The helper only exists on API 23 and up, so every later use of mFingerPrintAuthHelper
        // sits behind the same version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //init on create
            mFingerPrintAuthHelper = FingerPrintAuthHelper.getHelper(this, this);
        }

        // The switch is set before its listener is attached below, so restoring its state here
        // neither shows the snackbar nor rewrites the saved name.
        if (usuario.equals("no")) {
            SwRecordad.setChecked(false);

        } else {
            SwRecordad.setChecked(true);
            ShowHidePasswordEditText pass = (ShowHidePasswordEditText) findViewById(R.id.loginPwd);
            pass.requestFocus(); //pasamos el foco al campo
            tvuser.setText(usuario);
        }

        // Missing key defaults to true, so a fresh install always shows the intro; this code only
        // reads the flag.
        boolean isFirstRun = Boolean.valueOf(getSharedPreferences("HEROES", MODE_PRIVATE).getBoolean("isFirstRun",
                true));

        if(isFirstRun) {
            // The intro slides go into a static list on IntroActivity, which must be filled before
            // that activity starts.
            IntroActivity.list= new ArrayList<IntroItem>();
            IntroActivity.list.add(new IntroItem("Autogestiones",getResources().getString(R.string.slide3),
                            R.drawable.network,
                            R.color.colorPrimary,
                            R.color.colorAccent));
            IntroActivity.list.add(new IntroItem("Beneficios del Club de Clientes",
                            getResources().getString(R.string.slide1),
                            R.drawable.deal,
                            R.color.colorPrimary,
                            R.color.colorAccent));
            IntroActivity.list.add(new IntroItem("Funciones de Cine",getResources().getString(R.string.slide2),
                            R.drawable.palomitas,
                            R.color.colorPrimary,
                            R.color.colorAccent));

            Intent intro = new Intent(this, IntroActivity.class);
            startActivity(intro);
        }


        // Toggling on saves whatever is currently typed as the username; toggling off replaces it
        // with the "no" sentinel. Both cases show the same snackbar text.
        SwRecordad.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.guardarUsuario), Snackbar.LENGTH_SHORT).show();
                    recordarUsuario(tvuser.getText().toString().trim());
                } else {
                    Snackbar.make(findViewById(android.R.id.content), getResources().getString(R.string.guardarUsuario), Snackbar.LENGTH_SHORT).show();
                    borrarUsuario();
                }
            }

        });

        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_NETWORK_STATE,
                Manifest.permission.CAMERA,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.WRITE_CONTACTS
        };

        // Request code 1 is passed, but this activity does not override the permission result
        // callback, so the outcome is not handled here.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, 1);
        }

        // Runs last in onCreate because it may disable the input fields and needs the fingerprint
        // helper created above.
        checkVersion();

        btnSignIn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The password is passed untrimmed, while logueo trims only the username.
                logueo(v,tvuser.getText().toString(),tvpass.getText().toString());

            }
        });
    }

    /**
     * Returns true below API 23, or when context or permissions is null, because runtime checks
     * only apply from Marshmallow. Otherwise it stops at the first permission not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission: permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission)
                        != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Either locks the screen behind an update dialog or enables the fields and possibly starts
     * fingerprint login.
     */
    public void checkVersion() {

        UtilLogger.info("Verificando la version de la App.. ");

        // An outdated version disables and unfocuses both fields, and shows a dialog that cannot
        // be cancelled or auto-dismissed, so accepting is the only way out.
        if(Utilities.updateAvailable(getApplicationContext())) {
            tvuser.setFocusable(false);
            tvpass.setFocusable(false);

            tvuser.setEnabled(false);
            tvpass.setEnabled(false);

            runOnUiThread(new Runnable() {
                @Override
                public void run() {


                dialogVersion = new MaterialDialog.Builder(LoginActivity.this)
                        .title(getResources().getString(R.string.version_antigua))
                        .content("Favor, actualice la aplicación")
                        .titleColor(getResources().getColor(R.color.colorPrimary))
                        .icon(getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                        .autoDismiss(false)
                        .cancelable(false)
                        .positiveText(getResources().getString(R.string.aceptar))
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // Opens the app's store listing and closes the login screen.
                                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=py.org.fundacionparaguaya.fupapptransacional"));
                                startActivity(intent);
                                finish();
                            }
                        }).show();
                    }
            });
        }else{
            tvuser.setFocusable(true);
            tvpass.setFocusable(true);

            tvuser.setEnabled(true);
            tvpass.setEnabled(true);

            //Se inicializa la autenticación por huella dactilar
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Fingerprint listening starts only when a password was saved by an earlier login
                // and that password is not the temporary one. For example, after a fallback login
                // with "temporal" the stored value is "temporal", so the next launch skips
                // fingerprint login.
                if(!getSharedPreferences("HEROES", MODE_PRIVATE).getString("user-pass","").equals("") && !getSharedPreferences("HEROES", MODE_PRIVATE).getString("user-pass","").equalsIgnoreCase("TEMPORAL")) {
                mFingerPrintAuthHelper.startAuth();
                huellaIniciada = true;
                    // The flag may already be false if a helper callback reported missing hardware
                    // or no enrolled fingerprints; in that case listening starts without showing
                    // the prompt.
                    if (fingerPrintAvailability) {
                       fingerprint();
                    }

                }
            }

        }

    }

    /**
     * Restarts fingerprint listening only when onPause stopped an active session, so a screen that
     * never started it stays idle.
     */
    @Override
    protected void onResume() {
        super.onResume();
        System.out.println("ONRESUME");
        if (huellaPausada && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            huellaPausada = false;
            mFingerPrintAuthHelper.startAuth();
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            mFingerPrintAuthHelper.stopAuth();
            // Remembers whether listening was active, so onResume can restore it.
            huellaPausada = huellaIniciada;
        }

    }


        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
            //Menu con la informacion de ayuda
            getMenuInflater().inflate(R.menu.menu_main, menu);
            return true;
        }

        /**
         * Both handled items fall through to the superclass result after acting.
         */
        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
            // Handle item selection
            switch (item.getItemId()) {
                case R.id.mabout:

                    // About dialog with the custom layout; OK simply closes it.
                    MaterialDialog dialog = new MaterialDialog.Builder(this)

                            .icon(getResources().getDrawable(R.drawable.fupa))
                            .customView(R.layout.layout_acercade, true)
                            .positiveText("OK")
                            .show();
                    break;
                case R.id.mshare:
                    Share.shareRedeSociales(this,getResources().getString(R.string.url_share),getResources().getString(R.string.title_share));
                    break;
            }

            return super.onOptionsItemSelected(item);
        }


        /**
         * Signs in with mail and pwd on a worker thread. On success it hands off to cambiarPass
         * for the temporary password, or to getPerfiles otherwise. On failure after a fingerprint
         * match it retries once with "temporal".
         */
        private void logueo(final View v, final String mail, String pwd){

            // When either field is empty nothing is stored and no request is made.
            if (checkValidation()) {
                LoginData.setMd5(pwd);
                // Password and user are saved synchronously before the request, whatever its
                // outcome. onAuthSuccess reads them back to fill the fields, and checkVersion uses
                // the password to decide on fingerprint login.
                getSharedPreferences("HEROES", MODE_PRIVATE).edit().putString("user-pass",pwd).commit();
                getSharedPreferences("HEROES", MODE_PRIVATE).edit().putString("user",mail).commit();
                // Progress 1 starts the button's endless animation; 100 marks success and -1 marks
                // an error.
                btnSignIn.setProgress(1);

                if(Utilities.isNetworkConnected(getApplicationContext())){
                    Utilities.recordarFecha(this);

                    if(SwRecordad.isChecked()){
                        recordarUsuario(mail.trim());
                    }

                    // The network call must run off the UI thread; every view change inside goes
                    // back through runOnUiThread.
                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {


                            try {

                            LoginManager service = new LoginManager();
                            Empleados emp = new Empleados();
                            emp.setLogin(mail.trim());
                            final String pwdData = pwd;
                            // The same plain value is sent as both password fields of the request.
                            emp.setPasswdweb(pwdData);
                            emp.setPassmd5(pwdData);

                            final Respuesta respuesta = service.login(emp);

                            // Any state other than "OK" counts as a failed login.
                            if(respuesta.getEstado().equals("OK")){

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                   // On success the response data is expected to be a Token; it is
                                   // set as the access token and its string form is stored under
                                   // "token" in the second preference file.
                                   Token token = (Token) respuesta.getDatos();

                                    try {

                                        CredentialValues.setAccessToken(token);
                                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                                        editor.putString("token", CredentialValues.getAccessTokenString());
                                        editor.apply();

                                        btnSignIn.setProgress(100);

                                        // Checks the password field rather than pwd, in any letter
                                        // case. Typing "Temporal" opens the password-change dialog
                                        // instead of continuing to the profiles.
                                        if(tvpass.getText().toString().toUpperCase().equals("TEMPORAL")){
                                            cambiarPass(v);
                                        }else{
                                            //Llamado al menu
                                            getPerfiles(v);

                                        }

                                    } catch (Exception e) {

                                        e.printStackTrace();
                                    }
                                }
                            });

                            }else{

                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        // fingerSuccess is cleared before the recursive call, so
                                        // if the "temporal" attempt also fails the next pass takes
                                        // the error branch and the retry cannot loop.
                                        if(fingerSuccess){ //Se loguea con el usuario temporal

                                            fingerSuccess = false;
                                            logueo(v,tvuser.getText().toString(),"temporal");

                                        }else {
                                            btnSignIn.setProgress(-1);

                                            if(dialogPrint!=null){
                                                if(dialogPrint.isShowing()) {
                                                dialogPrint.dismiss();
                                                }
                                            }
                                        }
                                    }
                                });

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        }

                    });

                    thread.start();


                    }else{
                        // Without a network connection the button goes straight to the error state
                        // and no request is sent.
                        btnSignIn.setProgress(-1);
                    }
            }

        }




    /**
     * Second step after a successful login: closes the fingerprint prompt and asks the service for
     * the profiles. On "OK" it continues in getuserInfo and starts the "notif" task; otherwise the
     * button shows the error state.
     */
    public void getPerfiles(final View v) {

        if(dialogPrint != null) {
            if (dialogPrint.isShowing()) {
                dialogPrint.dismiss();
            }
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {


                try {

                    LoginManager service = new LoginManager();
                    Respuesta respuesta = service.getPerfiles();

                    if(respuesta.getEstado().equals("OK")){



                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                getuserInfo(v);

                                // The "notif" task gets an empty Empleados and an empty profile
                                // id, and runs next to getuserInfo, without waiting for it.
                                new ThreadLoginManager(LoginActivity.this,"notif",new Empleados(),"",v).execute();

                            }
                        });

                    }else {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                btnSignIn.setProgress(-1);

                            }
                        });
                    }


                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

        });

        thread.start();



    }

    /**
     * Third step: fetches the user info, registers this device for the employee, then picks the
     * current profile. Any non-"OK" state ends in the error state on the button.
     */
    public void getuserInfo(final View v) {

        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    LoginManager service = new LoginManager();
                    Respuesta respuesta = service.getUserInfo();

                    if (respuesta.getEstado().equals("OK")) {

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The device record pairs the id saved in onCreate with the
                                // employee id from the login data, and is sent by the "device"
                                // task.
                                Empleadosapp empleadosapp = new Empleadosapp();
                                CredentialValues.getLoginData();
                                empleadosapp.setIddevice(LoginData.getIddevice());
                                empleadosapp.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                                new ThreadLoginManager(LoginActivity.this,empleadosapp,"device").execute();

                                if (!CredentialValues.getLoginData().getPerfiles().isEmpty()) {

                                    // With exactly one profile it is chosen without asking. Its
                                    // string is split by Utilities.obtenerIdPerfil into part 0,
                                    // parsed as the integer id, and part 1, used as the name; that
                                    // result is stored under "perfil".
                                    if (CredentialValues.getLoginData().getPerfiles().size() == 1) {

                                        Perfilesempleado perfil = new Perfilesempleado( Integer.valueOf(Utilities.obtenerIdPerfil(CredentialValues.getLoginData().getPerfiles().get(0).toString(), 0)), Utilities.obtenerIdPerfil(CredentialValues.getLoginData().getPerfiles().get(0).toString(), 1));
                                        // The current profile is set to the list element itself,
                                        // while the object built above is only used for the stored
                                        // string.
                                        CredentialValues.getLoginData().setPerfilactual(CredentialValues.getLoginData().getPerfiles().get(0));
                                        SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                                        editor.putString("perfil", perfil.toString());
                                        editor.apply();
                                        // The "menues" task receives the current profile's id as a
                                        // string, along with the view that triggered the login.
                                        new ThreadLoginManager(LoginActivity.this, "menues", new Empleados(), String.valueOf(CredentialValues.getLoginData().getPerfilactual().getIdperfil()), v).execute();

                                    } else {

                                        // With several profiles a single-choice list is shown with
                                        // the first item preselected and cancelling disabled. The
                                        // selection handler below sets the profile, stores it and
                                        // starts the "menues" task.
                                        new MaterialDialog.Builder(LoginActivity.this)
                                                .cancelable(false)
                                                .title("Seleccione el Perfil")
                                                .cancelable(false)
                                                .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                                .items(CredentialValues.getLoginData().getPerfiles())
                                                .itemsCallbackSingleChoice(0,new MaterialDialog.ListCallbackSingleChoice() {
                                                            @Override
                                                            public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                                // Same split as the single-profile case, but applied
                                                                // to the text of the chosen row.
                                                                Perfilesempleado perfil = new Perfilesempleado( Integer.valueOf(Utilities.obtenerIdPerfil(text.toString(), 0)), Utilities.obtenerIdPerfil(text.toString(), 1));
                                                                CredentialValues.getLoginData().setPerfilactual(perfil);
                                                                SharedPreferences.Editor editor = getSharedPreferences(MY_PREFS_NAME, MODE_PRIVATE).edit();
                                                                editor.putString("perfil", perfil.toString());
                                                                editor.apply();
                                                                new ThreadLoginManager(LoginActivity.this, "menues", new Empleados(),
                                                                        Utilities.obtenerIdPerfil(text.toString(), 0),
                                                                        itemView).execute();

                                                                // Returning true accepts the chosen row.
                                                                return true;
                                                            }
                                                        }).

                                                        positiveText("Aceptar").

                                                        negativeText("Cancelar").

                                                        show();

                                    }

                                } else {

                                    // With no profiles a placeholder profile with id 0 is set and
                                    // the user goes straight to HomeActivity, skipping the
                                    // "menues" task.
                                    Perfilesempleado perfil = new Perfilesempleado( 0, "SIN PERFIL");
                                    CredentialValues.getLoginData().setPerfilactual(perfil);
                                    Intent home = new Intent(LoginActivity.this, HomeActivity.class);
                                    startActivity(home);
                                    finish();
                                }



                            }


                        });

                    }else{

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            btnSignIn.setProgress(-1);
                        }
                    });

                    }

                } catch (Exception e) {
                e.printStackTrace();
                }

            }

        });

        thread.start();

    }

        //Valida que ambas contraseñas estén cargadas y coincidan

        private boolean validarPass(EditText pass1, EditText pass2) {
            // Checks the two new-password fields. Both must be non-blank after trimming, the first
            // must pass the 8-character minimum, and they must match exactly without trimming. It
            // runs on the worker thread of cambiarPass, which is why its toasts are posted to the
            // UI thread.
            boolean result = false;
            //Aplicamos validación con Validation.Class
            if(pass1.getText().toString().trim().length() > 0 && pass2.getText().toString().trim().length() > 0 ){

                // Returns false straight away when the minimum-length check fails; no toast is
                // shown here.
                if (!Validation.minLenght(pass1,8,getApplicationContext())) {
                    return result;
                }

                if (pass1.getText().toString().equals(pass2.getText().toString())){
                    result = true;
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                                Toast.makeText(LoginActivity.this,"Las contraseñas no coinciden",Toast.LENGTH_SHORT).show();


                        }
                    });

                }
            }else{
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                    Toast.makeText(LoginActivity.this,"Todos los campos requeridos",Toast.LENGTH_SHORT).show();


                    }
                });

            }

            return result;
        }

        /*Metodo para el control via fingerprint*/

        @RequiresApi(api = Build.VERSION_CODES.M)
        private void fingerprint() {

            // Builds the fingerprint prompt and binds imgHuella and textHuella from its layout.
            // onAuthSuccess and onAuthFailed write to these views, so this must run before those
            // callbacks fire.
            dialogPrint = new MaterialDialog.Builder(LoginActivity.this)
                    .title("Ingresar con huella digital")
                    .customView(R.layout.layout_fingerprint, true)
                    .titleColor(getResources().getColor(R.color.colorAccent))
                    .negativeText(getResources().getString(R.string.cancelar))
                    .build();
            final View view = dialogPrint.getCustomView();

            imgHuella = (ImageView) view.findViewById(R.id.imgHuella);
            textHuella = (TextView) view.findViewById(R.id.textHuella);

            // The prompt is not shown when the last signed-in user was stored as "temporal" in any
            // letter case, but the views above are still bound.
            if(!getSharedPreferences("HEROES", MODE_PRIVATE).getString("user","").equalsIgnoreCase("temporal")) {

                if (!dialogPrint.isShowing()) {
                    dialogPrint.show();

                }
            }


        }

    /**
     * Shows the change-password dialog when there is a network connection and does nothing
     * otherwise. Accepting validates, sends the new password, and on success restarts the login
     * screen so the user signs in again.
     */
    private void cambiarPass(final View view){


        if(Utilities.isNetworkConnected(getApplicationContext())) {
            // autoDismiss is off, so the dialog stays open when validation fails and the user can
            // correct the fields; it is closed explicitly after the request or by the negative
            // button.
            MaterialDialog cambioPass = new MaterialDialog.Builder(LoginActivity.this)
                    .title("Cambiar contraseña")
                    .customView(R.layout.layout_cambiar_password, true)
                    .titleColor(view.getContext().getResources().getColor(R.color.colorAccent))
                    .positiveText(view.getContext().getResources().getString(R.string.aceptar))
                    .negativeText(view.getContext().getResources().getString(R.string.cancelar))
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog materialDialog, @NonNull DialogAction dialogAction) {


                            Thread thread = new Thread(new Runnable() {
                                @Override
                                public void run() {


                                    try {

                                        // pass1 and pass2 are fields bound below after the dialog
                                        // is built; this callback depends on that binding having
                                        // happened before show.
                                        if(validarPass(pass1,pass2)){
                                            LoginManager service = new LoginManager();
                                            // The second field's text is sent; after validation it
                                            // equals the first.
                                            final Respuesta respuesta = service.updatePassword(pass2.getText().toString());
                                            materialDialog.dismiss();
                                            if(respuesta.getEstado().equals("OK")){

                                                // Replaces the stored password with the new one, so
                                                // a later fingerprint login fills in the updated
                                                // value.
                                                getSharedPreferences("HEROES", MODE_PRIVATE).edit().putString("user-pass",pass1.getText().toString()).commit();

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // Titled with the response data; its only button
                                                        // restarts LoginActivity and finishes this one,
                                                        // forcing a fresh login.
                                                        new MaterialDialog.Builder(LoginActivity.this)

                                                                .icon(getResources().getDrawable(R.drawable.attention_48))
                                                                .title(respuesta.getDatos().toString())
                                                                .titleColor(getResources().getColor(R.color.primary_text))
                                                                .content("Favor vuelva a ingresar con la nueva contraseña")
                                                                .cancelable(false)
                                                                .autoDismiss(false)
                                                                .onPositive(new MaterialDialog.SingleButtonCallback() {
                                                                    @Override
                                                                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                                                                        Intent intent =new Intent(LoginActivity.this,LoginActivity.class);
                                                                        startActivity(intent);
                                                                        finish();
                                                                    }
                                                                })
                                                                .positiveText(R.string.aceptar)
                                                                .show();

                                                    }
                                                });

                                            }else{
                                                //Se envia e-mail de que no va bien el cambio de password
                                                SendMail mail = new SendMail("App Heroes - Error","El usuario " + tvuser.getText().toString() + " no ha podido cambiar su contraseña \n Error: \n" + respuesta.getError(),"sender@mail.example", "support@mail.example");
                                                // On a failed change a notification mail with the
                                                // username and service error is sent before the
                                                // error dialog appears.
                                                mail.execute();

                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {

                                                        // content is set twice; the builder keeps the later
                                                        // value, so the dialog shows the service error text.
                                                        new MaterialDialog.Builder(LoginActivity.this)
                                                                .title(getResources().getString(R.string.error))
                                                                .content(getResources().getString(R.string.mastarde))
                                                                .titleColor(getResources().getColor(R.color.colorPrimary))
                                                                .icon(getResources().getDrawable(R.drawable.cancel_48))
                                                                .content(respuesta.getError())
                                                                .positiveText(R.string.aceptar)
                                                                .show();
                                                    }
                                                });
                                            }

                                        }



                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });

                            thread.start();

                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .build();

            // The custom view exists once the dialog is built, so the fields can be bound here,
            // ahead of show.
            View vista = cambioPass.getCustomView();
            pass1 = (EditText) vista.findViewById(R.id.PwdUno);
            pass2 = (EditText) vista.findViewById(R.id.PwdDos);

            cambioPass.show();


        }


    }



    /**
     * Returns the remembered username, or "no" when none is saved or it was cleared.
     */
    private String UsuarioGuardado() {
            return getSharedPreferences("HEROES", MODE_PRIVATE).getString("username", "no");
        }

        /**
         * commit writes synchronously, so the value is there for the next launch even if the
         * screen closes right after.
         */
        public void recordarUsuario(String user) {
            SharedPreferences.Editor editor = getSharedPreferences("HEROES", MODE_PRIVATE).edit();
            editor.putString("username", user);
            editor.commit();
        }

        /**
         * Writes the "no" sentinel instead of removing the key, matching the check in onCreate.
         */
        public void borrarUsuario() {
            SharedPreferences.Editor editor = getSharedPreferences("HEROES", MODE_PRIVATE).edit();
            editor.putString("username", "no");
            editor.commit();
        }



        /**
         * Both fields are always checked, even when the first is empty, so each gets its own
         * validation pass.
         */
        private boolean checkValidation() {

            boolean ret = true;

            EditText mail = (EditText) findViewById(R.id.loginUsuario);
            if (!Validation.hasText(mail)) ret = false;


            ShowHidePasswordEditText pass = (ShowHidePasswordEditText) findViewById(R.id.loginPwd);
            if (!Validation.hasText(pass)) ret = false;

            return ret;
        }

        /**
         * Access request flow: with a network connection and a username typed, it asks the service
         * whether that user is already enabled. An enabled user is told to log in with the web
         * credentials; otherwise a request mail is sent.
         */
        public void irRecuperar(View v){

            if(Utilities.isNetworkConnected(getApplicationContext())) {

                if (Validation.hasText((EditText)findViewById(R.id.loginUsuario))) {

                    // Spinner shown while the check runs; the worker dismisses it as soon as the
                    // response arrives, before any branch.
                    final AlertDialog dialog = new SpotsDialog.Builder()
                            .setContext(this)
                            .setTheme(R.style.spots)
                            .setMessage(R.string.aguarde)
                            .build();

                    dialog.show();

                    Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                LoginManager service = new LoginManager();


                                final Respuesta respuesta = service.getUserHabilitado(tvuser.getText().toString());
                                dialog.dismiss();

                                if(respuesta.getEstado().equals("OK")){

                                    // For an "OK" response the data is read as a Boolean telling
                                    // whether the user is already enabled.
                                    if((Boolean) respuesta.getDatos()){
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                new MaterialDialog.Builder(LoginActivity.this)

                                                        .icon(getResources().getDrawable(R.drawable.attention_48))
                                                        .title("Ud. ya tiene acceso!")
                                                        .titleColor(getResources().getColor(R.color.primary_text))
                                                        .content("Favor ingrese con sus credenciales del sistema web o contacte con el Dpto de TI.")
                                                        .positiveText(R.string.aceptar)
                                                        .show();

                                            }
                                        });

                                    }else{
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // The request mail and the confirmation toast are
                                                // both started from the UI thread.
                                                SendMail mail = new SendMail("Solicitud de usuario para FupApp Colaboradores","El usuario " + tvuser.getText().toString() + " esta solicitando acceso a la aplicacion de Colaboradores","sender@mail.example", "support@mail.example");
                                                mail.execute();
                                                Utilities.sendToast(getApplicationContext(),"Solicitud enviada. En breve nos comunicaremos con UD." ,"info");
                                            }
                                        });

                                    }

                                }else {

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {

                                            new MaterialDialog.Builder(LoginActivity.this)
                                                    .title(getResources().getString(R.string.error))
                                                    .content(getResources().getString(R.string.mastarde))
                                                    .titleColor(getResources().getColor(R.color.colorPrimary))
                                                    .icon(getResources().getDrawable(R.drawable.cancel_48))
                                                    .content(respuesta.getError())
                                                    .positiveText(R.string.aceptar)
                                                    .show();

                                        }
                                    });

                                }

                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });

                    thread.start();


                }
            }
        }


    /**
     * Exits only when the second press comes within INTERVALO of the last one. Example: a press at
     * 10000 ms shows the toast and stores 10000, a press at 11500 ms exits since 12000 > 11500,
     * and a press at 12500 ms would instead show the toast again and store 12500.
     */
    @Override
    public void onBackPressed() {
        if ((tiempoPrimerClick + INTERVALO) > System.currentTimeMillis()){
            super.onBackPressed();
            return;
        }else{
            Toast.makeText(this, getResources().getString(R.string.cerra_app), Toast.LENGTH_SHORT).show();
        }
        tiempoPrimerClick = System.currentTimeMillis();




    }


    /**
     * Returns the trimmed text before the first "-", e.g. "12 - Ventas" gives "12"; text without
     * "-" comes back whole but trimmed.
     */
    public String obtenerIdPerfil(String perfil_id){
        String[] id = perfil_id.split("-");
        return id[0].trim();
    }

    /**
     * This callback and the next two only clear fingerPrintAvailability, so checkVersion leaves
     * the prompt hidden.
     */
    @Override
    public void onNoFingerPrintHardwareFound() {
        fingerPrintAvailability = false;
        System.out.println("NO HAY HARDWARE DE FINGERPRINT");

    }

    @Override
    public void onNoFingerPrintRegistered() {
        fingerPrintAvailability = false;
        System.out.println("NO HAY HUELLAS DE FINGERPRINT REGISTRADAS");

    }

    @Override
    public void onBelowMarshmallow() {
        fingerPrintAvailability = false;
        System.out.println("ES INFERIOR A MARSHMELLOW");

    }

    /**
     * A recognised fingerprint fills the fields from the stored credentials and logs in at once.
     * Setting fingerSuccess lets logueo fall back once to the "temporal" password if the stored
     * one is rejected.
     */
    @Override
    public void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject) {
        fingerSuccess = true;

        // A username already typed is kept; the stored last user only fills an empty field.
        if(tvuser.getText().toString().length() == 0){
            tvuser.setText(getSharedPreferences("HEROES", MODE_PRIVATE).getString("user",""));
        }

        tvpass.setText(getSharedPreferences("HEROES", MODE_PRIVATE).getString("user-pass",""));
        imgHuella.setImageDrawable(getDrawable(R.drawable.checked_48));


        textHuella.setText("Huella digital reconocida.");
        textHuella.setTextColor(getResources().getColor(R.color.colorPrimary));

        // The view passed on is whatever currently has focus, and may be null when nothing is
        // focused.
        logueo(getCurrentFocus(),tvuser.getText().toString(),tvpass.getText().toString());


    }

    @Override
    public void onAuthFailed(int errorCode, String errorMessage) {

        // Only these three codes change the prompt text; any other code leaves it as it is and
        // listening state is not changed here.
        switch (errorCode){ //Parse the error code for recoverable/non recoverable error.
            case 456:
                //Cannot recognize the fingerprint scanned.
                textHuella.setText("No se puede reconocer su huella digital. Inténtalo de nuevo.");

                break;
            case 566:
                //This is not recoverable error. The user has to log in with the password.
                textHuella.setText("No se puede inicializar la autenticación de huella digital. Ingrese con su contraseña");
                break;
            case 843:
                //Any recoverable error. Display message to the user.
                textHuella.setText(errorMessage);
                break;


        }

    }
}
