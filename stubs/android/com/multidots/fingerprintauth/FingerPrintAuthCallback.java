// Stand-in for the fingerprint-auth library (com.multidots.fingerprintauth): only the members this app calls.
package com.multidots.fingerprintauth;

import android.hardware.fingerprint.FingerprintManager;

public interface FingerPrintAuthCallback {

    void onNoFingerPrintHardwareFound();

    void onNoFingerPrintRegistered();

    void onBelowMarshmallow();

    void onAuthSuccess(FingerprintManager.CryptoObject cryptoObject);

    /**
     * errorCode: 456 the finger was not recognised, 566 a non-recoverable error,
     * 843 a recoverable error (errorMessage is the reader's hint).
     */
    void onAuthFailed(int errorCode, String errorMessage);
}
