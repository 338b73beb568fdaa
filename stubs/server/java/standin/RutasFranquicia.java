package standin;

import com.google.gson.JsonObject;

import standin.StandInServer.Fallo;

/**
 * Franchise clients. Seed: franquicias.json (nrodoc, cliente, telefono, codigo).
 */
final class RutasFranquicia {

    private RutasFranquicia() {
    }

    static void registrar(StandInServer s) {
        s.get("private/franquicia/cliente/{doc}", p -> {
            JsonObject f = p.getStore().buscar("franquicias", "nrodoc", p.ruta("doc"));
            if (f == null) {
                throw new Fallo("No existe cliente de franquicia con documento " + p.ruta("doc"));
            }
            return f;
        });
    }
}
