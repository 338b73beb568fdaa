package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.Normalizer;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import standin.StandInServer.Fallo;

/**
 * Branch sales: clients, articles with their stock per branch and deposit, the collaborator as a
 * buyer, invoicing a sale (the stock goes down) and the invoices of a date range.
 *
 * Seed: ventas.json with timbrado (numero, vencimiento, establecimiento, punto, siguiente: the
 * next invoice number), clientes (ClienteDTO fields), articulos (Articulo fields, plus
 * existencias: nrosucursal, iddeposito, stock) and ventas (VentaDTO fields with their factura).
 */
final class RutasVentas {

    private static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd/MM/yyyy");

    private RutasVentas() {
    }

    static void registrar(StandInServer s) {
        s.get("private/clientes/byParams/{params}/", RutasVentas::clientes);
        s.get("private/empleados/doc/{doc}", RutasVentas::empleado);
        s.get("private/articulos/sucursal-deposito/{nrosucursal}/{iddeposito}/params/{params}", RutasVentas::articulos);
        s.post("private/ventas/facturar/{idperfil}", RutasVentas::facturar);
        s.get("private/ventas/", RutasVentas::ventas);
    }

    private static JsonObject datos(Peticion p) {
        return p.getStore().objeto("ventas");
    }

    /** Lower case and without accents, to compare. */
    static String llano(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "").toLowerCase();
    }

    private static String texto(JsonObject o, String campo) {
        return o.has(campo) && !o.get(campo).isJsonNull() ? o.get(campo).getAsString() : "";
    }

    /** Clients whose document holds the text, or whose names and surnames hold it. */
    private static JsonArray clientes(Peticion p) {
        String buscado = llano(p.ruta("params").trim());
        JsonArray r = new JsonArray();
        for (JsonElement e : datos(p).getAsJsonArray("clientes")) {
            JsonObject c = e.getAsJsonObject();
            if (texto(c, "nroDoc").contains(buscado)
                    || llano(texto(c, "nombres") + " " + texto(c, "apellidos")).contains(buscado)) {
                r.add(c);
            }
        }
        return r;
    }

    /** The enabled collaborator with this document, with his client id if he is a client; else null. */
    private static JsonObject empleado(Peticion p) {
        JsonObject u = p.getStore().buscar("usuarios", "empleados.nrodoc", p.ruta("doc").trim());
        if (u == null || !u.get("habilitado").getAsBoolean()) {
            return null;
        }
        JsonObject lite = RutasAnticipos.lite(p.getStore(), u);
        JsonObject c = Store.buscar(datos(p).getAsJsonArray("clientes"), "nroDoc", lite.get("nrodoc"));
        lite.add("idcliente", c == null ? null : c.get("idCliente"));
        return lite;
    }

    /** The stock row of the article at that branch and deposit, or null. */
    private static JsonObject existencia(JsonObject articulo, int nrosucursal, int iddeposito) {
        for (JsonElement e : articulo.getAsJsonArray("existencias")) {
            JsonObject x = e.getAsJsonObject();
            if (x.get("nrosucursal").getAsInt() == nrosucursal && x.get("iddeposito").getAsInt() == iddeposito) {
                return x;
            }
        }
        return null;
    }

    /** Articles kept at the branch and deposit whose description, reference or barcode hold the text. */
    private static JsonArray articulos(Peticion p) {
        String buscado = llano(p.ruta("params").trim());
        int sucursal = Integer.parseInt(p.ruta("nrosucursal"));
        int deposito = Integer.parseInt(p.ruta("iddeposito"));
        JsonArray r = new JsonArray();
        for (JsonElement e : datos(p).getAsJsonArray("articulos")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject x = existencia(a, sucursal, deposito);
            if (x != null && (llano(texto(a, "descripcion")).contains(buscado)
                    || texto(a, "referencia").contains(buscado) || texto(a, "codigobarra").contains(buscado))) {
                JsonObject copia = Store.sin(a, "existencias");
                copia.add("stock", x.get("stock"));
                r.add(copia);
            }
        }
        return r;
    }

    private static JsonObject articulo(Peticion p, int id) {
        JsonObject a = Store.buscar(datos(p).getAsJsonArray("articulos"), "idarticulo", id);
        if (a == null) {
            throw new Fallo("No existe el articulo " + id);
        }
        return a;
    }

    /**
     * Invoices the sale: every line needs the stock at the sale's branch and deposit, which then
     * goes down; a new client (no id, or 0) is registered. Returns the invoice header.
     */
    private static JsonObject facturar(Peticion p) {
        JsonObject venta = p.getJson().getAsJsonObject();
        JsonArray detalles = venta.has("detalles") ? venta.getAsJsonArray("detalles") : new JsonArray();
        if (detalles.size() == 0) {
            throw new Fallo("La venta no tiene articulos");
        }
        int sucursal = venta.get("idsucursal").getAsInt();
        int deposito = venta.get("iddeposito").getAsInt();
        double gravada10 = 0, gravada5 = 0, exenta = 0;
        for (JsonElement e : detalles) {
            JsonObject d = e.getAsJsonObject();
            JsonObject a = articulo(p, d.get("articulo").getAsInt());
            JsonObject x = existencia(a, sucursal, deposito);
            double cantidad = d.get("cantidad").getAsDouble();
            if (x == null || x.get("stock").getAsDouble() < cantidad) {
                throw new Fallo("Stock insuficiente de " + a.get("descripcion").getAsString());
            }
            double monto = cantidad * d.get("preciounitario").getAsDouble();
            int iva = a.get("tipoiva").getAsInt();
            if (iva == 10) {
                gravada10 += monto;
            } else if (iva == 5) {
                gravada5 += monto;
            } else {
                exenta += monto;
            }
        }
        for (JsonElement e : detalles) {
            JsonObject d = e.getAsJsonObject();
            JsonObject x = existencia(articulo(p, d.get("articulo").getAsInt()), sucursal, deposito);
            x.addProperty("stock", x.get("stock").getAsDouble() - d.get("cantidad").getAsDouble());
        }

        JsonObject cliente = venta.getAsJsonObject("clienteDTO");
        if (!venta.has("idcliente") || venta.get("idcliente").isJsonNull() || venta.get("idcliente").getAsInt() == 0) {
            int id = Store.siguienteId(datos(p).getAsJsonArray("clientes"), "idCliente");
            cliente.addProperty("idCliente", id);
            datos(p).getAsJsonArray("clientes").add(cliente.deepCopy());
            venta.addProperty("idcliente", id);
        }

        JsonObject timbrado = datos(p).getAsJsonObject("timbrado");
        int numero = timbrado.get("siguiente").getAsInt();
        timbrado.addProperty("siguiente", numero + 1);
        JsonObject factura = new JsonObject();
        factura.addProperty("idfacturacab", numero);
        factura.addProperty("nrofacturacompleto", texto(timbrado, "establecimiento") + "-" + texto(timbrado, "punto") + "-" + String.format("%07d", numero));
        factura.add("timbrado", timbrado.get("numero"));
        factura.add("venctimbrado", timbrado.get("vencimiento"));
        factura.add("fechavencimiento", timbrado.get("vencimiento"));
        factura.addProperty("fecha", LocalDate.now().toString());
        factura.addProperty("nombrecliente", texto(cliente, "nombres") + " " + texto(cliente, "apellidos"));
        factura.addProperty("nrodoc", texto(cliente, "nroDoc"));
        factura.addProperty("concepto", "VENTA " + texto(venta, "tipoventa"));
        factura.addProperty("efectivo", gravada10 + gravada5 + exenta);
        factura.addProperty("gravada", gravada10 + gravada5);
        factura.addProperty("iva", gravada10 / 11 + gravada5 / 21);
        factura.addProperty("exenta", exenta);

        venta.addProperty("total", gravada10 + gravada5 + exenta);
        venta.add("factura", factura);
        venta.addProperty("vendedor", p.getUsuario().getAsJsonObject("empleados").get("login").getAsString());
        venta.addProperty("idperfil", Integer.parseInt(p.ruta("idperfil")));
        datos(p).getAsJsonArray("ventas").add(venta);
        return factura;
    }

    /** The sales whose invoice date lies in the range fechadesde..fechahasta (dd/MM/yyyy). */
    private static JsonArray ventas(Peticion p) {
        LocalDate desde, hasta;
        try {
            desde = LocalDate.parse(p.campo("fechadesde"), DMY);
            hasta = LocalDate.parse(p.campo("fechahasta"), DMY);
        } catch (Exception e) {
            throw new Fallo("Fechas invalidas");
        }
        JsonArray r = new JsonArray();
        for (JsonElement e : datos(p).getAsJsonArray("ventas")) {
            LocalDate fecha = LocalDate.parse(e.getAsJsonObject().getAsJsonObject("factura").get("fecha").getAsString());
            if (!fecha.isBefore(desde) && !fecha.isAfter(hasta)) {
                r.add(Store.sin(e.getAsJsonObject(), "vendedor", "idperfil"));
            }
        }
        return r;
    }
}
