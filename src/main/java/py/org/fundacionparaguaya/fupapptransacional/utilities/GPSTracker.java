/*
 * Registers for updates on each enabled provider, GPS before network, until one has a last known
 * fix, which is reported at once. Every fix, stored or new, passes through onLocationChanged into
 * MiUbicacion. Updates continue until stopUsingGPS.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.ContextCompat;

import py.org.fundacionparaguaya.fupapptransacional.pojo.MiUbicacion;

/**
 * Ubicacion del equipo por GPS o por la red, la que este activa. Cada ubicacion que llega queda
 * en MiUbicacion (HomeActivity.updateUI la pide asi cuando no tiene otra).
 */
public class GPSTracker implements LocationListener {

    /**
     * Passed as minTime in milliseconds and minDistance in metres, so updates come at most about
     * once a minute and after moving 10 metres.
     */
    private static final long TIEMPO_MINIMO = 60000;
    private static final float DISTANCIA_MINIMA = 10;

    private final Context context;
    private LocationManager locationManager;
    private Location location;
    private boolean canGetLocation = false;

    public GPSTracker(Context context) {
        this.context = context;
        // Listening starts in the constructor, so each tracker keeps receiving fixes until
        // stopUsingGPS.
        getLocation();
    }

    public Location getLocation() {
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (locationManager == null || ContextCompat.checkSelfPermission(context,
                android.Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without the service or fine-location permission, returns the current fix, which is
            // null on a first call, and canGetLocation stays false.
            return location;
        }
        String[] proveedores = {LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER};
        for (String proveedor : proveedores) {
            if (locationManager.isProviderEnabled(proveedor)) {
                canGetLocation = true;
                // The main looper makes onLocationChanged run on the main thread.
                locationManager.requestLocationUpdates(proveedor, TIEMPO_MINIMO, DISTANCIA_MINIMA, this, Looper.getMainLooper());
                Location ultima = locationManager.getLastKnownLocation(proveedor);
                if (ultima != null) {
                    onLocationChanged(ultima);
                    // Breaking here keeps network from being registered when GPS already had a
                    // fix. If GPS has none, both providers stay registered.
                    break;
                }
            }
        }
        return location;
    }

    public boolean canGetLocation() {
        return canGetLocation;
    }

    public void stopUsingGPS() {
        if (locationManager != null) {
            // Removes every provider registered on this listener. Calling getLocation again
            // registers them anew.
            locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onLocationChanged(Location nueva) {
        location = nueva;
        MiUbicacion.setLatitud(nueva.getLatitude());
        MiUbicacion.setLongitud(nueva.getLongitude());
        // The flag is set after the first fix and nothing here clears it.
        MiUbicacion.setBan(true);
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
