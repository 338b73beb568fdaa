package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Fallo;

/**
 * The employee's COVID-19 case: one per employee, reported and then updated. The state follows
 * from the dates given: 1 suspected, 2 tested, 3 positive, 4 negative, 5 discharged.
 *
 * Seed: covid.json with casos (Casocovid, dates as yyyy-MM-dd).
 */
final class RutasCovid {

    private RutasCovid() {
    }

    static void registrar(StandInServer s) {
        s.get("private/caso-covid/empleado", RutasCovid::caso);
        s.post("private/caso-covid", RutasCovid::grabar);
    }

    private static JsonObject caso(Peticion p) {
        return p.getStore().buscar("covid", "idempleado", p.getIdempleado());
    }

    private static String grabar(Peticion p) {
        JsonObject enviado = p.getJson().getAsJsonObject();
        if (vacio(enviado, "fechasospecha")) {
            throw new Fallo("Ingrese la fecha de inicio de los síntomas");
        }
        if (!vacio(enviado, "fechatest") && vacio(enviado, "codigo")) {
            throw new Fallo("Ingrese el código del test");
        }
        JsonObject caso = caso(p);
        String mensaje = "Caso actualizado";
        if (caso == null) {
            caso = new JsonObject();
            caso.addProperty("idcasocovid", p.getStore().lista("covid").size() + 1);
            caso.addProperty("idempleado", p.getIdempleado());
            p.getStore().lista("covid").add(caso);
            mensaje = "Caso reportado. Talento Humano hará el seguimiento";
        }
        for (String campo : new String[]{"fechasospecha", "fechatest", "codigo", "fecharesultado", "positivo",
                "fechaalta", "observacion", "sintomas", "monto", "adjunto"}) {
            caso.add(campo, enviado.get(campo));
        }
        boolean positivo = enviado.has("positivo") && enviado.get("positivo").getAsBoolean();
        int estado = !vacio(enviado, "fechaalta") ? 5 : !vacio(enviado, "fecharesultado") ? (positivo ? 3 : 4)
                : !vacio(enviado, "fechatest") ? 2 : 1;
        caso.addProperty("idestado", estado);
        return mensaje;
    }

    private static boolean vacio(JsonObject o, String campo) {
        JsonElement e = o.get(campo);
        return e == null || e.isJsonNull() || e.getAsString().trim().isEmpty();
    }
}
