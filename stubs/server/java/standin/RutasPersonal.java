package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.StandInServer.Fallo;

/**
 * Staff: internal job openings, my performance evaluations, payroll queries and my corporate
 * phone plans. The staff directory (and its birthdays) is private/empleados/all, in
 * RutasAnticipos.
 *
 * Seed: personal.json with empleos (Oportunidadlaboral), evaluaciones (Respuestaevaluacion with
 * idevaluado and idevalua, the idempleado of the evaluated employee and of the evaluator) and
 * telefonia (Empleadotelefonia plus idempleado). The payroll queries sent are kept in
 * personal.consultasnomina.
 */
final class RutasPersonal {

    private RutasPersonal() {
    }

    static void registrar(StandInServer s) {
        s.get("private/informacion/empleos", p -> personal(p).get("empleos"));
        s.get("private/api/v1/rrhh/mi-evaluacion", RutasPersonal::evaluaciones);
        s.post("private/api/v1/rrhh/nomina", RutasPersonal::nomina);
        s.get("private/api/v1/rrhh/empleadotelefonia/byempleado", RutasPersonal::telefonia);
    }

    private static JsonObject personal(Peticion p) {
        return p.getStore().objeto("personal");
    }

    private static JsonArray evaluaciones(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(personal(p).getAsJsonArray("evaluaciones"), "idevaluado", p.getIdempleado())) {
            JsonObject copia = Store.sin(e.getAsJsonObject(), "idevaluado", "idevalua");
            copia.add("empleadoevaluado", RutasAnticipos.lite(p.getStore(), p.getUsuario()));
            copia.add("empleadoevalua", RutasAnticipos.lite(p.getStore(), p.getStore().buscar("usuarios", "empleados.idempleado", e.getAsJsonObject().get("idevalua").getAsInt())));
            r.add(copia);
        }
        return r;
    }

    private static Object nomina(Peticion p) {
        String texto = p.campo("texto");
        if (texto == null || texto.trim().isEmpty()) {
            throw new Fallo("La consulta no puede estar vacía");
        }
        JsonObject consulta = new JsonObject();
        consulta.addProperty("idempleado", p.getIdempleado());
        consulta.addProperty("texto", texto);
        consulta.addProperty("fecha", LocalDate.now().toString());
        if (!personal(p).has("consultasnomina")) {
            personal(p).add("consultasnomina", new JsonArray());
        }
        personal(p).getAsJsonArray("consultasnomina").add(consulta);
        return "Su consulta fue enviada a Nómina. Le responderemos a "
                + p.getUsuario().getAsJsonObject("empleados").get("correofundacion").getAsString();
    }

    private static JsonArray telefonia(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(personal(p).getAsJsonArray("telefonia"), "idempleado", p.getIdempleado())) {
            r.add(Store.sin(e.getAsJsonObject(), "idempleado"));
        }
        return r;
    }
}
