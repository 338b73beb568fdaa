/*
 * Loads permit types and eligible approvers on a background thread, then builds a two-tab pager
 * and shows a button that opens the request form. The form dialog collects a type, an approver, a
 * date range from a picker and an optional PDF. The PDF is chosen through the system chooser, and
 * its result arrives in onActivityResult. On submit, the dates and approver are checked, then
 * grabar uploads the PDF first, if there is one. It saves the request only when there was no
 * upload or the upload succeeded. Network calls run on plain threads, and their UI changes are
 * posted back with runOnUiThread behind a progress dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.permiso;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.FloatingActionButton;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.appeaser.sublimepickerlibrary.datepicker.SelectedDate;
import com.appeaser.sublimepickerlibrary.recurrencepicker.SublimeRecurrencePicker;
import com.toptoche.searchablespinnerlibrary.SearchableSpinner;

import org.apache.commons.io.IOUtils;

import java.io.InputStream;
import java.util.ArrayList;

import dmax.dialog.SpotsDialog;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.PageAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.nomina.PermisoManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.EmpleadoLite;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.SolicitudPermiso;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Tipopermiso;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.PermisosFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.SolicitudPermisoFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SublimePickerFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Permisos: los tipos con sus reglas y las solicitudes del empleado, en dos pestañas, y el
 * formulario de una solicitud nueva con su PDF. Los tipos se cargan en list antes de armar las
 * pestañas.
 */
public class PermisoActivity extends AppCompatActivity {

    /**
     * Request code for the PDF chooser, matched in onActivityResult to recognise the returned
     * file.
     */
    private static final int ELEGIR_PDF = 1;

    /**
     * Static, so it outlives this activity instance; getData replaces the reference with the
     * server list rather than filling it in place.
     */
    public static ArrayList<Tipopermiso> list = new ArrayList<>();
    /**
     * Approvers offered in the form; replaced by the server list before the button that opens the
     * form becomes visible.
     */
    private ArrayList<EmpleadoLite> aprobadores = new ArrayList<>();

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private FloatingActionButton fab;

