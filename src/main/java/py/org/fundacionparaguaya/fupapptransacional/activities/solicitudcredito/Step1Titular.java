/*
 * Lets the user look up the loan's main applicant by document number and shows the result in a
 * read-only form, as one step of a material-stepper wizard. The search button starts MyTask.
 * MyTask shows a progress dialog and queries PersonaManager off the UI thread into the shared
 * respuesta field. Back on the UI thread it either fills the form through setPersona, or clears it
 * and offers registration, or shows an error. The stepper can advance only once setPersona has
 * stored a nonzero id, and onNext then copies the id, the document and the full name into
 * MainStepper.solicitud.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.fcannizzaro.materialstepper.AbstractStep;

import java.util.HashMap;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.persona.manager.PersonaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.MainStepper;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class Step1Titular extends AbstractStep {
    /**
     * Written by MyTask.doInBackground on a worker thread and read by onPostExecute on the UI
     * thread; the decision uses this field, not the string the task returns.
     */
    private Respuesta respuesta;
    private HashMap<String,String> map;
    /**
     * Created in onPreExecute and closed at the end of onPostExecute.
     */
    private ProgressDialog progress;
    /**
     * Zero means no person is loaded. setPersona sets it, clear resets it, and checkValidation
     * blocks the next step while it is zero.
     */
    private int idpersona=0;
    /**
     * Holds the document as typed when the successful search started, so later edits to nrodoc do
     * not change what onNext stores.
     */
    private String docpersona;

    public EditText nrodoc;
    private EditText nombre1;
    private EditText apellidop;
    private EditText fechanac;
    private EditText nacionalidad;
    private EditText telefono;
    private EditText barrio;
    private EditText ciudad;
    private EditText direccion;
    private EditText estadocivil;
    private HashMap<String,String> mapAux;
    private Button buscar;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.step1_titular_layout, container, false);
        nrodoc=(EditText)v.findViewById(R.id.step1Nrodoc);
        nombre1=(EditText)v.findViewById(R.id.step1Nombre1);
        apellidop=(EditText)v.findViewById(R.id.step1ApellidoM);
        fechanac=(EditText)v.findViewById(R.id.step1Fechanac);
        telefono=(EditText)v.findViewById(R.id.step1Telefono);
        direccion=(EditText)v.findViewById(R.id.step1Direccion);
        buscar=(Button)v.findViewById(R.id.step1Buscar);
        estadocivil=(EditText)v.findViewById(R.id.step1EstadoCivil);
        barrio=(EditText)v.findViewById(R.id.step1Barrio);
        ciudad=(EditText)v.findViewById(R.id.step1Ciudad);
        nacionalidad=(EditText)v.findViewById(R.id.step1Nacionalidad);
        // The detail fields are read-only and are filled only from a search result; nrodoc stays
        // editable.
        nombre1.setEnabled(false);
        apellidop.setEnabled(false);
        fechanac.setEnabled(false);
        nacionalidad.setEnabled(false);
        telefono.setEnabled(false);
        barrio.setEnabled(false);
        ciudad.setEnabled(false);
        direccion.setEnabled(false);
        estadocivil.setEnabled(false);
        buscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("Buscando la persona");
                // An empty document field starts no search and shows nothing. The true flag
                // reaches getPersonaByNrodoc as its second argument.
                if (Validation.hasText(nrodoc)) {
                    MyTask m = new MyTask(v.getContext(), nrodoc.getText().toString(), true);
                    m.execute();
                }
            }
        });

        map=new HashMap<String,String>();
        return v;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public String name() {
        // The title comes from the "position" fragment argument, defaulting to 0, so position 2
        // reads "Tab 2"; getArguments is dereferenced directly, so the fragment needs its
        // arguments set.
        return "Tab "+getArguments().getInt("position",0);
    }

    @Override
    public void onStepVisible() {

    }

    @Override
    public void onNext() {
        // Writes into the shared static solicitud, where the rest of the wizard finds this step's
        // data.
        MainStepper.solicitud.setIdtitular(idpersona);
        MainStepper.solicitud.setDocTitular(docpersona);
        // Joins the two visible fields with a space, e.g. "Ana" and "Gómez" give "Ana Gómez";
        // after clear both are empty and the result is a single space.
        MainStepper.solicitud.setTitular(nombre1.getText().toString()+" "+apellidop.getText().toString());

    }

    @Override
    public void onPrevious() {
        System.out.println("onPrevious");
    }

    @Override
    public boolean isOptional() {
        // Marks this step as required; the spouse step returns true here instead.
        return false;
    }

    @Override
    public String optional() {
        return "You can skip";
    }

    @Override
    public boolean nextIf() {
        // Advancing depends only on whether a person was found, not on the contents of the other
        // fields.
        return checkValidation();
    }

    @Override
    public String error() {

        // Wraps the resource text in bold HTML tags for the stepper's error message.
        return "<b>"+getResources().getString(R.string.complete_campos)+"</b>";
    }

    private boolean checkValidation(){
        boolean ret=true;
        if(idpersona==0)
        {
            ret=false;
            // The error goes on the document field because it is the one field the user can edit
            // to fix it.
            nrodoc.setError("Busque la persona");
        }

        return ret;
    }

    public void setPersona(Personas p)
    {
        // The returned id is unboxed into the int field, so after this call checkValidation
        // passes.
        this.idpersona=p.getIdpersona();
        this.nombre1.setText(p.getNombres());
        this.apellidop.setText(p.getApellidos());
        // The birth date is shown through its toString, with no formatting here.
        this.fechanac.setText(p.getFechanacimiento().toString());
        // Nationality is filled only inside this branch, so a person without addresses leaves it
        // and the address fields empty.
        if(p.getDirecciones()!= null && !p.getDirecciones().isEmpty()) {
            this.telefono.setText(p.getDirecciones().get(0).getTelefono());
            this.nacionalidad.setText(p.getNacionalidad().getDescripcion());
            this.barrio.setText(p.getDirecciones().get(0).getBarrio().getDescripcion());
            this.ciudad.setText(p.getDirecciones().get(0).getLocalidad().getDescripcion());
            this.direccion.setText(p.getDirecciones().get(0).getDireccion() + " " + p.getDirecciones().get(0).getNumerocasa());
        } else {
            this.telefono.setText(null);
            this.nacionalidad.setText(null);
            this.barrio.setText(null);
            this.ciudad.setText(null);
            this.direccion.setText(null);
        }
        this.estadocivil.setText(p.getEstadocivil());

        // Hides the on-screen keyboard left open from typing the document, using this fragment's
        // window token.
        InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Activity.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
    }

    public void clear(){
        // Back to zero, so the step cannot advance until another search succeeds; nrodoc and
        // docpersona keep their values.
        this.idpersona=0;
        this.nombre1.setText(null);
        this.apellidop.setText(null);
        this.fechanac.setText(null);
        this.telefono.setText(null);
        this.nacionalidad.setText(null);
        this.barrio.setText(null);
        this.ciudad.setText(null);
        this.estadocivil.setText(null);
        this.direccion.setText(null);

    }
    /**
     * Runs one document lookup: spinner on the UI thread, REST call in the background, result
     * handled back on the UI thread. An AsyncTask runs only once, so each click builds a new one.
     */
    private class MyTask extends AsyncTask<String, String, String> {
        private String documento;
        private Context context;
        private Boolean direccion;

        public MyTask(Context context ,String documento,Boolean direccion) {
            this.context=context;
            this.documento=documento;
            this.direccion=direccion;
        }

        /**
         * antes de ejecutar el hilo mostrar el progress
         */
        protected void onPreExecute() {


            // Shown as non-cancelable, so the user waits until onPostExecute closes it.
            progress = ProgressDialog.show(context, context.getResources().getString(R.string.enviandoDatos),
                    context.getResources().getString(R.string.esperar), false, false);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setIndeterminate(true);
            progress.setCancelable(false);
            super.onPreExecute();
        }

        /**
         * ejecucion en segundo plano
         */
        @Override
        protected String doInBackground(String... params) {
            // Reset first, so if the call throws, respuesta points to this fresh object rather
            // than to the previous search's answer.
            respuesta= new Respuesta();
            try {
                PersonaManager manager=new PersonaManager();
                respuesta=manager.getPersonaByNrodoc(this.documento,this.direccion);

            } catch (Exception e) {
                e.printStackTrace();

            }
            return respuesta.getEstado();
        }

        /**
         * al finalizar la tarea
         */
        protected void onPostExecute(final String file_url) {
            // Reads the shared respuesta field; the file_url argument is not used.
            System.out.println("estado en el thread: "+respuesta.getEstado());
            // A null state shows no message at all; only the spinner is closed below.
            if (respuesta.getEstado() != null) {
                if (respuesta.getEstado().equals("OK")) {

                    Personas persona=(Personas)respuesta.getDatos();
                    // An OK answer without a person or its id means no match. The form is cleared and the user
                    // is offered registration instead.
                    if(persona != null && persona.getIdpersona()!=null) {
                        // -1: Snackbar short duration
                        Utilities.sendSnack(getView(),"Persona encontrada","info",-1);
                        setPersona(persona);
                        // Stored only on success, which pairs the document with the id that
                        // setPersona just set.
                        docpersona=documento;
                    }
                    else{
                        // 0: Snackbar long duration
                        Utilities.sendSnack(getView(),"No se encontro resultados","warning",0);
                        clear();
                        new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.atencion))
                            .content("Desea dar de alta a la persona?")
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.attention_48))
                            .positiveText(context.getResources().getString(R.string.si))
                            .negativeText(context.getString(R.string.no))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Opens HomeActivity with the extra
                                    // back=RegistroClienteFragment, then finishes the activity
                                    // hosting this step, which leaves the wizard.
                                    Intent intent = new Intent(context, HomeActivity.class);
                                    intent.putExtra("back","RegistroClienteFragment");
                                    startActivity(intent);
                                    ((Activity)Step1Titular.this.getView().getContext()).finish();

                                }
                            }).show();


                    }

                } else {
                    // Any state other than OK shows an error dialog with the text from
                    // respuesta.getError().
                    new MaterialDialog.Builder(context)
                            .title(context.getResources().getString(R.string.error))
                            .content(context.getResources().getString(R.string.mastarde))
                            .titleColor(context.getResources().getColor(R.color.colorPrimary))
                            .icon(context.getResources().getDrawable(R.drawable.cancel_48))
                            .content(respuesta.getError())
                            .positiveText("OK")
                            .show();
                }
            }

            // Reached after every branch above, so the spinner from onPreExecute is closed
            // whatever the outcome.
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }

    }

}
