package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.StandInServer.Crudo;
import standin.StandInServer.Fallo;

/**
 * Cinema events, seat reservations and attendance, and the annulment of a service voucher.
 *
 * Seed: cines.json (the events: id, descripcion, fecha, descripcioncine, cantidad = seats,
 * imagen, trailer, habilitado), servicios.json (the Agenteclienteservicio records; a cinema
 * reservation has idcineevento, cinecantidad, asistencia and the holder's nrodoc, which the server
 * alone keeps). A record with idestado 4 is annulled. An event's reserved seats are the sum of
 * cinecantidad of its records that are not annulled, so annulling frees them.
 */
final class RutasCine {

    private static final int ANULADO = 4;
    private static final int MAXIMO = 5;

    private RutasCine() {
    }

    static void registrar(StandInServer s) {
        s.get("private/cines/mis-eventos", RutasCine::misEventos);
        s.get("private/cines/cine-evento", RutasCine::paraReservar);
        s.post("private/cines/reserva-cine", RutasCine::reservar);
        s.get("private/cines/eventos", RutasCine::eventos);
        s.get("private/cines/asistencia/{documento}/{evento}", RutasCine::reservasDe);
        s.post("private/cines/asistencia/{persona}/{evento}/{asistencia}", RutasCine::asistencia);
        s.post("private/servicios/anular-vale/{id}", RutasCine::anular);
    }

    /** The Cineevento list of the user's reservations. */
    private static Object misEventos(Peticion p) {
        JsonArray r = new JsonArray();
        String doc = empleado(p).get("nrodoc").getAsString();
        for (JsonElement e : p.getStore().lista("servicios")) {
            JsonObject s = e.getAsJsonObject();
            if (esReserva(s) && s.get("nrodoc").getAsString().equals(doc)) {
                JsonObject c = evento(p.getStore(), s.get("idcineevento").getAsInt());
                JsonObject o = cineevento(p.getStore(), c);
                o.add("cantidadReservada", s.get("cinecantidad"));
                o.add("asistencia", s.get("asistencia"));
                o.add("idagenteclienteservicio", s.get("idagenteclienteservicio"));
                r.add(o);
            }
        }
        return r;
    }

