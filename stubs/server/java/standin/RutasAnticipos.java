package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;

import standin.StandInServer.Fallo;

/**
 * Advances: the salary advance available this month and its request, the advance for expenses,
 * the advance payment orders and their approval, and the employee lists the approver is picked
 * from.
 *
 * Seed: anticipos.json with salario (idempleado, disponible: what may still be asked this
 * month), solicitudes and gastos (what was asked), ordenes (Ordendepagocab fields, plus
 * nrosucursal, idsolicitante, idaprobador and estado "P" pending, "A" approved, "R" rejected).
 * Approvers are the enabled usuarios.json records with "aprobador": true.
 */
final class RutasAnticipos {

    private RutasAnticipos() {
    }

    static void registrar(StandInServer s) {
        s.get("private/liquidacion/anticipo", p -> salario(p).get("disponible"));
        s.post("private/liquidacion/anticipo", RutasAnticipos::anticipo);
        s.post("private/liquidacion/anticipo/gasto", RutasAnticipos::gasto);
        s.get("private/empleados/all", p -> empleados(p.getStore(), false));
        s.get("private/empleados/aprobador", p -> empleados(p.getStore(), true));
        s.post("private/pagos/solicitar-anticipo/", RutasAnticipos::orden);
        s.get("private/pagos/aprobador", RutasAnticipos::ordenesDelAprobador);
        s.post("private/pagos/registrar-aprobacion/", RutasAnticipos::aprobar);
    }

    private static JsonObject anticipos(Peticion p) {
        return p.getStore().objeto("anticipos");
    }

    /** The caller's salary-advance record (an empty one, 0 available, if the seed has none). */
    private static JsonObject salario(Peticion p) {
        int id = p.getIdempleado();
        JsonObject mio = Store.buscar(anticipos(p).getAsJsonArray("salario"), "idempleado", id);
        if (mio != null) {
            return mio;
        }
        JsonObject nuevo = new JsonObject();
        nuevo.addProperty("idempleado", id);
        nuevo.addProperty("disponible", 0);
        anticipos(p).getAsJsonArray("salario").add(nuevo);
        return nuevo;
    }

    private static Object anticipo(Peticion p) {
        long importe = Long.parseLong(p.campo("importe"));
        JsonObject salario = salario(p);
        long disponible = salario.get("disponible").getAsLong();
        if (importe <= 0) {
            throw new Fallo("El importe debe ser mayor a cero");
        }
        if (importe > disponible) {
            throw new Fallo("El importe supera el monto disponible de Gs. " + disponible);
        }
        salario.addProperty("disponible", disponible - importe);
        JsonObject solicitud = new JsonObject();
        solicitud.addProperty("idempleado", p.getIdempleado());
        solicitud.addProperty("importe", importe);
        solicitud.addProperty("fecha", LocalDate.now().toString());
        anticipos(p).getAsJsonArray("solicitudes").add(solicitud);
        return "Su anticipo de Gs. " + importe + " fue solicitado correctamente";
    }

    private static Object gasto(Peticion p) {
        JsonObject aprobador = aprobador(p.getStore(), p.campo("aprobador"));
        JsonObject gasto = new JsonObject();
        gasto.addProperty("idempleado", p.getIdempleado());
        gasto.addProperty("importe", Long.parseLong(p.campo("importe")));
        gasto.addProperty("concepto", p.campo("concepto"));
        gasto.add("aprobador", aprobador.get("idempleado"));
        gasto.addProperty("fecha", LocalDate.now().toString());
        anticipos(p).getAsJsonArray("gastos").add(gasto);
        return "Su solicitud fue enviada a " + nombre(aprobador);
    }

    /** The employee record of an enabled approver, or a Fallo. */
    static JsonObject aprobador(Store store, String idempleado) {
        JsonObject u = idempleado == null ? null : store.buscar("usuarios", "empleados.idempleado", idempleado);
        if (u == null || !u.get("habilitado").getAsBoolean() || !u.has("aprobador")) {
            throw new Fallo("Seleccione un aprobador válido");
        }
        return u.getAsJsonObject("empleados");
    }

