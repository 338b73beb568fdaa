package py.org.fundacionparaguaya.fupapptransacional.pojo;

/**
 * The device's last known location, shared by the whole app. The coordinates stay null until a
 * location arrives.
 */
public class MiUbicacion {

    private static Double latitud;
    private static Double longitud;
    /**
     * The coordinates shown on the map screen.
     */
    private static Double latitudGPS;
    private static Double longitudGPS;
    /**
     * Whether the last update brought a location.
     */
    private static boolean ban;

    public static Double getLatitud() {
        return latitud;
    }

    public static void setLatitud(double latitud) {
        MiUbicacion.latitud = latitud;
    }

    public static Double getLongitud() {
        return longitud;
    }

    public static void setLongitud(double longitud) {
        MiUbicacion.longitud = longitud;
    }

    public static void setLatitudGPS(double latitudGPS) {
        MiUbicacion.latitudGPS = latitudGPS;
    }

    public static void setLongitudGPS(double longitudGPS) {
        MiUbicacion.longitudGPS = longitudGPS;
    }

    public static void setBan(boolean ban) {
        MiUbicacion.ban = ban;
    }
}
