package py.org.fundacionparaguaya.fupapptransacional.config;

/**
 * Compile-time constants are inlined into callers, so changing them needs a full rebuild.
 */
public class Config {
    //Correos
    public final static String EMAIL="app@sender.example";
    public final static String PASSWORD="YOUR_EMAIL_PASSWORD";
    public final static String REMITENTE_EMAIL="info@sender.example";
}
