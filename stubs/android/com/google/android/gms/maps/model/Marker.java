// Stand-in for Google Maps' Marker (com.google.android.gms.maps.model): only the members this app
// calls. A marker on a GoogleMap; showing its info window shows its title on the map.
package com.google.android.gms.maps.model;

import com.google.android.gms.maps.GoogleMap;

public final class Marker {

    private final LatLng position;
    private final String title;
    private final GoogleMap map;
    private boolean infoWindowShown;

    public Marker(MarkerOptions options, GoogleMap map) {
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.map = map;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.redibujar();
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }
}
