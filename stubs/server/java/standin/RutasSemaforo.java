package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import standin.StandInServer.Fallo;

/**
 * The poverty stoplight of the caller (current and previous evaluation, paired by position, and
 * the life map), the heroes gallery, and the caller's loans with a receipt for each paid
 * instalment.
 *
 * Seed: semaforo.json (by idempleado: "semaforo", "semaforo-anterior", "mapadevida"),
 * heroes.json (image names), prestamos.json (Prestamo plus the idempleado it belongs to). A
 * receipt is made as a PDF among the store's files, under reporte/.
 */
final class RutasSemaforo {

    private RutasSemaforo() {
    }

    static void registrar(StandInServer s) {
        s.get("private/semaforo/getInfo", RutasSemaforo::semaforo);
        s.get("private/informacion/heroes", p -> p.getStore().lista("heroes"));
        s.get("private/prestamos/getInfo", RutasSemaforo::prestamos);
        s.get("private/prestamos/imprimir-recibo/{idproformadet}", RutasSemaforo::recibo);
        s.get("private/download-file/reporte/{nombre}", p -> RutasArchivos.servir(p.getStore(), "reporte/" + p.ruta("nombre"), "application/pdf"));
    }

    private static JsonObject semaforo(Peticion p) {
        JsonObject mio = p.getStore().objeto("semaforo").getAsJsonObject(String.valueOf(p.getIdempleado()));
        if (mio != null) {
            return mio;
        }
        JsonObject vacio = new JsonObject();
        vacio.add("semaforo", new JsonArray());
        vacio.add("semaforo-anterior", new JsonArray());
        vacio.add("mapadevida", new JsonArray());
        return vacio;
    }

    private static JsonArray prestamos(Peticion p) {
        JsonArray r = new JsonArray();
        for (JsonElement e : Store.filtrar(p.getStore().lista("prestamos"), "idempleado", p.getIdempleado())) {
            r.add(Store.sin(e.getAsJsonObject(), "idempleado"));
        }
        return r;
    }

    /** Makes the receipt of the caller's paid instalment and answers its name. */
    private static String recibo(Peticion p) {
        for (JsonElement e : prestamos(p)) {
            JsonObject prestamo = e.getAsJsonObject();
            for (JsonElement c : prestamo.getAsJsonArray("cuotas")) {
                JsonObject cuota = c.getAsJsonObject();
                if (!cuota.get("idproformadet").getAsString().equals(p.ruta("idproformadet"))) {
                    continue;
                }
                if (!cuota.get("pagado").getAsBoolean()) {
                    throw new Fallo("La cuota " + cuota.get("cuota").getAsInt() + " no está pagada");
                }
                JsonObject empleado = p.getUsuario().getAsJsonObject("empleados");
                List<String> lineas = new ArrayList<>();
                lineas.add("Recibo de pago");
                lineas.add(empleado.get("nombres").getAsString() + " " + empleado.get("apellidos").getAsString());
                lineas.add("Operacion " + prestamo.get("operacion").getAsString());
                lineas.add("Cuota " + cuota.get("cuota").getAsInt() + " de " + prestamo.get("cantidadCuotas").getAsInt());
                lineas.add("Monto pagado Gs. " + cuota.get("monto").getAsLong());
                String nombre = "recibo-" + p.ruta("idproformadet") + ".pdf";
                p.getStore().guardarArchivo("reporte/" + nombre, RutasVacaciones.pdf(lineas));
                return nombre;
            }
        }
        throw new Fallo("No existe la cuota " + p.ruta("idproformadet"));
    }
}
