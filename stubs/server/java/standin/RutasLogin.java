package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDate;
import java.util.UUID;

import standin.StandInServer.Crudo;
import standin.StandInServer.Fallo;

/**
 * Log-in and session: oauth token and revoke, profiles, user info, notifications, device, menus,
 * password change, "enabled" check and the published app version.
 *
 * Seed: usuarios.json (one record per employee: password, habilitado, perfiles = idperfil list,
 * nrosucursal, vehiculos, and the pojos empleados and empleadosapp), perfiles.json (clases =
 * idclase list of its menu), clases.json, sucursales.json, notificaciones.json (para = idempleado
 * list; absent means everyone), config.json (versionApp). Issued tokens are kept in "tokens"
 * (token → login).
 */
final class RutasLogin {

    private RutasLogin() {
    }

    static void registrar(StandInServer s) {
        s.post("oauth/token", RutasLogin::token);
        s.ruta("POST", "oauth/revoke-token", true, RutasLogin::revocar);
        s.get("private/perfiles", p -> perfiles(p.getStore(), p.getUsuario()));
        s.get("private/user-info", RutasLogin::userInfo);
        s.get("private/notificacion/all", RutasLogin::notificaciones);
        s.post("private/update/device", RutasLogin::device);
        s.get("private/menu-perfil/{idperfil}", RutasLogin::menu);
        s.post("private/empleados/update/password", RutasLogin::password);
        s.get("public/empleados/user-info/habilitado/{login}", RutasLogin::habilitado);
        s.get("public/version-app", p -> p.getStore().objeto("config").get("versionApp"));
    }

    private static Object token(Peticion p) {
        JsonObject u = p.getStore().buscar("usuarios", "empleados.login", p.campo("username"));
        if (u == null || !u.get("password").getAsString().equals(p.campo("password"))) {
            return errorOauth("Bad credentials");
        }
        if (!u.get("habilitado").getAsBoolean()) {
            return errorOauth("User is disabled");
        }
        String acceso = UUID.randomUUID().toString();
        p.getStore().objeto("tokens").addProperty(acceso, p.campo("username"));
        JsonObject t = new JsonObject();
        t.addProperty("access_token", acceso);
        t.addProperty("token_type", "bearer");
        t.addProperty("refresh_token", UUID.randomUUID().toString());
        t.addProperty("expires_in", 43199);
        t.addProperty("scope", "read write");
        return Crudo.json(200, t);
    }

    private static Crudo errorOauth(String descripcion) {
        JsonObject e = new JsonObject();
        e.addProperty("error", "invalid_grant");
        e.addProperty("error_description", descripcion);
        return Crudo.json(400, e);
    }

    private static Object revocar(Peticion p) {
        p.getStore().objeto("tokens").remove(p.getToken());
        return "Sesión cerrada correctamente";
    }

    /** The Perfilesempleado list of the employee. */
    private static JsonArray perfiles(Store store, JsonObject u) {
        JsonArray r = new JsonArray();
        for (JsonElement id : u.getAsJsonArray("perfiles")) {
            r.add(Store.sin(store.buscar("perfiles", "idperfil", id.getAsInt()), "clases"));
        }
        return r;
    }

    /** The LoginData fields the server knows. */
    private static Object userInfo(Peticion p) {
        Store store = p.getStore();
        JsonObject u = p.getUsuario();
        String hoy = LocalDate.now().toString();
        JsonObject r = new JsonObject();
        r.add("empleados", u.get("empleados"));
        r.add("sucursal", store.buscar("sucursales", "nrosucursal", u.get("nrosucursal").getAsInt()));
        r.add("empleadosapp", u.get("empleadosapp"));
        r.add("perfiles", perfiles(store, u));
        r.addProperty("fecha", hoy);
        r.addProperty("today", hoy);
        r.add("vehiculos", u.get("vehiculos"));
        return r;
    }

    private static Object notificaciones(Peticion p) {
        JsonElement id = new JsonPrimitive(p.getIdempleado());
        JsonArray r = new JsonArray();
        for (JsonElement e : p.getStore().lista("notificaciones")) {
            JsonArray para = e.getAsJsonObject().getAsJsonArray("para");
            if (para == null || para.contains(id)) {
                r.add(Store.sin(e.getAsJsonObject(), "para"));
            }
        }
        return r;
    }

    private static Object device(Peticion p) {
        if (p.campo("empleadoapp") == null) {
            throw new Fallo("Falta el campo empleadoapp");
        }
        JsonObject enviado = JsonParser.parseString(p.campo("empleadoapp")).getAsJsonObject();
        p.getUsuario().getAsJsonObject("empleadosapp").add("iddevice", enviado.get("iddevice"));
        return "Dispositivo actualizado correctamente";
    }

    /** The Clase list of a profile the employee holds. */
    private static Object menu(Peticion p) {
        String idperfil = p.ruta("idperfil");
        for (JsonElement id : p.getUsuario().getAsJsonArray("perfiles")) {
            if (id.getAsString().equals(idperfil)) {
                JsonArray r = new JsonArray();
                for (JsonElement idclase : p.getStore().buscar("perfiles", "idperfil", idperfil).getAsJsonArray("clases")) {
                    r.add(p.getStore().buscar("clases", "idclase", idclase.getAsInt()));
                }
                return r;
            }
        }
        throw new Fallo("No tiene habilitado el perfil " + idperfil);
    }

    private static Object password(Peticion p) {
        String nueva = p.campo("password");
        if (nueva == null || nueva.isEmpty()) {
            throw new Fallo("La contraseña no puede estar vacía");
        }
        if (nueva.length() < 8) {
            throw new Fallo("La contraseña debe tener al menos 8 caracteres");
        }
        p.getUsuario().addProperty("password", nueva);
        return "Contraseña actualizada correctamente";
    }

    private static Object habilitado(Peticion p) {
        JsonObject u = p.getStore().buscar("usuarios", "empleados.login", p.ruta("login"));
        return u != null && u.get("habilitado").getAsBoolean();
    }
}
