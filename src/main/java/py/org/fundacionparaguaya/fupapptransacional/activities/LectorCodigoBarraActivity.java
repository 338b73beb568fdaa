/*
 * Scans a barcode with the camera and hands the text back through the static CredentialValues
 * field rather than an activity result. onResume clears that field and starts the camera, and
 * onPause stops it. handleResult beeps, stores the scanned text and leaves through the back
 * action. A caller reading the field afterwards sees null if the user left without a scan.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.ViewGroup;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

import java.util.ArrayList;
import java.util.List;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;

public class LectorCodigoBarraActivity extends AppCompatActivity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * Indices into ZXingScannerView.ALL_FORMATS. The field is private and only setupFormats fills
     * it, so every index is listed and every format is enabled.
     */
    private ArrayList<Integer> mSelectedIndices;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        setContentView(R.layout.activity_lector_codigo_barra);
        ViewGroup contentFrame = (ViewGroup) findViewById(R.id.content_frame);
        // The view must exist before setupFormats, which skips setFormats while mScannerView is
        // null.
        mScannerView = new ZXingScannerView(this);
        setupFormats();
        contentFrame.addView(mScannerView);
    }

    public void setupFormats() {
        List<BarcodeFormat> formats = new ArrayList<BarcodeFormat>();
        if(mSelectedIndices == null || mSelectedIndices.isEmpty()) {
            mSelectedIndices = new ArrayList<Integer>();
            for( int i = 0; i < ZXingScannerView.ALL_FORMATS.size(); i++) {
                mSelectedIndices.add(i);
            }
        }

        for(int index : mSelectedIndices) {
            formats.add(ZXingScannerView.ALL_FORMATS.get(index));
        }
        if(mScannerView != null) {
            mScannerView.setFormats(formats);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
        // Clearing here keeps a previous scan from being read back when the user leaves without
        // scanning.
        CredentialValues.setCodigoBarra(null);
    }

    @Override
    public void onPause() {
        super.onPause();
        mScannerView.stopCamera();
    }

    @Override
    public void handleResult(Result rawResult) {
        try {
            // A failed beep is caught, so a missing or broken sound never blocks the result.
            // Releasing on completion frees each player created per scan.
            MediaPlayer mediaPlayer = MediaPlayer.create(this, R.raw.beep);
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    mp.release();
                }
            });
            mediaPlayer.start();
        }catch (Exception ex){ex.printStackTrace();}
        mScannerView.resumeCameraPreview(this);
        // The value is stored before onBackPressed, so it is already set when the previous screen
        // resumes.
        CredentialValues.setCodigoBarra(rawResult.getText());
        onBackPressed();
    }
}
