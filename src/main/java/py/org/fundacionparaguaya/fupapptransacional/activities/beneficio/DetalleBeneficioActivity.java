/*
 * Fills the benefit detail screen from the Beneficio held in LoginData. Picasso loads images from
 * the server's public beneficio folder. Text fields are set from the bean, and the long
 * description is parsed as HTML with MyTagHandler. A url without "http" becomes a link to
 * SanatoriosActivity.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.beneficio;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Beneficio;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.activities.sanatorios.SanatoriosActivity;
import py.org.fundacionparaguaya.fupapptransacional.utilities.MyTagHandler;

/**
 * El beneficio elegido en BeneficioAdapter, que lo deja en LoginData antes de abrir esta pantalla.
 * La imagen y el logo comparten la transicion "bgDefault"/"logoDefault" con la tarjeta.
 */
public class DetalleBeneficioActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detalle_beneficio);
        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // A Beneficio must be stored in LoginData before this screen opens; every field below is
        // read from it.
        Beneficio beneficio = LoginData.getBeneficio();
        ImageView logo = (ImageView) findViewById(R.id.ivLogoDDefault);
        // The background image is loaded only when a name is set; otherwise the layout's own image
        // stays. A failed load shows icons8_movie_48.
        if (beneficio.getImagen() != null) {
            Picasso.with(this).load(ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/" + beneficio.getImagen())
                    .error(R.drawable.icons8_movie_48).into((ImageView) findViewById(R.id.ivFondoDDefault));
        }
        // The logo always gets an image: the server avatar, mf when that load fails, or mf
        // directly when no avatar is set.
        if (beneficio.getAvatar() != null) {
            Picasso.with(this).load(ConstantesRestApi.ROOT_URL + "public/image/public//beneficio/" + beneficio.getAvatar())
                    .error(R.drawable.mf).into(logo);
        } else {
            logo.setImageResource(R.drawable.mf);
        }
        ((TextView) findViewById(R.id.tvTituloDDefault)).setText(beneficio.getTitulo());
        ((TextView) findViewById(R.id.tvSubtituloDDefault)).setText(beneficio.getDescripcioncorta());
        ((TextView) findViewById(R.id.tvTextoDDefault)).setText(Html.fromHtml(beneficio.getDescripcion(), null, new MyTagHandler()));
        // Algunas url vienen con marcas (<u>), asi que tambien se leen como HTML.
        if (beneficio.getUrl() != null) {
            TextView url = (TextView) findViewById(R.id.tvUrlDDefault);
            // Html.fromHtml renders the markup, so a value such as "<u>Ver lista</u>" shows as
            // underlined text without the tags.
            url.setText(Html.fromHtml(beneficio.getUrl()));
            // La del seguro medico no es una direccion: es "Ver Lista de Sanatorios Adheridos".
            if (!beneficio.getUrl().contains("http")) {
                // A listener is set only on this branch, so a url containing "http" gets no click
                // handling from this code.
                url.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        startActivity(new Intent(v.getContext(), SanatoriosActivity.class));
                    }
                });
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Up finishes without returning true, so the superclass also receives the item.
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
