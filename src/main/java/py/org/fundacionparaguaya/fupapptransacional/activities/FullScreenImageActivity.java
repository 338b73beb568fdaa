/*
 * Shows the image at the "url" extra full screen with pinch zoom, and saves it to storage when the
 * download bar is tapped. Picasso loads asynchronously into imgFullscreen and hides the spinner on
 * success or error. PhotoViewAttacher adds zooming to the same view. onClick saves the bitmap
 * currently held by the view, not a fresh download, so saving only works once the load has
 * finished. The file is named after the part of the url that follows its last slash.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;

import uk.co.senab.photoview.PhotoViewAttacher;

public class FullScreenImageActivity extends AppCompatActivity implements View.OnClickListener {
    private ImageView imgFullscreen;
    String url;
    private ProgressBar pbLoader;
    private LinearLayout llDownloadWallpaper;
    PhotoViewAttacher mAttacher;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_screen_image);
        pbLoader = (ProgressBar) findViewById(R.id.pbLoader);
        pbLoader.setVisibility(View.VISIBLE);
        imgFullscreen = (ImageView) findViewById(R.id.imgFullscreen);

        llDownloadWallpaper = (LinearLayout) findViewById(R.id.llDownloadWallpaper);
        pbLoader = (ProgressBar) findViewById(R.id.pbLoader);

        // The extra is required: starting without extras throws here, and a null url gives Picasso
        // nothing to load.
        url = getIntent().getExtras().getString(("url"));
        System.out.println(url);


        // On failure Picasso shows the broken-image drawable. The spinner is hidden on both paths,
        // so it never stays visible after the request ends.
        Picasso.with(this).load(url).error(R.drawable.ic_broken_image_black_100dp).into(imgFullscreen, new com.squareup.picasso.Callback() {
            @Override
            public void onSuccess() {
                System.out.println("SUCCES");

                pbLoader.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onError() {
                System.out.println("ERROR");
                pbLoader.setVisibility(View.INVISIBLE);
            }
        });

        // Drawable alpha runs from 0 to 255, so 70 makes the bar roughly 27% opaque over the
        // image.
        llDownloadWallpaper.getBackground().setAlpha(70);
        llDownloadWallpaper.setOnClickListener(this);

        mAttacher = new PhotoViewAttacher(imgFullscreen);
    }

    @Override
    public void onClick(View v) {
        try {
            // For a url ending in "/fotos/casa.png", the last slash precedes "casa.png", so that
            // is the name printed and used below. With no slash, lastIndexOf gives -1 and the
            // whole url is used.
            int slash = url.lastIndexOf("/");
            String extension = url.substring(slash + 1);
            System.out.println("Imagen a descargar: " + extension);

            // If the view holds no drawable yet, or one that is not a BitmapDrawable, this line
            // throws and the outer catch ends the tap silently.
            Bitmap image = ((BitmapDrawable) imgFullscreen.getDrawable()).getBitmap();
            if (v.getId() == R.id.llDownloadWallpaper) {
                System.out.println("Bajando....");
                Snackbar snackbar;
                Snackbar sn2;

                // saveImageToSDCard runs on the UI thread between these two visibility changes.
                pbLoader.setVisibility(View.VISIBLE);

                if (FileStorage.saveImageToSDCard(image, url.substring(url.lastIndexOf("/") + 1)) == true) {
                    // The "#" in the string resource is a placeholder for the quoted folder name
                    // "Descargas".
                    String texto = getResources().getString(R.string.toast_saved).replace("#", "\"Descargas\"");
                    snackbar = Snackbar.make(v, texto, Snackbar.LENGTH_SHORT);
                    View sB = snackbar.getView();
                    sB.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    // The text view is looked up inside the Snackbar's own view to recolor it.
                    TextView textView = (TextView) sB.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.primary_text));
                    snackbar.show();
                } else {
                    // The failure branch reuses the accent background but colors the text with the
                    // error color.
                    sn2 = Snackbar.make(v, getResources().getString(R.string.toast_saved_failed), Snackbar.LENGTH_SHORT);
                    View sB = sn2.getView();
                    sB.setBackgroundColor(getResources().getColor(R.color.colorAccent));
                    TextView textView = (TextView) sB.findViewById(R.id.snackbar_text);
                    textView.setTextColor(getResources().getColor(R.color.error));
                    sn2.show();

                }
                pbLoader.setVisibility(View.INVISIBLE);

            }
        } catch (Exception ex) {

        }
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        // Other keys keep their default handling because the super call's result is returned.
        return super.onKeyDown(keyCode, event);
    }
}
