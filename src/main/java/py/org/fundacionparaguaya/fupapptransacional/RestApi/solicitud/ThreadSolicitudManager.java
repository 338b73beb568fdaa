/*
 * Runs a fondos or productos request off the UI thread behind a modal progress dialog. Back on the
 * UI thread it stores the result locally or shows the error. metodo picks both the request in
 * doInBackground and the storage step in onPostExecute. After storing productos, it chains a new
 * "fondos" task only when the fondo table is empty. Any other metodo, "save" included, only shows
 * and closes the dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.solicitud;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.MaterialDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorFondoProducto;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;

public class ThreadSolicitudManager extends AsyncTask<Void, Void, Respuesta> {
    private ProgressDialog progressDialog;
    private String metodo;
    private Context context;

    public ThreadSolicitudManager(String metodo, Context context) {
        this.metodo = metodo;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // "save" gets its own title, and every other metodo shows "Sincronizando". The last
        // argument makes the dialog non-cancelable, so only onPostExecute closes it.
        if(metodo.equals("save")) {
            progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.enviandoDatos),
                    context.getResources().getString(R.string.esperar), false, false);
        }else{
            progressDialog = ProgressDialog.show(context, "Sincronizando",
                    context.getResources().getString(R.string.esperar), false, false);
        }
    }

    @Override
    protected void onPostExecute(Respuesta respuesta) {
        super.onPostExecute(respuesta);
        System.out.println("estado en el thread: " + respuesta.getEstado());
        // estado stays null when doInBackground caught an exception or metodo matched no request.
        // Then neither storing nor the error dialog happens, and only the progress dialog closes.
        if (respuesta.getEstado() != null) {
            if (respuesta.getEstado().equals("OK")) {
                if (metodo.equals("productos")) {
                    ConstructorFondoProducto constructorFondoProducto = new ConstructorFondoProducto();
                    constructorFondoProducto.insertarProductos();
                    DatabaseHelper db = new DatabaseHelper(context);
                    // The table is counted after the products are inserted. A count of 0 starts a
                    // second task with "fondos", whose own onPostExecute calls insertarFondos.
                    int rowCount = db.sizeTable(DbModelStruct.DF_TABLES.fondo.toString());
                    if (rowCount == 0) {
                        new ThreadSolicitudManager("fondos", context).execute();
                    }
                } else if (metodo.equals("fondos")) {
                    ConstructorFondoProducto constructorFondoProducto = new ConstructorFondoProducto();
                    constructorFondoProducto.insertarFondos();
                }
            } else {
                // Any non-null estado other than "OK" shows the server or manager error text.
                new MaterialDialog.Builder(context)
                        .title("Atencion!")
                        .content(respuesta.getError())
                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                        .icon(context.getResources().getDrawable(R.drawable.attention_48))
                        .content(respuesta.getError())
                        .positiveText("OK").show();
            }
        }
        // This runs for every outcome, so the modal dialog never stays open after the task ends.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Respuesta doInBackground(Void... params) {

        // This empty Respuesta is returned unchanged when a request throws or metodo is neither
        // "fondos" nor "productos".
        Respuesta respuesta = new Respuesta();
        try {
            SolicitudManager solicitudManager = new SolicitudManager();

            if (metodo.equals("fondos")) {
                respuesta = solicitudManager.getFondos();
            } else if (metodo.equals("productos")) {
                respuesta = solicitudManager.getProductos();
            }
        } catch (ConnectException connectException) {
            connectException.printStackTrace();

        } catch (SocketTimeoutException socketTimeoutException) {
        } catch (Exception e) {
            e.printStackTrace();

        }

        return respuesta;
    }
}
