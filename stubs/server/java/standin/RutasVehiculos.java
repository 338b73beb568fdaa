package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.StandInServer.Fallo;

/**
 * Vehicles: those of the caller's area (a branch's vehicles are its area's), the caller's requests
 * and fuel records, and the requests of the vehicles the caller is in charge of. A request goes
 * 1 pending → 2 approved or 5 rejected (by the person in charge), 1 → 6 cancelled and 2 → 3
 * returned (by the requester), 3 → 4 verified (by the person in charge). A vehicle is busy while
 * it has a request approved or returned and not yet verified.
 *
 * Seed: vehiculos.json with vehiculos (Vehiculo), areas (Vehiculoarea with idvehiculo, and
 * responsable, the idempleado in charge), movimientos (Vehiculomovimiento with idvehiculo, and
 * solicitante, chofer and autorizado as idempleado) and combustible (Vehiculocombustible with
 * idvehiculo). The ids are joined into objects when they are read.
 */
final class RutasVehiculos {

    private RutasVehiculos() {
    }

    static void registrar(StandInServer s) {
        s.get("private/vehiculos/empleado", RutasVehiculos::delArea);
        s.get("private/vehiculos/solicitudes-empleado", p -> solicitudes(p, "solicitante"));
        s.get("private/vehiculos/solicitudes-responsable", p -> solicitudes(p, "responsable"));
        s.get("private/vehiculos/combustible/empleado", RutasVehiculos::combustible);
        s.post("private/vehiculos/solicitar", RutasVehiculos::solicitar);
        s.post("private/vehiculos/update", RutasVehiculos::actualizar);
        s.post("private/vehiculos/aprobar", RutasVehiculos::aprobar);
        s.post("private/vehiculos/combustible/grabar", RutasVehiculos::grabarCombustible);
    }

    private static JsonArray lista(Peticion p, String nombre) {
        return p.getStore().objeto("vehiculos").getAsJsonArray(nombre);
    }

    private static JsonObject buscar(Peticion p, String nombre, String campo, int id) {
        return Store.buscar(lista(p, nombre), campo, id);
    }

    private static String hoy() {
        return LocalDate.now().toString();
    }

    /** The Empleados of that id, with the fields the app shows. */
    private static JsonObject empleado(Peticion p, int id) {
        JsonObject u = p.getStore().buscar("usuarios", "empleados.idempleado", id);
        if (u == null) {
            throw new Fallo("No existe el empleado " + id);
        }
        JsonObject e = new JsonObject();
        for (String campo : new String[]{"idempleado", "nombres", "apellidos"}) {
            e.add(campo, u.getAsJsonObject("empleados").get(campo));
        }
        return e;
    }

    /** The request with its vehicle and people joined in. */
    private static JsonObject unido(Peticion p, JsonObject m) {
        JsonObject r = Store.sin(m, "idvehiculo");
        r.add("vehiculo", buscar(p, "vehiculos", "idvehiculo", m.get("idvehiculo").getAsInt()));
        for (String persona : new String[]{"solicitante", "chofer", "autorizado"}) {
            if (m.has(persona)) {
                r.add(persona, empleado(p, m.get(persona).getAsInt()));
            }
        }
        return r;
    }

    private static JsonArray delArea(Peticion p) {
        int sucursal = p.getUsuario().get("nrosucursal").getAsInt();
        JsonArray r = new JsonArray();
        for (JsonElement e : lista(p, "areas")) {
            JsonObject area = e.getAsJsonObject();
            if (!area.get("estado").getAsBoolean() || area.get("identificador").getAsInt() != sucursal) {
                continue;
            }
            int idvehiculo = area.get("idvehiculo").getAsInt();
            JsonObject a = Store.sin(area, "idvehiculo", "responsable");
            a.add("vehiculo", buscar(p, "vehiculos", "idvehiculo", idvehiculo));
            int pendientes = 0;
            String hasta = null;
            for (JsonElement m : lista(p, "movimientos")) {
                JsonObject mov = m.getAsJsonObject();
                int estado = mov.get("estado").getAsInt();
                if (mov.get("idvehiculo").getAsInt() != idvehiculo) {
                    continue;
                }
                if (estado == 1) {
                    pendientes++;
                } else if ((estado == 2 || estado == 3) && (hasta == null || mov.get("fechahasta").getAsString().compareTo(hasta) > 0)) {
                    hasta = mov.get("fechahasta").getAsString();
                }
            }
            a.addProperty("disponible", hasta == null);
            a.addProperty("proximaDisponibilidad", hasta);
            a.addProperty("pedidosPendientes", pendientes);
            r.add(a);
        }
        return r;
    }

    /** The id of the one in charge of that request's vehicle. */
    private static int responsable(Peticion p, JsonObject m) {
        return buscar(p, "areas", "idvehiculo", m.get("idvehiculo").getAsInt()).get("responsable").getAsInt();
    }

    /** The requests of the caller as requester, or of the vehicles in the caller's charge. */
    private static JsonArray solicitudes(Peticion p, String rol) {
        JsonArray r = new JsonArray();
        for (JsonElement e : lista(p, "movimientos")) {
            JsonObject m = e.getAsJsonObject();
            int quien = rol.equals("responsable") ? responsable(p, m) : m.get("solicitante").getAsInt();
            if (quien == p.getIdempleado()) {
                r.add(unido(p, m));
            }
        }
        return r;
    }

