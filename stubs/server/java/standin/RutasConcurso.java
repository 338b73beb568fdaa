package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Fallo;

/**
 * The club-card contest: a client registered by an employee, the number of registrations of each
 * branch (most first) and the caller's own registrations.
 *
 * Seed: concurso.json with solicitudes (SolicitudtarjetaclubDTO plus idempleado and nrosucursal
 * of the employee who registered the client); branches come from sucursales.json.
 */
final class RutasConcurso {

    private RutasConcurso() {
    }

    static void registrar(StandInServer s) {
        s.post("private/concurso/enviar-solicitud", RutasConcurso::registrarSolicitud);
        s.get("private/concurso/sucursal-solicitudes", RutasConcurso::porSucursal);
        s.get("private/concurso/usuario-solicitudes", RutasConcurso::delUsuario);
    }

    private static JsonArray solicitudes(Peticion p) {
        return p.getStore().objeto("concurso").getAsJsonArray("solicitudes");
    }

    private static String registrarSolicitud(Peticion p) {
        JsonObject enviada = JsonParser.parseString(p.campo("json")).getAsJsonObject();
        if (Store.buscar(solicitudes(p), "nrodoc", enviada.get("nrodoc")) != null) {
            throw new Fallo("El cliente " + enviada.get("nrodoc").getAsString() + " ya está registrado en el concurso");
        }
        enviada.addProperty("idempleado", p.getIdempleado());
        enviada.add("nrosucursal", p.getUsuario().get("nrosucursal"));
        solicitudes(p).add(enviada);
        return "Cliente " + enviada.get("nombreapellido").getAsString() + " registrado en el concurso";
    }

    private static JsonArray porSucursal(Peticion p) {
        List<JsonObject> sucursales = new ArrayList<>();
        for (JsonElement e : p.getStore().lista("sucursales")) {
            JsonObject sucursal = e.getAsJsonObject().deepCopy();
            int total = 0;
            for (JsonElement s : solicitudes(p)) {
                total += s.getAsJsonObject().get("nrosucursal").equals(sucursal.get("nrosucursal")) ? 1 : 0;
            }
            sucursal.addProperty("total", total);
            sucursales.add(sucursal);
        }
        sucursales.sort((a, b) -> b.get("total").getAsInt() - a.get("total").getAsInt());
        JsonArray r = new JsonArray();
        sucursales.forEach(r::add);
        return r;
    }

    private static JsonArray delUsuario(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(solicitudes(p), "idempleado", p.getIdempleado())) {
            r.add(Store.sin(e.getAsJsonObject(), "idempleado", "nrosucursal"));
        }
        return r;
    }
}
