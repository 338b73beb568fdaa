/*
 * Shows an employee's corporate phone plans as cards and lets the user ask, by email, to renew or
 * cancel a plan. Binding works out each plan's end date from its start date and its length in
 * months, and marks the plan as expired once the present moment is past that end. Renew and cancel
 * go ahead only for an expired plan. After a confirmation dialog, enviarCorreo builds an HTML body
 * from the plan and from the logged-in employee's data held in CredentialValues, sends it with
 * SendMail, shows a toast and records an Apilog entry.
 */
package py.org.fundacionparaguaya.fupapptransacional.Adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadotelefonia;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class TelefoniaAdapter extends RecyclerView.Adapter<TelefoniaAdapter.ResultadoViewHolder> {

    /**
     * Used to build popups, dialogs and toasts, and passed to the api-log call.
     */
    private Context context;
    /**
     * Held by reference and may be null, which getItemCount treats as an empty list.
     */
    private List<Empleadotelefonia> list;

    public TelefoniaAdapter(Context c, List<Empleadotelefonia> array) {
        context = c;
        list = array;
    }

    /**
     * Caches the views of one card_telefonia card, found once when the holder is created.
     */
    public static class ResultadoViewHolder extends RecyclerView.ViewHolder{

        private CardView cvRespuestas;
        private TextView modelo;
        private TextView imei;
        private TextView numero;
        private TextView plan;
        private TextView fecha1;
        private TextView fecha2;
        private ImageButton buttonOptions;

        public ResultadoViewHolder(View itemView) {
            super(itemView);

            cvRespuestas = (CardView) itemView.findViewById(R.id.cvRespuestas);
            modelo = (TextView) itemView.findViewById(R.id.modelo);
            imei = (TextView) itemView.findViewById(R.id.imei);
            numero = (TextView) itemView.findViewById(R.id.numero);
            plan = (TextView) itemView.findViewById(R.id.plan);
            fecha1 = (TextView) itemView.findViewById(R.id.fecha1);
            fecha2 = (TextView) itemView.findViewById(R.id.fecha2);

            buttonOptions = (ImageButton) itemView.findViewById(R.id.buttonOptions);
        }
    }

    @Override
    public ResultadoViewHolder onCreateViewHolder(ViewGroup viewGroup, int i)
    {
        View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_telefonia, viewGroup, false);
        return new ResultadoViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ResultadoViewHolder resultadoViewHolder, int i) {

        try {
            final Empleadotelefonia entity = list.get(i);

            // Brand and model are joined with a space. A null part prints as "null".
            resultadoViewHolder.modelo.setText(String.format("%s %s", entity.getMarca(), entity.getModelo()));
            resultadoViewHolder.imei.setText(entity.getImei());
            resultadoViewHolder.numero.setText(entity.getNumero());
            // The plan is a month count. If it is null, the rest of the binding still runs,
            // including the menu listener.
            resultadoViewHolder.plan.setText(String.format("%s meses", entity.getPlan()));

            //-- obtener fechas, de acuerdo al plan
            Boolean isVencido = false;
            // The plan end is the start date plus the plan's months. Calendar clamps the day, so a
            // start of 31 January plus 1 month gives the last day of February. If parsing fails,
            // both date fields stay empty.
            resultadoViewHolder.fecha1.setText("");
            resultadoViewHolder.fecha2.setText("");
            try
            {
                // The start date is read as yyyy-MM-dd, and both dates are shown as dd/MM/yyyy.
                SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
                Calendar c = Calendar.getInstance();
                SimpleDateFormat dateFromString = new SimpleDateFormat("yyyy-MM-dd");
                Date date = dateFromString.parse(entity.getFecha());
                c.setTime(date);
                // getPlan() is unboxed here. A null plan throws into the catch below, which leaves
                // both dates empty and isVencido false.
                c.add(Calendar.MONTH, entity.getPlan());	//-- sumando los meses del plan
                resultadoViewHolder.fecha1.setText(sdf1.format(date));
                resultadoViewHolder.fecha2.setText(sdf1.format(c.getTime()));

                //-- el plan esta vencido?
                Date today = new Date();
                // The end instant is midnight at the start of the end date in the device time
                // zone, and the check is strictly after. So a plan already counts as expired
                // during its end date.
                if (today.after(c.getTime()))
                    isVencido = true;
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }

            // The flag is frozen at bind time. A plan that expires while the list stays open still
            // reads as active until its card is bound again.
            final Boolean finalIsVencido = isVencido;
            resultadoViewHolder.buttonOptions.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    //creating a popup menu
                    PopupMenu popup = new PopupMenu(context, resultadoViewHolder.buttonOptions);
                    //inflating menu from xml resource
                    popup.inflate(R.menu.telefonia_menu);
                    //adding click listener
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {

                            if (item.getItemId() == R.id.itemRenovar)
                            {
                                // tipo 2 is the renewal request in enviarCorreo.
                                if (finalIsVencido)
                                    modal(2, entity);
                                else
                                    Toast.makeText(context, "No puede renovar un plan vigente", Toast.LENGTH_SHORT).show();
                                return true;
                            }
                            else if (item.getItemId() == R.id.itemCancelar)
                            {
                                // tipo 3 is the cancellation request in enviarCorreo.
                                if (finalIsVencido)
                                    modal(3, entity);
                                else
                                    Toast.makeText(context, "No puede cancelar un plan vigente", Toast.LENGTH_SHORT).show();
                                return true;
                            }

                            return false;
                        }
                    });
                    //displaying the popup
                    popup.show();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount()
    {
        // A null list shows no cards instead of throwing.
        return (list!=null)? list.size(): 0;
    }


    /**
     * Asks for confirmation. Only the positive button sends the email for tipo, and the negative
     * button just closes the dialog.
     */
    public void modal(final int tipo, final Empleadotelefonia telefonia)
    {
        new MaterialDialog.Builder(context)
                .title(context.getResources().getString(R.string.atencion))
                .content(context.getResources().getString(R.string.esta_seguro))
                .icon(context.getResources().getDrawable(R.drawable.ic_warning_black_24dp))
                .positiveText(context.getResources().getString(R.string.aceptar))
                .negativeText(context.getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {

                        enviarCorreo(tipo, telefonia);
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Builds and sends the request email. tipo 1 asks for a new plan, 2 for a renewal and 3 for a
     * cancellation. Any other tipo sends an empty detail text. For 2 and 3, the phone's details
     * and plan dates are appended as HTML lines. The toast and the log entry come straight after
     * execute, with no check of its outcome.
     */
    public void enviarCorreo(int tipo, Empleadotelefonia telefono)
    {
        String mensaje = "";
        switch (tipo)
        {
            //-- pedir telefonia
            case 1:
                mensaje = "Desea solicitar un nuevo plan corporativo, favor comunicarse con el colaborador.";
                break;
            //-- renovar plan existente
            case 2:
                mensaje = "El colaborador está solicitando la renovación de su plan de telefonía:";
                break;
            //-- cancelar plan existente
            case 3:
                mensaje = "El colaborador está solicitando la cancelación de su plan de telefonía:";
                break;
        }

        // The dates are computed again as in onBindViewHolder. If that fails, they stay empty
        // strings and the email shows blank dates.
        String fecha1 = "", fecha2 = "";
        try
        {
            SimpleDateFormat sdf1 = new SimpleDateFormat("dd/MM/yyyy");
            Calendar c = Calendar.getInstance();
            SimpleDateFormat dateFromString = new SimpleDateFormat("yyyy-MM-dd");
            Date date = dateFromString.parse(telefono.getFecha());
            c.setTime(date);
            c.add(Calendar.MONTH, telefono.getPlan());	//-- sumando los meses del plan
            fecha1 = sdf1.format(date);
            fecha2 = sdf1.format(c.getTime());
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        // tipo 1 sends only the generic text, with no phone details.
        if (tipo == 2 || tipo == 3)
        {
            mensaje += "<br>";
            mensaje += "<br><b>Teléfono: </b>" + telefono.getMarca()+" "+telefono.getModelo();
            mensaje += "<br><b>IMEI: </b>" + telefono.getImei();
            mensaje += "<br><b>Número: </b>" + telefono.getNumero();
            mensaje += "<br><b>Plan (meses): </b>" + telefono.getPlan() + " meses";
            mensaje += "<br><b>Fecha inicio plan: </b>" + fecha1;
            mensaje += "<br><b>Fecha fin plan: </b>" + fecha2;
        }

        //-- aqui envia
        Map<String, String> datos = new HashMap<String, String>();
        // The contact data comes from the logged-in session held by CredentialValues.
        datos.put("Correo: ", CredentialValues.getLoginData().getEmpleados().getCorreofundacion());
        datos.put("Sucursal/Área: ", CredentialValues.getLoginData().getSucursal().getDescripcion());
        datos.put("Nombres Apellidos: ", CredentialValues.getLoginData().getEmpleados().getNombres()+" "+CredentialValues.getLoginData().getEmpleados().getApellidos());
        datos.put("Teléfono: ", CredentialValues.getLoginData().getEmpleados().getTelefono());
        datos.put("Detalle: ", mensaje);

        //-- componiendo el cuerpo del mensaje
        String cuerpo = "<h3>Nuevo mensaje recibido desde el módulo de telefonía:</h3> \n";
        cuerpo += "<ul>";

        // Each key already ends in ": ", so key and value are joined directly. For example,
        // "Correo: " is followed by the employee's address.
        Iterator it = datos.entrySet().iterator();
        while (it.hasNext())
        {
            Map.Entry entry = (Map.Entry)it.next();
            String cargo = (String)entry.getKey();
            String empleado = (String)entry.getValue();

            cuerpo += "<li>"+cargo+empleado+"\n"+"</li>";
        }

        cuerpo += "</ul>";

        //-- correos
        SendMail sendMail = new SendMail(
                "App Heroes - Telefonía",
                cuerpo,
                "payroll@company.example",
                "assistance@company.example");

        // The mail is sent by SendMail with the subject, the HTML body and the two recipient
        // addresses given above.
        sendMail.execute();

        //-- en ok
        Toast.makeText(context, "Solicitud enviada. En breve nos comunicaremos con usted", Toast.LENGTH_SHORT).show();

        //-- grabar api log
        Apilog apilog = new Apilog("telefonia", "", "", "", "APP");
        // Records the request in the api log under the tag "telefonia", with source "APP".
        Utilities.grabarApiLog(apilog, context);
    }

}
