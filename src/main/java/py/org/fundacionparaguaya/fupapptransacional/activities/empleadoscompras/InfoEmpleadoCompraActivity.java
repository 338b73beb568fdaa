/*
 * Shows one employee-to-employee sale listing, held in the static empleadoscompras, and lets its
 * owner create or edit it or lets another employee send a purchase request for it. When the
 * listing has an id, onStart fills the form from it, and with editar false it turns the form into
 * a read-only view; a listing without an id keeps the blank edit form. Saving copies the form and
 * the JSON price list into the static model and sends it through LoginManager on a worker thread.
 * It then uploads each picked photo file against the id the server returns. Requesting builds a
 * Solicitudempleadoscompras from a dialog, asks for confirmation and sometimes a payment method,
 * and sends it the same way. The static fields outlive the activity, and only onBackPressed and
 * onDestroy reset them, so every launch depends on what they hold at that moment.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.empleadoscompras;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenAdapter;
import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenEmpleadosComprasAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.LoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleados;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Empleadoscomprasfotos;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Solicitudempleadoscompras;
import py.org.fundacionparaguaya.fupapptransacional.activities.WebViewActivity;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras.EmpleadosComprasDisponiblesFragment;
import py.org.fundacionparaguaya.fupapptransacional.fragemnts.empleadoscompras.SolicitudesEmpleadosComprasFragment;
import py.org.fundacionparaguaya.fupapptransacional.utilities.EasyImage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MultiSpinner;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Validation;

public class InfoEmpleadoCompraActivity extends AppCompatActivity {
    /**
     * Static listing shown and edited by this screen and readable by any code in the process.
     * onStart and the click handlers read it, guardar overwrites its fields, and onBackPressed
     * replaces it with an empty object.
     */
    public static Empleadoscompras empleadoscompras = new Empleadoscompras();
    /**
     * Static mode flag. With false, a listing that has an id is shown read-only. With true, the
     * edit controls stay visible and the price-row delete icons are active. onBackPressed resets
     * it to false.
     */
    public static Boolean editar = false;
    /**
     * Static list of picked photo files. onActivityResult appends to it, imagenAdapter displays
     * it, onSaveInstanceState saves it under FOTOS_KEY and enviarImagenes uploads it. onDestroy
     * replaces it with a new empty list.
     */
    public static ArrayList<File> imagenes = new ArrayList<>();
    private static final String FOTOS_KEY = "easy_image_photos_list";
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.estado)
    CheckBox estado;
    @BindView(R.id.cont_fotos)
    LinearLayout cont_fotos;
    @BindView(R.id.item)
    TextView item;
    @BindView(R.id.tabla_acciones)
    TextView tabla_acciones;
    @BindView(R.id.lista_precio)
    TableLayout tabla_lista_precio;
    @BindView(R.id.btnContainer)
    RelativeLayout btnContainer;

    @BindView(R.id.btnCancelar)
    Button btn_cancelar;
    @BindView(R.id.btnGrabar)
    Button btn_grabar;
    @BindView(R.id.btnSolicitar)
    Button btnSolicitar;
    @BindView(R.id.nro_contacto)
    EditText nro_contacto;
    @BindView(R.id.redes)
    TextView redes;
    @BindView(R.id.icon_fan_page)
    ImageView iconFanPage;
    @BindView(R.id.txt_fan_page)
    TextView txtFanPage;

    @BindView(R.id.descripcion)
    EditText descripcion;
    @BindView(R.id.categoria)
    MultiSpinner categoria;
    @BindView(R.id.help_categoria)
    TextView help_categoria;
    @BindView(R.id.btnAdjuntar)
    Button btnAdjuntar;
    @BindView(R.id.cont_tabla)
    LinearLayout cont_tabla;
    @BindView(R.id.ayuda1)
    TextView ayuda1;
    @BindView(R.id.ayuda2)
    TextView ayuda2;

    @BindView(R.id.recycler_view2)
    RecyclerView recycler_view2;
    /**
     * JSON array of {descripcion, precio} objects that mirrors the rows of tabla_lista_precio.
     * guardar saves its text form into the listing, and deleting a row removes the matching object
     * by description.
     */
    private JSONArray lista_precios = new JSONArray();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info_empleado_compra);
        ButterKnife.bind(this);
        // Registers this screen as the current activity; onBackPressed sets it back to null.
        LoginData.setCurrentActivity(this);

        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = ((TextView) mToolbar.findViewById(R.id.toolbar_title));
        title.setText("Detalles");

        // The category choices come from a string-array resource; onStart later preselects the
        // stored comma-separated values among them.
        List<String> strings = Arrays.asList(getResources().getStringArray(R.array.item_empleado_compra));
        categoria.setItems(strings);

        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nuevoItem();
            }
        });
        btn_cancelar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelar();
            }
        });
        btn_grabar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // checkValidation returns true when something is invalid, so saving goes on only
                // on false. With no network the click does nothing at all.
                if (!checkValidation()) {
                    if (Utilities.isNetworkConnected(v.getContext())) {
                        if (redes.getText().toString()!=null && ! redes.getText().toString().isEmpty()){
                            System.out.println(redes.getText().toString()) ;
                            System.out.println(redes.getText().toString().indexOf("http")) ;
                            if (redes.getText().toString().indexOf("http")==-1 ) {
                                redes.setError("Debe contener http o https");
                                return;
                            }

                        }
                        guardar();
                    }
                }

            }
        });

        btnSolicitar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // A listing without an id cannot be requested, so the click is ignored. The
                // listing's own employee gets a toast instead of the request dialog.
                if (empleadoscompras.getIdempleadocompras() != null) {
                    if (CredentialValues.getLoginData().getEmpleados().getIdempleado().intValue() == empleadoscompras.getEmpleado().getIdempleado().intValue()) {
                        Toast.makeText(getApplicationContext(), "No se puede realizar esta accion", Toast.LENGTH_SHORT).show();
                    } else {
                        InfoEmpleadoCompraActivity.this.solicitarDialog();
                    }
                }
            }
        });
        // The photo list is restored before imagenAdapter is built, so after recreation the
        // adapter is created over the restored list and not the old static one.
        if (savedInstanceState != null) {
            imagenes = (ArrayList<File>) savedInstanceState.getSerializable(FOTOS_KEY);
        }
        imagenAdapter = new ImagenAdapter(this, imagenes);

        // The newly picked photos are shown in a two-column grid, set up before its adapter is
        // attached.
        generarLineaLayoutVertical();
        inicializarAdaptadorRV(imagenAdapter);
        // This configuration is cleared again in onDestroy.
        EasyImage.configuration(this)
                .setImagesFolderName("EasyImage sample");
        checkGalleryAppAvailability();

        btnAdjuntar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked or captured files come back through onActivityResult.
                EasyImage.openChooserWithGallery(InfoEmpleadoCompraActivity.this, "Seleccione desde", 0);
            }
        });
        // Both permissions are requested with code 1 only when hasPermissions reports one of them
        // missing. Before Android M hasPermissions is always true, so nothing is asked there.
        String[] perms = {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        int permsRequestCode = 1;

        if (!hasPermissions(this, perms)) {
            ActivityCompat.requestPermissions(this, perms, permsRequestCode);
        }
        // si el empleado es el mismo no se muestra el boton solicitar
        if (empleadoscompras.getIdempleadocompras() != null) {
            if (CredentialValues.getLoginData().getEmpleados().getIdempleado().intValue() == empleadoscompras.getEmpleado().getIdempleado().intValue()) {
                btnSolicitar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs every time the screen returns to the foreground, so everything below is
        // applied again each time; only the price rows are guarded against duplication. When there
        // is no id, none of this runs and the blank edit form stays.
        if (empleadoscompras.getIdempleadocompras() != null) {
            estado.setVisibility(View.VISIBLE);
            redes.setText(empleadoscompras.getFanpage());
            descripcion.setText(empleadoscompras.getDescripcion());
            // si el numero llega con el prefijo del pais (+5959) se le quita
            if (empleadoscompras.getContacto().length() > 8)
                nro_contacto.setText(empleadoscompras.getContacto().substring(5, 13));
            else
                nro_contacto.setText(empleadoscompras.getContacto());

            estado.setChecked(empleadoscompras.getEstado());

            // Photos already stored with the listing go in their own three-column grid,
            // recycler_view2. This grid is separate from the grid of newly picked files.
            if (empleadoscompras.getFotos().size() > 0) {
                UtilLogger.info("imagenes size: " + empleadoscompras.getFotos().size());
                recycler_view2.setVisibility(View.VISIBLE);
                generarLineaLayoutVertical2();
                inicializarAdaptadorRV2(crearAdaptador2(empleadoscompras.getFotos()));
            } else {
                recycler_view2.setVisibility(View.GONE);
            }

            try {

                // The raw comma-joined text is shown as the read-only category line, and split on
                // commas to preselect the spinner. Any exception here is only printed, and onStart
                // goes on.
                help_categoria.setText(empleadoscompras.getCaterigorias());
                String[] valores = empleadoscompras.getCaterigorias().split(",");
                categoria.setSelection(valores);

            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The TypeToken keeps the generic type, so Gson returns a list of string maps,
                // each read by its descripcion and precio keys.
                Type listType = new TypeToken<ArrayList<HashMap<String, String>>>() {
                }.getType();
                Gson gson = new Gson();
                ArrayList<HashMap<String, String>> listaPrecio = gson.fromJson(empleadoscompras.getListaprecios(), listType);
                System.out.println("EDITAR " + editar);
                // In view mode the price table shows only when there are prices. In edit mode the
                // table and its action header are always shown, so rows can be added to an empty
                // list.
                if (editar == false) {
                    if (listaPrecio == null || listaPrecio.size() == 0) {
                        cont_tabla.setVisibility(View.GONE);
                    } else {
                        cont_tabla.setVisibility(View.VISIBLE);
                    }
                } else {
                    cont_tabla.setVisibility(View.VISIBLE);
                    tabla_acciones.setVisibility(View.VISIBLE);
                }

                // lista_precios lives as long as the activity. Filling it and the table only while
                // it is empty stops a second onStart from adding every row and JSON entry twice.
                if (lista_precios.length() == 0) {
                    for (Map<String, String> map : listaPrecio) {
                        final TableRow tr = (TableRow) getLayoutInflater().inflate(R.layout.layout_tabla_item, null);
                        ((TextView) tr.findViewById(R.id.descripcion)).setText(map.get("descripcion"));
                        ((TextView) tr.findViewById(R.id.precio)).setText(map.get("precio"));
                        ImageView imgTemVafa = ((ImageView) tr.findViewById(R.id.imagen));
                        // Delete icons respond only in edit mode. In view mode they are INVISIBLE
                        // rather than GONE, so they still take their space in the row layout.
                        if (editar) {
                            imgTemVafa.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    eliminarItem(v.getContext(), tr);
                                }
                            });
                        } else {
                            imgTemVafa.setVisibility(View.INVISIBLE);
                        }

                        tabla_lista_precio.addView(tr);

                        // Each loaded row is copied into lista_precios, so a later save sends the
                        // rows that are still in the table.
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("descripcion", map.get("descripcion"));
                        jsonObject.put("precio", map.get("precio"));
                        lista_precios.put(jsonObject);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Read-only view: hides the help texts, the save/cancel bar, the state checkbox, the
            // add-item link and the photo picker. It makes the text fields non-focusable and shows
            // the categories as plain text instead of the spinner.
            if (editar == false) {
                ayuda1.setVisibility(View.INVISIBLE);
                ayuda2.setVisibility(View.INVISIBLE);
                btnContainer.setVisibility(View.GONE);
                // This may make the request button visible. The id check after this block hides it
                // again for the listing's own employee.
                if (CredentialValues.getLoginData().getEmpleados().getIdempleado() != empleadoscompras.getEmpleado().getIdempleado())
                    btnSolicitar.setVisibility(View.VISIBLE);
                estado.setVisibility(View.GONE);
                item.setVisibility(View.GONE);
                descripcion.setFocusable(false);
                nro_contacto.setFocusable(false);
                redes.setFocusable(false);

                categoria.setFocusable(false);
                categoria.setVisibility(View.GONE);
                help_categoria.setVisibility(View.VISIBLE);
                cont_fotos.setVisibility(View.GONE);

                // The link handler is chosen by substring, checking "facebook" first and then
                // "instagram"; any other link opens in WebViewActivity through the "url" extra.
                // With no link at all, the icon, the field and its label are hidden.
                if (empleadoscompras.getFanpage() != null) {
                    ayuda2.setVisibility(View.VISIBLE);
                    ayuda2.setText("Pulse el icono para visitar la pagina");
                    if (empleadoscompras.getFanpage().contains("facebook")) {
                        iconFanPage.setImageDrawable(getResources().getDrawable(R.drawable.facebook_48));
                        iconFanPage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                InfoEmpleadoCompraActivity.this.irFacebook(empleadoscompras.getFanpage());
                            }
                        });
                    } else if (empleadoscompras.getFanpage().contains("instagram")) {
                        iconFanPage.setImageDrawable(getResources().getDrawable(R.drawable.instagram_48));
                        iconFanPage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                InfoEmpleadoCompraActivity.this.irInstagram(empleadoscompras.getFanpage());
                            }
                        });
                    } else {
                        iconFanPage.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                //no hay nada que indique en donde se esta posteando
                                String url = empleadoscompras.getFanpage();
                                Intent intent = new Intent(InfoEmpleadoCompraActivity.this, WebViewActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        });
                    }
                } else {
                    iconFanPage.setVisibility(View.GONE);
                    redes.setVisibility(View.GONE);
                    txtFanPage.setVisibility(View.GONE);
                }

            }
            // Runs after both mode branches, so the owner of the listing never ends up with the
            // request button, whatever was set above.
            if (CredentialValues.getLoginData().getEmpleados().getIdempleado().intValue() == empleadoscompras.getEmpleado().getIdempleado().intValue()) {
                btnSolicitar.setVisibility(View.GONE);

            }

        }
    }

    /**
     * Opens a dialog for a new price row. autoDismiss(false) keeps the dialog open while a field
     * is missing. On success it adds a table row with a delete handler, appends the matching JSON
     * object, and only then closes the dialog.
     */
    public void nuevoItem() {
        try {

            final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                    .customView(R.layout.layout_item_empleado_compra, true)
                    .titleColor(getResources().getColor(R.color.colorAccent))
                    .positiveText("Agregar")
                    .negativeText(getResources().getString(R.string.cancelar))
                    .autoDismiss(false)
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                            try {
                                EditText descripcion = (EditText) dialog.findViewById(R.id.editDescripcion);
                                EditText precio = (EditText) dialog.findViewById(R.id.editPrecio);
                                // Both fields are required. Returning here leaves the dialog open
                                // and shows the error on the empty field.
                                if (descripcion.getText().toString().length() == 0) {
                                    descripcion.setError(getResources().getString(R.string.required));
                                    return;
                                }
                                if (precio.getText().toString().length() == 0) {
                                    precio.setError(getResources().getString(R.string.required));
                                    return;
                                }

                                // The row's delete icon is always wired here. Adding rows is only
                                // possible in edit mode, because onStart hides the add link in
                                // view mode.
                                final TableRow tr = (TableRow) getLayoutInflater().inflate(R.layout.layout_tabla_item, null);
                                ((TextView) tr.findViewById(R.id.descripcion)).setText(descripcion.getText().toString());
                                ((TextView) tr.findViewById(R.id.precio)).setText(precio.getText().toString());
                                ((ImageView) tr.findViewById(R.id.imagen)).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        eliminarItem(v.getContext(), tr);
                                    }
                                });
                                tabla_lista_precio.addView(tr);
                                // The price is kept as the formatted text exactly as it appears in
                                // the field, not as a number.
                                JSONObject jsonObject = new JSONObject();
                                jsonObject.put("descripcion", descripcion.getText().toString());
                                jsonObject.put("precio", precio.getText().toString());
                                lista_precios.put(jsonObject);
                                dialog.dismiss();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }

                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }

                    })
                    .build();


            View customView = materialDialog.getCustomView();
            final EditText monto = (EditText) customView.findViewById(R.id.editPrecio);
            // The formatter is attached before show, so the amount is formatted from the first key
            // typed.
            monto.addTextChangedListener(Utilities.numberFormat(monto));


            materialDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Asks for confirmation, then removes the row from both lista_precios and the table. A failure
     * shows a toast and the confirmation dialog is still dismissed.
     */
    public void eliminarItem(Context context, final TableRow tr) {
        try {

            new MaterialDialog.Builder(context)
                    .title("¿Está seguro?")
                    .icon(getResources().getDrawable(R.drawable.help_48))
                    .positiveText(getResources().getString(R.string.si))
                    .negativeText(getResources().getString(R.string.cancelar))
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            try {
                                // The description is read from the row's first child, and the
                                // first JSON entry with that text is removed. With two rows
                                // sharing a description, the earliest matching entry goes, while
                                // the tapped row is the one removed from the table.
                                String descripcion = ((TextView) tr.getChildAt(0)).getText().toString();
                                lista_precios = removeItemFromJson(descripcion,lista_precios);
                                tabla_lista_precio.removeView(tr);
                            } catch (Exception e) {
                                Toast.makeText(context, "Ocurrió un problema al elimiar la fila, intete más tarde", Toast.LENGTH_SHORT).show();
                                e.printStackTrace();
                            }
                            dialog.dismiss();
                        }

                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans in order and removes the first object whose descripcion equals d, then stops. With no
     * match the array is returned unchanged, and it is always the same array instance that was
     * passed in. Exceptions are printed and the array is returned as it is.
     */
    public JSONArray removeItemFromJson(String d, JSONArray lista_precios){
        try{

            for (int i = 0; i < lista_precios.length(); i++) {
                if ( lista_precios.getJSONObject(i).getString("descripcion").equals(d) ){
                    lista_precios.remove(i);
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return lista_precios;
    }

    public void guardar() {
        // A new listing (no id yet) is always saved as active; an existing one takes the state of
        // the checkbox.
        if (empleadoscompras.getIdempleadocompras() == null) {
            empleadoscompras.setEstado(true);
        } else {
            empleadoscompras.setEstado(estado.isChecked());
        }

        // The owner is replaced by a new Empleados that carries only the logged-in employee's id.
        Empleados empleados = new Empleados();
        empleados.setIdempleado(CredentialValues.getLoginData().getEmpleados().getIdempleado());
        empleadoscompras.setEmpleado(empleados);
        empleadoscompras.setDescripcion(descripcion.getText().toString());


        // Fixed five-character prefix; onStart removes it again when it shows a number longer than
        // 8 characters.
        empleadoscompras.setContacto("+5959" + nro_contacto.getText().toString());
        empleadoscompras.setFanpage(redes.getText().toString());

        // Categories are stored as the spinner's string form, which onStart later splits on
        // commas.
        empleadoscompras.setCaterigorias(categoria.getSelectedItemsAsString());


        // The whole price list is sent as JSON array text, for example
        // [{"descripcion":"Torta","precio":"50.000"}].
        empleadoscompras.setListaprecios(lista_precios.toString());

        UtilLogger.info("empleadoscompras" + empleadoscompras.toString());

        // The static model is filled before this confirmation, so cancelling here still leaves it
        // holding the form values.
        new MaterialDialog.Builder(this)
                .title("Estas seguro?")
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.si))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog confirmDialog, @NonNull DialogAction which) {
                        final AlertDialog dialog = new SpotsDialog.Builder()
                                .setContext(InfoEmpleadoCompraActivity.this)
                                .setTheme(R.style.spots)
                                .setMessage(R.string.aguarde)
                                .build();

                        dialog.show();
                        // The network call runs on a worker thread; all dialog work goes back to
                        // the main thread through runOnUiThread.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    LoginManager loginManager = new LoginManager();
                                    final Respuesta respuesta = loginManager.grabarEmpleadoCompra(empleadoscompras);
                                    // On "OK" the response data is cast to Double and used as the
                                    // saved listing's id. The spinner stays up, and enviarImagenes
                                    // dismisses it. An exception thrown here is only printed.
                                    if (respuesta.getEstado().equals("OK")) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                Double d= (Double) respuesta.getDatos();
                                                InfoEmpleadoCompraActivity.this.enviarImagenes(d.intValue(),dialog);
                                            }
                                        });

                                    } else {
                                        // On any other state the spinner closes and the server's
                                        // error text is shown.
                                        dialog.dismiss();
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                new MaterialDialog.Builder(InfoEmpleadoCompraActivity.this)
                                                        .title(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getString(R.string.error))
                                                        .content(respuesta.getError().toString())
                                                        .titleColor(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getColor(R.color.colorPrimary))
                                                        .icon(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getDrawable(R.drawable.cancel_48))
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
                        }).start();

                    }

                })
                .show();
    }

    /**
     * Does nothing without a network connection. Builds the request dialog with comentario, monto,
     * contacto and cuotas fields and keeps it open until contacto and monto are filled in.
     */
    private void solicitarDialog() {

        if (Utilities.isNetworkConnected(this.getApplicationContext())) {
            try {
                final MaterialDialog materialDialog = new MaterialDialog.Builder(this)
                        .customView(R.layout.layout_item_solicitar_empleado_compra, true)
                        .titleColor(getResources().getColor(R.color.colorAccent))
                        .positiveText("Solicitar")
                        .negativeText(getResources().getString(R.string.cancelar))
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                                try {
                                    EditText comentario = (EditText) dialog.findViewById(R.id.comentario);
                                    EditText monto = (EditText) dialog.findViewById(R.id.monto);
                                    EditText contacto = (EditText) dialog.findViewById(R.id.contacto);

                                    if (contacto.getText().toString().length() == 0) {
                                        contacto.setError(getResources().getString(R.string.required));
                                        return;
                                    }

                                    if (monto.getText().toString().length() == 0) {
                                        monto.setError(getResources().getString(R.string.required));
                                        return;
                                    }

                                    Solicitudempleadoscompras s = new Solicitudempleadoscompras();
                                    // Instalments default to 1; a non-empty cuotas field replaces
                                    // that value.
                                    s.setCantCuotas(1);
                                    // Every dot is stripped before parsing, so a formatted
                                    // "150.000" becomes 150000.0.
                                    Double m = Double.parseDouble(monto.getText().toString().replace(".", ""));
                                    EditText cuotas = (EditText) dialog.findViewById(R.id.cuotas);
                                    if (cuotas.getText().toString().length() > 0) {
                                        s.setCantCuotas(Integer.parseInt(cuotas.getText().toString()));
                                    }
                                    // The requester is the logged-in employee and the target is
                                    // the static listing. The state is set to 1, and the contact
                                    // gets the same five-character prefix as the listing contact.
                                    s.setSolicitado(CredentialValues.getLoginData().getEmpleados());
                                    s.setEmpleadocompras(empleadoscompras);
                                    s.setMonto(m);
                                    s.setConcepto("Compras entre compañeros");
                                    s.setEstado(1);
                                    s.setComentario(comentario.getText().toString());
                                    s.setContacto("+5959" + contacto.getText().toString());
                                    // The input dialog stays open here; solicitar closes it only
                                    // when the user confirms.
                                    solicitar(s, dialog);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                            }

                        })
                        .onNegative(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                dialog.dismiss();
                            }

                        })
                        .build();


                View customView = materialDialog.getCustomView();
                final EditText monto = (EditText) customView.findViewById(R.id.monto);
                final EditText cuotas = (EditText) customView.findViewById(R.id.cuotas);
                // The cuotas field is given the bounds 3 and 1 through Validation.
                Validation.maxValue(cuotas, 3, getApplicationContext());
                Validation.minValue(cuotas, 1, getApplicationContext());

                monto.addTextChangedListener(Utilities.numberFormat(monto));
                materialDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Second confirmation before sending. Confirming closes the input dialog passed in, even if
     * the payment choice that may follow is never made.
     */
    public void solicitar(final Solicitudempleadoscompras s, final Dialog mainDialog) {
        new MaterialDialog.Builder(this)
                .title("¿Estás seguro?")
                .icon(getResources().getDrawable(R.drawable.help_48))
                .positiveText(getResources().getString(R.string.si))
                .negativeText(getResources().getString(R.string.cancelar))
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                      mainDialog.dismiss();
                        // solo para el empleado 1926 se elige la forma de pago
                        if (empleadoscompras.getEmpleado().getIdempleado() == 1926) {
                            s.setEsdescuento(false);
                            final List<String> formapago = new ArrayList<>();
                            formapago.add("Descuento de salario");
                            formapago.add("Contado");
                            formapago.add("Tarjeta de credito");
                            formapago.add("Debito automatico");
                            new MaterialDialog.Builder(InfoEmpleadoCompraActivity.this)
                                    .title("Seleccione su forma de pago")
                                    .titleColor(InfoEmpleadoCompraActivity.this.getResources().getColor(R.color.colorPrimaryDark))
                                    .items(formapago)
                                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                                        @Override
                                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                                            s.setFormaPago(text.toString());
                                            if (text.toString().equalsIgnoreCase("Descuento de salario")) {
                                                s.setEsdescuento(true);
                                            } else {
                                                //descuenta todo en el mismo mes
                                                s.setCantCuotas(1);
                                                s.setEsdescuento(false);
                                            }
                                            // The request is sent from inside the selection
                                            // callback, so sending always follows a chosen payment
                                            // method.
                                            InfoEmpleadoCompraActivity.this.enviarSolicitud(s);
                                            return true;
                                        }
                                    })
                                    .positiveText("Aceptar")
                                    .negativeText("Cancelar")
                                    .show();

                        } else {
                            s.setEsdescuento(true);
                            InfoEmpleadoCompraActivity.this.enviarSolicitud(s);
                        }
                    }

                })
                .show();

    }

    /**
     * Shows a spinner and sends the request on a worker thread. On "OK" it shows the server's data
     * as text. Accepting that dialog clears the picked photos, sets
     * SolicitudesEmpleadosComprasFragment.reLoad and leaves the screen. On any other state it
     * shows the server error.
     */
    private void enviarSolicitud(final Solicitudempleadoscompras s) {
        System.out.println(s.toString());
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots)
                .setMessage(R.string.aguarde)
                .build();
        dialog.show();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    LoginManager loginManager = new LoginManager();
                    final Respuesta respuesta = loginManager.grabarSolicitudEmpleadoCompra(s);
                    dialog.dismiss();
                    if (respuesta.getEstado().equals("OK")) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                new MaterialDialog.Builder(InfoEmpleadoCompraActivity.this)
                                        .title(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getString(R.string.procesoExitoso))
                                        .content(respuesta.getDatos().toString())
                                        .icon(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getDrawable(R.drawable.checked_48))
                                        .titleColor(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getColor(R.color.colorPrimaryDark))
                                        .positiveText("Aceptar")
                                        .autoDismiss(false)
                                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                                            @Override
                                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                                imagenes.clear();
                                                SolicitudesEmpleadosComprasFragment.reLoad = true;
                                                dialog.dismiss();
                                                onBackPressed();
                                            }

                                        })
                                        .show();

                            }
                        });

                    } else {
                        runOnUiThread(new Runnable() {
                            public void run() {
                                new MaterialDialog.Builder(InfoEmpleadoCompraActivity.this)
                                        .title(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getString(R.string.error))
                                        .content(respuesta.getError().toString())
                                        .titleColor(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getColor(R.color.colorPrimary))
                                        .icon(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getDrawable(R.drawable.cancel_48))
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
        }).start();
    }

    /**
     * Starts one upload thread per picked file. Each upload carries the listing id, an active
     * state and the file's absolute path, and its failures are only printed. The success dialog is
     * queued right after the threads start and does not wait for them. Accepting it sets
     * EmpleadosComprasDisponiblesFragment.reLoad and leaves the screen.
     */
    private void enviarImagenes(Integer empleadocompraId,Dialog dialog) {
        for (final File imagen : imagenes) {
            final Empleadoscomprasfotos f = new Empleadoscomprasfotos();
            f.setIdempleadocompras(empleadocompraId);
            f.setEstado(true);
            f.setImagen(imagen.getAbsolutePath());
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        LoginManager loginManager = new LoginManager();
                       loginManager.subirImagen(f, getApplicationContext());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }).start();

        }
        runOnUiThread(new Runnable() {
            public void run() {
                dialog.dismiss();
                new MaterialDialog.Builder(InfoEmpleadoCompraActivity.this)
                        .title(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getString(R.string.procesoExitoso))
                        .content("Grabado correctamente")
                        .icon(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getDrawable(R.drawable.checked_48))
                        .titleColor(InfoEmpleadoCompraActivity.this.getApplicationContext().getResources().getColor(R.color.colorPrimaryDark))
                        .positiveText("Aceptar")
                        .autoDismiss(false)
                        .onPositive(new MaterialDialog.SingleButtonCallback() {
                            @Override
                            public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                                EmpleadosComprasDisponiblesFragment.reLoad=true;
                                dialog.dismiss();
                                onBackPressed();
                            }

                        })
                        .show();

            }
        });
    }
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Adapter over the static imagenes list, built in onCreate.
     */
    private ImagenAdapter imagenAdapter;
    /**
     * Adapter for photos already stored with the listing; crearAdaptador2 replaces it every time
     * onStart finds stored photos.
     */
    private ImagenEmpleadosComprasAdapter imagenEmpleadosComprasAdapter;

    //add photos to gridView
    public void onPhotosReturned() {
        // Refreshes the whole picked-photo grid and scrolls to the newest entry. It runs from
        // onResume, which follows onActivityResult, so newly picked files show when the screen
        // comes back.
        imagenAdapter.notifyDataSetChanged();
        if (!imagenes.isEmpty()) {
            recyclerView.scrollToPosition(imagenes.size() - 1);
        }
    }

    public void generarLineaLayoutVertical() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
        recyclerView.setLayoutManager(gridLayoutManager);
    }

    public void inicializarAdaptadorRV(ImagenAdapter imagenAdapter) {

        recyclerView.setAdapter(imagenAdapter);
    }

    /**
     * Optional gallery button, hidden by checkGalleryAppAvailability when no gallery app can
     * handle the picker.
     */
    protected View galleryButton;

    private void checkGalleryAppAvailability() {
        // Acts only when galleryButton has been set and EasyImage reports that no gallery can be
        // opened.
        if (galleryButton != null && !EasyImage.canDeviceHandleGallery(recyclerView.getContext())) {
            galleryButton.setVisibility(View.GONE);
        }
    }

    public void generarLineaLayoutVertical2() {
        // Three columns, scrolling vertically, for the stored photos.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recycler_view2.setLayoutManager(gridLayoutManager);
    }

    public void inicializarAdaptadorRV2(ImagenEmpleadosComprasAdapter imagenEmpleadosComprasAdapter) {
        recycler_view2.setAdapter(imagenEmpleadosComprasAdapter);
    }

    public ImagenEmpleadosComprasAdapter crearAdaptador2(List<Empleadoscomprasfotos> imagenes) {
        // The adapter is created with the application context and kept in the field before it is
        // returned.
        imagenEmpleadosComprasAdapter = new ImagenEmpleadosComprasAdapter(getApplicationContext(), imagenes);
        return imagenEmpleadosComprasAdapter;

    }

    /**
     * Picked files are only appended to the list here; the grid is refreshed later by onResume
     * through onPhotosReturned.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Successful and cancelled picker results are passed to EasyImage. Picked files are
        // appended, so several picks add up toward the 12-image limit.
        if (resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED) {
            EasyImage.handleActivityResult(requestCode, resultCode, data, this, new EasyImage.Callbacks() {
                @Override
                public void onImagePickerError(Exception e, EasyImage.ImageSource source, int type) {
                    e.printStackTrace();
                }

                @Override
                public void onImagesPicked(List<File> imageFiles, EasyImage.ImageSource source, int type) {

                    imagenes.addAll(imageFiles);
                }

                @Override
                public void onCanceled(EasyImage.ImageSource source, int type) {
                    //Cancel handling, you might wanna remove taken photo if it was canceled
                    if (source == EasyImage.ImageSource.CAMERA) {
                        // A cancelled camera capture can still leave a file behind, so that file
                        // is deleted when EasyImage returns one.
                        File photoFile = EasyImage.lastlyTakenButCanceledPhoto(InfoEmpleadoCompraActivity.this);
                        if (photoFile != null) photoFile.delete();
                    }
                }
            });
        }
    }

    public void cancelar() {
        this.onBackPressed();
    }

    /**
     * Returns true when the form is invalid. Every check runs, so all failing fields show their
     * errors at once. The contact needs at least 8 characters. With 13 picked photos, 13 > 12
     * shows the limit toast and blocks the save.
     */
    public Boolean checkValidation() {
        boolean ret = false;
        if (!Validation.hasText(descripcion)) {
            ret = true;
            descripcion.setError(getResources().getString(R.string.required));
        }

        if (!Validation.hasText(nro_contacto)) {
            ret = true;
            nro_contacto.setError(getResources().getString(R.string.required));
        }

        if (!Validation.minLenght(nro_contacto, 8, getApplicationContext())) {
            ret = true;
        }

        if (imagenes.size() > 12) {
            ret = true;
            Toast.makeText(this, "Máximo de imagenes: 12 (doce)", Toast.LENGTH_SHORT).show();
        }

        return ret;
    }

    // verifica si se otorgaron todos los permisos indicados
    public static boolean hasPermissions(Context context, String... permissions) {
        // Returns true before Android M, or when the context or the list is null. Otherwise it
        // returns false at the first permission that is not granted.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M && context != null && permissions != null) {
            for (String permission : permissions) {
                if (ActivityCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                    return false;
                }
            }
        }
        return true;
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the picked-file list so that onCreate can restore it after recreation.
        outState.putSerializable(FOTOS_KEY, imagenes);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the grid so files added in onActivityResult appear.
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
        // Clears the EasyImage configuration set in onCreate and replaces the static photo list,
        // so a later instance starts with no picked files.
        EasyImage.clearConfiguration(this);
        imagenes = new ArrayList<>();

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, it clears the current activity, resets the static
        // listing and editar, and finishes the screen. The next launch therefore starts from an
        // empty listing in view mode unless these are set again.
        super.onBackPressed();
        LoginData.setCurrentActivity(null);
        empleadoscompras = new Empleadoscompras();
        editar = false;
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Up navigation goes through onBackPressed so the static state is reset. The about item
        // shows a custom-view dialog.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            case R.id.mabout:
                new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    public void irFacebook(String url) {
        try {
            // getPackageInfo throws when the app is not installed, which sends control to the
            // catch block. That block also covers a failing startActivity, and it opens the link
            // in WebViewActivity instead.
            getApplicationContext().getPackageManager().getPackageInfo("com.facebook.katana", 0); //Checks if FB is even installed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); //Opens the URL with the installed app

        } catch (Exception e) {
            Intent intent = new Intent(InfoEmpleadoCompraActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }

    }

    public void irInstagram(String url) {
        try {
            // Same fallback as irFacebook: when the app is missing or cannot open the link,
            // WebViewActivity shows it through the "url" extra.
            getApplicationContext().getPackageManager().getPackageInfo("com.instagram.android", 0); //Checks if Instagram is even installed.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url))); //Opens the URL with the installed app

        } catch (Exception e) {
            Intent intent = new Intent(InfoEmpleadoCompraActivity.this, WebViewActivity.class);
            intent.putExtra("url", url);
            startActivity(intent);
        }
    }



}
