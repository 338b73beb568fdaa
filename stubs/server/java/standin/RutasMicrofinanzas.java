package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.time.LocalDate;
import java.time.format.TextStyle;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.function.Predicate;

import standin.StandInServer.Fallo;

/**
 * Microfinance figures, computed from the seeded loans: arrears (general, of a region, a branch or
 * a loan officer), the portfolio charts (MfAlDia) by indicator, branch, region and officer, the
 * branch list, and the "Microfinanzas al día" report, made at start among the store's files as
 * microfinanzas/microfinanzas-al-dia.pdf (RutasDocumentos serves it).
 *
 * Seed: microfinanzas.json, prestamos: idoficial (idempleado), nrosucursal, cliente (nrodoc),
 * monto, cuotas (monthly, equal capital), desembolso and pagos (one instalment paid each) as
 * months counted from the current one (0 this month, -1 the last), so the figures keep their
 * meaning whatever today's date. At the end of month m a loan owes what its unpaid instalments add
 * up to, and is in arrears while instalments due (one a month after the disbursement) are unpaid;
 * its provision is a quarter of that balance per unpaid instalment due, up to all of it. Indicators
 * (the indices of the app's item_mf): 0 cartera, 1 recuperacion (instalments paid that month),
 * 2 mora (% of the balance in arrears), 3 prevision, 4 cliente (clients owing), 5 desembolso.
 * Each chart compares the month with the one before.
 */
final class RutasMicrofinanzas {

    private static final String[] CLAVES = {"cartera", "recuperacion", "mora", "prevision", "cliente", "desembolso"};
    private static final String[] TITULOS = {"Cartera", "Recuperación", "Mora %", "Previsiones", "Clientes", "Desembolsos"};
    private static final int MORA = 2;
    private static final Locale ES = new Locale("es", "ES");

    private RutasMicrofinanzas() {
    }

    static void registrar(StandInServer s) {
        s.get("private/sucursal/all", p -> p.getStore().lista("sucursales"));
        s.get("private/microfinanzas/mora-general", p -> valor(p.getStore(), MORA, 0, l -> true));
        s.get("private/microfinanzas/mi-mora-sucursal", p -> valor(p.getStore(), MORA, 0, deSucursal(miSucursal(p))));
        s.get("private/microfinanzas/mi-mora-region", p -> valor(p.getStore(), MORA, 0, deRegion(p.getStore(), miSucursal(p).get("codzona").getAsInt())));
        s.get("private/microfinanzas/mora-oficial", p -> valor(p.getStore(), MORA, 0, deOficial(p.getIdempleado())));
        s.get("private/microfinanzas/mora-oficial/{idempleado}", p -> valor(p.getStore(), MORA, 0, deOficial(oficial(p))));
        s.get("private/microfinanzas/al-dia", RutasMicrofinanzas::alDia);
        s.get("private/microfinanzas/al-dia-oficial/{mes}", p -> delOficial(p, p.getIdempleado()));
        s.get("private/microfinanzas/al-dia-oficial/{mes}/{idempleado}", p -> delOficial(p, oficial(p)));
        for (int i = 0; i < CLAVES.length; i++) {
            final int indicador = i;
            s.get("private/microfinanzas/" + CLAVES[i] + "-sucursal/{nrosucursal}", p -> {
                JsonObject suc = sucursal(p.getStore(), p.ruta("nrosucursal"));
                return grafico(p.getStore(), indicador, "S", suc.get("descripcion").getAsString(), deSucursal(suc), 0);
            });
            s.get("private/microfinanzas/" + CLAVES[i] + "-region/{codzona}", p -> {
                JsonObject suc = p.getStore().buscar("sucursales", "codzona", p.ruta("codzona"));
                if (suc == null) {
                    throw new Fallo("No existe la región " + p.ruta("codzona"));
                }
                return grafico(p.getStore(), indicador, "R", suc.get("zona").getAsString(),
                        deRegion(p.getStore(), suc.get("codzona").getAsInt()), 0);
            });
        }
        s.getStore().guardarArchivo("microfinanzas/microfinanzas-al-dia.pdf", RutasVacaciones.pdf(informe(s.getStore())));
    }

