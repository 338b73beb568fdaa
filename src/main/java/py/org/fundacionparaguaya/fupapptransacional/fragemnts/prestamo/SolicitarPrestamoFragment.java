/*
 * Lets an employee simulate and request a loan from a form with an amount, a term and a purpose.
 * Picking a purpose stores it in destinoSeleccionado and swaps the list of terms on offer. The
 * calculate button validates the form, runs a French amortization schedule and shows the rate and
 * first instalment. Only then does the request button get its listener, which asks for
 * confirmation and then sends the emails and the log entry. A separate link downloads a policy PDF
 * with the session's bearer token and opens it in a viewer activity.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts.prestamo;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.weiwangcn.betterspinner.library.material.MaterialBetterSpinner;

import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuota;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.DestinoCredito;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.constructores.ConstructorDestinoCredito;
import py.org.fundacionparaguaya.fupapptransacional.utilities.CalculoAmortizacionFrances;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class SolicitarPrestamoFragment extends Fragment{

	private EditText monto;
	private MaterialBetterSpinner plazo, destino;
	private ImageView info;
	private Button calcular;
	private LinearLayout verPolitica, layoutResultado;
	private TextView tasa, montoM;
	/**
	 * Null until a purpose is picked in the destino spinner. The info dialog, calcularCredito and
	 * enviarCorreos all read its rate, information or description.
	 */
	private DestinoCredito destinoSeleccionado;
	private Button solicitar;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_solicitar_prestamo, container, false);
		monto = (EditText)v.findViewById(R.id.editMonto);
		plazo = (MaterialBetterSpinner)v.findViewById(R.id.msPlazo);
		destino = (MaterialBetterSpinner)v.findViewById(R.id.msDestino);
		info = (ImageView)v.findViewById(R.id.icon_info);
		calcular = (Button)v.findViewById(R.id.btnCalcular);
		verPolitica = (LinearLayout)v.findViewById(R.id.verPolitica);
		layoutResultado = (LinearLayout)v.findViewById(R.id.layoutResultado);
		tasa = (TextView)v.findViewById(R.id.tasa);
		montoM = (TextView)v.findViewById(R.id.montoMensual);
		solicitar = (Button)v.findViewById(R.id.btnSolicitar);

		// calcularCredito removes every "." from this text before parsing it, so the formatter's
		// dots must only group digits and never mark decimals.
		monto.addTextChangedListener(Utilities.numberFormat(monto));
		// This is the starting term list, shown before any purpose is chosen. The purpose listener
		// below replaces it.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(getContext() ,
				android.R.layout.simple_dropdown_item_1line, this.getResources().getStringArray(R.array.plazos));
		plazo.setAdapter(adapter);
		ArrayAdapter<DestinoCredito> adapter1 = new ArrayAdapter<>(getContext() ,
				android.R.layout.simple_dropdown_item_1line, ConstructorDestinoCredito.getListDestinoItem(getContext()));
		destino.setAdapter(adapter1);

		// Los plazos disponibles dependen del destino elegido
		destino.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
				destinoSeleccionado = (DestinoCredito) parent.getItemAtPosition(position);
				UtilLogger.info("El id seleccionado es: "+destinoSeleccionado.getId());
				// Purposes with an id above 9 get the plazos2 list, and a term of "48" already
				// typed is changed to "36". Ids of 9 or less restore the default list but keep
				// whatever term is already shown.
				if (destinoSeleccionado.getId() > 9) {
					ArrayAdapter<String> adapter2 = new ArrayAdapter<>(view.getContext(),
							android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.plazos2));
					plazo.setAdapter(adapter2);
					if(plazo.getText().toString().equals("48")){
						plazo.setText("36");
					}
				}else{
					ArrayAdapter<String> adapter2 = new ArrayAdapter<>(view.getContext(),
							android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.plazos));
					plazo.setAdapter(adapter2);
				}
				// This check runs after the branch above, so for id 12 the plazos2 list is set
				// first and then replaced. Example: id 12 with "48" typed becomes "36" in the
				// first branch and then "12" here.
				if(destinoSeleccionado.getId() == 12){
					ArrayAdapter<String> adapter2 = new ArrayAdapter<>(view.getContext(),
							android.R.layout.simple_dropdown_item_1line, getResources().getStringArray(R.array.plazos4));
					plazo.setAdapter(adapter2);
					plazo.setText("12");
				}

			}
		});

		info.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// Tapping the info icon does nothing until a purpose has been picked.
				if(destinoSeleccionado != null) {
					new MaterialDialog.Builder(view.getContext()).content( destinoSeleccionado.getInformacion().toString())
						.positiveText(view.getContext().getResources().getString(R.string.aceptar))
						.onPositive(new MaterialDialog.SingleButtonCallback() {

							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								dialog.dismiss();
							}
						})
						.show();
				}
			}
		});
		calcular.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				// The calculation only runs when all three fields are filled in.
				if (checkValidation()){
					calcularCredito();
				}
			}
		});

		verPolitica.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View view) {
				new MaterialDialog.Builder(view.getContext()).title("Visualizar?")
						.content("Aguarde mientras se descarga el documento")
						.icon(view.getContext().getResources().getDrawable(R.drawable.help_48))
						.positiveText(view.getContext().getResources().getString(R.string.si))
						.negativeText(view.getContext().getResources().getString(R.string.cancelar))
						.onPositive(new MaterialDialog.SingleButtonCallback() {
							@Override
							public void onClick(MaterialDialog dialog, DialogAction which) {
								visualizar("Pre\u0301stamos Colaboradores.pdf");
							}
						}).show();
			}
		});
		
		return v;
	}
	/**
	 * Any exception, such as an unparsable term or amount or a failure inside the calculator, is
	 * caught and printed. In that case the result panel stays as it was and the request button is
	 * not wired.
	 */
	private void calcularCredito(){
		try {
			CalculoAmortizacionFrances c = new CalculoAmortizacionFrances();
			// Example: an amount typed as "1.500.000" reaches the calculator as 1500000.0 and a
			// term of "24" as 24. The remaining arguments are the fixed values 30 and 10 and
			// today's date given twice.
			List<Cuota> list = c.calcular(destinoSeleccionado.getTasa(), Integer.parseInt(plazo.getText().toString()),
					Double.parseDouble(monto.getText().toString().replace(".", "")), 30,
					new java.sql.Date(System.currentTimeMillis()), new Double(10), new java.sql.Date(System.currentTimeMillis()));
			layoutResultado.setVisibility(View.VISIBLE);
			tasa.setText(Utilities.toStringFromDoubleWithFormat(destinoSeleccionado.getTasa())+" %");
			// Only the first instalment of the returned schedule is shown as the monthly amount.
			// An empty list would throw here and be caught below.
			montoM.setText(String.valueOf("Gs. "+ Utilities.toStringFromDoubleWithFormat(list.get(0).getMonto())));
			// Each successful calculation replaces this listener. The values sent are read again
			// from the form at confirmation time, so edits made after calculating go into the
			// request.
			solicitar.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View view) {
					// With no network connection the tap is silently ignored and no dialog or
					// message is shown.
					if (Utilities.isNetworkConnected(getContext())) {
						new MaterialDialog.Builder(view.getContext()).title("Está seguro/a?")
								.icon(getResources().getDrawable(R.drawable.help_48))
								.positiveText(getResources().getString(R.string.si))
								.negativeText(getResources().getString(R.string.cancelar))
								.onPositive(new MaterialDialog.SingleButtonCallback() {
									@Override
									public void onClick(MaterialDialog dialog, DialogAction which) {
										enviarCorreos();
									}
								}).show();
					}
				}
			});
		}catch (Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * Downloads the named file from the API's file endpoint and saves it under the same name with
	 * FileStorage. It then opens PdfWiewActivity with that name passed as the "path" extra. If
	 * saving returns false nothing is shown. Any exception, including a failed connection, ends in
	 * an error toast.
	 */
	public void visualizar(String archivo){

		try {
			String path = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/" +archivo;

			UtilLogger.info("Descargando archivo> " + path);

			URL url = new URL(path);
			URLConnection ucon = url.openConnection();
			// The request is authorized with the current session's access token sent as a bearer
			// token.
			ucon.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());

			InputStream is = ucon.getInputStream();
			boolean save = FileStorage.saveToSdCard(is, archivo);
			if(save){
                Intent intent = new Intent(getContext(), PdfWiewActivity.class);
                // The activity is started through the fragment's context with
                // FLAG_ACTIVITY_NEW_TASK set.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("path" , archivo);
                startActivity(intent);
			}
		}catch (Exception e){
			e.printStackTrace();
			Utilities.sendToast(getContext() ,"No se pudo visualizar el reporte","error");
		}
	}

	/**
	 * Builds an HTML summary of the request and the applicant's login data and sends it to the
	 * fixed requests address. It also emails a confirmation to the employee, records an API log
	 * entry and shows a success toast. The amount and term are read from the form at the moment of
	 * sending.
	 */
	private void enviarCorreos(){
		String mensajeCorreo = "<h3>Nueva solicitud de prestamo recibida desde la App de Heroes:</h3> \n<p>El colaborador <b>"+
				CredentialValues.getLoginData().getEmpleados().getNombres() + " " +
		CredentialValues.getLoginData().getEmpleados().getApellidos()+
				"</b> ha solicitado un prestamo con los siguientes datos:</p>\n";
		mensajeCorreo +="<ul>";
		mensajeCorreo+= "<li> <b>Monto:</b> Gs. "+monto.getText().toString()+"</li>";
		mensajeCorreo+= "<li> <b>Plazo:</b> "+plazo.getText().toString()+" meses</li>";
		mensajeCorreo+= "<li> <b>Destino:</b> "+destinoSeleccionado.getDescripcion()+"</li>";
		mensajeCorreo +="</ul><br>";
		mensajeCorreo +="<b>Datos del solicitante:</b><br>";
		mensajeCorreo+="<ul>";
		mensajeCorreo+= "<li> <b>Solicitante:</b> "+ CredentialValues.getLoginData().getEmpleados().getNombres() + " " +
				CredentialValues.getLoginData().getEmpleados().getApellidos()+"</li>";
		mensajeCorreo+= "<li> <b>Cargo:</b> "+ CredentialValues.getLoginData().getEmpleados().getCargo()+"</li>";
		mensajeCorreo+= "<li> <b>Sucursal:</b> "+ CredentialValues.getLoginData().getSucursal().getDescripcion()+" </li>";
		mensajeCorreo+= "<li> <b>Fecha Ingreso:</b> "+ CredentialValues.getLoginData().getEmpleados().getFechaingreso()+"</li>";
		mensajeCorreo +="</ul><br>";
		new SendMail("Heroes app - Solicitud de Prestamo", mensajeCorreo,"solicitudes@empresa.example", null).execute();

		// The employee confirmation is skipped only when this text equals the empty string.
		String correo = String.valueOf(CredentialValues.getLoginData().getEmpleados().getCorreofundacion());
		if(!correo.equals("")) {
			String mensajeCorreIndividual = "<h3>Solicitud de prestamo enviada:</h3>\n" +"<p>Ud. ha enviado una solicitud de prestamo con los siguientes datos:</p>\n";
			mensajeCorreIndividual +="<ul>";
			mensajeCorreIndividual+= "<li> <b>Monto:</b> Gs. "+monto.getText().toString()+"</li>";
			mensajeCorreIndividual+= "<li> <b>Plazo:</b> "+plazo.getText().toString()+" meses</li>";
			mensajeCorreIndividual+= "<li> <b>Destino:</b> "+destinoSeleccionado.getDescripcion()+"</li>";
			mensajeCorreIndividual+= "<li> <b>Colaborador:</b> " + CredentialValues.getLoginData().getEmpleados().getIdempleado()+ " - "
					+ CredentialValues.getLoginData().getEmpleados().getNombres() + " " +
					CredentialValues.getLoginData().getEmpleados().getApellidos() + "</li>";
			mensajeCorreIndividual+= "<li> <b>Fecha solicitud:</b> " + Utilities.getCurrentDate()+ "</li>";
			mensajeCorreIndividual +="</ul>";

			System.out.println("Correo del colaborador: "+correo);
			// The employee's copy also carries a fixed carbon-copy address, while the first
			// message passes null in that position.
			new SendMail("Heroes app - Solicitud de Prestamo", mensajeCorreIndividual, correo,
					"copia@empresa.example").execute();
		}

		// Unlike the emails, the log entry takes the purpose from the spinner's displayed text
		// rather than from destinoSeleccionado.
		Apilog log = new Apilog("solicitud_prestamo","Monto: "+monto.getText().toString(),
				"plazo: "+ plazo.getText().toString(), "Destino: "+ destino.getText().toString(), "APP");
		Utilities.grabarApiLog(log,getContext());

		// This toast is shown once the messages are handed to SendMail and the log is recorded. It
		// does not depend on any delivery result.
		Utilities.sendToast(getContext() ,"Enviado con exito! En breve nos comunicaremos con Ud.","info");
	}

	/**
	 * Each check runs even after an earlier one fails, so every empty field gets flagged in a
	 * single tap. The term and purpose spinners get a "required" error set on them directly.
	 */
	private boolean checkValidation(){
		boolean ret = true;

		if(!Validation.hasText(monto))ret=false;
		if(plazo.getText().toString().length()==0){
			plazo.setError(getResources().getString(R.string.required));
			ret = false;
		}
		if(destino.getText().toString().length()==0){
			destino.setError(getResources().getString(R.string.required));
			ret = false;
		}
		return ret;
	}
}
