package py.org.fundacionparaguaya.fupapptransacional.constructores;

import android.content.Context;

import java.sql.Date;
import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.CredentialValues;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.DestinoCredito;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Fecha;
import py.org.fundacionparaguaya.fupapptransacional.utilities.UtilLogger;

/**
 * Supplies credit purposes with their interest rates; the list is static and rebuilt on each call.
 */
public class ConstructorDestinoCredito {

    private static ArrayList<DestinoCredito> item = new ArrayList<>();


    public static ArrayList<DestinoCredito> getListDestinoItem(Context context){


        // Seniority from the logged-in employee's hire date to now, passed on as antiguedad. Login
        // data with an employee must already be loaded.
        int edad =Fecha.getEdad(new Date(System.currentTimeMillis()), CredentialValues.getLoginData().getEmpleados().getFechaingreso());

        UtilLogger.info("Fecha ingreso : "+CredentialValues.getLoginData().getEmpleados().getFechaingreso());
        UtilLogger.info("ANTIGUEDAD : "+edad);

        // Rebuilt on every call, so the rates reflect the seniority of the current login.
        item = new ArrayList<>();
        if(item.size()==0){

            item.add(new DestinoCredito(1,"Inversión en negocios", getTasa(1,edad), "Financiación para la inversión en negocios nuevos o existentes"));

            item.add(new DestinoCredito(2,"Acceso de agua potable", getTasa(2,edad), "Financiación para acceso a agua potable"));

            item.add(new DestinoCredito(3,"Mejoramiento de la vivienda y el bienestar familiar", getTasa(3,edad), "Financiación para mejoramiento de la vivienda familiar y el bienestar de sus familias." +
                    " Se considerará" +
                    "dentro de este destno los créditos para el equipamiento de la vivienda en general (muebles), compra de" +
                    "electrodomésticos, créditos para la compra de puertas, ventanas y otros que tengan que ver con la seguridad" +
                    "de la vivienda, ampliación de dormitorios, construcción de baños modernos, financiación para contar con" +
                    "electricidad, u otros destinos que estén relacionados y que den al colaborador seguridad y confort en su hogar"));

            item.add(new DestinoCredito(4,"Compra o reparación de vehiculos", getTasa(4,edad), "Compra de vehículos o reparación de los mismos"));

            item.add(new DestinoCredito(5,"Financiación para estudios",getTasa(5,edad), "Financiación para estudios (culminación de estudios, oficios, cursos, talleres, especialización, etc.)"));

            item.add(new DestinoCredito(6,"Financiación de útiles escolares", getTasa(6,edad), "Financiación de útiles escolares"));

            item.add(new DestinoCredito(7,"Financiación de bicicletas",  getTasa(7,edad), "Financiación de bicicletas"));

            item.add(new DestinoCredito(8,"Consolidación de deudas", getTasa(8,edad), "Consolidación de deudas"));

            item.add(new DestinoCredito(9,"Otros", getTasa(9,edad), "Otros que estén destinos dirigidos a la solución de algún indicador de pobreza del colaborador"));

            // From here on, rates are fixed and do not depend on seniority.
            item.add(new DestinoCredito(10,"Financiación de notebooks",  new Double(11), "Financiación de notebooks"));

            item.add(new DestinoCredito(11,"Financiación de computadoras (PC)", new Double(12), "Financiación de computadoras (PC)"));

            item.add(new DestinoCredito(12,"Vuelta a clases", new Double(10), "Vuelta a clases, plazo maximo 12 meses hasta 3.000.000 Gs."));

            item.add(new DestinoCredito(13,"Cocina eficiente", new Double(14), "Financiación de cocinas eficientes"));

            item.add(new DestinoCredito(14,"Dientes sanos", new Double(10), "Financiación para dientes sanos"));


        }



        return item;

    }


    /**
     * Returns the rate for purposes 1 to 9; any other tipo returns 0.0. Seniority below 4 adds one
     * point: tipo 1 with 3 gives 15 and with 4 gives 14. Purposes 7 and 8 have flat rates.
     */
    public static  Double getTasa(int tipo, int antiguedad){

        Double tasa = new Double(0.00);

        switch (tipo){


            case 1:
                    tasa = (antiguedad <  4) ? new Double(15) : new  Double(14); //"Financiación para la inversión en negocios nuevos o existentes"
                break;
            case 2:
                    tasa = (antiguedad <  4) ? new Double(15) : new  Double(14); //"Financiación para acceso a agua potable"
                break;
            case 3:
                    tasa = (antiguedad <  4) ? new Double(14) : new  Double(13); //"Financiación para mejoramiento de la vivienda familiar y el bienestar de sus familias
                break;
            case 4:
                    tasa = (antiguedad <  4) ? new Double(15) : new  Double(14); //"Compra de vehículos o reparación de los mismos"
                break;
            case 5:
                    tasa = (antiguedad <  4) ? new Double(14) : new  Double(13); //"Financiación para estudios (culminación de estudios, oficios, cursos, talleres, especialización, etc.)"
                break;
            case 6:
                    tasa = (antiguedad <  4) ? new Double(14) : new  Double(13); //"Financiación de útiles escolares"
                break;
            case 7:
                    tasa =  new Double(13); //"Financiación de bicicletas"
                break;
            case 8:
                    tasa =  new Double(20); //"Consolidación de deudas"
                break;
            case 9:
                    tasa = (antiguedad <  4) ? new Double(15) : new  Double(14); //"Otros que estén destinos dirigidos a la solución de algún indicador de pobreza del colaborador"
                break;


        }


        return tasa;
    }

}
