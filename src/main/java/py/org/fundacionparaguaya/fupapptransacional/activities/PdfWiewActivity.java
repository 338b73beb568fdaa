/*
 * Displays a PDF stored under FileStorage as a vertical column of bitmaps, optionally downloading
 * it first. onCreate reads the intent extras and either calls descargar, or calls mostrar
 * directly. descargar fetches the file on a background thread with the bearer token, then returns
 * to the UI thread to call mostrar. mostrar renders every page at screen width into an ImageView
 * added to the paginas container, and can then copy the file to the public Downloads directory.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

import dmax.dialog.SpotsDialog;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.ConstantesRestApi;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.utilities.FileStorage;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Utilities;

/**
 * Muestra un PDF guardado en la carpeta de FileStorage, una imagen por pagina.
 * Extras: "path" (nombre del archivo en esa carpeta); con "descargar"="si" primero baja
 * "filename" de private/informacion/downloadFile/ con el token y lo guarda como "path";
 * con "guardar-pdf"="si" ademas deja una copia en Descargas.
 */
public class PdfWiewActivity extends AppCompatActivity {

    /**
     * Receives one ImageView per rendered page; in the shown code only mostrar adds views to it.
     */
    private LinearLayout paginas;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_wiew);

        Toolbar mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        paginas = (LinearLayout) findViewById(R.id.paginas);

        String path = getIntent().getStringExtra("path");
        String filename = getIntent().getStringExtra("filename");
        if ("si".equals(getIntent().getStringExtra("descargar"))) {
            // The title is the part after the last '/', so "reportes/recibo.pdf" gives
            // "recibo.pdf"; with no '/' lastIndexOf returns -1 and substring(0) keeps the whole
            // name. This branch needs the "filename" extra to be present.
            getSupportActionBar().setTitle(filename.substring(filename.lastIndexOf('/') + 1));
            descargar(filename, path);
        } else {
            getSupportActionBar().setTitle(path);
            mostrar(path);
        }
    }

    /**
     * Baja el archivo en un hilo y lo muestra; "path" se reemplaza en cada descarga.
     */
    private void descargar(final String filename, final String path) {
        final AlertDialog dialog = new SpotsDialog.Builder()
                .setContext(this)
                .setTheme(R.style.spots).setMessage(R.string.aguarde).build();
        dialog.show();

        new Thread(new Runnable() {
            public void run() {
                boolean guardado = false;
                try {
                    String link = ConstantesRestApi.ROOT_URL + "private/informacion/downloadFile/" + filename;
                    UtilLogger.info("Descargando archivo> " + link);
                    URLConnection ucon = new URL(link).openConnection();
                    ucon.setRequestProperty("Authorization", "Bearer " + CredentialValues.getAccessTokenString());
                    // Any previous file at path is deleted before the new stream is written to it.
                    // An exception anywhere in this block leaves guardado false.
                    FileStorage.getFile(path).delete();
                    guardado = FileStorage.saveToSdCard(ucon.getInputStream(), path);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so the UI runnable can read it; the dialog is
                // dismissed on both outcomes before either showing the PDF or the error toast.
                final boolean mostrar = guardado;
                runOnUiThread(new Runnable() {
                    public void run() {
                        dialog.dismiss();
                        if (mostrar) {
                            mostrar(path);
                        } else {
                            Utilities.sendToast(PdfWiewActivity.this, "No se pudo visualizar el reporte", "error");
                        }
                    }
                });
            }
        }).start();
    }

    private void mostrar(String path) {
        File archivo = FileStorage.getFile(path);
        ParcelFileDescriptor descriptor = null;
        PdfRenderer renderer = null;
        PdfRenderer.Page pagina = null;
        try {
            descriptor = ParcelFileDescriptor.open(archivo, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            // Each page is scaled to the screen width while keeping its aspect ratio: a 612x792
            // page on a 1080-pixel-wide screen gives 1080*792/612 = 1397 after integer division,
            // so the bitmap is 1080x1397.
            int ancho = getResources().getDisplayMetrics().widthPixels;
            for (int i = 0; i < renderer.getPageCount(); i++) {
                pagina = renderer.openPage(i);
                Bitmap bitmap = Bitmap.createBitmap(ancho, ancho * pagina.getHeight() / pagina.getWidth(), Bitmap.Config.ARGB_8888);
                // Painted white first so that areas the page does not draw show as white instead
                // of transparent.
                bitmap.eraseColor(Color.WHITE);
                pagina.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                // PdfRenderer allows only one open page at a time, so each page is closed before
                // the next openPage; nulling it keeps the finally block from closing it again.
                pagina.close();
                pagina = null;

                ImageView imagen = new ImageView(this);
                imagen.setAdjustViewBounds(true);
                imagen.setImageBitmap(bitmap);
                paginas.addView(imagen);
            }
            renderer.close();
            renderer = null;
            descriptor.close();
            descriptor = null;
            // The copy to Descargas is attempted only after every page rendered, and the success
            // toast appears only when saveFileToPublicDirectory returns true.
            if ("si".equals(getIntent().getStringExtra("guardar-pdf")) && FileStorage.saveFileToPublicDirectory(archivo)) {
                Utilities.sendToast(this, "PDF guardado en Descargas", "success");
            }
        } catch (Exception e) {
            e.printStackTrace();
            Utilities.sendToast(this, "No se pudo visualizar el reporte", "error");
        } finally {
            // Releases whatever is still open if an exception interrupted rendering; after a
            // normal close each reference was set to null, so nothing is closed twice.
            try {
                if (pagina != null) pagina.close();
                if (renderer != null) renderer.close();
                if (descriptor != null) descriptor.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
