// Stand-in for Google Maps' CameraUpdate (com.google.android.gms.maps): a camera move, made by
// CameraUpdateFactory: a new target and, if given, a new zoom.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdate {

    private final LatLng target;
    private final Float zoom;

    CameraUpdate(LatLng target, Float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition aplicar(CameraPosition actual) {
        return new CameraPosition(target, zoom != null ? zoom : actual.zoom);
    }
}
