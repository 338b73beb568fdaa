package standin;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.util.Map;

import standin.StandInServer.Fallo;

/**
 * Persons (clients), their scanned documents, and the catalogues the app keeps locally.
 *
 * Seed: personas.json (Personas: idpersona, nrodoc, nombres, apellidos, fechanacimiento,
 * documento1 = identity card PDF path, documento2 = electricity bill PDF path, direcciones…),
 * barrios.json, localidades.json, productos.json, fondos.json. A registered person is added to
 * "personas"; an uploaded PDF is kept in the store's files, where downloadFile finds it.
 */
final class RutasPersonas {

    private RutasPersonas() {
    }

    static void registrar(StandInServer s) {
        s.get("private/persona", RutasPersonas::buscar);
        s.post("private/persona", RutasPersonas::registrarPersona);
        s.post("private/persona/digitalizar-doc", RutasPersonas::digitalizar);
        s.get("private/barrios/all", p -> p.getStore().lista("barrios"));
        s.get("private/localidades/all", p -> p.getStore().lista("localidades"));
        s.get("private/solicitud/productos", p -> p.getStore().lista("productos"));
        s.get("private/solicitud/fondos", p -> p.getStore().lista("fondos"));
    }

    /** The person of the document number (null if none); its addresses only with direccion=true. */
    private static Object buscar(Peticion p) {
        JsonObject persona = p.getStore().buscar("personas", "nrodoc", p.campo("nrodoc"));
        if (persona == null || "true".equals(p.campo("direccion"))) {
            return persona;
        }
        return Store.sin(persona, "direcciones");
    }

    private static Object registrarPersona(Peticion p) {
        JsonObject persona = JsonParser.parseString(p.campo("jsonvalue")).getAsJsonObject();
        String nrodoc = persona.get("nrodoc").getAsString();
        if (p.getStore().buscar("personas", "nrodoc", nrodoc) != null) {
            throw new Fallo("Ya existe una persona con el documento " + nrodoc);
        }
        persona.addProperty("idpersona", Store.siguienteId(p.getStore().lista("personas"), "idpersona"));
        p.getStore().lista("personas").add(persona);
        return "Se registró a " + persona.get("nombres").getAsString() + " " + persona.get("apellidos").getAsString();
    }

    /** Keeps the PDF of the identity card (tipo "cedula", documento1) or the bill (documento2). */
    private static Object digitalizar(Peticion p) {
        Map<String, byte[]> partes = p.getPartes();
        String idpersona = new String(partes.get("idpersona"), StandardCharsets.UTF_8);
        String tipo = new String(partes.get("tipo"), StandardCharsets.UTF_8);
        JsonObject persona = p.getStore().buscar("personas", "idpersona", idpersona);
        if (persona == null) {
            throw new Fallo("No existe la persona " + idpersona);
        }
        String ruta = "personas/" + persona.get("nrodoc").getAsString() + "-" + tipo + ".pdf";
        p.getStore().guardarArchivo(ruta, partes.get("file"));
        persona.addProperty(tipo.equals("cedula") ? "documento1" : "documento2", ruta);
        return "Documento digitalizado: " + ruta;
    }
}
