/*
 * Shows the detail screen for one job opportunity read from LoginData.getEmpleos(), with an
 * optional header image, the title, the area and an HTML description. Tapping the image opens it
 * full screen. When a network is connected, the apply button asks for confirmation, then sends two
 * mails through SendMail, logs the action and shows a toast. The job object and the title and area
 * views are filled in onCreate and read again later by the click listeners, so the listeners
 * depend on that setup having run first. The options menu handles up navigation, sharing and an
 * about dialog.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.oportunidadlaboral;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Oportunidadlaboral;
import py.org.fundacionparaguaya.fupapptransacional.activities.FullScreenImageActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MyTagHandler;
import py.org.fundacionparaguaya.fupapptransacional.utilities.SendMail;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;

public class OpotunidadLaboralDetalleActivity extends AppCompatActivity {

    private Toolbar mToolbar;
    private ImageView fondo;
    private TextView titulo;
    private TextView area;
    private TextView descripcion;
    Button postular;
    /**
     * Holds the job being shown; it is set once in onCreate and read again by the image click
     * listener after onCreate returns.
     */
    Oportunidadlaboral empleo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_opotunidad_laboral_detalle);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        this.fondo = (ImageView) findViewById(R.id.ivFondoDDefault);
        this.titulo = (TextView) findViewById(R.id.tvTituloDDefault);
        final TextView leyenda=(TextView) findViewById(R.id.leyenda);
        this.area = (TextView) findViewById(R.id.tvSubtituloDDefault);
        this.descripcion = (TextView) findViewById(R.id.tvTextoDDefault);
        postular = (Button) findViewById(R.id.botonPostular);
        CredentialValues.getLoginData();

        // This must not be null, because the next line calls getImagen on it without a check.
        empleo = LoginData.getEmpleos();

        // A null or empty image name skips the load entirely, so the caption stays hidden and
        // fondo keeps the visibility it has in the layout.
        if(empleo.getImagen() != null && !empleo.getImagen().equals("")){
            fondo.setVisibility(View.VISIBLE);

            // The caption is only shown once the image has loaded
            Picasso.with(this).load(ConstantesRestApi.ROOT_URL + "public/image/public//empleos/"+empleo.getImagen()).error(R.drawable.bgloginuno).into(this.fondo,  new Callback() {
                @Override
                public void onSuccess() {
                    System.out.println("SUCCES");
                    leyenda.setVisibility(View.VISIBLE);
                }

                // On failure Picasso shows the bgloginuno drawable in fondo instead, and the
                // caption is left hidden.
                @Override
                public void onError() {
                    System.out.println("ERROR");
                }
            });
        }

        this.titulo.setText(empleo.getTitulo());
        this.area.setText(empleo.getArea());
        // The description is parsed as HTML. Because the image getter is null, img tags load no
        // pictures, and any tags the parser does not handle itself go to MyTagHandler.
        this.descripcion.setText(Html.fromHtml(empleo.getDescripcion(), null, new MyTagHandler()));

        fondo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This repeats the check used at load time, so a tap on a screen with no image
                // does nothing. The URL is built the same way as for Picasso: an image named a.jpg
                // gives ROOT_URL followed by public/image/public//empleos/a.jpg.
                if(empleo.getImagen() != null && !empleo.getImagen().equals("")){
                    Intent intent=new Intent(v.getContext(),FullScreenImageActivity.class);
                    intent.putExtra("url",ConstantesRestApi.ROOT_URL + "public/image/public//empleos/"+empleo.getImagen());
                    startActivity(intent);
                }
            }
        });

        postular.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // There is no else branch, so a tap while offline does nothing visible.
                if(Utilities.isNetworkConnected(OpotunidadLaboralDetalleActivity.this.getApplicationContext())){

                    new MaterialDialog.Builder(v.getContext())
                            .title("Postularme a esta oportunidad laboral?")
                            .icon(getResources().getDrawable(R.drawable.help_48))
                            .positiveText(getResources().getString(R.string.si))
                            .negativeText(getResources().getString(R.string.cancelar))
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which) {
                                    // Builds the notice from the logged-in employee's names, the
                                    // branch description, and the employee's foundation mail. The
                                    // title and area are read back from the text views rather than
                                    // from empleo.
                                    String body = "<p>El colaborador <b>"+CredentialValues.getLoginData().getEmpleados().getNombres() +" "+ CredentialValues.getLoginData().getEmpleados().getApellidos()+"</b> de la sucural de "+CredentialValues.getLoginData().getSucursal().getDescripcion()+ " ha enviado su postulacion para: </p><br>" +
                                            " <b>"+OpotunidadLaboralDetalleActivity.this.titulo.getText().toString() +" , "+OpotunidadLaboralDetalleActivity.this.area.getText().toString()+"</b>" +
                                            "<br><br> <u>Correo:</u> "+CredentialValues.getLoginData().getEmpleados().getCorreofundacion();
                                    String to = "talentos@ngo.example";
                                    String asunto = "App Heroes - Oportunidad Laboral";
                                    String bcc = "asistencia@ngo.example";

                                    // The argument order here is subject, body, recipient, then
                                    // bcc.
                                    SendMail sendMail = new SendMail(asunto,body,to,bcc);
                                    sendMail.execute();

                                    // Confirmation mail to the applicant
                                    body = "<b>REF: </b> "+OpotunidadLaboralDetalleActivity.this.titulo.getText().toString() +"<br><p>Ud. ha enviado su postulacion para "
                                            +"<b>"+OpotunidadLaboralDetalleActivity.this.titulo.getText().toString() +" , "+OpotunidadLaboralDetalleActivity.this.area.getText().toString()+"</b>. " +
                                            "Para completar el proceso favor envie sus Curriculum Vitae a <u>cv@ngo.example</u> </p><br> Gracias!";
                                    // The applicant's own foundation address is the recipient, and
                                    // the talent address goes in the fourth position, the one the
                                    // first call fills with bcc.
                                    SendMail sendMail1 = new SendMail("App Colaboradores - Oportunidad Laboral",body,CredentialValues.getLoginData().getEmpleados().getCorreofundacion(),to);
                                    sendMail1.execute();

                                    // Records the application as a "postulacion_interna" entry
                                    // with source "APP"; the three empty strings are passed as
                                    // they stand.
                                    Utilities.grabarApiLog(new Apilog("postulacion_interna","","","","APP"),getApplicationContext());
                                    // The toast appears as soon as both mails are started, without
                                    // waiting for any result from them.
                                    Utilities.sendToast(v.getContext(),"Enviado con exito! En breve nos comunicaremos con Ud.","info");
                                }
                            })
                            .show();

                }
            }

        });



    }
    @Override
    public void onBackPressed() {

        // Back closes this screen directly instead of running the default back handling.
        finish();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {


        // Every case ends in break and then falls through to the super call, so the return value
        // always comes from the superclass, even for items handled here.
        switch (item.getItemId()){

            case android.R.id.home:
                finish();

                break;
            case R.id.mshare:
                // Sharing uses fixed string resources for the link and title, not any data from
                // the job being shown.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));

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
}
