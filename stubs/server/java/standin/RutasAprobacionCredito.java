package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;

import standin.StandInServer.Fallo;

/**
 * Credit requests waiting for approval, their move through the approval levels and their PDFs.
 *
 * Seed: aprobacioncredito.json with niveles (idperfil, instancia, tarea: the opcion that sends a
 * request on from that level, siguiente and anterior: the next and previous instancia, null
 * where the request leaves the approval levels), ultimaTarea (the last task id given) and
 * solicitudes (Solicitud fields, plus estado PENDIENTE, APROBADA, RECHAZADA or DEVUELTA and the
 * historial of moves). Each move gives the request a new idtarea, so a stale task is refused.
 * The PDFs are data/files/solicitud-ID.pdf and data/files/acta-ID.pdf.
 */
final class RutasAprobacionCredito {

    private RutasAprobacionCredito() {
    }

    static void registrar(StandInServer s) {
        s.get("private/solicitud/user-task/{instancia}", RutasAprobacionCredito::pendientes);
        s.post("private/solicitud/mover", RutasAprobacionCredito::mover);
        s.get("private/solicitud/imprimir-solicitud/{id}", p -> pdf(p, "solicitud-"));
        s.get("private/solicitud/imprimir-acta-solicitud/{id}", p -> pdf(p, "acta-"));
    }

    private static JsonObject datos(Peticion p) {
        return p.getStore().objeto("aprobacioncredito");
    }

    private static Object pendientes(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : datos(p).getAsJsonArray("solicitudes")) {
            JsonObject s = e.getAsJsonObject();
            if (s.get("estado").getAsString().equals("PENDIENTE") && s.get("instancia").getAsString().equals(p.ruta("instancia"))) {
                r.add(Store.sin(s, "estado", "historial"));
            }
        }
        return r;
    }

    /** opcion 1 approves, 5 rejects (with motivo), 6 sends back, the level's tarea sends on. */
    private static Object mover(Peticion p) {
        JsonObject s = solicitud(p, p.campo("idsolicitud"));
        if (!s.get("estado").getAsString().equals("PENDIENTE") || !s.get("idtarea").getAsString().equals(p.campo("idtarea"))) {
            throw new Fallo("La solicitud " + p.campo("idsolicitud") + " ya fue procesada");
        }
        boolean tienePerfil = false;
        for (JsonElement id : p.getUsuario().getAsJsonArray("perfiles")) {
            tienePerfil |= id.getAsString().equals(p.campo("idperfil"));
        }
        JsonObject nivel = Store.buscar(datos(p).getAsJsonArray("niveles"), "instancia", s.get("instancia"));
        if (!tienePerfil || !nivel.get("idperfil").getAsString().equals(p.campo("idperfil"))) {
            throw new Fallo("La solicitud no está en su instancia de aprobación");
        }
        int opcion = Integer.parseInt(p.campo("opcion"));
        String mensaje;
        if (opcion == 1) {
            s.addProperty("estado", "APROBADA");
            mensaje = "La solicitud " + p.campo("idsolicitud") + " fue aprobada";
        } else if (opcion == 5) {
            s.addProperty("estado", "RECHAZADA");
            s.addProperty("idmotivorechazosolicitud", Integer.parseInt(p.campo("motivo")));
            mensaje = "La solicitud " + p.campo("idsolicitud") + " fue rechazada";
        } else if (opcion == 6 || opcion == nivel.get("tarea").getAsInt()) {
            JsonElement destino = nivel.get(opcion == 6 ? "anterior" : "siguiente");
            if (destino.isJsonNull()) {
                s.addProperty("estado", "DEVUELTA");
                mensaje = "La solicitud " + p.campo("idsolicitud") + " fue devuelta al oficial";
            } else {
                s.add("instancia", destino);
                mensaje = "La solicitud " + p.campo("idsolicitud") + " fue enviada a " + destino.getAsString();
            }
        } else {
            throw new Fallo("La opción " + opcion + " no corresponde a la instancia " + s.get("instancia").getAsString());
        }
        int tarea = datos(p).get("ultimaTarea").getAsInt() + 1;
        datos(p).addProperty("ultimaTarea", tarea);
        s.addProperty("idtarea", tarea);
        JsonObject paso = new JsonObject();
        paso.add("instancia", nivel.get("instancia"));
        paso.addProperty("opcion", opcion);
        paso.addProperty("comentario", p.campo("comentarioActa"));
        paso.addProperty("idempleado", p.getIdempleado());
        s.getAsJsonArray("historial").add(paso);
        return mensaje;
    }

    private static JsonObject solicitud(Peticion p, String id) {
        JsonObject s = Store.buscar(datos(p).getAsJsonArray("solicitudes"), "idsolicitud", id);
        if (s == null) {
            throw new Fallo("No existe la solicitud " + id);
        }
        return s;
    }

    /** The name of the request's PDF, downloaded from public/downloadFile/. */
    private static Object pdf(Peticion p, String prefijo) throws IOException {
        String nombre = prefijo + solicitud(p, p.ruta("id")).get("idsolicitud").getAsString() + ".pdf";
        if (p.getStore().archivo(nombre) == null) {
            throw new Fallo("No existe el reporte de la solicitud " + p.ruta("id"));
        }
        return nombre;
    }
}
