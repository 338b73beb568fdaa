/*
 * Registers a new request for the customer-collaborator contest and emails it with attached
 * photos. The activity collects document number, name, phone, address and comments, plus at least
 * one photo picked through EasyImage into the static fotos list shown in a two-column grid. On
 * submit it validates the fields and checks the network. It then sends the request through
 * ConcursoManager on a background thread and shows the result on the UI thread. On success it
 * mails an HTML summary with the photos and clears the form. Leaving through back or the home
 * button resets fotos.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.concurso;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.concurso.ConcursoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudtarjetaclubDTO;
import py.org.fundacionparaguaya.fupapptransacional.pojo.OficinaRepo;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.ExceptionHandler;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class RegistroSolicitudConcursoActivity extends AppCompatActivity {
    /**
     * Bundle key used in onCreate to read back a previously saved photo list.
     */
    private static final String FOTOS_KEY = "easy_image_photos_list";

    private Toolbar mToolbar;

    private EditText nombre, nrodoc, telefono, direccion, cometarios;

    private Button btnAdjuntar, btnSolicitar, btnCancelar;

    protected RecyclerView recyclerView;

    SolicitudtarjetaclubDTO solicitud;

    /**
     * Static, so the list outlives any single activity instance and is shared by all of them. The
     * adapter, validation and outgoing mail all read whatever list this field points to at that
     * moment, which is why clearing replaces it rather than mutating it.
     */
    public static ArrayList<File> fotos = new ArrayList<>();

    private ImagenAdapter imagenAdapter;

    protected View galleryButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide default handler for uncaught exceptions, not one limited to this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_registro_solicitud_concurso);
        // Las oficinas, para copiar el correo del registro a la de la sucursal del empleado.
        OficinaRepo.cargarOficinas(this);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Nuevo Registro");

        nrodoc = (EditText) findViewById(R.id.nrodoc);
        nombre = (EditText) findViewById(R.id.nombre);
        telefono = (EditText) findViewById(R.id.telefono);
        direccion = (EditText) findViewById(R.id.direccion);
        cometarios = (EditText) findViewById(R.id.comentarios);
        btnSolicitar = (Button) findViewById(R.id.btnSolicitar);
        btnCancelar = (Button) findViewById(R.id.btnCancelar);

        // Formats the document number with a dot every three digits
        nrodoc.addTextChangedListener(new TextWatcher() {
            // Set just before the watcher calls setText itself. setText fires onTextChanged again,
            // and this flag makes that nested call return at once instead of reformatting forever.
            boolean isManualChange = false;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (isManualChange) {
                    isManualChange = false;
                    return;
                }
                try {
                    // Strips existing dots, then reverses the digits so groups of three can be
                    // counted from the right. For example, "1234567" becomes "7654321", then
                    // "765.432.1", then "1.234.567" once reversed back. The i != length test stops
                    // a leading dot on lengths that are multiples of three, such as "123456"
                    // giving "123.456".
                    String str = s.toString().replace(".", "");
                    String str2 = (new StringBuilder(str)).reverse().toString();
                    StringBuilder sb = new StringBuilder();
                    for (int i = 1; i <= str2.length(); i++) {
                        char ch = str2.charAt(i - 1);
                        sb.append(ch);
                        if ((i % 3) == 0 && i != str2.length() && i > 0) {
                            sb.append(".");
                        }
                    }
                    isManualChange = true;
                    nrodoc.setText(sb.reverse());
                    // Reformatting can shift the text, so the cursor is always moved to the end
                    // rather than kept where the user typed. Any exception during formatting is
                    // swallowed and leaves the text as typed.
                    nrodoc.setSelection(sb.length());
                } catch (Exception e) {

                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        btnAdjuntar = (Button) findViewById(R.id.btnAdjuntarFotos);

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The adapter is given the list fotos points to at this moment. A list restored just below
        // replaces the field but not the list this adapter was built with.
        imagenAdapter = new ImagenAdapter(this, fotos);

        if (savedInstanceState != null) {
            ArrayList<File> savedFotos = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
            if (savedFotos != null) {
                fotos = savedFotos;
            }
        }

        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenAdapter);

        // Sets the folder name EasyImage uses for the images it handles. onDestroy clears this
        // configuration again.
        EasyImage.configuration(this)
                .setImagesFolderName("EasyImage sample");

        checkGalleryAppAvailability();
        btnAdjuntar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The final 0 is the type value EasyImage hands back to the callbacks in
                // onActivityResult.
                EasyImage.openChooserWithGallery(RegistroSolicitudConcursoActivity.this, "Seleccione desde", 0);
            }
        });

        String[] permissions = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // Requests storage and camera access only when one of them is missing. Request code 1 is
        // used for this request.
        if (!hasPermissions(this, permissions)) {
            ActivityCompat.requestPermissions(this, permissions, 1);
        }

        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                enviarSolicitud();
            }
        });

        btnCancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                limpiarCampos();
            }
        });
    }

    /**
     * Returns true below Android M, where runtime permission checks do not apply. It also returns
     * true when context or permissions is null. Otherwise it returns false at the first permission
     * not granted.
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    private void checkGalleryAppAvailability() {
        // Does nothing unless galleryButton has been assigned. It hides that button only when no
        // installed app can handle EasyImage's gallery intent.
        if (galleryButton != null && !EasyImage.canDeviceHandleGallery(recyclerView.getContext())) {
            //Device has no app that handles gallery intent
            galleryButton.setVisibility(View.GONE);
        }
    }

    public void inicializarAdaptadorRV(ImagenAdapter imagenAdapter) {
        recyclerView.setAdapter(imagenAdapter);
    }

    /**
     * Redraws the grid from the current list and scrolls to the newest photo. The empty check
     * avoids scrolling to position -1.
     */
    public void onPhotosReturned() {
        imagenAdapter.notifyDataSetChanged();
        if (!fotos.isEmpty()) {
            recyclerView.scrollToPosition(fotos.size() - 1);
        }
    }

    public void generarLineaLayoutVertical() {
        GridLayoutManager glm = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(glm);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // RESULT_OK and RESULT_CANCELED results are handed to EasyImage.
        if (resultCode == RESULT_OK || resultCode == RESULT_CANCELED) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                    // New picks are appended, so photos accumulate across several chooser sessions
                    // until the list is reset.
                    fotos.addAll(imageFiles);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // When a camera capture is cancelled, EasyImage may already have created the
                    // target file. It is deleted so no stray image is left behind.
                    if (source == EasyImage.ImageSource.CAMERA) {
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(RegistroSolicitudConcursoActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
        }
    }


    private void limpiarCampos() {
        solicitud = null;
        telefono.setText(null);
        nombre.setText(null);
        nrodoc.setText(null);
        direccion.setText(null);
        cometarios.setText(null);
        // A fresh list and adapter are created instead of clearing the old list. An email already
        // built from the previous list therefore keeps its attachments.
        fotos = new ArrayList<>();
        imagenAdapter = new ImagenAdapter(this, fotos);

        // The layout manager and adapter are set again so the grid shows the new, empty list.
        generarLineaLayoutVertical();

        inicializarAdaptadorRV(imagenAdapter);
    }

    public void enviarSolicitud() {
        if (!checkValidation())
            return;

        // The progress dialog is shown only after validation passes and a connection is present.
        // Otherwise a Snackbar asks the user to check the connection and nothing is sent.
        if (Utilities.isNetworkConnected(RegistroSolicitudConcursoActivity.this)) {
            final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {

                    try {
                        final SolicitudtarjetaclubDTO solicitud = new SolicitudtarjetaclubDTO();
                        // Dots added by the formatter are removed before sending, so "1.234.567"
                        // is stored as "1234567". The name is uppercased, and every new request
                        // starts with estado false.
                        solicitud.setNrodoc(RegistroSolicitudConcursoActivity.this.nrodoc.getText().toString().replace(".", ""));
                        solicitud.setNombreapellido(RegistroSolicitudConcursoActivity.this.nombre.getText().toString().toUpperCase());
                        solicitud.setTelefono(RegistroSolicitudConcursoActivity.this.telefono.getText().toString());
                        solicitud.setDireccion(RegistroSolicitudConcursoActivity.this.direccion.getText().toString());
                        solicitud.setComentarios(RegistroSolicitudConcursoActivity.this.cometarios.getText().toString());
                        solicitud.setEstado(false);

                        // The network call runs on this background thread. Dialogs and views are
                        // touched only inside runOnUiThread below.
                        final Respuesta respuesta = new ConcursoManager().registrar(solicitud);
                        RegistroSolicitudConcursoActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                                // Only the exact string "OK" counts as success. Any other state
                                // shows respuesta.getError() in an error dialog and keeps the form
                                // filled so the user can retry.
                                if (respuesta.getEstado().equals("OK")) {
                                    new MaterialDialog.Builder(RegistroSolicitudConcursoActivity.this)
                                            .title(getResources().getString(R.string.procesoExitoso))
                                            .content(respuesta.getDatos().toString())
                                            .titleColor(getResources().getColor(R.color.colorPrimary))
                                            .icon(getResources().getDrawable(R.drawable.checked_48))
                                            .positiveText("Aceptar")
                                            .show();

                                    try {
                                        // The body is HTML built from the logged-in employee's
                                        // names and id plus the submitted fields. It reads the
                                        // local solicitud built above, not the activity's
                                        // solicitud field.
                                        String body = "El usuario " + CredentialValues.getLoginData().getEmpleados().getNombres() + " " + CredentialValues.getLoginData().getEmpleados().getApellidos() + " realizo una nueva solicitud desde la app de HEROES:<br>";
                                        body += "<br>";
                                        body += "<ul>";
                                        body += "<li> <b>Cliente: </b>";
                                        body += solicitud.getNrodoc() + " " + solicitud.getNombreapellido();
                                        body += "</li> <li> <b>Telefono: </b> ";
                                        body += solicitud.getTelefono() + "</li>";
                                        body += "<li> <b>Direcci\u00f3n: </b> ";
                                        body += solicitud.getDireccion() + "</li>";
                                        body += "<li> <b>ID Empleado: </b>";
                                        body += CredentialValues.getLoginData().getEmpleados().getIdempleado() + "</li>";
                                        body += "<li> <b>Comentarios: </b> ";
                                        body += solicitud.getComentarios() + "</li>";
                                        body += "</ul>";
                                        body += "<br><br><br> Favor, no conteste este correo<br>Administrador";

                                        // The mail is created with the current fotos list before
                                        // limpiarCampos swaps in a new one, so the photos still go
                                        // out. The last argument is the address of the office
                                        // found by the employee's branch number.
                                        new SendMail("Concurso Club de Clientes Colaboradores - Nuevo Registro", body, "concurso@organizacion.example", fotos, false, OficinaRepo.getByNro(CredentialValues.getLoginData().getSucursal().getNrosucursal().intValue()).getCorreo()).execute();

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    limpiarCampos();
                                } else {
                                    new MaterialDialog.Builder(RegistroSolicitudConcursoActivity.this)
                                            .title(getResources().getString(R.string.error))
                                            .content(respuesta.getError().toString())
                                            .titleColor(getResources().getColor(R.color.error))
                                            .icon(getResources().getDrawable(R.drawable.cancel_48))
                                            .positiveText("Aceptar")
                                            .show();
                                }
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).start();
        } else {
            Snackbar.make(findViewById(android.R.id.content), R.string.verifiqueInternet, Snackbar.LENGTH_LONG).show();
        }
    }

    private boolean checkValidation() {
        // Each check runs even after one fails, rather than stopping at the first failure. Address
        // and comments are not required.
        boolean ret = true;

        if (!Validation.hasText((EditText) findViewById(R.id.nrodoc)))
            ret = false;

        if (!Validation.hasText((EditText) findViewById(R.id.nombre)))
            ret = false;

        if (!Validation.hasText((EditText) findViewById(R.id.telefono)))
            ret = false;

        // At least one photo is required. This is the only failed check that shows its own
        // Snackbar.
        if (fotos.size() == 0) {
            ret = false;
            Snackbar.make(findViewById(android.R.id.content), "El m\u00ednimo de adjuntos es 1 (uno)", Snackbar.LENGTH_LONG).show();
        }
        return ret;
    }


    @Override
    public void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so refreshing here makes newly picked photos
        // appear when the activity returns to the foreground.
        onPhotosReturned();
    }

    @Override
    public void onPause() {
        super.onPause();
        onPhotosReturned();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EasyImage.clearConfiguration(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // fotos is static, so it is reset here so that photos from this screen do not show up the
        // next time it opens.
        fotos = new ArrayList<>();
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.

        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow resets fotos in the same way as the back button before finishing.
                fotos = new ArrayList<>();
                this.finish();
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case R.id.mshare:

                // Shares the url_share and title_share strings through the Share helper.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));

                break;
            default:
                break;

        }
        // Every branch falls through to the superclass result rather than returning true itself.
        return super.onOptionsItemSelected(item);
    }


}