    private static JsonObject miSucursal(Peticion p) {
        return sucursal(p.getStore(), p.getUsuario().get("nrosucursal").getAsString());
    }

    private static JsonObject sucursal(Store store, String nrosucursal) {
        JsonObject suc = store.buscar("sucursales", "nrosucursal", nrosucursal);
        if (suc == null) {
            throw new Fallo("No existe la sucursal " + nrosucursal);
        }
        return suc;
    }

    /** The idempleado of the path, an employee of usuarios.json. */
    private static int oficial(Peticion p) {
        if (p.getStore().buscar("usuarios", "empleados.idempleado", p.ruta("idempleado")) == null) {
            throw new Fallo("No existe el empleado " + p.ruta("idempleado"));
        }
        return Integer.parseInt(p.ruta("idempleado"));
    }

    private static Predicate<JsonObject> deSucursal(JsonObject suc) {
        return l -> l.get("nrosucursal").getAsInt() == suc.get("nrosucursal").getAsInt();
    }

    private static Predicate<JsonObject> deRegion(Store store, int codzona) {
        return l -> store.buscar("sucursales", "nrosucursal", l.get("nrosucursal").getAsInt()).get("codzona").getAsInt() == codzona;
    }

    private static Predicate<JsonObject> deOficial(int idempleado) {
        return l -> l.get("idoficial").getAsInt() == idempleado;
    }

    /** The cards of the chosen indicators: one to pick a branch, one to pick a region (a regional manager's own). */
    private static Object alDia(Peticion p) {
        JsonArray lista;
        try {
            lista = JsonParser.parseString(p.campo("lista")).getAsJsonArray();
        } catch (RuntimeException e) {
            throw new Fallo("Lista de indicadores no válida");
        }
        JsonObject empleado = p.getUsuario().getAsJsonObject("empleados");
        JsonObject suc = miSucursal(p);
        boolean regional = empleado.get("idcargo").getAsInt() == 44;
        JsonArray r = new JsonArray();
        for (JsonElement e : lista) {
            int i = indicador(e);
            r.add(grafico(p.getStore(), i, "S", "Todas las sucursales", l -> true, 0));
            r.add(regional ? grafico(p.getStore(), i, "R", suc.get("zona").getAsString(), deRegion(p.getStore(), suc.get("codzona").getAsInt()), 0)
                    : grafico(p.getStore(), i, "R", "Todas las regiones", l -> true, 0));
        }
        return r;
    }

    private static int indicador(JsonElement e) {
        int i = e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber() ? e.getAsInt() : -1;
        if (i < 0 || i >= CLAVES.length) {
            throw new Fallo("Indicador no válido: " + e);
        }
        return i;
    }

    /** Every indicator of one officer's loans for the month {mes} (Calendar.MONTH, the last such month up to now). */
    private static Object delOficial(Peticion p, int idempleado) {
        int mes;
        try {
            mes = Integer.parseInt(p.ruta("mes"));
        } catch (NumberFormatException e) {
            mes = -1;
        }
        if (mes < 0 || mes > 11) {
            throw new Fallo("Mes no válido: " + p.ruta("mes"));
        }
        int m = mes - (LocalDate.now().getMonthValue() - 1);
        m = m > 0 ? m - 12 : m;
        JsonArray r = new JsonArray();
        for (int i = 0; i < CLAVES.length; i++) {
            r.add(grafico(p.getStore(), i, null, null, deOficial(idempleado), m));
        }
        return r;
    }

    /** An MfAlDia: the figure of month m and of the month before, labelled with their names. */
    private static JsonObject grafico(Store store, int indicador, String tipo, String ambito, Predicate<JsonObject> filtro, int m) {
        JsonObject g = new JsonObject();
        g.addProperty("titulo", TITULOS[indicador] + (ambito == null ? "" : " - " + ambito));
        g.addProperty("tipofiltro", tipo);
        g.addProperty("filtro", tipo == null ? null : "private/microfinanzas/" + CLAVES[indicador]
                + (tipo.equals("S") ? "-sucursal/{nrosucursal}" : "-region/{codzona}"));
        JsonArray data = new JsonArray();
        for (int mes = m; mes >= m - 1; mes--) {
            JsonObject punto = new JsonObject();
            punto.addProperty(nombreMes(mes), valor(store, indicador, mes, filtro));
            data.add(punto);
        }
        g.add("data", data);
        return g;
    }

