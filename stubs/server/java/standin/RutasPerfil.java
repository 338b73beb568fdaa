package standin;

import com.google.gson.JsonObject;

import java.util.Base64;

import standin.StandInServer.Crudo;
import standin.StandInServer.Fallo;

/**
 * The employee's own record ("Mi Ficha"): RUC check digit, emergency contacts and the profile
 * photo. An uploaded photo is kept in "imagenes" (file name → base64) and served back at the
 * profile image path; other profile images are the placeholder.
 */
final class RutasPerfil {

    private static final String[] CONTACTOS = {"contactoemergencia", "telefonocontactoemergencia",
            "contactoemergencia2", "telefonocontactoemergencia2"};

    private RutasPerfil() {
    }

    static void registrar(StandInServer s) {
        s.post("private/empleados/ruc/{digito}", RutasPerfil::ruc);
        s.post("private/empleados/actualizar-contactos-emergencia", RutasPerfil::contactos);
        s.post("private/upload-user-image", RutasPerfil::foto);
        s.ruta("GET", "**/public/image/profile/{vacio}/{nombre}", false, p -> {
            JsonObject imagenes = p.getStore().objeto("imagenes");
            if (!imagenes.has(p.ruta("nombre"))) {
                return RutasArchivos.placeholder(p.getStore());
            }
            return new Crudo(200, "image/jpeg", Base64.getDecoder().decode(imagenes.get(p.ruta("nombre")).getAsString()));
        });
    }

    private static Object ruc(Peticion p) {
        String digito = p.ruta("digito");
        if (!digito.matches("\\d")) {
            throw new Fallo("El dígito verificador debe ser un número de 0 a 9");
        }
        JsonObject e = p.getUsuario().getAsJsonObject("empleados");
        e.addProperty("nroruc", e.get("nrodoc").getAsString() + "-" + digito);
        return "RUC actualizado";
    }

    private static Object contactos(Peticion p) {
        JsonObject enviado = p.getJson().getAsJsonObject();
        JsonObject e = p.getUsuario().getAsJsonObject("empleados");
        for (String campo : CONTACTOS) {
            e.add(campo, enviado.get(campo));
        }
        return "Contactos de emergencia actualizados";
    }

    /** The multipart file part becomes PROFILE_<login>_<n>.jpg, the employee's new image. */
    private static Object foto(Peticion p) {
        byte[] imagen = p.getPartes().get("file");
        if (imagen == null) {
            throw new Fallo("Falta el archivo de la imagen");
        }
        JsonObject imagenes = p.getStore().objeto("imagenes");
        JsonObject u = p.getUsuario();
        String nombre = "PROFILE_" + u.getAsJsonObject("empleados").get("login").getAsString()
                + "_" + (imagenes.size() + 1) + ".jpg";
        imagenes.addProperty(nombre, Base64.getEncoder().encodeToString(imagen));
        u.getAsJsonObject("empleadosapp").addProperty("imagen", nombre);
        return nombre;
    }
}
