package py.org.fundacionparaguaya.fupapptransacional.config;

/**
 * Compile-time constants are inlined into callers, so changing them needs a full rebuild.
 */
public class Config {
    //Correos
    public final static String EMAIL="app@sender.example";
    public final static String PASSWORD="YOUR_EMAIL_PASSWORD";
    public final static String REMITENTE_EMAIL="info@sender.example";

    //Servidor de correo (SMTP sobre SSL); por defecto, esta maquina
    public static String SMTP_HOST = System.getProperty("fupapp.smtp.host", "127.0.0.1");
    public static String SMTP_PORT = System.getProperty("fupapp.smtp.port", "465");
}
