package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Crudo;

/**
 * Intranet documents (policies and manuals), their PDF files and the use log.
 *
 * Seed: documentos.json (numero, descripcion, pdf = path under data/files/). The document lists
 * answer a Spring-Data page, not a Respuesta. downloadFile/PATH serves the store's file PATH (one
 * to three segments; RutasArchivos answers the public ones). What apilog/grabar is sent
 * is kept in "apilog", with the sender's idempleado as usuariolog.
 */
final class RutasDocumentos {

    private RutasDocumentos() {
    }

    static void registrar(StandInServer s) {
        s.get("public/intranet/documentos", p -> pagina(p, p.getStore().lista("documentos")));
        s.get("public/intranet/documentos/param/{param}", RutasDocumentos::buscar);
        s.post("private/apilog/grabar", RutasDocumentos::apilog);
        String privada = "private/informacion/downloadFile";
        for (int n = 1; n <= 3; n++) {
            privada += "/{p" + n + "}";
            s.get(privada, RutasDocumentos::archivo);
        }
    }

    private static Object buscar(Peticion p) {
        String buscado = RutasVentas.llano(p.ruta("param"));
        JsonArray r = new JsonArray();
        for (JsonElement d : p.getStore().lista("documentos")) {
            if (RutasVentas.llano(d.getAsJsonObject().get("descripcion").getAsString()).contains(buscado)) {
                r.add(d);
            }
        }
        return pagina(p, r);
    }

    /** The page asked by the query fields pageSize (default 20) and page (from 0). */
    private static Crudo pagina(Peticion p, JsonArray todos) {
        int size = p.campo("pageSize") == null ? 20 : Integer.parseInt(p.campo("pageSize"));
        int number = p.campo("page") == null ? 0 : Integer.parseInt(p.campo("page"));
        JsonArray content = new JsonArray();
        for (long i = (long) number * size; i < todos.size() && i < (long) (number + 1) * size; i++) {
            content.add(todos.get((int) i));
        }
        JsonObject page = new JsonObject();
        page.add("content", content);
        page.addProperty("totalElements", todos.size());
        page.addProperty("totalPages", (todos.size() + size - 1) / size);
        page.addProperty("size", size);
        page.addProperty("number", number);
        page.addProperty("numberOfElements", content.size());
        page.addProperty("first", number == 0);
        page.addProperty("last", (long) (number + 1) * size >= todos.size());
        return Crudo.json(200, page);
    }

    private static Object apilog(Peticion p) {
        JsonObject log = p.getJson().getAsJsonObject();
        log.addProperty("usuariolog", p.getIdempleado());
        p.getStore().lista("apilog").add(log);
        return "Registro grabado";
    }

    private static Object archivo(Peticion p) throws Exception {
        String ruta = p.ruta("p1");
        for (int n = 2; p.ruta("p" + n) != null; n++) {
            ruta += "/" + p.ruta("p" + n);
        }
        return RutasArchivos.servir(p.getStore(), ruta, ruta.endsWith(".pdf") ? "application/pdf" : "application/octet-stream");
    }
}
