package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * One request as a handler sees it: path parameters, query and form fields, the body, and the
 * employee record of the bearer token.
 */
public class Peticion {

    private final Store store;
    private final Map<String, String> params;
    private final Map<String, String> campos = new HashMap<>();
    private final byte[] cuerpo;
    private final String tipo;
    private final String token;

    Peticion(HttpExchange ex, Map<String, String> params, Store store) throws IOException {
        this.store = store;
        this.params = params;
        this.cuerpo = leer(ex.getRequestBody());
        String tipo = ex.getRequestHeaders().getFirst("Content-Type");
        this.tipo = tipo == null ? "" : tipo;
        leerCampos(ex.getRequestURI().getRawQuery());
        if (this.tipo.startsWith("application/x-www-form-urlencoded")) {
            leerCampos(getTexto());
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        this.token = auth != null && auth.regionMatches(true, 0, "Bearer ", 0, 7) ? auth.substring(7).trim() : null;
    }

    public Store getStore() {
        return store;
    }

    /** A path parameter, "{name}" in the route pattern (decoded). */
    public String ruta(String nombre) {
        return params.get(nombre);
    }

    /** A query or form field (decoded), or null. */
    public String campo(String nombre) {
        return campos.get(nombre);
    }

    public byte[] getCuerpo() {
        return cuerpo;
    }

    public String getTipo() {
        return tipo;
    }

    public String getTexto() {
        return new String(cuerpo, StandardCharsets.UTF_8);
    }

    /** The body read as JSON (an @Body parameter). */
    public JsonElement getJson() {
        return JsonParser.parseString(getTexto());
    }

    public String getToken() {
        return token;
    }

    /**
     * The parts of a multipart/form-data body by name; a file part holds the file's bytes, and
     * NAME.filename the file's name.
     */
    public Map<String, byte[]> getPartes() {
        Map<String, byte[]> partes = new HashMap<>();
        Matcher limite = Pattern.compile("boundary=\"?([^\";]+)").matcher(tipo);
        if (!limite.find()) {
            return partes;
        }
        // ISO-8859-1 keeps each byte as one char, so the file bytes come back unchanged.
        String texto = new String(cuerpo, StandardCharsets.ISO_8859_1);
        for (String parte : texto.split(Pattern.quote("--" + limite.group(1)))) {
            int inicio = parte.indexOf("\r\n\r\n");
            Matcher nombre = Pattern.compile("name=\"([^\"]*)\"(; filename=\"([^\"]*)\")?").matcher(parte);
            if (inicio < 0 || !nombre.find() || nombre.start() > inicio) {
                continue;
            }
            // The part ends with the CRLF that comes before the next boundary.
            String contenido = parte.substring(inicio + 4, parte.length() - 2);
            partes.put(nombre.group(1), contenido.getBytes(StandardCharsets.ISO_8859_1));
            if (nombre.group(3) != null) {
                partes.put(nombre.group(1) + ".filename", nombre.group(3).getBytes(StandardCharsets.ISO_8859_1));
            }
        }
        return partes;
    }

    /** The "usuarios" record whose login holds the bearer token, or null. */
    public JsonObject getUsuario() {
        if (token == null || !store.objeto("tokens").has(token)) {
            return null;
        }
        return store.buscar("usuarios", "empleados.login", store.objeto("tokens").get(token).getAsString());
    }

    /** The idempleado of the bearer token's employee. */
    public int getIdempleado() {
        return getUsuario().getAsJsonObject("empleados").get("idempleado").getAsInt();
    }

    private void leerCampos(String texto) throws UnsupportedEncodingException {
        if (texto == null || texto.isEmpty()) {
            return;
        }
        for (String par : texto.split("&")) {
            int igual = par.indexOf('=');
            String nombre = igual < 0 ? par : par.substring(0, igual);
            String valor = igual < 0 ? "" : par.substring(igual + 1);
            campos.put(URLDecoder.decode(nombre, "UTF-8"), URLDecoder.decode(valor, "UTF-8"));
        }
    }

    private static byte[] leer(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
