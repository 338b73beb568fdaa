/*
 * Reads a serialized Clasificados from the intent and fills the detail views from it. The only
 * thing fetched is the image, which Picasso loads from the server root. The screen assumes the
 * caller put the article, with its category and image list, in the extra.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.clasificados;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import butterknife.ButterKnife;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clasificados;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Detalle del clasificado recibido en el extra "ARTICULO": su primera imagen, nombre, categoria,
 * precio actual y descripcion.
 */
public class ClasificadosDetalleActivity extends AppCompatActivity {

    ImageView image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clasificados_detalle);
        // Binding must come after setContentView so the layout's views exist.
        ButterKnife.bind(this);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Clasificados articulo = (Clasificados) getIntent().getSerializableExtra("ARTICULO");
        ((TextView) findViewById(R.id.txtNombre)).setText(articulo.getNombre());
        ((TextView) findViewById(R.id.txtCategoria)).setText(articulo.getCategoria().getDescripcion());
        ((TextView) findViewById(R.id.txtOferta)).setText("Gs. " + Utilities.toStringFromDoubleWithFormat(
                articulo.getMejoroferta() != null ? articulo.getMejoroferta() : articulo.getPreciobase()));
        ((TextView) findViewById(R.id.descripcion)).setText(articulo.getDescripcion());
        // Only the first image is shown. With an empty list, the view keeps the image from its
        // layout.
        if (!articulo.getImagenes().isEmpty()) {
            // The url is the server root, then "public/image/", then the stored file name. If the
            // load fails, no_img is shown.
            Picasso.with(this).load(ConstantesRestApi.ROOT_URL + "public/image/" + articulo.getImagenes().get(0).getImg())
                    .error(R.drawable.no_img).into(image);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
