package standin;

import com.google.gson.JsonObject;

/**
 * Cerrito Club: membership requests. What the app sends (ClubCerrito) is kept in the list
 * "membresiascerrito".
 */
final class RutasCerrito {

    private RutasCerrito() {
    }

    static void registrar(StandInServer s) {
        s.post("private/cerrito/solicitar-membresia", p -> {
            JsonObject solicitud = p.getJson().getAsJsonObject();
            p.getStore().lista("membresiascerrito").add(solicitud);
            return "Recibimos tu solicitud de membresía " + solicitud.get("plan").getAsString()
                    + ". Te contactaremos para completar la afiliación.";
        });
    }
}
