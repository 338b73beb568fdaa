// Stand-in for Google Maps' GoogleMap (com.google.android.gms.maps): only the members this app
// calls. It keeps the markers it is given and where the camera is; its view is a plain panel that
// draws each marker (and the title of one whose info window is shown) around the camera's target,
// at the map scale of the zoom level, and hands a tap to the click listener as the LatLng there.
// No tiles, no location layer.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }

    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 2f);
    private OnMapClickListener onMapClickListener;
    private View vista;

    GoogleMap() {
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, this);
        markers.add(marker);
        redibujar();
        return marker;
    }

    /**
     * The markers now on the map, oldest first.
     */
    public List<Marker> getMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        redibujar();
    }

    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.aplicar(cameraPosition);
        redibujar();
    }

    /**
     * The stand-in has no location layer to show.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        this.onMapClickListener = listener;
    }

    public void redibujar() {
        if (vista != null) vista.invalidate();
    }

    View crearVista(Context context) {
        vista = new Vista(context);
        return vista;
    }

    private class Vista extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final float dp;

        Vista(Context context) {
            super(context);
            dp = context.getResources().getDisplayMetrics().density;
            setBackgroundColor(Color.rgb(232, 228, 216));
        }

        /**
         * Pixels per degree at the camera's zoom: the world is 256 dp wide at zoom 0.
         */
        private float escala() {
            return (float) (256 * Math.pow(2, cameraPosition.zoom) / 360) * dp;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            paint.setTextSize(12 * dp);
            paint.setTextAlign(Paint.Align.CENTER);
            for (Marker marker : markers) {
                float x = getWidth() / 2f + (float) (marker.getPosition().longitude - cameraPosition.target.longitude) * escala();
                float y = getHeight() / 2f - (float) (marker.getPosition().latitude - cameraPosition.target.latitude) * escala();
                paint.setColor(Color.rgb(211, 47, 47));
                canvas.drawCircle(x, y, 6 * dp, paint);
                if (marker.isInfoWindowShown() && marker.getTitle() != null) {
                    paint.setColor(Color.BLACK);
                    canvas.drawText(marker.getTitle(), x, y - 10 * dp, paint);
                }
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP && onMapClickListener != null) {
                double lat = cameraPosition.target.latitude - (event.getY() - getHeight() / 2f) / escala();
                double lng = cameraPosition.target.longitude + (event.getX() - getWidth() / 2f) / escala();
                onMapClickListener.onMapClick(new LatLng(lat, lng));
            }
            return true;
        }
    }
}
