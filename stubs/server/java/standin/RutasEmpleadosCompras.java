package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Map;

import standin.StandInServer.Fallo;

/**
 * Internal marketplace ("Red Interna"): coworkers' offerings and their photos, and the orders
 * between coworkers with their states (1 pending, 2 delivered, 3 claim, 4 cancelled, 5 claim
 * resolved).
 *
 * Seed: empleadoscompras.json (offerings: idempleado of the seller, the Empleadoscompras fields,
 * fotos) and solicitudesempleadoscompras.json (orders: idsolicitado = buyer, idempleadocompras,
 * the other Solicitudempleadoscompras fields, ocultoPara = idempleado list of those who hid it).
 * Answers carry the employees' records of usuarios.json in place of their ids.
 */
final class RutasEmpleadosCompras {

    private static final String[] CAMPOS_OFERTA = {"descripcion", "estado", "caterigorias", "listaprecios", "contacto", "fanpage"};
    private static final String[] CAMPOS_PEDIDO = {"monto", "concepto", "estado", "comentario", "contacto", "esdescuento", "formaPago", "cantCuotas"};

    private RutasEmpleadosCompras() {
    }

    static void registrar(StandInServer s) {
        s.get("private/empleados/compras", RutasEmpleadosCompras::ofertas);
        s.get("private/empleados/compras/compras-empleado", p -> pedidos(p, true));
        s.get("private/empleados/compras/solicitudes-empleado", p -> pedidos(p, false));
        s.get("private/empleados/compras/{estado}", RutasEmpleadosCompras::porEstado);
        s.post("private/empleados/compras/grabar", RutasEmpleadosCompras::grabar);
        s.post("private/empleados/compras/subir-archivo", RutasEmpleadosCompras::subirArchivo);
        s.post("private/empleados/compras/solicitar", RutasEmpleadosCompras::solicitar);
        s.post("private/empleados/compras/eliminar", RutasEmpleadosCompras::eliminar);
    }

    private static JsonElement empleado(Store store, JsonElement idempleado) {
        return store.buscar("usuarios", "empleados.idempleado", idempleado.getAsInt()).get("empleados");
    }

    private static JsonObject oferta(Store store, JsonElement id) {
        JsonObject o = store.buscar("empleadoscompras", "idempleadocompras", id.getAsInt());
        if (o == null) {
            throw new Fallo("No existe la oferta " + id);
        }
        return o;
    }

    private static JsonObject conEmpleado(Store store, JsonObject oferta) {
        JsonObject r = Store.sin(oferta, "idempleado");
        r.add("empleado", empleado(store, oferta.get("idempleado")));
        return r;
    }

    private static JsonObject conPartes(Store store, JsonObject pedido) {
        JsonObject r = Store.sin(pedido, "idsolicitado", "idempleadocompras", "ocultoPara");
        r.add("solicitado", empleado(store, pedido.get("idsolicitado")));
        r.add("empleadocompras", conEmpleado(store, oferta(store, pedido.get("idempleadocompras"))));
        return r;
    }

