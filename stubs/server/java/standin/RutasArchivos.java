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
        s.ruta("GET", "**/public/image/**", false,
                p -> archivo(new File(p.getStore().getDirectorio(), "placeholder.png"), "image/png"));
        s.ruta("GET", "**/public/downloadFile/{nombre}", false, p -> {
            byte[] contenido = p.getStore().archivo(p.ruta("nombre"));
            return contenido == null ? new Crudo(404, "text/plain", new byte[0]) : new Crudo(200,
                    p.ruta("nombre").endsWith(".pdf") ? "application/pdf" : "application/octet-stream", contenido);
        });
    }

    private static Crudo archivo(File f, String tipo) throws IOException {
        if (!f.isFile()) {
            return new Crudo(404, "text/plain", new byte[0]);
        }
        return new Crudo(200, tipo, Files.readAllBytes(f.toPath()));
    }
}