    /**
     * The events with their seats: cine is true while the user may reserve; otherwise mensaje is
     * "1" (reservations closed) or "2" (the user holds cantidadReservada seats).
     */
    private static Object paraReservar(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : p.getStore().lista("cines")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = cineevento(p.getStore(), c);
            JsonObject mia = reservaDe(p, c.get("id").getAsInt());
            o.addProperty("cine", c.get("habilitado").getAsBoolean() && mia == null);
            o.addProperty("asistencia", 0);
            if (!c.get("habilitado").getAsBoolean()) {
                o.addProperty("mensaje", "1");
            } else if (mia != null) {
                o.addProperty("mensaje", "2");
                o.add("cantidadReservada", mia.get("cinecantidad"));
            } else {
                o.addProperty("mensaje", "Quedan " + (c.get("cantidad").getAsInt() - suma(p.getStore(), c.get("id"), "cinecantidad")) + " lugares");
            }
            r.add(o);
        }
        return r;
    }

    /**
     * Reserves cantidadreserva seats, changes the user's reservation to that many, or annuls it
     * with 0. The reply's error is the outcome: "1" reserved, "2" changed, "3" annulled.
     */
    private static Object reservar(Peticion p) {
        JsonObject c = evento(p.getStore(), Integer.parseInt(p.campo("idcineevento")));
        int cantidad = Integer.parseInt(p.campo("cantidadreserva"));
        JsonObject mia = reservaDe(p, c.get("id").getAsInt());
        if (!c.get("habilitado").getAsBoolean()) {
            throw new Fallo("Las reservas para esta función no están habilitadas");
        }
        if (cantidad == 0) {
            if (mia == null) {
                throw new Fallo("No tiene reservas para anular");
            }
            mia.addProperty("idestado", ANULADO);
            return resultado("Se anuló su reserva", "3");
        }
        int libres = c.get("cantidad").getAsInt() - suma(p.getStore(), c.get("id"), "cinecantidad") + (mia == null ? 0 : mia.get("cinecantidad").getAsInt());
        if (cantidad > MAXIMO || cantidad > libres) {
            throw new Fallo("Puede reservar hasta " + Math.min(MAXIMO, libres) + " lugares");
        }
        if (mia != null) {
            mia.addProperty("cinecantidad", cantidad);
            return resultado("Su reserva quedó en " + cantidad + " lugar(es)", "2");
        }
        JsonObject e = empleado(p);
        JsonObject s = new JsonObject();
        s.addProperty("idagenteclienteservicio", Store.siguienteId(p.getStore().lista("servicios"), "idagenteclienteservicio"));
        s.add("idpersona", e.get("idempleado"));
        s.add("nrodoc", e.get("nrodoc"));
        s.add("nombres", e.get("nombres"));
        s.add("apellidos", e.get("apellidos"));
        s.add("idcineevento", c.get("id"));
        s.addProperty("cinecantidad", cantidad);
        s.addProperty("asistencia", 0);
        s.addProperty("fecha", LocalDate.now().toString());
        s.addProperty("idestado", 1);
        p.getStore().lista("servicios").add(s);
        return resultado("Se reservaron " + cantidad + " lugar(es)", "1");
    }

    /** The Cine list for the attendance control. */
    private static Object eventos(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : p.getStore().lista("cines")) {
            JsonObject c = Store.sin(e.getAsJsonObject(), "habilitado");
            c.addProperty("cantidadReserva", suma(p.getStore(), e.getAsJsonObject().get("id"), "cinecantidad"));
            r.add(c);
        }
        return r;
    }

    /** The reservations for the event of the person with that document (dots ignored). */
    private static Object reservasDe(Peticion p) {
        JsonArray r = new JsonArray();
        String doc = p.ruta("documento").replace(".", "");
        for (JsonElement e : p.getStore().lista("servicios")) {
            JsonObject s = e.getAsJsonObject();
            if (esReserva(s) && s.get("nrodoc").getAsString().equals(doc) && s.get("idcineevento").getAsString().equals(p.ruta("evento"))) {
                r.add(Store.sin(s, "nrodoc"));
            }
        }
        return r;
    }

    /**
     * Records how many came with the reservation. The app sends the reservation's
     * idagenteclienteservicio as {evento}. datos: the event's total attendance, as text.
     */
    private static Object asistencia(Peticion p) {
        JsonObject s = p.getStore().buscar("servicios", "idagenteclienteservicio", p.ruta("evento"));
        if (s == null || !esReserva(s) || !s.get("idpersona").getAsString().equals(p.ruta("persona"))) {
            throw new Fallo("No existe la reserva");
        }
        s.addProperty("asistencia", Integer.parseInt(p.ruta("asistencia")));
        s.addProperty("observacion", p.campo("observacion"));
        return String.valueOf(suma(p.getStore(), s.get("idcineevento"), "asistencia"));
    }

    /** Annuls a voucher or a cinema reservation (idestado 4). */
    private static Object anular(Peticion p) {
        JsonObject s = p.getStore().buscar("servicios", "idagenteclienteservicio", p.ruta("id"));
        if (s == null || s.get("idestado").getAsInt() == ANULADO) {
            throw new Fallo("No existe el vale o ya fue anulado");
        }
        if (s.has("asistencia") && s.get("asistencia").getAsInt() > 0) {
            throw new Fallo("La reserva ya fue utilizada");
        }
        s.addProperty("idestado", ANULADO);
        return s.has("idcineevento") ? "Se anuló su reserva" : "Se anuló el vale";
    }

    private static Crudo resultado(String mensaje, String codigo) {
        return Crudo.json(200, StandInServer.respuesta("OK", mensaje, codigo));
    }

    private static JsonObject empleado(Peticion p) {
        return p.getUsuario().getAsJsonObject("empleados");
    }

    private static boolean esReserva(JsonObject s) {
        return s.has("idcineevento") && s.get("idestado").getAsInt() != ANULADO;
    }

    private static JsonObject evento(Store store, int id) {
        JsonObject c = store.buscar("cines", "id", id);
        if (c == null) {
            throw new Fallo("No existe la función");
        }
        return c;
    }

    /** The user's reservation for the event, or null. */
    private static JsonObject reservaDe(Peticion p, int idevento) {
        String doc = empleado(p).get("nrodoc").getAsString();
        for (JsonElement e : p.getStore().lista("servicios")) {
            JsonObject s = e.getAsJsonObject();
            if (esReserva(s) && s.get("idcineevento").getAsInt() == idevento && s.get("nrodoc").getAsString().equals(doc)) {
                return s;
            }
        }
        return null;
    }

    /** The sum of the field (cinecantidad: the seats reserved) over the event's reservations. */
    private static int suma(Store store, JsonElement idcineevento, String campo) {
        int n = 0;
        for (JsonElement e : Store.filtrar(store.lista("servicios"), "idcineevento", idcineevento)) {
            n += esReserva(e.getAsJsonObject()) ? e.getAsJsonObject().get(campo).getAsInt() : 0;
        }
        return n;
    }

    /** The Cineevento of an event: its seats (cupo) and how many are reserved (cantidad). */
    private static JsonObject cineevento(Store store, JsonObject c) {
        JsonObject o = new JsonObject();
        o.add("idcineenveto", c.get("id"));
        o.add("fechahora", c.get("fecha"));
        o.add("descripcionpelicula", c.get("descripcion"));
        o.add("descripcioncine", c.get("descripcioncine"));
        o.add("imagen", c.get("imagen"));
        o.add("trailer", c.get("trailer"));
        o.add("cupo", c.get("cantidad"));
        o.addProperty("cantidad", suma(store, c.get("id"), "cinecantidad"));
        return o;
    }
}
