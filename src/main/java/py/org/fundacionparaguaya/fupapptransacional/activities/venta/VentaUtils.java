/*
 * Static state shared by the sale stepper and its steps; reset starts a new sale and restores
 * tipoCliente and isVentaSucursal, leaving the other settings untouched.
 */
package py.org.fundacionparaguaya.fupapptransacional.activities.venta;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.VentaDTO;

public class VentaUtils {
    public static VentaDTO venta = new VentaDTO();
    public static Integer tipoCliente=1;
    public static boolean isVentaSucursal=false;
    public static Integer sucursal=112;
    public static Integer deposito=80;
    public static Integer idConcceptoSueldo=11;
    static void reset(){
        venta = new VentaDTO();
        tipoCliente=1;
        isVentaSucursal=false;
    }




}
