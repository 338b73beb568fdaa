package py.org.fundacionparaguaya.fupapptransacional.utilities;

/**
 * Bytes en hexadecimal, para el registro de lo que se envia a la impresora.
 */
public class UnicodeFormatter {

    /** Dos digitos hexadecimales: (byte) 0xA2 da "a2". */
    public static String byteToHex(byte b) {
        return String.format("%02x", b & 0xFF);
    }
}
