package py.org.fundacionparaguaya.fupapptransacional.RestApi;

/**
 * Datos de conexion con el servidor REST.
 */
public class ConstantesRestApi {

    /**
     * Raiz del servidor REST (termina en "/"). Se toma de la propiedad "fupapp.rest.url";
     * por defecto apunta a esta maquina.
     */
    public static String ROOT_URL = System.getProperty("fupapp.rest.url", "http://127.0.0.1:8080/");

    //Datos del cliente OAuth2 (grant de tipo password)
    public static final String GRANT_TYPE = "password";
    public static final String CLIENT_ID = "fupapp";
    public static final String CLIENT_SECRET = "fupapp-secret";

    //Directorio de los PDF descargados, relativo al almacenamiento externo
    public static final String PATH_PDF_STORAGE = "Android/data/fupapp";
}
