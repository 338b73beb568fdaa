package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Iterator;

import standin.StandInServer.Fallo;

/**
 * Classified ads that employees bid on, and their offers.
 *
 * Seed: clasificados.json (the Clasificados without mejoroferta and ofertante; estado false means
 * closed), ofertasclasificados.json (idofertaclasificado, idclasificado, idempleado, monto,
 * fechalog). The best offer of a classified is its highest; the server works out mejoroferta and
 * ofertante from the offers on every answer, and an offer's estado tells whether it is the best.
 */
final class RutasClasificados {

    private RutasClasificados() {
    }

    static void registrar(StandInServer s) {
        s.get("private/clasificados", RutasClasificados::abiertos);
        s.get("private/clasificados/mis-ofertas", RutasClasificados::misOfertas);
        s.post("private/clasificados/grabar-oferta/", RutasClasificados::grabar);
        s.post("private/clasificados/cancelar-oferta/{id}", RutasClasificados::cancelar);
    }

    private static Object abiertos(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(p.getStore().lista("clasificados"), "estado", true)) {
            r.add(conOferta(p.getStore(), e.getAsJsonObject()));
        }
        return r;
    }

    private static Object misOfertas(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(p.getStore().lista("ofertasclasificados"), "idempleado", p.getIdempleado())) {
            JsonObject o = e.getAsJsonObject();
            JsonObject c = conOferta(p.getStore(), p.getStore().buscar("clasificados", "idclasificado", o.get("idclasificado")));
            JsonObject oferta = Store.sin(o, "idclasificado", "idempleado");
            oferta.add("clasificado", c);
            oferta.addProperty("estado", mejor(p.getStore(), c.get("idclasificado")) == o);
            r.add(oferta);
        }
        return r;
    }

    /** A new offer, or a higher amount for the user's own offer. */
    private static Object grabar(Peticion p) {
        JsonObject c = p.getStore().buscar("clasificados", "idclasificado", p.campo("idclasificado"));
        if (c == null || !c.get("estado").getAsBoolean()) {
            throw new Fallo("El clasificado ya no recibe ofertas");
        }
        long monto = Long.parseLong(p.campo("monto"));
        JsonObject mejor = mejor(p.getStore(), c.get("idclasificado"));
        if (monto <= (mejor == null ? c.get("preciobase") : mejor.get("monto")).getAsLong()) {
            throw new Fallo("El monto ofertado debe ser mayor al precio actual");
        }
        JsonObject mia = Store.buscar(Store.filtrar(p.getStore().lista("ofertasclasificados"), "idclasificado", c.get("idclasificado")),
                "idempleado", p.getIdempleado());
        if (mia == null) {
            mia = new JsonObject();
            mia.addProperty("idofertaclasificado", Store.siguienteId(p.getStore().lista("ofertasclasificados"), "idofertaclasificado"));
            mia.add("idclasificado", c.get("idclasificado"));
            mia.addProperty("idempleado", p.getIdempleado());
            p.getStore().lista("ofertasclasificados").add(mia);
        }
        mia.addProperty("monto", monto);
        mia.addProperty("fechalog", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return "Su oferta por " + c.get("nombre").getAsString() + " fue registrada";
    }

    private static Object cancelar(Peticion p) {
        for (Iterator<JsonElement> i = p.getStore().lista("ofertasclasificados").iterator(); i.hasNext(); ) {
            JsonObject o = i.next().getAsJsonObject();
            if (o.get("idofertaclasificado").getAsString().equals(p.ruta("id")) && o.get("idempleado").getAsInt() == p.getIdempleado()) {
                if (!p.getStore().buscar("clasificados", "idclasificado", o.get("idclasificado")).get("estado").getAsBoolean()) {
                    throw new Fallo("El clasificado ya está cerrado");
                }
                i.remove();
                return "Su oferta fue anulada";
            }
        }
        throw new Fallo("No existe la oferta");
    }

    /** The highest offer for the classified, or null. */
    private static JsonObject mejor(Store store, JsonElement idclasificado) {
        JsonObject mejor = null;
        for (JsonElement e : store.lista("ofertasclasificados")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("idclasificado").equals(idclasificado) && (mejor == null || o.get("monto").getAsLong() > mejor.get("monto").getAsLong())) {
                mejor = o;
            }
        }
        return mejor;
    }

    private static JsonObject conOferta(Store store, JsonObject c) {
        JsonObject r = c.deepCopy();
        JsonObject mejor = mejor(store, c.get("idclasificado"));
        if (mejor != null) {
            r.add("mejoroferta", mejor.get("monto"));
            r.add("ofertante", mejor.get("idempleado"));
        }
        return r;
    }
}
