package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.StandInServer.Crudo;
import standin.StandInServer.Fallo;

/**
 * Vacations and leave: balances, vacation requests and their report, leave types, leave requests
 * with their PDF, and the approver's side of both.
 *
 * Seed: saldosvacaciones.json (Vacacionconsolidada with idempleado), vacaciones.json (Vacacion),
 * tipopermisos.json (Tipopermiso), permisos.json (SolicitudPermiso); the approvers are those
 * of RutasAnticipos. Days available are the sum of the employee's balances; an
 * approved vacation takes its days from the oldest balances. Vacation states arrive as "2"
 * (approved) and "3" (rejected) and are kept as words. Uploaded PDFs and the reports are kept
 * among the store's files, under permisos/ and at the top; the approval mail links a leave's PDF
 * at public/documento/permisos/NAME.
 */
final class RutasVacaciones {

    private RutasVacaciones() {
    }

    static void registrar(StandInServer s) {
        s.get("private/vacacion/getInfo", RutasVacaciones::info);
        s.get("private/vacacion/imprimir", RutasVacaciones::imprimir);
        s.post("private/vacacion/grabar/", RutasVacaciones::grabarVacacion);
        s.get("private/vacacion/aprobador", p -> pendientes(p, "vacaciones", "idempleadoaprueba"));
        s.post("private/vacacion/registrar-aprobacion/", RutasVacaciones::aprobarVacacion);
        s.get("private/tipo-permisos", p -> p.getStore().lista("tipopermisos"));
        s.get("private/permisos", p -> delEmpleado(p, "permisos", "empleado.idempleado"));
        s.get("private/permisos/aprobador", p -> pendientes(p, "permisos", "idempleadoaprobador"));
        s.post("private/permisos/grabar/", RutasVacaciones::grabarPermiso);
        s.post("private/permisos/anular", RutasVacaciones::anular);
        s.post("private/permisos/upload", RutasVacaciones::subir);
        s.get("public/documento/permisos/{nombre}", p -> RutasArchivos.servir(p.getStore(), "permisos/" + p.ruta("nombre"), "application/pdf"));
    }

    /** The objects of the list whose field (a dotted path) is the caller's idempleado. */
    private static JsonArray delEmpleado(Peticion p, String lista, String campo) {
        return Store.filtrar(p.getStore().lista(lista), campo, p.getIdempleado());
    }

    private static JsonArray pendientes(Peticion p, String lista, String campoAprobador) {
        return Store.filtrar(delEmpleado(p, lista, campoAprobador), "estado", "PENDIENTE");
    }

    private static Object info(Peticion p) {
        JsonArray saldos = delEmpleado(p, "saldosvacaciones", "idempleado");
        double dias = 0;
        for (JsonElement s : saldos) {
            dias += s.getAsJsonObject().get("saldo").getAsInt();
        }
        JsonArray r = new JsonArray();
        r.add(dias);
        r.add(saldos);
        r.add(delEmpleado(p, "vacaciones", "idempleado"));
        return r;
    }

    /** Makes the balance report as a PDF among the store's files and answers its name. */
    private static Object imprimir(Peticion p) {
        JsonObject empleado = p.getUsuario().getAsJsonObject("empleados");
        List<String> lineas = new ArrayList<>();
        lineas.add("Saldo de vacaciones - " + empleado.get("nombres").getAsString() + " " + empleado.get("apellidos").getAsString());
        for (JsonElement e : delEmpleado(p, "saldosvacaciones", "idempleado")) {
            JsonObject s = e.getAsJsonObject();
            lineas.add("Periodo " + s.get("periodo").getAsInt() + ": corresponde " + s.get("corresponde").getAsInt()
                    + ", cumplido " + s.get("cumplido").getAsInt() + ", saldo " + s.get("saldo").getAsInt());
        }
        String nombre = "vacaciones-" + empleado.get("login").getAsString() + ".pdf";
        p.getStore().guardarArchivo(nombre, pdf(lineas));
        return nombre;
    }