    private static String nombre(JsonObject empleado) {
        return empleado.get("nombres").getAsString() + " " + empleado.get("apellidos").getAsString();
    }

    /** EmpleadoLite of the enabled employees (only the approvers when soloAprobadores). */
    private static JsonArray empleados(Store store, boolean soloAprobadores) {
        JsonArray r = new JsonArray();
        for (JsonElement e : store.lista("usuarios")) {
            JsonObject u = e.getAsJsonObject();
            if (!u.get("habilitado").getAsBoolean() || (soloAprobadores && !u.has("aprobador"))) {
                continue;
            }
            r.add(lite(store, u));
        }
        return r;
    }

    /**
     * The EmpleadoLite of a usuarios record. A record with "retorno" (yyyy-MM-dd) after today is
     * on vacation until then.
     */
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

    /** A new payment order from the form fields json (the Ordendepagocab) and idAprobador. */
    private static Object orden(Peticion p) {
        JsonObject enviada = JsonParser.parseString(p.campo("json")).getAsJsonObject();
        JsonObject aprobador = aprobador(p.getStore(), p.campo("idAprobador"));
        if (!enviada.has("concepto") || !enviada.has("importe") || !enviada.has("moneda")
                || !enviada.getAsJsonObject("moneda").has("codmoneda")) {
            throw new Fallo("Complete el concepto, el importe y la moneda");
        }
        JsonArray ordenes = anticipos(p).getAsJsonArray("ordenes");
        int id = Store.siguienteId(ordenes, "idordendepagocab");
        JsonObject orden = new JsonObject();
        orden.addProperty("idordendepagocab", id);
        orden.addProperty("fecha", LocalDate.now().toString());
        orden.add("nrofactura", null);
        orden.add("concepto", enviada.get("concepto"));
        orden.addProperty("orden", ordenes.size() + 1);
        orden.add("nrosucursal", p.getUsuario().get("nrosucursal"));
        orden.add("codmoneda", enviada.getAsJsonObject("moneda").get("codmoneda"));
        orden.add("importe", enviada.get("importe"));
        orden.add("pagoencuenta", enviada.get("pagoencuenta"));
        orden.addProperty("idsolicitante", p.getIdempleado());
        orden.add("idaprobador", aprobador.get("idempleado"));
        orden.addProperty("estado", "P");
        ordenes.add(orden);
        return "Orden de pago " + id + " enviada a " + nombre(aprobador) + " para su aprobación";
    }

    private static Object ordenesDelAprobador(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : anticipos(p).getAsJsonArray("ordenes")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("idaprobador").getAsInt() == p.getIdempleado() && o.get("estado").getAsString().equals("P")) {
                JsonObject copia = Store.sin(o, "nrosucursal", "idsolicitante", "idaprobador", "estado");
                copia.add("sucursal", p.getStore().buscar("sucursales", "nrosucursal", o.get("nrosucursal").getAsInt()));
                r.add(copia);
            }
        }
        return r;
    }

    /** tipo "A" approves and "R" rejects a pending order of the caller. */
    private static Object aprobar(Peticion p) {
        JsonObject orden = Store.buscar(anticipos(p).getAsJsonArray("ordenes"), "idordendepagocab", p.campo("idorden"));
        if (orden == null || orden.get("idaprobador").getAsInt() != p.getIdempleado()) {
            throw new Fallo("No existe la orden de pago " + p.campo("idorden") + " a su cargo");
        }
        if (!orden.get("estado").getAsString().equals("P")) {
            throw new Fallo("La orden de pago " + p.campo("idorden") + " ya fue procesada");
        }
        if (!"A".equals(p.campo("tipo")) && !"R".equals(p.campo("tipo"))) {
            throw new Fallo("Tipo de aprobación no válido");
        }
        orden.addProperty("estado", p.campo("tipo"));
        return "La orden de pago " + p.campo("idorden") + (p.campo("tipo").equals("A") ? " fue aprobada" : " fue rechazada");
    }
}
