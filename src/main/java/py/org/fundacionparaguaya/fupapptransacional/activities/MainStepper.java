/*
 * Drives a seven-page credit request form and saves it. The request and the picked photo files
 * live in static fields, so they can be reached without a reference to this activity and they
 * survive a recreated activity. Photos come back through onActivityResult and are appended to both
 * the list and the request. Finishing the last step asks for confirmation. grabar then saves the
 * request on a background thread and, only when the server answers OK, uploads the photos with the
 * holder's document number before resetting the request and offering to leave or start another.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.github.fcannizzaro.materialstepper.AbstractStep;
import com.github.fcannizzaro.materialstepper.style.TextStepper;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPersonaApp;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.solicitud.SolicitudManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito.Step1Titular;
import py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito.Step2Conyuge;
import py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito.Step3Ingresos;
import py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito.Step4Referencias;
import py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito.Step5Montos;
import py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito.Step6Fotos;
import py.org.fundacionparaguaya.fupapptransacional.activities.solicitudcredito.Step7Resumen;
import py.org.fundacionparaguaya.fupapptransacional.utilities.DefaultCallback;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class MainStepper extends TextStepper{
    /**
     * The request being filled in. It is replaced with a fresh object on a new opening, after a
     * successful save and by either result-dialog button.
     */
    public static SolicitudPersonaApp solicitud;
    /**
     * Photo files picked so far, in pick order. Repeated picks add to it, and no single entry is
     * removed here.
     */
    public static ArrayList<File> fotos = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setErrorTimeout(1000);
        setTitle("Solicitud de Credito");
        // Every new opening starts a new request, with no photos, stamped with the logged-in
        // employee id and the current date. A recreation keeps the request in progress.
        if (savedInstanceState == null || solicitud == null) {
            solicitud = new SolicitudPersonaApp();
            fotos = new ArrayList<>();
            solicitud.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
            solicitud.setFechaSolicitud(Utilities.getCurrentDate());
        }
        // All seven pages are registered, in page order, before the superclass onCreate runs.
        this.addStep(createFragment(new Step1Titular()));
        this.addStep(createFragment(new Step2Conyuge()));
        this.addStep(createFragment(new Step3Ingresos()));
        this.addStep(createFragment(new Step4Referencias()));
        this.addStep(createFragment(new Step5Montos()));
        this.addStep(createFragment(new Step6Fotos()));
        this.addStep(createFragment(new Step7Resumen()));
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // EasyImage turns the camera or gallery result into files and calls back one of the three
        // methods below. A picker error is only printed.
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                e.printStackTrace();
            }
            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Picks add to earlier ones, so two photos followed by one more give three files.
                // The request is then given the whole list again.
                fotos.addAll(imageFiles);
                solicitud.setFiles(fotos);
            }
            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                // Only a cancelled camera capture has a file to remove, so the last taken but
                // cancelled photo is deleted when one exists. Gallery cancels are ignored.
                if (source == EasyImage.ImageSource.CAMERA) {
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(getApplicationContext());
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    /**
     * Every step gets the same argument, position 0, whatever its place in the stepper.
     */
    private AbstractStep createFragment(AbstractStep step) {
        Bundle b = new Bundle();
        b.putInt("position", 0);
        step.setArguments(b);
        return step;
    }

    @Override
    public void onComplete() {
        super.onComplete();
        System.out.println("completed");
        // Only Accept saves. Cancel just closes the dialog and leaves the user on the last step.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.grabar_continuar))
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.aceptar))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        grabar();
                    }
                })
                .show();
    }

    /**
     * Shows a wait dialog and builds the result dialog in advance. It then saves the request on
     * a background thread, which uploads the photos once the request is saved.
     */
    public void grabar(){
        // Both dialogs are built here on the UI thread. The worker thread below only dismisses or
        // shows them through runOnUiThread.
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();
        final MaterialDialog resultDialog = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.procesoExitoso))
                .icon(getResources().getDrawable(R.drawable.checked_48))
                .content("Desea salir o volver a tomar una solicitud")
                .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                .alwaysCallSingleChoiceCallback()
                .positiveText("Salir")
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Both static fields are cleared first so the next form starts empty. Then
                        // the home screen opens and this activity closes.
                        solicitud = new SolicitudPersonaApp();
                        fotos = new ArrayList<>();
                        Intent intent =new Intent(getApplicationContext(),HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .negativeText("Tomar otra")
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {
                        // Same reset, but a new MainStepper opens so another request can be taken
                        // at once.
                        solicitud = new SolicitudPersonaApp();
                        fotos = new ArrayList<>();
                        Intent intent =new Intent(getApplicationContext(),MainStepper.class);
                        startActivity(intent);
                        finish();
                    }
                })
                .build();
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // Photos are uploaded only after the server reports the state "OK" for the
                    // saved request. Any other state shows the error snack and uploads nothing.
                    if(new SolicitudManager().grabarSolicitud(solicitud).getEstado().equals("OK")){
                        // subirFotos reads the current request's files and holder document, so it
                        // must run before the request is replaced on the next line.
                        final boolean fotosSubidas = subirFotos();
                        // Only the request is replaced here. The photo list keeps its files until
                        // a result-dialog button clears it.
                        solicitud = new SolicitudPersonaApp();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A partial upload still counts as a saved request: a warning
                                // replaces the success snack, and the result dialog opens either
                                // way.
                                dialog.dismiss();
                                if (fotosSubidas) {
                                    Utilities.sendSnack(findViewById(android.R.id.content),getResources().getString(R.string.procesoExitoso),"success",0);
                                } else {
                                    Utilities.sendSnack(findViewById(android.R.id.content),"La solicitud se grabó, pero no se pudieron subir todas las fotos","warning",0);
                                }
                                resultDialog.show();
                            }
                        });
                    }else{
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                Utilities.sendSnack(findViewById(android.R.id.content),getResources().getString(R.string.error),"error",0);
                            }
                        });
                    }

                }catch(Exception e){
                    // Exceptions from saving or uploading are only printed here.
                    e.printStackTrace();
                }
            }
        });
        thread.start();
    }

    /**
     * The upload runs only when at least one photo was picked. Each file is sent with the
     * holder's document number, on the saving thread, after the request. A failed photo does not
     * stop the rest; the result is false when any of them failed.
     */
    private boolean subirFotos(){
        boolean subidas = true;
        // The guard checks the static list, while the loop walks the request's own file list,
        // which onImagesPicked sets from that list.
        if(fotos != null && fotos.size() > 0){
            UtilLogger.info("Subiendo fotos");
                        SolicitudManager solicitudManager = new SolicitudManager();
                        for (int i = 0; i < solicitud.getFiles().size(); i++) {
                            try{
                                solicitudManager.uploadImage(solicitud.getFiles().get(i),solicitud.getDocTitular(),getApplicationContext());
                            }catch(Exception e){
                                e.printStackTrace();
                                // One failure turns the result to false, but the loop goes on.
                                // With three photos and the second failing, the other two are
                                // still attempted and false is returned.
                                subidas = false;
                            }
                        }
        }
        return subidas;
    }

    /**
     * The superclass handler is not called, so back only opens this dialog, and Cancel keeps the
     * current page.
     */
    @Override
    public void onBackPressed() {
        // Leaving needs confirmation. Confirming goes to HomeActivity; the next opening starts a
        // new request and photo list.
        MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.salir))
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.aceptar))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(MaterialDialog dialog, DialogAction which) {

                        UtilLogger.info("Back en MainActivity");

                        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                        startActivity(intent);
                        finish();

                    }
                })
                .show();
    }
}
