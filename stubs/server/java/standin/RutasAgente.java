package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.StandInServer.Fallo;

/**
 * Agents' loan requests, seen by the approver of the agents' branch: the open ones (pending or
 * approved, not yet confirmed), their approval or rejection, and the confirmed ones (all, or
 * those confirmed in a month and year).
 *
 * Seed: agente.json with estados (EstadoSolicitudAgente: 1 pending, 2 approved, 3 confirmed,
 * 4 rejected) and solicitudes (SolicitudAgente plus nrosucursal, the agent's branch).
 */
final class RutasAgente {

    private static final int PENDIENTE = 1, APROBADO = 2, CONFIRMADO = 3, RECHAZADO = 4;

    private RutasAgente() {
    }

    static void registrar(StandInServer s) {
        s.get("private/agente/pendientes", p -> solicitudes(p, PENDIENTE, APROBADO, null));
        s.get("private/agente/confirmados", p -> solicitudes(p, CONFIRMADO, CONFIRMADO, null));
        s.get("private/agente/confirmados/{mes}/{anio}", p -> solicitudes(p, CONFIRMADO, CONFIRMADO,
                String.format("%s-%02d", p.ruta("anio"), Integer.parseInt(p.ruta("mes")))));
        s.post("private/agente/aprobar-solicitud", p -> decidir(p, APROBADO, "fechaaprobacion", "Solicitud aprobada"));
        s.post("private/agente/rechazar-solicitud", p -> decidir(p, RECHAZADO, "fecharechazo", "Solicitud rechazada"));
    }

    private static JsonObject agente(Peticion p) {
        return p.getStore().objeto("agente");
    }

    private static int estado(JsonObject solicitud) {
        return solicitud.getAsJsonObject("estadosolicitudagente").get("idestadosolicitudagente").getAsInt();
    }

    /** The requests of the caller's branch in a state from desde to hasta, confirmed in that "yyyy-MM" when given. */
    private static JsonArray solicitudes(Peticion p, int desde, int hasta, String mes) {
        JsonArray r = new JsonArray();
        for (JsonElement e : agente(p).getAsJsonArray("solicitudes")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("nrosucursal").equals(p.getUsuario().get("nrosucursal")) && estado(s) >= desde && estado(s) <= hasta
                    && (mes == null || s.get("fechaconfirmacion").getAsString().startsWith(mes))) {
                r.add(Store.sin(s, "nrosucursal"));
            }
        }
        return r;
    }

    /** Approves or rejects a pending request (the body is the SolicitudAgente, its observaciones the comment). */
    private static String decidir(Peticion p, int nuevo, String fecha, String mensaje) {
        JsonObject enviada = p.getJson().getAsJsonObject();
        JsonObject s = Store.buscar(agente(p).getAsJsonArray("solicitudes"), "idsolicitudagente", enviada.get("idsolicitudagente"));
        if (s == null || estado(s) != PENDIENTE) {
            throw new Fallo("La solicitud ya no está pendiente");
        }
        s.add("estadosolicitudagente", Store.buscar(agente(p).getAsJsonArray("estados"), "idestadosolicitudagente", nuevo).deepCopy());
        s.addProperty(fecha, LocalDate.now().toString());
        s.add("observaciones", enviada.get("observaciones"));
        return mensaje;
    }
}
