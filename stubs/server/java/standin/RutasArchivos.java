package standin;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import standin.StandInServer.Crudo;

/**
 * The backend's own files, whatever prefix the app's URL has before "public/": every image is
 * data/placeholder.png, and downloadFile/NAME is files/NAME of the store.
 */
final class RutasArchivos {

    private RutasArchivos() {
    }

    static void registrar(StandInServer s) {
        s.ruta("GET", "**/public/image/**", false, p -> placeholder(p.getStore()));
        s.ruta("GET", "**/public/downloadFile/{nombre}", false, p -> servir(p.getStore(), p.ruta("nombre"),
                p.ruta("nombre").endsWith(".pdf") ? "application/pdf" : "application/octet-stream"));
    }

    static Crudo placeholder(Store store) throws IOException {
        return new Crudo(200, "image/png", Files.readAllBytes(new File(store.getDirectorio(), "placeholder.png").toPath()));
    }

    /** The store's file at this path below data/files/ with this content type, or 404. */
    static Crudo servir(Store store, String ruta, String tipo) throws IOException {
        byte[] contenido = store.archivo(ruta);
        return contenido == null ? new Crudo(404, "text/plain", new byte[0]) : new Crudo(200, tipo, contenido);
    }
}
