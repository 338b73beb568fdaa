package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

/**
 * Salud mental: los temas (Manuales), el contenido de cada tema (Saludmental, por el nombre del
 * tema), los recursos (RecursoSaludMental) y el animo diario del empleado (Animo).
 *
 * Seed: saludmental.json with temas, contenidos (each with the "tema" it belongs to), recursos
 * and animos (idempleado, fechalog yyyy-MM-dd). A saved Animo with an idanimo of the employee
 * changes that record; without one, a record dated today is added.
 */
final class RutasSaludMental {

    private RutasSaludMental() {
    }

    static void registrar(StandInServer s) {
        s.get("private/salud-mental/temas", p -> datos(p).get("temas"));
        s.get("private/salud-mental/temas/{tema}", p -> {
            JsonObject c = Store.buscar(datos(p).getAsJsonArray("contenidos"), "tema", p.ruta("tema"));
            if (c == null) {
                throw new StandInServer.Fallo("No existe el tema " + p.ruta("tema"));
            }
            return Store.sin(c, "tema");
        });
        s.get("private/salud-mental/recursos", p -> datos(p).get("recursos"));
        s.get("private/salud-mental/animo/empleado", p -> animos(p, null));
        s.get("private/salud-mental/animo/empleado/hoy", p -> {
            JsonArray hoy = animos(p, LocalDate.now().toString());
            return hoy.size() > 0 ? hoy.get(0) : new JsonObject();
        });
        s.post("private/salud-mental/animo", RutasSaludMental::grabar);
    }

    private static JsonObject datos(Peticion p) {
        return p.getStore().objeto("saludmental");
    }

    /** The employee's records, the newest first; only those of that date when fecha is given. */
    private static JsonArray animos(Peticion p, String fecha) {
        JsonArray r = new JsonArray();
        for (JsonElement e : datos(p).getAsJsonArray("animos")) {
            JsonObject a = e.getAsJsonObject();
            if (a.get("idempleado").getAsInt() == p.getIdempleado() && (fecha == null || a.get("fechalog").getAsString().equals(fecha))) {
                r.add(a);
            }
        }
        JsonArray inverso = new JsonArray();
        for (int i = r.size() - 1; i >= 0; i--) {
            inverso.add(r.get(i));
        }
        return inverso;
    }

    private static Object grabar(Peticion p) {
        JsonObject enviado = p.getJson().getAsJsonObject();
        JsonArray animos = datos(p).getAsJsonArray("animos");
        if (enviado.has("idanimo") && !enviado.get("idanimo").isJsonNull()) {
            JsonObject a = Store.buscar(animos(p, null), "idanimo", enviado.get("idanimo"));
            if (a == null) {
                throw new StandInServer.Fallo("No existe el registro " + enviado.get("idanimo"));
            }
            a.add("nroopcion", enviado.get("nroopcion"));
            a.add("observacion", enviado.get("observacion"));
            return "Actualizamos tu estado de ánimo de hoy";
        }
        JsonObject nuevo = new JsonObject();
        nuevo.addProperty("idanimo", animos.size() + 1);
        nuevo.add("nroopcion", enviado.get("nroopcion"));
        nuevo.add("observacion", enviado.get("observacion"));
        nuevo.addProperty("fechalog", LocalDate.now().toString());
        nuevo.addProperty("idempleado", p.getIdempleado());
        animos.add(nuevo);
        return "Registramos tu estado de ánimo de hoy";
    }
}
