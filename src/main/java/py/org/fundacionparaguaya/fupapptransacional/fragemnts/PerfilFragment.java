/*
 * Shows the signed-in employee's profile and lets the user edit it. onCreateView binds the views
 * and wires the listeners, then fills every field from the shared employee record in
 * CredentialValues through setPerfilesData. General profile fields are turned into an HTML list by
 * updatePerfil and sent as a mail message. RUC and emergency contacts go through LoginManager on
 * worker threads, which patch the cached employee record on success and report back with
 * runOnUiThread. Photo changes start from camera or gallery intents; onActivityResult stores the
 * image path in mPath and sets flag, and subirFoto then uploads the image and reloads the avatar.
 */
package py.org.fundacionparaguaya.fupapptransacional.fragemnts;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mikhaellopez.circularimageview.CircularImageView;
import com.squareup.picasso.Callback;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;

import dmax.dialog.SpotsDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.activities.MapsActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class PerfilFragment extends Fragment {
    View layout;
    private RadioButton radioButton;
    private TextView mOptionButton;
    private CircularImageView avatar;
    private RadioGroup radioGroup;


    private EditText correo, nacimiento, calle1, calle2, nroCasa, contacto1, contacto1Telefono, contacto2, contacto2Telefono;
    private EditText coordenadas;
    private EditText localidad;
    private EditText barrio;
    private EditText telefono;
    private EditText celular1;
    private EditText celular2;
    private EditText estadoCivil;
    private EditText vehiculo;

    private CheckBox asegurado, titulado;

    private CheckBox checkRuc;
    private EditText digito;
    private TextView textRuc;

    private ImageView marcador;
    private Button btnEnviar, btnActualizarRuc, btnEmergencia;
    /**
     * The code shown here never reads or assigns this field.
     */
    private Uri file;
    private EditText username;
    /**
     * Request code for the storage-plus-camera permission request; onRequestPermissionsResult only
     * reacts to this value.
     */
    private final int MY_PERMISSIONS = 100;
    //Variable para tomar fotos
    private final int PHOTO_CODE = 200;
    //Variable para elegir fotos desde galeria
    private final int SELECT_PICTURE = 300;
    /**
     * Set to true by onActivityResult when a camera or gallery result comes back RESULT_OK;
     * subirFoto does nothing while it is false, and no code here sets it back to false.
     */
    private Boolean flag = false;
    /**
     * Absolute file path of the image to upload, written by onActivityResult or getOutputMediaFile
     * and read by subirFoto on its worker thread.
     */
    private String mPath;
    private LinearLayout mRlView;
    private ProgressBar progressBar;
    private RelativeLayout layoutFoto;

    public PerfilFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        layout = inflater.inflate(R.layout.fragment_perfil, container, false);

        avatar = (CircularImageView) layout.findViewById((R.id.imagCircular));

        progressBar = (ProgressBar) layout.findViewById(R.id.pbLoaderCard);

        mOptionButton = (TextView) layout.findViewById(R.id.tvCambiarFoto);
        radioGroup = (RadioGroup) layout.findViewById(R.id.radioGroup);
        coordenadas = (EditText) layout.findViewById(R.id.tvLatLng);
        marcador = (ImageView) layout.findViewById(R.id.ivMarcador);
        btnEnviar = (Button) layout.findViewById(R.id.btnPerfilActualizar);

        layoutFoto = (RelativeLayout) layout.findViewById(R.id.layoutFoto);

        calle1 = (EditText) layout.findViewById(R.id.tvCalle1);
        calle2 = (EditText) layout.findViewById(R.id.tvCalle2);
        nroCasa = (EditText) layout.findViewById(R.id.tvNroCasa);
        localidad = (EditText) layout.findViewById(R.id.tvLocalidad);
        barrio = (EditText) layout.findViewById(R.id.tvBarrio);
        telefono = (EditText) layout.findViewById(R.id.tvTelefono);
        celular1 = (EditText) layout.findViewById(R.id.tvCelular1);
        celular2 = (EditText) layout.findViewById(R.id.tvCelular2);
        correo = (EditText) layout.findViewById(R.id.tvCorreoP);
        estadoCivil = (EditText) layout.findViewById(R.id.tvEstadoCivil);

        vehiculo = (EditText) layout.findViewById(R.id.tvVehiculo);
        asegurado = (CheckBox) layout.findViewById(R.id.cb1);
        titulado = (CheckBox) layout.findViewById(R.id.cb2);
        nacimiento = (EditText) layout.findViewById(R.id.tvFechaNacimiento);

        checkRuc = (CheckBox) layout.findViewById(R.id.checkRuc);
        textRuc = (TextView) layout.findViewById(R.id.textRuc);
        digito = (EditText) layout.findViewById(R.id.digito);

        contacto1 = (EditText) layout.findViewById(R.id.tvContacto1);
        contacto1Telefono = (EditText) layout.findViewById(R.id.tvContacto1Telefono);
        contacto2 = (EditText) layout.findViewById(R.id.tvContacto2);
        contacto2Telefono = (EditText) layout.findViewById(R.id.tvContacto2Telefono);

        btnActualizarRuc = (Button) layout.findViewById(R.id.btnActualizarRuc);
        btnEmergencia = (Button) layout.findViewById(R.id.btnEmergencia);


        // Puts a date input mask on the birth date field.
        Utilities.maskDate(nacimiento);

        // Besides returning the current grant state, this call may start a permission request (or
        // show a Snackbar) as soon as the view is created.
        if (mayRequestStoragePermission())
            mOptionButton.setEnabled(true);
        else
            mOptionButton.setEnabled(false);



        // Permission is checked again on every tap; if it is missing, the request is issued and
        // the picker is not shown, so the user has to tap again after granting.
        layoutFoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mayRequestStoragePermission())
                    showOptions();
            }
        });

        // The map screen reports the chosen position through the static MapsActivity.latlang,
        // which onResume copies into the coordinates field when the user comes back.
        marcador.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getContext(), MapsActivity.class);
                startActivity(intent);
            }
        });

        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With no network nothing is sent. The mail is built only when validar finds at
                // least one usable field.
                if(Utilities.isNetworkConnected(getContext())) {
                    if (validar()) {
                        updatePerfil();
                    } else {
                        Toast.makeText(layout.getContext(), "Mensaje no enviado! " +
                                "Complete por lo menos un campo.", Toast.LENGTH_LONG).show();
                    }
                }
            }
        });

        // Unchecking hides the RUC controls and clears the digit, so validar and the RUC update
        // never see a leftover value.
        checkRuc.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if(isChecked){
                    textRuc.setVisibility(View.VISIBLE);
                    digito.setVisibility(View.VISIBLE);
                    btnActualizarRuc.setVisibility(View.VISIBLE);
                }else{
                    textRuc.setVisibility(View.GONE);
                    digito.setVisibility(View.GONE);
                    btnActualizarRuc.setVisibility(View.GONE);
                    digito.setText(null);
                }
            }
        });



        btnActualizarRuc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // The RUC update needs the network; without it the click is ignored before any
                // dialog is shown.
                if(!Utilities.isNetworkConnected(getContext()))
                    return ;

                final AlertDialog dialog = new SpotsDialog.Builder()
                        .setContext(v.getContext())
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();
                dialog.show();

                // getActivity() can return null once the fragment is detached, so the activity is
                // captured on the UI thread before the worker starts and is used later to post
                // results back.
                final Activity activity = getActivity();
                final Thread thread =  new Thread(new Runnable() {
                    @Override
                    public void run() {

                        try{

                            // When the checkbox is off, an empty RUC is sent, which the server
                            // call receives as is.
                            String ruc = "";

                            if(checkRuc.isChecked()){
                                ruc = digito.getText().toString().trim();
                            }

                            LoginManager manager = new LoginManager();
                            manager.updateRuc(ruc);

                            // The cache is only changed for a non-empty digit and keeps the
                            // "<nrodoc>-<digit>" form, e.g. document 1234567 with digit 8 becomes
                            // "1234567-8". setPerfilesData later splits on the dash to read the
                            // digit back.
                            if(!ruc.isEmpty()){
                                CredentialValues.getLoginData().getEmpleados()
                                        .setNroruc(CredentialValues.getLoginData()
                                                .getEmpleados().getNrodoc()+"-"+ruc);
                            }

                            // Dialog and toast are view operations, so they are posted to the UI
                            // thread instead of running on the worker.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    dialog.dismiss();
                                    Utilities.sendToast(v.getContext(),
                                            "RUC Actualizado", "success");
                                }
                            });

                        }catch (Exception e){
                            // Any failure from updateRuc lands here. The dialog is dismissed only
                            // if it is still showing, and the user gets an error toast.
                            e.printStackTrace();
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    if(dialog.isShowing())
                                        dialog.dismiss();

                                    Utilities.sendToast(v.getContext(),
                                            "No se puedo actualizar el RUC", "error");
                                }
                            });
                        }

                    }
                });
                thread.start();

            }
        });

        btnEmergencia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                if(!Utilities.isNetworkConnected(getContext()))
                    return ;

                // Clears the error markers from an earlier attempt so that only the current
                // validation result is shown.
                contacto1.setError(null);
                contacto2.setError(null);
                contacto1Telefono.setError(null);
                contacto2Telefono.setError(null);

                // At least one contact needs both a name and a phone. For example, contact 1
                // filled in full with contact 2 empty passes, while two names with no phones fails
                // with the warning toast.
                if((Validation.hasText(contacto1) && Validation.hasText(contacto1Telefono))
                        || (Validation.hasText(contacto2) && Validation.hasText(contacto2Telefono))){

                    // An empty phone passes, but a phone of 1 to 8 characters is rejected (e.g.
                    // "09812", length 5). The first failure returns, so at most one error is shown
                    // per click.
                    if(contacto1Telefono.length() > 0 && contacto1Telefono.length()  < 9){
                        contacto1Telefono.setError("Telefono no valido");
                        return;
                    }

                    if(contacto2Telefono.length() > 0 && contacto2Telefono.length()  < 9){
                        contacto2Telefono.setError("Telefono no valido");
                        return;
                    }

                    // The request object carries the employee id and all four contact values,
                    // including empty strings for an unused pair.
                    final Empleados e = new Empleados();
                    e.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
                    e.setContactoemergencia(contacto1.getText().toString());
                    e.setTelefonocontactoemergencia(contacto1Telefono.getText().toString());
                    e.setContactoemergencia2(contacto2.getText().toString());
                    e.setTelefonocontactoemergencia2(contacto2Telefono.getText().toString());

                    final AlertDialog dialog = new SpotsDialog.Builder()
                            .setContext(v.getContext())
                            .setTheme(R.style.spots)
                            .setMessage(R.string.aguarde)
                            .build();
                    dialog.show();

                    final Activity activity = getActivity();
                    final Thread thread = new Thread(new Runnable() {
                        @Override
                        public void run() {

                            try {

                                LoginManager manager = new LoginManager();
                                manager.actualizarContactos(e);

                                // The cached record is updated only after actualizarContactos
                                // returns without throwing, so the screen's source data matches
                                // what the server accepted.
                                CredentialValues.getLoginData().getEmpleados()
                                        .setContactoemergencia(e.getContactoemergencia());
                                CredentialValues.getLoginData().getEmpleados()
                                        .setContactoemergencia2(e.getContactoemergencia2());

                                CredentialValues.getLoginData().getEmpleados()
                                        .setTelefonocontactoemergencia(e.getTelefonocontactoemergencia());
                                CredentialValues.getLoginData().getEmpleados()
                                        .setTelefonocontactoemergencia2(e.getTelefonocontactoemergencia2());


                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        dialog.dismiss();
                                        Utilities.sendToast(v.getContext(),
                                                "Contactos grabados", "success");
                                    }
                                });


                            } catch (Exception e) {
                                // Any exception from the request or the cache update ends here:
                                // the dialog is closed if still open and an error toast is shown.
                                e.printStackTrace();
                                activity.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {

                                        if (dialog.isShowing())
                                            dialog.dismiss();

                                        Utilities.sendToast(v.getContext(),
                                                "No se puedo grabar", "error");
                                    }
                                });
                            }

                        }
                    });
                    thread.start();
                }else{
                    Utilities.sendToast(v.getContext(), "Complete los datos del contacto", "warning");
                }



            }
        });



        // Runs after all listeners are registered, so checking checkRuc inside it also fires the
        // checkbox listener and reveals btnActualizarRuc. It also binds username, which
        // updatePerfil reads later.
        setPerfilesData();
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        //Setea las latitudes y longitudes
        coordenadas.setText(MapsActivity.latlang);
    }

    /**
     * When the RUC box is checked, the result depends only on the digit field. Otherwise it is
     * true as soon as any listed text field has text. Coordinates, contacts, the housing radio
     * group and the vehicle checkboxes never count.
     */
    public boolean validar(){

        System.out.println("Check "+checkRuc.isChecked());

        if(checkRuc.isChecked()){
            return Validation.hasText(digito);
        }

        if (Validation.hasText(nacimiento))
            return true;

        if (Validation.hasText(calle1))
            return true;

        if (Validation.hasText(calle2))
            return true;

        if (Validation.hasText(nroCasa))
            return true;

        if (Validation.hasText(localidad))
            return true;

        if (Validation.hasText(barrio))
            return true;

        if (Validation.hasText(telefono))
            return true;

        if (Validation.hasText(celular1))
            return true;

        if (Validation.hasText(celular2))
            return true;

        if (Validation.hasText(correo))
            return true;

        if (Validation.hasText(estadoCivil))
            return true;

        if (Validation.hasText(vehiculo))
            return true;

        return false;
    }

    public void updatePerfil(){

        // Returns early without a network connection. The network check in the click handler does
        // not protect direct calls to this method.
        if(!Utilities.isNetworkConnected(getContext()))
            return ;

        try{
            // Consigue el id del RadioButton seleccionado
            int radioId = radioGroup.getCheckedRadioButtonId();


            // Busca el RadioButton en base al id seleccionado
            radioButton = (RadioButton) layout.findViewById(radioId);

            //Arma el mensaje en formato HTML

            Map hashMap = new HashMap();
            // Each key already ends in ": ", so joining key and value gives list items such as
            // "Calle 1: value". Because a HashMap is used, the order of the items in the mail is
            // not fixed.
            hashMap.put("Colaborador: ", username.getText().toString());
            hashMap.put("Fecha nacimiento: ",nacimiento.getText().toString());
            hashMap.put("Calle 1: ", calle1.getText().toString());
            hashMap.put("Calle 2: ",calle2.getText().toString());
            hashMap.put("Nro. Casa: ", nroCasa.getText().toString());
            hashMap.put("Localidad: ", localidad.getText().toString());
            hashMap.put("Barrio: ", barrio.getText().toString());
            hashMap.put("Coordenadas: ", coordenadas.getText().toString());
            hashMap.put("Telefono: ", telefono.getText().toString());
            hashMap.put("Celular personal: ", celular1.getText().toString());
            hashMap.put("Celular corporativo: ", celular2.getText().toString());
            hashMap.put("Correo: ", correo.getText().toString() );
            hashMap.put("Estado Civil: ", estadoCivil.getText().toString());

            // -1 means no housing option is selected; in that case radioButton is null, so the
            // empty value is used instead of reading its text.
            if (radioGroup.getCheckedRadioButtonId() != -1) {
                hashMap.put("Estado Vivienda: ", radioButton.getText().toString());
            } else {
                hashMap.put("Estado Vivienda: ", "");
            }

            hashMap.put("Vehiculo: ", vehiculo.getText().toString());

            // A checked box adds the "Vehiculo ..." label with "Si"; an unchecked box adds a
            // different, shorter label with an empty value.
            if (asegurado.isChecked()) {
                hashMap.put("Vehiculo asegurado: ", "Si");
            } else {
                hashMap.put("Asegurado: ", "");
            }

            if (titulado.isChecked()) {
                hashMap.put("Vehiculo titulado: ", "Si");
            } else {
                hashMap.put("Titulado: ", "");
            }

            String message = "<h3>Nuevo mensaje recibido desde la ficha de colaboradores:</h3> \n";
            message = message + "<ul>";
            Set set = hashMap.entrySet();
            Iterator iterator = set.iterator();
            // Each entry becomes one <li> element inside the <ul>, giving the HTML body of the
            // mail.
            while (iterator.hasNext()){
                Map.Entry me = (Map.Entry)iterator.next();
                message = message + "<li>" + me.getKey() + me.getValue() + "\n</li>";
            }
            message = message + "</ul>";

            //Envia el mensaje
            SendMail sm = new SendMail("Heroes App - Ficha Colaboradores",
                    message,
                    "nomina@organizacion.example",
                    null);
            sm.execute();
            // The success toast appears as soon as execute returns, not after delivery is
            // confirmed. Exceptions thrown while building the message are only printed.
            Toast.makeText(layout.getContext(), "Enviado con exito", Toast.LENGTH_LONG).show();

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Clears every profile field and the RUC controls. Unchecking checkRuc also fires its
     * listener, which hides the same views and empties the digit.
     */
    public void resetValues(){
        nacimiento.setText(null);
        correo.setText(null);
        calle1.setText(null);
        calle2.setText(null);
        nroCasa.setText(null);
        localidad.setText(null);
        barrio.setText(null);
        coordenadas.setText(null);
        telefono.setText(null);
        celular1.setText(null);
        celular2.setText(null);
        estadoCivil.setText(null);
        radioGroup.clearCheck();

        vehiculo.setText(null);
        asegurado.setChecked(false);
        titulado.setChecked(false);

        checkRuc.setChecked(false);
        digito.setText(null);
        textRuc.setVisibility(View.GONE);
        digito.setVisibility(View.GONE);
    }

    public void subirFoto() {
        // Runs only after a camera or gallery result has set flag and mPath; otherwise the call
        // does nothing.
        if (flag) {

            final Activity activity = getActivity();
            final Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {

                    try {

                        // Only an "OK" state from uploadImage leads to UI feedback. Any other
                        // state is silent, and exceptions are only printed.
                        if(new LoginManager().uploadImage(mPath, layout.getContext()).getEstado().equals("OK")){

                            UtilLogger.info("IMAGEN DE PERFIL : "+ CredentialValues.getLoginData()
                                    .getEmpleadosapp().getImagen());

                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    Utilities.sendToast(layout.getContext(), "Foto " +
                                            "actualizada correctamente", "info");

                                    // The avatar is reloaded from the server using the image name
                                    // now held in the login data. NO_CACHE and NO_STORE make
                                    // Picasso skip its memory cache in both directions, so a new
                                    // upload stored under the same name is downloaded again.
                                    Picasso.with(activity)
                                            .load(ConstantesRestApi.ROOT_URL + "public/image/profile/"+
                                                    "/"+ CredentialValues.getLoginData().getEmpleadosapp().getImagen())
                                            .error(R.drawable.user_48_blank)
                                            .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                                            .into(avatar, new Callback() {
                                                @Override
                                                public void onSuccess() {
                                                }

                                                @Override
                                                public void onError() {
                                                }
                                            });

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

    private void setPerfilesData(){

        // username is bound here rather than in onCreateView, so updatePerfil depends on this
        // method having run first.
        username = (EditText) layout.findViewById(R.id.tvPerfilNombre);

        UtilLogger.info("IMAGEN DE PERFIL : "+ CredentialValues.getLoginData().getEmpleadosapp()
                .getImagen());
        try{
            // Loads the stored avatar through Picasso; both callbacks hide the progress bar, and
            // the user_48_blank drawable is shown when loading fails.
            Picasso.with(getContext())
                    .load(ConstantesRestApi.ROOT_URL + "public/image/profile/"+
                            "/"+ CredentialValues.getLoginData().getEmpleadosapp().getImagen())
                    .error(R.drawable.user_48_blank)
                    .memoryPolicy(MemoryPolicy.NO_CACHE,MemoryPolicy.NO_STORE)
                    .into(avatar, new Callback() {
                        @Override
                        public void onSuccess() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onError() {
                            progressBar.setVisibility(View.INVISIBLE);
                        }
            });
            UtilLogger.info("Seteando imagen");
        }catch (Exception e){
            UtilLogger.info("No tiene imagen de perfil");
            progressBar.setVisibility(View.INVISIBLE);
        }


        username.setText(CredentialValues.getLoginData().getEmpleados().getNombres()
                +" "+CredentialValues.getLoginData().getEmpleados().getApellidos());
        // A null birth date gives an empty field; otherwise the date is formatted by
        // Utilities.toStringFromDate.
        if(CredentialValues.getLoginData().getEmpleados().getFechanacimiento()  != null){
            nacimiento.setText(Utilities.toStringFromDate(
                    CredentialValues.getLoginData().getEmpleados().getFechanacimiento()));
        }else{
            nacimiento.setText("");
        }


        // The stored RUC is expected as "<nrodoc>-<digit>", e.g. "1234567-8" gives the digit "8".
        // A value without a dash throws on index 1 and is swallowed, which leaves the RUC box
        // unchecked and the controls hidden.
        if(CredentialValues.getLoginData().getEmpleados().getNroruc() != null){
            String nroRuc = CredentialValues.getLoginData().getEmpleados().getNroruc();
            System.out.println("RUC "+nroRuc);
            try {
                digito.setText(nroRuc.split("-")[1]);
                digito.setVisibility(View.VISIBLE);
                checkRuc.setChecked(true);
                textRuc.setVisibility(View.VISIBLE);
            }catch (Exception e){ }

        }

        // The fixed document-number prefix is shown in front of the editable digit, matching the
        // form in which the RUC is cached.
        textRuc.setText(CredentialValues.getLoginData().getEmpleados().getNrodoc()+" -");

        calle1.setText(CredentialValues.getLoginData().getEmpleados().getDireccion());
        calle2.setText(CredentialValues.getLoginData().getEmpleados().getDireccion2());

        // The house number is not stored as a String, so it is converted with toString; null
        // becomes an empty field.
        nroCasa.setText(CredentialValues.getLoginData().getEmpleados().getNrocasa() != null
                ? CredentialValues.getLoginData().getEmpleados().getNrocasa().toString() : "");
        localidad.setText(CredentialValues.getLoginData().getEmpleados().getLocalidad());
        barrio.setText(CredentialValues.getLoginData().getEmpleados().getBarrio());
        telefono.setText(CredentialValues.getLoginData().getEmpleados().getTelefono());
        celular1.setText(CredentialValues.getLoginData().getEmpleados().getCelular1());
        celular2.setText(CredentialValues.getLoginData().getEmpleados().getCelular2());
        estadoCivil.setText(CredentialValues.getLoginData().getEmpleados().getEstadocivil());
        correo.setText(CredentialValues.getLoginData().getEmpleados().getCorreoparticular());
        vehiculo.setText(CredentialValues.getLoginData().getEmpleados().getVehiculo());

        contacto1.setText(CredentialValues.getLoginData().getEmpleados().getContactoemergencia());
        contacto2.setText(CredentialValues.getLoginData().getEmpleados().getContactoemergencia2());

        contacto1Telefono.setText(CredentialValues.getLoginData().getEmpleados().getTelefonocontactoemergencia());
        contacto2Telefono.setText(CredentialValues.getLoginData().getEmpleados().getTelefonocontactoemergencia2());

        // Maps the stored housing type to one of the three radio buttons. Any other value, or
        // null, leaves the group with nothing selected.
        if(CredentialValues.getLoginData().getEmpleados().getTipovivienda() != null){

            //Alquilada Propia Familiar
            switch (CredentialValues.getLoginData().getEmpleados().getTipovivienda()){
                case "PROPIA":
                    radioGroup.check(R.id.radio1);
                    break;
                case "FAMILIAR":
                    radioGroup.check(R.id.radio2);
                    break;
                case "ALQUILADA":
                    radioGroup.check(R.id.radio3);
                    break;
            }

        }
    }

    /**
     * Offers take-photo, choose-from-gallery and cancel. The choice is recognized by comparing the
     * chosen label with the string resources, not by its position.
     */
    private void showOptions(){

        final CharSequence[] option = {getResources().getString(R.string.tomarFoto)
                , getResources().getString(R.string.ElegirGaleria)
                , getResources().getString(R.string.cancelar)};

        AlertDialog.Builder builder = new AlertDialog.Builder(layout.getContext());
        builder.setTitle(getResources().getString(R.string.ElegirGaleria));
        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if(getResources().getString(R.string.tomarFoto).equals(option[which])){
                    openCamera();
                }else if(getResources().getString(R.string.ElegirGaleria).equals(option[which])){
                    // The gallery pick returns through onActivityResult with SELECT_PICTURE, where
                    // the content URI is turned into a file path.
                    Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    intent.setType("image/*");
                    startActivityForResult(Intent.createChooser(intent,
                            getResources().getString(R.string.imgperfil)), SELECT_PICTURE);
                }
                else{
                    dialog.dismiss();
                }
            }
        });
        builder.show();

    }

    /**
     * No output URI is passed, so the camera app returns only a small bitmap in the "data" extra,
     * which onActivityResult reads. If no app can handle the intent, the exception is logged.
     */
    private void openCamera() {
        try {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            startActivityForResult(intent, PHOTO_CODE);
        }
        catch(Exception e){
            UtilLogger.error("Ocurrio un error");
        }
    }

    /**
     * Builds PROFILE_<login>.jpg inside a "Fupapp-trans" folder under the public Pictures
     * directory and stores its path in mPath as a side effect. It returns null when the folder
     * cannot be created or when an exception occurs.
     */
    public File getOutputMediaFile(){

        try{
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(

                    Environment.DIRECTORY_PICTURES), "Fupapp-trans");

            // Create the storage directory if it does not exist
            if (! mediaStorageDir.exists()){
                if (! mediaStorageDir.mkdirs()){
                    return null;
                }
            }

            File mediaFile;

            mediaFile = new File(mediaStorageDir.getPath() + File.separator + "PROFILE_"+
                    CredentialValues.getLoginData().getEmpleados().getLogin()+".jpg");
            mPath = mediaFile.getAbsolutePath();
            System.out.println("EL PATH DE LA IMAGEN ES: "+ mediaFile.getAbsolutePath());
            System.out.println(mediaFile.getName());

            return mediaFile;
        }catch (Exception e){
            UtilLogger.error("No se encontro la imagen en el dispositivo");

            // After an exception, the storage and camera permissions are requested on the activity
            // if any of them is missing.
            String[] PERMISSIONS = {android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA};

            if(!hasPermissions(getContext(), PERMISSIONS)){
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 1 );
            }


            return null;
        }



    }

    /**
     * Returns true below Android M, or when the context or the list is null; otherwise it returns
     * false at the first permission that is not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * Returns true only below M or when both storage and camera are already granted. Otherwise it
     * starts a request whose answer arrives in onRequestPermissionsResult, and returns false.
     */
    private boolean mayRequestStoragePermission() {

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return true;

        if ((layout.getContext().checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)&&
                (layout.getContext().checkSelfPermission(Manifest.permission.CAMERA)==PackageManager.PERMISSION_GRANTED   )) {
            return true;
        }

        // When Android advises showing a rationale, the request waits until the user presses OK on
        // an indefinite Snackbar; otherwise it is made right away.
        if ((shouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE))||
                (shouldShowRequestPermissionRationale(Manifest.permission.CAMERA))) {
            Snackbar.make(layout, "Los permisos son necesarios para poder usar la aplicación",
                    Snackbar.LENGTH_INDEFINITE).setAction(android.R.string.ok, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fragment's own requestPermissions is used, so the result is delivered to
                    // this fragment's onRequestPermissionsResult with MY_PERMISSIONS.
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS);
                }
            }).show();
        } else {
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA}, MY_PERMISSIONS);
        }

        return false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the pending image path across configuration changes under the "file_path" key.
        outState.putString("file_path", mPath);
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UtilLogger.info("REQUEST CODE: "+requestCode);

        // Cancelled or failed results are ignored and leave flag and mPath unchanged.
        if (resultCode == Activity.RESULT_OK) {

            // flag is set before either branch runs, because subirFoto returns early while it is
            // false.
            flag = true;

            switch (requestCode) {

                case PHOTO_CODE:

                    try {

                        // Scales the camera thumbnail to a width of 480 while keeping the aspect
                        // ratio: e.g. 160x120 gives a ratio of 1.333 and a new height of round(480
                        // / 1.333) = 360.
                        Bitmap photo = (Bitmap) data.getExtras().get("data");
                        final int newWidth = 480;
                        int newHeight = Math.round(newWidth / ((float) photo.getWidth() / photo.getHeight()));
                        photo = Bitmap.createScaledBitmap(photo, newWidth, newHeight, false);

                        avatar.setImageBitmap(photo);
                        // The bitmap has no file yet, so it is first inserted into MediaStore and
                        // the resulting URI is turned into a file path before the upload.
                        mPath = getRealPathFromURI(getImageUri(layout.getContext(), photo));
                        System.out.println("EL PATH DE LA IMAGEN ES: "+ mPath);
                        subirFoto();

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;

                case SELECT_PICTURE:

                    // The gallery returns a content URI. It is shown directly and then resolved to
                    // a filesystem path through the DATA column.
                    Uri path = data.getData();
                    avatar.setImageURI(path);
                    avatar.setScaleType(ImageView.ScaleType.CENTER_CROP);

                    try {
                        mPath = getRealPathFromURI(path);

                        System.out.println("EL PATH DE LA IMAGEN ES: "+ mPath);

                        subirFoto();
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                    break;

            }
        }
    }
    /**
     * Saves the bitmap into the device's image collection under the title "Title" and returns the
     * content URI that MediaStore reports for it.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }
    /**
     * Reads the DATA column of the first row the content resolver returns. If the query gives no
     * cursor, the URI's own path is used. The cursor is closed in every case.
     */
    private String getRealPathFromURI(Uri contentUri) {
        String result;
        Cursor cursor = layout.getContext().getContentResolver().query(contentUri, null, null, null, null);
        if (cursor == null) {
            result = contentUri.getPath();
        } else {
            try {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                result = cursor.getString(idx);
            } finally {
                cursor.close();
            }
        }
        return result;
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A denial of MY_PERMISSIONS leads to the settings explanation. The code 1 used in
        // getOutputMediaFile is asked for on the activity and never reaches this fragment.
        if (requestCode == MY_PERMISSIONS) {

            // Both entries must be granted, in the order requested (storage, then camera). Any
            // other result, including an empty array from a cancelled request, leads to the
            // explanation dialog.
            if (grantResults.length == 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(layout.getContext(), "Permisos aceptados", Toast.LENGTH_SHORT).show();
                mOptionButton.setEnabled(true);
            }else{
                showExplanation();
            }
        }
    }

    /**
     * Explains that permissions were denied. "Aceptar" opens this app's details page in system
     * settings, built from a package: URI with the app's package name, where the user can grant
     * them by hand.
     */
    private void showExplanation(){

        AlertDialog.Builder builder = new AlertDialog.Builder(layout.getContext());
        builder.setTitle("Permisos denegados");
        builder.setMessage("Para usar las funciones de la app necesitas aceptar los permisos");
        builder.setPositiveButton("Aceptar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent = new Intent();
                intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", layout.getContext().getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        });
        builder.setNegativeButton("Cancelar", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.show();
    }
}