    static String nombreMes(int m) {
        String nombre = LocalDate.now().plusMonths(m).getMonth().getDisplayName(TextStyle.FULL, ES);
        return nombre.substring(0, 1).toUpperCase(ES) + nombre.substring(1);
    }

    /** The indicator's figure at the end of month m over the loans that pass the filter. */
    static double valor(Store store, int indicador, int m, Predicate<JsonObject> filtro) {
        double total = 0;
        double enMora = 0;
        Set<String> clientes = new HashSet<>();
        for (JsonElement e : store.objeto("microfinanzas").getAsJsonArray("prestamos")) {
            JsonObject l = e.getAsJsonObject();
            int desembolso = l.get("desembolso").getAsInt();
            if (desembolso > m || !filtro.test(l)) {
                continue;
            }
            double monto = l.get("monto").getAsDouble();
            int cuotas = l.get("cuotas").getAsInt();
            int pagadas = 0;
            int delMes = 0;
            for (JsonElement pago : l.getAsJsonArray("pagos")) {
                pagadas += pago.getAsInt() <= m ? 1 : 0;
                delMes += pago.getAsInt() == m ? 1 : 0;
            }
            double saldo = monto - monto / cuotas * Math.min(pagadas, cuotas);
            int vencidas = saldo > 0 ? Math.min(cuotas, m - desembolso) - pagadas : 0;
            switch (indicador) {
                case 0:
                    total += saldo;
                    break;
                case 1:
                    total += monto / cuotas * delMes;
                    break;
                case MORA:
                    total += saldo;
                    enMora += vencidas > 0 ? saldo : 0;
                    break;
                case 3:
                    total += vencidas > 0 ? saldo * Math.min(1, 0.25 * vencidas) : 0;
                    break;
                case 4:
                    if (saldo > 0) {
                        clientes.add(l.get("cliente").getAsString());
                    }
                    break;
                default:
                    total += desembolso == m ? monto : 0;
            }
        }
        if (indicador == MORA) {
            return total == 0 ? 0 : Math.round(enMora * 10000 / total) / 100.0;
        }
        return indicador == 4 ? clientes.size() : total;
    }

    /** The report's lines: general figures, then each region and each branch. */
    private static List<String> informe(Store store) {
        List<String> lineas = new ArrayList<>();
        lineas.add("Microfinanzas al día - " + nombreMes(0) + " " + LocalDate.now().getYear());
        lineas.add(linea("General", store, l -> true));
        List<Integer> zonas = new ArrayList<>();
        for (JsonElement e : store.lista("sucursales")) {
            JsonObject suc = e.getAsJsonObject();
            if (!zonas.contains(suc.get("codzona").getAsInt())) {
                zonas.add(suc.get("codzona").getAsInt());
                lineas.add(linea("Región " + suc.get("zona").getAsString(), store, deRegion(store, suc.get("codzona").getAsInt())));
            }
        }
        for (JsonElement e : store.lista("sucursales")) {
            JsonObject suc = e.getAsJsonObject();
            lineas.add(linea(suc.get("descripcion").getAsString(), store, deSucursal(suc)));
        }
        return lineas;
    }

    private static String linea(String ambito, Store store, Predicate<JsonObject> filtro) {
        return ambito + ": cartera Gs. " + gs(valor(store, 0, 0, filtro))
                + String.format(Locale.ROOT, ", mora %.2f %%, clientes %.0f", valor(store, MORA, 0, filtro), valor(store, 4, 0, filtro))
                + ", previsiones Gs. " + gs(valor(store, 3, 0, filtro));
    }

    private static String gs(double monto) {
        return String.format(Locale.ROOT, "%,.0f", monto).replace(',', '.');
    }
}
