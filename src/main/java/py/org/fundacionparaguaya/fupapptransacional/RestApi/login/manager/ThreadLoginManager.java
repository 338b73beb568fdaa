/*
 * Background task that runs one LoginManager call chosen by the metodo string, then reacts on the
 * UI thread and often starts the next task. The login chain works like this: login stores the
 * token and starts perfiles. Perfiles starts userInfo and notif. UserInfo starts device
 * registration and picks a profile, automatically when there is one, through a dialog when there
 * are several, or as "SIN PERFIL" when there are none. A chosen profile leads to menues, which
 * opens HomeActivity. State passes between steps through CredentialValues and LoginData rather
 * than through task fields. The device and version steps run silently, with no progress dialog and
 * no error dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager;

import android.app.ProgressDialog;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.design.widget.Snackbar;
import android.view.View;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Iterator;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadosapp;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Notificaciones;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Perfilesempleado;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Token;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.LoginActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ThreadLoginManager extends AsyncTask<Void, Void, Respuesta> {

    private Context context;
    private Empleados empleados;
    private ProgressDialog progressDialog;
    /**
     * Selects the operation in both doInBackground and onPostExecute; a value matching no branch
     * returns the empty Respuesta and triggers no follow-up.
     */
    private String metodo;
    /**
     * Filled from the select argument; for menues and menues2 it carries the profile id passed to
     * getMenu.
     */
    private String message;
    /**
     * Used for the Snackbars in doInBackground, and its context starts the device task.
     */
    private View view;
    private Empleadosapp empleadosapp;
    private Boolean ban = false;

    public ThreadLoginManager() {
    }

    public ThreadLoginManager(Context context, String metodo) {
        this.context = context;
        this.metodo = metodo;
    }

    public ThreadLoginManager(Context context, String metodo, Empleados empleados, String select, View view) {
        this.context = context;
        this.empleados = empleados;
        this.metodo = metodo;
        this.view = view;
        this.message = select;
    }

    public ThreadLoginManager(Context context, Empleadosapp empleadosapp, String metodo) {
        this.context = context;
        this.empleadosapp = empleadosapp;
        this.metodo = metodo;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // No dialog for the silent steps, so progressDialog can stay null, which is why
        // onPostExecute checks it for null before dismissing.
        if (!metodo.equals("device") && !metodo.equals("version")) {
            progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.enviandoDatos), context.getResources().getString(R.string.esperar), false, false);
        }
    }

    @Override
    protected void onPostExecute(final Respuesta respuesta) {
        super.onPostExecute(respuesta);

        System.out.println("estado en el thread: " + respuesta.getEstado());

        // A null estado skips both the success and the error handling; only the progress dialog is
        // dismissed.
        if (respuesta.getEstado() != null) {
            if (respuesta.getEstado().equals("OK")) {
                if (metodo.equals("login")) {
                    System.out.println("datos en el onposexecute: " + respuesta.getDatos());
                    // For login, datos must hold a Token; any other type makes this cast throw.
                    Token token = (Token) respuesta.getDatos();
                    try {
                        // A failure to store the token is only printed, and the chain still moves
                        // on to perfiles.
                        CredentialValues.setAccessToken(token);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Later steps get a fresh Empleados and an empty message; view is passed along
                    // so each task can still show Snackbars.
                    new ThreadLoginManager(context, "perfiles", new Empleados(), "", view).execute();

                } else if (metodo.equals("perfiles")) {
                    // UserInfo and notif are started as two separate tasks from the same point,
                    // after the profiles have loaded.
                    new ThreadLoginManager(context, "userInfo", new Empleados(), "", view).execute();
                    new ThreadLoginManager(context, "notif", new Empleados(), "", view).execute();


                } else if (metodo.equals("menues")) {
                    // The menues step must be started from LoginActivity and menues2 from
                    // HomeActivity, because of the casts that follow; logout from any activity.
                    Intent i = new Intent(context, HomeActivity.class);
                    // The new activity is started before the current one is finished, so the app
                    // always has a screen.
                    context.startActivity(i);
                    ((LoginActivity) context).finish();

                } else if (metodo.equals("menues2")) {
                    Intent i = new Intent(context, HomeActivity.class);
                    context.startActivity(i);
                    ((HomeActivity) context).finish();

                } else if (metodo.equals("logout")) {
                    // Stored login data is removed before the app goes back to the login screen.
                    Utilities.deleteLoginData();
                    Intent intent = new Intent(context, LoginActivity.class);
                    context.startActivity(intent);
                    ((Activity) context).finish();

                } else if (metodo.equals("userInfo")) {
                    Empleadosapp empleadoAPP = new Empleadosapp();
                    // The return value is not used; the following lines read CredentialValues
                    // again.
                    CredentialValues.getLoginData();
                    empleadoAPP.setIddevice(LoginData.getIddevice());
                    empleadoAPP.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                    // Registers the device id with the employee id; its result is not shown to the
                    // user, since device errors are suppressed.
                    new ThreadLoginManager(view.getContext(), empleadoAPP, "device").execute();
                    if (!CredentialValues.getLoginData().getPerfiles().isEmpty()) {
                        // Exactly one profile: it becomes the current profile, and its idperfil is
                        // sent as the menues message.
                        if (CredentialValues.getLoginData().getPerfiles().size() == 1) {
                            CredentialValues.getLoginData().setPerfilactual(CredentialValues.getLoginData().getPerfiles().get(0));
                            new ThreadLoginManager(context, "menues", new Empleados(), String.valueOf(CredentialValues.getLoginData().getPerfilactual().getIdperfil()), view).execute();
                        } else {
                            // Several profiles: a non-cancelable single-choice list, preselected
                            // at index 0, lets the user pick which profile drives menues.
                            new MaterialDialog.Builder(context)
                                    .cancelable(false)
                                    .title("Seleccione el Perfil")
                                    .cancelable(false)
                                    .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                                    .items(CredentialValues.getLoginData().getPerfiles())
                                    .itemsCallbackSingleChoice(
                                            0,
                                            new MaterialDialog.ListCallbackSingleChoice() {
                                                @Override
                                                public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                                    // The item text is split by obtenerIdPerfil: part 0
                                                    // becomes the numeric id and part 1 the name,
                                                    // matching the (id, name) order used for "SIN
                                                    // PERFIL" below.
                                                    Perfilesempleado perfilesempleado = new Perfilesempleado(Integer.valueOf(Utilities.obtenerIdPerfil(text.toString(), 0)), Utilities.obtenerIdPerfil(text.toString(), 1));
                                                    CredentialValues.getLoginData().setPerfilactual(perfilesempleado);
                                                    // The list item view is passed as the next task's
                                                    // view.
                                                    new ThreadLoginManager(context, "menues", new Empleados(), Utilities.obtenerIdPerfil(text.toString(), 0), itemView).execute();
                                                    return true;
                                                }
                                            })
                                    .positiveText("Aceptar")
                                    .negativeText("Cancelar")
                                    .show();
                        }
                    } else {
                        // No profiles: a placeholder profile with id 0 is stored, and HomeActivity
                        // opens directly, skipping the menues request.
                        Perfilesempleado perfilesempleado = new Perfilesempleado(Integer.valueOf(0), "SIN PERFIL");
                        CredentialValues.getLoginData().setPerfilactual(perfilesempleado);
                        Intent i = new Intent(context, HomeActivity.class);
                        context.startActivity(i);
                        ((LoginActivity) context).finish();
                    }

                } else if (metodo.equals("notif")) {
                    // Ids of notifications the user deleted are kept as a JSON string array under
                    // "notifiaciones" in "HEROES" prefs; a missing key defaults to "[]", an empty
                    // list.
                    SharedPreferences prefs = context.getSharedPreferences("HEROES", Context.MODE_PRIVATE);
                    String eliminados = prefs.getString("notifiaciones", "[]");

                    UtilLogger.info("Eliminados " + eliminados);

                    Type type =
                        new TypeToken<ArrayList<String>>() {
                        }.getType();
                    // For example, the text ["5","9"] becomes a list holding "5" and "9".
                    ArrayList<String> eliminados_ids = new Gson().fromJson(eliminados, type);

                    if (LoginData.getNotificaciones() != null) {

                        try {

                            Iterator<Notificaciones> iterator = LoginData.getNotificaciones().iterator();
                            // Removing through the iterator lets entries be dropped during the
                            // loop without a ConcurrentModificationException.
                            while (iterator.hasNext()) {
                                Notificaciones notif = iterator.next();
                                UtilLogger.info("id " + notif.getIdnotificacion());
                                for (String id : eliminados_ids) {
                                    // Example: with notifications 5 and 7 and deleted ids ["5"],
                                    // notification 5 is removed and the inner loop stops, so only
                                    // 7 remains. A non-numeric id throws here, and the catch below
                                    // leaves the list filtered only up to that point.
                                    if (notif.getIdnotificacion() ==
                                        Integer.parseInt(id)) {
                                        //se quita la notificacion marcada como eliminada
                                        iterator.remove();
                                        break;

                                    }
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } else {
                //para device y version no se muestra el error
                if (!metodo.equals("device") && !metodo.equals("version")) {
                    // Failures from every step except device and version show an error dialog.
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.error))
                            .content(context.getResources().getString(R.string.mastarde))
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                            .content(respuesta.getError())
                            .positiveText("OK").show();
                }
            }
        }
        // Runs in every case, including a null estado, so the spinner never stays on screen.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Respuesta doInBackground(Void... voids) {

        Respuesta respuesta = new Respuesta();

        try {

            // A new LoginManager is created for each task.
            LoginManager loginManager = new LoginManager();

            if (metodo.equals("login")) {
                respuesta = loginManager.login(empleados);
            } else if (metodo.equals("perfiles")) {
                respuesta = loginManager.getPerfiles();
            } else if (metodo.equals("menues")) {
                respuesta = loginManager.getMenu(message);
            } else if (metodo.equals("logout")) {
                respuesta = loginManager.logOut();
            } else if (metodo.equals("menues2")) {
                respuesta = loginManager.getMenu(message);
            } else if (metodo.equals("userInfo")) {
                respuesta = loginManager.getUserInfo();
            } else if (metodo.equals("device")) {
                respuesta = loginManager.updateDevice(empleadosapp);
            } else if (metodo.equals("version")) {
                // The version and notif calls need the context; the others take only their own
                // arguments.
                respuesta = loginManager.getVersionapp(context);
            } else if (metodo.equals("notif")) {
                respuesta = loginManager.getNotificaciones(context);
            }

        } catch (ConnectException ce) {
            ce.printStackTrace();
            Snackbar.make(view, context.getResources().getString(R.string.servivioNoDisponible), Snackbar.LENGTH_LONG).show();

        } catch (SocketTimeoutException se) {
            Snackbar.make(view, context.getResources().getString(R.string.servivioNoDisponible), Snackbar.LENGTH_LONG).show();

        } catch (Exception e) {
            e.printStackTrace();
            Snackbar.make(view, "Error " + e.getClass().getCanonicalName(), Snackbar.LENGTH_LONG).show();
        }
        return respuesta;
    }
}
