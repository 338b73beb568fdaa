/*
 * Runs the final sale flow as a four-step text stepper over the shared VentaUtils.venta object,
 * which the steps fill in and this activity then submits. On a fresh start it seeds the sale's
 * detail list, deposit and branch, marks the sale as a branch sale, and registers the steps before
 * calling super.onCreate. When the last step completes and the network is up, a confirmation
 * dialog (with an optional e-mail field for client type 1) leads to grabar, which sends the sale
 * on a background thread and reports the result on the UI thread. A successful sale or a confirmed
 * back press calls VentaUtils.reset before leaving, so the next sale starts from default state.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.text.InputType;
import android.view.View;
import android.widget.Toast;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.github.fcannizzaro.materialstepper.style.TextStepper;

import dmax.dialog.SpotsDialog;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.FacturacabBean;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.venta.VentaManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.steps.Step1;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.steps.Step2;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.steps.Step3;
import py.org.fundacionparaguaya.fupapptransacional.activities.venta.stepsventasucursal.Step0;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class VentaSucursalStepper extends TextStepper {

    /**
     * Spinner shown in onCreate only while LoginData.allEmpleados is empty; grabar builds its own
     * local spinner, which shadows this field.
     */
    AlertDialog dialog;
    /**
     * Whatever view holds focus right after super.onCreate; getCurrentFocus gives null when no
     * view is focused.
     */
    View view;
    /**
     * Holds the invoice header returned by a successful registrarVenta; it is written from
     * grabar's worker thread.
     */
    FacturacabBean factura=new FacturacabBean();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // These run before the steps are added, so every new opening sees an empty detail list and
        // the default deposit and branch from VentaUtils; a recreation keeps the sale in progress.
        // isVentaSucursal stays true until VentaUtils.reset() clears it.
        if (savedInstanceState == null || VentaUtils.venta.getDetalles() == null) {
            VentaUtils.venta.setDetalles(new ArrayList<>());
            VentaUtils.venta.setIddeposito(VentaUtils.deposito);
            VentaUtils.venta.setIdsucursal(VentaUtils.sucursal);
        }
        VentaUtils.isVentaSucursal=true;
        setTitle("Finalizar venta");
        // Steps are added in page order: Step0 first, then Step1 (client or employee selection),
        // Step2 and Step3.
        addStep( createFragment(new Step0()));
        addStep( createFragment(new Step1()) );
        addStep( createFragment(new Step2()) );
        addStep( createFragment(new Step3()) );
        getIntent().getExtras();
        // Called only after the sale is seeded and all four steps are added, so the stepper starts
        // with both in place.
        super.onCreate(savedInstanceState);
        view=getCurrentFocus();
        dialog =
                new SpotsDialog
                        .Builder()
                        .setContext(this)
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();

        // With an empty employee list, the spinner is shown for a fixed 1000 ms and then dismissed
        // by a Handler on the main thread's looper; it does not wait for the list to load.
        if(LoginData.allEmpleados.size()==0){
            dialog.show();
            final Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dialog.dismiss();
                }
            }, 1000);
        }
    }

    /**
     * Gives each step an empty arguments Bundle; Step1.name reads getInt("position", 0) from it,
     * so with no key set it yields 0 and the name "Tab 0".
     */
    private AbstractStep createFragment(AbstractStep step) {
        Bundle bundle = new Bundle();
        step.setArguments( bundle );
        return step;
    }

    @Override
    public void onComplete() {

        // The base completion runs first; with no network connection no dialog is shown and the
        // sale is not sent.
        super.onComplete();
        System.out.println("completed");
        System.out.println(VentaUtils.venta.toString());
        if(Utilities.isNetworkConnected(getApplicationContext())) {
             // Client type 1 gets the dialog with an e-mail field; any other type, such as 2 for
             // an employee sale chosen in Step1, gets a plain yes/no dialog.
             if(VentaUtils.tipoCliente==1){

                 // autoDismiss(false) keeps the dialog open after a button press so an invalid
                 // address can be corrected; each callback dismisses it itself.
                 new MaterialDialog.Builder(this)
                         .title("¿Realizar venta?")
                         .content("Ingrese el correo del cliente para enviar la factura (opcional)")
                         .icon(getResources().getDrawable(R.drawable.checked_48))
                         .autoDismiss(false)
                         .positiveText("Aceptar")
                         .negativeText("Cancelar")
                         .inputType(InputType.TYPE_CLASS_TEXT)
                         .input("ejemplo@gmail.com", "", new MaterialDialog.InputCallback() {
                             @Override
                             public void onInput(MaterialDialog dialog, CharSequence input) {
                                 // Empty input submits without touching the client's e-mail.
                                 // Non-empty input must pass Validation.isEmailAddress, otherwise
                                 // a toast is shown and the return keeps the dialog open for
                                 // another try; a valid address is stored on the sale's ClienteDTO
                                 // before grabar runs.
                                 if(!input.toString().isEmpty()) {
                                     if(!Validation.isEmailAddress(input.toString())){
                                         Toast.makeText(VentaSucursalStepper.this,"El correo no es valido",Toast.LENGTH_SHORT).show();
                                         return;
                                     }
                                     VentaUtils.venta.getClienteDTO().setCorreo(input.toString());
                                     grabar();
                                 }else{
                                     grabar();
                                 }
                                 dialog.dismiss();
                             }
                         })
                         .onNegative(new MaterialDialog.SingleButtonCallback() {
                             @Override
                             public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                 dialog.dismiss();
                             }
                         })
                         .show();


            }else{
                new MaterialDialog.Builder(this)
                        .title("¿Realizar venta?")
                        .icon(getResources().getDrawable(R.drawable.help_48))
                        .autoDismiss(false)
                        .positiveText("Aceptar")
                        .negativeText("Cancelar")
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                // The confirmation is dismissed before grabar so it is gone before
                                // the loading spinner appears.
                                dialog.dismiss();
                                grabar();
                            }
                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }
                        })
                        .show();
            }

        }

    }

    /**
     * Sends VentaUtils.venta to VentaManager.registrarVenta on a new thread so the request does
     * not run on the UI thread, and posts every dialog change back through runOnUiThread. A result
     * state of "OK" yields the invoice and a success dialog; any other state shows
     * respuesta.getError().
     */
    public void grabar(){


        // Local spinner, separate from the activity's dialog field, so the worker thread dismisses
        // exactly this instance.
        final AlertDialog dialog =
                new SpotsDialog
                        .Builder()
                        .setContext(VentaSucursalStepper.this)
                        .setTheme(R.style.spots)
                        .setMessage(R.string.aguarde)
                        .build();

        dialog.show();
        Thread thread = new Thread(new Runnable() {
            public void run() {
                try {
                    final Respuesta respuesta = new VentaManager().registrarVenta(VentaUtils.venta);
                    // getDatos is cast to FacturacabBean only on an "OK" state; other states carry
                    // the error text instead.
                    if (respuesta.getEstado().equals("OK")) {
                        factura=(FacturacabBean)respuesta.getDatos();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String mensaje="";
                                // The mail notice is shown when the sale has an employee id or the
                                // client has an e-mail. For example, an employee sale with no
                                // e-mail still gets the mail message, and a client sale with a
                                // null e-mail gets "Gracias".
                                if(VentaUtils.venta.getIdempleado()!=null || VentaUtils.venta.getClienteDTO().getCorreo() !=null ){
                                    mensaje="La factura será enviada al correo";
                                }else {
                                    mensaje="Gracias";
                                }
                                new MaterialDialog.Builder(VentaSucursalStepper.this)
                                        .title("¡Venta realizada!")
                                        .content(mensaje)
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .positiveText("Aceptar")
                                        .cancelable(false)
                                        .autoDismiss(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // Clears the shared sale and starts a fresh instance
                                                // of this activity, so its onCreate seeds new
                                                // details, deposit and branch for the next sale;
                                                // finish closes the current one.
                                                dialog.dismiss();
                                                VentaUtils.reset();
                                                Intent restart=new Intent(VentaSucursalStepper.this,VentaSucursalStepper.class);
                                                startActivity(restart);
                                                VentaSucursalStepper.this.finish();
                                            }
                                        })
                                .show();
                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(VentaSucursalStepper.this)
                                        .icon(getResources().getDrawable(R.drawable.attention_48))
                                        .title("¡Ocurrió un error!")
                                        .content(respuesta.getError())
                                        .titleColor(getResources().getColor(R.color.error))
                                        .positiveText("Aceptar")
                                        .show();
                            }
                        });
                    }
                    // Runs after either branch to close the spinner; the isShowing check skips a
                    // dialog that is no longer shown.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(dialog.isShowing()){
                                dialog.dismiss();
                            }

                        }
                    });

                } catch (Exception e) {
                    // Exceptions from the request or the casts are only printed; no dialog is
                    // shown for them.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    @Override
    public void onBackPressed() {
        // Back never leaves at once: only the positive button resets the shared sale and returns
        // to HomeActivity, so the next entry starts clean.
        new MaterialDialog.Builder(this)
                .title("Desea salir del modulo?")
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.aceptar))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        VentaUtils.reset();
                        Intent intent=new Intent(getApplicationContext(),HomeActivity.class);
                        startActivity(intent);
                        VentaSucursalStepper.this.finish();
                    }
                })
                .show();
    }




}
