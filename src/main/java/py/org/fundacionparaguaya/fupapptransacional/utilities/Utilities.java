package py.org.fundacionparaguaya.fupapptransacional.utilities;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.pdf.PdfDocument;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.support.design.widget.Snackbar;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import py.org.fundacionparaguaya.fupapptransacional.BuildConfig;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.login.manager.ThreadLoginManager;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Clase;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.LoginData;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Notificaciones;

/**
 * Funciones de uso general de la app.
 */
public class Utilities {

    /**
     * Muestra un Toast; type es "info", "success", "warning" o "error". Se puede llamar desde
     * cualquier hilo.
     */
    public static void sendToast(final Context context, final String msg, final String type) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                int duracion = type.equals("error") || type.equals("warning") ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
                Toast.makeText(context, msg, duracion).show();
            }
        });
    }

    /**
     * Muestra un Snackbar en la pantalla de la vista, con el color del type ("info", "success",
     * "warning" o "error"); duracion es la de Snackbar (-1 corto, 0 largo).
     */
    public static void sendSnack(View view, String msg, String type, int duracion) {
        Snackbar snack = Snackbar.make(view, msg, duracion);
        snack.getView().setBackgroundColor(type.equals("error") ? Color.rgb(0xB7, 0x1C, 0x1C)
                : type.equals("warning") ? Color.rgb(0xEF, 0x6C, 0x00)
                : type.equals("success") ? Color.rgb(0x2E, 0x7D, 0x32) : Color.rgb(0x15, 0x65, 0xC0));
        snack.show();
    }

    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Quita los acentos y demas marcas de un texto, para comparar sin ellas.
     */
    public static String normalizeText(String texto) {
        return Normalizer.normalize(texto, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }

    /**
     * De un perfil escrito "id-descripcion" devuelve la parte pedida (0 el id, 1 la descripcion).
     */
    public static String obtenerIdPerfil(String perfil, int parte) {
        return perfil.split("-")[parte].trim();
    }

    /**
     * Guarda la fecha y hora del ingreso.
     */
    public static void recordarFecha(Context context) {
        context.getSharedPreferences("HEROES", Context.MODE_PRIVATE).edit().putString("fecha", toStringFromDateWithTime(new Date())).commit();
    }

    public static String fechaGuardada(Context context) {
        return context.getSharedPreferences("HEROES", Context.MODE_PRIVATE).getString("fecha", "");
    }

    /**
     * Consulta la version publicada de la app (se guarda en las preferencias "HEROES", clave
     * "version") y dice si es mas nueva que la instalada. Sin respuesta del servidor se usa la
     * ultima version guardada.
     */
    public static boolean updateAvailable(Context context) {
        try {
            new ThreadLoginManager(context, "version").execute().get(10, TimeUnit.SECONDS);
        } catch (Exception e) {
            UtilLogger.error("No se pudo consultar la version de la App", e);
        }
        String publicada = context.getSharedPreferences("HEROES", Context.MODE_PRIVATE).getString("version", "");
        if (publicada.isEmpty()) {
            return false;
        }
        String[] nueva = publicada.split("\\.");
        String[] actual = BuildConfig.VERSION_NAME.split("\\.");
        for (int i = 0; i < Math.max(nueva.length, actual.length); i++) {
            int n = i < nueva.length ? Integer.parseInt(nueva[i].trim()) : 0;
            int a = i < actual.length ? Integer.parseInt(actual[i].trim()) : 0;
            if (n != a) {
                return n > a;
            }
        }
        return false;
    }

    /**
     * Numero con punto de miles, como se escriben los guaranies: 1500000 da "1.500.000".
     */
    public static String toStringFromDoubleWithFormat(Double valor) {
        return formatear("#,##0.##", valor);
    }

    /** El valor con el patron de DecimalFormat, punto de miles y coma decimal. */
    private static String formatear(String patron, double valor) {
        DecimalFormatSymbols simbolos = new DecimalFormatSymbols();
        simbolos.setGroupingSeparator('.');
        simbolos.setDecimalSeparator(',');
        return new DecimalFormat(patron, simbolos).format(valor);
    }

    /**
     * Cargos de jefatura, los que filtran los graficos de microfinanzas por sucursal o region:
     * gerente regional (44) y gerentes de sucursal (42, 53, 105).
     */
    public static boolean esGerencial(Integer idcargo) {
        return idcargo != null && (idcargo == 44 || idcargo == 42 || idcargo == 53 || idcargo == 105);
    }

    public static String toStringFromIntWithFormat(int valor) {
        return toStringFromDoubleWithFormat((double) valor);
    }

    /** La fecha de hoy como dd/MM/yyyy. */
    public static String getCurrentDate() {
        return toStringFromDate(new Date());
    }

    /** La fecha y hora de ahora como dd/MM/yyyy HH:mm:ss. */
    public static String getCurrentDateTime() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
    }

    /** Un numero escrito sin formato ("45000.0") con punto de miles: "45.000". */
    public static String stringNumberFormat(String numero) {
        return toStringFromDoubleWithFormat(Double.valueOf(numero));
    }

    /**
     * Fecha como dd/MM/yyyy.
     */
    public static String toStringFromDate(Date fecha) {
        return new SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(fecha);
    }

    /**
     * Junta las imagenes, una por pagina y en su orden, en el PDF nombre.pdf de la carpeta de
     * PDFs de la app, y lo devuelve.
     */
    public static File convertirImageAPdf(List<String> imagenes, String nombre) {
        PdfDocument documento = new PdfDocument();
        for (int i = 0; i < imagenes.size(); i++) {
            Bitmap imagen = BitmapFactory.decodeFile(imagenes.get(i));
            PdfDocument.Page pagina = documento.startPage(
                    new PdfDocument.PageInfo.Builder(imagen.getWidth(), imagen.getHeight(), i + 1).create());
            pagina.getCanvas().drawBitmap(imagen, 0, 0, null);
            documento.finishPage(pagina);
        }
        File pdf = FileStorage.getFile(nombre + ".pdf");
        try (FileOutputStream salida = new FileOutputStream(pdf)) {
            documento.writeTo(salida);
            salida.close();
        } catch (IOException e) {
            UtilLogger.error("No se pudo escribir " + pdf, e);
        }
        documento.close();
        return pdf;
    }

    /**
     * Mientras se escribe, pone el punto de miles en un campo de importe: "1500000" queda
     * "1.500.000". Quien lee el campo quita los puntos.
     */
    public static TextWatcher numberFormat(final EditText campo) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String digitos = s.toString().replace(".", "");
                if (digitos.isEmpty() || !digitos.matches("\\d{1,15}")) {
                    return;
                }
                String formateado = toStringFromDoubleWithFormat((double) Long.parseLong(digitos));
                if (!formateado.equals(s.toString())) {
                    campo.removeTextChangedListener(this);
                    campo.setText(formateado);
                    campo.setSelection(formateado.length());
                    campo.addTextChangedListener(this);
                }
            }
        };
    }

    /**
     * Cierra la sesion en el equipo: token, datos del usuario, menus y notificaciones.
     */
    public static void deleteLoginData() {
        CredentialValues.setAccessTokenString("error");
        CredentialValues.setMenues(new ArrayList<Clase>());
        LoginData.setNotificaciones(new ArrayList<Notificaciones>());
    }

    /**
     * Plantilla HTML de los correos; SendMail reemplaza Titulo, Contenido y CorreoInfo.
     */
    public static String getEmailTemplate() {
        return "<html><body style=\"font-family:sans-serif;\">"
                + "<h2>Titulo</h2>"
                + "<p>Contenido</p>"
                + "<hr><p style=\"font-size:small;\">Consultas: CorreoInfo</p>"
                + "</body></html>";
    }

    /**
     * Registra en el servidor el uso de una opcion (POST private/apilog/grabar), sin esperar la
     * respuesta. Los nombres van completos para no tocar los imports de esta clase.
     */
    public static void grabarApiLog(py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Apilog apilog, Context context) {
        new py.org.fundacionparaguaya.fupapptransacional.RestApi.adapter.RestApiAdapter().establecerConexionRest()
                .grabarApilog(apilog)
                .enqueue(new retrofit2.Callback<py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta>() {
                    @Override
                    public void onResponse(retrofit2.Call<py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta> call,
                                           retrofit2.Response<py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta> response) {
                        UtilLogger.info("Apilog " + response.code());
                    }

                    @Override
                    public void onFailure(retrofit2.Call<py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Respuesta> call, Throwable t) {
                        t.printStackTrace();
                    }
                });
    }

    /**
     * Mascara dd/mm/aaaa: mientras se escribe pone las barras y deja a lo sumo ocho digitos.
     */
    public static void maskDate(final android.widget.EditText campo) {
        campo.addTextChangedListener(new android.text.TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(android.text.Editable s) {
                String digitos = s.toString().replaceAll("[^0-9]", "");
                StringBuilder texto = new StringBuilder(digitos.substring(0, Math.min(8, digitos.length())));
                if (texto.length() > 4) {
                    texto.insert(4, '/');
                }
                if (texto.length() > 2) {
                    texto.insert(2, '/');
                }
                if (!texto.toString().equals(s.toString())) {
                    campo.removeTextChangedListener(this);
                    campo.setText(texto);
                    campo.setSelection(texto.length());
                    campo.addTextChangedListener(this);
                }
            }
        });
    }

    /**
     * Monto en guaranies, sin decimales y con punto de miles: 150000 da "150.000".
     */
    public static String toStringFromFloatWithFormat(float monto) {
        return formatear("#,##0", monto);
    }

    /**
     * Escribe un PDF A4 con el titulo y el texto (una linea por renglon, 50 renglones por pagina)
     * en la carpeta de FileStorage y lo abre en PdfWiewActivity. El archivo se llama como el
     * titulo y se reemplaza si ya existe.
     */
    public static void generarPDF(android.app.Activity activity, Context context, String titulo, String texto) {
        String nombre = normalizeText(titulo).toLowerCase().replaceAll("[^a-z0-9]+", "-") + ".pdf";
        java.util.List<String> lineas = new ArrayList<>(java.util.Arrays.asList(texto.split("\n")));
        java.util.List<String> objetos = new ArrayList<>();
        objetos.add("<< /Type /Catalog /Pages 2 0 R >>");
        objetos.add("");
        objetos.add("<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>");
        String paginas = "";
        for (int desde = 0; desde == 0 || desde < lineas.size(); desde += 50) {
            StringBuilder contenido = new StringBuilder("BT /F1 14 Tf 50 800 Td (" + textoPdf(titulo) + ") Tj /F1 10 Tf 0 -28 Td");
            for (String linea : lineas.subList(desde, Math.min(desde + 50, lineas.size()))) {
                contenido.append(" (").append(textoPdf(linea)).append(") Tj 0 -14 Td");
            }
            contenido.append(" ET");
            objetos.add("<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 3 0 R >> >> /Contents "
                    + (objetos.size() + 2) + " 0 R >>");
            paginas += objetos.size() + " 0 R ";
            objetos.add("<< /Length " + contenido.length() + " >>\nstream\n" + contenido + "\nendstream");
        }
        objetos.set(1, "<< /Type /Pages /Kids [" + paginas + "] /Count " + (objetos.size() - 3) / 2 + " >>");
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objetos.size() + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objetos.size(); i++) {
            xref.append(String.format(Locale.US, "%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objetos.get(i)).append("\nendobj\n");
        }
        int inicioXref = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objetos.size() + 1).append(" /Root 1 0 R >>\nstartxref\n")
                .append(inicioXref).append("\n%%EOF\n");
        try (java.io.FileOutputStream salida = new java.io.FileOutputStream(FileStorage.getFile(nombre))) {
            salida.write(pdf.toString().getBytes("ISO-8859-1"));
            salida.close();
            android.content.Intent intent = new android.content.Intent(activity, py.org.fundacionparaguaya.fupapptransacional.activities.PdfWiewActivity.class);
            intent.putExtra("path", nombre);
            activity.startActivity(intent);
        } catch (java.io.IOException e) {
            e.printStackTrace();
            sendToast(context, "No se pudo generar el PDF", "error");
        }
    }

    /**
     * Texto de una cadena PDF: en Latin-1, con \\, ( y ) escapados.
     */
    private static String textoPdf(String texto) {
        return new String(texto.getBytes(java.nio.charset.StandardCharsets.ISO_8859_1), java.nio.charset.StandardCharsets.ISO_8859_1)
                .replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)");
    }

    public static String toStringFromDateWithTime(Date fecha) {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault()).format(fecha);
    }
}
