package standin;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the foundation's REST backend, which can't be had. It listens on 127.0.0.1 and
 * answers the EndpointsApi paths the app's jobs call, from an in-memory JSON store ({@link Store})
 * seeded from stubs/server/data/*.json.
 *
 * Routes are a table of method + path pattern → handler. Each group of endpoints registers its
 * routes in a Rutas* class (see {@link #start}). A pattern is the EndpointsApi path; "{name}"
 * takes one path segment and "**" any number of segments. Paths under "private/" need a valid
 * "Authorization: Bearer" token, otherwise HTTP 401.
 *
 * A handler returns the datos of a Respuesta {"estado":"OK","datos":…,"error":null}, or a
 * {@link Crudo} to send a reply as it is; throwing {@link Fallo} gives estado "ERROR" (HTTP 200).
 */
public class StandInServer {

    public interface Manejador {
        Object atender(Peticion p) throws Exception;
    }

    /** A failure of the job's rule (wrong data, not found…): the reply is estado "ERROR" with this message. */
    public static class Fallo extends RuntimeException {
        public Fallo(String mensaje) {
            super(mensaje);
        }
    }

    /** A reply sent as it is, not wrapped in a Respuesta. */
    public static class Crudo {
        final int estado;
        final String tipo;
        final byte[] cuerpo;

        public Crudo(int estado, String tipo, byte[] cuerpo) {
            this.estado = estado;
            this.tipo = tipo;
            this.cuerpo = cuerpo;
        }

