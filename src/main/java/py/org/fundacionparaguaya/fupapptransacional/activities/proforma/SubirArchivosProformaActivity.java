/*
 * Looks up a proforma by branch, year and number, shows its details, and uploads photos from the
 * camera or gallery as one PDF. A search runs on a background thread through ProformaManager,
 * stores the returned Proformacab in the proforma field and fills the screen through setProforma.
 * Picked images collect in the static fotos list and show in a two-column grid. Confirming an
 * upload turns them into a PDF named after the proforma number and sends it through subirArchivos.
 * resetCampos clears both the record and fotos, so starting a new search or pressing cancel
 * discards any pending images.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.proforma;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import id.zelory.compressor.Compressor;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Proformacab;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.proforma.ProformaManager;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class SubirArchivosProformaActivity extends AppCompatActivity  {


    @BindView(R.id.titular)
    TextView titular;
    @BindView(R.id.fechaValor)
    TextView fechaValor;
    @BindView(R.id.fechaVenc)
    TextView fechaVenc;
    @BindView(R.id.estado)
    TextView estado;
    @BindView(R.id.operacion)
    TextView operacion;
    @BindView(R.id.btnAdjuntarCedula)
    Button btnAdjuntarCedula;
    @BindView(R.id.btnSubirCedula)
    Button btnSubirCedula;
    @BindView(R.id.btnBuscar)
    ImageButton btnBuscar;
    @BindView(R.id.btnCancel)
    ImageButton btnCancel;
    @BindView(R.id.cuotas)
    TextView cuotas;
    @BindView(R.id.monto)
    TextView monto;

    @BindView(R.id.cardAdjuntos)
    CardView cardAdjuntos;
    @BindView(R.id.cardPdf)
    CardView cardPdf;

    @BindView(R.id.documento)
    ImageView documento;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.editSucursal)
    EditText editSucursal;
    @BindView(R.id.editAnio)
    EditText editAnio;
    @BindView(R.id.editNumero)
    EditText editNumero;

    /**
     * Holds the record currently on screen. buscar and resetCampos replace it. Its id is sent with
     * the upload and also builds the viewer path for an existing PDF.
     */
    Proformacab proforma;

    @BindView(R.id.toolbar)
    Toolbar mToolbar;


    private ImagenAdapter imagenCedulaAdapter;
    /**
     * Bundle key under which onSaveInstanceState stores fotos and onCreate reads it back.
     */
    private static final String FOTOS_KEY = "easy_image_photos_list";
    protected View galleryButton;

    /**
     * Images waiting to be uploaded, kept in the order they were picked. Being static, the list
     * outlives a single activity instance, and later code swaps in a new list instead of clearing
     * the old one. Each swap is followed by building a new ImagenAdapter on the new list.
     */
    public static ArrayList<File> fotos = new ArrayList<File>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subir_archivos_proforma);
        setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ButterKnife.bind(this);
        setSupportActionBar(mToolbar);
        // The built-in title is turned off, so the text is shown in the toolbar's own
        // toolbar_title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView)mToolbar.findViewById(R.id.toolbar_title)).setText("Documentos proforma");

        proforma=new Proformacab();

        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // All three fields only need to hold text here. They are parsed as integers later,
                // on the worker thread in buscar, so non-numeric input ends up in that method's
                // catch branch rather than in this toast.
                if (checkValidation()){

                    String sucursal=editSucursal.getText().toString().trim();
                    String anio=editAnio.getText().toString().trim();
                    String nro=editNumero.getText().toString().trim();

                    buscar(sucursal,anio,nro);
                }else {
                    Toast.makeText(getApplicationContext(), "Ingrese el codigo", Toast.LENGTH_SHORT).show();
                }

            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing the inputs alone would leave the old record and photos behind.
                // resetCampos also drops those and hides both cards.
                editSucursal.setText(null);
                editAnio.setText(null);
                editNumero.setText(null);

                resetCampos();

            }
        });

        btnSubirCedula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // An id exists only after buscar has stored a found proforma. Cancelling or
                // starting a new search puts back an empty one, and a search that found nothing
                // leaves none, so each upload needs a successful search first.
                if (proforma==null || proforma.getIdproformacab()==null){
                    Toast.makeText(getApplicationContext(), "Busque la proforma", Toast.LENGTH_SHORT).show();
                    return;
                }

                // checkValidation1 shows its own toast when no images are attached, so this branch
                // needs no else.
                if (checkValidation1()){
                    new MaterialDialog.Builder(SubirArchivosProformaActivity.this)
                            .title("¿Está seguro/a?")
                            .content("Cantidad de imagenes: " + fotos.size())
                            .icon(getResources().getDrawable(R.drawable.icons8_info_48))
                            .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                            .alwaysCallSingleChoiceCallback()

                            .positiveText("Aceptar")
                            .negativeText("Cancelar")
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // The absolute paths follow the order of fotos, which is the
                                    // order the images were picked.
                                    List<String> lista=new ArrayList<String>();

                                    for (File file : fotos){
                                        lista.add(file.getAbsolutePath());
                                    }

                                    //Se convierte las capturas en un archivo PDF
                                    File pdf = Utilities.convertirImageAPdf(lista, "proforma-"+proforma.getNroproforma());
                                    System.out.println("El path del pdf es: " + pdf.getAbsolutePath());
                                    // Integer division truncates at each step. For example,
                                    // 3,500,000 bytes gives 3417 KB and then 3 MB, so small files
                                    // report 0 MB.
                                    long fileSizeInKB = pdf.length() / 1024;
                                    long fileSizeInMB = fileSizeInKB / 1024;
                                    System.out.println(String.format("%,d kilobytes", fileSizeInKB));
                                    System.out.println(String.format("%,d megabytes", fileSizeInMB));

                                    // subirArchivos checks for a network connection itself before
                                    // starting the upload.
                                    subirArchivos(pdf);
                                }
                            }).onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(MaterialDialog dialog, DialogAction which) {
                            dialog.dismiss();
                        }
                    }).
                            show();
                }



                }
        });

        btnAdjuntarCedula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens a chooser between the gallery and the camera. The chosen files come back
                // through onActivityResult.
                EasyImage.openChooserWithGallery(SubirArchivosProformaActivity.this, "Seleccione desde", 0);
            }
        });

        // This must run before the adapter is created below, so the grid starts with the restored
        // list. Without a saved bundle, the static list keeps whatever it already held in this
        // process.
        if (savedInstanceState != null) {
            fotos = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
        }

        imagenCedulaAdapter = new ImagenAdapter(this, fotos);



        // Sets up a two-column grid and attaches the adapter that wraps fotos.
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenCedulaAdapter);



        EasyImage.configuration(this)
                .setImagesFolderName("EasyImage sample");

        checkGalleryAppAvailability();

        String [] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // Asks for storage and camera access only when some of them are missing, using request
        // code 1.
        if(!hasPermissions( this, PERMISSIONS)){
            ActivityCompat.requestPermissions( this, PERMISSIONS, 1 );

        }




    }

    private Boolean checkValidation1() {
        Boolean ret = true;
        if (fotos.size() == 0) {
            ret = false;
            Toast.makeText(this, "Adjunte al menos una imagen", Toast.LENGTH_SHORT).show();
        }


        return ret;
    }

    public boolean checkValidation() {
        boolean ret = true;
        if (!Validation.hasText(editSucursal)){
            ret = false;
        }
        if (!Validation.hasText(editAnio)) {
            ret = false;
        }
        if(!Validation.hasText(editNumero)){
            ret=false;
        }

        return ret;
    }

    private void buscar(final String sucursal,final String anio,final String nro) {

        // Runs before the lookup, so the previous record and any pending photos are gone even if
        // this search fails.
        resetCampos();

        // The spinner is shown on the UI thread. Every later change to it goes back through
        // runOnUiThread, because the network call runs on a worker thread.
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setMessage(R.string.aguarde)
                .setTheme(R.style.spots)
                .build();

        dialog.show();

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    ProformaManager proformaManager=new ProformaManager();

                    // Integer.parseInt throws for text such as "12a" or a value beyond int range.
                    // That jumps to the catch below, which shows "No se pudo realizar la
                    // búsqueda".
                    final Respuesta respuesta=proformaManager.getBySucursalAnioNro(Integer.parseInt(sucursal),Integer.parseInt(anio),Integer.parseInt(nro));
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();

                        }
                    });
                     // This comparison is case-sensitive, so a status of "ok" falls through to the
                     // "No se encontraron datos" branch.
                     if (respuesta.getEstado().equals("OK")) {

                        // The field is assigned on the worker thread and read afterwards inside
                        // the posted runnable. If getDatos returns another type, the cast throws
                        // and the catch branch handles it.
                        proforma = (Proformacab) respuesta.getDatos();

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A missing record and a record without an id are handled the same
                                // way: the number field is flagged and "No se encontró" is shown
                                // in red.
                                if (proforma==null){
                                    editNumero.setError("No se encontró");
                                    titular.setText("No se encontró");
                                    titular.setTextColor(getResources().getColor(R.color.error));
                                    Utilities.sendToast(getApplicationContext()," No se encontró ","error");
                                 }else if (proforma.getIdproformacab()!=null){
                                     setProforma(proforma);

                                }else {
                                    editNumero.setError("No se encontró");
                                    titular.setText("No se encontró");
                                    titular.setTextColor(getResources().getColor(R.color.error));
                                    Utilities.sendToast(getApplicationContext()," No se encontró ","error");

                                }
                            }
                        });

                    } else {
                        //avisamos que no se pudo obtener informacion desde el servidor
                        runOnUiThread(new Runnable() {
                            public void run() {

                                Toast.makeText(SubirArchivosProformaActivity.this, "No se encontraron datos", Toast.LENGTH_SHORT).show();


                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            Toast.makeText(SubirArchivosProformaActivity.this, "No se pudo realizar la búsqueda", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }
        }).
                start();
    }

    private void setProforma(Proformacab proforma){

        this.titular.setText(proforma.getNombres());
        this.titular.setTextColor(getResources().getColor(R.color.primary_text));
        this.fechaVenc.setText(Utilities.toStringFromDate(proforma.getFecvencimiento()));
        this.fechaValor.setText(Utilities.toStringFromDate(proforma.getFecvalor()));
        this.monto.setText(Utilities.toStringFromDoubleWithFormat(proforma.getMonto()));
        this.cuotas.setText(proforma.getCantidadcuotas().toString());
        this.operacion.setText(proforma.getNrosucursal()+"-"+proforma.getAnho()+"-"+proforma.getNroproforma());


        // A record without documents shows the attachments card so photos can be added, and it has
        // no PDF to view yet.
        if (proforma.getPrincipal()==false){

            estado.setText("Sin documentos");
            estado.setTextColor(getResources().getColor(R.color.danger));
            cardAdjuntos.setVisibility(View.VISIBLE);
            cardPdf.setVisibility(View.GONE);
        }else {

            // Only these profile ids keep the attachments card open on a record that already has
            // documents, which lets them upload again. Every other profile can only view the PDF.
            if (CredentialValues.getLoginData().getPerfilactual().getIdperfil() == 92
                    || CredentialValues.getLoginData().getPerfilactual().getIdperfil() == 134
                    || CredentialValues.getLoginData().getPerfilactual().getIdperfil() == 133
                    || CredentialValues.getLoginData().getPerfilactual().getIdperfil() == 146
                    || CredentialValues.getLoginData().getPerfilactual().getIdperfil() == 109) {
                cardAdjuntos.setVisibility(View.VISIBLE);
            } else {
                cardAdjuntos.setVisibility(View.GONE);
            }
            cardPdf.setVisibility(View.VISIBLE);
            estado.setText("Con Documentos");
            estado.setTextColor(getResources().getColor(R.color.success));

            // The viewer path is built from the record id. For example, id 57 gives
            // "proformas/proforma-57.pdf".
            documento.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    visualizarPdf("proformas/proforma-" + SubirArchivosProformaActivity.this.proforma.getIdproformacab() + ".pdf", view.getContext());

                }
            });


        }

    }

    /**
     * Returns the screen to its pre-search state: it clears the details and field errors, puts in
     * an empty record, starts a new photo list, hides both cards and moves focus to the branch
     * field. buscar and the cancel button both call it.
     */
    public void resetCampos(){
        this.titular.setText(null);
        this.fechaValor.setText(null);
        this.fechaVenc.setText(null);
        this.estado.setText(null);
        this.operacion.setText(null);
        this.editSucursal.setError(null);
        this.editNumero.setError(null);
        this.editAnio.setError(null);
        this.monto.setText(null);
        this.cuotas.setText(null);
        this.proforma=new Proformacab();
        editSucursal.requestFocus();
        // The old list is replaced rather than emptied, so a new adapter is built on the new list
        // and attached to the grid.
        fotos=new ArrayList<>();


        imagenCedulaAdapter = new ImagenAdapter(this, fotos);

        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenCedulaAdapter);

        cardAdjuntos.setVisibility(View.GONE);
        cardPdf.setVisibility(View.GONE);

    }

    private void subirArchivos(final File pdf) {
        // When there is no connection, no thread or spinner is started; only the snackbar below
        // appears.
        if (Utilities.isNetworkConnected(this)) {

            final AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setMessage(R.string.aguarde)
                    .setTheme(R.style.spots)
                    .build();

            dialog.show();

            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {

                        ProformaManager proformaManager = new ProformaManager();

                        // Sends the id of the record found by the last search together with the
                        // path of the generated PDF.
                        final Respuesta respuesta = proformaManager.subirArchivo(proforma.getIdproformacab(), pdf.getAbsolutePath(), getApplicationContext());

                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });

                        // Unlike the search, the status check here ignores case.
                        if (respuesta.getEstado().equalsIgnoreCase("OK")) {

                            runOnUiThread(new Runnable() {
                                   @Override
                                   public void run() {
                                       // After a successful upload the pending photos are dropped
                                       // and the card switches to "Con Documentos". The viewer
                                       // then points at the path the server returned rather than
                                       // one built from the id.
                                       fotos = new ArrayList<File>();

                                       imagenCedulaAdapter = new ImagenAdapter(SubirArchivosProformaActivity.this, fotos);


                                       generarLineaLayoutVertical();
                                       inicializarAdaptadorRV(imagenCedulaAdapter);

                                       cardAdjuntos.setVisibility(View.GONE);

                                       cardPdf.setVisibility(View.VISIBLE);
                                       estado.setText("Con Documentos");
                                       estado.setTextColor(getResources().getColor(R.color.success));

                                       documento.setOnClickListener(new View.OnClickListener() {
                                           @Override
                                           public void onClick(View view) {


                                               // The path from getDatos may arrive wrapped in
                                               // double quotes. visualizarPdf strips them before
                                               // passing the path on.
                                               visualizarPdf(respuesta.getDatos().toString(), view.getContext());

                                           }
                                       });

                                       new MaterialDialog.Builder(SubirArchivosProformaActivity.this)
                                               .title(getResources().getString(R.string.procesoExitoso))
                                               .content("Documento digitalizado")
                                               .titleColor(getResources().getColor(R.color.colorPrimary))
                                               .icon(getResources().getDrawable(R.drawable.checked_48)).positiveText("Aceptar")
                                               .show();
                                   }
                               });

                        } else {
                            //avisamos que no se pudo subir el archivo al servidor
                            runOnUiThread(new Runnable() {
                                public void run() {
                                    // Shows the server's error text from the response in the
                                    // dialog body.
                                    new MaterialDialog.Builder(SubirArchivosProformaActivity.this)
                                            .title(getResources().getString(R.string.error))
                                            .titleColor(getResources().getColor(R.color.colorPrimary))
                                            .icon(getResources().getDrawable(R.drawable.cancel_48))
                                            .content(respuesta.getError())
                                            .positiveText("OK")
                                            .show();
                                }
                            });
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).
                    start();

        } else {
            View rootLayout = findViewById(android.R.id.content);
            Snackbar.make(rootLayout, R.string.verifiqueInternet, Snackbar.LENGTH_LONG)
                    .show();
        }
    }


    /**
     * Opens PdfWiewActivity with a fixed local name "temp.pdf", a "descargar" flag set to "si",
     * and the remote file name with every double quote removed. For example, "\"proformas/x.pdf\""
     * becomes proformas/x.pdf.
     */
    public void visualizarPdf(String filename, Context context) {

        Intent intent = new Intent(context, PdfWiewActivity.class);
        // Android requires this flag when an activity is started from a context that is not an
        // Activity, so the start works whichever context the caller passes in.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("path", "temp.pdf");
        intent.putExtra("descargar", "si");
        intent.putExtra("filename", filename.replace("\"", ""));
        context.startActivity(intent);

    }



    public void generarLineaLayoutVertical() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

    }

    public void inicializarAdaptadorRV(ImagenAdapter imagenCedulaAdapter) {
        recyclerView.setAdapter(imagenCedulaAdapter);
    }

    /**
     * Hides galleryButton, when it is set, if the device has no app that can handle a gallery
     * pick.
     */
    private void checkGalleryAppAvailability() {
        if (!EasyImage.canDeviceHandleGallery(recyclerView.getContext())) {
            // Device has no app that handles gallery intent
            if (galleryButton != null) {
                galleryButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Returns true below Android M, or when context or permissions is null, because runtime checks
     * don't apply there. Otherwise it stops at the first permission not granted and returns false.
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

    /**
     * Refreshes the grid and scrolls to the newest image. For example, with three photos it
     * scrolls to position 2. With no photos it skips the scroll, because position -1 would be
     * invalid.
     */
    public void onPhotosReturned() {
        imagenCedulaAdapter.notifyDataSetChanged();

        if (!fotos.isEmpty()) {
            recyclerView.scrollToPosition(fotos.size() - 1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are forwarded too, so EasyImage can report them through onCanceled.
        if(resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED){
            //TODO Ver como llevar a más baja resolucion
             EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {

                    // For each file, sizes before and after compression are computed and logged.
                    // An IOException affects only that file, and the loop moves on to the next
                    // one.
                    for ( File file: imageFiles){
                        try {
                            long fileSizeInKB = file.length() / 1024;
                            long fileSizeInMB = fileSizeInKB / 1024;

                            File compressedImage = new Compressor(getApplicationContext()).compressToFile(file);

                          long SizeInKBC = compressedImage.length() / 1024;
                            long SizeInMBC = SizeInKBC / 1024;

                            System.out.println(String.format("Antes: %,d kilobytes", fileSizeInKB));
                            System.out.println(String.format("Despues: %,d kilobytes", SizeInKBC));
                            System.out.println(String.format("Antes: %,d megabytes", fileSizeInMB));
                            System.out.println(String.format("Despues: %,d megabytes", SizeInMBC));





                        } catch (IOException e) {
                            e.printStackTrace();
                        }

                    }

                    // The files are added as the picker returned them. onActivityResult runs
                    // before onResume, so onPhotosReturned redraws the grid with these additions.
                    fotos.addAll(imageFiles);

                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    // Remove the taken photo if the camera was canceled
                    if (source == EasyImage.ImageSource.CAMERA) {
                        // A cancelled camera capture can still leave an empty or partial file
                        // behind, so that file is deleted here.
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(SubirArchivosProformaActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // An ArrayList of File is Serializable, so the whole pending list survives a configuration
        // change such as rotation.
        outState.putSerializable(FOTOS_KEY, fotos);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the grid whenever the screen comes back, for example after returning from the
        // picker.
        onPhotosReturned();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Also refreshes the grid when the screen leaves the foreground.
        onPhotosReturned();
    }

    @Override
    public void onBackPressed() {
        // The default back action finishes this screen. HomeActivity is then started explicitly,
        // so back always lands on home, whatever the back stack holds.
        super.onBackPressed();

        Intent intent = new Intent(this, HomeActivity.class);

        startActivity(intent);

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
        // Handle item selection
        switch (item.getItemId()) {
            // Shows the about dialog with the custom layout_acercade view.
            case R.id.mabout:
                new MaterialDialog.Builder(SubirArchivosProformaActivity.this)
                        .icon(getResources().getDrawable(R.drawable.fupa))

                        .customView(R.layout.layout_acercade, true)

                        .positiveText("OK")

                        .show();

                break;


        }

        switch (item.getItemId()) {
            // The toolbar's up arrow behaves like back, so it also returns to HomeActivity.
            case android.R.id.home:
                onBackPressed();
        }

        // The base result is returned even when an item was handled above.
        return super.onOptionsItemSelected(item);
    }


}
