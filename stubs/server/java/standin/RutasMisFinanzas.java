package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;

import standin.StandInServer.Fallo;

/**
 * Personal finance (Mis Finanzas): the backup of the employee's transactions and budgets, and the
 * pay slips and commissions its first open seeds the month from.
 *
 * Seed: misfinanzas.json, an object with "liquidaciones" (idempleado, periodo "yyyy-MM", lineas =
 * Liquidacion), "comisiones" (idempleado, periodo, importe) and the backed-up "transacciones" and
 * "presupuestos" as the app sends them (dates "yyyy-MM-dd"). A transaction or budget is kept under
 * the employee and the id it has on the device, which the answers also give as idtransaction or
 * idBudget.
 */
final class RutasMisFinanzas {

    private RutasMisFinanzas() {
    }

    static void registrar(StandInServer s) {
        s.get("private/liquidacion/getInfo/{page}", RutasMisFinanzas::liquidacion);
        s.get("private/liquidacion/comision-promedio", RutasMisFinanzas::comisionPromedio);
        s.get("private/mis-finanzas/my-transactions/byempleado", p -> delEmpleado(p, "transacciones"));
        s.get("private/mis-finanzas/my-budget/byempleado", p -> delEmpleado(p, "presupuestos"));
        s.get("private/mis-finanzas/my-transactions/", RutasMisFinanzas::delMes);
        s.post("private/mis-finanzas/my-transaction", p -> grabar(p, "transacciones", "idtransaction"));
        s.post("private/mis-finanzas/my-transaction/borrar", p -> {
            if (!borrar(p, "transacciones", p.getJson().getAsJsonObject())) {
                throw new Fallo("No existe el movimiento");
            }
            return "Movimiento borrado";
        });
        s.post("private/mis-finanzas/my-budget", p -> grabar(p, "presupuestos", "idBudget"));
        s.post("private/mis-finanzas/my-budget/borrar", p -> {
            if (!borrar(p, "presupuestos", p.getJson().getAsJsonObject())) {
                throw new Fallo("No existe el presupuesto");
            }
            return "Presupuesto borrado";
        });
    }

    /** Keeps the posted entry under the token's employee, replacing the one with its id. */
    private static Object grabar(Peticion p, String nombre, String campoId) {
        JsonObject t = p.getJson().getAsJsonObject();
        borrar(p, nombre, t);
        t.addProperty("idempleado", p.getIdempleado());
        t.add(campoId, t.get("id"));
        lista(p, nombre).add(t);
        return t;
    }

    /** Page 0 is the newest pay slip: [[its lines]]. */
    private static Object liquidacion(Peticion p) {
        List<JsonObject> propias = propias(p, "liquidaciones");
        int page = Integer.parseInt(p.ruta("page"));
        if (page >= propias.size()) {
            throw new Fallo("No hay liquidaciones");
        }
        JsonArray r = new JsonArray();
        r.add(propias.get(page).get("lineas"));
        return r;
    }

    /** Average of the newest "limit" months of commission (0 without any). */
    private static Object comisionPromedio(Peticion p) {
        List<JsonObject> propias = propias(p, "comisiones");
        int n = Math.min(Integer.parseInt(p.campo("limit")), propias.size());
        double suma = 0;
        for (JsonObject c : propias.subList(0, n)) {
            suma += c.get("importe").getAsDouble();
        }
        return n == 0 ? 0.0 : suma / n;
    }

    private static JsonArray delEmpleado(Peticion p, String nombre) {
        return Store.filtrar(lista(p, nombre), "idempleado", p.campo("idempleado"));
    }

    /** mes counts from January (0) of this year, so -1 is last December. */
    private static Object delMes(Peticion p) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, Integer.parseInt(p.campo("mes")) - c.get(Calendar.MONTH));
        String mes = String.format("%04d-%02d", c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1);
        JsonArray r = new JsonArray();
        for (JsonElement e : delEmpleado(p, "transacciones")) {
            if (e.getAsJsonObject().get("timeStamp").getAsString().startsWith(mes)) {
                r.add(e);
            }
        }
        return r;
    }

    /** Removes the token's entry of the list with the id of t; false if there was none. */
    private static boolean borrar(Peticion p, String nombre, JsonObject t) {
        JsonArray transacciones = lista(p, nombre);
        for (int i = 0; i < transacciones.size(); i++) {
            JsonObject e = transacciones.get(i).getAsJsonObject();
            if (e.get("idempleado").getAsInt() == p.getIdempleado() && e.get("id").equals(t.get("id"))) {
                transacciones.remove(i);
                return true;
            }
        }
        return false;
    }

    /** The token employee's entries of the list, newest periodo first. */
    private static List<JsonObject> propias(Peticion p, String nombre) {
        List<JsonObject> r = new ArrayList<>();
        for (JsonElement e : Store.filtrar(lista(p, nombre), "idempleado", p.getIdempleado())) {
            r.add(e.getAsJsonObject());
        }
        r.sort(Comparator.comparing((JsonObject o) -> o.get("periodo").getAsString()).reversed());
        return r;
    }

    private static JsonArray lista(Peticion p, String nombre) {
        return p.getStore().objeto("misfinanzas").getAsJsonArray(nombre);
    }
}
