/*
 * Lets an operator look up a person by document number, attach photos of two document kinds
 * ("cedula", which needs exactly two images, and "ande", which needs exactly one), turn each set
 * into a PDF and upload it for the person found. A search on a worker thread fills idpersona and
 * the result views, and shows links to documents the person already has stored; an upload sends
 * that idpersona and reruns the search when it succeeds. Picked photos arrive through EasyImage in
 * onActivityResult and go into the static cedulas or ande list, chosen by the static flags that
 * the attach buttons set. Both RecyclerViews are refreshed from those lists on resume and on
 * pause. Network calls run on plain threads, and every change to a view is posted back through
 * runOnUiThread.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.personas;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.persona.manager.PersonaManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Personas;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.activities.HomeActivity;
import py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

public class SubirDocumentoPersonaActivity extends AppCompatActivity {

    /**
     * Bundle keys that onSaveInstanceState writes the two photo lists under and onCreate reads
     * them from when the activity is recreated.
     */
    private static final String FOTOS_KEY = "easy_image_photos_list", ANDE_KEY = "easy_image_ande_list";
    /**
     * recyclerView shows the cedulas photos and recyclerView2 shows the ande photos, each laid out
     * as a two-column grid.
     */
    RecyclerView recyclerView, recyclerView2;
    LinearLayout resultado;
    CardView cardPdf,cardAdjuntos;
    private Toolbar mToolbar;
    private TextView mTitle;
    /**
     * Static, so these lists outlive any one instance of the activity. They are replaced with
     * empty lists on back, on up navigation, on cancel, and after a successful upload of that
     * kind.
     */
    public static ArrayList<File> cedulas = new ArrayList<>();
    public static ArrayList<File> ande = new ArrayList<>();
    private ImagenAdapter imagenCedulaAdapter;
    private ImagenAdapter imagenAndeAdapter;

    TextView buscar, nombre,apellido,fechanac;
    Button btnSubirCedula, btnSubirAnde,btnAdjuntarCedula,btnAdjuntarAnde;

    ImageButton btnBuscar,btnCancel;
    protected View galleryButton;

    /**
     * The attach buttons set these just before opening the chooser, and onImagesPicked reads them
     * to pick the target list. After either button is clicked exactly one is true. Both start
     * false, so photos returned before any click go into neither list.
     */
    public static Boolean isOnClickCedula=false, isOnClickAnde=false;

    /**
     * Null until a search finds a person, and set back to null by limpiarCampos. subirArchivos
     * sends this value as the person the uploaded PDF belongs to.
     */
    private Integer idpersona;

    ImageView documento1,documento2;
    TextView pdf1,pdf2;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subir_documento_persona);
        ButterKnife.bind(this);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView2 = findViewById(R.id.recycler_view2);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);

        // The built-in title is hidden because the screen title is written into the custom
        // toolbar_title view instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Digitalizacion de Documentos");



        //Busqueda del documento
        btnBuscar = findViewById(R.id.btnBuscar);
        buscar = (TextView) findViewById(R.id.buscar);
        resultado = findViewById(R.id.resultado);
        nombre=(TextView)findViewById(R.id.nombre);
        apellido=(TextView)findViewById(R.id.apellido);
        fechanac=(TextView)findViewById(R.id.fechanac);



        // A search runs only when the network is connected. When offline, the click does nothing
        // and shows no message.
        btnBuscar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                if (Utilities.isNetworkConnected(v.getContext())) {
                    // An empty document-number field puts an error on the input instead of
                    // starting a search.
                    if (buscar.getText().length() != 0) {

                        UtilLogger.info("NRODOC: " + buscar.getText().toString());
                        String nrodoc = buscar.getText().toString();

                        buscarNroDoc(nrodoc);

                    } else {
                        buscar.setError("Ingrese el numero de documento");

                    }


                }
            }
        });


        btnSubirCedula = findViewById(R.id.btnSubirCedula);
        btnSubirAnde = findViewById(R.id.btnSubirAnde);

        btnCancel = findViewById(R.id.btnCancel);
        cardAdjuntos = findViewById(R.id.cardAdjuntos);


        // The cedula upload first checks that exactly two photos are attached. It then collects
        // their absolute paths in the order they were added, builds one PDF tagged "cedula" from
        // them, and uploads that file.
        btnSubirCedula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkValidation1()){
                    List<String> paths = new ArrayList<>();
                    for(File f:cedulas){
                        paths.add(f.getAbsolutePath());
                    }

                    File file =Utilities.convertirImageAPdf(paths,"cedula");
                    System.out.println("El path del pdf es: "+file.getAbsolutePath());

                    subirArchivos(file,"cedula");
                }
            }
        });

        // Same flow as the cedula button, for the ande list, which must hold exactly one photo.
        btnSubirAnde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (checkValidation2()){
                    List<String> paths = new ArrayList<>();
                    for(File f:ande){
                        paths.add(f.getAbsolutePath());
                    }

                    File file = Utilities.convertirImageAPdf(paths,"ande");
                    System.out.println("El path del pdf es: "+file.getAbsolutePath());

                    subirArchivos(file,"ande");
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                limpiarCampos();

            }
        });


        // When the activity is recreated, the lists saved by onSaveInstanceState replace the
        // static lists. This happens before the adapters are built below, so the adapters show the
        // restored photos.
        if (savedInstanceState != null) {
            cedulas = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
            ande = (ArrayList<File>) savedInstanceState.getSerializable(ANDE_KEY);
        }

        // Each adapter is built over the list as it stands at this point. Any code that replaces a
        // list later also builds and attaches a new adapter.
        imagenCedulaAdapter = new ImagenAdapter(SubirDocumentoPersonaActivity.this,cedulas);
        imagenAndeAdapter = new ImagenAdapter(SubirDocumentoPersonaActivity.this,ande);

        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenCedulaAdapter);

        generarLineaLayoutVertical2();
        inicializarAdaptadorRV2(imagenAndeAdapter);

        // The folder configuration set here is cleared again in onDestroy.
        EasyImage.configuration(this)
                .setImagesFolderName("EasyImage sample");

        // Both checks act on the same galleryButton field and only ever hide it.
        checkGalleryAppAvailability();
        checkGalleryAppAvailability2();

        btnAdjuntarCedula.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnClickCedula=true;
                isOnClickAnde=false;

                // Both attach buttons pass type 0. Which list receives the photos depends on the
                // flags, not on the type.
                EasyImage.openChooserWithGallery(SubirDocumentoPersonaActivity.this, "Seleccione desde", 0);
            }
        });

        btnAdjuntarAnde.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOnClickCedula=false;
                isOnClickAnde=true;

                EasyImage.openChooserWithGallery(SubirDocumentoPersonaActivity.this, "Seleccione desde", 0);
            }
        });

        //Permisos para generica version 6

        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA
        };

        // Read-storage and camera permissions are requested together with request code 1 when
        // hasPermissions reports any of them missing.
        if(!hasPermissions(SubirDocumentoPersonaActivity.this, PERMISSIONS)){
            ActivityCompat.requestPermissions(SubirDocumentoPersonaActivity.this, PERMISSIONS, 1);
        }


    }

    /**
     * Uploads the given PDF for the current idpersona, tagged with tipo. When offline it only
     * shows a snackbar. Otherwise it shows a progress dialog and makes the blocking call on a new
     * thread. On an "OK" reply it refreshes the search and empties only the list of the kind just
     * uploaded; any other reply shows the server's error in a dialog.
     */
    private void subirArchivos(File pdf, String tipo) {
        if (Utilities.isNetworkConnected(SubirDocumentoPersonaActivity.this)) {
            AlertDialog dialog = new SpotsDialog.Builder()
                    .setContext(this)
                    .setTheme(R.style.spots)
                    .setMessage(R.string.aguarde)
                    .build();
            // The dialog is shown on the UI thread before the worker starts. The worker dismisses
            // it through runOnUiThread once the server call returns.
            dialog.show();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        PersonaManager manager = new PersonaManager();
                        // Blocking network call made off the UI thread. pdf and tipo are used
                        // inside the anonymous Runnable, so they must stay effectively final.
                        final Respuesta respuesta = manager.subirImagen(idpersona,tipo, pdf.getAbsolutePath(), getApplicationContext());

                        SubirDocumentoPersonaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                dialog.dismiss();
                            }
                        });
                        // The state is compared without regard to case, so "ok" also counts as
                        // success here, while buscarNroDoc requires "OK" exactly.
                        if (respuesta.getEstado().equalsIgnoreCase("OK")) {

                            SubirDocumentoPersonaActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // Reruns the search for the same document number so the
                                    // stored-document links reflect the new upload. This is
                                    // skipped if the field was emptied meanwhile.
                                    if(buscar.getText().toString().length()>0){
                                        buscarNroDoc(buscar.getText().toString());
                                    }

                                    //Limpiar las variables  tras la carga exitosa
                                    if(tipo.equalsIgnoreCase("cedula")){
                                        // Only the uploaded kind is reset. Any tipo other than
                                        // "cedula" falls to the else branch and clears ande.
                                        cedulas = new  ArrayList<>();
                                        imagenCedulaAdapter = new ImagenAdapter(SubirDocumentoPersonaActivity.this,cedulas);
                                        inicializarAdaptadorRV(imagenCedulaAdapter);
                                    }else{
                                        ande = new  ArrayList<>();
                                        imagenAndeAdapter = new ImagenAdapter(SubirDocumentoPersonaActivity.this,ande);
                                        inicializarAdaptadorRV2(imagenAndeAdapter);

                                    }

                                    // The success dialog shows the text of the reply's datos
                                    // object as its content.
                                    new MaterialDialog.Builder(SubirDocumentoPersonaActivity.this)
                                            .title(getResources().getString(R.string.procesoExitoso))
                                            .content(respuesta.getDatos().toString())
                                            .titleColor(getResources().getColor(R.color.colorPrimary))
                                            .icon(getResources().getDrawable(R.drawable.checked_48 ))
                                            .positiveText("OK")
                                            .show();

                                }
                            });


                        } else {

                            SubirDocumentoPersonaActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    // The error dialog shows the server's error text, and the
                                    // attached photos are kept so the user can retry.
                                    new MaterialDialog.Builder(SubirDocumentoPersonaActivity.this)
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
                        // Failures in the call or in reading the reply are only printed, and the
                        // progress dialog is left as it was.
                        e.printStackTrace();
                    }

                }
            }).start();

        } else {
            // Without a connection no PDF is uploaded and the photos stay attached.
            Snackbar.make(findViewById(android.R.id.content), R.string.verifiqueInternet, Snackbar.LENGTH_LONG).show();
        }


    }

    //Verificar los permisos para la version de android 6
    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true below API 23, when context or permissions is null, or when every permission
        // is granted. It returns false at the first one not granted. For example, with read
        // storage granted and CAMERA denied, the loop returns false on its second pass.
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
     * Check if we have a gallery app on the device.
     */
    private void checkGalleryAppAvailability() {
        // Asks EasyImage whether any installed app can handle a gallery pick, using the
        // RecyclerView's context.
        if (!EasyImage.canDeviceHandleGallery(recyclerView.getContext())) {
            // Device has no app that handles gallery intent
            if (galleryButton != null) {
                galleryButton.setVisibility(View.GONE);
            }
        }
    }

    private void checkGalleryAppAvailability2() {
        // Same check as checkGalleryAppAvailability, using the second RecyclerView's context.
        if (!EasyImage.canDeviceHandleGallery(recyclerView2.getContext())) {
            // Device has no app that handles gallery intent
            if (galleryButton != null) {
                galleryButton.setVisibility(View.GONE);
            }
        }
    }

    public void inicializarAdaptadorRV(ImagenAdapter adapter ){
        recyclerView.setAdapter(adapter);

    }

    /**
     * Tells the cedula adapter its list may have changed, then scrolls to the newest photo. With
     * three photos it scrolls to position 2. An empty list skips the scroll.
     */
    public void onPhotosReturned() {
        imagenCedulaAdapter.notifyDataSetChanged();
        if (!cedulas.isEmpty()) recyclerView.scrollToPosition(cedulas.size() - 1);
    }

    public void onPhotosReturned2() {
        imagenAndeAdapter.notifyDataSetChanged();
        // Scrolls to the last index of ande. For example, one photo gives position 0.
        recyclerView2.scrollToPosition(ande.size() - 1);
    }

    public void  generarLineaLayoutVertical(){
        // Two columns, so the two cedula photos sit side by side.
        GridLayoutManager manager = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(manager);
    }

    public void  generarLineaLayoutVertical2(){
        GridLayoutManager manager = new GridLayoutManager(this,2);
        recyclerView2.setLayoutManager(manager);
    }

    public void inicializarAdaptadorRV2(ImagenAdapter adapter ){
        recyclerView2.setAdapter(adapter);

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Results other than RESULT_OK and RESULT_CANCELED never reach EasyImage.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            // EasyImage turns the returned intent into one of three callbacks: picked files, an
            // error, or a cancel.
            EasyImage.handleActivityResult(requestCode, resultCode, intent, this, new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(List<File> photos, EasyImage.ImageSource source, int type) {

                    // The two checks are independent. Only one flag is true after a button click,
                    // so the photos land in one list.
                    if(isOnClickCedula){
                        cedulas.addAll(photos);
                    }

                    if(isOnClickAnde){
                        ande.addAll(photos);
                    }
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    //Cancel handling, you might wanna remove taken photo if it was canceled
                    if (source == EasyImage.ImageSource.CAMERA) {
                        // A cancelled camera capture can leave a photo file behind. It is deleted
                        // here if EasyImage still reports one.
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(SubirDocumentoPersonaActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
        }
    }

    //Validaciones de boton
    private Boolean checkValidation1() {
        Boolean ret = true;

        // The count must be exactly two. With one or three photos this returns false and shows a
        // toast, and the click handler uploads nothing.
        if (cedulas.size() !=2) {
            ret = false;
            Toast.makeText(this, "CI: Debe adjuntar 2(dos) imagenes", Toast.LENGTH_SHORT).show();
        }

        return ret;
    }

    private Boolean checkValidation2() {
        Boolean ret = true;
        // The count must be exactly one. With zero or two photos this returns false and shows a
        // toast.
        if (ande.size() !=1) {
            ret = false;
            Toast.makeText(this, "Ande: Debe adjuntar 1(una) imagen", Toast.LENGTH_SHORT).show();
        }

        return ret;
    }


    /**
     * Resets the screen to its state before a search. It clears the person fields and idpersona,
     * hides the result and attachment cards, swaps in empty photo lists with fresh grid adapters,
     * and hides every stored-document link.
     */
    private void limpiarCampos() {

        //Limpios elementos resultados
        nombre.setText(null);
        buscar.setText(null);
        fechanac.setText(null);
        apellido.setText(null);
        // With idpersona null again, a new search is needed before the next upload.
        idpersona = null;
        resultado.setVisibility(View.GONE);

        cardAdjuntos.setVisibility(View.GONE);

        //Limpios elementos de las imagenes
        cedulas = new ArrayList<>();
        ande = new ArrayList<>();
        // New adapters are built over the new empty lists and attached along with new grid
        // managers.
        imagenCedulaAdapter = new ImagenAdapter(SubirDocumentoPersonaActivity.this,cedulas);
        imagenAndeAdapter = new ImagenAdapter(SubirDocumentoPersonaActivity.this,ande);
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenCedulaAdapter);

        generarLineaLayoutVertical2();
        inicializarAdaptadorRV2(imagenAndeAdapter);

        //Limpio de pdfs
        cardPdf.setVisibility(View.GONE);
        // The same set of PDF views is hidden at the start of every successful search.
        documento1.setVisibility(View.GONE);
        pdf1.setVisibility(View.GONE);
        documento2.setVisibility(View.GONE);
        pdf2.setVisibility(View.GONE);


    }


    /**
     * Looks up a person by document number on a worker thread behind a progress dialog. A found
     * person fills idpersona, the name and birth-date fields, and shows the attachment card. A
     * null result hides the cards and shows a toast. A reply other than "OK" shows the server's
     * error.
     */
    private void buscarNroDoc(String nrodoc) {
        AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();


        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    PersonaManager manager = new PersonaManager();
                    final Respuesta respuesta = manager.getPersonaByNrodoc(nrodoc, false);

                    SubirDocumentoPersonaActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });


                    // Exact, case-sensitive comparison with "OK".
                    if (respuesta.getEstado().equals("OK")) {

                        SubirDocumentoPersonaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The reply's datos is cast to Personas, so a successful reply
                                // must carry a Personas object or null.
                                Personas person = (Personas) respuesta.getDatos();

                                // Only the found person's own documents show after a search.
                                cardPdf.setVisibility(View.GONE);
                                documento1.setVisibility(View.GONE);
                                pdf1.setVisibility(View.GONE);
                                documento2.setVisibility(View.GONE);
                                pdf2.setVisibility(View.GONE);

                                // With a person found, the result and attachment cards become
                                // visible. With null, the else branch hides them instead.
                                if(person!=null){
                                    idpersona=person.getIdpersona();

                                    nombre.setText(person.getNombres());
                                    apellido.setText(person.getApellidos());
                                    fechanac.setText(Utilities.toStringFromDate(person.getFechanacimiento()));


                                    resultado.setVisibility(View.VISIBLE);

                                    cardAdjuntos.setVisibility(View.VISIBLE);

                                    //Si esta cargado los especificos
                                    if(person.getDocumento1()!=null && !person.getDocumento1().equals("")){
                                        // The PDF card shows as soon as either stored document is
                                        // non-empty. Each link shows only for its own document.
                                        cardPdf.setVisibility(View.VISIBLE);
                                        documento1.setVisibility(View.VISIBLE);
                                        pdf1.setVisibility(View.VISIBLE);

                                        // The listener holds on to this search's person, so a
                                        // click opens that person's stored document name.
                                        documento1.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                visualizarPdf(person.getDocumento1(), v.getContext());
                                            }
                                        });
                                    }

                                    if(person.getDocumento2()!=null && !person.getDocumento2().equals("")){
                                        cardPdf.setVisibility(View.VISIBLE);
                                        documento2.setVisibility(View.VISIBLE);
                                        pdf2.setVisibility(View.VISIBLE);

                                        documento2.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                visualizarPdf(person.getDocumento2(), v.getContext());
                                            }
                                        });
                                    }


                                }else{
                                    // An "OK" reply with no person hides the result views but
                                    // leaves the previous idpersona in place.
                                    resultado.setVisibility(View.GONE);
                                    cardAdjuntos.setVisibility(View.GONE);
                                    Toast.makeText(SubirDocumentoPersonaActivity.this, "No hay resultados para ese número de documento", Toast.LENGTH_LONG).show();


                                }


                            }
                        });


                    } else {

                        SubirDocumentoPersonaActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                new MaterialDialog.Builder(SubirDocumentoPersonaActivity.this)
                                        .title(getResources().getString(R.string.error))
                                        .content(respuesta.getError().toString())
                                        .titleColor(getResources().getColor(R.color.colorPrimary))
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .content(respuesta.getError())
                                        .positiveText("OK")
                                        .show();


                            }
                        });
                    }


                } catch (Exception e) {
                    // Exceptions are only printed. If the call itself throws, the progress dialog
                    // is not dismissed.
                    e.printStackTrace();
                }
            }

        }).start();
    }

    @Override
    public void onBackPressed() {

        // Back empties both static photo lists, opens HomeActivity and finishes this one, rather
        // than returning to the previous screen.
        cedulas = new ArrayList<>();
        ande = new ArrayList<>();
        startActivity(new Intent(SubirDocumentoPersonaActivity.this, HomeActivity.class));
        finish();

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Both lists are saved as Serializable, and onCreate restores them under the same keys.
        outState.putSerializable(FOTOS_KEY, cedulas);
        outState.putSerializable(ANDE_KEY, ande);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Android delivers onActivityResult before onResume, so photos added in onImagesPicked
        // become visible through this refresh.
        onPhotosReturned();
        onPhotosReturned2();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Refreshes both grids again when the activity leaves the foreground.
        onPhotosReturned();
        onPhotosReturned2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Clear any configuration that was done!
        EasyImage.clearConfiguration(this);
    }



    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Each handled case breaks out of the switch, and the method still returns the superclass
        // result afterwards.
        switch (item.getItemId()) {

            case android.R.id.home: {

                // Up navigation behaves like back: it empties the static lists, starts
                // HomeActivity and finishes this activity.
                cedulas = new ArrayList<>();
                ande = new ArrayList<>();
                Intent i = new Intent(SubirDocumentoPersonaActivity.this, HomeActivity.class);
                startActivity(i);
                finish();
                break;
            }
            // Shows an about dialog built from a custom layout with the app icon.
            case R.id.mabout: {


                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            }

            case R.id.mshare: {

                // Passes the share URL and title strings from resources to
                // Share.shareRedeSociales.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
            }


        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Opens PdfWiewActivity for a stored document. It passes the document name as "filename", a
     * fixed "temp.pdf" as "path", and "si" as "descargar".
     */
    public void visualizarPdf(String filename, Context mContext){

        Intent i = new Intent(mContext, PdfWiewActivity.class);
        // The context comes from a clicked view, and FLAG_ACTIVITY_NEW_TASK lets startActivity
        // work even when that context is not an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.putExtra("path","temp.pdf");
        i.putExtra("descargar","si");
        i.putExtra("filename", filename);
        mContext.startActivity(i);
    }

}