    private Spinner tipo;
    private SearchableSpinner aprobador;
    private TextView inicio, termino, archivo;
    private EditText observaciones;
    /**
     * Null until a range is picked in the current form; the submit check relies on this to require
     * dates.
     */
    private SelectedDate fechas;
    /**
     * Null means the request is saved without an attachment.
     */
    private Uri pdf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_permiso);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        ((TextView) mToolbar.findViewById(R.id.toolbar_title)).setText("Mis Permisos");

        tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        fab = (FloatingActionButton) findViewById(R.id.fab1);
        // Kept hidden until the approver list has loaded (see getData), so the form cannot open
        // with an empty approver list from this load.
        fab.setVisibility(View.INVISIBLE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                solicitar();
            }
        });

        // Without a connection nothing is fetched, so the tabs are never built and the button
        // stays hidden.
        if (Utilities.isNetworkConnected(this)) {
            getData();
        }
    }

    private void getData() {
        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Both requests run one after the other on the worker thread, and both finish
                    // before either result is applied on the UI thread.
                    final Respuesta tipos = new PermisoManager().getTipoPermisos();
                    final Respuesta empleados = new LoginManager().getEmpleadosHabilitadosAprobador();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (tipos.getEstado().equals("OK")) {
                                // Unchecked cast of the response data; the tabs are built only
                                // after this assignment, so they are created with the loaded types
                                // in place.
                                list = (ArrayList<Tipopermiso>) tipos.getDatos();
                                setUpViewPager();
                            } else {
                                Utilities.sendToast(PermisoActivity.this, "Error recuperando datos", "error");
                            }
                            // Handled separately from the types: a failure here only keeps the
                            // button hidden, while the tabs can still appear.
                            if (empleados.getEstado().equals("OK")) {
                                aprobadores = (ArrayList<EmpleadoLite>) empleados.getDatos();
                                fab.setVisibility(View.VISIBLE);
                            } else {
                                Utilities.sendToast(PermisoActivity.this, "No se pudo obtener la lista de empleados", "error");
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void setUpViewPager() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new PermisosFragment());
        fragments.add(new SolicitudPermisoFragment());
        viewPager.setAdapter(new PageAdapter(getSupportFragmentManager(), fragments));
        tabLayout.setupWithViewPager(viewPager);
        // Tab indices follow the order the fragments were added to the adapter: 0 is
        // PermisosFragment, 1 is SolicitudPermisoFragment.
        tabLayout.getTabAt(0).setText("Tipos de Permiso");
        tabLayout.getTabAt(1).setText("Mis Solicitudes");
    }

    private void solicitar() {
        // Clears the dates and file from any earlier form, so a new form cannot be submitted with
        // stale values.
        fechas = null;
        pdf = null;
        final MaterialDialog dialog = new MaterialDialog.Builder(this)
                .title("Solicitar permiso")
                .customView(R.layout.layout_solicitar_permiso, true)
                .titleColor(getResources().getColor(R.color.colorAccent))
                .positiveText(getResources().getString(R.string.solicitar))
                .negativeText(getResources().getString(R.string.cancelar))
                .autoDismiss(false)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Only dates and approver are checked here; the type comes from the
                        // spinner selection, and observations may be empty.
                        if (fechas == null) {
                            Utilities.sendToast(PermisoActivity.this, "Favor, completa las fechas del permiso", "warning");
                        } else if (aprobador.getSelectedItem() == null) {
                            Utilities.sendToast(PermisoActivity.this, "Seleccione el aprobador.", "warning");
                        } else {
                            // The form stays open here; grabar closes it only after a successful
                            // save.
                            grabar(dialog);
                        }
                    }
                })
                .onNegative(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        dialog.dismiss();
                    }
                }).build();

        View vista = dialog.getCustomView();
        tipo = (Spinner) vista.findViewById(R.id.tipoPermiso);
        // ArrayAdapter labels each row with the item's toString().
        tipo.setAdapter(new ArrayAdapter<Tipopermiso>(this, android.R.layout.simple_dropdown_item_1line, list));
        aprobador = (SearchableSpinner) vista.findViewById(R.id.aprobador);
        aprobador.setAdapter(new ArrayAdapter<EmpleadoLite>(this, android.R.layout.simple_dropdown_item_1line, aprobadores));
        inicio = (TextView) vista.findViewById(R.id.inicio);
        termino = (TextView) vista.findViewById(R.id.termino);
        archivo = (TextView) vista.findViewById(R.id.archivo);
        observaciones = (EditText) vista.findViewById(R.id.observaciones);

        vista.findViewById(R.id.layoutFecha).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker reports through the callback; cancelling leaves any previously chosen
                // range untouched.
                SublimePickerFragment.elegirRango(PermisoActivity.this, new SublimePickerFragment.Callback() {
                    @Override
                    public void onCancelled() {
                    }

                    @Override
                    public void onDateTimeRecurrenceSet(SelectedDate selectedDate, int hourOfDay, int minute,
                                                        SublimeRecurrencePicker.RecurrenceOption recurrenceOption, String recurrenceRule) {
                        // Keeps the whole range for grabar, which reads the start and end
                        // calendars again to build the dates and day count.
                        fechas = selectedDate;
                        inicio.setText(Utilities.toStringFromDate(selectedDate.getStartDate().getTime()));
                        termino.setText(Utilities.toStringFromDate(selectedDate.getEndDate().getTime()));
                    }
                });
            }
        });
        archivo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ACTION_GET_CONTENT limited to the PDF MIME type; the chosen URI comes back in
                // onActivityResult under ELEGIR_PDF.
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.setType("application/pdf");
                startActivityForResult(Intent.createChooser(intent, "Seleccione el PDF"), ELEGIR_PDF);
            }
        });
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled chooser returns no data or a non-OK result, so the previously chosen file,
        // if any, is kept.
        if (requestCode == ELEGIR_PDF && resultCode == RESULT_OK && data != null) {
            pdf = data.getData();
            // The URI's last path segment is what the form shows, and it is also the file name
            // sent on upload.
            archivo.setText(pdf.getLastPathSegment());
        }
    }

    /**
     * Sube el PDF, si hay uno, y graba la solicitud con su nombre.
     */
    private void grabar(final MaterialDialog dialogoPrincipal) {
        // Assumes the submit check already passed, so fechas and the selected approver are
        // non-null.
        final SolicitudPermiso permiso = new SolicitudPermiso();
        permiso.setTipopermiso((Tipopermiso) tipo.getSelectedItem());
        permiso.setIdempleadoaprobador(((EmpleadoLite) aprobador.getSelectedItem()).getIdempleado());
        permiso.setDesde(new java.sql.Date(fechas.getStartDate().getTimeInMillis()));
        permiso.setHasta(new java.sql.Date(fechas.getEndDate().getTimeInMillis()));
        // Inclusive day count. For example, a start of 1 March 00:00 and an end of 3 March 00:00
        // differ by 172800000 ms, which is 2.0 days; rounding gives 2, plus 1 gives 3. Rounding
        // also absorbs a 23 or 25 hour day when a daylight-saving change falls inside the range.
        permiso.setCantidad((int) Math.round((fechas.getEndDate().getTimeInMillis() - fechas.getStartDate().getTimeInMillis()) / 86400000.0) + 1);
        permiso.setObservaciones(observaciones.getText().toString());
        // New requests always start as pending.
        permiso.setEstado("PENDIENTE");
        // Copies the field so the worker thread uploads the file chosen at submit time, even if
        // another file is picked while it runs.
        final Uri adjunto = pdf;

        final AlertDialog dialog = new SpotsDialog.Builder().setContext(this).setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    PermisoManager manager = new PermisoManager();
                    Respuesta respuesta = null;
                    if (adjunto != null) {
                        // The whole file is read into memory before the upload; the finally block
                        // closes the stream even when reading or uploading throws.
                        InputStream in = getContentResolver().openInputStream(adjunto);
                        try {
                            respuesta = manager.uploadPermiso(adjunto.getLastPathSegment(), IOUtils.toByteArray(in));
                        } finally {
                            in.close();
                        }
                        // On a successful upload, the response data's text becomes the PDF
                        // reference stored on the request.
                        permiso.setPdf(respuesta.getEstado().equals("OK") ? respuesta.getDatos().toString() : null);
                    }
                    // A null response means there was no attachment, so the request is saved
                    // directly. A failed upload skips the save, and its response is shown as the
                    // error below.
                    if (respuesta == null || respuesta.getEstado().equals("OK")) {
                        respuesta = manager.grabarSolicitudPermiso(permiso);
                    }
                    // Final copy so the UI runnable can read the last response, whether it came
                    // from the upload or the save.
                    final Respuesta resultado = respuesta;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                            if (resultado.getEstado().equals("OK")) {
                                // Only success closes the form; on error it stays open with its
                                // values so the user can submit again.
                                dialogoPrincipal.dismiss();
                                new MaterialDialog.Builder(PermisoActivity.this)
                                        .title(getString(R.string.procesoExitoso))
                                        .content(resultado.getDatos().toString())
                                        .icon(getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                                        .positiveText(getResources().getString(R.string.aceptar))
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                // The lists are not reloaded here, so the user is
                                                // told to refresh to see the new request.
                                                Utilities.sendToast(PermisoActivity.this, "Refrescar el listado para obtener los cambios", "info");
                                            }
                                        })
                                        .show();
                            } else {
                                new MaterialDialog.Builder(PermisoActivity.this)
                                        .title(getResources().getString(R.string.error))
                                        .content(resultado.getError() != null ? resultado.getError() : "")
                                        .titleColor(getResources().getColor(R.color.error))
                                        .icon(getResources().getDrawable(R.drawable.cancel_48))
                                        .positiveText(getResources().getString(R.string.aceptar))
                                        .show();
                            }
                        }
                    });
                } catch (Exception e) {
                    // On an exception the user sees no message; only the progress dialog is
                    // closed, and the form stays open.
                    e.printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dialog.dismiss();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate closes this screen.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
