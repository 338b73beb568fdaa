/*
 * Builds a French (equal-payment) amortization schedule for a loan. calcular works out a fixed
 * payment from the annual rate and term, then walks each installment: it splits interest from
 * principal, sets the due date and day count, and takes the VAT included in the interest out of
 * it. Each amount is rounded to whole units, and any rounding gap is pushed into VAT, or into the
 * last installment's principal, so the totals still match. The static helpers sort installment
 * collections by number or by their natural order.
 */
package py.org.fundacionparaguaya.fupapptransacional.utilities;

import java.math.BigDecimal;
import java.sql.Date;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.List;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Cuota;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;

public class CalculoAmortizacionFrances {

    /**
     * Sorts in place and returns the same object. The argument must actually be a List, or the
     * cast throws ClassCastException.
     */
    public static Collection<Cuota> getOrdenarCuotas(Collection<Cuota> cuotas) throws Exception {
        Collections.sort((List) cuotas, new Comparator() {
            @Override
            public int compare(Object o1, Object o2) {
                Cuota c1 = (Cuota) o1;
                Cuota c2 = (Cuota) o2;
                return c1.getNrocuota().compareTo(c2.getNrocuota());
            }
        });
        return cuotas;
    }



    /**
     * Rates are annual percentages and the result is ordered by installment number. Other methods
     * on Cuota and Fecha are only called, never defined here. Any exception is printed and then
     * rethrown.
     */
    public List<Cuota> calcular(Double porcentajeInteres, Integer cuotas, Double valorPrestamo, Integer actividad, Date fecha_concesion, Double iva_interes, Date first_desem) throws Exception {

        java.util.Date fecha_primer_desembolso = fecha_concesion;
        List<Cuota> cons = new ArrayList<Cuota>();
        Double importeIva = new Double(0);

        try{

            // A null rate falls back to 3 percent a year.
            Double interes = (porcentajeInteres == null) ? 3.0 : porcentajeInteres.doubleValue();
            Integer numerocuotas = cuotas;
            Double montoprestamo = valorPrestamo;
            Integer diasceldiv = actividad;

            // Turns the annual percentage into a monthly fraction, for example 12 / 1200 = 0.01.
            Double porcentajeInteresMensual = (interes /1200);
            // Uses the standard fixed-payment formula P·r(1+r)^n / ((1+r)^n − 1). With P=1000,
            // r=0.01 and n=12, (1.01)^12 ≈ 1.126825, so the payment is 1000 × 0.01126825 /
            // 0.126825 ≈ 88.85.
            Double cuota = ((potencia((1 + porcentajeInteresMensual), numerocuotas) * porcentajeInteresMensual) / (potencia((1 + porcentajeInteresMensual),numerocuotas ) - 1 )) * montoprestamo;
            java.util.Date fecvencimiento = fecha_primer_desembolso;
            Long dias = new Long(0);

            Integer nrocuota = 0;
            int contador = 1;
            boolean isprimero = true;
            double sumasaldo = 0;
            Double capital= 0.0;

            while (contador <= numerocuotas){

                nrocuota++;

                // Interest is charged on the balance still unpaid. In the example, the first
                // installment has interest 10 and principal 78.85, leaving a balance of 921.15.
                Double monintereses = (montoprestamo * porcentajeInteresMensual);

                capital = cuota - monintereses;
                montoprestamo = montoprestamo - capital;

                Fecha f = new Fecha();
                Cuota c = new Cuota();
                // The first installment is due on the concession date, and its day count comes
                // from the concession date and first_desem.
                if(isprimero){
                    dias = Fecha.getTiempoTranscurrido(fecha_concesion, first_desem, 1);
                    c.setFecvencimiento(fecha_concesion);
                    c.setDias(dias.intValue());
                    fecvencimiento = fecha_primer_desembolso;
                    isprimero = false;
                }
                else{
                    // An activity value of 30 means calendar months. Any other value is added as
                    // that many days to the previous due date.
                    if(diasceldiv == 30){
                        GregorianCalendar cal = new GregorianCalendar();
                        cal.setTime(fecvencimiento);
                        cal.add(GregorianCalendar.MONTH,1);
                        fecvencimiento = new Date(cal.getTimeInMillis());

                        // The cast holds because fecvencimiento is always a java.sql.Date here,
                        // either from the first iteration or from the line above.
                        c.setFecvencimiento((java.sql.Date)fecvencimiento);
                        dias = Fecha.getTiempoTranscurrido((java.sql.Date)fecvencimiento, first_desem, 1);
                        c.setDias(dias.intValue());

                    }
                    else{
                        GregorianCalendar cal = new GregorianCalendar();
                        cal.setTime(fecvencimiento);
                        cal.add(GregorianCalendar.DAY_OF_MONTH, diasceldiv);
                        fecvencimiento = new Date(cal.getTimeInMillis());

                        c.setFecvencimiento((java.sql.Date)fecvencimiento);
                        dias = Fecha.getTiempoTranscurrido((java.sql.Date)fecvencimiento, first_desem, 1);
                        c.setDias(dias.intValue());

                    }
                }
                Double iva = 0.0;

                // The interest already includes VAT, so the tax part is interest × rate / (1 +
                // rate): for 5 percent that is 1/21, and for 10 percent it is 1/11. Any other rate
                // gives no VAT, and a null rate throws when it is unboxed.
                if(iva_interes == 5){
                    iva = monintereses / 21;

                }
                else if(iva_interes == 10){
                    iva = monintereses / 11;
                }

                c.setNrocuota(nrocuota);
                // Each part is rounded half-up to whole units. In the example, principal 78.85
                // becomes 79, and the payment 88.85 becomes 89.
                BigDecimal bdCapital = new BigDecimal(capital);
                bdCapital = bdCapital.setScale(0, BigDecimal.ROUND_HALF_UP);
                c.setCapital(new Double(bdCapital.doubleValue()));
                BigDecimal bdMontopres = new BigDecimal(montoprestamo);
                bdMontopres = bdMontopres.setScale(0, BigDecimal.ROUND_HALF_UP);
                c.setSaldocapital(new Double(bdMontopres.doubleValue()));
                BigDecimal bdIva = new BigDecimal(iva);
                bdIva = bdIva.setScale(0, BigDecimal.ROUND_HALF_UP);
                c.setIva(new Double(bdIva.doubleValue()));
                importeIva = iva;
                // Net interest is the gross interest minus VAT. At 10 percent, 10 − 0.909 = 9.09,
                // which rounds to 9, and VAT rounds to 1.
                Double resta = monintereses - importeIva;
                BigDecimal bdinteres = new BigDecimal(resta.doubleValue());
                bdinteres = bdinteres.setScale(0, BigDecimal.ROUND_HALF_UP);
                c.setInteres(new Double(bdinteres.doubleValue()));

                c.setInteresmoratorio(new Double(0));
                BigDecimal bdMonto = new BigDecimal(cuota);
                bdMonto = bdMonto.setScale(0, BigDecimal.ROUND_HALF_UP);
                c.setMonto(new Double(bdMonto.doubleValue()));
                c.setPagado(false);
                // After rounding, the parts can miss the payment by a unit. Any difference is
                // moved into VAT so that interest + principal + VAT equals the payment, for
                // example 9 + 79 + 1 = 89.
                Double montoCalc = c.getInteres() + c.getCapital() + c.getIva();
                if(c.getMonto() > montoCalc){
                    Double dif = c.getMonto() - montoCalc;
                    c.setIva(c.getIva() + dif);
                }else if(c.getMonto() < montoCalc){
                        Double dif = montoCalc - c.getMonto();
                        c.setIva(c.getIva() - dif);
                }
                // Adds up the rounded principal so that the last installment can absorb the total
                // rounding drift.
                sumasaldo = sumasaldo + c.getCapital();
                // On the last installment, principal and payment move by the gap between the loan
                // and the summed principal, so the principal column adds up exactly to
                // valorPrestamo.
                if((contador == numerocuotas) && (valorPrestamo != sumasaldo)){
                    if(valorPrestamo > sumasaldo) {
                        c.setCapital(c.getCapital() + (valorPrestamo - sumasaldo));
                        c.setMonto(c.getMonto() + (valorPrestamo - sumasaldo));
                    }
                    else if(valorPrestamo < sumasaldo){
                        c.setCapital(c.getCapital() - (sumasaldo - valorPrestamo));
                        c.setMonto(c.getMonto() - (sumasaldo - valorPrestamo));
                    }

                }
                cons.add(c);
                contador = contador + 1;
                fecha_primer_desembolso = fecha_concesion;

            }

            Collections.sort(cons, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {
                    Cuota c1 =  (Cuota) o1;
                    Cuota c2 =  (Cuota) o2;
                    return c1.getNrocuota().compareTo(c2.getNrocuota());
                }
            });

            return cons;
        }
        catch(Exception exception){
            exception.printStackTrace();
            throw exception;
        }
    }

    /**
     * Copies the input before sorting it by natural order, so the caller's collection is left
     * unchanged.
     */
    public static <T extends Comparable<? super T>> List<T> asSortedList(Collection<T> c) {
        List<T> list = new ArrayList<T>(c);
        java.util.Collections.sort(list);
        return list;
    }

    private double potencia(double x, int y) {
        return Math.pow(x, y);
    }
}
