package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer.Fallo;

/**
 * Proformas (credit operations) found by branch, year and number, and the PDF of their documents.
 *
 * Seed: proformas.json (Proformacab; principal = it has its documents). An unknown proforma
 * answers null. An uploaded PDF is kept among the store's files as proformas/proforma-ID.pdf,
 * where downloadFile finds it, and marks the proforma as having its documents.
 */
final class RutasProforma {

    private RutasProforma() {
    }

    static void registrar(StandInServer s) {
        s.get("private/proforma/buscar/{nrosucursal}/{anio}/{nro}", RutasProforma::buscar);
        s.post("private/proforma/digitalizar", RutasProforma::digitalizar);
    }

    private static Object buscar(Peticion p) {
        for (JsonElement e : p.getStore().lista("proformas")) {
            JsonObject proforma = e.getAsJsonObject();
            if (proforma.get("nrosucursal").getAsString().equals(p.ruta("nrosucursal"))
                    && proforma.get("anho").getAsString().equals(p.ruta("anio"))
                    && proforma.get("nroproforma").getAsString().equals(p.ruta("nro"))) {
                return proforma;
            }
        }
        return null;
    }

    private static Object digitalizar(Peticion p) {
        Map<String, byte[]> partes = p.getPartes();
        String id = new String(partes.get("idproforma"), StandardCharsets.UTF_8);
        JsonObject proforma = p.getStore().buscar("proformas", "idproformacab", id);
        if (proforma == null) {
            throw new Fallo("No existe la proforma " + id);
        }
        String ruta = "proformas/proforma-" + id + ".pdf";
        p.getStore().guardarArchivo(ruta, partes.get("file"));
        proforma.addProperty("principal", true);
        return ruta;
    }
}