    /** A one-page PDF with a line of text each. */
    static byte[] pdf(List<String> lineas) {
        StringBuilder texto = new StringBuilder("BT /F1 12 Tf 50 800 Td");
        for (String linea : lineas) {
            texto.append(" (").append(linea.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)")).append(") Tj 0 -18 Td");
        }
        texto.append(" ET");
        String[] objetos = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
                "<< /Length " + texto.toString().getBytes(StandardCharsets.ISO_8859_1).length + " >>\nstream\n" + texto + "\nendstream"};
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.length + 1) + "\n0000000000 65535 f \n");
        escribir(out, "%PDF-1.4\n");
        for (int i = 0; i < objetos.length; i++) {
            xref.append(String.format("%010d 00000 n \n", out.size()));
            escribir(out, (i + 1) + " 0 obj\n" + objetos[i] + "\nendobj\n");
        }
        int inicioXref = out.size();
        escribir(out, xref + "trailer\n<< /Size " + (objetos.length + 1) + " /Root 1 0 R >>\nstartxref\n" + inicioXref + "\n%%EOF\n");
        return out.toByteArray();
    }

    private static void escribir(ByteArrayOutputStream out, String texto) {
        byte[] b = texto.getBytes(StandardCharsets.ISO_8859_1);
        out.write(b, 0, b.length);
    }

    private static Object grabarVacacion(Peticion p) {
        JsonObject v = JsonParser.parseString(p.campo("vacacion")).getAsJsonObject();
        if (!v.has("desde") || v.get("desde").isJsonNull() || !v.has("hasta") || v.get("hasta").isJsonNull()) {
            throw new Fallo("Las fechas de la solicitud son obligatorias");
        }
        RutasAnticipos.aprobador(p.getStore(), v.has("idempleadoaprueba") ? v.get("idempleadoaprueba").getAsString() : null);
        JsonObject empleado = p.getUsuario().getAsJsonObject("empleados");
        LocalDate retorno = LocalDate.parse(v.get("hasta").getAsString()).plusDays(1);
        while (retorno.getDayOfWeek() == DayOfWeek.SATURDAY || retorno.getDayOfWeek() == DayOfWeek.SUNDAY) {
            retorno = retorno.plusDays(1);
        }
        JsonArray vacaciones = p.getStore().lista("vacaciones");
        v.addProperty("idvacacion", Store.siguienteId(vacaciones, "idvacacion"));
        v.addProperty("idempleado", p.getIdempleado());
        v.add("empleado", RutasAnticipos.lite(p.getStore(), p.getUsuario()));
        v.addProperty("retorno", retorno.toString());
        v.addProperty("estado", "PENDIENTE");
        v.add("sucursal", empleado.get("sucursal"));
        vacaciones.add(v);
        return "Solicitud de vacaciones registrada, pendiente de aprobación";
    }

    /** The pending request of this id that waits for the caller, or a Fallo. */
    private static JsonObject pendiente(Peticion p, String lista, String campoId, int id, String campoAprobador) {
        JsonObject s = p.getStore().buscar(lista, campoId, id);
        if (s == null || s.get(campoAprobador).getAsInt() != p.getIdempleado() || !s.get("estado").getAsString().equals("PENDIENTE")) {
            throw new Fallo("La solicitud " + id + " no está pendiente de su aprobación");
        }
        return s;
    }

    private static Object aprobarVacacion(Peticion p) {
        JsonObject enviada = JsonParser.parseString(p.campo("vacacion")).getAsJsonObject();
        JsonObject v = pendiente(p, "vacaciones", "idvacacion", enviada.get("idvacacion").getAsInt(), "idempleadoaprueba");
        String decision = enviada.get("estado").getAsString();
        if (!decision.equals("2") && !decision.equals("3")) {
            throw new Fallo("Estado desconocido: " + decision);
        }
        v.addProperty("estado", decision.equals("2") ? "APROBADO" : "RECHAZADO");
        v.addProperty("fechaaprobacion", LocalDate.now().toString());
        if (decision.equals("2")) {
            int dias = v.get("cantidad").getAsInt();
            for (JsonElement e : p.getStore().lista("saldosvacaciones")) {
                JsonObject s = e.getAsJsonObject();
                if (dias > 0 && s.get("idempleado").getAsInt() == v.get("idempleado").getAsInt() && s.get("saldo").getAsInt() > 0) {
                    int usados = Math.min(dias, s.get("saldo").getAsInt());
                    s.addProperty("saldo", s.get("saldo").getAsInt() - usados);
                    s.addProperty("cumplido", s.get("cumplido").getAsInt() + usados);
                    dias -= usados;
                }
            }
        }
        return "Solicitud de vacaciones " + (decision.equals("2") ? "aprobada" : "rechazada");
    }

    private static Object grabarPermiso(Peticion p) {
        JsonObject enviado = p.getJson().getAsJsonObject();
        if (enviado.has("idsolicitudpermiso") && !enviado.get("idsolicitudpermiso").isJsonNull()) {
            JsonObject s = pendiente(p, "permisos", "idsolicitudpermiso", enviado.get("idsolicitudpermiso").getAsInt(), "idempleadoaprobador");
            String estado = enviado.get("estado").getAsString();
            if (!estado.equals("APROBADO") && !estado.equals("RECHAZADO")) {
                throw new Fallo("Estado desconocido: " + estado);
            }
            s.addProperty("estado", estado);
            s.add("gocesueldo", enviado.get("gocesueldo"));
            s.addProperty("fechaaprobacion", LocalDate.now().toString());
            return "Solicitud de permiso " + (estado.equals("APROBADO") ? "aprobada" : "rechazada");
        }
        if (!enviado.has("desde") || !enviado.has("hasta") || !enviado.has("tipopermiso")) {
            throw new Fallo("El tipo de permiso y las fechas son obligatorios");
        }
        if (LocalDate.parse(enviado.get("hasta").getAsString()).isBefore(LocalDate.parse(enviado.get("desde").getAsString()))) {
            throw new Fallo("La fecha de fin no puede ser anterior a la de inicio");
        }
        RutasAnticipos.aprobador(p.getStore(), enviado.has("idempleadoaprobador") ? enviado.get("idempleadoaprobador").getAsString() : null);
        JsonArray permisos = p.getStore().lista("permisos");
        enviado.addProperty("idsolicitudpermiso", Store.siguienteId(permisos, "idsolicitudpermiso"));
        enviado.add("tipopermiso", p.getStore().buscar("tipopermisos", "idtipopermiso",
                enviado.getAsJsonObject("tipopermiso").get("idtipopermiso").getAsInt()));
        enviado.add("empleado", RutasAnticipos.lite(p.getStore(), p.getUsuario()));
        enviado.addProperty("estado", "PENDIENTE");
        enviado.addProperty("fechacarga", LocalDate.now().toString());
        permisos.add(enviado);
        return "Solicitud de permiso registrada, pendiente de aprobación";
    }

    private static Object anular(Peticion p) {
        JsonObject s = p.getStore().buscar("permisos", "idsolicitudpermiso", p.campo("idsolicitud"));
        if (s == null || s.getAsJsonObject("empleado").get("idempleado").getAsInt() != p.getIdempleado()) {
            throw new Fallo("No existe la solicitud " + p.campo("idsolicitud"));
        }
        if (!s.get("estado").getAsString().equals("PENDIENTE")) {
            throw new Fallo("Solo se puede anular una solicitud pendiente");
        }
        s.addProperty("estado", "ANULADO");
        return "Solicitud de permiso anulada";
    }

    /** Keeps the one file of a multipart upload under permisos/ and answers its new name as text. */
    private static Object subir(Peticion p) {
        Map<String, byte[]> partes = p.getPartes();
        if (partes.get("file.filename") == null) {
            return new Crudo(400, "text/plain", "Falta el archivo".getBytes(StandardCharsets.UTF_8));
        }
        String original = new String(partes.get("file.filename"), StandardCharsets.UTF_8);
        String nombre = p.getIdempleado() + "-" + System.currentTimeMillis() + "-" + original.replaceAll("[^A-Za-z0-9._-]", "_");
        p.getStore().guardarArchivo("permisos/" + nombre, partes.get("file"));
        return new Crudo(200, "text/plain;charset=UTF-8", nombre.getBytes(StandardCharsets.UTF_8));
    }
}