    /** The active offerings, and the employee's own ones whatever their state. */
    private static Object ofertas(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : p.getStore().lista("empleadoscompras")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("estado").getAsBoolean() || o.get("idempleado").getAsInt() == p.getIdempleado()) {
                r.add(conEmpleado(p.getStore(), o));
            }
        }
        return r;
    }

    /** The orders the employee made (compras) or received on their offerings, less the hidden ones. */
    private static Object pedidos(Peticion p, boolean compras) {
        JsonArray r = new JsonArray();
        for (JsonElement e : p.getStore().lista("solicitudesempleadoscompras")) {
            JsonObject s = e.getAsJsonObject();
            JsonElement parte = compras ? s.get("idsolicitado") : oferta(p.getStore(), s.get("idempleadocompras")).get("idempleado");
            if (parte.getAsInt() == p.getIdempleado() && !s.getAsJsonArray("ocultoPara").contains(new JsonPrimitive(p.getIdempleado()))) {
                r.add(conPartes(p.getStore(), s));
            }
        }
        return r;
    }

    private static Object porEstado(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(p.getStore().lista("solicitudesempleadoscompras"), "estado", p.ruta("estado"))) {
            r.add(conPartes(p.getStore(), e.getAsJsonObject()));
        }
        return r;
    }

    /** A new offering of the employee, or a change to one of theirs; datos is its id. */
    private static Object grabar(Peticion p) {
        JsonObject enviada = p.getJson().getAsJsonObject();
        JsonArray ofertas = p.getStore().lista("empleadoscompras");
        JsonObject o;
        if (enviada.get("idempleadocompras") == null || enviada.get("idempleadocompras").isJsonNull()) {
            o = new JsonObject();
            o.addProperty("idempleadocompras", Store.siguienteId(ofertas, "idempleadocompras"));
            o.addProperty("idempleado", p.getIdempleado());
            o.add("fotos", new JsonArray());
            ofertas.add(o);
        } else {
            o = oferta(p.getStore(), enviada.get("idempleadocompras"));
            if (o.get("idempleado").getAsInt() != p.getIdempleado()) {
                throw new Fallo("No puede modificar la oferta de otro empleado");
            }
        }
        for (String campo : CAMPOS_OFERTA) {
            o.add(campo, valor(enviada, campo));
        }
        o.addProperty("fechalog", LocalDate.now().toString());
        return o.get("idempleadocompras");
    }

    /** A multipart photo: part "idsolicitud" is the offering's id; the file's name is kept. */
    private static Object subirArchivo(Peticion p) {
        Map<String, byte[]> partes = p.getPartes();
        if (partes.get("idsolicitud") == null || partes.get("file.filename") == null) {
            throw new Fallo("Faltan la oferta o el archivo");
        }
        String id = new String(partes.get("idsolicitud"), StandardCharsets.UTF_8);
        JsonObject foto = new JsonObject();
        foto.addProperty("idempleadocompras", Integer.valueOf(id));
        foto.addProperty("estado", true);
        foto.addProperty("imagen", new String(partes.get("file.filename"), StandardCharsets.UTF_8));
        oferta(p.getStore(), new JsonPrimitive(Integer.valueOf(id))).getAsJsonArray("fotos").add(foto);
        return "Archivo subido correctamente";
    }

    /** A new order (from the token's employee) or a change of an order's state. */
    private static Object solicitar(Peticion p) {
        JsonObject enviada = p.getJson().getAsJsonObject();
        String hoy = LocalDate.now().toString();
        JsonArray pedidos = p.getStore().lista("solicitudesempleadoscompras");
        if (enviada.get("idsolicitudempleadoscompras") == null || enviada.get("idsolicitudempleadoscompras").isJsonNull()) {
            JsonObject o = oferta(p.getStore(), enviada.getAsJsonObject("empleadocompras").get("idempleadocompras"));
            if (o.get("idempleado").getAsInt() == p.getIdempleado()) {
                throw new Fallo("No puede solicitar su propia oferta");
            }
            JsonObject s = new JsonObject();
            s.addProperty("idsolicitudempleadoscompras", Store.siguienteId(pedidos, "idsolicitudempleadoscompras"));
            s.addProperty("idsolicitado", p.getIdempleado());
            s.add("idempleadocompras", o.get("idempleadocompras"));
            for (String campo : CAMPOS_PEDIDO) {
                s.add(campo, valor(enviada, campo));
            }
            s.addProperty("fechalog", hoy);
            s.add("ocultoPara", new JsonArray());
            pedidos.add(s);
            return "Pedido enviado a " + empleado(p.getStore(), o.get("idempleado")).getAsJsonObject().get("nombres").getAsString();
        }
        JsonObject s = pedido(p);
        s.add("estado", enviada.get("estado"));
        if (enviada.has("obs") && !enviada.get("obs").isJsonNull()) {
            s.add("obs", enviada.get("obs"));
        }
        String[] fechas = {null, null, "fechaentregado", "fechadisputa", "fechacancelado"};
        int estado = enviada.get("estado").getAsInt();
        if (estado < fechas.length && fechas[estado] != null) {
            s.addProperty(fechas[estado], hoy);
        }
        s.addProperty("fechalog", hoy);
        return "Pedido actualizado correctamente";
    }

    /** Hides the order from the lists of the token's employee only. */
    private static Object eliminar(Peticion p) {
        pedido(p).getAsJsonArray("ocultoPara").add(p.getIdempleado());
        return "Pedido ocultado correctamente";
    }

    private static JsonObject pedido(Peticion p) {
        JsonElement id = p.getJson().getAsJsonObject().get("idsolicitudempleadoscompras");
        JsonObject s = id == null ? null : p.getStore().buscar("solicitudesempleadoscompras", "idsolicitudempleadoscompras", id.getAsInt());
        if (s == null) {
            throw new Fallo("No existe el pedido " + id);
        }
        return s;
    }

    private static JsonElement valor(JsonObject o, String campo) {
        return o.has(campo) ? o.get(campo) : JsonNull.INSTANCE;
    }
}
