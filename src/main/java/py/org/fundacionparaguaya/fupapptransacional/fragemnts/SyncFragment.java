/*
 * Runs a sync screen whose two options are chosen by checkboxes, and only with network and an
 * access token other than "error". Sending loads the stored Errorlog rows, shows a non-cancelable
 * progress bar sized to that count, and starts a MyTask that mails the reports one by one while
 * updating the bar. Downloading fills local catalog tables only where they are empty. Without
 * network the button does nothing, and with the "error" token it shows an attention dialog. The
 * click handler and MyTask share errores, cantProgress and progress, and tasks tracks running
 * tasks so the bar closes when the last one ends.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.persona.manager.ThreadPersonaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.db.Constructor.ConstructorNacionalidad;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;
import py.org.fundacionparaguaya.fupapptransacional.db.DatabaseHelper;
import py.org.fundacionparaguaya.fupapptransacional.db.DbModelStruct;
import py.org.fundacionparaguaya.fupapptransacional.pojo.Errorlog;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class SyncFragment extends Fragment {
	
	View view;
	Context context;
	CheckBox enviar;
	CheckBox descargar;
	Button btnsync;
	LinearLayout llresultado;
	ImageView imgState;
	TextView state;
	TextView resEncuesta;
	TextView encuestasR;
	private ProgressDialog progress;
	/**
	 * Count of reports processed by MyTask; reset to zero on each send and read by
	 * onProgressUpdate.
	 */
	int cantProgress = 0;
	int maxProgress = 0;
	int encuestas_incompletas =0;
	/**
	 * Running MyTask instances; added in onPreExecute and removed in onPostExecute, both on the UI
	 * thread.
	 */
	List<MyTask> tasks = new ArrayList<>();
	/**
	 * Loaded on each send click; MyTask walks this same list.
	 */
	List<Errorlog> errores;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragment_sync, container, false);
		
		context = view.getContext();
		descargar = (CheckBox) view.findViewById(R.id.sync_descargar);
		enviar = (CheckBox) view.findViewById(R.id.sync_enviar);
		btnsync = (Button) view.findViewById(R.id.btnSync);

		
		llresultado = (LinearLayout) view.findViewById(R.id.llResultado);
		imgState = (ImageView) view.findViewById(R.id.imageState);
		state = (TextView) view.findViewById(R.id.state);
		resEncuesta = (TextView) view.findViewById(R.id.resEncuesta);
		encuestasR = (TextView) view.findViewById(R.id.synEncuestasR);
		
		btnsync.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// Without network the click has no visible effect.
				if(Utilities.isNetworkConnected(context)) {
				
				// The token string "error" means no usable login; the else branch shows an
				// attention dialog instead of syncing.
				if( ! CredentialValues.getAccessTokenString().equals("error")){
					
					if(enviar.isChecked()){
						
								// It cannot be closed by touching outside or with back: MyTask
								// dismisses it once the error reports not yet sent are mailed.
								progress = new ProgressDialog(view.getContext());
								progress.setMessage(getResources().getString(R.string.sincronizando));
								progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
								progress.setProgress(0);
								progress.setCanceledOnTouchOutside(false);
								progress.setCancelable(false);
								errores = DaoFactory.getErrorLog().getAll();
								cantProgress = 0;
								// With no reports the bar's maximum is zero, the loop in MyTask
								// sends nothing, and onPostExecute dismisses the dialog at once.
								maxProgress = errores.size();
								progress.setMax(maxProgress);
								progress.show();
								new MyTask("enviar errores").execute();
						
					}
					
					// Descarga los catalogos locales: nacionalidades (fijas) y la cadena barrios,
					// localidades, productos y fondos, cada uno mientras su tabla este vacia.
					if (descargar.isChecked()) {
						DatabaseHelper db = new DatabaseHelper(context);
						if (db.sizeTable(DbModelStruct.DF_TABLES.nacionalidad.toString()) == 0) {
							new ConstructorNacionalidad().insertarNacionalidades();
						}
						if (db.sizeTable(DbModelStruct.DF_TABLES.barrios.toString()) == 0) {
							new ThreadPersonaManager(new Personas(), "Agregado Correctamente", "barrios", context).execute();
						}
					}
					
				}
				else {
					
					new MaterialDialog.Builder(context)
					.title(context.getResources().getString(R.string.atencion))
					.content(context.getResources().getString(R.string.mastarde))
					.titleColor(context.getResources().getColor(R.color.colorPrimary))
					.icon(context.getResources().getDrawable(R.drawable.attention_48))
					.content(getResources().getString(R.string.logueo_internet))
					.positiveText("OK")
					.show();
					
				}
				
				}
			}
		});
		
		return view;
	}
	
	
	/**
	 * Logs the method name given to the constructor in the background, mails each error report
	 * in errores as ErrorActivity does when online and marks it sent once its mail goes out, and
	 * returns content, which is null unless it is set.
	 */
	private class MyTask extends AsyncTask<String, String, String> {

		/**
		 * Used only as a label in the log lines written at the start and on failure.
		 */
		private String metodo;
		String content;
		
		public MyTask(String met)	{
			this.metodo=met;
		}
		
		
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			
			tasks.add(this);
		}
		
		@Override
		protected String doInBackground(String... arg0) {
			
			UtilLogger.info(metodo);
			try {
				for (Errorlog errorlog : errores) {
					// SendMail runs on the shared pool, as this task holds the serial executor.
					// A report whose mail failed stays unsent for the next sync.
					SendMail envio = new SendMail("App Heroes - Error", errorlog.getLog(), "sender@errors.example", "support@errors.example");
					// get() blocks this background thread until that mail task finishes, so
					// reports go one at a time and the counter moves in order.
					envio.executeOnExecutor(THREAD_POOL_EXECUTOR).get();
					errorlog.setEnviado(!envio.isFailed());
					DaoFactory.getErrorLog().update(errorlog);
					// Incremented on the background thread and read on the UI thread by
					// onProgressUpdate after publishProgress.
					cantProgress++;
					publishProgress();
				}
			} catch (Exception e) {
				// An exception ends the loop, so later reports keep their stored state;
				// onPostExecute still runs and can close the dialog.
				UtilLogger.error(metodo, e);
			}
			return content;
		}
		@Override
		protected void onProgressUpdate(String... args) {
				progress.setProgress(cantProgress);
		}

		@Override
		protected void onPostExecute(String result) {
			tasks.remove(this);
			// The dialog closes only when no other MyTask is still registered.
			if (tasks.isEmpty()) {
				progress.dismiss();
			}
		}
	}

	
}
