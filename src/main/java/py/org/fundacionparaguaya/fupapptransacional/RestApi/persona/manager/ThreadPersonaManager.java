/*
 * Background task that runs one PersonaManager call chosen by metodo and always shows a progress
 * dialog while it runs. "save" sends a person, then shows a success dialog whose button returns to
 * HomeActivity. "barrios" and "localidades" form an initial sync chain: barrios inserts
 * neighborhoods and starts localidades if the localidad table is empty. Localidades inserts
 * localities and starts a ThreadSolicitudManager "productos" task if the producto table is empty.
 * Background exceptions are only printed, and a non-OK estado shows an attention dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.RestApi.persona.manager;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.solicitud.ThreadSolicitudManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorBarrios;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorLocalidad;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;

public class ThreadPersonaManager extends AsyncTask<Void, Void, Respuesta> {

    private Context context;
    /**
     * Read only by the save step.
     */
    private Personas persona;
    private ProgressDialog progressDialog;
    private String metodo;
    private String message;
    MaterialDialog dialog;


    public ThreadPersonaManager(Personas persona, String message, String metodo, Context context) {
        this.persona = persona;
        this.message = message;
        this.metodo = metodo;
        this.context = context;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        // Save shows the sending-data title; all other steps show "Sincronizando".
        if (metodo.equals("save")) {
            progressDialog = ProgressDialog.show(context, context.getResources().getString(R.string.enviandoDatos), context.getResources().getString(R.string.esperar), false, false);
        } else {
            progressDialog = ProgressDialog.show(context, "Sincronizando", context.getResources().getString(R.string.esperar), false, false);
        }
    }

    @Override
    protected void onPostExecute(final Respuesta respuesta) {
        super.onPostExecute(respuesta);

        System.out.println("estado en el thread: " + respuesta.getEstado());
        if (respuesta.getEstado() != null) {
            if (respuesta.getEstado().equals("OK")) {
                if (metodo.equals("save")) {
                    //finaliza mostrando un mensaje dependiendo de la respuesta obtenida
                    new MaterialDialog.Builder(context)
                            .title("Proceso Correcto!")
                            .titleColor(context.getResources().getColor(R.color.colorPrimaryDark))
                            .icon(context.getResources().getDrawable(R.drawable.checked_48))
                            .content(respuesta.getDatos().toString())
                            .positiveText("Aceptar")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    Intent i = new Intent(context, HomeActivity.class);
                                    context.startActivity(i);
                                    ((HomeActivity) context).finish();

                                }
                            })
                            .show();
                } else if (metodo.equals("barrios")) {
                    //se insertan en la base de datos barrios
                    ConstructorBarrios conB = new ConstructorBarrios();
                    // Takes no arguments, so the fetched Respuesta is not passed to it here.
                    conB.insertarBarrios();

                    DatabaseHelper database = new DatabaseHelper(context);

                    // Counts rows in the localidad table, using the name from the DF_TABLES enum.
                    final int tamanoBDLocalidad = database.sizeTable(DbModelStruct.DF_TABLES.localidad.toString());

                    if (tamanoBDLocalidad == 0) {
                        // The chain continues only when no localities are stored yet; the Personas
                        // and message here are placeholders, since the localidades path does not
                        // read them.
                        new ThreadPersonaManager(new Personas(), "Agregado Correctamente", "localidades", context).execute();
                    }

                } else if (metodo.equals("localidades")) {
                    ConstructorLocalidad conPr = new ConstructorLocalidad();
                    conPr.insertarLocalidades();

                    DatabaseHelper database = new DatabaseHelper(context);

                    final int tamanoBDProducto = database.sizeTable(DbModelStruct.DF_TABLES.producto.toString());

                    //si la tabla producto no tiene datos se carga
                    if (tamanoBDProducto == 0) {
                        // The last link of the sync chain loads products, only into an empty
                        // table.
                        new ThreadSolicitudManager("productos", context).execute();
                    }
                }
            } else {
                // The error text is set as the dialog content.
                new MaterialDialog.Builder(context)
                        .title("Atencion!")
                        .content(respuesta.getError())
                        .titleColor(context.getResources().getColor(R.color.colorPrimary))
                        .icon(context.getResources().getDrawable(R.drawable.attention_48))
                        .content(respuesta.getError())
                        .positiveText("OK").show();
            }
        }
        // No null check is needed, since onPreExecute always creates the dialog.
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected Respuesta doInBackground(Void... voids) {

        // Returned unchanged when an exception is caught or when the step is nacionalidades, so
        // onPostExecute sees the default Respuesta.
        Respuesta respuesta = new Respuesta();

        try {
            PersonaManager personaManager = new PersonaManager();
            if (metodo.equals("save")) {
                respuesta = personaManager.savePersona(persona);

            } else if (metodo.equals("barrios")) {
                // Fetches neighborhoods; onPostExecute then fills the local table.
                respuesta = personaManager.getbarrios();
            } else if (metodo.equals("localidades")) {
                respuesta = personaManager.getLocalidades();
            } else if (metodo.equals("nacionalidades")) {
                //nacionalidades no realiza ninguna consulta
            }
        } catch (ConnectException ce) {
            // Connection and timeout errors are not shown to the user; only the dialog flow in
            // onPostExecute continues.
            ce.printStackTrace();
        } catch (SocketTimeoutException se) {

        } catch (Exception e) {
            e.printStackTrace();
        }
        return respuesta;
    }
}
