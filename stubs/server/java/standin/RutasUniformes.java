package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import standin.StandInServer.Fallo;

/**
 * Uniforms and franchise articles: the two catalogues, a request (its quantity comes off the
 * article's stock) and the caller's orders.
 *
 * Seed: uniformes.json with articulos (Uniforme: iduniforme, estado, esfranquicia, imagen and its
 * articulo with the stock) and pedidos (PedidoUniforme with idempelado, the employee, and
 * iduniforme in place of the uniforme, which is joined in when the orders are read).
 */
final class RutasUniformes {

    private RutasUniformes() {
    }

    static void registrar(StandInServer s) {
        s.get("private/uniformes", p -> catalogo(p, false));
        s.get("private/uniformes/franquicia", p -> catalogo(p, true));
        s.get("private/uniformes/empleado/{franquicia}", RutasUniformes::pedidos);
        s.post("private/uniformes/solicitar", p -> solicitar(p, false));
        s.post("private/uniformes/solicitar/franquicia", p -> solicitar(p, true));
    }

    private static JsonObject uniformes(Peticion p) {
        return p.getStore().objeto("uniformes");
    }

    /** The article with that id, if it is enabled and of that kind; else null. */
    private static JsonObject articulo(Peticion p, int iduniforme, boolean franquicia) {
        for (JsonElement e : uniformes(p).getAsJsonArray("articulos")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("iduniforme").getAsInt() == iduniforme && u.get("estado").getAsBoolean()
                    && u.get("esfranquicia").getAsBoolean() == franquicia) {
                return u;
            }
        }
        return null;
    }

    private static JsonArray catalogo(Peticion p, boolean franquicia) {
        JsonArray r = new JsonArray();
        for (JsonElement e : uniformes(p).getAsJsonArray("articulos")) {
            if (articulo(p, e.getAsJsonObject().get("iduniforme").getAsInt(), franquicia) != null) {
                r.add(e);
            }
        }
        return r;
    }

    private static JsonArray pedidos(Peticion p) {
        boolean franquicia = Boolean.parseBoolean(p.ruta("franquicia"));
        JsonArray r = new JsonArray();
        for (JsonElement e : uniformes(p).getAsJsonArray("pedidos")) {
            JsonObject pedido = e.getAsJsonObject();
            JsonObject uniforme = articulo(p, pedido.get("iduniforme").getAsInt(), franquicia);
            if (pedido.get("idempelado").getAsInt() == p.getIdempleado() && uniforme != null) {
                JsonObject copia = Store.sin(pedido, "iduniforme");
                copia.add("uniforme", uniforme);
                r.add(copia);
            }
        }
        return r;
    }

    private static String solicitar(Peticion p, boolean franquicia) {
        JsonObject pedido = p.getJson().getAsJsonObject();
        int iduniforme = pedido.getAsJsonObject("uniforme").get("iduniforme").getAsInt();
        JsonObject uniforme = articulo(p, iduniforme, franquicia);
        if (uniforme == null) {
            throw new Fallo("El artículo no está habilitado");
        }
        JsonObject articulo = uniforme.getAsJsonObject("articulo");
        int cantidad = pedido.get("cantidad").getAsInt();
        if (articulo.get("stock").getAsDouble() < cantidad) {
            throw new Fallo("No hay stock suficiente de " + articulo.get("descripcion").getAsString());
        }
        articulo.addProperty("stock", articulo.get("stock").getAsDouble() - cantidad);

        JsonArray pedidos = uniformes(p).getAsJsonArray("pedidos");
        JsonObject nuevo = Store.sin(pedido, "uniforme");
        nuevo.addProperty("pedidoUniforme", Store.siguienteId(pedidos, "pedidoUniforme"));
        nuevo.addProperty("iduniforme", iduniforme);
        nuevo.addProperty("idempelado", p.getIdempleado());
        nuevo.addProperty("fechapedido", LocalDate.now().toString());
        nuevo.addProperty("entregado", false);
        pedidos.add(nuevo);
        return "Tu pedido de " + cantidad + " " + articulo.get("descripcion").getAsString() + " fue registrado";
    }
}
