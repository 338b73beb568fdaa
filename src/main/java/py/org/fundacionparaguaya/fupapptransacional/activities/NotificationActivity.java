/*
 * Shows one notification whose title, HTML body and optional image name arrive as intent extras.
 * The image is loaded from the server's public image path. It is shown with its caption only when
 * loading succeeds, and tapping it opens FullScreenImageActivity with a full URL. Back and the
 * home button both check the stored access token text: when it is "error" they open LoginActivity
 * before closing, otherwise they just close.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;

public class NotificationActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(R.string.title_home);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_notificacion));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView notif_titulo = (TextView) findViewById(R.id.notifTitle);
        TextView notif_body = (TextView) findViewById(R.id.notifBody);
        final ImageView imagen = (ImageView) findViewById(R.id.imagen);
        final TextView textoImagen = (TextView) findViewById(R.id.textoImagen);
        final Bundle param =getIntent().getExtras();

        System.out.println("noticationactivity: "+param);


        // Defaults used when the extras give no title or body.
        String titulo = "Organizacion Demo";
        String cuerpo = "";

        if (param!=null) {

            if(param.getString("title")!=null){
                titulo= param.getString("title");
            }

            if(param.getString("body")!=null){
                cuerpo= param.getString("body");
            }


            if(param.getString("image")!=null){
        // The image extra is a path under the server's public image folder, appended to ROOT_URL.
        String url =  ConstantesRestApi.ROOT_URL + "public/image/public/"+param.getString("image");

                // On failure Picasso sets the fallback logo, but onError hides the image and its
                // caption anyway. On success both become visible.
                Picasso.with(this).load(url).error(R.drawable.heroes_logo).into(imagen, new com.squareup.picasso.Callback() {
                    @Override
                    public void onSuccess() {
                        System.out.println("SUCCES");
                        imagen.setVisibility(View.VISIBLE);
                        textoImagen.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        System.out.println("ERROR");
                        imagen.setVisibility(View.GONE);
                        textoImagen.setVisibility(View.GONE);

                    }
                });

            }


        }




        imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps do nothing unless a non-empty image name was passed.
                if(param != null && param.getString("image") != null && !param.getString("image").equals("")) {
                    String url;
                    // Any name containing "cine.jpg" opens the banners copy. For example,
                    // "x/cine.jpg" opens ROOT_URL + "public/image/public/banners/cine.jpg".
                    if(param.getString("image").contains("cine.jpg")){
                        url = ConstantesRestApi.ROOT_URL + "public/image/public/banners/cine.jpg";
                    }else{
                        url = ConstantesRestApi.ROOT_URL + "public/image/public/"+param.getString("image");
                    }
                    System.out.println(url);



                    Intent i  = new Intent(v.getContext(),FullScreenImageActivity.class);

                    i.putExtra("url", url);
                    startActivity(i);
                }
            }
        });








        notif_titulo.setText(titulo);
        // The body is trimmed and rendered as HTML, so tags in the message show as formatting.
        notif_body.setText(Html.fromHtml(cuerpo.trim()));

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if(CredentialValues.getAccessTokenString().equals("error")){
                Intent intent = new Intent(this, LoginActivity.class);
                startActivity(intent);
                finish();
            }else{
                finish();
            }
        }

        // The superclass still receives every key, including back after the branch above.
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                if(CredentialValues.getAccessTokenString().equals("error")){
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                }else{
                    finish();
                }
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
        }

        // Returns true for every item, so no menu selection reaches the superclass.
        return true;
    }

    public Bitmap getBitmapfromUrl(String imageUrl){
        // Permite la descarga en el hilo principal
        StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
        try{
            URL url = new URL(imageUrl);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap bitmap = BitmapFactory.decodeStream(input);
            return bitmap;

        }catch(Exception e){
            e.printStackTrace();
            return null;
        }
    }

}
