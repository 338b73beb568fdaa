/*
 * Shows the user's position on a map and lets them pick another point by tapping. The start point
 * is the stored location from MiUbicacion, or the "coordenadas" extra when the caller sends one,
 * and "descripcion" becomes the marker title. The chosen point is kept as text in two TextViews
 * and in the static latlang string as "lat,lng", which stays set after the activity closes.
 * onCreate reads the extras that onMapReady uses later, since the map arrives asynchronously.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import py.org.fundacionparaguaya.fupapptransacional.R;
import py.org.fundacionparaguaya.fupapptransacional.pojo.MiUbicacion;
import py.org.fundacionparaguaya.fupapptransacional.utilities.Share;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

public class MapsActivity extends AppCompatActivity implements OnMapReadyCallback {

    private GoogleMap mMap;
    /**
     * The point the first marker and the camera are placed on.
     */
    LatLng sydney;
    Marker marcador;
    private Toolbar mToolbar;
    /**
     * The "lat,lng" text of the last point shown or tapped. It is rewritten on each opening and on
     * each tap.
     */
    public static String latlang ="";

    LatLng ubicacion;
    /**
     * Set when the caller passes coordinates. onMapReady then starts at ubicacion instead of the
     * stored location.
     */
    boolean ban=false;
    String descripcion;

    TextView coordenadas,coordenadas2;
    Button aceptar;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);

        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        TextView txtTitulo= (TextView) mToolbar.findViewById(R.id.toolbar_title);
        txtTitulo.setText("Mis Coordenadas");

        coordenadas=(TextView)findViewById(R.id.mapCoordenadas);
        coordenadas2=(TextView)findViewById(R.id.mapCoordenadas2);
        aceptar=(Button) findViewById(R.id.mapAceptar);

        // Obtener manejador del mapa de forma asíncrona (notificará cuando esté listo)
        SupportMapFragment mapFragment = (SupportMapFragment) getSupportFragmentManager()
                .findFragmentById(R.id.map);
        mapFragment.getMapAsync(this);

        // The check reads the text the layout gave the view, before any coordinate is written.
        // When that text is longer than 14 characters, each coordinate is cut to its first 15
        // characters; for example, -25.31252991234567 becomes -25.31252991234.
        if (coordenadas.getText().toString().length() > 14){
            coordenadas.setText(String.valueOf(MiUbicacion.getLatitud()).substring(0,15));
            coordenadas2.setText(String.valueOf(MiUbicacion.getLongitud()).substring(0,15));
            latlang=String.valueOf(MiUbicacion.getLatitud()).substring(0,15)+","+String.valueOf(MiUbicacion.getLongitud()).substring(0,15);
        }else{
            coordenadas.setText(String.valueOf(MiUbicacion.getLatitud()));
            coordenadas2.setText(String.valueOf(MiUbicacion.getLongitud()));
            latlang=MiUbicacion.getLatitud()+","+MiUbicacion.getLongitud();
        }

        // String.valueOf of a null coordinate gives the text "null", so parsing is skipped when no
        // location is stored. Otherwise the shown values are copied into the GPS fields.
        if (coordenadas.getText().toString().length() > 0&& !coordenadas.getText().toString().equals("null")){
            MiUbicacion.setLatitudGPS(Double.parseDouble(coordenadas.getText().toString()));
            MiUbicacion.setLongitudGPS(Double.parseDouble(coordenadas2.getText().toString()));
        }


        Bundle parametros = getIntent().getExtras();

        if (parametros!=null) {

            if(parametros.getString("coordenadas")!=null){
                ban=true;
                // Expects "lat,lng". For example, "-25.31,-57.59" gives LatLng(-25.31, -57.59).
                // Only the first two parts are read.
                String coord= parametros.getString("coordenadas").trim();
                String[] value =coord.split(",");
                ubicacion=new LatLng(Double.parseDouble(value[0]),Double.parseDouble(value[1]));
            }

            if(parametros.getString("descripcion")!=null){
                descripcion= parametros.getString("descripcion");
            }


        }

    }

    /**
     * Only closes the activity. The picked point is already in latlang, which is written on each
     * tap.
     */
    public void aceptarCoordenadas(View view){
        finish();
    }


    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            case android.R.id.home:
                finish();
                break;
            case R.id.mshare:
                Share.shareRedeSociales(this, getResources().getString(R.string.url_share), getResources().getString(R.string.title_share));
                break;
            case R.id.mabout:
                MaterialDialog dialog = new MaterialDialog.Builder(this)
                        .icon(getResources().getDrawable(R.drawable.fupa))
                        .customView(R.layout.layout_acercade, true)
                        .positiveText("OK")
                        .show();
                break;
        }

        // Home, share and about are handled above and still passed on to the superclass.
        return super.onOptionsItemSelected(item);
    }

    /**
     * Manipula el mapa cuando esté disponible: coloca el marcador y la cámara
     * en la ubicación actual o en la recibida por parámetro.
     */
    @Override
    public void onMapReady(GoogleMap googleMap) {
        mMap = googleMap;


        // Without a stored latitude, the first point is 0,0. A passed point replaces either choice
        // below.
        if(MiUbicacion.getLatitud()==null){
            sydney = new LatLng(0,0);
            new LatLng(-25.3125299 ,-57.5903441 );
        }else{
            sydney = new LatLng(MiUbicacion.getLatitud(),MiUbicacion.getLongitud());
            new LatLng(MiUbicacion.getLatitud(),MiUbicacion.getLongitud());

        }


        System.out.println("Antes "+sydney);

        if(ban){
            sydney=ubicacion;
        }

        System.out.println("Despues "+sydney);
        // setMyLocationEnabled needs a location permission. Without either permission only the
        // my-location layer is skipped; the marker, camera and tap listener are still set.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            UtilLogger.info("Sin permiso en el mapa");
        } else {
            mMap.setMyLocationEnabled(true);
        }

        // Marcador para indicar la posición
        marcador=mMap.addMarker(new MarkerOptions().position(sydney)
                .title(descripcion));
        marcador.showInfoWindow();

        // Mover la cámara a su localización con un zoom adecuado

        CameraPosition cameraPosition = CameraPosition.builder() // Crear un constructor
                .target(sydney) // Añadir coordenadas y nivel de zoom
                .zoom(15.0f).build();
        // The first move sets zoom 15 on the point. The second recentres on the same point and
        // keeps that zoom.
        mMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        mMap.moveCamera(CameraUpdateFactory.newLatLng(sydney));

        mMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                Toast.makeText(getBaseContext(), String.valueOf(latLng.latitude)+","+String.valueOf(latLng.longitude),Toast.LENGTH_LONG).show();
                String lat = String.valueOf(latLng.latitude);
                String lng = String.valueOf(latLng.longitude);
                // Each coordinate shows at most 15 characters; for example, -57.5903441 is 11
                // characters long and stays whole.
                coordenadas.setText(lat.substring(0, Math.min(15, lat.length())));
                coordenadas2.setText(lng.substring(0, Math.min(15, lng.length())));
                latlang=coordenadas.getText().toString()+","+coordenadas2.getText().toString();

                // Clearing removes the earlier marker, including the starting one, so only the
                // tapped point stays marked.
                mMap.clear();



                marcador = mMap.addMarker(new MarkerOptions().position(latLng).draggable(true));


            }
        });

    }
}
