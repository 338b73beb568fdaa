package py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Date helpers. Dates are taken by calendar day in the device's time zone, so the time of day
 * does not count.
 */
public class Fecha {

    private static final String[] MESES = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio",
            "Julio", "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"};

    public Fecha() {
    }

    /**
     * Time from hasta to desde (desde - hasta), negative when desde is earlier. unidad 1 is days,
     * the only unit the app asks for.
     */
    public static Long getTiempoTranscurrido(java.sql.Date desde, java.sql.Date hasta, int unidad) {
        return diaEpoch(desde) - diaEpoch(hasta);
    }

    /**
     * Spanish name of the month, e.g. "Marzo".
     */
    public static String getMesName(Date fecha) {
        return MESES[calendario(fecha).get(Calendar.MONTH)];
    }

    /**
     * Month from 1 (January) to 12.
     */
    public static int getMes(Date fecha) {
        return calendario(fecha).get(Calendar.MONTH) + 1;
    }

    /**
     * Day of the month, 1 to 31.
     */
    public static Integer getDia(Date fecha) {
        return calendario(fecha).get(Calendar.DAY_OF_MONTH);
    }

    /**
     * True when hoy has the same day and month as nacimiento.
     */
    public static boolean isBirthDay(Date nacimiento, Date hoy) {
        return getMes(nacimiento) == getMes(hoy) && getDia(nacimiento).intValue() == getDia(hoy).intValue();
    }

    /**
     * Whole years from desde to hoy, e.g. from 2015-06-10 to 2019-06-09 gives 3.
     */
    public static int getEdad(Date hoy, Date desde) {
        Calendar h = calendario(hoy);
        Calendar d = calendario(desde);
        int anios = h.get(Calendar.YEAR) - d.get(Calendar.YEAR);
        if (h.get(Calendar.MONTH) < d.get(Calendar.MONTH)
                || (h.get(Calendar.MONTH) == d.get(Calendar.MONTH) && h.get(Calendar.DAY_OF_MONTH) < d.get(Calendar.DAY_OF_MONTH))) {
            anios--;
        }
        return anios;
    }

    /**
     * Days left in the current month, today included, so it is at least 1.
     */
    public static int getDiasDelMesRestantes() {
        Calendar hoy = Calendar.getInstance();
        return hoy.getActualMaximum(Calendar.DAY_OF_MONTH) - hoy.get(Calendar.DAY_OF_MONTH) + 1;
    }

    private static Calendar calendario(Date fecha) {
        Calendar c = Calendar.getInstance();
        c.setTime(fecha);
        return c;
    }

    /**
     * Number of the calendar day of fecha, counted from 1970-01-01.
     */
    private static long diaEpoch(Date fecha) {
        Calendar c = calendario(fecha);
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.clear();
        utc.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return utc.getTimeInMillis() / (24L * 60 * 60 * 1000);
    }
}
