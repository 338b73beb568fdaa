/*
 * Shows an error passed in the "error" extra, reports it, and offers a way back to login. Tapping
 * the detail text opens a dialog with the full message. The back control sends a logout through
 * ThreadLoginManager only when online and the access token is not "error". Otherwise it opens
 * LoginActivity directly and finishes this screen.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.ThreadLoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.pojo.Errorlog;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class ErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        TextView volver = (TextView) findViewById(R.id.errorVolver);
        TextView error = (TextView) findViewById(R.id.errorDetalle);
        DatabaseHelper db = new DatabaseHelper(this);
        final Bundle bundle = getIntent().getExtras();
        // The activity must be started with extras. A missing bundle throws here, and a missing
        // key leaves errorDesc null, which is then mailed or stored as is.
        String errorDesc = bundle.getString("error");
        // With a network connection the error is emailed right away. Offline, or when that mail
        // fails, it is stored as an Errorlog with its flag false.
        if (Utilities.isNetworkConnected(getApplicationContext())) {
            //Email settings
            String from = "sender@errors.example";
            String to = "support@errors.example";
            String subject = "App Heroes - Error";
            // This is the same text as errorDesc, read a second time from the bundle.
            String message = bundle.getString("error");
            // The anonymous subclass hooks the end of the send, so the fallback storage happens
            // only after the outcome of the mail is known.
            SendMail sm = new SendMail(subject,message,from,to) {
                @Override
                protected void onPostExecute(Void aVoid) {
                    super.onPostExecute(aVoid);
                    if (isFailed()) {
                        // errorDesc is captured from onCreate, so it must stay effectively final
                        // for this callback and the click listener.
                        DaoFactory.getErrorLog().add(new Errorlog(errorDesc, false));
                    }
                }
            };
            sm.execute();
        } else{
            UtilLogger.info("Insertando error en la tabla...");
            Errorlog errorlog = new Errorlog(errorDesc,false);
            DaoFactory.getErrorLog().add(errorlog);
        }
        error.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shows the complete description, which the layout's detail view may
                // not fit.
                MaterialDialog detalles = new MaterialDialog.Builder(ErrorActivity.this)
                        .title(getResources().getString(R.string.detalles))
                        .content(errorDesc)
                        .titleColor(getResources().getColor(R.color.colorPrimary))
                        .icon(getResources().getDrawable(R.drawable.attention_48))
                        .positiveText(getResources().getString(R.string.aceptar)).show();
            }
        });

        volver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utilities.isNetworkConnected(v.getContext()) == true) {
                    // A token equal to "error" skips the logout request and goes straight to
                    // login. In the logout branch this activity is not finished here.
                    if(!CredentialValues.getAccessTokenString().equals("error")) {
                        //Si hay conexion a internet, se cierra la sesion
                        new ThreadLoginManager(v.getContext(), "logout", new Empleados(), "",v ).execute();
                    }else{
                        Intent intent = new Intent(ErrorActivity.this, LoginActivity.class);
                        startActivity(intent);
                        ErrorActivity.this.finish();
                    }
                }else {
                    // Offline, no logout can be sent, so the screen returns to login at once, just
                    // as it does for an "error" token.
                    Intent intent = new Intent(ErrorActivity.this, LoginActivity.class);
                    startActivity(intent);
                    ErrorActivity.this.finish();
                }
            }
        });
    }
}
