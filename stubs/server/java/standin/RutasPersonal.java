package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.StandInServer.Fallo;

/**
 * Staff: internal job openings, my performance evaluations, payroll queries and my corporate
 * phone plans; also the EmpleadoLite of an employee that the directory shows (a usuarios.json
 * record with "retorno", yyyy-MM-dd, after today is on vacation until then).
 *
 * Seed: personal.json with empleos (Oportunidadlaboral), evaluaciones (Respuestaevaluacion with
 * idevaluado and idevalua, the idempleado of the evaluated employee and of the evaluator) and
 * telefonia (Empleadotelefonia plus idempleado). The payroll queries sent are kept in personal.consultasnomina.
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

    private static int idempleado(Peticion p) {
        return p.getUsuario().getAsJsonObject("empleados").get("idempleado").getAsInt();
    }

    /** The EmpleadoLite of a usuarios.json record (also the directory's, private/empleados/all in RutasAnticipos). */
    static JsonObject lite(Store store, JsonObject u) {
        JsonObject emp = u.getAsJsonObject("empleados");
        JsonObject lite = new JsonObject();
        for (String campo : new String[]{"idempleado", "login", "nrodoc", "nombres", "apellidos", "cargo", "idcargo", "sucursal", "fechanacimiento"}) {
            lite.add(campo, emp.get(campo));
        }
        lite.add("correo", emp.get("correofundacion"));
        lite.add("celular", emp.get("celular1"));
        lite.add("telsucursal", emp.get("telefono"));
        lite.add("nrosucursal", u.get("nrosucursal"));
        lite.add("codzona", store.buscar("sucursales", "nrosucursal", u.get("nrosucursal").getAsInt()).get("codzona"));
        boolean vacacion = u.has("retorno") && LocalDate.parse(u.get("retorno").getAsString()).isAfter(LocalDate.now());
        lite.addProperty("vacacion", vacacion);
        lite.add("retorno", vacacion ? u.get("retorno") : null);
        return lite;
    }

    private static JsonArray evaluaciones(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : personal(p).getAsJsonArray("evaluaciones")) {
            JsonObject ev = e.getAsJsonObject();
            if (ev.get("idevaluado").getAsInt() == idempleado(p)) {
                JsonObject copia = Store.sin(ev, "idevaluado", "idevalua");
                copia.add("empleadoevaluado", lite(p.getStore(), p.getUsuario()));
                copia.add("empleadoevalua", lite(p.getStore(), p.getStore().buscar("usuarios", "empleados.idempleado", ev.get("idevalua").getAsInt())));
                r.add(copia);
            }
        }
        return r;
    }

    private static Object nomina(Peticion p) {
        String texto = p.campo("texto");
        if (texto == null || texto.trim().isEmpty()) {
            throw new Fallo("La consulta no puede estar vacía");
        }
        JsonObject consulta = new JsonObject();
        consulta.addProperty("idempleado", idempleado(p));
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
        for (JsonElement e : personal(p).getAsJsonArray("telefonia")) {
            if (e.getAsJsonObject().get("idempleado").getAsInt() == idempleado(p)) {
                r.add(Store.sin(e.getAsJsonObject(), "idempleado"));
            }
        }
        return r;
    }
}
