package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The stand-in server's in-memory data: one JSON value per name, seeded from the files
 * data/NAME.json. Handlers read and change these values in place, so what a job sends shows in
 * later answers. Requests are served while holding this object's lock.
 */
public class Store {

    private final File directorio;
    private final Map<String, JsonElement> datos = new LinkedHashMap<>();
    private final Map<String, byte[]> archivos = new HashMap<>();

    private Store(File directorio) {
        this.directorio = directorio;
    }

    /** The seed directory: the system property "standin.data", else stubs/server/data under the working directory. */
    public static File directorioDatos() {
        return new File(System.getProperty("standin.data", "stubs/server/data"));
    }

    public static Store cargar(File directorio) throws IOException {
        File[] archivos = directorio.listFiles();
        if (archivos == null) {
            throw new IOException("No seed directory " + directorio.getAbsolutePath()
                    + " (run from the repository root or set -Dstandin.data)");
        }
        Store store = new Store(directorio);
        for (File f : archivos) {
            if (f.getName().endsWith(".json")) {
                String texto = new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
                store.datos.put(f.getName().substring(0, f.getName().length() - 5), JsonParser.parseString(texto));
            }
        }
        return store;
    }

    /** The seed directory, where the served files also live. */
    public File getDirectorio() {
        return directorio;
    }

    /** Keeps a file that a job uploaded or the server made, under its path below data/files/. */
    public synchronized void guardarArchivo(String ruta, byte[] contenido) {
        archivos.put(normalizar(ruta), contenido);
    }

    /** The file at this path below data/files/: a kept one, else the seeded one, else null. */
    public synchronized byte[] archivo(String ruta) throws IOException {
        byte[] guardado = archivos.get(normalizar(ruta));
        File f = new File(directorio, "files/" + normalizar(ruta));
        return guardado != null ? guardado : f.isFile() ? Files.readAllBytes(f.toPath()) : null;
    }

    private static String normalizar(String ruta) {
        return ruta.replaceAll("/+", "/").replaceAll("^/", "");
    }

    public synchronized JsonElement get(String nombre) {
        return datos.get(nombre);
    }

    public synchronized void set(String nombre, JsonElement valor) {
        datos.put(nombre, valor);
    }

    /** The array stored under this name (an empty one is added if there is none). */
    public synchronized JsonArray lista(String nombre) {
        if (!datos.containsKey(nombre)) {
            datos.put(nombre, new JsonArray());
        }
        return datos.get(nombre).getAsJsonArray();
    }

    /** The object stored under this name (an empty one is added if there is none). */
    public synchronized JsonObject objeto(String nombre) {
        if (!datos.containsKey(nombre)) {
            datos.put(nombre, new JsonObject());
        }
        return datos.get(nombre).getAsJsonObject();
    }

    /**
     * The first object of the array "lista" whose field "campo" (a dotted path such as
     * "empleados.login") has the value's text, or null.
     */
    public synchronized JsonObject buscar(String lista, String campo, Object valor) {
        return buscar(lista(lista), campo, valor);
    }

    /** The first object of the array whose field "campo" (a dotted path) has the value's text, or null. */
    public static JsonObject buscar(JsonArray lista, String campo, Object valor) {
        JsonArray r = filtrar(lista, campo, valor);
        return r.size() == 0 ? null : r.get(0).getAsJsonObject();
    }

    /** The objects of the array whose field "campo" (a dotted path) has the value's text. */
    public static JsonArray filtrar(JsonArray lista, String campo, Object valor) {
        String texto = valor instanceof JsonPrimitive ? ((JsonPrimitive) valor).getAsString() : String.valueOf(valor);
        JsonArray r = new JsonArray();
        for (JsonElement e : lista) {
            JsonElement v = e;
            for (String parte : campo.split("\\.")) {
                v = v != null && v.isJsonObject() ? v.getAsJsonObject().get(parte) : null;
            }
            if (v != null && v.isJsonPrimitive() && v.getAsString().equals(texto)) {
                r.add(e);
            }
        }
        return r;
    }

    /** One more than the highest integer field "campo" of the array's objects (1 for none). */
    public static int siguienteId(JsonArray lista, String campo) {
        int max = 0;
        for (JsonElement e : lista) {
            max = Math.max(max, e.getAsJsonObject().get(campo).getAsInt());
        }
        return max + 1;
    }

    /** A copy of the object without the given fields (fields the seed keeps for the server only). */
    public static JsonObject sin(JsonObject o, String... campos) {
        JsonObject copia = o.deepCopy();
        for (String c : campos) {
            copia.remove(c);
        }
        return copia;
    }
}
