/*
 * Shows the breathing exercise screen that DetalleSaludMentalActivity opens for topic id 5.
 * onCreate binds the views, sets a fixed toolbar title, attaches a zoom-in animation to the
 * rounded card and makes the floating button close the screen. The menu offers sharing, an about
 * dialog and up navigation.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.capacitaciones.saludmental;

import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class EjercicioRespiracionSaludMentalActivity extends AppCompatActivity {

    Toolbar mToolbar;

    CardView roundedCard;

    FloatingActionButton fab1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ejercicio_respiracion_salud_mental);

        // Bind API
        ButterKnife.bind(this);

        // Custom toolbar
        setSupportActionBar(mToolbar);
        // The toolbar's own toolbar_title TextView carries the title, so the action bar's default
        // title is hidden. setSupportActionBar must run before this line.
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        TextView title = (TextView) mToolbar.findViewById(R.id.toolbar_title);
        title.setText("Salud Mental");

        Animation zoomIn = AnimationUtils.loadAnimation(this, R.anim.zoom_in);
        // setAnimation attaches the zoom-in to the card instead of starting it, so it plays when
        // the card is drawn.
        roundedCard.setAnimation(zoomIn);

        fab1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // The floating button, like back and home, only calls finish to close the
                // exercise.
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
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
        // Handle action bar item clicks here.
        switch (item.getItemId()) {
            case R.id.mshare:
                // Shares the link and title stored in the url_share and title_share string
                // resources through Share.shareRedeSociales.
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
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