    private static JsonArray combustible(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(lista(p, "combustible"), "idempleado", p.getIdempleado())) {
            JsonObject copia = e.getAsJsonObject().deepCopy();
            copia.add("vehiculo", buscar(p, "vehiculos", "idvehiculo", copia.get("idvehiculo").getAsInt()));
            r.add(copia);
        }
        return r;
    }

    private static String nombre(JsonObject vehiculo) {
        return vehiculo.get("marca").getAsString() + " " + vehiculo.get("modelo").getAsString()
                + " (" + vehiculo.get("chapa").getAsString() + ")";
    }

    private static String solicitar(Peticion p) {
        JsonObject body = p.getJson().getAsJsonObject();
        int idvehiculo = body.getAsJsonObject("vehiculo").get("idvehiculo").getAsInt();
        JsonObject area = buscar(p, "areas", "idvehiculo", idvehiculo);
        if (area == null || !area.get("estado").getAsBoolean()
                || area.get("identificador").getAsInt() != p.getUsuario().get("nrosucursal").getAsInt()) {
            throw new Fallo("El vehículo no está habilitado para tu área");
        }
        int chofer = body.getAsJsonObject("chofer").get("idempleado").getAsInt();
        empleado(p, chofer);
        JsonArray movimientos = lista(p, "movimientos");
        JsonObject m = new JsonObject();
        m.addProperty("idvehiculomovimiento", Store.siguienteId(movimientos, "idvehiculomovimiento"));
        m.addProperty("idvehiculo", idvehiculo);
        m.addProperty("solicitante", p.getIdempleado());
        m.addProperty("chofer", chofer);
        m.addProperty("estado", 1);
        for (String campo : new String[]{"motivo", "fechadesde", "fechahasta"}) {
            m.add(campo, body.get(campo));
        }
        m.addProperty("fechasolicitado", hoy());
        movimientos.add(m);
        return "Tu solicitud del " + nombre(buscar(p, "vehiculos", "idvehiculo", idvehiculo)) + " fue registrada";
    }

    /** The stored request of that id, if the caller is its requester (or the one in charge). */
    private static JsonObject movimiento(Peticion p, int id, boolean comoResponsable) {
        JsonObject m = buscar(p, "movimientos", "idvehiculomovimiento", id);
        if (m == null) {
            throw new Fallo("No existe la solicitud " + id);
        }
        int quien = comoResponsable ? responsable(p, m) : m.get("solicitante").getAsInt();
        if (quien != p.getIdempleado()) {
            throw new Fallo("No podés cambiar esta solicitud");
        }
        return m;
    }

    private static void pasar(JsonObject m, int de, int a) {
        if (m.get("estado").getAsInt() != de) {
            throw new Fallo("La solicitud ya no está en estado " + de);
        }
        m.addProperty("estado", a);
    }

    private static String actualizar(Peticion p) {
        JsonObject body = p.getJson().getAsJsonObject();
        int estado = body.get("estado").getAsInt();
        JsonObject m = movimiento(p, body.get("idvehiculomovimiento").getAsInt(), estado == 4);
        if (estado == 6) {
            pasar(m, 1, 6);
            return "La solicitud fue cancelada";
        } else if (estado == 3) {
            pasar(m, 2, 3);
            for (String campo : new String[]{"kmentregado", "kmdevuelto", "incidencias"}) {
                m.add(campo, body.get(campo));
            }
            m.add("chofer", body.getAsJsonObject("chofer").get("idempleado"));
            m.addProperty("fechadevolucion", hoy());
            buscar(p, "vehiculos", "idvehiculo", m.get("idvehiculo").getAsInt()).add("kmActual", body.get("kmdevuelto"));
            return "El vehículo fue devuelto, queda a verificar";
        } else if (estado == 4) {
            pasar(m, 3, 4);
            return "El vehículo fue verificado y está disponible";
        }
        throw new Fallo("No se puede pasar una solicitud al estado " + estado);
    }

    private static String aprobar(Peticion p) {
        JsonObject m = movimiento(p, Integer.parseInt(p.campo("id")), true);
        boolean aprobado = Boolean.parseBoolean(p.campo("aprobado"));
        pasar(m, 1, aprobado ? 2 : 5);
        m.addProperty("obs", p.campo("obs"));
        m.addProperty("autorizado", p.getIdempleado());
        m.addProperty("fechaautorizado", hoy());
        return aprobado ? "La solicitud fue aprobada" : "La solicitud fue rechazada";
    }

    private static String grabarCombustible(Peticion p) {
        JsonObject body = p.getJson().getAsJsonObject();
        JsonObject c = buscar(p, "combustible", "idvehiculocombustible", body.get("idvehiculocombustible").getAsInt());
        if (c == null || c.get("idempleado").getAsInt() != p.getIdempleado()) {
            throw new Fallo("No existe la carga de combustible");
        }
        c.add("kilometros", body.get("kilometros"));
        c.add("total", body.get("total"));
        return "La carga de combustible fue guardada";
    }
}
