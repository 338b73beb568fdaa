/*
 * Shows the detail screen for one mental-health topic. The topic comes from the static
 * MenuSaludMentalActivity.saludmental and the title from MenuSaludMentalActivity.opcion, so both
 * must be set before this activity starts. onCreate fills the cover image, the title, the HTML
 * description and an optional two-column image gallery, then sets up btnLink from the topic id:
 * ids 2 to 4 get an external link and id 5 opens the breathing exercise screen. btnAyuda opens a
 * chain of three dialogs: ayudaDialog picks a contact, and enviarCorreo asks for confirmation,
 * then sends an HTML e-mail built from the logged-in employee's data, logs the request and shows a
 * success dialog that closes all three.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import py.org.fundacionparaguaya.fupapptransacional.Adapter.ImagenDetalleSaludMentalAdapter;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Saludmental;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MyTagHandler;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class DetalleSaludMentalActivity extends AppCompatActivity {

    /**
     * Holds the last adapter made by crearAdaptador, which is the same instance handed to the
     * RecyclerView.
     */
    ImagenDetalleSaludMentalAdapter adaptador;
    /**
     * Target of btnLink for every topic id except 5. It stays empty unless the id is 2, 3 or 4.
     */
    String url = "";
    /**
     * These view fields, and mToolbar, carry no annotations here. ButterKnife.bind assigns them
     * through DetalleSaludMentalActivity_ViewBinding, which looks each one up by id.
     */
    Button btnLink, btnAyuda;
    TextView titulo, descripcion, texto_recursos;
    ImageView ivFondoDDefault;
    /**
     * The topic being shown. It is read in onCreate and used again by the click listeners, so it
     * must stay non-null for the life of the screen.
     */
    Saludmental sm;
    RecyclerView recyclerView;
    /**
     * Image names for the gallery. onCreate fills it once and the adapter receives the same list.
     */
    List<String> lista = new ArrayList<>();

    Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_salud_mental);

        // Bind API
        ButterKnife.bind(this);

        // Custom toolbar
        setSupportActionBar(mToolbar);
        // setSupportActionBar must run first so that an action bar exists here. The default title
        // is hidden because the toolbar_title TextView inside the toolbar shows the option name
        // instead.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText(MenuSaludMentalActivity.opcion);

        // If the menu activity did not set this, sm is null and the next lines throw a
        // NullPointerException.
        sm = MenuSaludMentalActivity.saludmental;

        //Image set
        if(sm.getPortada() != null){
            // Picasso loads the cover asynchronously from ROOT_URL plus the stored file name and
            // shows bgloginuno if loading fails. The callback only prints to standard output, so
            // the user sees only the fallback image.
            Picasso.with(this)
                    .load(ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/"+sm.getPortada())
                    .error(R.drawable.bgloginuno)
                    .into(ivFondoDDefault, new com.squareup.picasso.Callback() {
                        @Override
                        public void onSuccess() {
                            System.out.println("SUCCES");
                        }

                        @Override
                        public void onError() {
                            System.out.println("ERROR");
                        }
                    });
        }
        else {
            // Without a cover name the same fallback drawable is used, so both paths end on
            // bgloginuno when there is no usable cover.
            ivFondoDDefault.setImageResource(R.drawable.bgloginuno);
        }
        ivFondoDDefault.setOnClickListener( new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // The full-screen viewer opens only when the cover name is neither null nor empty;
                // otherwise the tap does nothing. The URL is sent under the extra key "url" and is
                // built the same way as the Picasso one.
                if(!(sm.getPortada() == null || sm.getPortada().equals(""))){
                    Intent i = new Intent(v.getContext(), FullScreenImageActivity.class);
                    i.putExtra("url",ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/"+sm.getPortada());
                    startActivity(i);
                }
            }
        });

        titulo.setText(sm.getTitulo());
        // Html.fromHtml renders the description markup and passes any tag it does not support to
        // MyTagHandler.
        descripcion.setText(Html.fromHtml(sm.getDescripcion(),null,new MyTagHandler()));
        texto_recursos.setText(Html.fromHtml("",null,new MyTagHandler()));

        //GALERIA IMAGENES
        if(sm.getImagenes() != null && sm.getImagenes().size() > 0 ) {
            lista.addAll(sm.getImagenes());
            generarLineaLayoutVertical();
            ImagenDetalleSaludMentalAdapter imagenAdaptador = crearAdaptador(lista);
            inicializarAdaptadorRV(imagenAdaptador);
        }

        // Topic id 1 gets no link, so btnLink keeps the visibility the layout gives it. Every
        // other id makes the button visible.
        if(sm.getIdsaludmental() != 1){
            btnLink.setVisibility(View.VISIBLE);
        }

        // Ids 2 and 3 link to a video and id 4 to a list of professionals. Id 5 only changes the
        // label, because its click opens the exercise screen instead. Any other id keeps the
        // layout's label and an empty url.
        switch (sm.getIdsaludmental()){
            case 2:
                btnLink.setText("Ver video");
                url = "https://www.youtube.com/watch?v=vdSnTRTnIzk";
                break;
            case 3:
                url = "https://www.youtube.com/watch?v=se62UwCxUrI";
                btnLink.setText("Ver video");
                break;
            case 4:
                btnLink.setText("SPPs - Lista de Profesionales");
                url = "http://www.spps.org.py/profesionales";
                break;
            case 5:
                btnLink.setText("¡Empezar ejercicio!");
                break;
        }

        btnLink.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // For id 5 an explicit intent opens EjercicioRespiracionSaludMentalActivity. Every
                // other id asks the system for an app that can view url. Any exception while
                // starting either one is caught and shown as a toast, for example when no app can
                // handle the URI.
                try{
                    if(sm.getIdsaludmental() != 5){
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(intent);
                    }
                    else{
                        Intent intent= new Intent();
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.setClass(DetalleSaludMentalActivity.this, EjercicioRespiracionSaludMentalActivity.class);
                        startActivity(intent);
                    }
                }catch( Exception e){
                    Toast.makeText( DetalleSaludMentalActivity.this, "No se pudo abrir el recurso. Favor, intete más tarde", Toast.LENGTH_SHORT).show();
                }
            }
        });

        btnAyuda.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                ayudaDialog();
            }
        });
    }

    /**
     * Installs a GridLayoutManager with two columns, so the gallery images fill the screen two per
     * row.
     */
    public void generarLineaLayoutVertical(){
        GridLayoutManager glm = new GridLayoutManager(this,2);
        recyclerView.setLayoutManager(glm);
    }

    /**
     * Builds the gallery adapter with the application context, stores it in the adaptador field
     * and returns that same instance.
     */
    public ImagenDetalleSaludMentalAdapter crearAdaptador(List<String> personasList){
        ImagenDetalleSaludMentalAdapter imagenDetalleSaludMentalAdapter = new ImagenDetalleSaludMentalAdapter(getApplicationContext(), personasList);
        return adaptador = imagenDetalleSaludMentalAdapter;
    }

    /**
     * The parameter shadows the adaptador field. Whatever adapter is passed in is what the
     * RecyclerView shows.
     */
    public void inicializarAdaptadorRV(ImagenDetalleSaludMentalAdapter adaptador){
        recyclerView.setAdapter(adaptador);
    }

    /**
     * Opens the contact chooser. Because of autoDismiss(false) and cancelable(false), the dialog
     * stays open after a choice and cannot be closed with back or an outside tap. Only its
     * negative button, or the success dialog from enviarCorreo, dismisses it.
     */
    public void ayudaDialog(){
        try {
            new MaterialDialog.Builder(this)
                    .title("Seleccione")
                    .autoDismiss(false)
                    .cancelable(false)
                    .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                    .items(Arrays.asList("Ana Pérez – Psicóloga Clínica", "Juan Gómez – Psicólogo Laboral", "María López – Psicóloga Laboral"))
                    .itemsCallbackSingleChoice(0, new MaterialDialog.ListCallbackSingleChoice() {
                        @Override
                        public boolean onSelection(MaterialDialog dialog, View itemView, int which, CharSequence text) {
                            switch (which){
                                case 0:
                                    try {
                                        // The chooser is passed along so the success dialog can
                                        // close it later.
                                        enviarCorreo("clinica@institucion.example", "asistencia@institucion.example", dialog);
                                    }catch( Exception e){
                                        Toast.makeText( DetalleSaludMentalActivity.this, "Ocurrió un error inesperado. Favor, intente más tarde.", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                    break;
                                case 1:
                                    try {
                                        enviarCorreo("laboral1@institucion.example", "asistencia@institucion.example", dialog);
                                    }catch( Exception e){
                                        Toast.makeText( DetalleSaludMentalActivity.this, "Ocurrió un error inesperado. Favor, intente más tarde.", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                    break;
                                case 2:
                                    try {
                                        enviarCorreo("laboral2@institucion.example", "asistencia@institucion.example", dialog);
                                    }catch( Exception e){
                                        Toast.makeText( DetalleSaludMentalActivity.this, "Ocurrió un error inesperado. Favor, intente más tarde.", Toast.LENGTH_SHORT).show();
                                        e.printStackTrace();
                                    }
                                    break;
                            }

                            // Returning true accepts the selected index.
                            return true;
                        }
                    })
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .positiveText(getResources().getString(R.string.aceptar))
                    .negativeText(getResources().getString(R.string.cancelar))
                    .show();

        }catch ( Exception e){
            // Any exception while building or showing the chooser is only printed, so the user
            // gets no feedback.
            e.printStackTrace();
        }
    }

    /**
     * Asks for confirmation before sending. correo is the recipient, cc the copy address and
     * mainDialog the chooser, which stays open until the request succeeds or the user cancels it
     * there. Cancelling this confirmation closes only the confirmation and leaves the chooser
     * visible.
     */
    public void enviarCorreo(final String correo, final String cc, final MaterialDialog mainDialog){
        try {
            new MaterialDialog.Builder(this)
                    .title("¿Está seguro/a?")
                    .autoDismiss(false)
                    .cancelable(false)
                    .titleColor(getResources().getColor(R.color.colorPrimaryDark))
                    .positiveText(getResources().getString(R.string.aceptar))
                    .negativeText(getResources().getString(R.string.cancelar))
                    .onNegative(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                            dialog.dismiss();
                        }
                    })
                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                        @Override
                        public void onClick(@NonNull final MaterialDialog dialog, @NonNull DialogAction which) {
                            // Collects the employee's data from the logged-in session into a
                            // HashMap. Its iteration order is not insertion order, so the list
                            // items below may appear in any order. Each key already ends in ": ",
                            // so key and value are joined directly.
                            Map<String, String> datos = new HashMap<>();
                            datos.put("Correo: ", CredentialValues.getLoginData().getEmpleados().getCorreofundacion());
                            datos.put("Sucursal/Área: ", CredentialValues.getLoginData().getSucursal().getDescripcion());
                            datos.put("Nombres Apellidos: ", CredentialValues.getLoginData().getEmpleados().getNombres() + " " + CredentialValues.getLoginData().getEmpleados().getApellidos());
                            // The phone entry is added only when a first mobile number exists, so
                            // the map holds four or five entries.
                            if(CredentialValues.getLoginData().getEmpleados().getCelular1() != null ) {
                                datos.put("Teléfono: ", CredentialValues.getLoginData().getEmpleados().getCelular1());
                            }
                            datos.put("Detalle: ", "El empleado está solicitado acompañamiento.");
                            String text = "<h3>Nuevo mensaje recibido desde el directorio de salud mental:</h3> \n<ul>";
                            // For example, the entry with key "Detalle: " becomes an li holding
                            // "Detalle: El empleado está solicitado acompañamiento." inside the ul
                            // opened above.
                            for (Map.Entry<String,String> e: datos.entrySet()) {
                                text += "<li>" + e.getKey() + e.getValue() + "\n</li>";
                            }
                            text  += "</ul>";

                            // This local sm shadows the topic field. SendMail receives the
                            // subject, the HTML body, the recipient and the copy address, and it
                            // is run with execute(). An Apilog entry tagged salud_mental and APP
                            // is then recorded through Utilities.grabarApiLog.
                            SendMail sm = new SendMail("App Heroes - Quiero acompañamiento",text,correo,cc);
                            sm.execute();
                            Utilities.grabarApiLog(new Apilog("salud_mental","","","","APP"),getApplicationContext());

                            (new MaterialDialog.Builder(DetalleSaludMentalActivity.this))
                                    .title(getResources().getString(R.string.procesoExitoso))
                                    .autoDismiss(false)
                                    .cancelable(false)
                                    .titleColor(getResources().getColor(R.color.colorPrimary))
                                    .icon(getResources().getDrawable(R.drawable.checked_48))
                                    .positiveText(getResources().getString(R.string.aceptar))
                                    .onPositive(new MaterialDialog.SingleButtonCallback() {
                                        @Override
                                        public void onClick(@NonNull MaterialDialog successDialog, @NonNull DialogAction which) {
                                            // All three dialogs use autoDismiss(false), so each
                                            // must be closed here explicitly: the chooser, the
                                            // confirmation, then this success dialog.
                                            mainDialog.dismiss();
                                            dialog.dismiss();
                                            successDialog.dismiss();
                                        }
                                    })
                                    .show();
                        }
                    })
                    .show();

        } catch ( Exception e){
            // Any error while building the confirmation ends in a toast and a printed stack trace.
            Toast.makeText(DetalleSaludMentalActivity.this, "Ocurrió un error inesperado. Favor intente más tarde" , Toast.LENGTH_SHORT).show();
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back closes this screen with finish() directly, without the default handler.
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true shows the inflated menu_main items in the toolbar.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            // The about item shows the layout_acercade view in a dialog with the fupa icon. Home,
            // the up arrow enabled in onCreate, closes the screen. Every case then returns the
            // superclass result.
            case R.id.mabout:
                (new MaterialDialog.Builder(this))
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
            case android.R.id.home:
                finish();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
