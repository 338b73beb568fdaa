/*
 * Collects a medical leave request made of a from date, a to date, an observation and photos taken
 * or picked through EasyImage, and shows the photos in a two-column grid. On send it validates,
 * builds a ReposoMedico and passes it to SendMail, then clears the form. The photos live in the
 * static list fotos, which the adapter shares. onActivityResult appends to it, and onResume and
 * onPause refresh the grid through onPhotosReturned. The list is saved to the instance state
 * bundle and restored in onCreate, and storage and camera permissions are requested at startup
 * when missing.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.reposomedico;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.ReposoMedico;
import py.org.fundacionparaguaya.fupapptransacional.utilities.DefaultCallback;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class ReposoMedicoActivity extends AppCompatActivity {

    /**
     * Bundle key under which fotos is written in onSaveInstanceState and read back in onCreate.
     */
    private static final String FOTOS_KEY = "easy_image_photos_list";
    private Toolbar mToolbar;
    private EditText fechaHasta;
    private EditText fechaDesde;
    private EditText obs;
    private Button btnAdjuntar;
    private Button btnEnviar;
    private ImagenAdapter imagenAdapter;
    /**
     * Static, so one list is shared by every instance; onCreate and resetValues replace it with a
     * new object, so the adapter must be rebuilt around each new list.
     */
    public static ArrayList<File> fotos = new ArrayList<>();
    protected View galleryButton;
    protected RecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reposo_medico);
        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (savedInstanceState != null) {
            fotos = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
        } else {
            fotos = new ArrayList<>();
        }
        fechaDesde = findViewById(R.id.etFechaDesde);
        fechaHasta = findViewById(R.id.etFechaHasta);
        obs = findViewById(R.id.etObs);
        btnAdjuntar = findViewById(R.id.btnAdjuntarFotos);
        btnEnviar = findViewById(R.id.btnEnviarReposoM);
        recyclerView = findViewById(R.id.recycler_view);
        // The adapter holds this same list object, so files added later through fotos.addAll
        // appear after notifyDataSetChanged.
        imagenAdapter = new ImagenAdapter(this, fotos);
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenAdapter);
        Utilities.maskDate(fechaDesde);
        Utilities.maskDate(fechaHasta);
        // With multiple pick allowed, one gallery pick can return several files; this
        // configuration is cleared again in onDestroy.
        EasyImage.configuration(getApplicationContext())
                .setImagesFolderName("EasyImage sample")
                .setAllowMultiplePickInGallery(true);
        checkGalleryAppAvailability();
        btnAdjuntar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The 0 comes back as the type argument of the callbacks in onActivityResult.
                EasyImage.openChooserWithGallery(ReposoMedicoActivity.this, "Seleccione desde", 0);
            }
        });
        btnEnviar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkValidation returns true when something is missing, so the true branch shows
                // the error.
                if (checkValidation()) {
                    Toast.makeText(ReposoMedicoActivity.this, "Fechas e imágenes son campos requeridos", Toast.LENGTH_SHORT).show();
                } else {
                    // When there is no network, nothing is sent and no message is shown.
                    if (Utilities.isNetworkConnected(view.getContext())) {
                        // grabar must read the fields before resetValues clears them. resetValues
                        // replaces fotos with a new list instead of emptying it, so the list
                        // handed to the mail keeps its files.
                        grabar();
                        resetValues();
                        Toast.makeText(ReposoMedicoActivity.this, "Enviando reposo", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        String[] PERMISSIONS = {
                android.Manifest.permission.READ_EXTERNAL_STORAGE,
                android.Manifest.permission.CAMERA
        };
        int PERMISSION_ALL = 1;
        // Permissions are only requested when hasPermissions reports at least one as missing.
        if (!hasPermissions(this, PERMISSIONS)) {
            ActivityCompat.requestPermissions(this, PERMISSIONS, PERMISSION_ALL);
        }
    }

    public static boolean hasPermissions(Context context, String... permissions) {
        // Below Marshmallow, or with a null context or array, the check is skipped and the result
        // is true; an empty array also gives true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                // Returns false at the first permission that is not granted; the rest are not
                // checked.
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }

    // Returns true when a required field (either date or the photos) is missing
    private boolean checkValidation() {
        // Each check runs on its own without short-circuit, so any single missing item makes the
        // result true.
        boolean ret = false;
        if (!Validation.hasText(fechaDesde))
            ret = true;
        if (!Validation.hasText(fechaHasta))
            ret = true;
        if (fotos.isEmpty())
            ret = true;
        return ret;
    }

    private void resetValues() {
        // Passing null empties the fields, which makes them fail Validation.hasText again on the
        // next send.
        fechaDesde.setText(null);
        fechaHasta.setText(null);
        obs.setText(null);
        fotos = new ArrayList<File>();
        // A new adapter and layout manager are set because the old adapter still points at the
        // list that was just sent.
        imagenAdapter = new ImagenAdapter(this, fotos);
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenAdapter);
    }


    public void grabar() {
        ReposoMedico re = new ReposoMedico();
        re.setFechadesde(fechaDesde.getText().toString());
        re.setFechahasta(fechaHasta.getText().toString());
        re.setObservacion(obs.getText().toString());
        re.setFiles(fotos);
        // The application context is passed instead of the activity, so the send does not depend
        // on this screen staying alive.
        new SendMail(getApplicationContext(), "rrhh@org.example", re, "soporte@org.example").execute();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        EasyImage.handleActivityResult(requestCode, resultCode, data, this, new DefaultCallback() {
            @Override
            public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {
                // Files go into the shared list. onActivityResult runs before onResume, whose
                // onPhotosReturned call then refreshes the grid.
                fotos.addAll(imageFiles);
            }

            @Override
            public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                super.onImagePickerError(e, source, type);
                e.printStackTrace();
            }

            @Override
            public void onCanceled(EasyImage.ImageSource source, int type) {
                super.onCanceled(source, type);
                if (source == EasyImage.ImageSource.CAMERA) {
                    // A cancelled camera capture can leave an empty photo file behind, so it is
                    // deleted here.
                    File photoFile = EasyImage.lastlyTakenButCanceledPhoto(ReposoMedicoActivity.this.getApplicationContext());
                    if (photoFile != null) photoFile.delete();
                }
            }
        });
    }

    private void checkGalleryAppAvailability() {
        if (!EasyImage.canDeviceHandleGallery(recyclerView.getContext())) {
            if (galleryButton != null) {
                galleryButton.setVisibility(View.GONE);
            }
        }
    }

    public void inicializarAdaptadorRV(ImagenAdapter adaptador) {
        recyclerView.setAdapter(adaptador);
    }

    public void onPhotosReturned() {
        imagenAdapter.notifyDataSetChanged();
        // Shows the most recently added photo at the end of the list.
        recyclerView.scrollToPosition(fotos.size() - 1);
    }

    public void generarLineaLayoutVertical() {

        // Two columns, so photos fill the grid in rows of two.
        GridLayoutManager glm = new GridLayoutManager(getApplicationContext(), 2);

        recyclerView.setLayoutManager(glm);

    }

    @Override
    public void onBackPressed() {
        // Finishes directly, so entered dates and picked photos are dropped.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            // The toolbar up arrow, enabled in onCreate, closes the screen like back does.
            case android.R.id.home:
                finish();
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case R.id.mshare:
                String shareBodyText = getResources().getString(R.string.url_share);
                String subjectText = getResources().getString(R.string.title_share);
                Share.shareRedeSociales(ReposoMedicoActivity.this, shareBodyText, subjectText);
                break;
        }
        // Every case falls through to here, so the result always comes from the superclass.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // ArrayList and File are both Serializable, so the list fits in the bundle as is.
        outState.putSerializable(FOTOS_KEY, fotos);
    }

    @Override
    public void onResume() {
        super.onResume();
        UtilLogger.info("onResume");
        // Picks up files appended by onActivityResult while the picker was open.
        onPhotosReturned();
    }

    @Override
    public void onPause() {
        super.onPause();
        UtilLogger.info("onPause");
        onPhotosReturned();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the EasyImage configuration set in onCreate.
        EasyImage.clearConfiguration(getApplicationContext());
    }
}
