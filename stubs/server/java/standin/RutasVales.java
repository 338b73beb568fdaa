package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Fallo;

/**
 * Health vouchers (vales) for the sanatoriums: the service types, the sanatoriums, a beneficiary
 * found by document, the user's vouchers, a new voucher and its PDF.
 *
 * Seed: vales.json {tipos (Agenteclientetiposervicio), sanatorios (Sanatorios, with "tipos": the
 * ids of the service types each takes), beneficiarios (Personas with nrodoc and tipodoc)}. The
 * vouchers are Agenteclienteservicio records with an idsanatorio in servicios.json, where
 * RutasCine annuls them (idestado 4). A valid voucher (1) is listed as expired (3) once 15 days
 * have passed since its fecha. Its PDF is made among the store's files as vale-ID.pdf.
 */
final class RutasVales {

    private static final int VALIDO = 1, VENCIDO = 3, DIAS = 15;

    private RutasVales() {
    }

    static void registrar(StandInServer s) {
        s.get("private/servicios/tipos", p -> p.getStore().objeto("vales").get("tipos"));
        s.get("private/servicios/sanatorios", p -> p.getStore().objeto("vales").get("sanatorios"));
        s.get("private/servicios/sanatorios/tipo/{idservicio}", RutasVales::sanatoriosDelTipo);
        s.get("private/servicios/beneficiario/{nrodoc}/{tipodoc}", RutasVales::beneficiario);
        s.post("private/servicios/registar-vale", RutasVales::generar);
        s.get("private/servicios/vales", RutasVales::misVales);
        s.get("private/servicios/vale/{id}", RutasVales::pdf);
        s.get("private/servicios/downloadFile/{nombre}", p -> RutasArchivos.servir(p.getStore(), p.ruta("nombre"), "application/pdf"));
    }

    private static Object sanatoriosDelTipo(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : p.getStore().objeto("vales").getAsJsonArray("sanatorios")) {
            if (e.getAsJsonObject().getAsJsonArray("tipos").contains(JsonParser.parseString(p.ruta("idservicio")))) {
                r.add(e);
            }
        }
        return r;
    }

    /** The Personas of that document and type, or null. */
    private static Object beneficiario(Peticion p) {
        return Store.buscar(Store.filtrar(p.getStore().objeto("vales").getAsJsonArray("beneficiarios"), "nrodoc", p.ruta("nrodoc")),
                "tipodoc", p.ruta("tipodoc"));
    }

    /** Keeps the voucher (form field json) of the user, valid from today. datos: the message. */
    private static Object generar(Peticion p) {
        JsonObject vale = JsonParser.parseString(p.campo("json")).getAsJsonObject();
        JsonObject vales = p.getStore().objeto("vales");
        JsonObject tipo = Store.buscar(vales.getAsJsonArray("tipos"), "idagenteclientetiposervicio", vale.get("idagenteclientetiposervicio"));
        JsonObject sanatorio = Store.buscar(vales.getAsJsonArray("sanatorios"), "idsanatorio", vale.get("idsanatorio"));
        if (tipo == null || sanatorio == null || !sanatorio.getAsJsonArray("tipos").contains(tipo.get("idagenteclientetiposervicio"))) {
            throw new Fallo("El sanatorio no atiende ese servicio");
        }
        JsonObject empleado = p.getUsuario().getAsJsonObject("empleados");
        int id = Store.siguienteId(p.getStore().lista("servicios"), "idagenteclienteservicio");
        vale.addProperty("idagenteclienteservicio", id);
        vale.add("idpersona", empleado.get("idempleado"));
        vale.add("nrodoc", empleado.get("nrodoc"));
        vale.add("nombres", empleado.get("nombres"));
        vale.add("apellidos", empleado.get("apellidos"));
        vale.add("descripcion", tipo.get("descripcion"));
        vale.add("sanatorio", sanatorio.get("descripcion"));
        vale.addProperty("codigo", String.format("V%06d", id));
        vale.addProperty("fecha", LocalDate.now().toString());
        vale.addProperty("idestado", VALIDO);
        p.getStore().lista("servicios").add(vale);
        return "Vale " + vale.get("codigo").getAsString() + " generado para " + sanatorio.get("descripcion").getAsString();
    }

    private static Object misVales(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : p.getStore().lista("servicios")) {
            JsonObject vale = e.getAsJsonObject();
            if (vale.has("idsanatorio") && vale.get("idpersona").getAsInt() == p.getIdempleado()) {
                if (vale.get("idestado").getAsInt() == VALIDO
                        && LocalDate.parse(vale.get("fecha").getAsString()).plusDays(DIAS).isBefore(LocalDate.now())) {
                    vale.addProperty("idestado", VENCIDO);
                }
                r.add(vale);
            }
        }
        return r;
    }

    /** Makes the PDF of the user's valid voucher and answers its name. */
    private static Object pdf(Peticion p) {
        JsonObject vale = p.getStore().buscar("servicios", "idagenteclienteservicio", p.ruta("id"));
        if (vale == null || !vale.has("idsanatorio") || vale.get("idestado").getAsInt() != VALIDO
                || vale.get("idpersona").getAsInt() != p.getIdempleado()) {
            throw new Fallo("El vale no está vigente");
        }
        List<String> lineas = new ArrayList<>();
        lineas.add("Vale " + vale.get("codigo").getAsString() + " - " + vale.get("descripcion").getAsString());
        lineas.add("Sanatorio: " + vale.get("sanatorio").getAsString());
        lineas.add("Titular: " + vale.get("nombres").getAsString() + " " + vale.get("apellidos").getAsString());
        if (vale.has("idpersona2") && !vale.get("idpersona2").isJsonNull()) {
            JsonObject b = Store.buscar(p.getStore().objeto("vales").getAsJsonArray("beneficiarios"), "idpersona", vale.get("idpersona2"));
            lineas.add("Beneficiario: " + b.get("nombres").getAsString() + " " + b.get("apellidos").getAsString());
        }
        lineas.add("Fecha: " + LocalDate.parse(vale.get("fecha").getAsString()).format(DateTimeFormatter.ofPattern("dd/MM/yyyy")));
        String nombre = "vale-" + p.ruta("id") + ".pdf";
        p.getStore().guardarArchivo(nombre, RutasVacaciones.pdf(lineas));
        return nombre;
    }
}
