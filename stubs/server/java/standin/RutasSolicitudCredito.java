package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer.Fallo;

/**
 * Credit applications taken in the app by a credit officer (the wizard) and their photos.
 *
 * The store keeps them in "solicitudescredito": the SolicitudPersonaApp fields as sent, plus
 * idsolicitud and fotos (the paths of the uploaded photos, kept in the store's files). A photo
 * carries only the holder's document number (descripcion), so it joins the last application of
 * that holder.
 */
final class RutasSolicitudCredito {

    private RutasSolicitudCredito() {
    }

    static void registrar(StandInServer s) {
        s.post("private/solicitud", RutasSolicitudCredito::grabar);
        s.post("private/solicitud/upload-image", RutasSolicitudCredito::subirFoto);
    }

    private static Object grabar(Peticion p) {
        JsonObject solicitud = JsonParser.parseString(p.campo("jsonvalue")).getAsJsonObject();
        if (p.getStore().buscar("personas", "idpersona", solicitud.get("idtitular")) == null) {
            throw new Fallo("No existe el titular " + solicitud.get("docTitular"));
        }
        JsonArray solicitudes = p.getStore().lista("solicitudescredito");
        solicitud.addProperty("idsolicitud", solicitudes.size() + 1);
        solicitud.add("fotos", new JsonArray());
        solicitudes.add(solicitud);
        return "Solicitud " + solicitudes.size() + " grabada";
    }

    private static Object subirFoto(Peticion p) {
        Map<String, byte[]> partes = p.getPartes();
        String doc = new String(partes.get("descripcion"), StandardCharsets.UTF_8);
        JsonArray suyas = Store.filtrar(p.getStore().lista("solicitudescredito"), "docTitular", doc);
        if (suyas.size() == 0) {
            throw new Fallo("No hay solicitud del documento " + doc);
        }
        JsonObject solicitud = suyas.get(suyas.size() - 1).getAsJsonObject();
        JsonArray fotos = solicitud.getAsJsonArray("fotos");
        String ruta = "solicitudes/" + solicitud.get("idsolicitud").getAsString() + "-" + (fotos.size() + 1) + ".jpg";
        p.getStore().guardarArchivo(ruta, partes.get("file"));
        fotos.add(ruta);
        return ruta;
    }
}
