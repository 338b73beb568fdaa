/*
 * Keeps process-wide in-memory lists of barrios and civil states. Barrios are loaded lazily from
 * the database through the DAO and can be written back to it, while civil states are a fixed list
 * built in code.
 */
package py.org.fundacionparaguaya.fupapptransacional.db.Constructor;

import android.content.Context;

import java.util.ArrayList;

import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Barrios;
import py.org.fundacionparaguaya.fupapptransacional.RestApi.pojo.Estadosciviles;
import py.org.fundacionparaguaya.fupapptransacional.db.DaoFactory;

public class ConstructorBarrios {
    private static final int LIKE = 0;
    private Context context;
    /**
     * Shared by every caller: getBarrios replaces this reference with the DAO result, and
     * insertarBarrios writes whatever it currently holds.
     */
    public static ArrayList<Barrios> listaBarrios = new ArrayList<Barrios>();
    public static ArrayList<Estadosciviles> listestadosCiviles = new ArrayList<Estadosciviles>();

    public static ArrayList<Barrios> getBarrios(){
        // Only an empty list triggers a query, so an empty table is queried again on each call; a
        // null from getAll would be stored as is.
        if(listaBarrios.isEmpty()){
            listaBarrios = (ArrayList<Barrios>) DaoFactory.getBarrios().getAll();
        }
        return listaBarrios;
    }

    public void insertarBarrios(){
        // Every entry is tried, even when an earlier add returns false.
        for (Barrios  b:listaBarrios){
            DaoFactory.getBarrios().add(b);
        }
        System.out.println("se inserto "+listaBarrios.size()+" barrios");
    }


    public static ArrayList<Estadosciviles> getEstadosCiviles(){
            // Built once on the first call. The ids run 1 to 5, then 7 and 8, with no 6.
            if(listestadosCiviles.isEmpty()){
                Estadosciviles soltero = new Estadosciviles(1,"SOLTERO");
                listestadosCiviles.add(soltero);
                Estadosciviles casado = new Estadosciviles(2,"CASADO");
                listestadosCiviles.add(casado);
                Estadosciviles divorciado = new Estadosciviles(3,"DIVORCIADO");
                listestadosCiviles.add(divorciado);
                Estadosciviles viudo = new Estadosciviles(4,"VIUDO");
                listestadosCiviles.add(viudo);
                Estadosciviles otros = new Estadosciviles(5,"OTROS");
                listestadosCiviles.add(otros);
                Estadosciviles separado = new Estadosciviles(7,"SEPARADO");
                listestadosCiviles.add(separado);
                Estadosciviles concubinado = new Estadosciviles(8,"CONCUBINADO");
                listestadosCiviles.add(concubinado);
            }
        return listestadosCiviles;
    }


}
