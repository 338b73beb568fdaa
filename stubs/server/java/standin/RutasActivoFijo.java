package standin;

import com.google.gson.JsonObject;

import java.time.LocalDateTime;

/**
 * Fixed assets: look one up by its tag (or barcode) and record a new state of it.
 *
 * Seed: activosfijos.json (Activofijo). An unknown tag answers an empty Activofijo, which the app
 * reads as "not found". The states recorded are kept in "activofijolog", with the sender's
 * idempleado.
 */
final class RutasActivoFijo {

    private RutasActivoFijo() {
    }

    static void registrar(StandInServer s) {
        s.get("private/activofijo/etiqueta/{etiqueta}", p -> {
            JsonObject activo = p.getStore().buscar("activosfijos", "etiqueta", p.ruta("etiqueta"));
            return activo == null ? new JsonObject() : activo;
        });
        s.post("private/activofijo/log", RutasActivoFijo::log);
    }

    private static Object log(Peticion p) {
        JsonObject log = new JsonObject();
        log.addProperty("idactivofijo", Integer.valueOf(p.campo("idactivofijo")));
        log.addProperty("estado", p.campo("estado"));
        log.addProperty("comentario", p.campo("comentario"));
        log.addProperty("idempleado", p.getIdempleado());
        log.addProperty("fechalog", LocalDateTime.now().toString());
        p.getStore().lista("activofijolog").add(log);
        return "Estado registrado";
    }
}
