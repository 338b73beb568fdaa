// Stand-in for the fingerprint-auth library (com.multidots.fingerprintauth): only the members this app calls.
// The work is done by the platform's FingerprintManager (under Robolectric, ShadowFingerprintManager).
package com.multidots.fingerprintauth;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

public class FingerPrintAuthHelper {

    private static final int CANNOT_RECOGNIZE_ERROR = 456;
    private static final int NON_RECOVERABLE_ERROR = 566;
    private static final int RECOVERABLE_ERROR = 843;

    private final Context context;
    private final FingerPrintAuthCallback callback;
    private CancellationSignal cancellationSignal;

    private FingerPrintAuthHelper(Context context, FingerPrintAuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public static FingerPrintAuthHelper getHelper(Context context, FingerPrintAuthCallback callback) {
        return new FingerPrintAuthHelper(context, callback);
    }

    /** Checks the reader (answering at once through the callback) and, if it can be used, starts listening. */
    public void startAuth() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            callback.onBelowMarshmallow();
            return;
        }
        FingerprintManager manager = (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
        if (manager == null || !manager.isHardwareDetected()) {
            callback.onNoFingerPrintHardwareFound();
            return;
        }
        if (!manager.hasEnrolledFingerprints()) {
            callback.onNoFingerPrintRegistered();
            return;
        }
        stopAuth();
        final CancellationSignal signal = new CancellationSignal();
        cancellationSignal = signal;
        // No CryptoObject is passed, so onAuthSuccess gets whatever the platform result holds,
        // which is null here. The library instead authenticates with a cipher built from an
        // Android Keystore key and hands that object over.
        manager.authenticate(null, signal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                if (!signal.isCanceled()) {
                    callback.onAuthSuccess(result.getCryptoObject());
                }
            }

            @Override
            public void onAuthenticationFailed() {
                if (!signal.isCanceled()) {
                    callback.onAuthFailed(CANNOT_RECOGNIZE_ERROR, "Cannot recognize the fingerprint scanned.");
                }
            }

            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                if (!signal.isCanceled()) {
                    callback.onAuthFailed(NON_RECOVERABLE_ERROR, String.valueOf(errString));
                }
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                if (!signal.isCanceled()) {
                    callback.onAuthFailed(RECOVERABLE_ERROR, String.valueOf(helpString));
                }
            }
        }, null);
    }

    /** Stops listening; nothing more is reported for the stopped attempt. */
    public void stopAuth() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }
}
