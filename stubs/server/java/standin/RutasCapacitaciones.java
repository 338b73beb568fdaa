package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.LocalDateTime;

import standin.StandInServer.Fallo;

/**
 * Training: the common manuals (Educacion Financiera), the manuals and the induction questionnaire
 * of the employee's cargo, and the podcasts with their audio files.
 *
 * Seed: capacitaciones.json with manualesComunes and manuales (Manuales; a manual's url is a path
 * below data/files/, served by downloadFile; manuales carry the idcargo they belong to),
 * cuestionarios (Cuestionario questions plus idcargo) and podcasts (audio = a file below
 * data/files/audio/). The logs of started questionnaires are kept in "cuestionariolog" and the
 * answers sent in "cuestionariocab", each with the sender's idempleado.
 */
final class RutasCapacitaciones {

    private static final String CUESTIONARIO = "private/api/v1/rrhh/cuestionario/";

    private RutasCapacitaciones() {
    }

    static void registrar(StandInServer s) {
        s.get("private/informacion/manuales-comunes", p -> capacitaciones(p).get("manualesComunes"));
        s.get("private/informacion/manuales", p -> delCargo(p, "manuales"));
        s.get(CUESTIONARIO + "cuestionario", p -> delCargo(p, "cuestionarios"));
        s.get(CUESTIONARIO + "cuestionariolog/{idcuestionario}", RutasCapacitaciones::log);
        s.post(CUESTIONARIO + "cuestionariolog", RutasCapacitaciones::grabarLog);
        s.get(CUESTIONARIO + "cuestionariocab/byempleado", p -> Store.filtrar(p.getStore().lista("cuestionariocab"), "idempleado", p.campo("idempleado")));
        s.post(CUESTIONARIO + "cuestionariocab", RutasCapacitaciones::grabarCab);
        s.get("private/api/v1/rrhh/podcast/all", p -> capacitaciones(p).get("podcasts"));
        s.ruta("GET", "**/public/audio/{nombre}", false, p -> RutasArchivos.servir(p.getStore(), "audio/" + p.ruta("nombre"), "audio/wav"));
    }

    private static JsonObject capacitaciones(Peticion p) {
        return p.getStore().objeto("capacitaciones");
    }

    /** The seeded entries of the requesting employee's cargo. */
    private static JsonArray delCargo(Peticion p, String nombre) {
        int idcargo = p.getUsuario().getAsJsonObject("empleados").get("idcargo").getAsInt();
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(capacitaciones(p).getAsJsonArray(nombre), "idcargo", idcargo)) {
            r.add(Store.sin(e.getAsJsonObject(), "idcargo"));
        }
        return r;
    }

    /** The employee's log of that questionnaire, or null while it was never started. */
    private static Object log(Peticion p) {
        return Store.buscar(Store.filtrar(p.getStore().lista("cuestionariolog"), "idempleado", p.getIdempleado()),
                "idcuestionario", p.ruta("idcuestionario"));
    }

    private static Object grabarLog(Peticion p) {
        JsonObject log = JsonParser.parseString(p.campo("cuestionariolog")).getAsJsonObject();
        log.addProperty("idcuestionariolog", p.getStore().lista("cuestionariolog").size() + 1);
        log.addProperty("idempleado", p.getIdempleado());
        log.addProperty("fechalog", LocalDateTime.now().toString());
        p.getStore().lista("cuestionariolog").add(log);
        return "Registro grabado";
    }

    private static Object grabarCab(Peticion p) {
        if (p.campo("cuestionariocab") == null) {
            throw new Fallo("No se recibieron las respuestas");
        }
        JsonObject cab = JsonParser.parseString(p.campo("cuestionariocab")).getAsJsonObject();
        int id = p.getStore().lista("cuestionariocab").size() + 1;
        cab.addProperty("idcuestionariocab", id);
        cab.addProperty("fecha", LocalDate.now().toString());
        for (JsonElement d : cab.getAsJsonArray("cuestionariodetalle")) {
            d.getAsJsonObject().addProperty("idcuestionariocab", id);
        }
        p.getStore().lista("cuestionariocab").add(cab);
        return "Cuestionario grabado";
    }
}