        public static Crudo json(int estado, JsonElement cuerpo) {
            return new Crudo(estado, "application/json;charset=UTF-8",
                    GSON.toJson(cuerpo).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static class Ruta {
        String metodo;
        String[] patron;
        boolean privada;
        Manejador manejador;
    }

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final Store store;
    private final List<Ruta> rutas = new ArrayList<>();
    private HttpServer http;
    private ExecutorService hilos;

    private StandInServer(Store store) {
        this.store = store;
    }

    /** Starts the server on 127.0.0.1 and the given port (0 = a free one), with a freshly seeded store. */
    public static StandInServer start(int port) throws IOException {
        StandInServer s = new StandInServer(Store.cargar(Store.directorioDatos()));
        RutasLogin.registrar(s);
        RutasFranquicia.registrar(s);
        RutasPerfil.registrar(s);
        RutasArchivos.registrar(s);
        RutasDocumentos.registrar(s);
        RutasEmpleadosCompras.registrar(s);
        RutasPersonas.registrar(s);
        RutasSolicitudCredito.registrar(s);
        RutasVacaciones.registrar(s);
        RutasAnticipos.registrar(s);
        RutasAprobacionCredito.registrar(s);
        RutasPersonal.registrar(s);
        RutasActivoFijo.registrar(s);
        RutasCerrito.registrar(s);
        RutasMisFinanzas.registrar(s);
        RutasVentas.registrar(s);
        RutasCapacitaciones.registrar(s);
        RutasUniformes.registrar(s);
        RutasSaludMental.registrar(s);
        RutasAgente.registrar(s);
        RutasProforma.registrar(s);
        RutasVales.registrar(s);
        RutasConcurso.registrar(s);
        RutasSemaforo.registrar(s);
        RutasCine.registrar(s);
        RutasClasificados.registrar(s);
        RutasVehiculos.registrar(s);
        RutasCovid.registrar(s);
        RutasMicrofinanzas.registrar(s);

        s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        s.hilos = Executors.newCachedThreadPool();
        s.http.setExecutor(s.hilos);
        s.http.createContext("/", s::atender);
        s.http.start();
        return s;
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String getBaseUrl() {
        return "http://127.0.0.1:" + getPort() + "/";
    }

    /** The in-memory store: tests may read and change it (synchronize on it while doing so). */
    public Store getStore() {
        return store;
    }

    public void stop() {
        http.stop(0);
        hilos.shutdownNow();
    }

    public static void main(String[] args) throws IOException {
        StandInServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println(s.getBaseUrl());
    }

    /** Adds a GET route; it is private when the pattern starts with "private/". */
    public void get(String patron, Manejador manejador) {
        ruta("GET", patron, patron.startsWith("private/"), manejador);
    }

    /** Adds a POST route; it is private when the pattern starts with "private/". */
    public void post(String patron, Manejador manejador) {
        ruta("POST", patron, patron.startsWith("private/"), manejador);
    }

    public void ruta(String metodo, String patron, boolean privada, Manejador manejador) {
        Ruta r = new Ruta();
        r.metodo = metodo;
        r.patron = patron.split("/", -1);
        r.privada = privada;
        r.manejador = manejador;
        rutas.add(r);
    }

    /** The reply body of a Respuesta. */
    static JsonObject respuesta(String estado, Object datos, String error) {
        JsonObject o = new JsonObject();
        o.addProperty("estado", estado);
        o.add("datos", GSON.toJsonTree(datos));
        o.addProperty("error", error);
        return o;
    }

    private void atender(HttpExchange ex) throws IOException {
        Crudo r;
        try {
            r = responder(ex);
        } catch (Exception e) {
            e.printStackTrace();
            r = Crudo.json(500, respuesta("ERROR", null, e.toString()));
        }
        ex.getResponseHeaders().set("Content-Type", r.tipo);
        ex.sendResponseHeaders(r.estado, r.cuerpo.length == 0 ? -1 : r.cuerpo.length);
        OutputStream out = ex.getResponseBody();
        out.write(r.cuerpo);
        out.close();
        ex.close();
    }

    private Crudo responder(HttpExchange ex) throws Exception {
        String path = ex.getRequestURI().getRawPath().substring(1);
        String[] segmentos = path.split("/", -1);
        for (int i = 0; i < segmentos.length; i++) {
            segmentos[i] = decodificar(segmentos[i]);
        }
        for (Ruta r : rutas) {
            Map<String, String> params = new HashMap<>();
            if (!r.metodo.equals(ex.getRequestMethod()) || !coincide(r.patron, 0, segmentos, 0, params)) {
                continue;
            }
            Peticion p = new Peticion(ex, params, store);
            synchronized (store) {
                if (r.privada && p.getUsuario() == null) {
                    JsonObject error = new JsonObject();
                    error.addProperty("error", "unauthorized");
                    error.addProperty("error_description", "Full authentication is required to access this resource");
                    return Crudo.json(401, error);
                }
                try {
                    Object datos = r.manejador.atender(p);
                    return datos instanceof Crudo ? (Crudo) datos : Crudo.json(200, respuesta("OK", datos, null));
                } catch (Fallo f) {
                    return Crudo.json(200, respuesta("ERROR", null, f.getMessage()));
                }
            }
        }
        System.err.println("standin: no route for " + ex.getRequestMethod() + " /" + path);
        return Crudo.json(404, respuesta("ERROR", null, "No existe " + ex.getRequestMethod() + " /" + path));
    }

    private static boolean coincide(String[] patron, int i, String[] seg, int j, Map<String, String> params) {
        if (i == patron.length) {
            return j == seg.length;
        }
        if (patron[i].equals("**")) {
            for (int k = j; k <= seg.length; k++) {
                if (coincide(patron, i + 1, seg, k, params)) {
                    return true;
                }
            }
            return false;
        }
        if (j == seg.length) {
            return false;
        }
        if (patron[i].startsWith("{")) {
            params.put(patron[i].substring(1, patron[i].length() - 1), seg[j]);
        } else if (!patron[i].equals(seg[j])) {
            return false;
        }
        return coincide(patron, i + 1, seg, j + 1, params);
    }

    /** Percent-decoding of a path segment ("+" stays a plus there). */
    static String decodificar(String s) {
        try {
            return URLDecoder.decode(s.replace("+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
